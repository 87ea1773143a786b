/*
 * Connects the parameter list, the variation panel and the controller that receives variator
 * choices. Selecting a parameter in the list swaps the matching variation component into the
 * holder panel. Editing that component fires onChange, which reports the selected path and its
 * variator to the controller. Registering or clearing variation panels refreshes the list, because
 * the parameters shown depend on isVariationDefined.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.IPlainTableSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.PlainTableProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.SubmodelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ParametersList.IParamListController;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ParametersList.IParamListRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ParametersList.ParamList;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

public class VariatorSelection extends Observable implements
        LightVariationListener, IParamListController {
    private IVariatorSelectionController controller;
    private IPlainTableSource ptprov;
    private ParamList paramList;
    private VariationPanel varPanel;
    private JPanel variationPanelHolder;
    /**
     * Path selected in the list; null when nothing is selected and before the first selection.
     */
    private ModelPath current;

    public VariatorSelection(
            IVariatorSelectionController controller,
            PlainTableProvider ptprov,
            IModelViewSource msource,
            IParamListRM prm,
            VariationRM vrm,
            JPanel variationPanelHolder,
            SubmodelViewSource smsource) {
        this.variationPanelHolder = variationPanelHolder;
        this.controller = controller;
        this.ptprov = ptprov;
        // The panel comes first: the list asks it which parameters can be varied while it fills.
        varPanel = new VariationPanel(this, vrm, msource, ptprov);
        paramList = new ParamList(msource, this, prm, smsource);
        varPanel.addListener(this);
        // Shows the panel for the table provider's variation source at start.
        updatePanel(ptprov.getVariationSource());
    }

    /**
     * Accepts a Class or a ModelPath key; any other object registers nothing but still refreshes
     * the list.
     */
    public void register(Object classOrModelPath, LightVariationPanel panel) {
        if (classOrModelPath instanceof Class)
            varPanel.registerVariationPanel((Class) classOrModelPath, panel);
        else if (classOrModelPath instanceof ModelPath)
            varPanel.registerVariationPanel((ModelPath) classOrModelPath, panel);

        updateParamList();
    }

    public void resetVariationPanels() {
        varPanel.resetVariationPanels();
        updateParamList();
    }

    public void onChange() {
        // current may be null, as after the selection is cleared.
        controller.onVariatorChange(current, varPanel.getVariator());
    }

    /**
     * Replaces every child of the holder with the chosen panel's component in the centre, then
     * revalidates and repaints later on the event thread.
     */
    private void updatePanel(ModelPath path) {
        while (variationPanelHolder.getComponentCount() > 0) {
            variationPanelHolder.remove(0);
        }
        JComponent newPanel = varPanel.getVariationComponent(path);
        variationPanelHolder.add(newPanel, BorderLayout.CENTER);
        SwingUtilities.invokeLater(new UpdatePanel(newPanel));
    }

    private void updateParamList() {
        // Refreshes the list after registrations change, since its visible parameters come from
        // isParamVisible.
        paramList.update(this, null);
    }

    /**
     * Validates and repaints the new component and up to two ancestors, stopping early at the top
     * of the hierarchy, so the layout reflects the swapped child.
     */
    class UpdatePanel implements Runnable {
        private JComponent panel;

        public UpdatePanel(JComponent panel) {
            this.panel = panel;
        }

        public void run() {
            Container processed = panel;
            for (int i = 0; i < 3; i++) {
                processed.validate();
                processed.repaint();
                processed = processed.getParent();
                if (processed == null)
                    break;
            }
        }
    }

    /**
     * Selection changes only swap the panel; the controller hears of a new variator on the next
     * onChange.
     */
    public void onParamListSelectionChangedByUser(ParamList sender,
            ModelPath selection) {
        current = selection;
        updatePanel(selection);
    }

    public void onParamListSelectionChangedByListChanged(ParamList sender,
            ModelPath selection) {
        current = selection;
        updatePanel(selection);
    }

    /**
     * Unlike the two handlers above, this also notifies the controller at once, with a null path.
     */
    public void onParamListSelectionChangedToNone(ParamList sender) {
        current = null;
        updatePanel(null);
        onChange();
    }

    /**
     * A parameter is shown in the list only when a variation panel is defined for it.
     */
    public boolean isParamVisible(ParamList sender, ModelPath path) {
        return varPanel.isVariationDefined(path);
    }

    public ParamList getParamList() {
        return paramList;
    }
}
