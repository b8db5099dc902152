/*
 * Builds an HTML fragment that summarises a Coherence cluster and shows how the "demo" cache is
 * spread across its nodes. Before rendering, the page joins the cluster, reads memory attributes
 * from the storage nodes through JMX, and loads 100000 trades if the cache holds fewer entries
 * than that. It then groups each node's entry count by machine name and draws a two-colour
 * percentage bar for each node. The markup comes from the static character fragments, written in
 * index order with the computed values printed between them, and ends with a trade-entry form.
 */
import com.orionserver.http.OrionHttpJspPage;
import com.tangosol.examples.jmx.JMXHelper;
import com.tangosol.examples.trading.TradeLoader;
import com.tangosol.net.CacheFactory;
import com.tangosol.net.NamedCache;
import com.tangosol.net.cache.WrapperNamedCache;
import com.tangosol.util.Filter;
import com.tangosol.util.aggregator.LongSum;
import com.tangosol.util.extractor.IdentityExtractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.management.MBeanServer;
import javax.management.ObjectName;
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

public class _rendernodesdata extends OrionHttpJspPage {

    /**
     * Sums one JMX attribute over every given node by wrapping the returned map in a
     * WrapperNamedCache and aggregating all its values with LongSum, since a null filter selects
     * every entry. Two nodes reporting 512 and 1024 for MemoryMaxMB give 1536. The array holds the
     * max total at index 0 and the free total at index 1.
     */
    private static Long[] getMemoryCapacity(JMXHelper helper, Set setNodes)
        {
        Map mapMemMaxResult   = helper.getAttributeAll(setNodes, "MemoryMaxMB");
        Map mapMemFreeResult  = helper.getAttributeAll(setNodes, "MemoryAvailableMB");

        Long longMemoryMax  = (Long) new WrapperNamedCache(mapMemMaxResult, null).aggregate((Filter) null,  new LongSum(IdentityExtractor.INSTANCE));
        Long longMemoryFree = (Long) new WrapperNamedCache(mapMemFreeResult, null).aggregate((Filter) null,  new LongSum(IdentityExtractor.INSTANCE));

        return new Long[]{longMemoryMax, longMemoryFree};
        }

    
public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        response.setContentType( "text/html" );
        // The arguments ask for a session-backed page context with the default buffer size (-1)
        // and autoflush on. The session, writer and context used below all come from this object.
        PageContext pageContext = JspFactory.getDefaultFactory().getPageContext( this, request, response, null, true, -1, true);
        HttpSession session = pageContext.getSession();
        ServletContext application = pageContext.getServletContext();
        JspWriter out = pageContext.getOut();
        _rendernodesdata page = this;
        ServletConfig config = pageContext.getServletConfig();
        VariableResolver resolver = new OracleVariableResolverImpl(pageContext);
        try {
            
    // These two fragments are only the whitespace that precedes the page's markup.
    out.write( __oracle_jsp_text[0] );
    out.write( __oracle_jsp_text[1] );


    // -------------------------------------------------------------------
    // Render data for table
    // -------------------------------------------------------------------
    String sCacheName = "demo";

    // Joins the cluster before asking for the named cache or reading any cluster MBeans.
    CacheFactory.ensureCluster();

    NamedCache cache      = CacheFactory.getCache(sCacheName);
    JMXHelper helper      = new JMXHelper();
    ObjectName objCluster = helper.getClusterObjectName(null);

    // Starts from the storage-manager MBeans and maps each one to its parent node MBean. The
    // resulting node set drives both the node count and the memory totals printed below.
    Set setStorage        = helper.getStorageManagerSet(null);
    Set setNodesStorage   = helper.getParentNodeSet(setStorage);
    Long[] aLMem          = getMemoryCapacity(helper, setNodesStorage);
    // The difference between max and free is the memory in use, e.g. 1536 - 1000 = 536 MB.
    long lUsed            = aLMem[0]-aLMem[1];
    // The cache size is read before any loading, and read again once trades are added, so every
    // percentage below is computed against the loaded cache.
    int iCacheSize        = cache.size();

    // -------------------------------------------------------------------
    // Insert some values
    // -------------------------------------------------------------------
    if(iCacheSize < 100000)
    {
        // This message goes to the server's standard output, not to the page.
        System.out.println("Trading...");
        new TradeLoader().loadTrades(100000);
        iCacheSize = cache.size();
    }

    // Fragments 2 to 5 form the overview table, with the storage node count, the summed max memory
    // and the cache size spliced into their cells.
    out.write( __oracle_jsp_text[2] );
    out.print( setNodesStorage.size() );
    out.write( __oracle_jsp_text[3] );
    out.print( aLMem[0] );
    out.write( __oracle_jsp_text[4] );
    // Like the share percentages, this count is read after loading, so it includes the newly
    // loaded entries.
    out.print( cache.size() );
    out.write( __oracle_jsp_text[5] );

    try
        {
        // The raw MBean server is needed so that node and cache attributes can be read directly
        // with getAttribute.
        MBeanServer server = helper.getServer();

        Set setCache = helper.getCacheSet(null, sCacheName, Boolean.TRUE);

        // sort caches by nodeId
        List listCache = new ArrayList(setCache);
        // Rows are appended to each machine's list in iteration order. Sorting by nodeId first
        // therefore makes the nodes appear in ascending id order under each machine.
        Collections.sort(listCache, new JMXHelper.ObjectNameComparator("nodeId"));

        // The TreeMap orders machine groups alphabetically by machine name when they are rendered.
        Map mapMachines = new TreeMap();

        for (int i = 0; i < listCache.size(); i++)
            {
            ObjectName objCache = (ObjectName) listCache.get(i);
            // The cache MBean only gives the per-node Size. The parent node MBean supplies the
            // machine name and node id.
            ObjectName objNode  = helper.getParentNode(objCache);

            String    sMachineName = (String) server.getAttribute(objNode, "MachineName");
            List      listNodes    = (List) mapMachines.get(sMachineName);

            // The first node seen on a machine gets a new list. Putting the same list back on
            // later passes only replaces it with itself.
            if (listNodes == null)
                {
                listNodes = new ArrayList();
                }

            Integer IId         = (Integer) server.getAttribute(objNode, "Id");
            Integer INodeSize   = (Integer) server.getAttribute(objCache, "Size");
            float fNodeSize     = INodeSize.floatValue();
            // The denominator is the whole cache size, not the machine's total, so the percentages
            // across all machines add up to roughly 100.
            float fCacheSize    = new Integer(iCacheSize).floatValue();

            // This is the node's share of the cache size. With 25000 of 100000 entries it gives
            // 25.0.
            float fPercent      = (fNodeSize/fCacheSize) * 100;
            // Rounds to two decimals. 33.33333 becomes 3333.333, which rounds to 3333 and divides
            // back to 33.33.
            float fRounded      = (float) Math.round(fPercent * 100) / 100;

            List listNodeData   = new ArrayList();

            // Each node row is a positional list of id, entry count and rounded percentage. The
            // rendering loop reads it back by these indexes 0, 1 and 2.
            listNodeData.add(0,IId);
            listNodeData.add(1,INodeSize);
            listNodeData.add(2,new Float(fRounded));

            listNodes.add(listNodeData);
            mapMachines.put(sMachineName,listNodes);
            }


    // Any exception in the JMX block skips this table header and the rows below; the catch logs it
    // and the page then continues at the trailing form markup.
    out.write( __oracle_jsp_text[6] );


        Set setMachines = mapMachines.entrySet();
        Iterator iter = setMachines.iterator();

        while (iter.hasNext())
            {
            Map.Entry entry = (Map.Entry) iter.next();
            String sCurrentMachine = (String) entry.getKey();

    // Writes a header row for the machine that spans all four columns. Its node rows follow it.
    out.write( __oracle_jsp_text[7] );
    out.print( sCurrentMachine );
    out.write( __oracle_jsp_text[8] );


            List listCurrentNodes = (List) entry.getValue();

            for (int i = 0; i < listCurrentNodes.size(); i++)
               {
               List listCurrentNode = (List) listCurrentNodes.get(i);
               Float FCurrentPercent = (Float) listCurrentNode.get(2);


    out.write( __oracle_jsp_text[9] );
    out.print( listCurrentNode.get(0) );
    out.write( __oracle_jsp_text[10] );
    out.print( listCurrentNode.get(1) );
    out.write( __oracle_jsp_text[11] );
    // The percentage is printed twice: once as the red bar's width and once in its tooltip. It is
    // printed a third time after the bar as visible text.
    out.print( FCurrentPercent );
    out.write( __oracle_jsp_text[12] );
    out.print( FCurrentPercent );
    out.write( __oracle_jsp_text[13] );
    // The grey bar takes up the remainder, so a node holding 25.0 percent gets a 75.0 percent grey
    // segment and the two widths fill the 100-pixel bar.
    out.print( 100 - FCurrentPercent.floatValue());
    out.write( __oracle_jsp_text[14] );
    out.print( 100 - FCurrentPercent.floatValue() );
    out.write( __oracle_jsp_text[15] );
    out.print( FCurrentPercent );
    out.write( __oracle_jsp_text[16] );


               }

            }


    // Closes the distribution rows once all machines have been rendered.
    out.write( __oracle_jsp_text[17] );


    }
    catch (Exception e)
        {
        // Only the exception's string form is printed, with no stack trace. Nothing about the
        // failure reaches the page.
        System.err.println(e);
        }

    // Closes the outer table and emits a form that sends the symbol and id fields to form.jsp with
    // a GET. It is written whether or not the distribution block succeeded.
    out.write( __oracle_jsp_text[18] );

        } catch ( Throwable e) {
            // A SkipPageException ends the page quietly. Any other error discards the buffered
            // output, ignoring a failure to clear it, and passes the error to the container's
            // error handling.
            if (!( e instanceof SkipPageException))
            {
                try {
                    if (out != null) out.clear();
                } catch (Exception clearException) {
                }
                pageContext.handlePageException(e);
            }
        } finally {
            // Runs after success or failure so that the page context is always cleaned up and
            // handed back to the factory.
            OracleJspRuntime.extraHandlePCFinally(pageContext, true);
            JspFactory.getDefaultFactory().releasePageContext(pageContext);
        }
    }
    
    /**
     * The nineteen markup fragments are filled once when the class is loaded. Index order matches
     * the order in which the page writes them.
     */
    private static final char __oracle_jsp_text[][]=new char[19][];
    static {
      try{
    __oracle_jsp_text[0] = 
    "\n\n".toCharArray();
    __oracle_jsp_text[1] = 
    "\n".toCharArray();
    __oracle_jsp_text[2] = 
    "\n<table class=\"double\">\n    <tr>\n        <td>\n    <table border=\"0\">\n        <thead>\n            <th class=\"header\" colspan=\"2\">Coherence Data Grid Overview:</th>\n        </thead>\n        <tr>\n            <td class=\"header\">Storage Nodes:</td>\n            <td class=\"content\">\n                <font class=\"boldred\">".toCharArray();
    __oracle_jsp_text[3] = 
    "</font>\n            </td>\n        </tr>\n        <tr>\n            <td class=\"header\">Cluster Memory (MB):</td>\n            <td class=\"content\">\n                <font class=\"boldred\">".toCharArray();
    __oracle_jsp_text[4] = 
    "</font>\n            </td>\n        </tr>\n        <tr>\n            <td class=\"header\">Data Grid Objects:</td>\n            <td class=\"content\">\n                <font class=\"boldred\">".toCharArray();
    __oracle_jsp_text[5] = 
    "</font>\n            </td>\n        </tr>\n    </table>\n        </td>\n    </tr>\n\n    <tr>\n        <td>\n    ".toCharArray();
    __oracle_jsp_text[6] = 
    "\n\n    <table border=\"0\">\n        <thead>\n            <th class=\"header\" colspan=\"7\" align=\"left\">\n                Coherence Data Grid Distribution:\n            </th>\n        </thead>\n        <tr>\n            <td><font color=\"white\">Machine</font></td>\n            <td class=\"header\">Node</td>\n            <td class=\"header\">Objects Owned</td>\n            <td class=\"header\" width=\"160\">Data Ownership Percentage</td>\n        </tr>\n\n    ".toCharArray();
    __oracle_jsp_text[7] = 
    "\n        <tr>\n            <td class=\"header\" colspan=\"4\">\n                ".toCharArray();
    __oracle_jsp_text[8] = 
    "\n            </td>\n        </tr>\n    ".toCharArray();
    __oracle_jsp_text[9] = 
    "\n        <tr>\n            <td>&nbsp;</td>\n            <td class=\"content\">".toCharArray();
    __oracle_jsp_text[10] = 
    "</td>\n            <td class=\"content\">".toCharArray();
    __oracle_jsp_text[11] = 
    "</td>\n            <td class=\"content\">\n                <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                    <tr>\n                        <td>\n                            <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"\n                                   width=\"100\">\n                                <tbody><tr><td bgcolor=\"#C70A26\"\n                                               width=\"".toCharArray();
    __oracle_jsp_text[12] = 
    "%\">\n                                    <a title=\"Local Data\">\n                                        <img src=\"images/spacer.gif\"\n                                             title=\"Local Data(".toCharArray();
    __oracle_jsp_text[13] = 
    "%)\"\n                                             border=\"0\" height=\"15\"\n                                             width=\"100%\">\n                                    </a>\n                                </td>\n\n                                    <td bgcolor=\"#7F7F7F\"\n                                        width=\"".toCharArray();
    __oracle_jsp_text[14] = 
    "%\">\n\n                                        <a title=\"Cluster Data\">\n                                            <img src=\"images/spacer.gif\"\n                                                 title=\"Cluster Data (".toCharArray();
    __oracle_jsp_text[15] = 
    "%)\"\n                                                 border=\"0\" height=\"15\"\n                                                 width=\"100%\">\n                                        </a>\n                                    </td>\n                                </tr>\n                                </tbody>\n                            </table>\n                        </td>\n                        <td><font class=\"boldred\">&nbsp;&nbsp;".toCharArray();
    __oracle_jsp_text[16] = 
    "\n                            %</font></td>\n                    </tr>\n                </table>\n            </td>\n        </tr>\n\n\n        ".toCharArray();
    __oracle_jsp_text[17] = 
    "\n\n        ".toCharArray();
    __oracle_jsp_text[18] = 
    "\n\n    </table>\n\n        </td>\n    </tr>\n    <tr>\n        <td>\n            <form action=\"form.jsp\" method=\"get\">\n                <table border=\"0\">\n                    <thead>\n                        <th class=\"header\" colspan=\"5\" align=\"left\">Trade\n                            Execution:</th>\n                    </thead>\n                    <tr class=\"content\">\n                        <td><font class=\"boldred\">Symbol:</font></td>\n                        <td><input type=\"text\" name=\"symbol\" size=\"5\"></td>\n                        <td><font class=\"boldred\">Quantity:</font></td>\n                        <td><input type=\"text\" name=\"id\" size=\"5\"></td>\n                        <td><input type=\"submit\" value=\"Execute\"></td>\n                    </tr>\n                </table>\n            </form>\n        </td>\n    </tr>\n\n</table>\n".toCharArray();
      }catch( Throwable th){
         // A failure while building the fragments is only printed. Any entries not yet filled stay
         // null.
         System.err.println(th);
      }
    }
}
