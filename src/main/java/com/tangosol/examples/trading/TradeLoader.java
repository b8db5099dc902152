package com.tangosol.examples.trading;

import com.tangosol.net.CacheFactory;
import com.tangosol.net.NamedCache;
import com.tangosol.util.Base;
import com.tangosol.util.extractor.ReflectionExtractor;

import java.util.ArrayList;
import java.util.List;

/**
* TradeLoader preloads the cache with the 100k random trades and reports
* how long the load took.
*/
public class TradeLoader
        extends Base
    {


    // ----- main method ---------------------------------------------------

    public static void main(String[] args)
        {
        long lTime = new TradeLoader().loadTrades(NUM_OF_TRADES);
        out("Load Time: " + lTime + " ms");
        }


    // ----- operations --------------------------------------------------

    public long loadTrades(int nNumOfTrades)
        {
        String sCache = "demo";

        // create a new NamedCache
        NamedCache cache = CacheFactory.getCache(sCache);

        out("<Adding Indexes>");
        // Indexes are added before the load; true makes them ordered, so range queries on symbol
        // and price can use them.
        cache.addIndex(new ReflectionExtractor("getSymbol"), true, null);
        cache.addIndex(new ReflectionExtractor("getPrice"),  true, null);

        // create a list of ids to use for loading the cache
        List listKeys = new ArrayList();
        for (int i = 0; i < nNumOfTrades; i++)
            {
            // Keys are Integers 0 to n-1 because the trading store casts each key to Integer.
            listKeys.add(new Integer(i));
            }
        
        // Only the getAll call is timed, and its result is discarded.
        long lStart = System.currentTimeMillis();
        cache.getAll(listKeys);
        return System.currentTimeMillis() - lStart;
        }


    // ----- data members -------------------------------------------------

    private static final int NUM_OF_TRADES = 100000;
    }
