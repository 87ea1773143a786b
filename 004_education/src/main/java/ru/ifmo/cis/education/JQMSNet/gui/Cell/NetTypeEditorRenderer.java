/*
 * Table cell editor and renderer for NetTypeValue that shows a combo box holding the opened and
 * closed network labels taken from NetTypeRM, with editing starting on a single click. Rendering
 * reuses the editor component, so both paths show the combo with the label that matches the
 * value's isOpened flag.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import ru.ifmo.cis.education.JQMSNet.lib.Types.NetTypeValue;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.LightEditor;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.LightEditorListener;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.LightRenderer;

public class NetTypeEditorRenderer extends DefaultCellEditor implements LightEditor, LightRenderer {
   public NetTypeEditorRenderer(NetTypeRM rm){
      super(new JComboBox(new Object[]{rm.getOpenedNT(),rm.getClosedNT()}));
      this.setClickCountToStart(1);
      this.rm = rm;
   }

   private NetTypeRM rm;
   private LightEditorListener listener;

   /**
    * The value must be a NetTypeValue or the cast fails; the table is passed as null with row and
    * column zero, so the DefaultCellEditor selection runs without a JTable.
    */
   public Component getTableCellEditorComponent(Object value) {
      NetTypeValue ntv = (NetTypeValue) value;
      return super.getTableCellEditorComponent(null,
            ntv.isOpened() ? rm.getOpenedNT() : rm.getClosedNT(), true, 0, 0);
   }

   public void registerListener(LightEditorListener listener) {
      this.listener = listener;
   }

   public JComponent getCellRenderer(Object value, boolean isInSelectedRow, boolean isSelectedCell, boolean isValidValue) {
      return (JComponent) getTableCellEditorComponent(value);
   }

}
