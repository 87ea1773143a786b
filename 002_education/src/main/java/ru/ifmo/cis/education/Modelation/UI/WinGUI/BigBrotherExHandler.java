package ru.ifmo.cis.education.Modelation.UI.WinGUI;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibExceptionOn;

public class BigBrotherExHandler {

    /**
     * Other throwables are wrapped, so registerError always gets a ModelLibException.
     */
    public void handle(Throwable tw){
        
        if (tw instanceof ModelLibException)
            BigBrother.instance().registerError((ModelLibException)tw);
        else
            BigBrother.instance().registerError(new ModelLibExceptionOn(tw));

    }

    public static void startUp() {
        // Older AWT event threads read this property, create the named class and call
        // handle(Throwable); newer ones pass uncaught exceptions to the default handler instead.
        System.setProperty("sun.awt.exception.handler", BigBrotherExHandler.class.getCanonicalName());
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                new BigBrotherExHandler().handle(e);
            }
        });
    }
}
