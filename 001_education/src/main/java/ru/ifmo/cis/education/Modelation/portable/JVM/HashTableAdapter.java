/*
 * Implements SimpleMap by delegating to a LinkedHashMap held through a HashMap-typed field, so
 * keys and entries come out in first-insertion order. Lookups, removal and counts are plain map
 * calls. fillKeysArray and mapEntries export the contents in that order, and getCopy produces an
 * independent map with the same order.
 */
package ru.ifmo.cis.education.Modelation.portable.JVM;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.ifmo.cis.education.Modelation.portable.ObjectPair;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;

/**
 * Hashtable adapter for SimpleMap. Keys come back in the order they were put, so "the first" key
 * (e.g. a model's first supported level) is the same on every run.
 */
public class HashTableAdapter implements SimpleMap
{
    HashMap internalMap = new LinkedHashMap ();


    /**
     * Putting an existing key again replaces its value but keeps its original position, which
     * follows LinkedHashMap insertion order.
     */
    public void put (Object key, Object value)
    {
        internalMap.put (key, value);
    }


    public Object get (Object key)
    {
        return internalMap.get (key);
    }


    public void clear ()
    {
        internalMap.clear ();
    }


    public boolean containsKey (Object key)
    {
        return internalMap.containsKey (key);
    }


    public boolean containsValue (Object value)
    {
        return internalMap.containsValue (value);
    }


    public void remove (Object key)
    {
        internalMap.remove (key);
    }


    public int count ()
    {
        return internalMap.size ();
    }


    private Object [] keysAsArray ()
    {
        return internalMap.keySet ().toArray ();
    }


    /**
     * Copies keys only when the array length equals count; otherwise the array is left as it was.
     */
    public void fillKeysArray (Object [] newarray)
    {
        if (newarray.length != this.count ())
            return;
        Object [] intArray = this.keysAsArray ();
        System.arraycopy (intArray, 0, newarray, 0, this.count ());
    }


    public ObjectPair [] mapEntries ()
    {
        // The array is sized from size() before iterating, so each slot is filled exactly once; an
        // empty map yields a zero-length array.
        ObjectPair [] entries = new ObjectPair [internalMap.size ()];
        Iterator i = internalMap.entrySet ().iterator ();
        int j = 0;
        while (i.hasNext ())
            {
                Map.Entry entry = (Map.Entry) i.next ();
                entries [j++] = new ObjectPair (entry.getKey (), entry.getValue ());
            }
        return entries;
    }


    public SimpleMap getCopy ()
    {
        HashTableAdapter hta = new HashTableAdapter ();
        // Copying into a new LinkedHashMap keeps the order; the keys and values themselves are
        // shared.
        hta.internalMap = new LinkedHashMap (internalMap);
        return hta;
    }

}
