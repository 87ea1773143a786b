/*
 * Provides a viewer for the calculation side: construction goes unchanged to AbstractViewer, and
 * its one override makes every attribute name visible.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.CloseableSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class CalculationViewer extends AbstractViewer {
    public CalculationViewer(ModelDetalizationLevel level,
                             AttributesInfoMap attributesInfo,
                             SubmodelMap submodelsInfo,
                             InternalModelStorage storage,
                             CloseableSession parentSession,
                             AbstractModelController controller, SimpleMap attrTypes) {
        super(level, attributesInfo, submodelsInfo, storage, parentSession, controller, attrTypes);
    }

    /**
     * Returns true for any name, including auxiliary attributes that DefaultViewer hides, so
     * calculations can read all values.
     */
    protected boolean isAvailableImpl(ValueName name) {
       return true;
    }
}
