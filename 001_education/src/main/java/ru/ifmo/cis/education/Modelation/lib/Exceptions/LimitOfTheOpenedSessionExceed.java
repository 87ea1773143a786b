package ru.ifmo.cis.education.Modelation.lib.Exceptions;

public class LimitOfTheOpenedSessionExceed extends ModelLibException
{

    public LimitOfTheOpenedSessionExceed(){
        super(EventID.LIMIT_OF_THE_OPENED_SESSIONS);
    }
    @Override
    public String getDefaultFormat() {
        return "Limit of the opened session was exceed by thread naming %s";
    }

    @Override
    protected Object[] getExFormatingObjects() {
        // The thread name is read when the message is formatted, so it names the formatting
        // thread, not the one that threw.
        return new Object[]{Thread.currentThread().getName()};
    }
}
