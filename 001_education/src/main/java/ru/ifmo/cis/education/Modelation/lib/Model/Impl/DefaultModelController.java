/*
 * Gives a controller whose hooks do nothing: change notifications are ignored, reads pass the
 * value through unaltered, and model creation triggers no work.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.portable.Pointer;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class DefaultModelController implements AbstractModelController {
    public void beforeAttributeChange(ModelDetalizationLevel level, ValueName name, Value oldValue, Pointer newValue) {
    }

    public void afterAttributeChange(ModelDetalizationLevel level, ValueName name, Value oldValue, Value newValue) {
    }

    /**
     * Hands back toReturn itself, so readers see exactly the stored value.
     */
    public Value beforeAttributeReading(ModelDetalizationLevel level, ValueName name, Value toReturn) {
        return toReturn;
    }

    /**
     * Returns null rather than a new controller, so a caller asking for a copy gets no instance.
     */
    public AbstractModelController getCopy() {
        return null;
    }

    public void afterModelCreate() {
    }
}
