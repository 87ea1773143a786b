/*
 * Describes one named submodel collection: the submodel class, its name and version, and an
 * ordered list of per-item attribute configurations. ConfigUtils.addSubmodels appends one entry
 * per collection item, and loadSubmodels reads them back by position.
 */
package ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl;

import ru.ifmo.cis.education.Modelation.lib.StringStorage.SubmodelCollectionConf;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.SubmodelConf;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;

public class SubmodelCollectionConfiguration implements SubmodelCollectionConf {
    private String  modelName;
    private long    version;
    private Class   modelClass;
    /**
     * A value of -1 means no rounding; ConfigUtils.addSubmodels passes this value to every
     * SubmodelConfiguration it creates for this collection.
     */
    private int precision;

    private SimpleVector submodels;

    public SubmodelCollectionConfiguration(String modelName, long version, Class modelClass) {
        this(modelName, version, modelClass, -1);
    }
    public SubmodelCollectionConfiguration(String modelName, long version, Class modelClass,int precision) {
        this.modelName = modelName;
        this.version = version;
        this.modelClass = modelClass;
        this.precision = precision;

        this.submodels = Portable.instance().produceSimpleVector();
    }

    @Override
    public String getModelName() {
        return modelName;
    }

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public Class getModelClass() {
        return modelClass;
    }
    public void addSubmodel(SubmodelConf sconf) {
        this.submodels.add(sconf);
    }

    /**
     * Returns a new array each call, so assigning into it does not alter the stored list.
     */
    public SubmodelConf[] getSubmodels() {
        SubmodelConf [] confs = new SubmodelConf[submodels.count()];
        submodels.fillArray(confs);
        return confs;
    }

    public int getPrecision() {
        return precision;
    }
}
