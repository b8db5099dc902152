/*
 * Stand-in for the data grid library's Count aggregator: the number of values selected, as an
 * Integer.
 */
package com.tangosol.util.aggregator;

import com.tangosol.util.Aggregator;

import java.util.Collection;

public class Count
        implements Aggregator
    {
    public Object aggregate(Collection colValues)
        {
        return Integer.valueOf(colValues.size());
        }
    }
