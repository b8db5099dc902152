/*
 * Stand-in for the data grid library's ReflectionExtractor: calls a public method with no
 * arguments on the value and reads what it returns.
 */
package com.tangosol.util.extractor;

import com.tangosol.util.ValueExtractor;

public class ReflectionExtractor
        implements ValueExtractor
    {
    public ReflectionExtractor(String sMethod)
        {
        m_sMethod = sMethod;
        }

    public Object extract(Object oValue)
        {
        try
            {
            // A null value throws here; the library's extractor gives null.
            return oValue.getClass().getMethod(m_sMethod).invoke(oValue);
            }
        catch (ReflectiveOperationException e)
            {
            throw new IllegalArgumentException(m_sMethod + " cannot be called on " + oValue, e);
            }
        }

    private final String m_sMethod;
    }
