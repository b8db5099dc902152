/*
 * Stand-in for the data grid library's EqualsFilter: a value passes when what the named method
 * returns equals the given value.
 */
package com.tangosol.util.filter;

import com.tangosol.util.Filter;
import com.tangosol.util.ValueExtractor;
import com.tangosol.util.extractor.ReflectionExtractor;

import java.util.Objects;

public class EqualsFilter
        implements Filter
    {
    public EqualsFilter(String sMethod, Object oValue)
        {
        m_extractor = new ReflectionExtractor(sMethod);
        m_oValue    = oValue;
        }

    public boolean evaluate(Object oValue)
        {
        return Objects.equals(m_extractor.extract(oValue), m_oValue);
        }

    private final ValueExtractor m_extractor;
    private final Object         m_oValue;
    }
