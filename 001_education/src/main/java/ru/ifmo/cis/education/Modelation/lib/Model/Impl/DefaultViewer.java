/*
 * Provides the ordinary viewer: construction goes unchanged to AbstractViewer, and its override
 * hides auxiliary attributes from callers.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.CloseableSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class DefaultViewer extends AbstractViewer {

    public DefaultViewer(ModelDetalizationLevel level,
                         AttributesInfoMap attributesInfo,
                         SubmodelMap submodelsInfo,
                         InternalModelStorage storage,
                         CloseableSession parentSession,
                         AbstractModelController controller, SimpleMap attrTypes) {
        super(level, attributesInfo, submodelsInfo, storage, parentSession, controller, attrTypes);
    }

    /**
     * An attribute is available only when its info is not marked auxiliary, unlike in
     * CalculationViewer, which shows every attribute.
     */
    protected boolean isAvailableImpl(ValueName name) {
        return !attributesInfo.get(name).isAuxsilary();
    }
}
