/*
 * Stand-in for the data grid library's DoubleSum aggregator: the sum, as a Double, of what the
 * named method returns over the values selected.
 */
package com.tangosol.util.aggregator;

import com.tangosol.util.Aggregator;
import com.tangosol.util.ValueExtractor;
import com.tangosol.util.extractor.ReflectionExtractor;

import java.util.Collection;
import java.util.Iterator;

public class DoubleSum
        implements Aggregator
    {
    public DoubleSum(String sMethod)
        {
        m_extractor = new ReflectionExtractor(sMethod);
        }

    public Object aggregate(Collection colValues)
        {
        // Empty input gives 0.0; the library's DoubleSum gives null.
        double dSum = 0.0;
        for (Iterator iter = colValues.iterator(); iter.hasNext(); )
            {
            dSum += ((Number) m_extractor.extract(iter.next())).doubleValue();
            }
        return Double.valueOf(dSum);
        }

    private final ValueExtractor m_extractor;
    }
