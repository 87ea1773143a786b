/*
 * Chooses and hosts the variation panel for the model parameter currently selected. Panels are
 * registered either for a value class or for a specific model path. A path entry wins over a class
 * entry, and a path registered with null marks that parameter as not variable.
 * getVariationComponent picks the panel and remembers it as the current one, and getVariator then
 * delegates to it. Change events from registered panels come back through onChange and are
 * forwarded to the single external listener.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.IPlainTableSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.StringPanel.BySubmodelNrPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.StringPanel.SingleStringPanel;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepViewer;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class VariationPanel implements LightVariationPanel,
        LightVariationListener {
    /**
     * Keys are Class or ModelPath objects; values are panels and may be null for path keys.
     */
    private Map map;
    private LightVariationListener extListener;
    private VariationRM rm;
    private IModelViewSource msource;
    private IPlainTableSource psource;
    /**
     * Fallback panels showing fixed messages: one when no panel fits the parameter, one when no
     * parameter is selected.
     */
    private SingleStringPanel notAvailableOne, notSelectedOne;
    private BySubmodelNrPanel bySubmodelNr;
    /**
     * Panel chosen by the last getComponent call; null until then, which makes getVariator return
     * null.
     */
    private LightVariationPanel currentOne;

    public VariationPanel(LightVariationListener extListener,
            VariationRM rm,
            IModelViewSource msource,
            IPlainTableSource psource) {
        this.psource = psource;
        this.msource = msource;
        this.extListener = extListener;
        this.rm = rm;
        map = new HashMap();
        notAvailableOne = new SingleStringPanel(
                rm.getVariationInaccessibleMessage());
        notSelectedOne = new SingleStringPanel(
                rm.getVariationUnselectedMessage());
        bySubmodelNr = new BySubmodelNrPanel(rm);
        // The submodel-number panel is built here rather than registered, so its changes are
        // forwarded without it appearing in the map.
        bySubmodelNr.addListener(this);
    }

    /** removes all registered variation panels */
    public void resetVariationPanels() {
        map.clear();
    }

    /** register variation panel for specific class */
    public void registerVariationPanel(Class className, LightVariationPanel panel) {
        map.put(className, panel);
        panel.addListener(this);
    }

    /** register variation panel for specific model path */
    public void registerVariationPanel(ModelPath path, LightVariationPanel panel) {
        map.put(path, panel);
        // A null panel is allowed here to block variation of this path, so it gets no listener.
        if (panel != null) {
            panel.addListener(this);
        }
    }

    public JComponent getVariationComponent(ModelPath path) {
        JComponent resultOne = getComponent(path);
        // Sets the preferred size to 100 by 100 for whichever panel's component is returned.
        resultOne.setPreferredSize(new Dimension(100, 100));
        return resultOne;
    }

    /**
     * True when a non-null panel is registered for the path or, if the path has no entry, for the
     * class of the attribute's current value. A null path gives false, and the session is closed
     * even if reading the attribute throws.
     */
    public boolean isVariationDefined(ModelPath path) {
        ModelSession ses = msource.openSession();
        boolean res = false;
        try {
            if (path != null) {
                Value value = new DeepViewer(ses).getAttribute(path);
                if (map.containsKey(path)) {
                    // A path entry decides alone, so a null entry hides the parameter even if its
                    // value class has a panel.
                    res = (map.get(path) != null);
                } else {
                    res = (map.get(value.getClass()) != null);
                }
            }
        } finally {
            msource.closeSession(ses);
        }
        return res;
    }

    /**
     * Picks the panel for the path and stores it in currentOne before asking it for its component.
     * A SubmodelPath with submodel number 0 gets the submodel-number panel. Any other path tries
     * its own entry, then its value's class, and falls back to the not-available panel.
     */
    private JComponent getComponent(ModelPath path) {
        ModelSession ses = msource.openSession();
        try {
            if (path != null) {
                if (path instanceof SubmodelPath
                        && ((SubmodelPath) path).getSubmodelNr() == 0) {
                    currentOne = bySubmodelNr;
                } else {
                    Value value = new DeepViewer(ses).getAttribute(path);
                    if (map.containsKey(path)) {
                        currentOne = (LightVariationPanel) map.get(path);
                    } else if (map.containsKey(value.getClass())) {
                        currentOne = (LightVariationPanel) map.get(value
                                .getClass());
                    } else {
                        currentOne = notAvailableOne;
                    }
                }
                // Catches a path registered with a null panel.
                if (currentOne == null) {
                    currentOne = notAvailableOne;
                }
            } else {
                currentOne = notSelectedOne;
            }
        } finally {
            msource.closeSession(ses);
        }
        // Runs after the session is closed, so the chosen panel builds its component outside the
        // session.
        return currentOne.getVariationComponent(path);
    }

    public void addListener(LightVariationListener listener) {
        // Replaces rather than adds: only one external listener is kept.
        extListener = listener;
    }

    public Variator getVariator() {
        if (currentOne != null) {
            return currentOne.getVariator();
        }
        return null;
    }

    /**
     * Relays change events from registered panels and from the submodel-number panel.
     */
    public void onChange() {
        if (extListener != null)
            extListener.onChange();
    }
}
