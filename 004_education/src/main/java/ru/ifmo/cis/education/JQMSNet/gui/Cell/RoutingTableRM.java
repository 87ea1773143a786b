/*
 * Resources for the routing table editor: colours for error, normal and unavailable values,
 * localised error messages keyed by row, column or unit, button and column labels, hints, and the
 * graph panel resources it inherits.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell;

import java.awt.Color;

import ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph.GraphPanelRM;

public interface RoutingTableRM extends GraphPanelRM{
   Color getErrorValueColor();

   Color getNormalValueColor();

   Color getUnavailableValueColor();

   String getRTErrorWhenSummIsNotOne(int row);

   String getRTErrorWhenElementIsNotOne(int row, int column);

   String getRTErrorWhenUnitIsNotAccessible(int unit);

   String getRTErrorWhenSinkIsNotAccessibleFrom(int unit);

   String getRTButtonLabel();

   String getRTSummHeader();
   
   String getUnitName(int unit);

   String getGraphHint();
   String getTableHint();
}
