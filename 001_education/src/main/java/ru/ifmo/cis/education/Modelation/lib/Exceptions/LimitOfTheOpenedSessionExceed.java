package ru.ifmo.cis.education.Modelation.lib.Exceptions;

public class LimitOfTheOpenedSessionExceed extends ModelLibException
{

    /**
     * The thread that exceeded the limit, taken when the exception is made.
     */
    private final String threadName = Thread.currentThread().getName();

    public LimitOfTheOpenedSessionExceed(){
        super(EventID.LIMIT_OF_THE_OPENED_SESSIONS);
    }
    @Override
    public String getDefaultFormat() {
        return "Limit of the opened session was exceed by thread naming %s";
    }

    @Override
    protected Object[] getExFormatingObjects() {
        return new Object[]{threadName};
    }
}
