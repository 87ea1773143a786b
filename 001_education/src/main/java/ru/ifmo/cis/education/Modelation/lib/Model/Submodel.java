package ru.ifmo.cis.education.Modelation.lib.Model;

/**
 * Submodel is a part of parent model that could be modifiable
 * by applications with possession of calculation of them parent model.
 */
public interface Submodel extends Model {

    /**
     * @param level A level of detalization in which this model will be read from source.
     * This method will use this level in order to define all level of detalization session.
     * @return Storage session to the submodel inside a given viewer.
     */
    SubmodelSession openSession(ModelDetalizationLevel level, ModelViewer aboveModelViewer);

}
