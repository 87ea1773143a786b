package ru.ifmo.cis.education.Modelation.lib.Exceptions;

/**
 * Ошибка взникающая тогда когда сессия была закрыта но пытаются её использовать
 */
public class SessionIsClosedException extends ModelLibException
{

    public SessionIsClosedException(){
        super(EventID.SESSION_IS_CLOSED);
    }

    @Override
    public String getDefaultFormat() {
        return "Session was closed and could not be used";
    }

    @Override
    protected Object[] getExFormatingObjects() {
        // No arguments are given because the default format has no placeholders.
        return new Object[0];
    }
}
