/*
 * Renders an HTML table of the cluster nodes that run no storage manager, read through JMXHelper
 * from the platform MBeanServer. It takes every Node MBean name of the cluster and removes the
 * node names derived from the StorageManager MBeans' nodeId. The remaining names are sorted
 * numerically by nodeId. For each remaining node it reads the Id, UnicastAddress, UnicastPort and
 * MachineId attributes and writes them between the fixed fragments of __oracle_jsp_text, with
 * address and port sharing one cell. An exception during the lookup is printed to stderr and ends
 * the rows early, but fragment 6 still closes the table, so the page is served rather than an
 * error page.
 */
import com.orionserver.http.OrionHttpJspPage;
import com.tangosol.examples.jmx.JMXHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

public class _renderclients extends OrionHttpJspPage {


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
    // No error page URL, a session is needed, the default buffer (-1) and autoflush on.
    pageContext = _jspxFactory.getPageContext(this, request, response,
    			null, true, -1, true);
    application = pageContext.getServletContext();
    config = pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();
    _jspx_ec = new OracleVariableResolverImpl (pageContext);

    try {
      // Fragment 0 is the table caption and the Node Id, Unicast Identifier and Machine Id header
      // cells.
      out.write(__oracle_jsp_text[0]);

        try
        {
          JMXHelper helper = new JMXHelper();
          MBeanServer server = helper.getServer();

          // Every node of the cluster that runs no storage manager has its local storage
          // disabled.
          Set setNodes            = helper.getNodeSet(helper.getClusterObjectName(null));
          // A null service name queries the storage managers of every service.
          Set setStorage          = helper.getStorageManagerSet(null);
          // Copied into a HashSet of the page's own, so the removal below works on this copy only.
          Set setNodesStorageDisabled = new HashSet(setNodes);
          // getParentNodeSet turns each storage manager name into a type=Node,nodeId=N name and
          // drops duplicates; ObjectName equality then removes only names with exactly those key
          // properties. Example: nodes 1, 2 and 3 with storage managers on 1 and 3 leave {2}.
          setNodesStorageDisabled.removeAll(helper.getParentNodeSet(setStorage));
          List listNodesStorageDisabled = new ArrayList(setNodesStorageDisabled);
          // The comparator parses nodeId as a long, so node 10 follows node 9 instead of preceding
          // 2 as in string order.
          Collections.sort(listNodesStorageDisabled,
                           new JMXHelper.ObjectNameComparator("nodeId"));

          // one table row per storage-disabled node
          for (int i=0; i<listNodesStorageDisabled.size(); i++)
          {
            ObjectName node = (ObjectName)listNodesStorageDisabled.get(i);

      out.write(__oracle_jsp_text[1]);
      // Each getAttribute call may throw; the inner catch stops further rows but keeps those
      // already written.
      out.print(server.getAttribute(node, "Id"));
      out.write(__oracle_jsp_text[2]);
      out.print(server.getAttribute(node, "UnicastAddress"));
      // Fragment 3 puts a newline and a colon between address and port inside the same cell.
      out.write(__oracle_jsp_text[3]);
      out.print(server.getAttribute(node, "UnicastPort"));
      out.write(__oracle_jsp_text[4]);
      out.print(server.getAttribute(node, "MachineId"));
      out.write(__oracle_jsp_text[5]);
          }
        }
        catch (Exception ex)
        {
          System.err.println(ex);
        }

      // Written after the inner catch too, so the table is closed even when the JMX lookup failed.
      out.write(__oracle_jsp_text[6]);
    }
    catch( Throwable e )
    {
      // Same handling as the other pages: clear buffered output unless the page was skipped, then
      // hand the error to the page context.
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
      OracleJspRuntime.extraHandlePCFinally( pageContext, true );
      JspFactory.getDefaultFactory().releasePageContext( pageContext );
    }
  }
/**
 * Seven fragments: 0 opens the table, 1 to 5 frame one row, and 6 closes the table.
 */
private static final char __oracle_jsp_text[][] = new char[7][];

  static {
    try {
    __oracle_jsp_text[0] = "\n\n\n<table class=\"double\">\n    <thead>Cache Clients (i.e. LocalStorage is <b>disabled</b>)</thead>\n    <tr>\n        <td class=\"header\">Node Id</td>\n        <td class=\"header\">Unicast Identifier</td>\n        <td class=\"header\">Machine Id</td>\n    </tr>\n\n    ".toCharArray();

    __oracle_jsp_text[1] = "\n    <tr>\n        <td class=\"content\">".toCharArray();

    __oracle_jsp_text[2] = "</td>\n        <td class=\"content\">".toCharArray();

    __oracle_jsp_text[3] = "\n            :".toCharArray();

    __oracle_jsp_text[4] = "</td>\n        <td class=\"content\">".toCharArray();

    __oracle_jsp_text[5] = "</td>\n    </tr>\n    ".toCharArray();

    __oracle_jsp_text[6] = "\n</table>\n".toCharArray();

    }
    catch( Throwable th)
    {
      System.err.println( th );
    }
  }
}
