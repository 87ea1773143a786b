/*
 * Groups the table's rendering colors, fonts and precision from RenderingRM under one name and
 * adds no methods of its own.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable;

public interface AttrTableRM extends RenderingRM {
}
