/*
 * Action that creates one internal frame on first use through produceInstance and, on each action,
 * shows or selects it, restores it from an icon and brings it to front. Closing only hides the
 * frame, so the same instance is reused.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JInternalFrame;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibWarningOn;

public abstract class SingleFormStarter extends AbstractAction {

    private JInternalFrame Instance_ = null;

    public SingleFormStarter(){

    }

    public SingleFormStarter(String name){
        super(name);
        // The tooltip repeats the name.
        this.putValue(SHORT_DESCRIPTION, name);
    }

    public SingleFormStarter(String name, Icon icon){
        super(name, icon);
        this.putValue(SHORT_DESCRIPTION, name);
    }

    protected abstract JInternalFrame produceInstance();

    public final JInternalFrame getInstance() {
        // The frame is produced once and starts hidden; HIDE_ON_CLOSE keeps it alive for reuse.
        if (Instance_ == null){
            Instance_ = produceInstance();
            Instance_.setVisible(false);
            Instance_.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
        }
        return Instance_;
    }

    public void actionPerformed(ActionEvent e) {
        JInternalFrame frame = getInstance();
        try {
            // A hidden frame is shown, while a visible one is selected instead.
            if (!frame.isVisible())
                frame.setVisible(true);
            else
                frame.setSelected(true);
            
            if (frame.isIcon())
                frame.setIcon(false);
        } catch (PropertyVetoException ex) {
            // A vetoed change is registered as a warning, and the frame is still brought to front.
            BigBrother.instance().registerWarning(new ModelLibWarningOn(ex));
        }
            frame.moveToFront();
    }
}
