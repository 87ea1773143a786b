/*
 * Holds one exception and returns it unchanged from getThrownOne.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother;

public class ThrownException {
    private Exception thrownOne;

    public ThrownException(Exception thrownOne) {
        this.thrownOne = thrownOne;
    }

    public Exception getThrownOne() {
        return thrownOne;
    }
}
