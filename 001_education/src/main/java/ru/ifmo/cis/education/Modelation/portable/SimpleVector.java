package ru.ifmo.cis.education.Modelation.portable;

/**
 * Minimal list abstraction produced by Portable.produceSimpleVector(). remove() may throw
 * IndexOutOfBoundsException for a bad index.
 */
public interface SimpleVector {

    public void add(Object item);

    public void remove(int index) throws IndexOutOfBoundsException;

    public void insertBefore(Object item, int index);

    public void clear();

    public Object get(int index);

    /**
     * Finds first occurence of the item
     * @param item item to find
     * @return index of item or -1
     */

    public int find(Object item);

    public int count();

    public void fillArray(Object[] array);

    public SimpleVector getCopy();

}
