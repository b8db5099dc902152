/*
 * Part of the data grid stand-in: what a cache bound to a cache store holds. A get of a key that
 * it lacks loads the key from the store and keeps it; put and remove write through to the store.
 */
package com.tangosol.net.cache;

import com.tangosol.util.SafeHashMap;

public class CacheStoreMap
        extends SafeHashMap
    {
    public CacheStoreMap(AbstractCacheStore store)
        {
        m_store = store;
        }

    public Object get(Object oKey)
        {
        if (containsKey(oKey))
            {
            return super.get(oKey);
            }
        Object oValue = m_store.load(oKey);
        if (oValue != null)
            {
            super.put(oKey, oValue);
            }
        return oValue;
        }

    public Object put(Object oKey, Object oValue)
        {
        m_store.store(oKey, oValue);
        return super.put(oKey, oValue);
        }

    public Object remove(Object oKey)
        {
        m_store.erase(oKey);
        return super.remove(oKey);
        }

    private final AbstractCacheStore m_store;
    }
