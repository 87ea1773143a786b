package ru.ifmo.cis.education.Modelation.portable;

/**
 * Converts between Value objects and strings and tests values for infinity.
 */
public interface IValueConverter {
    public String asString(Value value);
    public Value parseString(String s);
    public Value translateValue(Value value);

    /**
     * Determine is value is +Infinity or -infinity
     * @param value value to check
     * @return true if value is +Infinity or -Infinity
     */

    public boolean isInfinite(Value value);
}
