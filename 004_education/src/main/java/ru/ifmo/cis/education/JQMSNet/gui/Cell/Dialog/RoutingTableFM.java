/*
 * Modal dialog for editing a routing table as a probability matrix, shown beside a graph of it.
 * The constructor builds the widgets and wires OK, Cancel, window close and Escape. It then calls
 * initGUI, which creates a RoutingTableModel with this dialog as its change listener. Each
 * accepted cell edit calls back into onMatrixChange. That refreshes the cached table, enables OK
 * only while the check passes, shows the first error, and redraws the graph edges. After the
 * dialog is disposed, the caller reads wasCanceled and getTable, and getTable yields null when the
 * user cancelled or the matrix is invalid.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

import ru.ifmo.cis.education.JQMS.UI.WinGUI.Cell.Dialog.MatrixChangeListener;
import ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph.GraphPanel;
import ru.ifmo.cis.education.JQMSNet.gui.Cell.RoutingTableRM;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.Portable;

public class RoutingTableFM extends JDialog implements MatrixChangeListener
{
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JScrollPane matrixScrollPane;
    private JLabel ErrorText;
    private JSplitPane SplitPane;
    private JScrollPane graphScrollPane;
    private JTextArea pairedHint;
    private JButton PrevLayout;
    private JButton NextLayout;
    private JTextField LayoutName;

    private RoutingTableRM rm;

    private RoutingTable rtable;

    private int precision;

    private boolean opened;

    RoutingTableModel rtm;

    private GraphPanel graphPanel;

    /**
     * A sample number, formatted at the dialog's precision, whose text width in the default text
     * field font sets every column's preferred width.
     */
    private BigFloat templateStr = Portable.instance().getValueConverter().parseStringAsBigFloat("8.888888888888888");

    private boolean canceled;


    private int currentLayout = 0;

    /**
     * Because the dialog is modal, making it visible blocks the caller until onOK or onCancel
     * disposes it. The precision sets both how values are formatted and the column widths.
     */
    public RoutingTableFM(RoutingTableRM rm, RoutingTable rt, int precision, boolean isOpened)
    {
        this.$$$setupUI$$$();
        this.rm = rm;
        rtable = rt;
        this.precision = precision;
        opened = isOpened;
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonOK);
        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOK();
            }
        });
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        });

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });

        contentPane.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        initGUI();
    }

    private void initGUI() {
        // The model gets this dialog as its MatrixChangeListener, so each successful setValueAt
        // ends in onMatrixChange here.
        rtm = new RoutingTableModel(rtable, precision, rm, this);
        JTable tab = new JTable(rtm);
        // Renderer and editor are separate instances because each keeps its own text field and
        // state.
        tab.setDefaultRenderer(Object.class, new RTRendererEditor(rm));
        tab.setDefaultEditor(Object.class, new RTRendererEditor(rm));
        tab.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tab.setCellSelectionEnabled(true);
        TableColumnModel tcm = tab.getColumnModel();
        // Measures the sample value so a full-precision number fits in a column. Every column,
        // including the label and sum columns, gets the same width.
        int width = SwingUtilities.computeStringWidth(getFontMetrics(new JTextField().getFont()), templateStr.asString(precision));
        for (int i=0;i<tcm.getColumnCount();i++)
        {
            tcm.getColumn(i).setPreferredWidth(width);
        }
        matrixScrollPane.setViewportView(tab);
        graphPanel = new GraphPanel(rm, precision,opened);
        graphScrollPane.setViewportView(graphPanel.getPane());
        // The first draw passes false, so the whole graph is built. Later updates pass true.
        updateGraph(false);
        pairedHint.setText("");
        // The hint area under the split pane explains whichever part the mouse is over and is
        // cleared when the mouse leaves.
        graphPanel.getPane().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                pairedHint.setText(rm.getGraphHint());
            }

            @Override
            public void mouseExited(MouseEvent e) {
                pairedHint.setText("");
            }
        });
        tab.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                pairedHint.setText(rm.getTableHint());
            }

            @Override
            public void mouseExited(MouseEvent e) {
                pairedHint.setText("");
            }
        });
        setSize(600,400);

        // Puts the divider one column width past the table, so the whole matrix is visible on the
        // left. For example, a width of 60 with 5 columns, that is 3 units, places it at 60 * 6 =
        // 360.
        SplitPane.setDividerLocation(width*(rtm.getColumnCount()+1));
        // Opens on layout index 3. updateWithLayout wraps that to 0 when the graph panel offers
        // fewer than four layouts.
        updateWithLayout(3);

        // Previous and next step through layouts by one and wrap at either end through
        // updateWithLayout.
        PrevLayout.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateWithLayout(currentLayout-1);
            }
        });
        NextLayout.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateWithLayout(currentLayout+1);
            }
        });
    }


    /**
     * Clearing the flag here matters because getTable reads it after the dialog closes.
     */
    private void onOK()
    {
        canceled = false;
        dispose();
    }

    private void onCancel()
    {
        canceled = true;
        dispose();
    }

    public boolean wasCanceled()
    {
        return canceled;
    }

    /**
     * Returns the edited table only when the user confirmed and the model's check finds no
     * problem. Otherwise it returns null, so callers must handle null.
     */
    public RoutingTable getTable()
    {
        return canceled || rtm.isAnyProblem() ? null : rtable;
    }

    /**
     * Called by the model after it has rebuilt the table. Taking rtm.getMatrix() keeps this
     * dialog's copy the same object the model validated, and getTable depends on that.
     */
    @Override
    public void onMatrixChange()
    {
        rtable = rtm.getMatrix();
        updateButton();
        updateErrorLabel();
        updateGraph(true);
    }

    private void updateGraph(boolean onlyEdges)
    {
        // The graph is drawn from the current table together with the model's check results, so
        // invalid parts can be shown.
        graphPanel.updateGraph(rtable, rtm.getCheck(), onlyEdges);
    }

    private void updateButton()
    {
        // OK stays disabled while any check fails, which keeps an invalid matrix from being
        // confirmed. Cancel and Escape still close the dialog.
        buttonOK.setEnabled(!rtm.isAnyProblem());
    }

    private void updateErrorLabel()
    {
        if (rtm.isAnyProblem())
        {
            ErrorText.setText(rtm.getLastError());
        } else
        {
            ErrorText.setText("");
        }
    }


    /**
     * Wraps the index into the range 0 to count - 1, then switches the graph and shows that
     * layout's name. For example, with 4 layouts, moving next from 3 gives 0 and moving previous
     * from 0 gives 3.
     */
    private void updateWithLayout(int lNr)
    {
        if (lNr>=graphPanel.getLayoutCount())lNr=0;
        if (lNr<0)lNr=graphPanel.getLayoutCount()-1;
        currentLayout = lNr;
        graphPanel.switchToLayout(lNr);
        LayoutName.setText(graphPanel.getLayoutName(lNr));
    }

    /**
     * Builds the widget tree. This must run before anything in the constructor touches the fields
     * it creates. The content pane is a two-row GridBag: the split pane on top takes all extra
     * height, and the strip below holds the hint, the error label and the buttons.
     */
    private void $$$setupUI$$$()
    {
        JPanel panel1 = new JPanel();
        contentPane = panel1;
        panel1.setLayout(new GridBagLayout());
        JPanel panel2 = new JPanel();
        // Three rows by two columns: the hint spans row 0, the error label spans row 1, and row 2
        // has a spacer on the left pushing the OK and Cancel panel to the right.
        panel2.setLayout(new GridLayoutManager(3, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        panel1.add(panel2, gbc);
        final Spacer spacer1 = new Spacer();
        panel2.add(spacer1, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new BorderLayout(0, 0));
        panel2.add(panel3, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel3.add(buttonOK, BorderLayout.WEST);
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel3.add(buttonCancel, BorderLayout.CENTER);
        ErrorText = new JLabel();
        // The error label is bold in its own foreground colour so it stands apart from the hint
        // text.
        ErrorText.setForeground(new Color(-65536));
        Font ErrorTextFont = ErrorText.getFont();
        ErrorText.setFont(new Font(ErrorTextFont.getName(), Font.BOLD, ErrorTextFont.getSize()));
        ErrorText.setText("");
        panel2.add(ErrorText, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        pairedHint = new JTextArea();
        pairedHint.setWrapStyleWord(true);
        pairedHint.setBackground(new Color(-31));
        pairedHint.setLineWrap(true);
        pairedHint.setEditable(false);
        pairedHint.setRows(2);
        pairedHint.setEnabled(true);
        panel2.add(pairedHint, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new BorderLayout(0, 0));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        panel1.add(panel4, gbc);
        SplitPane = new JSplitPane();
        SplitPane.setOneTouchExpandable(false);
        // Orientation 1 is JSplitPane.HORIZONTAL_SPLIT, which puts the matrix on the left and the
        // graph on the right. The divider position set here is replaced in initGUI once column
        // widths are known.
        SplitPane.setOrientation(1);
        SplitPane.setDividerLocation(238);
        SplitPane.setContinuousLayout(true);
        panel4.add(SplitPane, BorderLayout.CENTER);
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new BorderLayout(0, 0));
        SplitPane.setLeftComponent(panel5);
        panel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLoweredBevelBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        matrixScrollPane = new JScrollPane();
        panel5.add(matrixScrollPane, BorderLayout.CENTER);
        final JPanel panel6 = new JPanel();
        panel6.setLayout(new BorderLayout(0, 0));
        SplitPane.setRightComponent(panel6);
        panel6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLoweredBevelBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        graphScrollPane = new JScrollPane();
        panel6.add(graphScrollPane, BorderLayout.CENTER);
        // Navigation bar under the graph: the previous button on the west, a read-only layout name
        // in the centre and the next button on the east.
        final JPanel panel7 = new JPanel();
        panel7.setLayout(new BorderLayout(0, 0));
        panel6.add(panel7, BorderLayout.SOUTH);
        NextLayout = new JButton();
        NextLayout.setText(">");
        panel7.add(NextLayout, BorderLayout.EAST);
        PrevLayout = new JButton();
        PrevLayout.setText("<");
        panel7.add(PrevLayout, BorderLayout.WEST);
        LayoutName = new JTextField();
        LayoutName.setEditable(false);
        panel7.add(LayoutName, BorderLayout.CENTER);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$()
    {
        // Gives access to the root panel built by $$$setupUI$$$, the same panel set as this
        // dialog's content pane.
        return contentPane;
    }
}
