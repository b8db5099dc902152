/*
 * Serves a static HTML shell whose browser-side scripts keep two areas up to date. Prototype's
 * Ajax.PeriodicalUpdater fetches rendernodesdata.jsp into the datadistribution div every second
 * and invocablemap.jsp into the invocablemap div every five seconds. On the server, _jspService
 * only writes the one precomputed character array, so all of the refreshing happens in the
 * browser. Request handling follows the usual sequence of getting a page context, writing,
 * handling errors and releasing the context.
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

public class _index_2d_old extends OrionHttpJspPage {


	public _index_2d_old() {
	}

	/**
	 * The single fragment, built once at class load and shared by all requests.
	 */
	private static final char __oracle_jsp_text[][]=new char[1][];
	static {
		try {
		// PeriodicalUpdater frequencies are in seconds, and each successful response replaces the
		// contents of its div, so the "Loading..." text shows only until the first reply arrives;
		// both onSuccess handlers fade in the element with id updatesponsor over two seconds.
		__oracle_jsp_text[0]="<html>\n<head>\n    <title>Tangosol Coherence Demo</title>\n    <link href=\"layout.css\" rel=\"stylesheet\" type=\"text/css\">\n    <script type=\"text/javascript\" src=\"js/prototype.js\"></script>\n</head>\n\n    <body>\n    <center>\n        <table width=\"100%\">\n            <tr>\n                <td class=\"banner\">\n                    <img src=\"images/tangosol_coherence_demo_banner.png\"\n                         alt=\"Tangosol Coherence Demo\"/><br>\n                </td>\n            </tr>\n        </table>\n        <br>\n        <br>\n\n        <div align=\"center\">\n        <table width=\"100%\">\n            <tr>\n                <td>\n                    <div id=\"datadistribution\" align=\"center\">\n                        Loading...\n                    </div>\n                    <script type=\"text/javascript\">\n                        new Ajax.PeriodicalUpdater($('datadistribution'),\n                                \"rendernodesdata.jsp\", {\n                            frequency: 1,\n                            onSuccess: function()\n                                {\n                                Element.setOpacity('updatesponsor', 0.0);\n                                Effect.Appear('updatesponsor', { duration: 2.0 });\n                                }\n                        }\n                                );\n                    </script>\n                </td>\n                <td colspan=\"2\">\n                    <div id=\"invocablemap\" align=\"left\">\n                        Loading...\n                    </div>\n                    <script type=\"text/javascript\">\n                        new Ajax.PeriodicalUpdater($('invocablemap'),\n                                \"invocablemap.jsp\", {\n                            frequency: 5,\n                            onSuccess: function()\n                                {\n                                Element.setOpacity('updatesponsor', 0.0);\n                                Effect.Appear('updatesponsor', { duration: 2.0 });\n                                }\n                        }\n                                );\n                    </script>\n                </td>\n            </tr>\n        </table>\n\n    </div>\n    </center>\n\n    </body>\n</html>".toCharArray();
		}
		catch( Throwable th ) {
			// If conversion failed, the slot would stay null and the write in _jspService would
			// then fail on every request.
			System.err.println(th);
		}
	}
	/**
	 * Handles a request by writing the static shell; the request's parameters are never read.
	 */
	public void _jspService(HttpServletRequest request,HttpServletResponse response)
		throws IOException, ServletException
	{
		response.setContentType("text/html");

		// Arguments are servlet, request, response, no error page URL, session required, default
		// buffer size (-1) and autoflush on.
		PageContext      pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, null, true, -1, true);
		    pageContext.getSession();
		    pageContext.getServletContext();
		JspWriter        out         = pageContext.getOut();
		Object           page        = this;
		    pageContext.getServletConfig();
		new OracleVariableResolverImpl(pageContext);
		try {

			out.write(__oracle_jsp_text[0]);

		} catch(Throwable e) {
		   // SkipPageException ends the page without an error; for anything else, buffered output
		   // is cleared so the error handling does not follow half-written HTML.
		   if (!(e instanceof SkipPageException)){
			   try { if (out != null) out.clear(); }  catch(Exception clearException) {}
			   pageContext.handlePageException(e);
		   }
	   } finally {
		   // The finally block releases the page context whether the write succeeded or failed.
		   OracleJspRuntime.extraHandlePCFinally(pageContext, true);
		   JspFactory.getDefaultFactory().releasePageContext(pageContext);
	   }
	}
}
