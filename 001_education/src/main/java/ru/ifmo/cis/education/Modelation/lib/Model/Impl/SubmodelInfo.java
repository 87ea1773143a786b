/*
 * Pairs a submodel name with a detalization level; both are set in the constructor and have only
 * getters.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

public class SubmodelInfo {
    private ModelDetalizationLevel level;
    private ModelName modelName;

    public SubmodelInfo(ModelName modelName, ModelDetalizationLevel level) {
        this.level = level;
        this.modelName = modelName;
    }

    public ModelDetalizationLevel getLevel() {
        return level;
    }

    public ModelName getModelName() {
        return modelName;
    }
}
