/*
 * Warning event, not a thrown exception, for closing a session from a thread other than its
 * parent; its format has no %s, so it supplies no objects.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

/**
 * Сессия была закрыта из потока который не является её родительским
 */
public class SessionIsClosedFromInvalidThread extends ModelLibWarning
{
    public SessionIsClosedFromInvalidThread() {
        super(EventID.SESSION_IS_CLOSED_FROM_NON_PARENT_THREAD);
    }

    @Override
    public String getDefaultFormat() {
        return "Session is closed from the thread which is not its parent";
    }

    @Override
    protected Object[] getFormatingObjects() {
        return new Object[0];
    }
}
