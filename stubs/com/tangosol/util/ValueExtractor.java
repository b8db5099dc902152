/*
 * Stand-in for the data grid library's extractors: what a filter, an aggregator or an index reads
 * from a cache value.
 */
package com.tangosol.util;

public interface ValueExtractor
    {
    /**
    * @return the part of the value that this extractor reads
    */
    public Object extract(Object oValue);
    }
