/*
 * Callbacks for user edits of one path's settings in the table: its colour, whether it is graphed,
 * and whether its initial value is graphed.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

import java.awt.Color;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

public interface IPlainTableController {
    public void onColorChange(ModelPath currentPath, Color color);
    public void onGraphShowingChange(ModelPath value, boolean shouldShow);
    public void onInitValueShowingChange(ModelPath value, boolean shouldShow);
}
