/*
 * Singleton empty Value. The private constructor leaves NULL as the only instance, copies return
 * it, and nothing but NULL equals it.
 */
package ru.ifmo.cis.education.Modelation.portable;

public class NullValue extends UnknownValue {

    public static final NullValue NULL = new NullValue();

    private NullValue() {
        super(null);
    }

    public Value getCopy() {
        return NULL;
    }

    public boolean equals(Object another) {
        // An identity test is enough because no other instance can exist.
        return another == NULL;
    }

    public void accept(ValueVisitor visitor) {
        visitor.visitNull();
    }

    public String toString() {
        ValueConverter vc = Portable.instance().getValueConverter();
        return vc.toString(this);
    }
}
