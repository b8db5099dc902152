/*
 * Renders an HTML report on aggregations over the "demo" cache: a count of entries for each
 * distinct symbol with a grand total, then a timed sum of prices over all entries, shown with a
 * bar graph of the last ten timings and their max and min. _jspService writes the fixed HTML
 * fragments from __oracle_jsp_text in ascending index order and prints computed values between
 * them. The timing history, max and min are kept in the HTTP session, so they build up across
 * requests from the same session. The page context is taken at the start and released in the
 * finally block.
 */
import com.orionserver.http.OrionHttpJspPage;
import com.tangosol.net.CacheFactory;
import com.tangosol.net.NamedCache;
import com.tangosol.util.Filter;
import com.tangosol.util.aggregator.Count;
import com.tangosol.util.aggregator.DistinctValues;
import com.tangosol.util.aggregator.DoubleSum;
import com.tangosol.util.filter.AlwaysFilter;
import com.tangosol.util.filter.EqualsFilter;

import java.io.IOException;
import java.util.ArrayList;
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

public class _invocablemap extends OrionHttpJspPage {
    /**
     * Produces the whole response in one pass: table rows per symbol, the total, the timed sum,
     * the session-backed history graph, and the summary line.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        response.setContentType("text/html");
        // The arguments mean no error page URL, a session is required, the default buffer size
        // (-1), and autoflush on; requiring the session matters because the history code below
        // stores attributes in it.
        PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, null, true,
                -1, true);
        // Because the page context was created with a session required, this session is used to
        // store the "history", "max" and "min" attributes.
        HttpSession session = pageContext.getSession();
        @SuppressWarnings("unused")
        ServletContext application = pageContext.getServletContext();
        JspWriter out = pageContext.getOut();
        @SuppressWarnings("unused")
        _invocablemap page = this;
        @SuppressWarnings("unused")
        ServletConfig config = pageContext.getServletConfig();
        @SuppressWarnings("unused")
        VariableResolver resolver = new OracleVariableResolverImpl(pageContext);
        try {
            out.write(__oracle_jsp_text[0]);

            out.write(__oracle_jsp_text[1]);

    String sName = "demo";
    // All the queries on this page run against the one cache named by sName.
    NamedCache cache = CacheFactory.getCache(sName);
                        
    // query the cache for distinct trade symbols
    Set setDistinct = (Set)cache.aggregate(
            (Filter)null,
            new DistinctValues("getSymbol"));
                
    // Running total of the per-symbol counts; for example, symbols with counts 3 and 2 give a
    // total of 5.
    int iTotal = 0;

    // for every distinct symbol
    Iterator iter = setDistinct.iterator();
    // One Count aggregation runs per distinct symbol, so the number of cache queries grows with
    // the number of symbols.
    while (iter.hasNext())
        {
        // The cast requires getSymbol to return String values.
        String sSymbol = (String)iter.next();

        // setup a equal filter to query the cache for trades matching the given symbol
        int iCount = ((Integer)cache.aggregate(
                new EqualsFilter("getSymbol", sSymbol),
                new Count())).intValue();

        // increasing the total count of trades in the cache
        iTotal += iCount;

            // Fragments 2, 3 and 4 wrap the symbol and its count into one table row.
            out.write(__oracle_jsp_text[2]);
            out.print(sSymbol);
            out.write(__oracle_jsp_text[3]);
            out.print(iCount);
            out.write(__oracle_jsp_text[4]);

        }

            // Fragments 5 and 6 close the symbol table with a TOTAL row showing iTotal.
            out.write(__oracle_jsp_text[5]);
            out.print(iTotal);
            out.write(__oracle_jsp_text[6]);


    // aggregate over all entries
    Filter filter = new AlwaysFilter();
    
    // Calls getPrice on each entry selected by the filter and adds the results as a double.
    DoubleSum aggSum = new DoubleSum("getPrice");

    // start the stop watch for this aggregation job
    long lStart = System.currentTimeMillis();
    // Only this aggregate call falls inside the timed interval; the per-symbol counts above are
    // not measured.
    Double DResult = (Double)cache.aggregate( filter, aggSum );
    
    // elapsed time in ms
    long lTime = System.currentTimeMillis() - lStart;

    // cap long latencies
    if (lTime > 1000)
        lTime = 997;

    // Values over 1000 ms are capped to 997 first, so a bar is at most 997/3 = 332 pixels and fits
    // the 400-high graph table. For example, 1500 ms is stored and shown as 997. The value is
    // boxed so it can go into the session list and be compared with the stored max and min.
    Long LTime = new Long(lTime);

    // the number of previous records to display in the history graph
    int cHistoryCount = 10;
    // the scaling factor for the history graph 
    int iScalingFactor = 3;

    // session context
    ArrayList listHistory = (ArrayList)session.getAttribute("history");
    // Both are null on the first request of a session, and the null checks below handle that case.
    Long LMax = (Long)session.getAttribute("max");
    Long LMin = (Long)session.getAttribute("min");
        
    // The first request in a session starts an empty history.
    if (listHistory == null)
        listHistory = new ArrayList();

    // drop the oldest entry once cHistoryCount are kept, so that at most cHistoryCount remain
    if (listHistory.size() >= cHistoryCount)
        listHistory.remove(0);

    // New timings are appended at the end, so the list runs from oldest to newest and holds at
    // most cHistoryCount entries after this add.
    listHistory.add(LTime);

    // Max and min cover every request in the session, not only the entries still in the history.
    // The assignment inside the call also updates the local value that is printed later.
    if (LMax == null || LMax < LTime)
        session.setAttribute("max", (LMax=LTime));

    if (LMin == null || LMin > LTime)
        session.setAttribute("min", (LMin=LTime));

    // Storing the list here also registers a newly created list, which would otherwise be lost
    // after this request.
    session.setAttribute("history", listHistory);
                        
            out.write(__oracle_jsp_text[7]);

        // Each history entry becomes one graph column labelled with its time.
        for (Iterator iter1 = listHistory.iterator(); iter1.hasNext(); )
            {
            long lCurrent = ((Long)iter1.next()).longValue();

            out.write(__oracle_jsp_text[8]);
            out.print(lCurrent);
            out.write(__oracle_jsp_text[9]);
            // Bar height uses integer division by the scaling factor; for example, 100 ms gives
            // 33.
            out.print(lCurrent/iScalingFactor);
            out.write(__oracle_jsp_text[10]);
            
            }

            out.write(__oracle_jsp_text[11]);
            // The caption's colspan is the fixed cHistoryCount of 10, not the current number of
            // columns in the history.
            out.print(cHistoryCount);
            out.write(__oracle_jsp_text[12]);
            out.print(LMax);
            out.write(__oracle_jsp_text[13]);
            out.print(LMin);
            out.write(__oracle_jsp_text[14]);
            // The capped timing appears twice: as "Last" here and again in the summary sentence.
            out.print(lTime);
            out.write(__oracle_jsp_text[15]);
            // The summary reports the cache's current entry count as the number of trades
            // aggregated.
            out.print(cache.size());
            out.write(__oracle_jsp_text[16]);
            out.print(lTime);
            out.write(__oracle_jsp_text[17]);
            // The Double sum is printed in its default string form after a dollar sign.
            out.print(DResult);
            out.write(__oracle_jsp_text[18]);

        }
        catch (Throwable e) {
            // A SkipPageException ends the page without error handling; any other throwable
            // discards the buffered output and is then passed to the page context's exception
            // handling.
            if (!(e instanceof SkipPageException)) {
                try {
                    if (out != null)
                        out.clear();
                } catch (Exception clearException) {
                }
                pageContext.handlePageException(e);
            }
            // The finally block still runs after this return, so the page context is released.
            return;
        }
        finally {
            // Runs in finally so the page context is cleaned up and released whether the page
            // succeeds, is skipped, or fails.
            OracleJspRuntime.extraHandlePCFinally(pageContext, true);
            JspFactory.getDefaultFactory().releasePageContext(pageContext);
        }
    }

    /**
     * Holds 19 fixed HTML fragments, indexed 0 to 18, in the order _jspService writes them.
     */
    private static final char[][] __oracle_jsp_text = new char[19][];

