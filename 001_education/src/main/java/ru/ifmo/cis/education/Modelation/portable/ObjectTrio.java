/*
 * Extends ObjectPair with a third object that is set in the constructor and read through third().
 */
package ru.ifmo.cis.education.Modelation.portable;

public class ObjectTrio extends ObjectPair {
    private Object third;

    public ObjectTrio(Object first, Object second, Object third) {
        super(first, second);
        this.third = third;
    }

    public  Object third() {
        return third;
    }
}
