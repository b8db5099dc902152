/*
 * Stand-in for the web container's page writer. It buffers everything a page writes, its text
 * and its ISO-8859-1 byte fragments alike, in the order written, and hands the buffer to the
 * response when the page is done.
 */
package com.evermind.server.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspWriter;

public class JspCommonExtraWriter
        extends JspWriter
    {
    public JspCommonExtraWriter(ServletResponse response)
        {
        super(UNBOUNDED_BUFFER, false);
        m_response = response;
        }

    /**
    * Write a precompiled fragment, whose bytes are ISO-8859-1 text.
    */
    public void write(byte[] ab)
        {
        m_sb.append(new String(ab, StandardCharsets.ISO_8859_1));
        }

    public void write(char[] ach, int of, int cch)
        {
        m_sb.append(ach, of, cch);
        }

    public void print(boolean f)  { m_sb.append(f); }
    public void print(char ch)    { m_sb.append(ch); }
    public void print(int n)      { m_sb.append(n); }
    public void print(long l)     { m_sb.append(l); }
    public void print(float fl)   { m_sb.append(fl); }
    public void print(double d)   { m_sb.append(d); }
    public void print(char[] ach) { m_sb.append(ach); }
    public void print(String s)   { m_sb.append(s); }
    public void print(Object o)   { m_sb.append(o); }

    public void newLine()           { m_sb.append('\n'); }
    public void println()           { newLine(); }
    public void println(boolean f)  { print(f);   newLine(); }
    public void println(char ch)    { print(ch);  newLine(); }
    public void println(int n)      { print(n);   newLine(); }
    public void println(long l)     { print(l);   newLine(); }
    public void println(float fl)   { print(fl);  newLine(); }
    public void println(double d)   { print(d);   newLine(); }
    public void println(char[] ach) { print(ach); newLine(); }
    public void println(String s)   { print(s);   newLine(); }
    public void println(Object o)   { print(o);   newLine(); }

    /**
    * Drop what is buffered.
    */
    public void clear()
        {
        // A JspWriter under the JSP API throws IOException on clear() once its buffer has been
        // flushed; this one always succeeds.
        m_sb.setLength(0);
        }

    public void clearBuffer()
        {
        clear();
        }

    /**
    * Hand what is buffered to the response. The response is not committed here, so a page that
    * fails after it can still be answered with an error status.
    */
    public void flush()
            throws IOException
        {
        if (m_sb.length() > 0)
            {
            m_response.getWriter().write(m_sb.toString());
            clear();
            }
        }

    public void close()
            throws IOException
        {
        flush();
        }

    public int getRemaining()
        {
        return Integer.MAX_VALUE;
        }

    private final ServletResponse m_response;
    private final StringBuilder   m_sb = new StringBuilder();
    }
