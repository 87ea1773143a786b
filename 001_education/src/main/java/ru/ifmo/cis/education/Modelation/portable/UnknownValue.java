/*
 * Holds an arbitrary object as a Value of Unknown type; its text comes from the shared converter,
 * and a copy shares the held object.
 */
package ru.ifmo.cis.education.Modelation.portable;

public class UnknownValue implements Value {
    private Object value;

    public UnknownValue(final Object o) {
        value = o;
    }

    public Object getValue() {
        return value;
    }

    public ValueType getType() {
        return ValueType.Unknown;
    }

    public void accept(final ValueVisitor visitor) {
        visitor.visitUnknown(this);
    }

    public Value getCopy() {
        return new UnknownValue(value);
    }

    /**
     * Equal only to another UnknownValue whose held object equals this one's.
     */
    public boolean equals(final Object another) {
        if (another instanceof UnknownValue) {
            return ((UnknownValue) another).value.equals(value);
        }
        return false;
    }

    public String toString() {
        ValueConverter vc = Portable.instance().getValueConverter();
        return vc.toString(this);
    }

    /**
     * Both branches ask the argument side to compare itself with this held object, so the sign is
     * from the argument's side; the result is 1 when the held object or the argument is not
     * Comparable.
     */
    public int compareTo(final Object o) {
        if (o instanceof UnknownValue) {
            final Object o1 = ((UnknownValue) o).getValue();
            if (o1 instanceof Comparable && value instanceof Comparable) {
                return ((Comparable) o1).compareTo(value);
            }
        }
        if (o instanceof Comparable && value instanceof Comparable) {
            return ((Comparable) o).compareTo(value);
        }
        return 1;
    }
}
