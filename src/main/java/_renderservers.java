/*
 * Writes an HTML table of the cluster nodes found through JMX storage-manager MBeans, one row per
 * node. JMXHelper gets the storage-manager MBean set and maps it to the set of parent node MBeans.
 * The nodes are sorted by "nodeId", and each row prints the node's Id, UnicastAddress:UnicastPort
 * and MachineId, framed by the static __oracle_jsp_text fragments. Errors while reading JMX are
 * printed to stderr, and the table is still closed.
 */
import com.orionserver.http.OrionHttpJspPage;
import com.tangosol.examples.jmx.JMXHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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

public class _renderservers extends OrionHttpJspPage {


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
    pageContext = _jspxFactory.getPageContext(this, request, response,
    			null, true, -1, true);
    application = pageContext.getServletContext();
    config = pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();
    _jspx_ec = new OracleVariableResolverImpl (pageContext);

    try {
      out.write(__oracle_jsp_text[0]);

        try
        {
          JMXHelper helper = new JMXHelper();
          MBeanServer server = helper.getServer();

          Set setStorage          = helper.getStorageManagerSet(null);
          Set setNodesStorage     = helper.getParentNodeSet(setStorage);
          List listNodesStorage   = new ArrayList(setNodesStorage);
          // Going from storage managers to parent nodes through a Set means a node with several
          // storage managers yields at most one entry, so it gets one row.
          Collections.sort(listNodesStorage,
                           new JMXHelper.ObjectNameComparator("nodeId"));

          // one table row per storage-enabled node
          for (int i=0; i<listNodesStorage.size(); i++)
          {
            ObjectName node = (ObjectName)listNodesStorage.get(i);

      // The three cells follow the three header columns, with address and port sharing the middle
      // cell, joined by fragment 3's colon.
      out.write(__oracle_jsp_text[1]);
      out.print(server.getAttribute(node, "Id"));
      out.write(__oracle_jsp_text[2]);
      out.print(server.getAttribute(node, "UnicastAddress"));
      out.write(__oracle_jsp_text[3]);
      out.print(server.getAttribute(node, "UnicastPort"));
      out.write(__oracle_jsp_text[4]);
      out.print(server.getAttribute(node, "MachineId"));
      out.write(__oracle_jsp_text[5]);
          }
        }
        catch (Exception ex)
        {
          // A failure here ends the row loop, but the rows already written stay in the output, and
          // the table is closed below.
          System.err.println(ex);
        }

      // Written whether or not the JMX lookups failed, so the table markup is always closed.
      out.write(__oracle_jsp_text[6]);
    }
    catch( Throwable e )
    {
      // Other failures clear the buffered output before the container's error handling runs.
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
 * Holds seven static HTML pieces. Index 0 is the table header, indexes 1 to 5 frame each row, and
 * index 6 closes the table.
 */
private static final char __oracle_jsp_text[][] = new char[7][];

  static {
    try {
    __oracle_jsp_text[0] = "\n\n\n<table class=\"double\">\n    <thead>Cache Servers (i.e. LocalStorage is <b>enabled</b>)</thead>\n    <tr>\n        <td class=\"header\">Node Id</td>\n        <td class=\"header\">Unicast Identifier</td>\n        <td class=\"header\">Machine Id</td>\n    </tr>\n\n    ".toCharArray();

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
