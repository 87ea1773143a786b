/*
 * Terminal model path that names one attribute: it has no inner node and reports itself as leaf,
 * value and value-ending. Equality and hashing use only the attribute name and require the exact
 * same class.
 */
package ru.ifmo.cis.education.Modelation.lib.Model;

import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class AttributePath implements ModelPath {

    private ValueName attributeName;

    public ValueName getAttributeName() {
        return attributeName;
    }

    public ModelPath innerNode() {
        return null;
    }

    public boolean isLeaf() { return true; }

    public boolean isValue() {
        return true;
    }

    public boolean hasValueAtEnd() { return true; }

    public AttributePath(ValueName attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    public String toString() {
        return attributeName.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AttributePath that = (AttributePath) o;

        if (!attributeName.equals(that.attributeName)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return attributeName.hashCode();
    }

    /**
     * Orders by string form, so it compares with any path type, including SubmodelPath, by their
     * toString texts.
     */
    public int compareTo(Object o) {
        return toString().compareTo(o.toString());
    }
}
