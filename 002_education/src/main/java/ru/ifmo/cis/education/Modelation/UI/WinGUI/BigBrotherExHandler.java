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
        // The AWT event thread reads this property, creates the named class and calls
        // handle(Throwable).
        System.setProperty("sun.awt.exception.handler", BigBrotherExHandler.class.getCanonicalName());
    }
}
