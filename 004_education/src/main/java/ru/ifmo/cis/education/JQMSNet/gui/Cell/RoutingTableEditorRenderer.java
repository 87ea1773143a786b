/*
 * Cell renderer and editor for RoutingTable values: rendering shows a fixed labelled button, while
 * editing shows a "..." button that opens a RoutingTableFM dialog on the current matrix.
 * getTableCellEditorComponent loads the matrix first, a click on the button then edits it, and
 * getCellEditorValue hands back the result. The dialog's bounds are kept across edits, so the next
 * dialog opens where the last one was left.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

import ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.RoutingTableFM;
import ru.ifmo.cis.education.JQMSNet.lib.QNet;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.MODELIT.Gate.GUIConf;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.LightEditor;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.LightEditorListener;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.LightRenderer;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;

public class RoutingTableEditorRenderer implements LightRenderer, LightEditor {

   private LightEditorListener listener = null;

   private JButton viewButton;
   private JButton editorButton;
   private Rectangle lastWinView;
   private RoutingTable matrix;
   private RoutingTableRM rm;
   private GUIConf conf;
   private boolean isOpened;
   private RoutingTableFM editDialog;
   private IModelViewSource source;

   private RoutingTableEditorRenderer self() {
      return this;
   }

   public RoutingTableEditorRenderer(RoutingTableRM rm, GUIConf conf, IModelViewSource source) {
      this.source = source;
      this.rm = rm;
      this.conf = conf;
      this.viewButton = new JButton();
      // The right margin of the view button is widened to 20 on its margin Insets, which are then
      // applied back with setMargin.
      Insets i = this.viewButton.getMargin();
      i.right = 20;
      this.viewButton.setMargin(i);

      this.viewButton.setText(rm.getRTButtonLabel());

      this.editorButton = new JButton();
      this.editorButton.setText("...");
      editorButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // There is nothing to edit when the last loaded value was not a RoutingTable; the
            // button is disabled in that case anyway.
            if (matrix == null)
               return;
            // The network level is read from the model source on each click, so the dialog gets
            // the current opened or closed state rather than one cached at construction.
            updateOpened();
            editDialog = new RoutingTableFM(self().rm, matrix, self().conf.getPrecision(), isOpened);
            editDialog.pack();
            if (lastWinView != null)
               editDialog.setBounds(lastWinView);
            editDialog.setVisible(true);
            lastWinView = editDialog.getBounds();
            // A null table from the dialog counts as a cancel: matrix becomes null, so a later
            // getCellEditorValue returns null. A listener must already be registered through
            // registerListener, because it is called here with no null check.
            matrix = editDialog.getTable();
            editDialog = null;
            if (matrix != null)
               listener.onEndEdit();
            else
               listener.onCancelEdit();
         }
      });
   }

   private void updateOpened() {
      isOpened = ((source.getLevel() == QNet.OPENED_NETWORK));
   }

   public JComponent getCellRenderer(Object value, boolean isInSelectedRow, boolean isSelectedCell, boolean isValidValue) {
      return viewButton;
   }

   public Component getTableCellEditorComponent(Object value) {
      // A null value, or one of any other type, clears matrix and disables the button, so a click
      // does nothing.
      if ((value != null) && ((value instanceof RoutingTable))) {
         matrix = (RoutingTable) value;
         editorButton.setEnabled(true);
      } else {
         matrix = null;
         editorButton.setEnabled(false);
      }
      return editorButton;
   }

   public Object getCellEditorValue() {
      return matrix;
   }

   public void registerListener(LightEditorListener listener) {
      this.listener = listener;
   }
}
