/*
 * Stand-in for the data grid library's Filter: the test a query applies to each cache value.
 */
package com.tangosol.util;

public interface Filter
    {
    /**
    * @return true if the value passes this filter
    */
    public boolean evaluate(Object oValue);
    }
