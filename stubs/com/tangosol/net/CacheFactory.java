/*
 * Stand-in for the data grid library's CacheFactory. The real grid spans machines; this one is a
 * single member inside this JVM that holds every cache itself. Which cache store a cache reads and
 * writes through is set in caches.properties on the classpath. The member and each cache publish
 * their management attributes as MBeans of the platform MBeanServer, in the domain "DataGrid".
 */
package com.tangosol.net;

import com.tangosol.net.cache.AbstractCacheStore;
import com.tangosol.net.cache.BackingMap;
import com.tangosol.net.cache.WrapperNamedCache;

import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class CacheFactory
    {
    /**
    * Start this JVM's member of the grid, unless it runs already.
    */
    public static synchronized void ensureCluster()
        {
        if (s_IId != null)
            {
            return;
            }
        try
            {
            InetAddress    addr    = InetAddress.getLocalHost();
            DatagramSocket socket  = new DatagramSocket(0, addr);
            byte[]         abAddr  = addr.getAddress();
            // Here a member's id is the number of Node MBeans already in this JVM's platform
            // MBeanServer plus one, so the first member is 1, whereas in the real grid the cluster
            // assigns ids as members join.
            Integer        IId     = SERVER.queryNames(new ObjectName(DOMAIN + ":type=Node,*"), null).size() + 1;
            Runtime        runtime = Runtime.getRuntime();
            Map            mapNode = new HashMap();

            mapNode.put("Id",                (Supplier) () -> IId);
            mapNode.put("MachineName",       (Supplier) addr::getHostName);
            mapNode.put("MachineId",         (Supplier) () -> (abAddr[abAddr.length - 2] & 0xFF) << 8 | abAddr[abAddr.length - 1] & 0xFF);
            mapNode.put("UnicastAddress",    (Supplier) () -> socket.getLocalAddress().getHostAddress());
            mapNode.put("UnicastPort",       (Supplier) socket::getLocalPort);
            mapNode.put("MemoryMaxMB",       (Supplier) () -> (int) (runtime.maxMemory() / MB));
            mapNode.put("MemoryAvailableMB", (Supplier) () ->
                    (int) ((runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / MB));

            // The Cluster MBean, like each StorageManager MBean below, carries no attributes here,
            // so reading any attribute of it throws AttributeNotFoundException.
            register("type=Cluster", new HashMap());
            register("type=Node,nodeId=" + IId, mapNode);
            s_IId = IId;
            }
        catch (Exception e)
            {
            throw new IllegalStateException("the grid member cannot start", e);
            }
        }

    /**
    * @return the cache of that name, the same for the same name each time
    */
    public static synchronized NamedCache getCache(String sName)
        {
        ensureCluster();
        NamedCache cache = (NamedCache) s_mapCache.get(sName);
        if (cache == null)
            {
            String sStore = SETTINGS.getProperty(sName);
            try
                {
                cache = new WrapperNamedCache(new BackingMap(sStore == null ? null
                        : (AbstractCacheStore) Class.forName(sStore).getConstructor().newInstance()), sName);
                }
            catch (ReflectiveOperationException e)
                {
                throw new IllegalStateException("the store of cache " + sName + " cannot be made", e);
                }
            s_mapCache.put(sName, cache);

            String sNode    = ",nodeId=" + s_IId;
            Map    mapCache = new HashMap();
            mapCache.put("Size", (Supplier) cache::size);
            register("type=StorageManager,service=" + SERVICE + ",cache=" + sName + sNode, new HashMap());
            register("type=Cache,service=" + SERVICE + ",name=" + sName + sNode + ",tier=back", mapCache);
            }
        return cache;
        }

    private static void register(String sKeys, Map mapAttribute)
        {
        try
            {
            SERVER.registerMBean(new Attributes(mapAttribute), new ObjectName(DOMAIN + ":" + sKeys));
            }
        catch (Exception e)
            {
            throw new IllegalStateException("cannot register " + sKeys, e);
            }
        }

    private static Properties loadSettings()
        {
        Properties settings = new Properties();
        try (InputStream in = CacheFactory.class.getResourceAsStream("/caches.properties"))
            {
            if (in != null)
                {
                settings.load(in);
                }
            }
        catch (Exception e)
            {
            throw new IllegalStateException("caches.properties cannot be read", e);
            }
        return settings;
        }

    /**
    * An MBean whose attributes are computed each time they are read.
    */
    private static class Attributes
            implements DynamicMBean
        {
        Attributes(Map mapAttribute)
            {
            m_mapAttribute = mapAttribute;
            }

        public Object getAttribute(String sName)
                throws AttributeNotFoundException
            {
            Supplier supplier = (Supplier) m_mapAttribute.get(sName);
            if (supplier == null)
                {
                throw new AttributeNotFoundException(sName);
                }
            return supplier.get();
            }

        public AttributeList getAttributes(String[] asName)
            {
            throw new UnsupportedOperationException();
            }

        public void setAttribute(Attribute attribute)
            {
            throw new UnsupportedOperationException();
            }

        public AttributeList setAttributes(AttributeList list)
            {
            throw new UnsupportedOperationException();
            }

        public Object invoke(String sAction, Object[] aoParam, String[] asSignature)
            {
            throw new UnsupportedOperationException();
            }

        public MBeanInfo getMBeanInfo()
            {
            // This info lists no attributes, so a JMX console shows none, yet the server hands
            // getAttribute by name straight to this DynamicMBean, so reads by name still work.
            return new MBeanInfo(getClass().getName(), null, null, null, null, null);
            }

        private final Map m_mapAttribute;
        }

    private static final String      DOMAIN   = "DataGrid";
    private static final String      SERVICE  = "DistributedCache";
    private static final long        MB       = 1024L * 1024L;
    private static final MBeanServer SERVER   = ManagementFactory.getPlatformMBeanServer();
    private static final Properties  SETTINGS = loadSettings();

    private static final Map s_mapCache = new HashMap();

    /**
    * The id of this JVM's member, null until it starts.
    */
    private static Integer s_IId;
    }
