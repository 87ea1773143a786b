/*
 * Integer validation rules. IntCheck subclasses accept only Int values and test the plain int.
 * POSITIVE_OR_INFINITY_CHECK is a plain AbstractCheck that also accepts an infinite value of any
 * type.
 */
package ru.ifmo.cis.education.Modelation.lib.Validation;

import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ValueType;

public abstract class IntCheck extends AbstractCheck {
    public static final IntCheck NON_NEGATIVE_CHECK = new IntCheck() {
        protected boolean isValid(int value) {
            return value >= 0;
        }

        public String toString() {
            return "Value should be larger or equal 0";
        }
    };

    /**
     * Typed as AbstractCheck rather than IntCheck because it must see non-Int values, which
     * IntCheck's Value overload rejects.
     */
    public static final AbstractCheck POSITIVE_OR_INFINITY_CHECK = new AbstractCheck() {
        protected boolean isValid(Value value) {
            if (value.getType() == ValueType.Int) {
                // The type test above guarantees this cast; 1 passes and 0 fails.
                return (((IntValue) value).getValue() >= 1);
            } else {
                // A non-Int value passes only when the converter reports it as infinite, so a
                // Float 5.0 fails.
                return Portable.instance().getValueConverter().isInfinite(value);
            }
        }

        public String toString() {
            return "Value should be larger than 0 or infinity";
        }
    };

    public static final IntCheck COUNTABLE_CHECK = new IntCheck() {
        protected boolean isValid(int value) {
            // Same rule as positive: 0 fails and 1 passes.
            return value >= 1;
        }

        public String toString() {
            return "Value should be larger that 0";
        }
    };

    public boolean isValid(Value value) {
        ValueConverter vc = Portable.instance().getValueConverter();

        // Float and BigFloat values fail even when they are whole, for example Float 3.0.
        if (value.getType() != ValueType.Int) {
            return false;
        }
        return isValid(vc.intValue(value));
    }

    abstract protected boolean isValid(int value);

}
