/*
 * Supplies a definer for calculation use: it passes every dependency unchanged to AbstractDefiner
 * and widens which attributes count as changeable, so calculated attributes can be written
 * alongside ordinary changeable ones.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.CloseableSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelValidator;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class CalculationDefiner extends AbstractDefiner {
    public CalculationDefiner(ModelDetalizationLevel level,
                              AbstractModelController controller,
                              InternalModelStorage storage,
                              AttributesInfoMap attributesInfo,
                              CloseableSession parentSession,
                              ModelValidator validator, SimpleMap attrTypes) {
        super(level, controller, storage, attributesInfo, parentSession, validator, attrTypes);
    }

    /**
     * Either flag is enough, so an attribute marked only calculable, which DefaultDefiner refuses,
     * passes here.
     */
    protected boolean isChangeableImpl(ValueName name) {
        return attributesInfo.get(name).isCalculable() || attributesInfo.get(name).isChangeable();
    }
}
