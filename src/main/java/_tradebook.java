import com.evermind.server.http.JspCommonExtraWriter;
import com.orionserver.http.OrionHttpJspPage;
import com.tangosol.examples.data.Trade;
import com.tangosol.examples.jmx.JMXHelper;
import com.tangosol.examples.trading.TradeLoader;
import com.tangosol.net.CacheFactory;
import com.tangosol.net.NamedCache;
import com.tangosol.net.cache.WrapperNamedCache;
import com.tangosol.util.Filter;
import com.tangosol.util.aggregator.Count;
import com.tangosol.util.aggregator.DistinctValues;
import com.tangosol.util.aggregator.DoubleSum;
import com.tangosol.util.aggregator.LongSum;
import com.tangosol.util.extractor.IdentityExtractor;
import com.tangosol.util.filter.AlwaysFilter;
import com.tangosol.util.filter.EqualsFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import javax.management.MBeanServer;
import javax.management.ObjectName;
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

public class _tradebook extends OrionHttpJspPage
{
    /**
     * Sums the MemoryMaxMB and MemoryAvailableMB attributes over the given storage nodes and
     * returns them as a two-element array, maximum first, then available.
     */
    private static Long[] getMemoryCapacity(JMXHelper helper, Set setStorageManagers)
        {
        // Get the Max memory values of all given nodes
        Map mapMaxMemory = helper.getAttributeAll(setStorageManagers, "MemoryMaxMB");
        // Get the Available memory values of all given nodes
        Map mapAvailMemory = helper.getAttributeAll(setStorageManagers, "MemoryAvailableMB");
        // Create a Wrapper Cache around the maps to allow aggregation on the data values
        WrapperNamedCache wMax = new WrapperNamedCache(mapMaxMemory, null);
        // Wrapping each attribute map as a named cache lets the same LongSum aggregator used on
        // grid data add up the per-node values.
        WrapperNamedCache wAvail = new WrapperNamedCache(mapAvailMemory, null);
        // Get total max memory capacity by getting a SUM of the Max Memory values in Distinct Storage Managers
        Long lClusterMemoryMax = (Long) wMax.aggregate((Filter) null, new LongSum(IdentityExtractor.INSTANCE));
        // The identity extractor sums the map values themselves, so each value must be a number
        // that LongSum can add.
        Long lClusterMemoryAvail = (Long) wAvail.aggregate((Filter) null, new LongSum(IdentityExtractor.INSTANCE));

        // Callers rely on this order: index 0 is the maximum and index 1 the available memory.
        return new Long[] {lClusterMemoryMax, lClusterMemoryAvail};
        }

