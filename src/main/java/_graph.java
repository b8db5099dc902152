/*
 * Serves a fixed HTML column chart: the whole response is one character array built when the class
 * loads and written unchanged, so every request gets identical output. _jspService follows the
 * same steps as the other pages in this document: it gets a page context, writes the buffered
 * output, clears the buffer and hands any error other than SkipPageException to the page context,
 * and always releases the context.
 */
import com.orionserver.http.OrionHttpJspPage;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import oracle.jsp.el.OracleVariableResolverImpl;
import oracle.jsp.runtime.OracleJspRuntime;

public class _graph extends OrionHttpJspPage {


    public _graph() {
    }

    /**
     * Holds the single page fragment, converted to characters once rather than on each request.
     */
    private static final char __oracle_jsp_text[][]=new char[1][];
    static {
        try {
        // The bar labels, bar heights and month captions are all literal text, so changing the
        // chart means editing this string.
        __oracle_jsp_text[0]="<html><head><title>Column Chart</title></head>\n\n<body bgcolor=white text=black>\n<table id=tblgraph align=center width=120 cellpadding=2 cellspacing=2\n       border=0>\n    <tr bgcolor=#C0C0C0>\n        <td align=center valign=bottom width=29>199<br><div style=' background-color:blue; width:20; height:86;'/></td>\n        <td align=center valign=bottom width=29>426<br><div style=' background-color:blue; width:20; height:161;'/></td>\n    </tr>\n    <tr bgcolor=#C0C0C0>\n        <td align=center>Jan 06</td>\n        <td align=center>Feb 06</td>\n    </tr>\n</table>\n</body></html>".toCharArray();
        }
        catch( Throwable th ) {
            System.err.println(th);
        }
    }
    /**
     * Writes the one fragment; nothing from the request affects the output.
     */
    public void _jspService(HttpServletRequest request,HttpServletResponse response)
        throws IOException, ServletException
    {
        response.setContentType("text/html");

        PageContext    pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, null, true, -1, true);
            pageContext.getSession();
            pageContext.getServletContext();
        JspWriter out         = pageContext.getOut();
        Object page          = this;
            pageContext.getServletConfig();
        new OracleVariableResolverImpl(pageContext);
        try {

            out.write(__oracle_jsp_text[0]);

        } catch(Throwable e) {
           // A SkipPageException is swallowed; any other error clears the buffered output before
           // the page context handles it.
           if (!(e instanceof SkipPageException)){
               try { if (out != null) out.clear(); }  catch(Exception clearException) {}
               pageContext.handlePageException(e);
           }
       } finally {
           // Runs on every path so that the page context is always released.
           OracleJspRuntime.extraHandlePCFinally(pageContext, true);
           JspFactory.getDefaultFactory().releasePageContext(pageContext);
       }
    }
}
