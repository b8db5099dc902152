package com.tangosol.examples.jmx;

import java.lang.management.ManagementFactory;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
* JMXHelper looks up the data grid's MBeans in the platform MBeanServer:
* the cluster, its nodes, their storage managers and caches, and reads
* their attributes.
*/
public class JMXHelper
    {
    // ----- accessors ------------------------------------------------------

    /**
    * @return the MBeanServer that the grid registers its MBeans with
    */
    public MBeanServer getServer()
        {
        // Every lookup and attribute read in this class goes through the platform MBeanServer.
        return ManagementFactory.getPlatformMBeanServer();
        }


    // ----- operations -----------------------------------------------------

    /**
    * Get the name of the cluster MBean.
    *
    * @param sDomain  the domain of the grid's MBeans, null for the default
    *
    * @return the name of the cluster MBean
    */
    public ObjectName getClusterObjectName(String sDomain)
        {
        // With null, this gives "DataGrid:type=Cluster".
        return makeName((sDomain == null ? DOMAIN : sDomain) + ":type=Cluster");
        }

    /**
    * @param cluster  the name of the cluster MBean
    *
    * @return the names of all node MBeans of that cluster
    */
    public Set getNodeSet(ObjectName cluster)
        {
        // The domain is taken from the cluster name, not from DOMAIN. The trailing ",*" matches
        // node MBeans whatever their other keys.
        return query(cluster.getDomain() + ":type=Node,*");
        }

    /**
    * @param sService  the service name, or null for every service
    *
    * @return the names of the storage manager MBeans of that service
    */
    public Set getStorageManagerSet(String sService)
        {
        // Always queries DOMAIN. With null this is "DataGrid:type=StorageManager,*", which matches
        // the managers of every service.
        return query(DOMAIN + ":type=StorageManager"
                + (sService == null ? "" : ",service=" + sService) + ",*");
        }

    /**
    * @param name  the name of an MBean of a node
    *
    * @return the name of the MBean of the node with the same nodeId
    */
    public ObjectName getParentNode(ObjectName name)
        {
        // Only the domain and nodeId are kept, so MBeans on the same node map to the same node
        // name.
        return makeName(name.getDomain() + ":type=Node,nodeId=" + name.getKeyProperty("nodeId"));
        }

    /**
    * @param setNames  names of MBeans of nodes
    *
    * @return the names of their node MBeans, each node once
    */
    public Set getParentNodeSet(Set setNames)
        {
        // A set, so a node with several storage managers appears once. ObjectName equality is by
        // canonical name, so key order does not matter.
        Set setNodes = new HashSet();
        for (Iterator iter = setNames.iterator(); iter.hasNext(); )
            {
            setNodes.add(getParentNode((ObjectName) iter.next()));
            }
        return setNodes;
        }

    /**
    * @param sService  the service name, or null for every service
    * @param sCache    the cache name
    * @param fBack     TRUE for the back tier, FALSE for the front tier,
    *                  null for both
    *
    * @return the names of that cache's MBeans, one per node and tier
    */
    public Set getCacheSet(String sService, String sCache, Boolean fBack)
        {
        // For example, ("demo", TRUE) gives "DataGrid:type=Cache,name=demo,tier=back,*".
        return query(DOMAIN + ":type=Cache,name=" + sCache
                + (sService == null ? "" : ",service=" + sService)
                + (fBack == null ? "" : fBack.booleanValue() ? ",tier=back" : ",tier=front") + ",*");
        }

    /**
    * @param setNames    MBean names
    * @param sAttribute  the attribute to read
    *
    * @return a map of each name to the value of its attribute
    */
    public Map getAttributeAll(Set setNames, String sAttribute)
        {
        Map map = new HashMap();
        // The first read that fails aborts the whole map, and no partial map is returned.
        try
            {
            for (Iterator iter = setNames.iterator(); iter.hasNext(); )
                {
                ObjectName name = (ObjectName) iter.next();
                map.put(name, getServer().getAttribute(name, sAttribute));
                }
            }
        catch (Exception e)
            {
            throw new IllegalStateException("cannot read " + sAttribute, e);
            }
        return map;
        }


    // ----- helpers --------------------------------------------------------

    private Set query(String sPattern)
        {
        // A null query expression keeps every name that matches the pattern. If nothing matches,
        // the set is empty.
        return getServer().queryNames(makeName(sPattern), null);
        }

    private static ObjectName makeName(String sName)
        {
        try
            {
            return new ObjectName(sName);
            }
        catch (Exception e)
            {
            // A malformed pattern surfaces as IllegalArgumentException, with the pattern as its
            // message.
            throw new IllegalArgumentException(sName, e);
            }
        }


    // ----- inner class: ObjectNameComparator ------------------------------

    /**
    * Orders MBean names by a key property: as numbers where both values
    * are numbers, so that node 10 comes after node 9, else as strings.
    */
    public static class ObjectNameComparator
            implements Comparator
        {
        public ObjectNameComparator(String sKeyProperty)
            {
            m_sKeyProperty = sKeyProperty;
            }

        public int compare(Object o1, Object o2)
            {
            // A missing key property becomes the string "null".
            String s1 = String.valueOf(((ObjectName) o1).getKeyProperty(m_sKeyProperty));
            String s2 = String.valueOf(((ObjectName) o2).getKeyProperty(m_sKeyProperty));
            try
                {
                // Numbers compare by value: "9" before "10", which as strings would sort the other
                // way.
                return Long.compare(Long.parseLong(s1), Long.parseLong(s2));
                }
            catch (NumberFormatException e)
                {
                return s1.compareTo(s2);
                }
            }

        private final String m_sKeyProperty;
        }


    // ----- constants ------------------------------------------------------

    /**
    * The domain that the grid registers its MBeans in.
    */
    public static final String DOMAIN = "DataGrid";
    }
