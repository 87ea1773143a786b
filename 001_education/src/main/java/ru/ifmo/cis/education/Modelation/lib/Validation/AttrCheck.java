package ru.ifmo.cis.education.Modelation.lib.Validation;

import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * A rule used in two steps: check() records a result, and isValid() and getFailedCheck() then read
 * that stored result.
 */
public interface AttrCheck  {

    /**
     * Checks the object with internal rule.
     *
     * @param value parameter value
     */

    void check(Value value);

    /**
     * Determines whether last check performed by <code>check()</code> was successful
     *
     * @return status of last check operation
     */

    boolean isValid();

    /**
     * Gets the check which was failed at last check operation.
     *
     * @return failed check
     */
    AttrCheck getFailedCheck();


}
