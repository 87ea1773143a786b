package ru.ifmo.cis.education.Modelation.portable;

/**
 * Represents any value in matrix.
 */
public interface Value extends Comparable {
    ValueType getType();

    void accept(ValueVisitor visitor);

    /**
     * Returns a new wrapper; StringValue and UnknownValue reuse the held object.
     */
    Value getCopy();
}
