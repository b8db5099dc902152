package com.tangosol.examples.trading;

import com.tangosol.examples.data.Trade;
import com.tangosol.net.cache.AbstractCacheStore;
import com.tangosol.util.SafeHashMap;

import java.util.Map;

/**
* This is a simple non-transactional CacheStore implementation for Trade
* objects.
* <p>
* Not intended as part of a production system!
* <p>
* The store keeps its entries in a local map and uses it to answer
* calls; missing trades are generated at random on load.
*/
public class DummyTradingCacheStore
        extends AbstractCacheStore
    {
    // ----- CacheStore interface -------------------------------------------

    /**
    * Write the corresponding entry to the map storage.
    *
    * @param oKey    the key of the cache entry
    * @param oTrade  the value of the cache entry
    */
    public void store(Object oKey, Object oTrade)
        {
        m_mapStorage.put(oKey, oTrade);
        }

    /**
    * Erase the corresponding entry from the map storage.
    *
    * @param oKey  the key of the cache entry
    */
    public void erase(Object oKey)
        {
        m_mapStorage.remove(oKey);
        }

    /**
    * Load the value from the storage for the specified key, creating and
    * storing a random trade if there is none yet.
    *
    * @param oKey  the key of the cache entry
    *
    * @return the value of the cache entry
    */
    public Object load(Object oKey)
        {
        Map    map   = m_mapStorage;
        // Unlocked read first, so keys already present are returned without taking the map's
        // monitor.
        Object trade = map.get(oKey);
        if (trade == null)
            {
            // make sure that there was no other thread that looked for the trade
            synchronized (map)
                {
                // Re-check under the lock, since another thread may have created the trade after
                // the unlocked get. containsKey rather than a null test keeps a key stored with a
                // null value from being regenerated.
                if (map.containsKey(oKey))
                    {
                    trade = map.get(oKey);
                    }
                else
                    {
                    // emulating a database call
                    trade = Trade.makeRandomTrade((Integer) oKey);
                    // Keep the generated trade so later loads of this key return the same object.
                    // Keys must be Integers or the cast above throws.
                    map.put(oKey, trade);
                    }
                }
            }
        return trade;
        }


    // ----- data members ---------------------------------------------------

    /**
    * The cache storage implementation.
    */
    protected Map m_mapStorage = new SafeHashMap();
    }
