/*
 * A single shared positive-infinity value for BigFloat arithmetic. The private constructor leaves
 * INFINITE as the only instance, so callers can test for it by identity. Every operation absorbs
 * its operand and returns this, except dividing by INFINITE, which yields one.
 */
package ru.ifmo.cis.education.Modelation.portable.JVM;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;

public class InfiniteBigFloat extends BigFloat {

    public static InfiniteBigFloat INFINITE = new InfiniteBigFloat();

    private InfiniteBigFloat() {

    }

    public float getFloatValue() {
        return Float.POSITIVE_INFINITY;
    }

    public int getIntValue() {
        return Integer.MAX_VALUE;
    }

    public int getScale() {
        return 0;
    }

    public long getUnscaledValue() {
        return Long.MAX_VALUE;
    }

    /**
     * Ignores the precision; Float.toString of positive infinity gives "Infinity".
     */
    public String asString(int sc) {
        return Float.toString(getFloatValue());
    }

    public BigFloat scale(int sc) {
        return this;
    }

    /**
     * Scale changes are no-ops, since getScale stays 0 and no digits are held.
     */
    public void increaseScaleInPowerOfTen(int d) {
    }

    public void decreaseScaleInPowerOfTen(int d) {
    }

    public BigFloat add(BigFloat another) {
        return this;
    }

    public BigFloat substract(BigFloat another) {
        return this;
    }

    public BigFloat multiply(BigFloat another) {
        return this;
    }

    public BigFloat divide(BigFloat another) {
        if (another == INFINITE) {
            return new BigDecimalBasedBigFloat(1, 0);
        }
        return this;
    }

    public BigFloat divide2(BigFloat another) {
        return divide(another);
    }

    public BigFloat divide4(BigFloat another) {
        return this.divide(another);
    }

    public BigFloat pow(int power) {
        return this;
    }

    public boolean isInfinite() {
        return true;
    }

    public BigFloat getCopy() {
        return this;
    }

    /**
     * The sign is always 1, so the zero check in BigDecimalBasedBigFloat.multiply never fires for
     * this operand.
     */
    public int sign() {
        return 1;
    }

    /**
     * Float infinity widens to double positive infinity.
     */
    public double getDoubleValue() {
        return getFloatValue();
    }

    public String toString() {
        return asString(0);
    }
}
