/*
 * Callbacks for double dispatch over values: a value's accept calls the method for its kind, as
 * StringValue calls visitString.
 */
package ru.ifmo.cis.education.Modelation.portable;

/**
 * Visitor for accept values.
 */
public interface ValueVisitor {
    void visitFloat(final FloatValue value);

    void visitBigFloat(final BigFloatValue value);

    void visitInt(final IntValue value);

    void visitString(final StringValue value);

    void visitUnknown(final UnknownValue v);

    void visitNull();
}
