/*
 * Minimal key-value map contract produced by the Portable factory; BigFloat's Dividor uses one as
 * its cache of reciprocals.
 */
package ru.ifmo.cis.education.Modelation.portable;

public interface SimpleMap {
    public void put(Object key, Object value);

    public Object get(Object key);

    public void clear();

    public boolean containsKey(Object key);

    public boolean containsValue(Object value);

    public void remove(Object key);

    public int count();

    public void fillKeysArray(Object[] keys);

    public ObjectPair[] mapEntries();

    public SimpleMap getCopy();
}
