package ru.ifmo.cis.education.Modelation.lib.StringStorage;

import ru.ifmo.cis.education.Modelation.portable.SimpleMap;

/**
 * To allow reconstruction of the repository names of the attributes to be stored are specified in this object.
 */
public interface  RepositoryConf {
    /**
     * These are the classes whose stored attributes can be queried with getStoredAttributes.
     */
    Class[] getClasses();
    SimpleMap getStoredAttributes(Class modelClass);
}
