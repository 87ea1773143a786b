/*
 * Load failure signalling that a storage lacked a required element; it carries the
 * mandatory-element-absent event id and fills the default format's one %s with the stored element
 * name.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

/**
 * Хранилище не содержало необходимого элемента
 */
public class MandatoryElementIsNotFound extends ModelCouldNotBeLoaded {
    private String element;

    public String getElement() {
        return element;
    }

    public MandatoryElementIsNotFound(String element) {
        super(EventID.MANDATORY_ELEMENT_IS_ABSENT);
        this.element = element;
    }

    @Override
    public String getDefaultFormat() {
        return "Mandatory element is absent: %s";
    }

    @Override
    protected Object[] getExFormatingObjects() {
        return new Object[]{element};
    }

}
