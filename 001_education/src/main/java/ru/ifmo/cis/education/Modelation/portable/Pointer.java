/*
 * Mutable holder of one object reference, read with ptr and replaced with assign.
 */
package ru.ifmo.cis.education.Modelation.portable;

public class Pointer {
    private Object link;

    public Pointer(Object link) {
        this.link = link;
    }

    public Object ptr() {
        return link;
    }

    public void assign(Object target) {
        link = target;
    }
}
