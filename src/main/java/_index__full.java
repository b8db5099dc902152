/*
 * Renders a cluster status HTML page. It joins the cluster, reads the node and storage-manager
 * MBeans through JMXHelper, and splits the nodes into storage-enabled and storage-disabled sets.
 * It then sums the maximum and available memory of the storage-enabled nodes. The node count and
 * the memory totals are printed between static HTML fragments, which a static block fills once at
 * class load and which are written in index order. The rest of the page comes from browser scripts
 * that poll four other pages once a second.
 */
import com.orionserver.http.OrionHttpJspPage;
import com.tangosol.examples.jmx.JMXHelper;
import com.tangosol.net.CacheFactory;
import com.tangosol.net.cache.WrapperNamedCache;
import com.tangosol.util.Filter;
import com.tangosol.util.aggregator.LongSum;
import com.tangosol.util.extractor.IdentityExtractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import oracle.jsp.el.OracleVariableResolverImpl;
import oracle.jsp.runtime.OracleJspRuntime;

public class _index__full extends OrionHttpJspPage {

    /**
     * Get the summed memory figures of the specified nodes. The following is
     * returned in the Long[] array:
     *   [0] = memory max in MB
     *   [1] = memory available in MB
     *  
     * @param   jmxhelper   JMXHelper object used to read the node attributes
     * @param   setNodes    set of node MBean names to sum over
     * 
     * @return  a Long[] array with the memory usage stats described above
     */
    private static Long[] getMemoryCapacity(JMXHelper jmxhelper, 
            Set setNodes) {
        
        // Read the memory attributes of every node
        Map mapMemMaxResult = jmxhelper.getAttributeAll(setNodes, 
                "MemoryMaxMB");
        // Reads available memory from the same node set as the maximum, so both maps are keyed by
        // the same node MBean names.
        Map mapMemFreeResult = jmxhelper.getAttributeAll(setNodes, 
                "MemoryAvailableMB");
        
        // Calculate MemoryMax and MemoryAvailable totals
        Long longMemoryMax = (Long)new WrapperNamedCache(mapMemMaxResult, null).aggregate((Filter) null,new LongSum(IdentityExtractor.INSTANCE));
        // Each map is wrapped in a WrapperNamedCache so it can be aggregated; with a null filter,
        // LongSum over IdentityExtractor adds every value in the map. For example, two nodes with
        // 512 and 1024 MB give a total of 1536.
        Long longMemoryFree = (Long)new WrapperNamedCache(mapMemFreeResult, null).aggregate((Filter) null,new LongSum(IdentityExtractor.INSTANCE));
        
        // The order of the array matters: index 0 is the maximum and index 1 is the available
        // memory, and the caller subtracts the second from the first.
        return new Long[] { longMemoryMax, longMemoryFree };
    }

