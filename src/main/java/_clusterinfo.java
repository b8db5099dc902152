/*
 * Renders an HTML summary of a Coherence cluster showing the number of storage nodes, their total
 * maximum memory in MB, and the entry count of the "demo" cache. _jspService joins the cluster and
 * uses JMXHelper to find the storage manager MBeans and the nodes that host them. It passes that
 * node set to getMemoryCapacity, then writes the static fragments of __oracle_jsp_text in index
 * order 0 to 7, with each computed value printed between its two neighbouring fragments.
 */
import com.orionserver.http.OrionHttpJspPage;
import com.tangosol.examples.jmx.JMXHelper;
import com.tangosol.net.CacheFactory;
import com.tangosol.net.NamedCache;
import com.tangosol.net.cache.WrapperNamedCache;
import com.tangosol.util.Filter;
import com.tangosol.util.aggregator.LongSum;
import com.tangosol.util.extractor.IdentityExtractor;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import oracle.jsp.el.OracleVariableResolverImpl;
import oracle.jsp.runtime.OracleJspRuntime;

public class _clusterinfo extends OrionHttpJspPage {
    /**
     * Returns a two-element array: index 0 is the sum of MemoryMaxMB over the given nodes and
     * index 1 the sum of MemoryAvailableMB; for example, two nodes reporting 512 and 1024 give
     * 1536 at index 0.
     */
    private static Long[] getMemoryCapacity(JMXHelper jmxh, Set setNodes) {
        Map mapMemMaxResult = jmxh.getAttributeAll(setNodes, "MemoryMaxMB");
        Map mapMemFreeResult = jmxh.getAttributeAll(setNodes, "MemoryAvailableMB");

        // sum the per-node values by wrapping each result map in a NamedCache
        Long longMemoryMax = (Long) new WrapperNamedCache(mapMemMaxResult, null)
                .aggregate((Filter) null, new LongSum(IdentityExtractor.INSTANCE));
        // The null filter selects every entry, so each node's value is added by LongSum no matter
        // which key it is stored under.
        Long longMemoryFree = (Long) new WrapperNamedCache(mapMemFreeResult, null)
                .aggregate((Filter) null, new LongSum(IdentityExtractor.INSTANCE));

        return new Long[]{longMemoryMax, longMemoryFree};
    }

    public _clusterinfo() {}

    /**
     * Static markup split at the points where dynamic values go; the index order must match the
     * write order in _jspService, or values land in the wrong table cells.
     */
    private static final char __oracle_jsp_text[][]=new char[8][];
    static {
        // A failure here is only printed to standard error, so the slot that failed and every
        // later slot would stay null.
        try {
        __oracle_jsp_text[0]="<html>\n".toCharArray();
        __oracle_jsp_text[1]="\n\n".toCharArray();
        __oracle_jsp_text[2]="\n\n\n<head>\n    <link href=\"layout.css\" rel=\"stylesheet\" type=\"text/css\">\n    <script type=\"text/javascript\" src=\"js/prototype.js\"></script>\n</head>\n\n<body>\n<center>\n    ".toCharArray();
        __oracle_jsp_text[3]="\n\n    <table class=\"double\">\n        <thead>\n            <th class=\"header\" colspan=\"2\">Coherence Data Grid Overview:</th>\n        </thead>\n        <tr>\n            <td class=\"header\">Storage Nodes:</td>\n            <td class=\"content\">\n                <font class=\"boldred\">".toCharArray();
        __oracle_jsp_text[4]="</font>\n            </td>\n        </tr>\n        <tr>\n            <td class=\"header\">Cluster Memory (MB):</td>\n            <td class=\"content\">\n                <font class=\"boldred\">".toCharArray();
        __oracle_jsp_text[5]="</font>\n            </td>\n        </tr>\n        ".toCharArray();
        __oracle_jsp_text[6]="\n\n        <tr>\n            <td class=\"header\">Data Grid Objects:</td>\n            <td class=\"content\">\n                <font class=\"boldred\">".toCharArray();
        __oracle_jsp_text[7]="</font>\n            </td>\n        </tr>\n    </table>\n</center>\n\n</body>\n</html>".toCharArray();
        }
        catch( Throwable th ) {
            System.err.println(th);
        }
    }
    /**
     * Builds the page for one request; everything written goes through the page context's buffered
     * JspWriter.
     */
    public void _jspService(HttpServletRequest request,HttpServletResponse response)
        throws IOException, ServletException
    {
        response.setContentType("text/html");

        // Arguments are servlet, request, response, no error page URL, session required, default
        // buffer size (-1) and autoflush on.
        PageContext    pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, null, true, -1, true);
            pageContext.getSession();
            pageContext.getServletContext();
        JspWriter out         = pageContext.getOut();
        Object page          = this;
            pageContext.getServletConfig();
        new OracleVariableResolverImpl(pageContext);
        try {

            out.write(__oracle_jsp_text[0]);
out.write(__oracle_jsp_text[1]);
out.write(__oracle_jsp_text[2]);
  String CACHE_NAME = "demo";

        // Cluster membership is ensured first so that the JMX queries below have cluster MBeans to
        // find.
        CacheFactory.ensureCluster();

        JMXHelper jmxh = new JMXHelper();
        jmxh.getClusterObjectName(null);
        Set setStorage = jmxh.getStorageManagerSet(null);
        // Mapping storage manager MBeans to their parent nodes limits the node count and the
        // memory figures to storage-enabled nodes; because the result is a Set, a node hosting
        // several storage services appears once.
        Set setNodesStorage = jmxh.getParentNodeSet(setStorage);

        Long[] aLMem = getMemoryCapacity(jmxh, setNodesStorage);
        long lUsed = aLMem[0] - aLMem[1];

out.write(__oracle_jsp_text[3]);
out.print(setNodesStorage.size());
out.write(__oracle_jsp_text[4]);
// Only the maximum-memory total, index 0, is displayed.
out.print(aLMem[0]);
out.write(__oracle_jsp_text[5]);
  int nCount = 0;
        if (true)
            {
            // The cache size is what the page shows as Data Grid Objects.
            NamedCache cache = CacheFactory.getCache(CACHE_NAME);
            nCount = cache.size();
            }

out.write(__oracle_jsp_text[6]);
out.print(nCount);
out.write(__oracle_jsp_text[7]);

        } catch(Throwable e) {
           // SkipPageException means output was stopped on purpose and is ignored; for any other
           // error the buffer is cleared so partial HTML is not sent ahead of the error handling.
           if (!(e instanceof SkipPageException)){
               try { if (out != null) out.clear(); }  catch(Exception clearException) {}
               pageContext.handlePageException(e);
           }
       } finally {
           // Runs on success and failure alike so that each request's page context is released.
           OracleJspRuntime.extraHandlePCFinally(pageContext, true);
           JspFactory.getDefaultFactory().releasePageContext(pageContext);
       }
    }
}
