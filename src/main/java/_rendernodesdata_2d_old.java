/*
 * Builds an HTML table that shows how the entries of the "demo" Coherence cache are spread across
 * cluster nodes, using JMX attributes read through JMXHelper. The request handler reads the total
 * cache size once, then gets the per-node cache MBeans sorted by "nodeId". A first loop groups
 * per-node figures by machine name into a map, and a second loop writes one table row per MBean.
 * Each row shows the node's entry count and its rounded percentage of the total as a red/grey bar.
 * The fixed HTML between values comes from the static __oracle_jsp_text fragments, written in
 * index order.
 */
import com.orionserver.http.OrionHttpJspPage;
import com.tangosol.examples.jmx.JMXHelper;
import com.tangosol.net.CacheFactory;
import com.tangosol.net.NamedCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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

import oracle.jsp.el.OracleVariableResolverImpl;
import oracle.jsp.runtime.OracleJspRuntime;

public class _rendernodesdata_2d_old extends OrionHttpJspPage {


  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {


    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    OracleVariableResolverImpl _jspx_ec = null;


    response.setContentType("text/html");
    _jspxFactory = JspFactory.getDefaultFactory();
    // Arguments are: no error page URL, a session is required, the default buffer size (-1), and
    // autoflush on, so the page's text is buffered and can be cleared by the outer catch.
    pageContext = _jspxFactory.getPageContext(this, request, response,
    			null, true, -1, true);
    application = pageContext.getServletContext();
    config = pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();
    _jspx_ec = new OracleVariableResolverImpl (pageContext);

    try {
      out.write(__oracle_jsp_text[0]);


      out.write(__oracle_jsp_text[1]);


      out.write(__oracle_jsp_text[2]);

    // get the cache
        try
        {
          // grab a count of the size of this cache
          String sName = "demo";
          NamedCache cache = CacheFactory.getCache(sName);
          // The total is read once and used as the denominator in both loops, so every row's
          // percentage is measured against the same snapshot.
          int iCacheSize = cache.size();

          JMXHelper helper = new JMXHelper();
          MBeanServer server = helper.getServer();

          Set setCache     = helper.getCacheSet(null, sName, Boolean.TRUE);
          List listCache = new ArrayList(setCache);
          // Sorting the MBean list fixes the row order, and both loops walk this same list by
          // index.
          Collections.sort(listCache,
                           new JMXHelper.ObjectNameComparator("nodeId"));

      // The table header is written only after the size and MBean lookups succeed; if either
      // throws, the inner catch skips the whole table body, but fragment 14 still closes the
      // table.
      out.write(__oracle_jsp_text[3]);

          // A TreeMap keeps the machine names in sorted order.
          Map mapMachines = new TreeMap();
          // for each cache MBean, record the owning node's data grouped by
          // the node's machine name
          for (int i=0; i<listCache.size(); i++)
          {
            ObjectName objCache = (ObjectName)listCache.get(i);
            ObjectName objNode = helper.getParentNode(objCache);

            String sMachineName = (String)server.getAttribute(objNode,
                                                              "MachineName");

            // The first node seen on a machine finds no list and gets a new one. Later nodes on
            // that machine append to the same list, which the put below stores again under the
            // name.
            List listNodes = (List)mapMachines.get(sMachineName);
            if (listNodes == null)
            {
              System.out.println("new list");
              listNodes = new ArrayList();
            }
            Integer IId   = (Integer)server.getAttribute(objNode, "Id");

            Integer INodeSize = (Integer)server.getAttribute(objCache, "Size");
            float fNodeSize = INodeSize.floatValue();
            float fCacheSize = new Integer(iCacheSize).floatValue();
            float fPercent = ((fNodeSize/fCacheSize) * 100);
            // The cast makes the division a float division, so two decimals survive, e.g. 1 of 3
            // entries gives 33.333334, times 100 is 3333.33, rounded to 3333, divided by 100 is
            // 33.33.
            float fRounded = (float)Math.round(fPercent * 100) / 100;

            List listNodeData = new ArrayList();
            listNodeData.add(0, IId);
            listNodeData.add(1, INodeSize);
            // Inserting at index 0 shifts the earlier items, so each entry ends up ordered as
            // [rounded percent, node Id, node size].
            listNodeData.add(0, new Float(fRounded));
            listNodes.add (listNodeData);

            // add (or replace) the machine list to the map keyed by the machine
            // name
            mapMachines.put(sMachineName, listNodes);
          }

          // print one table row per cache MBean with the node's share of the data
          for (int i=0; i<listCache.size(); i++)
          {
            ObjectName objCache = (ObjectName)listCache.get(i);
            ObjectName objNode = helper.getParentNode(objCache);

            // The node size is read again here, not taken from the first loop, so it reflects the
            // MBean at the time the row is written.
            int iNodeSize = ((Integer)server.getAttribute(objCache,
                                                          "Size")).intValue();

      out.write(__oracle_jsp_text[4]);
      out.print(server.getAttribute(objNode, "Id"));
      out.write(__oracle_jsp_text[5]);
      out.print(server.getAttribute(objNode, "UnicastAddress"));
      // Fragment 6 closes the unicast cell with " : " after the address and adds no port.
      out.write(__oracle_jsp_text[6]);

            float fNodeSize = new Integer(iNodeSize).floatValue();
            float fCacheSize = new Integer(iCacheSize).floatValue();
            float fPercent = ((fNodeSize/fCacheSize) * 100);
            // With an empty cache, a node size of 0 gives 0/0 = NaN, and Math.round(NaN) returns
            // 0, so that row shows 0%.
            float fRounded = (float)Math.round(fPercent * 100) / 100;

      out.write(__oracle_jsp_text[7]);
      out.print(iNodeSize);
      out.write(__oracle_jsp_text[8]);
      // The same rounded value sets the red cell's width and tooltip, and the grey cell gets the
      // rest. For example, 33.33 gives a red width of 33.33% and a grey width of 66.67%, and the
      // label after the bar reads 33.33%.
      out.print(fRounded);
      out.write(__oracle_jsp_text[9]);
      out.print(fRounded);
      out.write(__oracle_jsp_text[10]);
      out.print(100.0f - fRounded);
      out.write(__oracle_jsp_text[11]);
      out.print(100.0f - fRounded);
      out.write(__oracle_jsp_text[12]);
      out.print(fRounded);
      out.write(__oracle_jsp_text[13]);
        } // for
      } // try
      catch (Exception e) { System.err.println(e); }


      // This line runs after the inner catch, so an exception inside a row still closes the table,
      // though that row's markup may be left unfinished.
      out.write(__oracle_jsp_text[14]);
    }
    catch( Throwable e )
    {
      // For any other failure the buffered output is thrown away and the container's
      // page-exception handling runs. SkipPageException is let through silently so the page just
      // stops.
      if( !( e instanceof SkipPageException ))
      {
        try {
          if( out != null )out.clear();
        }
        catch( Exception clearException) {
        }

        pageContext.handlePageException( e );
      }
    }
    finally
    {
      // Runs on success and on failure, so the page context is always released for reuse.
      OracleJspRuntime.extraHandlePCFinally( pageContext, true );
      JspFactory.getDefaultFactory().releasePageContext( pageContext );
    }
  }
/**
 * Holds 15 static HTML pieces. The handler writes them interleaved with the printed values, so
 * each index must match its place in the row markup.
 */
private static final char __oracle_jsp_text[][] = new char[15][];

