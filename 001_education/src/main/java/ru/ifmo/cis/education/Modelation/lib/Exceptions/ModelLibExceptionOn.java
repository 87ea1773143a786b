/*
 * Runtime library exception wrapping a Java Throwable under the Java-exception event id. Its
 * getExFormatingObjects feeds the event that ModelLibException builds, so getMessageFormatted with
 * the default format prints the wrapped class, message and stack trace.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Исключение из модельной библиотеки основанное на искоючении Java
 */
public class ModelLibExceptionOn extends ModelLibException implements IModelEventOn {

    private Throwable internalException;

    public ModelLibExceptionOn(Throwable e) {
        super(EventID.JAVA_EXCEPTION);
        this.internalException = e;
    }

    @Override
    public Throwable getInternalException() {
        return internalException;
    }

    @Override
    public String getDefaultFormat() {
        return "Exception: \n\tClass: %s\n\tMessage: %s\n\tStack trace: \n<<--------------------------------\n %s \n----------------------------->> \n";
    }

    @Override
    protected Object[] getExFormatingObjects() {
        // With no wrapped exception, placeholder texts still fill all three %s slots, so
        // formatting does not fail.
        if (internalException != null) {
            StringWriter s = new StringWriter();
            PrintWriter pw = new PrintWriter(s);
            internalException.printStackTrace(pw);
            pw.close();

            return new Object[]{internalException.getClass().getCanonicalName(), internalException.getMessage(), s.toString()};
        } else {
            return new Object[]{"No exception", "No message", ""};
        }
    }
}
