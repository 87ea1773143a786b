package ru.ifmo.cis.education.Modelation.lib.Exceptions;

/**
 * Общая ошибка при сохранении модели
 */
public class ModelCouldNotBeStored extends ModelLibExceptionOn {

    /**
     * Reported under JAVA_EXCEPTION with the wrapped exception's class, message and stack trace.
     */
    public ModelCouldNotBeStored(Throwable e) {
        super(e);
    }
    
}
