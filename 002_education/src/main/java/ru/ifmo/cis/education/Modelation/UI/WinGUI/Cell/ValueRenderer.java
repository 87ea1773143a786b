/*
 * Table cell renderer that picks a LightRenderer by the exact runtime class of the cell value,
 * falling back to a default renderer for null or unregistered classes. It asks the attribute model
 * whether the cell is valid and whether calculable values are shown, then lets the chosen renderer
 * build the component. Selection borders and darkening are applied afterwards, so the individual
 * renderers do not handle them.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.RenderingRM;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class ValueRenderer implements TableCellRenderer {
  private Map renderers = new HashMap();
  private AttrTableModel model;
  public final static int NAME_COL = 0;
  LightRenderer defaultOne;
  LightRenderer namesOne;

  /**
   * A thick black border marks the selected cell; a thin gray border marks the other cells of the
   * selected row.
   */
  private static final Border selectedOne = new LineBorder(Color.black, 2);
  private static final Border selected = new LineBorder(Color.gray, 1);

  public ValueRenderer(AttrTableModel model, RenderingRM resourceManager) {
    initRenderers(renderers);
    this.model = model;

    namesOne = new NamesRenderer(resourceManager);
    defaultOne = new DefaultValueRenderer(resourceManager);

    // Registered after initRenderers, so this name renderer replaces any ValueName entry a
    // subclass put there.
    registerRenderer(ValueName.class, namesOne);
  }

  protected void initRenderers(Map renderers) {
    renderers.put(IntValue.class, new IntNumberEditor());
  }

  public void registerRenderer(Class rendererClass, LightRenderer renderer) {
    renderers.put(rendererClass, renderer);
  }

  public Component getTableCellRendererComponent(JTable table,
                                             Object value,
                                             boolean isSelected,
                                             boolean hasFocus,
                                             int row,
                                             int column) {
    LightRenderer rend;
    if (value != null) {
      rend = (LightRenderer)renderers.get(value.getClass());
    } else {
      rend = null;
    }
    if (rend == null) rend = defaultOne;

    // Without a model every cell counts as valid and nothing is darkened.
    boolean isValid = model == null || model.isValid(row, column);
    // A cell counts as selected only when its row is selected and its column is the table's
    // selected column.
    boolean isSelectedCell = isSelected && table.getSelectedColumn() == column;
    // SHOW_CALCULABLE is tested as a bit in the getShowWhat mask.
    boolean isCalculable = (model != null && (model.getShowWhat() & AttrTableModel.SHOW_CALCULABLE) > 0);
    JComponent comp = rend.getCellRenderer(value,
                                           isSelected,
                                           isSelectedCell,
                                           isValid);

    if (comp != null) {
      // The border set here overrides whatever the renderer set, including the null border from
      // NamesRenderer.
      comp.setBorder(isSelectedCell ? selectedOne : (isSelected ? selected : null));
      if (isCalculable) {
         // calculable values are drawn on a slightly darker background
         Color bg = comp.getBackground();
         // Each channel is scaled by 0.9 and truncated; for example, a white channel of 255
         // becomes 229, since 229.5 is cut down.
         comp.setBackground(new Color((int)(bg.getRed()*0.9),(int) (bg.getGreen()*0.9), (int) (bg.getBlue()*0.9)));
      }
    }
    return comp;
  }

}
