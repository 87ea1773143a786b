/*
 * Shared checks that are not tied to one numeric type: finiteness through the value converter,
 * type tests for Int and for Float-or-Int, and NO_CHECK, which accepts everything.
 */
package ru.ifmo.cis.education.Modelation.lib.Validation;

import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ValueType;

public class CommonCheck {

    /**
     * Not instantiable; only the static constants are used.
     */
    private CommonCheck()  {
    }


    public static final AttrCheck IS_FINITE = new AbstractCheck() {
        public boolean isValid(Value value) {
            ValueConverter vc = Portable.instance().getValueConverter();
            return !vc.isInfinite(value);
        }

        public String toString() {
            return "Value should be finite";
        }
    };

    public static final AttrCheck IS_INTEGER = new AbstractCheck() {

        public String toString() {
            return "Value should be decimal";
        }

        public boolean isValid(Value value) {
            // Only the Int type passes, so a Float holding 2.0 fails.
            return value.getType() == ValueType.Int;
        }
    };

    public static final AttrCheck IS_FLOAT = new AbstractCheck() {

        public String toString() {
            return "Value should be float";
        }

        public boolean isValid(Value value) {
            // Int is accepted as well, so IntValue 3 passes this check.
            return value.getType() == ValueType.Float || value.getType() == ValueType.Int;
        }
    };

    /**
     * Implements AttrCheck directly and keeps no state. It is valid whatever value was checked and
     * never reports a failed check.
     */
    public static final AttrCheck NO_CHECK = new AttrCheck() {
        public void check(Value value) {
        }

        public boolean isValid() {
            return true;
        }

        public AttrCheck getFailedCheck() {
            return null;
        }
    };
}
