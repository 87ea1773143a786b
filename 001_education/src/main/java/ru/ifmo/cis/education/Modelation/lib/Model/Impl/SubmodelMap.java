/*
 * Maps each submodel name to its config. The constructor fills the map once from an array, and
 * after that it is only read. get throws UnknownSubmodelException for a name that is absent, and
 * containsKey lets callers check first.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownSubmodelException;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelConfig;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;

/**
 * Represents partial mapping from <link>ModelName</link> to <link>SubmodelConfig</link>.
 * This mapping can also be considered as collections of submodels configurations.
 * 
 */
public class SubmodelMap {

    public SubmodelMap(SubmodelConfig[] models) {
        // Each config is keyed by its own getSubmodelName().
        for (int i = 0; i < models.length; i++)
            submodels.put(models[i].getSubmodelName(), models[i]);
    }

    public SubmodelConfig get(ModelName name) throws UnknownSubmodelException {
        if (submodels.containsKey(name))
            return (SubmodelConfig) submodels.get(name);
        else {
            throw new UnknownSubmodelException(name);
        }
    }

    public boolean containsKey(ModelName name) {
        return submodels.containsKey(name);
    }

    public ModelName[] submodelNames() {
        // The array is sized to the entry count so that fillKeysArray has a slot for every key.
        ModelName[] result = new ModelName[submodels.count()];
        submodels.fillKeysArray(result);
        return result;
    }

    /**
     * Initialized at declaration, so the map exists before the constructor body puts entries into
     * it.
     */
    private SimpleMap submodels = Portable.instance().produceSimpleMap();
}
