/*
 * Holds one model's stored form: its name, version, class, optional detalization level, attribute
 * strings keyed by name, and the configurations of its submodel collections. ConfigUtils fills the
 * attributes from a session and later reads them back through getAttributes.
 */
package ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl;

import ru.ifmo.cis.education.Modelation.lib.StringStorage.ModelConf;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.SubmodelCollectionConf;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class ModelConfiguration implements ModelConf {
    private SimpleMap attributeValues;
    private SimpleVector submodelCollections;
    private String modelName;
    private long version;
    private Class modelClass;
    private String modelDetLevel;
    /**
     * A value of -1 means no rounding; any other value is passed to BigFloatValue.toString for
     * big-float attributes.
     */
    private int precision;

    public ModelConfiguration(String modelName, long version, Class modelClass, int precision) {
        this.precision = precision;
        this.modelName = modelName;
        this.version = version;
        this.modelClass = modelClass;
        // Stays null until setModelDetLevel is called.
        this.modelDetLevel = null;

        this.attributeValues = Portable.instance().produceSimpleMap();
        this.submodelCollections = Portable.instance().produceSimpleVector();
    }

    public ModelConfiguration(String modelName, long version, Class modelClass) {
        this(modelName, version, modelClass, -1);
    }

    public void addAttribute(ValueName name, Value value) {
        final String sname = name.toString();
        final String svalue;

        // With precision 2, a BigFloatValue is written as toString(2); other value types, or
        // precision -1, use plain toString.
        if ((precision != -1) && (value instanceof BigFloatValue)) {
            svalue = ((BigFloatValue) value).toString(precision);
        } else {
            svalue = value.toString();
        }


        this.attributeValues.put(sname, svalue);
    }

    /**
     * Stores the string as given, with no precision formatting, so the caller must supply text the
     * value converter can parse.
     */
    public void addAttribute(String name, String value) {
        this.attributeValues.put(name, value);
    }

    public void addSubmodelCollection(SubmodelCollectionConf scc) {
        submodelCollections.add(scc);
    }

    @Override
    public SimpleMap getAttributes() {
        return attributeValues;
    }

    @Override
    public SubmodelCollectionConf[] getSubmodelsCollectionConf() {
        // Builds a new array on each call, sized from the vector's count and filled from it.
        SubmodelCollectionConf [] scConf = new SubmodelCollectionConf[submodelCollections.count()];
        submodelCollections.fillArray(scConf);
        return scConf;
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

    @Override
    public String getModelDetLevel() {
        return modelDetLevel;
    }

    public void setModelDetLevel(String modelDetLevel) {
        this.modelDetLevel = modelDetLevel;
    }
}
