/*
 * Stand-in for the data grid library's LongSum aggregator: the sum, as a Long, of the numbers
 * that the extractor reads from the values selected.
 */
package com.tangosol.util.aggregator;

import com.tangosol.util.Aggregator;
import com.tangosol.util.ValueExtractor;

import java.util.Collection;
import java.util.Iterator;

public class LongSum
        implements Aggregator
    {
    public LongSum(ValueExtractor extractor)
        {
        m_extractor = extractor;
        }

    public Object aggregate(Collection colValues)
        {
        // Empty input gives 0; the library's LongSum gives null.
        long lSum = 0L;
        for (Iterator iter = colValues.iterator(); iter.hasNext(); )
            {
            lSum += ((Number) m_extractor.extract(iter.next())).longValue();
            }
        return Long.valueOf(lSum);
        }

    private final ValueExtractor m_extractor;
    }
