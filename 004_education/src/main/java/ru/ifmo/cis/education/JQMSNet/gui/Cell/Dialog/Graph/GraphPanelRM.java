/*
 * Supplies display labels for the graph's source, sink and numbered units.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

public interface GraphPanelRM {
	String getSourceLabel();
	String getSinkLabel();
	String getUnitName(int nr);
}
