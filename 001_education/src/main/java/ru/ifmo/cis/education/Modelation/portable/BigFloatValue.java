/*
 * Value wrapper around a BigFloat that can be built from a BigFloat, double, float or text, each
 * converted by the Portable factory or its value converter. Equality, hashing and ordering all
 * defer to the wrapped BigFloat.
 */
package ru.ifmo.cis.education.Modelation.portable;

public class BigFloatValue implements Value {
    BigFloat value;

    public BigFloatValue(BigFloat value) {
        // Stores the argument's getCopy result, not the argument itself.
        this.value = value.getCopy();
    }

    public BigFloatValue(double f) {
        value = Portable.instance().doubleToBigFloat(f);
    }

    public BigFloatValue(float f) {
        // The float passes through FloatValue, so NaN is replaced by the converter's infinite
        // value before conversion.
        value = Portable.instance().getValueConverter().bigFloatValue(new FloatValue(f));
    }

    public BigFloatValue(String s) {
        value = Portable.instance().getValueConverter().parseStringAsBigFloat(s);
    }

    public ValueType getType() {
        return ValueType.BigFloat;
    }

    public void accept(ValueVisitor visitor) {
        visitor.visitBigFloat(this);
    }

    public Value getCopy() {
        return new BigFloatValue(value);
    }

    public BigFloat getValue() {
        return value;
    }

    public float getFloatValue() {
        return value.getFloatValue();
    }

    public double getDoubleValue() {
        return value.getDoubleValue();
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a FloatValue holding the same number is unequal.
        if (o == null || getClass() != o.getClass()) return false;

        BigFloatValue that = (BigFloatValue) o;

        if (value != null ? !value.equals(that.value) : that.value != null) return false;

        return true;
    }

    public int hashCode() {
        return (value != null ? value.hashCode() : 0);
    }

    /**
     * prec is passed straight to BigFloat.asString.
     */
    public String toString(int prec) {
        return value.asString(prec);
    }

    public int compareTo(Object o) {
        if (o instanceof BigFloatValue) {
            return this.getValue().compareTo(((BigFloatValue) o).getValue());
        } else {
            // Any other argument, including numeric FloatValue and IntValue, gives 1.
            return 1;
        }
    }

    public String toString() {
        return value.toString();
    }
}
