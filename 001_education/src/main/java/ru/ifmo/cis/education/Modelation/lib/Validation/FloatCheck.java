/*
 * Validation rules applied to a value's float form. The Value overload accepts Float, Int and
 * BigFloat types, converts them with the converter's floatValue and delegates to the float
 * overload that each constant defines.
 */
package ru.ifmo.cis.education.Modelation.lib.Validation;

import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ValueType;

public abstract class FloatCheck extends AbstractCheck {

    public static final FloatCheck NON_NEGATIVE_CHECK = new FloatCheck() {
        protected boolean isValid(float value) {
            return value >= 0;
        }

        public String toString() {
            return "Value should be larger or equals 0";
        }
    };

    public static final FloatCheck COMPLETION_CHECK = new FloatCheck() {
        protected boolean isValid(float value) {
            // Inclusive range: 0 and 1 pass, and 1.01 fails.
            return value >= 0 && value <= 1;
        }

        public String toString() {
            return "Value should be between 0 and 1";
        }
    };

    public boolean isValid(Value value) {
        ValueConverter vc = Portable.instance().getValueConverter();
        if ((value.getType() != ValueType.Float) && (value.getType() != ValueType.Int) &&
            (value.getType() != ValueType.BigFloat)) {
            return false;
        }
        // A BigFloat is reduced to a float here, so digits beyond float precision play no part in
        // the test.
        return isValid(vc.floatValue(value));
    }

        abstract protected boolean isValid(float value);
}
