/*
 * Wraps a String as a Value of String type; a copy is a new wrapper around the same text.
 */
package ru.ifmo.cis.education.Modelation.portable;

public class StringValue implements Value {

    private String value;

    public StringValue(final String s) {
        value = s;
    }

    public String getValue() {
        return value;
    }

    public ValueType getType() {
        return ValueType.String;
    }

    public void accept(final ValueVisitor visitor) {
        visitor.visitString(this);
    }

    public Value getCopy() {
        return new StringValue(value);
    }

    /**
     * A StringValue matches on equal text; any other Value matches when the shared converter's
     * toString of it equals this text.
     */
    public boolean equals(final Object another) {
        ValueConverter vc = Portable.instance().getValueConverter();
        if (another instanceof StringValue) {
            return ((StringValue) another).value.equals(value);
        } else if (another instanceof Value) {
            return (vc.toString((Value) another)).equals(value);
        }
        return false;
    }

    public String toString() {
        return value;
    }

    /**
     * Orders by this text against o.toString().
     */
    public int compareTo(final Object o) {
        return value.compareTo(o.toString());
    }
}
