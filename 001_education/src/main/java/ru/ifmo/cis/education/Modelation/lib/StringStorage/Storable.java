package ru.ifmo.cis.education.Modelation.lib.StringStorage;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelCouldNotBeLoaded;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelCouldNotBeStored;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;

/**
 * Denotes a storable model component (at any detalization level).
 */
public interface Storable {
    /**
     * ModelConfiguration and SubmodelConfiguration treat a precision of -1 as no rounding.
     */
    ModelConf getConfiguration() throws ModelCouldNotBeStored;

    ModelConf getConfiguration(ModelDetalizationLevel state) throws ModelCouldNotBeStored;

    /**
     * This utility function allows to store BigFloatValue instances with less presicion in order to allow
     * more human-readable stores.
     * @param precision strictly positive number of decimal digits after . to be stored for any BigFloatValue
     */
    ModelConf getConfiguration(ModelDetalizationLevel state, int precision) throws ModelCouldNotBeStored;

    /**
     * The same rounding applies as in the overload that also takes a level; this overload leaves
     * the level out.
     */
    ModelConf getConfiguration(int precision) throws ModelCouldNotBeStored;

    /**
     * Reads attributes back from the string configuration and returns a ModelDetalizationLevel.
     */
    ModelDetalizationLevel loadFromConfiguration(ModelConf config) throws ModelCouldNotBeLoaded;
    
}
