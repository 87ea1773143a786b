/*
 * Table cell editor that dispatches on the runtime class of the edited value. A map from value
 * class to LightEditor picks a specialised editor, and this object's own text field is the
 * fallback. The chosen editor is kept in lastOne so that getCellEditorValue reads from the same
 * editor. Each registered editor reports end or cancel through the LightEditorListener callbacks,
 * which fire the standard table editing events.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.RenderingRM;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;

public class ValueEditor extends DefaultCellEditor implements LightEditor, LightEditorListener {
  Map editors;
  LightEditor lastOne;
  private FocusAdapter selectorOnFocus = new FocusSelector();
  private RenderingRM resourceManager;

  public ValueEditor(RenderingRM resourceManager) {
    super(new JTextField());
    this.resourceManager = resourceManager;
    // A single click starts editing.
    setClickCountToStart(1);
    editors = new HashMap();
    // initEditors runs inside the constructor, so a subclass override executes before the
    // subclass's own fields are initialised.
    initEditors(editors);
  }

  protected void initEditors(Map editors) {
    registerEditor(IntValue.class, new IntNumberEditor());
    registerEditor(FloatValue.class, new FloatNumberEditor(resourceManager));
    registerEditor(BigFloatValue.class, new FloatNumberEditor(resourceManager));
  }

  public void registerEditor(Class editorClass, LightEditor editor) {
    editors.put(editorClass, editor);
    // Registering makes this editor the listener, so the sub-editor's end and cancel turn into
    // editing-stopped and editing-cancelled events for the table.
    editor.registerListener(this);
  }

  public Component getTableCellEditorComponent(JTable table,
                         Object value,
                         boolean isSelected,
                         int row,
                         int column) {
    // Lookup is by exact class, so a subclass of a registered value class falls back to the text
    // field; value must be non-null for getClass.
    lastOne = (LightEditor) editors.get(value.getClass());
    if (lastOne == null) {
      lastOne = this;
    }

    Component comp = lastOne.getTableCellEditorComponent(value);
    // The selector is added only when it is not already the last focus listener, so a reused
    // component does not collect copies of it on every edit.
    if (comp instanceof JTextComponent && comp.getFocusListeners()[comp.getFocusListeners().length-1] != selectorOnFocus) {
      comp.addFocusListener(selectorOnFocus);
    }
    return comp;
  }

  public Component getTableCellEditorComponent(Object value) {
    // Path used when this editor is its own fallback: DefaultCellEditor is called with no table
    // and fixed row and column values.
    return super.getTableCellEditorComponent(null, value, false, 1, 1);
  }

  public Object getCellEditorValue() {
    // Reads from whichever editor getTableCellEditorComponent chose most recently.
    if (lastOne != this) return lastOne.getCellEditorValue();
    return super.getCellEditorValue();
  }

  public void registerListener(LightEditorListener listener){}

  public void onEndEdit() {
    super.fireEditingStopped();
  }

  public void onCancelEdit() {
    super.fireEditingCanceled();
  }

}
