/*
 * Generic model-load failure with no message arguments; the public constructor uses the
 * model-could-not-be-loaded event id.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

/**
 * Общая ошибка при создании хранилища из {@link StringStorage}
 */
public class ModelCouldNotBeLoaded extends ModelLibException {
    public ModelCouldNotBeLoaded() {
        super(EventID.MODEL_COULD_NOT_BE_LOADED);
    }

    /**
     * Lets load-failure subclasses substitute their own event id.
     */
    protected ModelCouldNotBeLoaded(EventID id) {
        super(id);
    }

    @Override
    public String getDefaultFormat() {
        return "Model could not be loaded";
    }

    @Override
    protected Object[] getExFormatingObjects() {
        return new Object[0];
    }
}
