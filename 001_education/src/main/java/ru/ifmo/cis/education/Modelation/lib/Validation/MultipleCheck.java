/*
 * Composite check that runs every contained check on the same value and is valid only if all of
 * them pass.
 */
package ru.ifmo.cis.education.Modelation.lib.Validation;

import ru.ifmo.cis.education.Modelation.portable.Value;

public class MultipleCheck implements AttrCheck {

    private AttrCheck[] checks;
    private boolean lastCheckValid;
    private AttrCheck lastFailedCheck;

    public MultipleCheck(AttrCheck[] checks) {
        this.checks = checks;
        lastCheckValid = true;
        lastFailedCheck = null;
    }

    public void check(Value value) {
        // Reset first so that results from an earlier value do not carry over.
        lastCheckValid = true;
        lastFailedCheck = null;
        // Does not stop at the first failure, so every check runs and the last failing one in
        // array order is kept. For example, if A and C fail among A, B and C, C's failed check is
        // reported.
        for (int i = 0; i < checks.length; i++) {
            checks[i].check(value);
            if (!checks[i].isValid()) {
                lastCheckValid = false;
                lastFailedCheck = checks[i].getFailedCheck();
            }
        }
    }

    public boolean isValid() {
        return lastCheckValid;
    }

    public AttrCheck getFailedCheck() {
        return lastFailedCheck;
    }


}
