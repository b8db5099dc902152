/*
 * Stand-in for the data grid library's aggregators: a computation over the values that a query
 * selects.
 */
package com.tangosol.util;

import java.util.Collection;

public interface Aggregator
    {
    /**
    * @return the result over the given cache values
    */
    public Object aggregate(Collection colValues);
    }
