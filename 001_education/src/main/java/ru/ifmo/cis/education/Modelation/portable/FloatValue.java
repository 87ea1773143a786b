/*
 * Value holding a float. At construction NaN is replaced by the converter's infinite value.
 * Equality, approximate equality and ordering also accept other Value types by converting them to
 * float.
 */
package ru.ifmo.cis.education.Modelation.portable;

public class FloatValue implements Value {

    private float value;

    public FloatValue(float f) {
        this.value = f;
        ValueConverter vc = Portable.instance().getValueConverter();
        // NaN is never stored; new FloatValue(0f/0f) holds the converter's infinite value instead.
        if (vc.isNaN(this)) {
            this.value = vc.infinite().getValue();
        }
    }

    public float getValue() {
        return value;
    }

    public ValueType getType() {
        return ValueType.Float;
    }

    public void accept(ValueVisitor visitor) {
        visitor.visitFloat(this);
    }

    public Value getCopy() {
        return new FloatValue(value);
    }

    public boolean equals(Object another) {
        ValueConverter vc = Portable.instance().getValueConverter();
        if (another instanceof FloatValue) {
            // Exact float comparison; the overload with a precision argument tolerates rounding.
            return ((FloatValue) another).value == value;
        } else if (another instanceof Value) {
            // Other Value types are compared through their float form, so IntValue 2 equals
            // FloatValue 2.0.
            return vc.floatValue((Value) another) == value;
        } else return false;
    }

    /**
     * Equal FloatValues hash alike; 0.0 and -0.0 are equal, so both hash as 0.
     */
    public int hashCode() {
        return value == 0 ? 0 : Float.floatToIntBits(value);
    }

    public String toString() {
        ValueConverter vc = Portable.instance().getValueConverter();
        return vc.toString(this);
    }

    public boolean equals(Value another, float prec) {
        ValueConverter vc = Portable.instance().getValueConverter();
        if (another instanceof FloatValue) {
            // The test is strict: a difference exactly equal to prec counts as unequal, and null
            // is never equal.
            return Math.abs(((FloatValue) another).value - value) < prec;
        } else if (another != null) {
            return Math.abs(vc.floatValue(another) - value) < prec;
        } else {
            return false;
        }
    }


    public int compareTo(Object o) {
        ValueConverter vc = Portable.instance().getValueConverter();
        // Signum reduces any difference to -1, 0 or 1; for example, 1.5 against 2.0 gives -1.
        if (o instanceof FloatValue) return (int) Math.signum(getValue() - ((FloatValue) o).getValue());
        if (o instanceof Value) {
            return (int) Math.signum(value - vc.floatValue((Value) o));
        } else {
            // A non-Value argument is wrapped as a StringValue of its toString and converted to
            // float before comparing.
            return (int) Math.signum(value - vc.floatValue(new StringValue(o.toString())));
        }

    }
}
