/*
 * Supplies the display labels for the opened and closed network types.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell;

public interface NetTypeRM {
   String getOpenedNT();
   String getClosedNT();
}
