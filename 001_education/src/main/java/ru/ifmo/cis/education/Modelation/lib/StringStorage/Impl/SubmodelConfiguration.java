/*
 * Holds the attribute strings of one submodel item, converting values with an optional precision
 * in the same way as ModelConfiguration.
 */
package ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl;

import ru.ifmo.cis.education.Modelation.lib.StringStorage.SubmodelConf;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class SubmodelConfiguration implements SubmodelConf {
    private SimpleMap attributeValues;
    private int precision;

    /**
     * The default precision of -1 writes every value with its plain toString.
     */
    public SubmodelConfiguration() {
        attributeValues = Portable.instance().produceSimpleMap();
        this.precision = -1;

    }

    public SubmodelConfiguration(int precision) {
        this.precision = precision;
          attributeValues = Portable.instance().produceSimpleMap();

    }

    /**
     * Raw strings bypass formatting and must be parseable by the value converter used in
     * ConfigUtils.getValue.
     */
    public void addAttribute(String name, String value) {
        attributeValues.put(name, value);
    }

    public void addAttribute(ValueName name, Value value) {
        final String sname = name.toString();
        final String svalue;

        // Only BigFloatValue attributes are rounded, and only when a precision other than -1 was
        // given.
        if ((precision != -1) && (value instanceof BigFloatValue)) {
            svalue = ((BigFloatValue) value).toString(precision);
        } else {
            svalue = value.toString();
        }



        attributeValues.put(sname, svalue);
    }

    public SimpleMap getAttributes() {
        return this.attributeValues;
    }
}
