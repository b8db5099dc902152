/*
 * Stand-in for the web container's base class of precompiled JSP pages: a servlet whose requests
 * go to the page's _jspService.
 */
package com.orionserver.http;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.HttpJspPage;

public abstract class OrionHttpJspPage
        extends HttpServlet
        implements HttpJspPage
    {
    /**
     * Never called: init here is HttpServlet's, unlike JSP pages.
     */
    public void jspInit()
        {
        }

    public void jspDestroy()
        {
        }

    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
        {
        _jspService(request, response);
        }
    }
