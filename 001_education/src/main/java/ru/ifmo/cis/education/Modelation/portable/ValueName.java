/*
 * Tags a value with a named meaning; the constants are the shared instances that code compares
 * against.
 */
package ru.ifmo.cis.education.Modelation.portable;

/**
 * Represent meaning of value.
 */
public class ValueName implements Comparable {
    public static final ValueName InputFlowIntencity = new ValueName("App_InputFlowIntencity");
    public static final ValueName NodesCount = new ValueName("MSS_NodesCount");
    public static final ValueName ProcessingTime = new ValueName("App_ProcessingTime");
    public static final ValueName AppCount = new ValueName("MSS_AppCount");
    public static final ValueName ProcessingTimeVariation =
            new ValueName("App_ProcessingTimeVariation");
    public static final ValueName InputFlowIntencityVariation =
            new ValueName("App_InputFlowIntencityVariation");

    private final String myName;

    public ValueName(final String name) {
        myName = name;
    }

    public String toString() {
        return myName;
    }

    /**
     * Compares the other object's text to this name, so a.compareTo(b) is negative when b's name
     * sorts first.
     */
    public int compareTo(final Object o) {
        return o.toString().compareTo(myName);
    }

    /**
     * Identity only: a new ValueName built from the same string does not equal a constant.
     */
    public boolean equals(final Object obj) {
        return obj == this;
    }
}
