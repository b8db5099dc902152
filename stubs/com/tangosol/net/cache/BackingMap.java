/*
 * Part of the data grid stand-in: what a cache of this member holds. As in a grid, a caller gets
 * and puts copies, so changing a value it got leaves the cache as it was until it puts the value
 * back. A cache bound to a cache store reads a key that it lacks from the store and keeps it, and
 * writes every put and remove through to the store.
 */
package com.tangosol.net.cache;

import com.tangosol.util.SafeHashMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

public class BackingMap
        extends SafeHashMap
    {
    /**
    * @param store  the cache store, or null for none
    */
    public BackingMap(AbstractCacheStore store)
        {
        m_store = store;
        }

    public Object get(Object oKey)
        {
        if (m_store != null && !containsKey(oKey))
            {
            Object oValue = m_store.load(oKey);
            if (oValue != null)
                {
                super.put(oKey, oValue);
                }
            }
        return copy(super.get(oKey));
        }

    public Object put(Object oKey, Object oValue)
        {
        if (m_store != null)
            {
            m_store.store(oKey, oValue);
            }
        return super.put(oKey, copy(oValue));
        }

    public Object remove(Object oKey)
        {
        if (m_store != null)
            {
            m_store.erase(oKey);
            }
        return super.remove(oKey);
        }

    /**
    * @return a copy of the value made by serializing it
    */
    private static Object copy(Object oValue)
        {
        if (oValue == null)
            {
            return null;
            }
        try
            {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(buf))
                {
                out.writeObject(oValue);
                }
            return new ObjectInputStream(new ByteArrayInputStream(buf.toByteArray())).readObject();
            }
        catch (IOException e)
            {
            throw new UncheckedIOException(e);
            }
        catch (ClassNotFoundException e)
            {
            throw new IllegalStateException(e);
            }
        }

    private final AbstractCacheStore m_store;
    }
