/*
 * Joins the rendering resources and the level texts, so the level table needs only one resource
 * manager.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.RenderingRM;

public interface DLRenRM extends RenderingRM, DLRM {
}
