/*
 * Renders an HTML table of the trades in the "demo" cache, grouped by symbol. One DistinctValues
 * aggregation over the whole cache collects the distinct getSymbol results. Then, for each symbol,
 * an EqualsFilter with a Count aggregation gives that symbol's trade count, which is written as a
 * row and added to the total shown in the last row. The fixed HTML fragments in __oracle_jsp_text
 * are interleaved with printed values in a set order. A throwable other than SkipPageException
 * clears the buffered output and goes to the page context's error handling, and the page context
 * is released in finally on every path.
 */
import com.orionserver.http.OrionHttpJspPage;
import com.tangosol.net.CacheFactory;
import com.tangosol.net.NamedCache;
import com.tangosol.util.Filter;
import com.tangosol.util.aggregator.Count;
import com.tangosol.util.aggregator.DistinctValues;
import com.tangosol.util.filter.EqualsFilter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.el.VariableResolver;

import oracle.jsp.el.OracleVariableResolverImpl;
import oracle.jsp.runtime.OracleJspRuntime;

public class _distinct extends OrionHttpJspPage {
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        response.setContentType("text/html");
        // Arguments: no error page URL, a session is needed, -1 (JspWriter.DEFAULT_BUFFER) for the
        // default buffer size, and autoflush on.
        PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, null, true,
                -1, true);
        @SuppressWarnings("unused")
        HttpSession session = pageContext.getSession();
        @SuppressWarnings("unused")
        ServletContext application = pageContext.getServletContext();
        JspWriter out = pageContext.getOut();
        @SuppressWarnings("unused")
        _distinct page = this;
        @SuppressWarnings("unused")
        ServletConfig config = pageContext.getServletConfig();
        @SuppressWarnings("unused")
        VariableResolver resolver = new OracleVariableResolverImpl(pageContext);
        try {
            // Fragment 0 holds the table head with the Symbol and Count header cells; it sits in
            // the buffer until flushed, so the catch block can still discard it if the cache
            // queries fail.
            out.write(__oracle_jsp_text[0]);

    String sName = "demo";
    NamedCache cache = CacheFactory.getCache(sName);

    // query the cache for distinct trade symbols
    Set setDistinct = (Set)cache.aggregate(
            (Filter)null,
            new DistinctValues("getSymbol"));

    // iTotal is the sum of the per-symbol counts, each taken by a separate query, so it matches
    // the cache size only when no entry changes between those queries.
    int iTotal = 0;

    // for every distinct symbol
    Iterator iter = setDistinct.iterator();
    while (iter.hasNext())
        {
        String sSymbol = (String)iter.next();

        // count the trades of the symbol
        int iCount = ((Integer)cache.aggregate(
                new EqualsFilter("getSymbol", sSymbol),
                new Count())).intValue();

        iTotal += iCount;

            // Fragments 1 to 3 wrap the symbol and its count in two bold content cells, e.g. AAPL
            // and 9987 become one row; PagesTest parses rows by exactly this markup.
            out.write(__oracle_jsp_text[1]);
            out.print(sSymbol);
            out.write(__oracle_jsp_text[2]);
            out.print(iCount);
            out.write(__oracle_jsp_text[3]);

        }

            // Fragments 4 and 5 build the TOTAL row, with the sum in a boldred font.
            out.write(__oracle_jsp_text[4]);
            out.print(iTotal);
            out.write(__oracle_jsp_text[5]);

        }
        catch (Throwable e) {
            // SkipPageException only ends the page; any other throwable first has the buffer
            // cleared so no partial table precedes the error output, and a failing clear is
            // ignored.
            if (!(e instanceof SkipPageException)) {
                try {
                    if (out != null)
                        out.clear();
                } catch (Exception clearException) {
                }
                pageContext.handlePageException(e);
            }
            // Returning from the catch still runs the finally block below.
            return;
        }
        finally {
            OracleJspRuntime.extraHandlePCFinally(pageContext, true);
            JspFactory.getDefaultFactory().releasePageContext(pageContext);
        }
    }

    /**
     * Six fragments, indexes 0 to 5, filled once in the static initializer and written in the
     * order 0, then 1-2-3 per row, then 4-5.
     */
    private static final char[][] __oracle_jsp_text = new char[6][];

    static {
        try {
            __oracle_jsp_text[0] = "\n<table class=\"double\" width=\"40\">\n    <thead>\n        <th class=\"header\" colspan=\"2\">\n            Distinct Trades by Symbol\n        </th>\n    </thead>\n    <tr>\n        <td class=\"header\">Symbol</td>\n        <td class=\"header\">Count</td>\n    </tr>\n\n    ".toCharArray();
            __oracle_jsp_text[1] = "\n    <tr>\n        <td class=\"content\"><b>".toCharArray();
            __oracle_jsp_text[2] = "</b></td>\n        <td class=\"content\"><b>".toCharArray();
            __oracle_jsp_text[3] = "</b></td>\n    </tr>\n    ".toCharArray();
            __oracle_jsp_text[4] = "\n    <tr>\n        <td class=\"header\"><font class=\"boldred\">TOTAL</font></td>\n        <td class=\"header\"><font class=\"boldred\">".toCharArray();
            __oracle_jsp_text[5] = "</font></td>\n    </tr>\n</table>\n".toCharArray();
        }
        catch (Throwable th) {
            System.err.println(th);
        }
    }
}