  static {
    try {
    __oracle_jsp_text[0] = "\n".toCharArray();

    __oracle_jsp_text[1] = "\n".toCharArray();

    __oracle_jsp_text[2] = "\n\n".toCharArray();

    __oracle_jsp_text[3] = "\n\n<table class=\"double\">\n    <thead>\n        <th class=\"header\" colspan=\"7\">\n        Coherence Data Grid Distribution:\n        </th>\n    </thead>\n    <tr >\n        <td class=\"header\">Node ID</td>\n        <td class=\"header\">Unicast Identifier</td>\n        <td class=\"header\">Objects Owned</td>\n        <td class=\"header\" width=\"160\">Data Ownership Percentage</td>\n    </tr>\n\n    ".toCharArray();

    __oracle_jsp_text[4] = "\n\n    <tr>\n    <td class=\"content\">".toCharArray();

    __oracle_jsp_text[5] = "</td>\n    <td class=\"content\">".toCharArray();

    __oracle_jsp_text[6] = " : </td>\n\n    ".toCharArray();

    __oracle_jsp_text[7] = "\n        <td class=\"content\">\n            ".toCharArray();

    __oracle_jsp_text[8] = "\n        </td>\n        <td class=\"content\">\n\n        <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n            <tr>\n                <td>\n                    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"\n                           width=\"100\">\n                        <tbody><tr><td bgcolor=\"#C70A26\"\n                                       width=\"".toCharArray();

    __oracle_jsp_text[9] = "%\">\n                            <a title=\"Local Data\">\n                                <img src=\"images/spacer.gif\"\n                                     title=\"Local Data(".toCharArray();

    __oracle_jsp_text[10] = "%)\"\n                                     border=\"0\" height=\"15\"\n                                     width=\"100%\">\n                            </a>\n                        </td>\n\n                            <td bgcolor=\"#7F7F7F\"\n                                width=\"".toCharArray();

    __oracle_jsp_text[11] = "%\">\n\n                                <a title=\"Cluster Data\">\n                                    <img src=\"images/spacer.gif\"\n                                         title=\"Cluster Data (".toCharArray();

    __oracle_jsp_text[12] = "%)\"\n                                         border=\"0\" height=\"15\"\n                                         width=\"100%\">\n                                </a>\n                            </td>\n                        </tr>\n                        </tbody>\n                    </table>\n                </td>\n                <td><font class=\"boldred\">&nbsp;&nbsp;".toCharArray();

    __oracle_jsp_text[13] = "%</font></td>\n            </tr>\n         </table>\n    </td>\n    </tr>\n    ".toCharArray();

    __oracle_jsp_text[14] = "\n\n</table>\n".toCharArray();

    }
    catch( Throwable th)
    {
      System.err.println( th );
    }
  }
}
