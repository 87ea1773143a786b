package ru.ifmo.cis.education.Modelation.lib.ModelNext;

import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Validation.AttrCheck;
import ru.ifmo.cis.education.Modelation.portable.Value;

public interface IVariValidator {
    AttrCheck checkValidity(ModelPath path, Value value);

    VariatorValidationResult checkValidity(ModelPath path, Variator value);

    /**
     * Outcome of validating a Variator: the variator from getVariator plus the AttrCheck
     * that failed.
     */
    interface VariatorValidationResult {
        Variator getVariator();

        AttrCheck getFailedCheck();
    }
}
