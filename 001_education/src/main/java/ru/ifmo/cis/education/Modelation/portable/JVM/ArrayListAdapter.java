/*
 * Implements SimpleVector by forwarding each call to one java.util.ArrayList, so order and index
 * rules are those of ArrayList: a bad index in get, remove or insertBefore raises its
 * IndexOutOfBoundsException.
 */
package ru.ifmo.cis.education.Modelation.portable.JVM;

import java.util.ArrayList;

import ru.ifmo.cis.education.Modelation.portable.SimpleVector;

/**
 * ArrayList adapter for SimpleVector.
 *
 */
public class ArrayListAdapter implements SimpleVector
{
    private ArrayList internalVector = new ArrayList();


    public void add (Object el)
    {
        internalVector.add (el);
    }


    public void remove (int pos)
    {
        internalVector.remove (pos);
    }


    /**
     * Shifts the element at pos and later ones right by one; pos equal to count appends.
     */
    public void insertBefore (Object el, int pos)
    {
        internalVector.add (pos, el);
    }


    public void clear ()
    {
        internalVector.clear ();
    }


    public Object get (int indx)
    {
        return internalVector.get (indx);
    }


    public int find (Object el)
    {
        return internalVector.indexOf (el);
    }


    public int count ()
    {
        return internalVector.size ();
    }


    private Object [] asArray ()
    {
        return internalVector.toArray ();
    }


    /**
     * Copies only when the caller's array length equals count; any other length leaves the array
     * untouched and reports nothing.
     */
    public void fillArray (Object [] newarray)
    {
        if (newarray.length != this.count ())
            return;
        Object [] intArray = this.asArray ();
        System.arraycopy (intArray, 0, newarray, 0, this.count ());
    }

    
    public SimpleVector getCopy ()
    {
        ArrayListAdapter ala = new ArrayListAdapter ();
        // The copied list is shallow: elements are shared, but adding or removing on one adapter
        // does not affect the other.
        ala.internalVector = new ArrayList (internalVector);
        return ala;
    }

}
