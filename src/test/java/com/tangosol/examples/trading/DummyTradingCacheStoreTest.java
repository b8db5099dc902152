/*
 * Tests DummyTradingCacheStore through load, store and erase and its m_mapStorage field. A key
 * that was never stored loads a trade once and then the same instance, store and erase change the
 * map, and a null stored for a key is loaded back as null.
 */
package com.tangosol.examples.trading;

import com.tangosol.examples.data.Trade;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DummyTradingCacheStoreTest
    {
    @Test
    void aKeyLoadsTheSameTradeEachTime()
        {
        DummyTradingCacheStore store = new DummyTradingCacheStore();
        // Key 5 was never stored, so this load must produce a Trade by itself.
        Object trade = store.load(Integer.valueOf(5));
        assertTrue(trade instanceof Trade);
        // assertSame checks identity: the second load returns the instance kept from the first,
        // not a new random trade.
        assertSame(trade, store.load(Integer.valueOf(5)));
        assertSame(trade, store.m_mapStorage.get(Integer.valueOf(5)));
        }

    @Test
    void storeAndEraseReachTheMap()
        {
        DummyTradingCacheStore store = new DummyTradingCacheStore();
        Trade trade = Trade.makeRandomTrade(Integer.valueOf(7));
        store.store(Integer.valueOf(7), trade);
        assertSame(trade, store.load(Integer.valueOf(7)));
        store.erase(Integer.valueOf(7));
        // erase must remove the key, not just map it to null.
        assertFalse(store.m_mapStorage.containsKey(Integer.valueOf(7)));
        }

    @Test
    void aKeyStoredWithNullIsNotRegenerated()
        {
        DummyTradingCacheStore store = new DummyTradingCacheStore();
        store.store(Integer.valueOf(3), null);
        // A key stored with null loads as null, not as a freshly made trade.
        assertNull(store.load(Integer.valueOf(3)));
        }
    }
