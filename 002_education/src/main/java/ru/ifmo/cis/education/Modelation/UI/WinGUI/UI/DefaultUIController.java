/*
 * Runs UI tasks by queuing them on the Swing event dispatch thread.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.UI;

import javax.swing.SwingUtilities;

public class DefaultUIController implements UIController {

    public void executeInUIThread(Runnable task) {
        SwingUtilities.invokeLater(task);
    }
}
