/*
 * Stand-in for the data grid library's AbstractCacheStore: the storage behind a cache, which the
 * cache reads from on a miss and writes to on every change.
 */
package com.tangosol.net.cache;

public abstract class AbstractCacheStore
    {
    /**
    * @return the value of the key in the storage, or null if it has none
    */
    public abstract Object load(Object oKey);

    public abstract void store(Object oKey, Object oValue);

    public abstract void erase(Object oKey);
    }
