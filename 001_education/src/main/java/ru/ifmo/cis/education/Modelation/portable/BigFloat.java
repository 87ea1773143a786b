/*
 * Abstract decimal number whose arithmetic comes from the Portable factory's implementation, which
 * also builds the shared constants and the Dividor cache. Ordering compares the unscaled values at
 * a common scale, handles an infinite flag separately and falls back to float for unequal values.
 */
package ru.ifmo.cis.education.Modelation.portable;

public abstract class BigFloat implements Comparable {

    /**
     * These call Portable.instance() during class initialization, so the factory must be available
     * at that point.
     */
    public static final BigFloat ONE = Portable.instance().intToBigFloat(1);
    public static final BigFloat ZERO = Portable.instance().intToBigFloat(0);
    public static final BigFloat MONE = Portable.instance().intToBigFloat(-1);

    public abstract float getFloatValue();

    public abstract double getDoubleValue();

    public abstract int getIntValue();

    public abstract int getScale();

    public abstract long getUnscaledValue();

    public abstract String asString(int precision);

    public abstract BigFloat scale(int scale) ;

    public abstract BigFloat add(BigFloat b);

    public abstract BigFloat substract(BigFloat b);

    public abstract BigFloat multiply(BigFloat b);

    public abstract BigFloat divide(BigFloat b);

    public abstract BigFloat divide2(BigFloat b);

    public abstract BigFloat divide4(BigFloat b);

    public abstract BigFloat pow(int pow);

    public abstract int sign();

    public abstract boolean isInfinite();

    public abstract BigFloat getCopy();

    public final int compareTo(Object o)  {
        // Any non-BigFloat argument gives -1.
        if (!(o instanceof BigFloat)) return -1;
        BigFloat of = (BigFloat) o;
        if (of.isInfinite() || isInfinite()) {
            // This value infinite gives 1, the other infinite gives -1, and both infinite gives 0.
            // Infinity therefore ranks above any finite value, and two infinities compare equal.
            return (isInfinite() ? 1 : 0) + (of.isInfinite() ? -1 : 0);
        }
        // Both values are rescaled to the larger scale so their unscaled longs can be compared
        // exactly. For example, 1.5 (15, scale 1) and 1.50 (150, scale 2) both become 150.
        int maxScale = of.getScale() > getScale() ? of.getScale() : getScale();
        if (of.scale(maxScale).getUnscaledValue() == scale(maxScale).getUnscaledValue()) {
            return 0;
        } else {
            // The equal case is already excluded, so even values that match as floats get 1 or -1.
            return getFloatValue() > of.getFloatValue() ? 1 : -1;
        }
    }

    public static class Dividor {
        private static SimpleMap backInts = Portable.instance().produceSimpleMap();

        public static BigFloat divideOneTo(int nr) {
            return divideOneTo(Portable.instance().intToBigFloat(nr));

        }

        public static BigFloat divideOneTo(BigFloat nr) {
            // Reciprocals are memoized per divisor, so each is computed once. Hits depend on the
            // map's key equality for BigFloat.
            BigFloat res = (BigFloat) backInts.get(nr);
            if (res == null) {
                res = BigFloat.ONE.divide4(nr);
                backInts.put(nr, res);
            }
            return res;
        }

    }
}
