/*
 * Checked error naming a model, its ordinal number and the attribute it lacked. It extends
 * Throwable directly, so it is neither a RuntimeException nor a ModelLibException: callers must
 * declare or catch it, and it carries no event id or message formatting.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * Исключение, генерирующееся если модель не содержит нужных атрибутов
 */
public class ModelDoesntContainNeededDataException extends Throwable {
    private ModelName modelName;
    private int modelOrdinalNr;
    private ValueName attributeName;

    public ModelDoesntContainNeededDataException(ModelName modelName, int modelOrdinalNr, ValueName attributeName) {
        this.modelName = modelName;
        this.modelOrdinalNr = modelOrdinalNr;
        this.attributeName = attributeName;
    }

    public ModelName getModelName() {
        return modelName;
    }

    public int getModelOrdinalNr() {
        return modelOrdinalNr;
    }

    public ValueName getAttributeName() {
        return attributeName;
    }
}