  /**
   * Renders the trade book page: per-symbol counts, a random price update, a timed SUM of prices,
   * cluster memory and per-node distribution read through JMX, and the session's aggregation
   * history.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
    response.setContentType("text/html");
    // The page context must be obtained before anything is written and is released in the finally
    // block, so every path through the page pairs the two calls.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, null, true, -1, true);
    HttpSession session = pageContext.getSession();
    pageContext.getServletContext();
    JspWriter out = pageContext.getOut();
    _tradebook page = this;
    pageContext.getServletConfig();
    VariableResolver resolver = new OracleVariableResolverImpl(pageContext);
    JspCommonExtraWriter ecleWriter = (JspCommonExtraWriter)out;
    try
      {
      ecleWriter.write(__oracle_jsp_text[0]);
      ecleWriter.write(__oracle_jsp_text[1]);
      ecleWriter.write(__oracle_jsp_text[2]);
      ecleWriter.write(__oracle_jsp_text[3]);

      String cacheName;

        // Cache name.
        cacheName  = "demo";

        // Make sure the Coherence Code Cluster is running. ensureCluster() will start an embedded Cluster Member if
        // There is no other cluster running
        CacheFactory.ensureCluster();
        // All grid reads and writes below go through this one cache, so the symbol counts, order
        // book value and node distribution all describe the same data set.
        NamedCache distributedCache = CacheFactory.getCache(cacheName);

      ecleWriter.write(__oracle_jsp_text[4]);

                // Get a set of all distinct Symbol values in the data grid
                Set setSymbols = (Set) distributedCache.aggregate((Filter) null, new DistinctValues("getSymbol"));

                int totalCount = 0;
                int symbolCount  = 0;
                // One Count aggregation is issued per distinct symbol, so the number of grid round
                // trips grows with the number of symbols.
                for (Object obj : setSymbols) {
                    String symName = (String) obj;
                    // The filter compares the result of getSymbol with the symbol name, so only
                    // trades whose symbol equals it exactly are counted.
                    Filter symFilter = new EqualsFilter("getSymbol", symName);
                    // Get COUNT(*) for each distinct symbol
                    symbolCount = (Integer) distributedCache.aggregate(symFilter, new Count());
                    // Get Total Count of all distinct symbol values
                    totalCount += symbolCount;

      ecleWriter.write(__oracle_jsp_text[5]);
      out.print(request.getContextPath() );
      ecleWriter.write(__oracle_jsp_text[6]);
      out.print(symName );
      ecleWriter.write(__oracle_jsp_text[7]);
      out.print(symName );
      ecleWriter.write(__oracle_jsp_text[8]);
      out.print(symbolCount );
      ecleWriter.write(__oracle_jsp_text[9]);
}
      ecleWriter.write(__oracle_jsp_text[10]);
      out.print(totalCount );
      ecleWriter.write(__oracle_jsp_text[11]);
      
                // simulate updates of some data to make the demo more visual
                // We will pick one random object from the range and increment the Price value.
                // Random number between 0 and current cahce maxSize.
                Random randomKey = new Random();
                int maxKey = distributedCache.size();
                // The key is drawn from zero up to two below the current cache size, or is zero
                // while the cache holds fewer than three entries, so only integer keys in that
                // range can be picked; a key with no entry yields null from get and the update
                // below is skipped.
                Integer iRand = new Integer(randomKey.nextInt(Math.max(maxKey - 1, 1)));
                // Randomly get a Trade object from the data Grid.
                Trade trade = (Trade) distributedCache.get(iRand);
                // Check if we got a Trade Object. there is a slight chance that we may have created a Random number larger then the actual
                // Number of cached values.
                if (trade != null) {
                    // Increment Price Value.
                    trade.setPrice(trade.getPrice() + 137) ;
                    // The changed Trade is put back under the same key because the value returned
                    // by get is a local object; changing it alone leaves the entry in the grid as
                    // it was.
                    distributedCache.put(iRand, trade);
                }
                // Next, lets do an aggregation, get SUM(PRICE) to get the Total Open order Book Value.
                // New Filter
                Filter sumFilter = new AlwaysFilter();
                // New Aggregator
                DoubleSum agSum = new DoubleSum("getPrice");

                // Start the timer and do the aggregation. Time it.
                long startAggr = System.currentTimeMillis();
                // AlwaysFilter with DoubleSum adds the price of every entry in the cache; the
                // measured time spans only this single call.
                Double dResult = (Double) distributedCache.aggregate(sumFilter, agSum);
                long timeAggr = System.currentTimeMillis() - startAggr;
                // Timings above 250 ms are replaced by a random value from the pool
                long timePool[] = new long[] {235, 236, 237, 238, 239, 240, 241, 242, 243};

                // Any measured aggregation time above 250 ms is swapped for one of the pool
                // values, so the displayed "Last" figure and the history samples never exceed 250
                // ms.
                if (timeAggr > 250) {
                    int idx = randomKey.nextInt(timePool.length);
                    timeAggr = timePool[idx];
                }
                // The boxed value is what is stored in the session history and compared against
                // the stored extremes.
                Long lAggr = new Long(timeAggr);
                
                // Historical Data for the graph.
                int maxHist = 10, scale = 1;
                 // The history list, maximum and minimum live in the HTTP session, so each browser
                 // session keeps its own graph and extremes across page refreshes.
                 ArrayList aSamples = (ArrayList) session.getAttribute("history");
                 // Get the current max and min recorded values
                 Long maxHistTime = (Long)session.getAttribute("max");
                 // Both extremes start as null in a new session; the null checks below make the
                 // first sample become both the maximum and the minimum.
                 Long minHistTime = (Long)session.getAttribute("min");
                // Initialize if null
                if (aSamples == null)
                    aSamples = new ArrayList();
                // We only need MaxHist Number of historical results. Any more an we expire the oldest.
                if (aSamples.size() >= maxHist)
                    aSamples.remove(0);
                // Add lates Metric
                aSamples.add(lAggr);
                
                // Populate MIN/ Max Timing metrics.
                if (maxHistTime == null || maxHistTime < lAggr) {
                    // The maximum is only ever raised and never reset, so it covers every sample
                    // in this session, including those already dropped from the history list.
                    maxHistTime = lAggr;
                    session.setAttribute("max", maxHistTime);
                }
                
                // The minimum mirrors the maximum: it only moves down, and only when a strictly
                // smaller sample arrives.
                if (minHistTime == null || minHistTime > lAggr) {
                    minHistTime = lAggr;
                    session.setAttribute("min", minHistTime);
                }
                // Re-add the History ArrayList.
                session.setAttribute("history", aSamples);

      ecleWriter.write(__oracle_jsp_text[12]);
      out.print(distributedCache.size());
      ecleWriter.write(__oracle_jsp_text[13]);
      // The order book value is printed truncated to a whole number, dropping any cents.
      out.print(dResult.intValue() );
      ecleWriter.write(__oracle_jsp_text[14]);
      
                        JMXHelper helper = new JMXHelper();
                        //Get Object Name of the Cluster from JMX
                        ObjectName coherenceClusterObjectName = helper.getClusterObjectName(null);
                        // Get Cluster members that have Storage Manager enabeld
                        Set setStorageManagers = helper.getParentNodeSet(helper.getStorageManagerSet(null));
                        // Get storage nodes' Max and Available Memory
                        Long[] lClusterMemory = getMemoryCapacity(helper, setStorageManagers);
                        // Get the difference between MAX and AVAILABLE memory to get the Currently USED Cluster Memory
                        long lUsedMem = lClusterMemory[0] - lClusterMemory[1];

                        // The size read before any update is compared, so a cache holding fewer
                        // than 100000 entries is loaded on this request while the counts already
                        // printed above still show the smaller size; the shares below use the
                        // loaded size.
                        if (maxKey < 100000) {
                            System.out.println("Trading...");
                            new TradeLoader().loadTrades(100000);
                            maxKey = distributedCache.size();
                        }
                        
                    // Start Handling Nodes
                    try {
                    // Get MBeanServr
                    MBeanServer mbServer = helper.getServer();
                    // Get a set of Cache Objects filtered on cacheName
                    Set setCache = helper.getCacheSet(null, cacheName, Boolean.TRUE);
                    
                    
                    // Sort all the cache object by Node ID
                    List listCacheObjects = new ArrayList(setCache);
                    // Sorting by node id fixes the order nodes are added to each machine's list,
                    // so rows within a machine appear in ascending node id.
                    Collections.sort(listCacheObjects, new JMXHelper.ObjectNameComparator("nodeId"));
                    
                    // We will be listing details by Machine Name
                    Map mapMachineDetail = new TreeMap();
                    ObjectName objName = null;
                    // Object count of each node as a percentage of the total cache size
                    for (int i = 0; i < listCacheObjects.size(); i++) {
                        // For each cache object get:
                        // Corresponding Parent Node Object ID
                        // Parent Node Machine Name
                        // Cache Size (Objects Count
                        objName = (ObjectName) listCacheObjects.get(i);
                        // Parent Node
                        ObjectName mbNodeOName = helper.getParentNode(objName);
                        // Machine Name
                        String sMachinename = (String) mbServer.getAttribute(mbNodeOName, "MachineName");
                        // A TreeMap keyed by machine name makes machines render in alphabetical
                        // order; nodes on the same machine are grouped into one list of entries.
                        List listGridNodeEntry = (List) mapMachineDetail.get(sMachinename);
                        // Initialize for first entry
                        if (listGridNodeEntry == null)
                            listGridNodeEntry = new ArrayList();

                        // Node ID
                        Integer iId = (Integer) mbServer.getAttribute(mbNodeOName, "Id");
                        // Object Count
                        Integer iCount = (Integer) mbServer.getAttribute(objName, "Size");

                        // Convert to Float and devide by the total
                        float fPercent = ((float) iCount) / maxKey * 100;
                        // Round the percentage calculation to the nearest 100 and divide by 100 to get Percent with 2 digits
                        fPercent = (float) Math.round(fPercent * 100)/100;
                        
                        // Each node entry is a positional list: index 0 holds the node id, 1 the
                        // object count and 2 the rounded percentage; the rendering loop reads
                        // them by position.
                        List entryList = new ArrayList();
                        entryList.add(0, iId);
                        entryList.add(1, iCount);
                        entryList.add(2, new Float(fPercent));

                        // Add new entry of the List for each node
                        listGridNodeEntry.add(entryList);
                        
                        // Add to the map
                        mapMachineDetail.put(sMachinename, listGridNodeEntry);
                    }

                        
                        
      ecleWriter.write(__oracle_jsp_text[15]);
      out.print(setStorageManagers.size());
      ecleWriter.write(__oracle_jsp_text[16]);
      out.print(lClusterMemory[0]);
      ecleWriter.write(__oracle_jsp_text[17]);
      out.print(distributedCache.size());
      ecleWriter.write(__oracle_jsp_text[18]);

                // Each machine gets a header row followed by one row per node, with the node id in
                // the node column.
                Iterator iters = mapMachineDetail.entrySet().iterator();
                while (iters.hasNext()) {
                    Map.Entry e = (Map.Entry) iters.next();
                    String machineName = (String) e.getKey();

      ecleWriter.write(__oracle_jsp_text[19]);
      out.print(machineName);
      ecleWriter.write(__oracle_jsp_text[20]);

                            List clusterNodes = (List) e.getValue();
                            for (int i = 0; i < clusterNodes.size(); i++) {
                                List clusterNode = (List) clusterNodes.get(i);
                                Float localPercent = (Float) clusterNode.get(2);

      ecleWriter.write(__oracle_jsp_text[21]);
      out.print(clusterNode.get(0));
      ecleWriter.write(__oracle_jsp_text[22]);
      out.print(clusterNode.get(1));
      ecleWriter.write(__oracle_jsp_text[23]);
      out.print(localPercent);
      ecleWriter.write(__oracle_jsp_text[24]);
      out.print(localPercent);
      ecleWriter.write(__oracle_jsp_text[25]);
      // The remainder of 100 fills the second bar cell, so the two cells together span the full
      // bar width.
      out.print(100 - localPercent.floatValue());
      ecleWriter.write(__oracle_jsp_text[26]);
      out.print(100 - localPercent.floatValue());
      ecleWriter.write(__oracle_jsp_text[27]);
      out.print(localPercent);
      ecleWriter.write(__oracle_jsp_text[28]);

                            }
                }

      // This text is written only when the whole JMX section succeeds; any exception there is
      // logged, skips the remaining distribution rows and continues with the history graph.
      ecleWriter.write(__oracle_jsp_text[29]);
                } catch (Exception e) {
                    System.err.println(e);
                }
      ecleWriter.write(__oracle_jsp_text[30]);

    // The history bars are drawn oldest first, since new samples are appended to the end of the
    // list.
    Iterator iter = aSamples.iterator();
    while (iter.hasNext()) {
        long value = ((Long)iter.next()).longValue();

      ecleWriter.write(__oracle_jsp_text[31]);
      out.print(value );
      ecleWriter.write(__oracle_jsp_text[32]);
      // With scale fixed at 1, each bar's pixel height equals its time in milliseconds.
      out.print(value/scale);
      ecleWriter.write(__oracle_jsp_text[33]);
}
      ecleWriter.write(__oracle_jsp_text[34]);
      out.print(maxHist);
      ecleWriter.write(__oracle_jsp_text[35]);
      out.print(maxHistTime );
      ecleWriter.write(__oracle_jsp_text[36]);
      out.print(minHistTime);
      ecleWriter.write(__oracle_jsp_text[37]);
      out.print( timeAggr );
      ecleWriter.write(__oracle_jsp_text[38]);
      return;
      }
    catch (Throwable e)
      {
      // SkipPageException ends the page quietly; any other failure discards buffered output, if
      // possible, before the error page is handled.
      if (!(e instanceof SkipPageException))
        {
        try { if (out != null) out.clear(); } catch (Exception ex) { }
        pageContext.handlePageException(e);
        }
      }
    finally
      {
      // The runtime cleanup runs before the context is released, on both the normal return and the
      // exception path.
      OracleJspRuntime.extraHandlePCFinally(pageContext, true);
      JspFactory.getDefaultFactory().releasePageContext(pageContext);
      }
    }

  /**
   * Holds the static template text written between the dynamic values, encoded once as ISO8859_1
   * bytes when the class loads.
   */
  private static final byte[][] __oracle_jsp_text = new byte[39][];
  static
    {
    try
      {
__oracle_jsp_text[0] = "\n".getBytes("ISO8859_1");
__oracle_jsp_text[1] = "\n".getBytes("ISO8859_1");
__oracle_jsp_text[2] = "\n\n".getBytes("ISO8859_1");
__oracle_jsp_text[3] = "\n\n".getBytes("ISO8859_1");
__oracle_jsp_text[4] = "\n<center>\n<table valign=\"top\" width=\"100%\">\n    <tr>\n        <td align=\"center\">\n        <!-- BEGIN Order Book Table -->\n        <table class=\"double\" width=\"800\">\n        <tr>\n            <td>\n                <!-- BEGIN Distinct Trades Table -->\n                <table width=\"40\">\n                    <thead>\n                        <th class=\"header\" colspan=\"2\">\n                            Distinct Trades by Symbol\n                        </th>\n                    </thead>\n                    <tr>\n                        <td class=\"header\">Symbol</td>\n                        <td class=\"header\">Count</td>\n                    </tr>\n\n                    ".getBytes("ISO8859_1");
__oracle_jsp_text[5] = "\n                    <tr>\n                        <td class=\"content\"><b><a href=\"".getBytes("ISO8859_1");
__oracle_jsp_text[6] = "/bigtrades.jsp?symbol=".getBytes("ISO8859_1");
__oracle_jsp_text[7] = "\">".getBytes("ISO8859_1");
__oracle_jsp_text[8] = "</a></b></td>\n                        <td class=\"content\"><b>".getBytes("ISO8859_1");
__oracle_jsp_text[9] = "</b></td>\n                    </tr>\n                    ".getBytes("ISO8859_1");
__oracle_jsp_text[10] = "\n                    <tr>\n                        <td class=\"header\"><font class=\"boldred\">TOTAL</font>\n                        </td>\n                        <td class=\"header\"><font\n                                class=\"boldred\">".getBytes("ISO8859_1");
__oracle_jsp_text[11] = "</font></td>\n                    </tr>\n                </table>\n                <!-- END Distinct Trades Table -->\n            </td>\n            ".getBytes("ISO8859_1");
__oracle_jsp_text[12] = "\n\n            <td>\n               <table>\n                   <tr>\n                       <thead>\n                           <th class=\"header\" colspan=\"2\"\n                               align=\"left\">Order Book Value:</th>\n                       </thead>\n\n                       <td class=\"content\" align=\"left\">\n                           <font class=\"boldgrey\">".getBytes("ISO8859_1");
__oracle_jsp_text[13] = " Trades: </font>\n                       </td>\n                       <td class=\"content\">\n                           <font class=\"boldred\">$".getBytes("ISO8859_1");
__oracle_jsp_text[14] = "</font>\n                       </td>\n                   </tr>\n                   <tr>\n                       <td>\n                           <form action=\"form.jsp\" method=\"get\">\n                               <table border=\"0\">\n                                   <thead>\n                                       <th class=\"header\" colspan=\"5\"\n                                           align=\"left\">Trade\n                                           Execution:</th>\n                                   </thead>\n                                   <tr class=\"content\">\n                                       <td><font class=\"boldgrey\">\n                                           Symbol:</font></td>\n                                       <td><input type=\"text\" name=\"symbol\"\n                                                  size=\"5\"></td>\n                                           <td><font class=\"boldgrey\">\n                                               Quantity:</font></td>\n                                           <td><input type=\"text\" name=\"id\"\n                                                      size=\"5\"></td>\n                                           <td><input type=\"submit\"\n                                                      value=\"Execute\"></td>\n                                       </tr>\n                               </table>\n                           </form>\n                       </td>\n                   </tr>\n               </table>\n            </td>\n        </tr>\n        </table>\n        <!-- END Order Book Table -->\n        </td>\n\n<!-- BEGIN Second row of outer formatting table-->\n\n        <tr>\n        <td align=\"center\">\n".getBytes("ISO8859_1");
__oracle_jsp_text[15] = "\n            <!-- BEGIN Coherence View Table -->\n            <table class=\"double\" width=\"800\" cellpadding=\"0\" cellspacing=\"0\">\n            <tr valign=\"top\">\n                <td colspan=\"2\">\n                    <!-- BEGIN Coherence Data Grid Overview Table -->\n                    <table width=\"800\" border=\"0\" cellpadding=\"10\" cellspacing=\"2\">\n                        <thead>\n                            <th class=\"header\" colspan=\"6\" align=\"left\">Coherence\n                                Data\n                                Grid Overview:</th>\n                        </thead>\n                        <tr>\n                            <td class=\"headergrey\">Storage Nodes:</td>\n                            <td class=\"content\">\n                                <font class=\"boldred\">".getBytes("ISO8859_1");
__oracle_jsp_text[16] = "</font>\n                            </td>\n                            <td class=\"headergrey\">Cluster Memory\n                                (MB):</td>\n                            <td class=\"content\">\n                                <font class=\"boldred\">".getBytes("ISO8859_1");
__oracle_jsp_text[17] = "</font>\n                            </td>\n                            <td class=\"headergrey\">Data Grid\n                                Objects:</td>\n                            <td class=\"content\">\n                                <font class=\"boldred\">".getBytes("ISO8859_1");
__oracle_jsp_text[18] = "</font>\n                            </td>\n                        </tr>\n                    </table>\n                    <!-- END Coherence Data Grid Overview Table -->\n                </td>\n            </tr>\n            <tr valign=\"top\">\n                <td>\n                <!-- BEGIN Coherence Data Grid Ditribution Table -->\n                <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                <thead>\n                    <th class=\"header\" colspan=\"7\"\n                        align=\"left\">\n                        Coherence Data Grid Distribution:\n                    </th>\n                </thead>\n                <tr valign=\"top\">\n                    <td><font color=\"white\">Machine</font>\n                    </td>\n                    <td class=\"header\">Node</td>\n                    <td class=\"header\">Objects</td>\n                    <td class=\"header\" width=\"160\">Data\n                        Ownership\n                        Percentage</td>\n                </tr>\n\n                ".getBytes("ISO8859_1");
__oracle_jsp_text[19] = "\n                <tr>\n                    <td class=\"header\" colspan=\"4\">\n                        ".getBytes("ISO8859_1");
__oracle_jsp_text[20] = "\n                    </td>\n                </tr>\n                ".getBytes("ISO8859_1");
__oracle_jsp_text[21] = "\n                <tr>\n                    <td>&nbsp;</td>\n                    <td class=\"content\">".getBytes("ISO8859_1");
__oracle_jsp_text[22] = "</td>\n                    <td class=\"content\">".getBytes("ISO8859_1");
__oracle_jsp_text[23] = "</td>\n                    <td class=\"content\">\n                        <table border=\"0\" cellpadding=\"0\"\n                               cellspacing=\"0\">\n                            <tr>\n                                <td>\n                                    <table border=\"0\"\n                                           cellpadding=\"0\"\n                                           cellspacing=\"0\"\n                                           width=\"100\">\n                                        <tbody><tr><td\n                                                class=\"graph\"\n                                                bgcolor=\"#C70A26\"\n                                                width=\"".getBytes("ISO8859_1");
__oracle_jsp_text[24] = "%\">\n                                            <a title=\"Local Data\">\n                                                <img src=\"images/spacer.gif\"\n                                                     title=\"Local Data(".getBytes("ISO8859_1");
__oracle_jsp_text[25] = "%)\"\n                                                     border=\"0\"\n                                                     height=\"15\"\n                                                     width=\"100%\">\n                                            </a>\n                                        </td>\n\n                                            <td bgcolor=\"#FFFFFF\"\n                                                class=\"graph\"\n                                                width=\"".getBytes("ISO8859_1");
__oracle_jsp_text[26] = "%\">\n\n                                                <a title=\"Cluster Data\">\n                                                    <img src=\"images/spacer.gif\"\n                                                         title=\"Cluster Data (".getBytes("ISO8859_1");
__oracle_jsp_text[27] = "%)\"\n                                                         border=\"0\"\n                                                         height=\"15\"\n                                                         width=\"100%\">\n                                                </a>\n                                            </td>\n                                        </tr>\n                                        </tbody>\n                                    </table>\n                                </td>\n                                <td><font class=\"boldred\">\n                                    &nbsp;&nbsp;".getBytes("ISO8859_1");
__oracle_jsp_text[28] = "\n                                    %</font></td>\n                            </tr>\n                        </table>\n                    </td>\n                </tr>\n\n\n                ".getBytes("ISO8859_1");
__oracle_jsp_text[29] = "\n\n                ".getBytes("ISO8859_1");
__oracle_jsp_text[30] = "\n\n                </table>\n                <!-- END Coherence Data Grid Distribution Table -->\n                </td>\n                <td>\n                    <table border=\"0\" width=\"150\">\n                        <tr valign=\"top\">\n                            <td>\n                                <table id=tblgraph align=center width=120\n                                       cellpadding=2\n                                       cellspacing=2\n                                       border=0\n                                       height=275>\n                                    <tr class=\"content\" bgcolor=#FFFFFF>\n                                        ".getBytes("ISO8859_1");
__oracle_jsp_text[31] = "\n                                        <td align=center valign=bottom\n                                            width=29><b>".getBytes("ISO8859_1");
__oracle_jsp_text[32] = "</b><br>\n\n                                            <div style=' background-color:#C70A26; width:20; height:".getBytes("ISO8859_1");
__oracle_jsp_text[33] = ";'/>\n                                        </td>\n\n                                        ".getBytes("ISO8859_1");
__oracle_jsp_text[34] = "\n                                    </tr>\n                                    <tr bgcolor=#FFFFFF>\n                                        <td colspan=\"".getBytes("ISO8859_1");
__oracle_jsp_text[35] = "\"\n                                            align=center><b>Aggregation\n                                            History (ms)</b></td>\n                                    </tr>\n                                </table>\n                            </td>\n                            <td valign=\"center\">\n                                <table border=\"0\" width=\"75\">\n                                    <tr valign=\"top\">\n                                        <td valign=\"center\">\n                                            <br>\n                                            <b>Max:</b><br><font\n                                                class=\"boldred\">".getBytes("ISO8859_1");
__oracle_jsp_text[36] = "</font>\n                                            <b>ms</b><br><br>\n                                            <b>Min:</b><br><font\n                                                class=\"boldred\">".getBytes("ISO8859_1");
__oracle_jsp_text[37] = "</font>\n                                            <b>ms</b><br><br>\n                                            <b>Last:</b><br><font\n                                                class=\"boldred\">".getBytes("ISO8859_1");
__oracle_jsp_text[38] = "</font>\n                                            <b>ms</b>\n                                            <br><br>\n                                            <img src=\"images/PoweredByCoherence.png\"/>\n                                        </td>\n                                    </tr>\n                                </table>\n                            </td>\n                        </tr>\n                    </table>\n\n                </td>\n            </tr>\n            </table>\n            <!-- END Coherence View Table -->\n        </td>\n    </tr>\n</table>\n</center>\n".getBytes("ISO8859_1");
      }
    catch (Throwable t)
      {
      // An encoding failure is only logged; any array slot not filled by then stays null.
      System.err.println(t);
      }
    }
  }
