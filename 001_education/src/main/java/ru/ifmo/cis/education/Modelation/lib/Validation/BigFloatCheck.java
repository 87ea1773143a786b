/*
 * Numeric validation rules evaluated on a BigFloat. The Value overload of isValid accepts
 * BigFloat, Float and Int values, converts them through the shared value converter and passes the
 * result to the abstract BigFloat overload. Each constant rule implements that overload, and its
 * toString gives the rule's message.
 */
package ru.ifmo.cis.education.Modelation.lib.Validation;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ValueType;

public abstract class BigFloatCheck extends AbstractCheck {

    /**
     * Looked up once when the class initializes; COMPLETION_CHECK builds its bounds from it on
     * every call.
     */
    private static ValueConverter converter = Portable.instance().getValueConverter();

    public static final BigFloatCheck POSITIVE_CHECK = new BigFloatCheck() {
        protected boolean isValid(BigFloat value) {
            return value.sign() > 0;
        }

        public String toString() {
            return "Value should be larger than 0";
        }
    };

    public static final BigFloatCheck NON_NEGATIVE_CHECK = new BigFloatCheck() {
        protected boolean isValid(BigFloat value) {
            return value.sign() >= 0;
        }

        public String toString() {
            return "Value should be larger or equals 0";
        }
    };

    public static final BigFloatCheck COMPLETION_CHECK = new BigFloatCheck() {
        protected boolean isValid(BigFloat value) {
            // Both bounds are inclusive, so 0 and 1 pass and 1.5 fails. BigFloat.compareTo ranks
            // an infinite value above any finite one, so infinity fails the upper bound.
            return value.compareTo(converter.bigFloatValue(IntValue.ZERO)) >= 0 &&
                   value.compareTo(converter.bigFloatValue(IntValue.ONE)) <= 0;
        }

        public String toString() {
            return "Value should be between 0 and 1";
        }
    };

    public boolean isValid(Value value) {
        ValueConverter vc = Portable.instance().getValueConverter();
        // Any other value type fails here and never reaches the subclass rule.
        if ((value.getType() != ValueType.BigFloat) &&
            (value.getType() != ValueType.Float) && (value.getType() != ValueType.Int)) {
            return false;
        }
        // Int and Float inputs are widened to BigFloat first, so one rule serves all three numeric
        // types.
        return isValid(vc.bigFloatValue(value));
    }

    abstract protected boolean isValid(BigFloat value);
}
