package ru.ifmo.cis.education.JQMS.UI.WinGUI.Cell;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

import ru.ifmo.cis.education.JQMS.UI.WinGUI.Resource.MyRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.LightRenderer;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;

/**
 * Draws a server's utilisation as a bar with its percentage; an overloaded server (utilisation of
 * 1 or more) gets a full bar in the overload colour.
 */
public class ServerLoadCellRenderer implements LightRenderer {
    private MyRM rm;
    private JProgressBar bar = new JProgressBar(0, 100);

    public ServerLoadCellRenderer(MyRM rm) {
        this.rm = rm;
        bar.setStringPainted(true);
    }

    public JComponent getCellRenderer(Object value, boolean isInSelectedRow, boolean isSelectedCell, boolean isValidValue) {
        float load = ((BigFloatValue) value).getFloatValue();
        bar.setValue(Math.round(Math.min(load, 1f) * 100));
        bar.setForeground(load < 1 ? rm.getLoadColor() : rm.getOverloadColor());
        bar.setString(rm.getLoadText(load));
        return bar;
    }
}
