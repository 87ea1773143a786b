/*
 * Base event holding an id and its creation time, and rendering a message by applying a format to
 * objects that subclasses can override; by default the only object is the id as text.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.IllegalFormatException;

import ru.ifmo.cis.education.BigBrother.BigBrother;

/**
 * Повод для посылки следствия модельной библиотеке
 */
public class ModelLibEvent implements IModelLibEvent {
    private EventID id;
    /**
     * Captured at construction, not when the event is reported.
     */
    private long timestamp = System.currentTimeMillis();

    public ModelLibEvent(EventID id) {
        this.id = id;
    }

    @Override
    public EventID getId() {
        return id;
    }

    @Override
    public String getMessageFormatted(String format) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            pw.printf(format, getFormatingObjects());
        } catch (IllegalFormatException e) {
            BigBrother.instance().registerError(
                    new CustomMessageException(e.toString()));
        } finally {
            pw.close();
        }
        return sw.toString();
    }

    public String getDefaultFormat() {
        return "Error occured: %s";
    }

    /**
     * Returns the time the event was created.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Возвращает объекты для формата
     */
    protected Object[] getFormatingObjects() {
        return new Object[]{
                getId().toString()
        };
    }
}
