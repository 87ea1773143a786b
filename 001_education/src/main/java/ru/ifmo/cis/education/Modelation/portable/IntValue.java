package ru.ifmo.cis.education.Modelation.portable;

public class IntValue implements Value {
    public static IntValue ZERO = new IntValue(0);
    public static IntValue ONE = new IntValue(1);
    private int value;

    public IntValue(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }

    public ValueType getType() {
        return ValueType.Int;
    }

    public void accept(ValueVisitor visitor) {
        visitor.visitInt(this);
    }

    public Value getCopy() {
        return new IntValue(value);
    }

    /**
     * Any Value is compared after conversion to int, so equality can cross types.
     */
    public boolean equals(Object another) {
        ValueConverter vc = Portable.instance().getValueConverter();
        if (another instanceof IntValue) {
            return ((IntValue) another).value == value;
        } else if (another instanceof Value) {
            return vc.intValue((Value) another) == value;
        } else {
            return false;
        }
    }

    /**
     * Equal IntValues hash alike, so they can serve as keys of hash-based collections.
     */
    public int hashCode() {
        return value;
    }

    public String toString() {
        ValueConverter vc = Portable.instance().getValueConverter();
        return vc.toString(this);
    }


    /**
     * Returns only -1, 0 or 1 through signum, taken of the difference in double so that it cannot
     * overflow. A non-Value is parsed from its string form.
     */
    public int compareTo(Object o) {
        ValueConverter vc = Portable.instance().getValueConverter();
        if (o instanceof IntValue) return (int) Math.signum((double) getValue() - ((IntValue) o).getValue());
        if (o instanceof Value) {
            return (int) Math.signum((double) value - vc.intValue((Value) o));
        } else {
            return (int) Math.signum((double) value - vc.intValue(new StringValue(o.toString())));
        }
    }
}
