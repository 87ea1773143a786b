/*
 * Non-thrown event variant that only passes its id to ModelLibEvent.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

public class ModelLibWarning extends ModelLibEvent
{
    public ModelLibWarning(EventID id) {
        super(id);
    }

}
