/*
 * Supplies the ordinary definer: all dependencies go unchanged to AbstractDefiner, and its
 * override decides which attributes callers outside calculations may write.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.CloseableSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelValidator;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class DefaultDefiner extends AbstractDefiner {
    public DefaultDefiner(ModelDetalizationLevel level,
                          AbstractModelController controller,
                          InternalModelStorage storage,
                          AttributesInfoMap attributesInfo,
                          CloseableSession parentSession,
                          ModelValidator validator, SimpleMap attrTypes) {
        super(level, controller, storage, attributesInfo, parentSession, validator, attrTypes);
    }

    /**
     * Only the changeable flag counts here; an attribute that is calculable but not changeable is
     * refused, unlike in CalculationDefiner.
     */
    protected boolean isChangeableImpl(ValueName name) {
        return attributesInfo.get(name).isChangeable();
    }
}
