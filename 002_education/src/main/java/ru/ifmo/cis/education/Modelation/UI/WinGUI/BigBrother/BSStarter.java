/*
 * Starter for the BigSister internal frame: it passes its debug flag to each frame it produces and
 * finds its icon with BBStarter's URL-or-resource lookup.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother;

import javax.swing.JInternalFrame;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.SingleFormStarter;

/**
 * Opens the single BigSister frame.
 */
public class BSStarter extends SingleFormStarter {
    private boolean debug;

    public BSStarter(String title, String icon, boolean debug) {
        super(title, BBStarter.toIcon(icon));
        this.debug = debug;
    }

    protected JInternalFrame produceInstance() {
        return new BigSisterInternalFrame(debug);
    }
}
