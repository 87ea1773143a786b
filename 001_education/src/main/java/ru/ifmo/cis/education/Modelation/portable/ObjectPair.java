package ru.ifmo.cis.education.Modelation.portable;

/**
 * Two objects held together, e.g. a key and its value.
 */
public class ObjectPair {
    private Object first;
    private Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object first() {
        return first;
    }

    public Object second() {
        return second;
    }
}
