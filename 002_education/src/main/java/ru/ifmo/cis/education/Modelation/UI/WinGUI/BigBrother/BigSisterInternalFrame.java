/*
 * Shows events reported by the BigSister singleton in an internal frame. The frame registers
 * itself as a BigSister listener, and each exception or debug message it receives is added to a
 * BSModel. A ListOfEvents table shows that model, and a read-only pane below it shows the entry
 * for the selected row. A checkbox switches BigSister's throw setting, and shouldWeThrowException
 * uses the same checkbox to decide whether to ask the user. A second toolbar, built only in debug
 * mode, can produce a test message and a test exception.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ru.ifmo.cis.education.BigBrother.BigBrotherListener;
import ru.ifmo.cis.education.BigBrother.BigSister;

public class BigSisterInternalFrame extends JInternalFrame implements BigBrotherListener {
    private JTextPane detailsPane;
    private BSModel model;
    private ListOfEvents info;
    private JCheckBox cb;

    public BigSisterInternalFrame(boolean debug) {
        // The arguments make the frame resizable, closable and iconifiable, but not maximizable.
        super("BigSister", true, true, false, true);
        setSize(new Dimension(400,350));
        setMinimumSize(new Dimension(100,200));
        model = new BSModel();
        info = new ListOfEvents(model);
        // Each change of the selected row rewrites the details pane, so the pane follows the
        // table.
        info.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateDetails();
            }
        });
        detailsPane = new JTextPane();
        detailsPane.setEditable(false);
        JPanel main = new JPanel();
        // Two rows of equal height, with the event list on top and the details below.
        main.setLayout(new GridLayout(2,1));
        main.add(info.getOwnScrollPane());
        main.add(new JScrollPane(detailsPane));

        setLayout(new BorderLayout());
        add(main, BorderLayout.CENTER);

        JToolBar tb = new JToolBar();
        tb.add(new AbstractAction("Clear list") {
            public void actionPerformed(ActionEvent e) {
                model.clearEvents();
                // The details are refreshed after clearing so the pane no longer shows the text of
                // a removed event.
                updateDetails();
            }
        });
        cb = new JCheckBox("Throw possible exceptions (on confirm)");
        cb.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Checking the box calls throwAt with RuntimeException and then resetExceptions;
                // unchecking it calls throwAt with Void. The box is also unchecked by the Cancel
                // answer in shouldWeThrowException, which runs this listener too.
                if (cb.isSelected())
                {
                    BigSister.instance().throwAt(RuntimeException.class);
                    BigSister.instance().resetExceptions();
                }
                else
                {
                    BigSister.instance().throwAt(Void.class);
                }
            }
        });
        tb.add(cb);
        add(tb, BorderLayout.NORTH);
        
        // The debug toolbar is added only when the constructor gets true, and it takes the south
        // edge.
        if (debug == true)
        {
            tb = new JToolBar("Debug");
            tb.add(new AbstractAction("Generate debug message") {
                public void actionPerformed(ActionEvent e) {
                    String message = JOptionPane.showInputDialog("Debug message");
                    // A cancelled dialog gives null, which is no message.
                    if (message != null)
                        BigSister.instance().debug(message);
                }
            });
            tb.add(new AbstractAction("Throw some exception") {
                public void actionPerformed(ActionEvent e) {
                    BigSister.instance().possibleRuntimeException(new ArrayIndexOutOfBoundsException("Test one!"));
                }
            });
            add(tb, BorderLayout.SOUTH);
        }
        // No row is selected yet, so getSelectedRow gives -1, and that value is passed to
        // model.getEvent as it is.
        updateDetails();
        // The frame is registered as a listener before activate is called.
        BigSister.instance().addListener(this);
        BigSister.instance().activate();
    }

    private void updateDetails() {
        int selRow = info.getSelectedRow();
        detailsPane.setText(model.getEvent(selRow));
        invalidate();
    }

    /**
     * This returns true for every error.
     */
    public boolean onNewErrorCome() {
        return true;
    }

    /**
     * This returns true for every warning.
     */
    public boolean onNewWarningCome() {
        return true;
    }

    /**
     * The user is asked only while the box is checked; otherwise the answer is false. If the
     * dialog is closed without an answer, it matches no case and the method also returns false.
     */
    public boolean shouldWeThrowException(Exception exception) {
        if (cb.isSelected()) {
            int answ = JOptionPane.showConfirmDialog(this,
                    "Do you want to throw exception " + exception.getClass().getCanonicalName() + " ?",
                    "Throw?", JOptionPane.YES_NO_CANCEL_OPTION);
            switch (answ) {
                case JOptionPane.YES_OPTION:
                    return true;
                // Cancel has no return, so after unchecking the box it falls into the NO case and
                // returns false.
                case JOptionPane.CANCEL_OPTION:
                    cb.setSelected(false);
                case JOptionPane.NO_OPTION:
                    return false;
            }
        }
        return false;
    }

    public void onExceptionThrow(Exception exception) {
        // Each exception is wrapped before it is added, so the model stores ThrownException
        // entries.
        model.addThrownException(new ThrownException(exception));
    }

    public void onDebugPrint(String message) {
        model.addDebugMessage(message);
    }

    /**
     * This method is empty.
     */
    public void finish() {
    }
}
