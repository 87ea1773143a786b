package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.ifmo.cis.education.Common.WinUI.SmallArrow;

/**
 * Draws a colour cell as a coloured button and edits it through a modal colour chooser opened by a
 * second button.
 */
public class ColorEditorRenderer implements LightEditor, LightRenderer {
    LightEditorListener listener = null;
    ColorSelector selector = new ColorSelector();
    private JButton viewButton;
    private JButton editorButton;

    /**
     * Returns the swing component that will be used to edit the value of the cell.
     *
     * @param value the value of the cell to be edited
     * @return the component for editing
     */
    public Component getTableCellEditorComponent(Object value) {
        // Remembered so that a cancelled dialog restores it, and kept as the editor value until a
        // colour is chosen; the cast fails for a non-Color value.
        lastOne = prevOne = (Color) value;
        return prepareButton(editorButton, value);
    }

    /**
     * Returns the value contained in the editor.
     *
     * @return the value contained in the editor
     */
    public Object getCellEditorValue() {
        // The edited cell's colour, unless the editor button's action has chosen another.
        return lastOne;
    }

    public void registerListener(LightEditorListener listener) {
        this.listener = listener;
    }

    public JComponent getCellRenderer(Object value, boolean isInSelectedRow, boolean isSelectedCell, boolean isValidValue) {
        return prepareButton(viewButton, value);
    }

    /**
     * Paints the button background with the given color, or white if the value is not a color.
     */
    public JButton prepareButton(JButton button, Object value) {
        // Any non-Color value, including null, is shown as white.
        if (value instanceof Color) {
            button.setBackground((Color) value);
        } else {
            button.setBackground(Color.white);
        }
        return button;
    }

    public ColorEditorRenderer() {
        viewButton = new JButton();
        viewButton.setHorizontalAlignment(SwingConstants.RIGHT);
        // The margin is widened on the right to 20 and set back on the button, next to the arrow
        // icon.
        Insets i = viewButton.getMargin();
        i.right = 20;
        viewButton.setMargin(i);
        viewButton.setIcon(new SmallArrow());
        //create the button for editing
        editorButton = new JButton();
        editorButton.setHorizontalAlignment(SwingConstants.RIGHT);
        editorButton.setText("...");
        editorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog is modal, so this blocks until it is closed; null means it was
                // cancelled or closed.
                lastOne = selector.showDialog("Select color", prevOne);
                if (lastOne == null) {
                    lastOne = prevOne;
                    listener.onCancelEdit();
                } else {
                    listener.onEndEdit();
                }
            }
        });
    }

    /**
     * Field initialisers run before the constructor body, so both start as yellow despite being
     * declared below it.
     */
    private Color lastOne = Color.yellow;
    private Color prevOne = Color.yellow;

    class ColorSelector implements ActionListener {
        JColorChooser internalChooser;
        JDialog dialog;
        Color returned;

        public ColorSelector() {
            internalChooser = new JColorChooser();
            int count = internalChooser.getChooserPanels().length;
            // Removes from the last panel down to index 1, keeping only the first chooser panel;
            // going backwards keeps the remaining indices valid.
            for (int i = count - 1; i > 0; i--) {
                internalChooser.removeChooserPanel(internalChooser.getChooserPanels()[i]);
            }
            internalChooser.setPreviewPanel(new PreviewPanel(internalChooser));
        }

        public Color showDialog(String title, Color init) {
            // Cleared first so that only the OK handler below can make the result non-null.
            returned = null;
            internalChooser.setColor(init);
            dialog = JColorChooser.createDialog(
                    null,
                    title,
                    true,  //modal
                    internalChooser,
                    this,  //OK button handler
                    null); //no CANCEL button handler
            dialog.setVisible(true);
            dialog.dispose();
            return returned;
        }

        public void actionPerformed(ActionEvent e) {
            returned = internalChooser.getColor();
        }
    }

    class PreviewPanel extends JPanel {
        JColorChooser chooser;

        public PreviewPanel(JColorChooser chooser) {
            this.chooser = chooser;
            setBorder(null);
            setSize(100, 30);
        }

        /**
         * Draws a small sample chart in the chosen colour. For a 100x30 panel: axes at x=5 and
         * y=25, a line through (5,10), (38,15), (71,10) and (95,19), and a dashed line at y=15.
         */
        public void paint(Graphics g) {
            super.paint(g);
            Color color = chooser.getColor();
            int x0 = 5;
            int y0 = getHeight() - 5;
            g.setColor(Color.black);
            //axes
            g.drawLine(x0, 1, x0, getHeight() - 1);
            g.drawLine(1, y0, getWidth() - 1, y0);
            g.drawLine(x0 - 1, 2, x0 + 1, 2);
            g.drawLine(getWidth() - 2, y0 + 1, getWidth() - 2, y0 - 1);
            //graphics
            g.setFont(new Font("Courier", Font.PLAIN, 9));
            g.setColor(color);
            Graphics2D g2 = (Graphics2D) g;
            g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            g.drawLine(x0, getHeight() / 3, x0 + getWidth() / 3, getHeight() / 2);
            g.drawLine(x0 + getWidth() / 3, getHeight() / 2, x0 + getWidth() / 3 * 2, getHeight() / 3);
            g.drawLine(x0 + getWidth() / 3 * 2, getHeight() / 3, getWidth() - 5, y0 - getHeight() / 5);
            //dashed middle line
            g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1f, new float[]{3f, 3f}, 0f));
            g.drawLine(x0, getHeight() / 2, getWidth() - 1, getHeight() / 2);
        }

        /**
         * Fixed insets; paint works from the full width and height and does not use them.
         */
        public Insets getInsets() {
            return new Insets(50, 50, 15, 15);
        }

        public void setForeground(Color fg) {
            super.setForeground(fg);
            this.invalidate();
        }

        public Dimension getMinimumSize() {
            return new Dimension(100, 30);
        }
    }
}
