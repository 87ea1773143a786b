/*
 * Fixed set of five value kinds; the private constructor keeps the constants the only instances,
 * so kinds compare by identity.
 */
package ru.ifmo.cis.education.Modelation.portable;

/**
 * Enumerates all possible Value types.
 */
public class ValueType {
    public static final ValueType Unknown = new ValueType("Unknown");
    public static final ValueType Int = new ValueType("Int");
    public static final ValueType Float = new ValueType("Float");
    public static final ValueType BigFloat = new ValueType("BigFloat");
    public static final ValueType String = new ValueType("String");

    private final String myName;

    private ValueType(final String name) {
        myName = name;
    }

    /**
     * Returns the kind's name, such as "Int".
     */
    public String toString() {
        return myName;
    }
}
