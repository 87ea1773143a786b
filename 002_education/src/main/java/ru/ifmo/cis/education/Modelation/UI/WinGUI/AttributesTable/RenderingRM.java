/*
 * Supplies colors and fonts for attribute names and values in plain and selected states, with
 * separate sets for incorrect values, plus a numeric precision.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable;

import java.awt.Color;
import java.awt.Font;

public interface RenderingRM {
    public abstract Color getNamesColor();
    public abstract Color getNamesSelectedColor();
    public abstract Font getNamesFont();
    public abstract Font getNamesSelectedFont();

    public abstract Color getValuesColor();
    public abstract Font getValuesFont();
    public abstract Color getValuesSelectedColor();
    public abstract Font getValuesSelectedFont();

    public abstract Color getValuesIncorrectColor();
    public abstract Font getValuesIncorrectFont();
    public abstract Color getValuesIncorrectSelectedColor();
    public abstract Font getValuesIncorrectSelectedFont();

    public abstract int getPrecision();
}
