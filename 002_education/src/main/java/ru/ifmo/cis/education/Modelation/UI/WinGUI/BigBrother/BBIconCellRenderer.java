/*
 * Draws the icon column of the event tables: each cell value is matched by type to one of five
 * icons, and a fresh label sized to that icon is returned.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibWarning;

public class BBIconCellRenderer implements TableCellRenderer
{
    /**
     * The icons are static, so every renderer instance shares them and they are loaded from the
     * Res folder beside this class once, when the class initialises.
     */
    private static Icon informIcon = new ImageIcon(BBIconCellRenderer.class.getResource("Res/inform.gif"));
    private static Icon errorIcon = new ImageIcon(BBIconCellRenderer.class.getResource("Res/error.gif"));
    private static Icon warnIcon = new ImageIcon(BBIconCellRenderer.class.getResource("Res/warn.gif"));
    private static Icon debugIcon = new ImageIcon(BBIconCellRenderer.class.getResource("Res/debug.gif"));
    private static Icon exceptIcon = new ImageIcon(BBIconCellRenderer.class.getResource("Res/except.gif"));

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        JLabel r = new JLabel();
        // Null is what both table models return in the icon column of their empty placeholder row,
        // so that row shows the information icon.
        if(value == null) // Инфорамация
        {
            r.setIcon(informIcon);
        }

        // These are separate ifs, not else-ifs, so a value matching more than one type ends up
        // with the icon of the last matching check.
        if(value instanceof ModelLibException) // Ошибка
        {
            r.setIcon(errorIcon);
        }

        if(value instanceof ModelLibWarning) // Внимание
        {
            r.setIcon(warnIcon);
        }
        
        if ( value instanceof ThrownException )
        {
        	r.setIcon(exceptIcon);
        }
        
        if ( value instanceof String )
        {
        	r.setIcon(debugIcon);
        }

        // The label takes the exact width and height of whichever icon the checks above left on
        // it.
        r.setSize(r.getIcon().getIconWidth(), r.getIcon().getIconHeight());

        return r;
    }
}
