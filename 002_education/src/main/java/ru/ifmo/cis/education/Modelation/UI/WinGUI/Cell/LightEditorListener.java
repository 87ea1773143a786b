/*
 * Callbacks an editor uses to report that editing finished or was cancelled.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

public interface LightEditorListener {
  void onEndEdit();
  void onCancelEdit();
}
