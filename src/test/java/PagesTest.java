/*
 * Tests each page served by PageServer end to end, against a grid that one request to
 * rendernodesdata.jsp loads in startWithTrades. get fetches a body and requires status 200. match,
 * value and rows pull figures out with regexes, which are then compared with values computed
 * straight from the "demo" cache (countBySymbol, sumOfPrices) or from this JVM (maxMemoryMB).
 * startServer sets s_nPort and request reads it. EmptyGridTest reuses startServer, get, match and
 * value.
 */
import com.orionserver.http.PageServer;
import com.tangosol.examples.data.Trade;
import com.tangosol.examples.jmx.JMXHelper;
import com.tangosol.net.CacheFactory;

import java.lang.management.ManagementFactory;
import java.net.CookieManager;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
* Each page served by the web host over a grid that a first request of
* rendernodesdata.jsp has loaded.
*/
class PagesTest
    {
    @BeforeAll
    static void startWithTrades() throws Exception
        {
        // This single request fills the cache; every test below expects 100000 trades.
        s_client = startServer();
        get(s_client, "rendernodesdata.jsp");
        }

    @Test
    void clusterInfoShowsStorageNodesMemoryAndObjects() throws Exception
        {
        String s = get(s_client, "clusterinfo.jsp");
        // Exactly one storage node: the test JVM itself.
        assertEquals("1", value(s, "Storage Nodes:"));
        // The label is a regex, hence the escaped parentheses; the expected figure is this JVM's
        // max heap in whole MB.
        assertEquals(String.valueOf(maxMemoryMB()), value(s, "Cluster Memory \\(MB\\):"));
        assertEquals("100000", value(s, "Data Grid Objects:"));
        }

    @Test
    void graphDrawsColumnChart() throws Exception
        {
        String s = get(s_client, "graph.jsp");
        assertTrue(s.contains("<title>Column Chart</title>"));
        // The chart must contain bars of exactly these two heights.
        assertTrue(s.contains("height:86;") && s.contains("height:161;"));
        }

    @Test
    void indexOldPollsPagesThatAnswer() throws Exception
        {
        String s = get(s_client, "index-old.jsp");
        assertTrue(s.contains("\"rendernodesdata.jsp\"") && s.contains("\"invocablemap.jsp\""));
        // Script, stylesheet and image are served by the same host as the pages.
        assertTrue(get(s_client, "js/prototype.js").contains("Ajax.PeriodicalUpdater"));
        assertTrue(get(s_client, "layout.css").contains(".boldred"));
        get(s_client, "images/tangosol_coherence_demo_banner.png");
        assertTrue(get(s_client, "rendernodesdata.jsp").contains("Coherence Data Grid Distribution:"));
        assertTrue(get(s_client, "invocablemap.jsp").contains("Coherence Data Grid Aggregations:"));
        }

    @Test
    void indexFullShowsNodesAndMemory() throws Exception
        {
        // Groups capture node count, total, used and free memory in that order.
        Matcher m = Pattern.compile("Nodes in the cluster: (\\d+)<br>\\s*Memory: Total: (\\d+) Used: (\\d+) Free: (\\d+)")
                .matcher(get(s_client, "index_full.jsp"));
        assertTrue(m.find());
        assertEquals(1, Integer.parseInt(m.group(1)));
        long lTotal = Long.parseLong(m.group(2));
        assertEquals(maxMemoryMB(), lTotal);
        // Used plus free must equal total exactly.
        assertEquals(lTotal, Long.parseLong(m.group(3)) + Long.parseLong(m.group(4)));
        }

    @Test
    void invocableMapCountsSumsAndKeepsHistory() throws Exception
        {
        String s = get(s_client, "invocablemap.jsp");
        // Builds a symbol-to-count map from the rows, so comparing whole maps fails on a missing,
        // extra or miscounted symbol.
        Map mapCount = rows(s, "<td class=\"content\"><b>(\\w+)</b></td>\\s*<td class=\"content\"><b>(\\d+)</b>");
        assertEquals(countBySymbol(), mapCount);
        assertEquals("100000", match(s, "TOTAL</font></td>\\s*<td class=\"header\"><font class=\"boldred\">(\\d+)<"));
        assertEquals("100000", match(s, "ALL (\\d+)</font>"));
        // The page's dollar sum is compared with the cache's sum within 1e-3, allowing for the
        // printed decimals.
        assertEquals(sumOfPrices(), Double.parseDouble(match(s, "result of\\s*<font class=\"boldred\">\\$([^<]+)<")), 1e-3);

        // Each request adds one history bar, counted by its red background color.
        int cBars = bars(s);
        assertEquals(cBars + 1, bars(get(s_client, "invocablemap.jsp")));
        }

    @Test
    void renderNodesDataOldShowsTheNodesShare() throws Exception
        {
        String s = get(s_client, "rendernodesdata-old.jsp");
        assertEquals("1", match(s, "<tr>\\s*<td class=\"content\">(\\d+)</td>"));
        // The address cell ends with " : ", which the regex excludes from the captured address.
        assertEquals(InetAddress.getLocalHost().getHostAddress(), match(s, "<td class=\"content\">([^<]+) : </td>"));
        assertEquals("100000", match(s, "<td class=\"content\">\\s+(\\d+)\\s*</td>"));
        assertEquals("100.0", match(s, "&nbsp;&nbsp;([\\d.]+)%"));
        }

    @Test
    void renderServersShowsTheStorageNode() throws Exception
        {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        // Node 1's own MBean supplies the expected port and machine id.
        ObjectName  node   = new ObjectName(JMXHelper.DOMAIN + ":type=Node,nodeId=1");
        String      s      = get(s_client, "renderservers.jsp");
        // The expected text repeats the fragments exactly, including the newline and colon between
        // address and port.
        assertTrue(s.contains("<td class=\"content\">1</td>\n        <td class=\"content\">"
                + InetAddress.getLocalHost().getHostAddress() + "\n            :" + server.getAttribute(node, "UnicastPort")
                + "</td>\n        <td class=\"content\">" + server.getAttribute(node, "MachineId") + "</td>"));
        }

    @Test
    void renderClientsListsNoNodeWithoutStorage() throws Exception
        {
        String s = get(s_client, "renderclients.jsp");
        assertTrue(s.contains("LocalStorage is <b>disabled</b>"));
        // With no content cell there are no rows: the only node runs storage.
        assertTrue(!s.contains("class=\"content\""));
        }

    @Test
    void distinctCountsEachSymbol() throws Exception
        {
        String s = get(s_client, "distinct.jsp");
        assertEquals(countBySymbol(), rows(s, "<td class=\"content\"><b>(\\w+)</b></td>\\s*<td class=\"content\"><b>(\\d+)</b>"));
        assertEquals("100000", match(s, "TOTAL</font></td>\\s*<td class=\"header\"><font class=\"boldred\">(\\d+)<"));
        }

    @Test
    void tradeBookCountsAndRaisesOnePriceBy137() throws Exception
        {
        // The sums are read right before and after the page, whose one change is a single price
        // raised by 137.
        double dBefore = sumOfPrices();
        String s       = get(s_client, "tradebook.jsp");
        double dAfter  = sumOfPrices();
        assertEquals(137.0, dAfter - dBefore, 1e-3);

        assertEquals(countBySymbol(), rows(s, "symbol=\\w+\">(\\w+)</a></b></td>\\s*<td class=\"content\"><b>(\\d+)</b>"));
        assertEquals("100000", match(s, "class=\"boldred\">(\\d+)</font></td>\\s*</tr>\\s*</table>\\s*<!-- END Distinct"));
        assertEquals("100000", match(s, "boldgrey\">(\\d+) Trades: "));
        // The page shows whole dollars, so a delta of 1 covers rounding of the sum.
        assertEquals((int) dAfter, Integer.parseInt(match(s, "boldred\">\\$(\\d+)<")), 1);
        }


    // ----- helpers --------------------------------------------------------

    /**
    * Start the web host on a free port.
    *
    * @return a client that keeps its session cookie
    */
    static HttpClient startServer() throws Exception
        {
        // Port 0 lets the system pick a free port; the socket is closed when the try ends so
        // PageServer can bind that port.
        try (ServerSocket socket = new ServerSocket(0))
            {
            s_nPort = socket.getLocalPort();
            }
        PageServer.main(new String[] {String.valueOf(s_nPort)});
        // The CookieManager keeps the session cookie, so all requests from one client share one
        // session.
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        }

    static HttpResponse<String> request(HttpClient client, String sPath) throws Exception
        {
        return client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + s_nPort + "/" + sPath)).build(),
                HttpResponse.BodyHandlers.ofString());
        }

    static String get(HttpClient client, String sPath) throws Exception
        {
        HttpResponse<String> response = request(client, sPath);
        // The path is the failure message, naming the page that did not answer 200.
        assertEquals(200, response.statusCode(), sPath);
        return response.body();
        }

    static String match(String s, String sRegex)
        {
        Matcher m = Pattern.compile(sRegex).matcher(s);
        // Only the first match is used; no match fails with the regex as the message.
        assertTrue(m.find(), sRegex);
        return m.group(1);
        }

    /**
    * @return the value in the boldred cell beside the header cell of that label
    */
    static String value(String s, String sLabel)
        {
        // For "Storage Nodes:" the regex matches the label cell followed by a content cell with a
        // boldred font and captures up to the next '<', e.g. "1".
        return match(s, sLabel + "</td>\\s*<td class=\"content\">\\s*<font class=\"boldred\">([^<]+)<");
        }

    private static Map rows(String s, String sRegex)
        {
        Map     map = new HashMap();
        Matcher m   = Pattern.compile(sRegex).matcher(s);
        while (m.find())
            {
            // If a symbol matched twice, the later count would replace the earlier one.
            map.put(m.group(1), Integer.valueOf(m.group(2)));
            }
        return map;
        }

    private static int bars(String s)
        {
        // Splitting on the color gives one more piece than occurrences, e.g. 3 bars give 4 pieces;
        // trailing empty pieces are dropped by split, so a color at the very end would not be
        // counted.
        return s.split("background-color:#C70A26").length - 1;
        }

    private static long maxMemoryMB()
        {
        // Integer division, e.g. 4294967296 bytes give 4096.
        return Runtime.getRuntime().maxMemory() / (1024 * 1024);
        }

    private static List trades()
        {
        // A list copy of the cache values, so the sums iterate a fixed snapshot.
        return new ArrayList(CacheFactory.getCache("demo").values());
        }

    private static Map countBySymbol()
        {
        Map map = new HashMap();
        for (Object o : trades())
            {
            // merge puts 1 for a new symbol and otherwise adds 1 to its count.
            map.merge(((Trade) o).getSymbol(), 1, (a, b) -> (Integer) a + (Integer) b);
            }
        return map;
        }

    private static double sumOfPrices()
        {
        double d = 0;
        for (Object o : trades())
            {
            d += ((Trade) o).getPrice();
            }
        return d;
        }

    private static HttpClient s_client;
    private static int        s_nPort;
    }
