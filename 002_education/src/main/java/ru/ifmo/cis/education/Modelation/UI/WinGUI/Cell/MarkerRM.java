/*
 * Supplies the background colour and font used to draw marker cells.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.Color;
import java.awt.Font;

public interface MarkerRM {
  public Color getBackgroundColorForMarker();
  public Font getFontForMarker();
}
