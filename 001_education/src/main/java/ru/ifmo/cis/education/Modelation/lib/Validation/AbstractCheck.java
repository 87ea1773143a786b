/*
 * Base for single validation rules: check stores the subclass's verdict, and the no-argument
 * queries report that latest result.
 */
package ru.ifmo.cis.education.Modelation.lib.Validation;

import ru.ifmo.cis.education.Modelation.portable.Value;

public abstract class AbstractCheck implements AttrCheck {

    /**
     * Starts true, so a check that has never run reports valid and no failed check.
     */
    private boolean lastCheckValid = true;

    protected AbstractCheck() {
    }

    public void check(Value value) {
        lastCheckValid = isValid(value);
    }

    abstract protected boolean isValid(Value value);

    public AttrCheck getFailedCheck() {
        return lastCheckValid ? null : this;
    }

    public boolean isValid() {
        return lastCheckValid;
    }

}
