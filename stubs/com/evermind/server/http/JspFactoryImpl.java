/*
 * Stand-in for the web container's JspFactory: gives each page request a PageContextImpl with its
 * own buffered JspCommonExtraWriter, and hands the buffer to the response when it is released.
 */
package com.evermind.server.http;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspApplicationContext;
import javax.servlet.jsp.JspEngineInfo;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

public class JspFactoryImpl
        extends JspFactory
    {
    public PageContext getPageContext(Servlet servlet, ServletRequest request, ServletResponse response,
            String sErrorPage, boolean fSession, int cbBuffer, boolean fAutoFlush)
        {
        // Unlike the JSP API, cbBuffer, fAutoFlush and sErrorPage set nothing here.
        return new PageContextImpl(servlet, (HttpServletRequest) request, response);
        }

    public void releasePageContext(PageContext pageContext)
        {
        try
            {
            pageContext.getOut().flush();
            }
        catch (IOException e)
            {
            throw new UncheckedIOException(e);
            }
        }

    public JspEngineInfo getEngineInfo()
        {
        throw new UnsupportedOperationException();
        }

    public JspApplicationContext getJspApplicationContext(ServletContext context)
        {
        throw new UnsupportedOperationException();
        }
    }
