/*
 * Runs TradeLoader.main with System.out captured, then checks the printed lines and that the
 * "demo" cache holds 100000 Trade values.
 */
package com.tangosol.examples.trading;

import com.tangosol.examples.data.Trade;
import com.tangosol.net.CacheFactory;
import com.tangosol.net.NamedCache;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TradeLoaderTest
    {
    @Test
    void mainLoadsTheTradesAndPrintsTheLoadTime()
        {
        PrintStream           outOld = System.out;
        ByteArrayOutputStream buf    = new ByteArrayOutputStream();
        // Autoflush, so everything printed reaches the buffer before it is read.
        System.setOut(new PrintStream(buf, true));
        try
            {
            TradeLoader.main(new String[0]);
            }
        finally
            {
            // Restored in finally so a failing main still leaves System.out as it was.
            System.setOut(outOld);
            }
        // (?s) lets .* span lines and \R matches any line break; the output must start with the
        // index line and end with the load time line.
        assertTrue(buf.toString().matches("(?s)<Adding Indexes>\\R.*Load Time: \\d+ ms\\R"), buf.toString());

        NamedCache cache = CacheFactory.getCache("demo");
        assertEquals(100000, cache.size());
        // Key 99999 must hold a Trade.
        assertTrue(cache.get(Integer.valueOf(99999)) instanceof Trade);
        }
    }
