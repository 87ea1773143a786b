/*
 * Load failure for SAX parsing errors; it stores the parser's message text and places it in the
 * default format's single %s under the SAX-error event id.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

/**
 *Общая ошибка при создании хранилища из StringStorage
 */
public class SaxParserException extends ModelCouldNotBeLoaded {

    private String message;

    public SaxParserException(String message) {
        super(EventID.SAX_ERROR);
        this.message = message;
    }

    @Override
    public String getDefaultFormat() {
        return "SAX parsing error occured: %s";
    }

    @Override
    protected Object[] getExFormatingObjects() {
        return new Object[]{message};
    }
}
