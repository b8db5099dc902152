/*
 * Stand-in for the data grid library's DistinctValues aggregator: the Set of what the named
 * method returns over the values selected.
 */
package com.tangosol.util.aggregator;

import com.tangosol.util.Aggregator;
import com.tangosol.util.ValueExtractor;
import com.tangosol.util.extractor.ReflectionExtractor;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DistinctValues
        implements Aggregator
    {
    public DistinctValues(String sMethod)
        {
        m_extractor = new ReflectionExtractor(sMethod);
        }

    public Object aggregate(Collection colValues)
        {
        Set set = new HashSet();
        for (Iterator iter = colValues.iterator(); iter.hasNext(); )
            {
            set.add(m_extractor.extract(iter.next()));
            }
        return set;
        }

    private final ValueExtractor m_extractor;
    }
