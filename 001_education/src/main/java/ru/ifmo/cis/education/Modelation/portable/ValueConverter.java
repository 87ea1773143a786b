package ru.ifmo.cis.education.Modelation.portable;

/**
 * Also an IValueConverter, so it can be used wherever the VC converters are.
 */
public interface ValueConverter extends IValueConverter {
    /**
     * Returns the given value as a float.
     *
     * @param value
     * @return the value as a float.
     */
    float floatValue(Value value);

    /**
     * Returns the given value as a String.
     *
     * @param value
     * @return the value as a string.
     */
    String toString(Value value);

    /**
     * Returns the given value as an int.
     *
     * @param value
     * @return the value as an int.
     */
    int intValue(Value value);

    boolean isNull(Value value);

    boolean isNaN(Value value);

    boolean isInfinite(Value value);

    /**
     * Chooses the Value type from the text: "1.0" gives a float, "1" an int and "n/c" a string.
     */
    Value parseString(String string);

    /**
     * Returns value, rounded to the nearest integer.
     *
     * @param value
     * @return round
     */
    IntValue round(Value value);

    FloatValue infinite();

    BigFloatValue xinfinite();

    boolean areEquals4(final float first, final float second);

    boolean areEquals4(final FloatValue first, final FloatValue second);

    boolean areEquals8(final float first, final float second);

    boolean areEquals8(final FloatValue first, final FloatValue second);

    /**
     * Accepts int, float and string values.
     */
    BigFloat bigFloatValue(final Value value);

    /**
     * Keeps the decimal digits as written and accepts "Infinity".
     */
    BigFloat parseStringAsBigFloat(final String string);

    /**
     * Turns a BigFloat back into a Value; infinity stays infinite.
     */
    Value parseBigFloat(final BigFloat bf);
}
