package ru.ifmo.cis.education.JQMS.UI.WinGUI.Cell.Dialog;

/**
 * Told after a matrix edit has been accepted.
 */
public interface MatrixChangeListener {
    void onMatrixChange();
}
