/*
 * Warning event wrapping a Java Throwable under the Java-exception id, rendered with the same
 * three-slot format as ModelLibExceptionOn.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ModelLibWarningOn extends ModelLibWarning implements IModelEventOn
{
    private Throwable internalException;
    public ModelLibWarningOn(Throwable e) {
        super(EventID.JAVA_EXCEPTION);
        this.internalException = e;
    }

    @Override
    public Throwable getInternalException() {
        return internalException;
    }
    
    public String getDefaultFormat() {
        return "Exception: \n\tClass: %s\n\tMessage: %s\n\tStack trace: \n<<--------------------------------\n %s \n----------------------------->> \n";
    }
    
    /**
     * Overrides the ModelLibEvent hook directly, since warnings are events rather than exceptions;
     * it supplies canonical class name, message and printed stack trace in the order of the
     * format's three %s slots.
     */
    @Override
    protected Object[] getFormatingObjects() {
        StringWriter s = new StringWriter();
        PrintWriter pw = new PrintWriter(s);
        internalException.printStackTrace(pw);
        pw.close();

        return new Object[]{internalException.getClass().getCanonicalName(),
                            internalException.getMessage(),
                            s.toString()};

    }
    
    
}
