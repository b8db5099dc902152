/*
 * The start of the web host, standing in for the web container that the pages were compiled for:
 * embedded Jetty with sessions, each page class at its URL, src/main/webapp as static files and
 * js/prototype.js from the Prototype webjar. Usage: PageServer [port], 8080 by default; main
 * returns once the server runs.
 */
package com.orionserver.http;

import com.evermind.server.http.JspFactoryImpl;

import javax.servlet.jsp.JspFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;

public class PageServer
    {
    public static void main(String[] asArg)
            throws Exception
        {
        JspFactory.setDefaultFactory(new JspFactoryImpl());

        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setResourceBase("src/main/webapp");
        for (String[] asPage : PAGES)
            {
            context.addServlet(asPage[1], "/" + asPage[0]);
            }
        ServletHolder holderJs = new ServletHolder(DefaultServlet.class);
        holderJs.setInitParameter("resourceBase",
                Resource.newClassPathResource("/META-INF/resources/webjars/prototype/1.7.3.0").toString());
        holderJs.setInitParameter("pathInfoOnly", "true");
        context.addServlet(holderJs, "/js/*");
        context.addServlet(DefaultServlet.class, "/");

        Server server = new Server(asArg.length > 0 ? Integer.parseInt(asArg[0]) : 8080);
        server.setHandler(context);
        server.start();
        }

    /**
    * Each page's URL and class.
    */
    private static final String[][] PAGES =
        {
        {"clusterinfo.jsp",         "_clusterinfo"},
        {"distinct.jsp",            "_distinct"},
        {"graph.jsp",               "_graph"},
        {"index-old.jsp",           "_index_2d_old"},
        {"index_full.jsp",          "_index__full"},
        {"invocablemap.jsp",        "_invocablemap"},
        {"renderclients.jsp",       "_renderclients"},
        {"rendernodesdata.jsp",     "_rendernodesdata"},
        {"rendernodesdata-old.jsp", "_rendernodesdata_2d_old"},
        {"renderservers.jsp",       "_renderservers"},
        {"tradebook.jsp",           "_tradebook"},
        };
    }
