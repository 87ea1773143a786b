/*
 * Copies attribute values between live model sessions and their string configurations, in both
 * directions. The add methods read every available attribute from a session's viewer into a
 * configuration. addSubmodels does the same for each item of a named submodel collection and gives
 * each new entry the collection's precision. The load methods parse stored strings back into
 * values through getValue and set them on the session's definer, and loadSubmodels pairs
 * collection items with stored submodels by position. Both submodel methods close the collection's
 * opened items when done.
 */
package ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.IncorrectData;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelCouldNotBeLoaded;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.ModelConf;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.SubmodelCollectionConf;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.SubmodelConf;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.NullValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class ConfigUtils {
    /**
     * Every available name is copied, including calculable and read-only attributes; precision
     * formatting is left to the configuration's addAttribute.
     */
    public static void addAttributes(ModelSession session, ModelConfiguration config) {
        ModelViewer viewer = session.getModelViewer();
        ValueName names[] = viewer.getAvailableAttributeNames();
        for (int i = 0; i < names.length; i++) config.addAttribute(names[i], viewer.getAttribute(names[i]));
    }

    public static void addAttributes(ModelSession session, SubmodelConfiguration config) {
        ModelViewer viewer = session.getModelViewer();
        ValueName names[] = viewer.getAvailableAttributeNames();
        for (int i = 0; i < names.length; i++) config.addAttribute(names[i], viewer.getAttribute(names[i]));
    }

    public static void addSubmodels(ModelSession parentSession, ModelName submodel, SubmodelCollectionConfiguration config) {
        ModelViewer viewer = parentSession.getModelViewer();
        SubmodelCollection collection = viewer.getSubmodel(submodel);
        // Items are numbered 1 to count inclusive, and submodels are added in item order, which
        // loadSubmodels relies on when matching by index.
        for (int i = 1; i <= collection.count(); i++) {
            SubmodelConfiguration conf = new SubmodelConfiguration(config.getPrecision());
            addAttributes(collection.item(i), conf);
            config.addSubmodel(conf);
        }
        collection.closeAll();
    }

    public static void loadAttributes(ModelSession session, ModelConf config) throws ModelCouldNotBeLoaded {
        ModelDefiner definer = session.getModelDefiner();
        ModelViewer viewer = session.getModelViewer();
        ValueName names[] = viewer.getAvailableAttributeNames();
        for (int i = 0; i < names.length; i++) {
            // Only attributes that are not calculable and are changeable are written back. An
            // absent stored value keeps the session's current value, unless that value is
            // NullValue.NULL; then the attribute counts as mandatory and loading fails.
            if (!viewer.isCalculable(names[i]) && definer.isChangeable(names[i])) {
                Value val = getValue(config.getAttributes(), names[i]);
                if (val != null) definer.setAttribute(names[i], val);
                else if (viewer.getAttribute(names[i]) == NullValue.NULL)
                    throw IncorrectData.IncorrectValue(names[i], NullValue.NULL, "The mandatory attribute is absent");
            }
        }
    }

    /**
     * Same rules as the ModelConf overload, applied to one submodel's attribute map.
     */
    public static void loadAttributes(ModelSession session, SubmodelConf config) throws ModelCouldNotBeLoaded {
        ModelDefiner definer = session.getModelDefiner();
        ModelViewer viewer = session.getModelViewer();
        ValueName names[] = viewer.getAvailableAttributeNames();
        for (int i = 0; i < names.length; i++) {
            if (!viewer.isCalculable(names[i]) && definer.isChangeable(names[i])) {
                Value val = getValue(config.getAttributes(), names[i]);
                if (val != null) definer.setAttribute(names[i], val);
                else if (viewer.getAttribute(names[i]) == NullValue.NULL)
                    throw IncorrectData.IncorrectValue(names[i], NullValue.NULL, "The mandatory attribute is absent");
            }
        }
    }

    public static void loadSubmodels(ModelSession parentSession, ModelName submodel, SubmodelCollectionConf config) throws ModelCouldNotBeLoaded {
        ModelViewer viewer = parentSession.getModelViewer();
        SubmodelCollection collection = viewer.getSubmodel(submodel);
        // The opened items are closed also when a submodel fails to load.
        try {
            // The stored list must hold at least count() entries; each item is loaded with the
            // same rules as a top-level model.
            for (int i = 1; i <= collection.count(); i++) {
                SubmodelConf conf = config.getSubmodels()[i - 1]; // By default all indices begin from 1

                loadAttributes(collection.item(i), conf);
            }
        } finally {
            collection.closeAll();
        }
    }


    /**
     * Values are stored as strings keyed by the name's toString, so a present entry is parsed back
     * through the shared value converter; a missing key yields defaultVal.
     */
    public static Value getValue(SimpleMap attrs, ValueName name, Value defaultVal) {
        if (attrs.containsKey(name.toString())) {
            return Portable.instance().getValueConverter().parseString((String) attrs.get(name.toString()));
        } else {
            return defaultVal;
        }
    }

    /**
     * A missing key gives null, which loadAttributes treats as absent rather than as a stored
     * value.
     */
    public static Value getValue(SimpleMap attrs, ValueName name) throws ModelCouldNotBeLoaded {
        if (attrs.containsKey(name.toString())) {
            return Portable.instance().getValueConverter().parseString((String) attrs.get(name.toString()));
        } else {
            return null;
        }
    }
}
