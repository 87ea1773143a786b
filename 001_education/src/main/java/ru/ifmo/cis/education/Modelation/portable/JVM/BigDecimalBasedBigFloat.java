/*
 * Wraps a java.math.BigDecimal as the finite kind of BigFloat. Every arithmetic result is a new
 * wrapper, and the held BigDecimal is set only in constructors. Operations accept any BigFloat
 * kind: an operand of another kind is rebuilt from its unscaled value and scale. An infinite
 * operand, or a division by zero, yields the InfiniteBigFloat singleton. Division rounds to the
 * fixed MathContext that divide, divide2 or divide4 selects.
 */
package ru.ifmo.cis.education.Modelation.portable.JVM;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;

public class BigDecimalBasedBigFloat extends BigFloat {

    private BigDecimal bd;
    public static BigDecimalBasedBigFloat ZERO = new BigDecimalBasedBigFloat(0, 0);
    public static BigDecimalBasedBigFloat ONE = new BigDecimalBasedBigFloat(1, 0);
    /**
     * Unscaled 5 at scale 1, that is 0.5.
     */
    public static BigDecimalBasedBigFloat HALF = new BigDecimalBasedBigFloat(5, 1);

    public BigDecimalBasedBigFloat(String text) {
        bd = new BigDecimal(text);
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 0.1 becomes a long expansion rather
     * than 0.1; the String constructor does not have this effect.
     */
    public BigDecimalBasedBigFloat(double f)
    {
        bd = new BigDecimal (f);
    }
    
    public BigDecimalBasedBigFloat(BigDecimal bd) {
        this.bd = bd;
    }

    public BigDecimalBasedBigFloat(long value, int scale) {
        bd = new BigDecimal(java.math.BigInteger.valueOf(value), scale);
    }

    /**
     * A wrapper's BigDecimal is immutable and can be shared; other kinds are rebuilt as unscaled
     * value times ten to the minus scale.
     */
    public BigDecimalBasedBigFloat(BigFloat other) {
        if (other instanceof BigDecimalBasedBigFloat) {
            bd = ((BigDecimalBasedBigFloat) other).bd;
        } else {
            bd = new BigDecimal(java.math.BigInteger.valueOf(other.getUnscaledValue()), other.getScale());
        }
    }

    public float getFloatValue() {
        return bd.floatValue();
    }

    /**
     * Rounds half-even to scale 0 first, so 2.5 gives 2 and 3.5 gives 4.
     */
    public int getIntValue() {
        return (int) scale(0).getUnscaledValue();
    }

    public int getScale() {
        return bd.scale();
    }

    public long getUnscaledValue() {
        return bd.unscaledValue().longValue();
    }

    
    /**
     * Cache for asString: the text last built and the precision it was built for. It stays valid
     * because bd never changes after construction.
     */
    private String stringVal = null;
    private int lastPrec = -1;
    
    public String asString(int prec) {
        if (stringVal == null || lastPrec != prec) {
            // A negative precision is treated as 0, and rounding is half-even, so 0.125 at
            // precision 2 becomes "0.12" before stripping.
            stringVal = bd.setScale(prec < 0 ? 0 : prec, BigDecimal.ROUND_HALF_EVEN).toPlainString();
            // strip trailing zeros of the fractional part, keeping one digit after the point
            if (stringVal.indexOf('.') >= 0 && stringVal.endsWith("0") && stringVal.length() >= 2) {
                int lastZero = stringVal.length() - 1;
                // Worked cases: "2.000" walks back to the point, and the next check keeps one
                // zero, giving "2.0"; "1.2500" stops at the 5, giving "1.25".
                while (lastZero > 1 && stringVal.charAt(lastZero - 1) == '0') {
                    lastZero--;
                }
                if (lastZero > 1 && stringVal.charAt(lastZero - 1) == '.') {
                    lastZero++;
                }
                stringVal = stringVal.substring(0, lastZero);
                if (stringVal.length() == 0) {
                    stringVal = "0";
                }
            }
        }
        lastPrec = prec;
        return stringVal;
    }

    public BigFloat scale(int sc) {
        return generateFrom(bd.setScale(sc < 0 ? 0 : sc, BigDecimal.ROUND_HALF_EVEN));
    }

    public String toString() {
        return bd.toPlainString();
    }

    public BigFloat add(BigFloat another) {
        if (another.isInfinite())
            return another;
        return generateFrom(bd.add(generateFrom(another)));
    }

    public BigFloat substract(BigFloat another) {
        if (another.isInfinite())
            return another;
        return generateFrom(bd.subtract(generateFrom(another)));
    }

    public BigFloat multiply(BigFloat another) {
        // The zero check comes before the infinity check, so zero times the infinite value gives
        // zero rather than infinity.
        if (sign() == 0 || another.sign() == 0) {
            return BigFloat.ZERO;
        }
        if (another.isInfinite())
            return another;
        try {
            return generateFrom(bd.multiply(generateFrom(another)));
        } catch (ArithmeticException e) {
            return InfiniteBigFloat.INFINITE;
        }
    }

    public BigFloat divide(BigFloat another) {
        return divide(another, DI);
    }

    private BigFloat divide(BigFloat another, MathContext mc) {
        if (another.isInfinite())
            return ZERO;
        try {
            // A zero divisor makes BigDecimal.divide throw ArithmeticException, which is turned
            // into the infinite value; dividing by the infinite value gives zero.
            return generateFrom(bd.divide(generateFrom(another), mc));
        } catch (ArithmeticException e) {
            return InfiniteBigFloat.INFINITE;
        }
    }
    /**
     * DECIMAL64 keeps 16 significant digits, DECIMAL128 keeps 34 and DI4 keeps 64, all half-even;
     * for example 1/3 through divide gives sixteen 3s after the point.
     */
    private static final MathContext DI = MathContext.DECIMAL64;
    private static final MathContext DI2 = MathContext.DECIMAL128;
    private static final MathContext DI4 = new MathContext(64, RoundingMode.HALF_EVEN);

    public BigFloat divide2(BigFloat another) {
        return divide(another, DI2);
    }

    public BigFloat divide4(BigFloat another) {
        return divide(another, DI4);
    }

    public BigFloat pow(int power) {
        return generateFrom(bd.pow(power));
    }

    public boolean isInfinite() {
        return false;
    }

    public BigFloat getCopy() {
        return generateFrom(bd);
    }

    public int sign() {
        return bd.signum();
    }

    public double getDoubleValue() {
        return bd.doubleValue();
    }

    private BigDecimal generateFrom(BigFloat f) {
        if (f instanceof BigDecimalBasedBigFloat) {
            return ((BigDecimalBasedBigFloat) f).bd;
        } else {
            return new BigDecimal(java.math.BigInteger.valueOf(f.getUnscaledValue()), f.getScale());
        }
    }

    private BigFloat generateFrom(BigDecimal d) {
        return new BigDecimalBasedBigFloat(d);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BigDecimalBasedBigFloat that = (BigDecimalBasedBigFloat) o;
        // compareTo ignores scale, so 2.0 and 2.00 are equal here, although BigDecimal.equals
        // would treat them as different.
        return bd.compareTo(that.bd) == 0;
    }

    @Override
    public int hashCode() {
        // Trailing zeros are stripped to match equals, so 2.0 and 2.00 hash alike.
        return bd.stripTrailingZeros().hashCode();
    }

}
