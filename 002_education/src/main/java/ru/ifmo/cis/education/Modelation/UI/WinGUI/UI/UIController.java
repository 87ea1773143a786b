/*
 * Contract for handing a task over to run on the UI thread.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.UI;

public interface UIController {

    public void executeInUIThread(Runnable task);
}
