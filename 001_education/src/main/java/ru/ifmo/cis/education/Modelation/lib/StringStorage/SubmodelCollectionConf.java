/*
 * Read view of a stored submodel collection and its ordered items.
 */
package ru.ifmo.cis.education.Modelation.lib.StringStorage;

public interface SubmodelCollectionConf {
     String getModelName();
     long getVersion();
     Class getModelClass();
     SubmodelConf[] getSubmodels();

}
