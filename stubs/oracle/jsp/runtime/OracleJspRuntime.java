/*
 * Stand-in for the web container's JSP runtime helpers.
 */
package oracle.jsp.runtime;

import javax.servlet.jsp.PageContext;

public class OracleJspRuntime
    {
    /**
    * Called at the end of every page before its context is released. This container keeps
    * nothing per page beyond the context, which the factory releases, so there is nothing to do.
    */
    public static void extraHandlePCFinally(PageContext pageContext, boolean fSession)
        {
        }
    }
