/*
 * Stand-in for the data grid library's SafeHashMap: a hash map that many threads may use at once
 * and that keeps null values. Each call holds the map's monitor, so whoever synchronizes on the
 * map sees it unchanged.
 */
package com.tangosol.util;

import java.util.HashMap;

public class SafeHashMap
        extends HashMap
    {
    public synchronized Object get(Object oKey)
        {
        return super.get(oKey);
        }

    public synchronized boolean containsKey(Object oKey)
        {
        return super.containsKey(oKey);
        }

    public synchronized Object put(Object oKey, Object oValue)
        {
        return super.put(oKey, oValue);
        }

    public synchronized Object remove(Object oKey)
        {
        return super.remove(oKey);
        }

    public synchronized int size()
        {
        return super.size();
        }
    }
