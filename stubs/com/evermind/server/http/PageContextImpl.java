/*
 * Stand-in for the web container's PageContext: what one request of a page sees of its servlet,
 * request, session and writer. Members that no page reaches throw UnsupportedOperationException.
 */
package com.evermind.server.http;

import java.util.Enumeration;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

public class PageContextImpl
        extends PageContext
    {
    public PageContextImpl(Servlet servlet, HttpServletRequest request, ServletResponse response)
        {
        m_servlet  = servlet;
        m_request  = request;
        m_response = response;
        m_out      = new JspCommonExtraWriter(response);
        }

    /**
    * @return the request's session, created if it has none
    */
    public HttpSession getSession()
        {
        return m_request.getSession();
        }

    public Object getPage()
        {
        return m_servlet;
        }

    public ServletRequest getRequest()
        {
        return m_request;
        }

    public ServletResponse getResponse()
        {
        return m_response;
        }

    public ServletConfig getServletConfig()
        {
        return m_servlet.getServletConfig();
        }

    public ServletContext getServletContext()
        {
        return m_request.getServletContext();
        }

    public JspWriter getOut()
        {
        return m_out;
        }

    /**
    * Pass the page's error on to the container, which answers with an error status.
    */
    public void handlePageException(Throwable e)
            throws ServletException
        {
        // Unlike a container's PageContext, this never forwards to an error page: every page error
        // becomes a ServletException for the container to answer.
        throw new ServletException(e);
        }

    public void handlePageException(Exception e)
            throws ServletException
        {
        handlePageException((Throwable) e);
        }

    /**
    * @return the attribute of that name in the request, else in the session, else in the
    *         application, or null
    */
    public Object findAttribute(String sName)
        {
        // Unlike a JSP container's findAttribute, which tries page scope first, this search starts
        // at the request, since this stub keeps no page attributes; getSession(false) avoids
        // creating a session just for the lookup.
        Object      o       = m_request.getAttribute(sName);
        HttpSession session = m_request.getSession(false);
        if (o == null && session != null)
            {
            o = session.getAttribute(sName);
            }
        return o == null ? getServletContext().getAttribute(sName) : o;
        }

    public void initialize(Servlet servlet, ServletRequest request, ServletResponse response,
            String sErrorPage, boolean fSession, int cbBuffer, boolean fAutoFlush)
        {
        throw new UnsupportedOperationException();
        }

    public void release()                                   { throw new UnsupportedOperationException(); }
    public Exception getException()                         { throw new UnsupportedOperationException(); }
    public void forward(String sPath)                       { throw new UnsupportedOperationException(); }
    public void include(String sPath)                       { throw new UnsupportedOperationException(); }
    public void include(String sPath, boolean fFlush)       { throw new UnsupportedOperationException(); }
    public void setAttribute(String sName, Object o)        { throw new UnsupportedOperationException(); }
    public void setAttribute(String sName, Object o, int n) { throw new UnsupportedOperationException(); }
    public Object getAttribute(String sName)                { throw new UnsupportedOperationException(); }
    public Object getAttribute(String sName, int nScope)    { throw new UnsupportedOperationException(); }
    public void removeAttribute(String sName)               { throw new UnsupportedOperationException(); }
    public void removeAttribute(String sName, int nScope)   { throw new UnsupportedOperationException(); }
    public int getAttributesScope(String sName)             { throw new UnsupportedOperationException(); }
    public Enumeration getAttributeNamesInScope(int nScope) { throw new UnsupportedOperationException(); }
    public ExpressionEvaluator getExpressionEvaluator()     { throw new UnsupportedOperationException(); }
    public VariableResolver getVariableResolver()           { throw new UnsupportedOperationException(); }
    public ELContext getELContext()                         { throw new UnsupportedOperationException(); }

    private final Servlet             m_servlet;
    private final HttpServletRequest  m_request;
    private final ServletResponse     m_response;
    private final JspWriter           m_out;
    }
