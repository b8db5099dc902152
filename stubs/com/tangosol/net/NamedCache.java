/*
 * Stand-in for the data grid library's NamedCache: a cache of the grid, seen as a Map that can
 * also be queried.
 */
package com.tangosol.net;

import com.tangosol.util.Aggregator;
import com.tangosol.util.Filter;
import com.tangosol.util.ValueExtractor;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;

public interface NamedCache
        extends Map
    {
    /**
    * @return the entries of the given keys that have a value
    */
    public Map getAll(Collection colKeys);

    /**
    * Run the aggregator over the values that pass the filter; a null filter passes all.
    */
    public Object aggregate(Filter filter, Aggregator aggregator);

    public void addIndex(ValueExtractor extractor, boolean fOrdered, Comparator comparator);
    }
