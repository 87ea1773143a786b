package ru.ifmo.cis.education.Modelation.lib.StringStorage;

import ru.ifmo.cis.education.Modelation.portable.SimpleMap;

/**
 * This stores minimal information about the model to allow string conversion of it.
 * String representation of the attributes is dependednt on the value parser/coder used.
 */
public interface ModelConf {
     /**
      * Keys and values are strings; ConfigUtils.getValue parses the values back with the portable
      * value converter.
      */
     SimpleMap getAttributes();
     SubmodelCollectionConf[] getSubmodelsCollectionConf();
     String getModelName();
     long getVersion();
     Class getModelClass();
     String getModelDetLevel();
}
