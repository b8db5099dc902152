/*
 * Tests JMXHelper against the platform MBeanServer of the test JVM, with the demo cache started.
 * It covers numeric ordering of node names, mapping a cache MBean back to its node, and the
 * node-minus-storage set difference that renderclients.jsp uses. The last test registers an extra
 * Node MBean for node 2 and unregisters it in finally, so other tests still see only node 1.
 */
package com.tangosol.examples.jmx;

import com.tangosol.net.CacheFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class JMXHelperTest
    {
    @Test
    void comparatorOrdersNodeIdsAsNumbers() throws Exception
        {
        // In string order these would sort as 10, 2, 9.
        List list = new ArrayList(Arrays.asList(node(10), node(9), node(2)));
        Collections.sort(list, new JMXHelper.ObjectNameComparator("nodeId"));
        assertEquals(Arrays.asList(node(2), node(9), node(10)), list);
        }

    @Test
    void cacheMBeanHasItsNodeAsParent() throws Exception
        {
        CacheFactory.getCache("demo");
        JMXHelper helper = new JMXHelper();

        // Back tier only; exactly one MBean because one node holds the cache.
        Set setCache = helper.getCacheSet(null, "demo", Boolean.TRUE);
        assertEquals(1, setCache.size());
        ObjectName node = helper.getParentNode((ObjectName) setCache.iterator().next());
        // The node derived from the cache MBean is the cluster's only node.
        assertEquals(helper.getNodeSet(helper.getClusterObjectName(null)), Collections.singleton(node));
        assertEquals(Collections.singleton(node), helper.getParentNodeSet(helper.getStorageManagerSet(null)));
        // The demo cache has no front-tier MBean.
        assertEquals(Collections.emptySet(), helper.getCacheSet(null, "demo", Boolean.FALSE));
        }

    @Test
    void nodeSetLessStorageNodesIsTheNodesWithoutStorage() throws Exception
        {
        CacheFactory.getCache("demo");
        JMXHelper helper = new JMXHelper();
        // A StandardMBean over an empty Runnable only registers a node name; node 2 has no storage
        // manager, so it must be the one left after the removal.
        helper.getServer().registerMBean(new StandardMBean(() -> {}, Runnable.class), node(2));
        try
            {
            Set setDisabled = new HashSet(helper.getNodeSet(helper.getClusterObjectName(null)));
            setDisabled.removeAll(helper.getParentNodeSet(helper.getStorageManagerSet(null)));
            assertEquals(Collections.singleton(node(2)), setDisabled);
            }
        finally
            {
            // Unregistered even when the assertion fails, so later node queries don't include node
            // 2.
            helper.getServer().unregisterMBean(node(2));
            }
        }

    private static ObjectName node(int nId) throws Exception
        {
        return new ObjectName(JMXHelper.DOMAIN + ":type=Node,nodeId=" + nId);
        }
    }
