/*
 * Stand-in for the data grid library's WrapperNamedCache: a NamedCache over a given Map. Queries
 * scan the map's values.
 */
package com.tangosol.net.cache;

import com.tangosol.net.NamedCache;
import com.tangosol.util.Aggregator;
import com.tangosol.util.Filter;
import com.tangosol.util.ValueExtractor;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WrapperNamedCache
        extends AbstractMap
        implements NamedCache
    {
    public WrapperNamedCache(Map map, String sName)
        {
        // The name is dropped; the library's WrapperNamedCache keeps it as the cache name.
        m_map = map;
        }

    public Object get(Object oKey)
        {
        return m_map.get(oKey);
        }

    public Object put(Object oKey, Object oValue)
        {
        return m_map.put(oKey, oValue);
        }

    public Object remove(Object oKey)
        {
        return m_map.remove(oKey);
        }

    public int size()
        {
        return m_map.size();
        }

    public Set entrySet()
        {
        return m_map.entrySet();
        }

    public Map getAll(Collection colKeys)
        {
        Map map = new HashMap();
        for (Iterator iter = colKeys.iterator(); iter.hasNext(); )
            {
            Object oKey   = iter.next();
            Object oValue = get(oKey);
            if (oValue != null)
                {
                map.put(oKey, oValue);
                }
            }
        return map;
        }

    public Object aggregate(Filter filter, Aggregator aggregator)
        {
        List listValues;
        // a copy taken under the map's monitor, so that writers of a SafeHashMap wait for it
        synchronized (m_map)
            {
            listValues = new ArrayList(m_map.values());
            }
        if (filter != null)
            {
            listValues.removeIf(o -> !filter.evaluate(o));
            }
        return aggregator.aggregate(listValues);
        }

    public void addIndex(ValueExtractor extractor, boolean fOrdered, Comparator comparator)
        {
        // queries scan every value, so an index would give the same results
        }

    private final Map m_map;
    }
