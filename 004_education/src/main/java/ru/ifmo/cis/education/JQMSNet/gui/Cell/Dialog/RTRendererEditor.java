/*
 * Draws and edits the cells of the routing matrix table. One instance serves as a renderer and
 * another as an editor. Rendering blanks zero values outside the last column and colours each cell
 * by state: an InvalidValue gets the error colour, a non-editable cell gets the unavailable
 * colour, and a selected cell gets a thick black border. The editor starts on a single click. A
 * double click writes AUTO_FILL_PATTERN and commits it, and the table model turns that pattern
 * into an auto-filled value. On every edit the editor field also receives the shared
 * FocusSelector.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import ru.ifmo.cis.education.JQMSNet.gui.Cell.RoutingTableRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.FocusSelector;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.LightEditorListener;

/**
 * Cell renderer for matrix output
 */
public class RTRendererEditor extends DefaultCellEditor
        implements TableCellRenderer, LightEditorListener
{
    private JTextField renderer;

    private JTextField editor;

    private RoutingTableRM rm;

    private Font initialFont;

    private Font headerFont;


    public final static String AUTO_FILL_PATTERN = "*";


    public RTRendererEditor(RoutingTableRM rm)
    {
        super(new JTextField());
        this.rm = rm;
        renderer = new JTextField();

        editor = (JTextField) getComponent();

        // A single click opens the editor, so a second click reaches the editor's own mouse
        // listener below, which is what makes the double click auto-fill work.
        this.setClickCountToStart(1);

        initialFont = renderer.getFont();
        headerFont = new Font(initialFont.getFontName(), Font.BOLD, initialFont.getSize() + 1);

        // A double click replaces whatever was typed with the pattern and commits it at once
        // through stopCellEditing.
        editor.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() == 2)
                {
                    editor.setText(AUTO_FILL_PATTERN);
                    onEndEdit();
                }
            }
        });

    }

    private static final Border selectedOne = new LineBorder(Color.black, 2);


    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        String str = value.toString();
        Object aValue = value;
        if (value instanceof InvalidValue)
        {
            aValue = ((InvalidValue) value).getObj();
        }
        if (aValue instanceof PrecBigFloatValue)
        {
            PrecBigFloatValue vfx = (PrecBigFloatValue) aValue;
            // Zeros are left blank so the matrix stays readable. The last column still shows its
            // value even when it is zero.
            if (vfx.isZero() && column != table.getColumnCount() - 1)
                str = "";
            else
                str = vfx.toString();
        }
        renderer.setText(str);
        return formatComponent(renderer, value, isSelected, table.getModel().isCellEditable(row, column), row, column);
    }


    /**
     * Background priority: an invalid value always gets the error colour, whatever its
     * editability. The first column uses the bold font one point larger, so the row labels look
     * like a header.
     */
    private JComponent formatComponent(JComponent component, Object value, boolean isSelected, boolean isEditable, int row, int column)
    {
        if (value instanceof InvalidValue)
        {
            component.setBackground(rm.getErrorValueColor());
        } else
        {
            component.setBackground(isEditable ? rm.getNormalValueColor() : rm.getUnavailableValueColor());
        }

        component.setBorder(isSelected ? selectedOne : null);

        if (column == 0)
        {
            component.setFont(headerFont);
        } else
        {
            component.setFont(initialFont);
        }

        return component;
    }

    private FocusSelector fs = new FocusSelector();


    public void onEndEdit()
    {
        stopCellEditing();
    }

    public void onCancelEdit()
    {
        cancelCellEditing();
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value, boolean isSelected,
                                                 int row,
                                                 int column)
    {
        Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        if (comp instanceof JTextComponent)
        {
            // Editing a cell again reuses the same text field, so the selector is added only when
            // it is not already the last registered focus listener. This keeps it from piling up
            // one copy per edit.
            int fll = comp.getFocusListeners().length;
            if (fll == 0 || comp.getFocusListeners()[fll - 1] != fs)
                comp.addFocusListener(fs);
        }
        return comp;
    }
}
