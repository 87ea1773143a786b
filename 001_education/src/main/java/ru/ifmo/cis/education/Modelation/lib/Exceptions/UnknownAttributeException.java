/*
 * Flags an unknown attribute name, passing it with the unknown-attribute id to
 * AttributeBindedException; only the default format is changed here.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * Неизвестный атрибут модели
 */
public class UnknownAttributeException extends AttributeBindedException {
    public UnknownAttributeException(ValueName attributeName) {
        super(attributeName, EventID.UNKNOWN_ATTRIBUTE);
    }

    @Override
    public String getDefaultFormat() {
        return "Attribute %s is unknown";
    }
}
