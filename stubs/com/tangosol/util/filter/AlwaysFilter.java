/*
 * Stand-in for the data grid library's AlwaysFilter: every value passes.
 */
package com.tangosol.util.filter;

import com.tangosol.util.Filter;

public class AlwaysFilter
        implements Filter
    {
    public boolean evaluate(Object oValue)
        {
        return true;
        }
    }