    static {
        // Fills the fragment table once, when the class is loaded.
        try {
            __oracle_jsp_text[0] = "<html>\n".toCharArray();
            __oracle_jsp_text[1] = "\n\n<head>\n    <title>Tangosol Coherence Demo</title>\n    <link href=\"layout.css\" rel=\"stylesheet\" type=\"text/css\">\n    <script type=\"text/javascript\" src=\"js/prototype.js\"></script>\n</head>\n\n    <body>\n    <center>\n        <table class=\"double\" width=\"500\">\n        <thead>\n            <th class=\"header\" colspan=\"7\" align=\"left\">\n                Coherence Data Grid Aggregations:\n            </th>\n        </thead>\n\n        <tr>\n                <td>\n                    <table width=\"40\">\n                        <thead>\n                            <th class=\"header\" colspan=\"2\">\n                                Distinct Trades by Symbol\n                            </th>\n                        </thead>\n                        <tr>\n                            <td class=\"header\">Symbol</td>\n                            <td class=\"header\">Count</td>\n                        </tr>\n\n                        ".toCharArray();
            __oracle_jsp_text[2] = "\n                        <tr>\n                            <td class=\"content\"><b>".toCharArray();
            __oracle_jsp_text[3] = "</b></td>\n                            <td class=\"content\"><b>".toCharArray();
            __oracle_jsp_text[4] = "</b></td>\n                        </tr>\n                        ".toCharArray();
            __oracle_jsp_text[5] = "\n                        <tr>\n                            <td class=\"header\"><font class=\"boldred\">TOTAL</font></td>\n                            <td class=\"header\"><font class=\"boldred\">".toCharArray();
            __oracle_jsp_text[6] = "</font></td>\n                        </tr>\n                    </table>\n\n                </td>\n                ".toCharArray();
            __oracle_jsp_text[7] = "\n                <td valign=\"bottom\">\n                    <table border=\"0\" width=\"150\">\n                        <tr>\n                            <td>\n                                <table id=tblgraph align=center width=120\n                                       cellpadding=2\n                                       cellspacing=2\n                                       border=0\n                                        height=400>\n                                    <tr class=\"content\" bgcolor=#FFFFFF>\n                                        ".toCharArray();
            __oracle_jsp_text[8] = "\n                                        <td align=center valign=bottom\n                                            width=29><b>".toCharArray();
            // This fragment leaves the div's height open; the scaled bar value printed next
            // completes it.
            __oracle_jsp_text[9] = "</b><br>\n\n                                            <div style=' background-color:#C70A26; width:20; height:".toCharArray();
            __oracle_jsp_text[10] = ";'/>\n                                        </td>\n\n                                        ".toCharArray();
            __oracle_jsp_text[11] = "\n                                    </tr>\n                                    <tr bgcolor=#FFFFFF>\n                                        <td colspan=\"".toCharArray();
            __oracle_jsp_text[12] = "\"\n                                            align=center><b>Aggregation History (ms)</b></td>\n                                    </tr>\n                                </table>\n                            </td>\n                            <td valign=\"center\">\n                                <table border=\"0\" width=\"75\">\n                                    <tr valign=\"center\">\n                                        <td valign=\"center\">\n                                            <b>Max:</b><br><font class=\"boldred\">".toCharArray();
            __oracle_jsp_text[13] = "</font><b>ms</b><br><br>\n                                            <b>Min:</b><br><font class=\"boldred\">".toCharArray();
            __oracle_jsp_text[14] = "</font><b>ms</b><br><br>\n                                            <b>Last:</b><br><font class=\"boldred\">".toCharArray();
            __oracle_jsp_text[15] = "</font><b>ms</b><br><br>\n\n                                        </td>\n                                    </tr>\n                                </table>\n                            </td>\n                        </tr>\n                    </table>\n                </td>\n            </tr>\n            <tr>\n            <td colspan=\"2\" align=\"center\">\n                    <table>\n                        <tr>\n                            <td class=\"content\">\n                                Aggregated <font class=\"boldred\">ALL ".toCharArray();
            __oracle_jsp_text[16] = "</font> trades in\n                                <font class=\"boldred\">".toCharArray();
            __oracle_jsp_text[17] = "ms</font>\n                                with a result of\n                                <font class=\"boldred\">$".toCharArray();
            __oracle_jsp_text[18] = "</font>\n                            </td>\n                        </tr>\n                    </table>\n                </td>\n            </tr>\n            <tr>\n                <td>\n                </td>\n            </tr>\n        </table>\n    </center>\n\n    </body>\n</html>".toCharArray();
        }
        catch (Throwable th) {
            System.err.println(th);
        }
    }
}
