/*
 * Tests the pages against a newly started host whose cache holds no trades yet. The tests run in
 * @Order sequence because the first request loads the trades, and the second test clears the cache
 * to see a page refill it.
 */
import com.tangosol.net.CacheFactory;

import java.net.InetAddress;
import java.net.http.HttpClient;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
* The web host over a grid that holds no trades yet.
*/
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EmptyGridTest
    {
    @BeforeAll
    static void start() throws Exception
        {
        // startServer records the port in PagesTest's static field, which PagesTest.get reads for
        // every request made here.
        s_client = PagesTest.startServer();
        }

    @Test
    @Order(1)
    void renderNodesDataLoadsTheTradesAndShowsTheNode() throws Exception
        {
        String s = PagesTest.get(s_client, "rendernodesdata.jsp");
        // 100000 objects after this first request show that rendernodesdata.jsp itself loads the
        // trades.
        assertEquals("100000", PagesTest.value(s, "Data Grid Objects:"));
        assertEquals(InetAddress.getLocalHost().getHostName(),
                PagesTest.match(s, "<td class=\"header\" colspan=\"4\">\\s*(\\S+)\\s*</td>"));
        // One row with a numeric node id beside a count of 100000, the whole cache on this single
        // node.
        assertTrue(s.matches("(?s).*<td class=\"content\">\\d+</td>\\s*<td class=\"content\">100000</td>.*"));
        // the share of the loaded cache, not of the empty one
        assertEquals("100.0", PagesTest.match(s, "&nbsp;&nbsp;([^\\s]+)\\s*%"));
        }

    @Test
    @Order(2)
    void tradeBookOnEmptyCacheLoadsTheTrades() throws Exception
        {
        // Emptying the cache first means the later size of 100000 can only come from tradebook.jsp
        // reloading it.
        CacheFactory.getCache("demo").clear();
        String s = PagesTest.get(s_client, "tradebook.jsp");
        assertTrue(s.contains("Distinct Trades by Symbol"));
        assertEquals(100000, CacheFactory.getCache("demo").size());
        }

    private static HttpClient s_client;
    }