    /**
     * Builds the page context, writes the head fragments, gathers the cluster figures and writes
     * the body. Any Throwable other than SkipPageException clears the buffered output and is
     * passed to handlePageException. The page context is released on every path through the
     * finally block.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
    response.setContentType("text/html");
    // The arguments request a session (true), the default buffer size (-1) and autoflush (true),
    // with no error page URL.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,
          null, true, -1, true);
    pageContext.getSession();
    pageContext.getServletContext();
    JspWriter out = pageContext.getOut();
    _index__full page = this;
    pageContext.getServletConfig();
    new OracleVariableResolverImpl(pageContext);

       try {

          // These head fragments are written before any cluster call, so if the cluster work fails
          // they are still in the buffer and are cleared in the catch block.
          out.write(__oracle_jsp_text[0]);
          out.write(__oracle_jsp_text[1]);
          out.write(__oracle_jsp_text[2]);
          out.write(__oracle_jsp_text[3]);

    // Joins the cluster, or confirms membership, before any MBean is looked up through JMXHelper.
    CacheFactory.ensureCluster();
 
    JMXHelper jmxhelper = new JMXHelper();
    
    // JMXHelper is a good place to build the basic membership related stuff 
    ObjectName clusterObjectName = jmxhelper.getClusterObjectName(null);

    // Get Full Node list in the Cluster and store it in a Set
    Set setNodes = jmxhelper.getNodeSet(clusterObjectName);

    // Get the Storage Manager MBeans
    Set setStorage = jmxhelper.getStorageManagerSet(null);
    
    // Nodes owning a storage manager are storage enabled, the rest are disabled
    Set setNodesStorage = jmxhelper.getParentNodeSet(setStorage);
    // Copies the node set so that removeAll does not change setNodes, whose size is printed later.
    // For example, nodes 1 to 4 with storage on nodes 1 and 2 leave nodes 3 and 4 here.
    Set setNodesStorageDisabled = new HashSet(setNodes);
    setNodesStorageDisabled.removeAll(setNodesStorage);
    List listNodesStorageDisabled = new ArrayList(setNodesStorageDisabled);
    // Orders the storage-disabled node names by the nodeId key of their MBean ObjectName.
    Collections.sort(listNodesStorageDisabled, 
                     new JMXHelper.ObjectNameComparator("nodeId"));
      
    // Get Memory totals of the storage enabled nodes
    Long[] aLMem = getMemoryCapacity(jmxhelper, setNodesStorage);
    // Used memory is the maximum minus the available memory, and both cover only storage-enabled
    // nodes. For example, 2048 MB maximum and 1500 MB available gives 548 MB used.
    long lUsed = aLMem[0] - aLMem[1];     

          // Fragments 4 to 8 alternate with the computed values. The node count covers all cluster
          // nodes, while total, used and free cover only the storage-enabled ones.
          out.write(__oracle_jsp_text[4]);
          out.print(setNodes.size());
          out.write(__oracle_jsp_text[5]);
          out.print(aLMem[0]);
          out.write(__oracle_jsp_text[6]);
          out.print(lUsed);
          out.write(__oracle_jsp_text[7]);
          out.print(aLMem[1]);
          out.write(__oracle_jsp_text[8]);

       } catch (Throwable e) {
       // SkipPageException marks a page that was stopped on purpose, so it bypasses both the
       // clearing and the error handling.
       if (!(e instanceof SkipPageException)){
              try {
         // Discards the partial HTML so the error output is not mixed with it. Any exception from
         // clear, such as one raised when the buffer was already flushed, is ignored so that the
         // page exception can still be handled.
         if (out != null)
                   out.clear();
      } catch (Exception ex) {}
          pageContext.handlePageException(e);
        }
      } finally {
      // Runs on success and on failure, before the page context is handed back to the factory.
      OracleJspRuntime.extraHandlePCFinally(pageContext, true);
          JspFactory.getDefaultFactory().releasePageContext(pageContext);
      }

    }


    /**
     * Holds nine fragments whose indexes match the out.write calls in _jspService, indexes 0 to 8.
     */
    private static final char __oracle_jsp_text[][] = new char[9][];
    static {
      try {
      __oracle_jsp_text[0] = "<html>\n".toCharArray();
      __oracle_jsp_text[1] = "\n".toCharArray();
      __oracle_jsp_text[2] = "\n\n".toCharArray();
      __oracle_jsp_text[3] = "\n\n\n<head>\n    <title>Tangosol Coherence Demo</title>\n    <link href=\"layout.css\" rel=\"stylesheet\" type=\"text/css\">\n    <script type=\"text/javascript\" src=\"js/prototype.js\"></script>\n</head>\n\n    <body>\n    <center>\n        <table>\n            <tr>\n                <td class=\"banner\">\n                    <img src=\"images/tangosol_coherence_demo_banner.png\"\n                         alt=\"Tangosol Coherence Demo\"/><br>\n                </td>\n            </tr>\n        </table>\n    ".toCharArray();
      __oracle_jsp_text[4] = "\n\n    <b>Cluster Information:</b><br>\n\n    Nodes in the cluster: ".toCharArray();
      __oracle_jsp_text[5] = "<br>\n    Memory: Total: ".toCharArray();
      __oracle_jsp_text[6] = " Used: ".toCharArray();
      __oracle_jsp_text[7] = " Free: ".toCharArray();
      // The last fragment sets up Prototype Ajax.PeriodicalUpdater calls with frequency 1, so each
      // second they refresh the clients, servers, datadistribution and distinct divs from four
      // separate pages.
      __oracle_jsp_text[8] = "<br>\n\n    <br>\n    <b>Node Information:</b>\n    <br>\n    <div align=\"center\">\n        <table>\n            <tr>\n                <td>\n                    <div id=\"clients\" align=\"left\">\n                        Loading...\n                    </div>\n                    <script type=\"text/javascript\">\n                        new Ajax.PeriodicalUpdater($('clients'),\n                                \"renderclients.jsp\", {\n                            frequency: 1,\n                            onSuccess: function()\n                                {\n                                Element.setOpacity('updatesponsor', 0.0);\n                                Effect.Appear('updatesponsor', { duration: 2.0 });\n                                }\n                        }\n                                );\n                    </script>\n                </td>\n                <td>\n                    <div id=\"servers\" align=\"right\">\n                        Loading...\n                    </div>\n                    <script type=\"text/javascript\">\n                        new Ajax.PeriodicalUpdater($('servers'),\n                                \"renderservers.jsp\", {\n                            frequency: 1,\n                            onSuccess: function()\n                                {\n                                Element.setOpacity('updatesponsor', 0.0);\n                                Effect.Appear('updatesponsor', { duration: 2.0 });\n                                }\n                        }\n                                );\n                    </script>\n                </td>\n            </tr>\n            <tr>\n                <td>\n                    <div id=\"datadistribution\" align=\"left\">\n                        Loading...\n                    </div>\n                    <script type=\"text/javascript\">\n                        new Ajax.PeriodicalUpdater($('datadistribution'),\n                                \"rendernodesdata.jsp\", {\n                            frequency: 1,\n                            onSuccess: function()\n                                {\n                                Element.setOpacity('updatesponsor', 0.0);\n                                Effect.Appear('updatesponsor', { duration: 2.0 });\n                                }\n                        }\n                                );\n                    </script>\n                </td>\n                <td>\n                    <div id=\"distinct\" align=\"left\">\n                        Loading...\n                    </div>\n                    <script type=\"text/javascript\">\n                        new Ajax.PeriodicalUpdater($('distinct'),\n                                \"distinct.jsp\", {\n                            frequency: 1,\n                            onSuccess: function()\n                                {\n                                Element.setOpacity('updatesponsor', 0.0);\n                                Effect.Appear('updatesponsor', { duration: 2.0 });\n                                }\n                        }\n                                );\n                    </script>\n                </td>\n            </tr>\n        </table>\n\n    </div>\n    <br>\n    <b>Data Distribution:</b>\n    <br>\n\n    <br>\n    </center>\n\n    </body>\n</html>".toCharArray();
      } catch (Throwable th) {
        // A failure while building the fragments is only printed to standard error and is not
        // rethrown.
        System.err.println(th);
      }
    }

}
