/*
 * Read view of one stored submodel's attribute strings by name.
 */
package ru.ifmo.cis.education.Modelation.lib.StringStorage;

import ru.ifmo.cis.education.Modelation.portable.SimpleMap;

public interface SubmodelConf {
    SimpleMap getAttributes();
}
