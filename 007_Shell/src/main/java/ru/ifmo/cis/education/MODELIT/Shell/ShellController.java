package ru.ifmo.cis.education.MODELIT.Shell;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelTable;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableController;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable.DLController;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable.DLModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.IPlainTableController;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.SubmodelAttributesTable.SubmodelsAttributesTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.UI.UIController;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.IVariatorSelectionController;
import ru.ifmo.cis.education.Modelation.WinLib.Calculation.CalculationResult;
import ru.ifmo.cis.education.Modelation.lib.Calculation.DefaultCalculationProgressListener;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * The shell's answers to its forms and to the calculation thread.
 */
public class ShellController extends DefaultCalculationProgressListener
        implements AttrTableController, DLController, UIController, IPlainTableController,
        IVariatorSelectionController {

    private final Shell shell;
    final List tables = new ArrayList();
    /**
     * For each queued task, whether it is a variation; the task that runs is taken off at its start.
     */
    private final List queuedKinds = Collections.synchronizedList(new LinkedList());
    private volatile boolean varying;

    ShellController(Shell shell) {
        this.shell = shell;
    }

    /**
     * An edit that failed validation stays in its cell, marked, and is not stored. A valid one
     * goes to the model through a session of the edited model or queue.
     */
    public void attributeChanged(AttrTableModel table, ValueName name, Value value, int column, boolean valid) {
        if (!valid)
            return;
        if (table instanceof SubmodelsAttributesTableModel) {
            try {
                shell.submodels.openSubmodel(column).getModelDefiner().setAttribute(name, value);
            } finally {
                shell.submodels.closeSubmodel();
            }
        } else {
            ModelSession session = shell.source.openSession();
            try {
                session.getModelDefiner().setAttribute(name, value);
            } finally {
                shell.source.closeSession(session);
            }
        }
        shell.source.notifyListeners();
        if (shell.conf.shouldAutoCalculateOnChange())
            shell.calculate();
    }

    public void onColumnsCountChange(AttrTableModel table, int oldColumnCount, int newColumnCount) {
        for (Iterator it = tables.iterator(); it.hasNext();) {
            JTable t = (JTable) it.next();
            if (t.getModel() == table)
                ((ModelTable) t).updateColumns();
        }
    }

    public void onDetalizationLevelChanged(DLModel model, ModelDetalizationLevel newLevel) {
        shell.source.setSource(shell.source.getModel(), newLevel);
        model.notifyChanged();
    }

    public void executeInUIThread(final Runnable task) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                task.run();
                for (Iterator it = tables.iterator(); it.hasNext();)
                    ((JTable) it.next()).repaint();
            }
        });
    }

    public void onColorChange(ModelPath path, Color color) {
        shell.provider.setColor(path, color);
    }

    public void onGraphShowingChange(ModelPath path, boolean shouldShow) {
        shell.provider.showOnGraph(path, shouldShow);
    }

    public void onInitValueShowingChange(ModelPath path, boolean shouldShow) {
        shell.provider.showInitOnGraph(path, shouldShow);
    }

    /**
     * A new choice ends what runs. A variator varies the path; a path by queue number has none and
     * reads each queue of the calculated model.
     */
    public void onVariatorChange(ModelPath path, Variator variator) {
        shell.calculation.stopAllCalculations();
        queuedKinds.clear();
        shell.provider.reset(path, variator);
        if (path == null)
            return;
        if (variator != null) {
            queued(true);
            shell.calculation.addToCalculate(shell.source.getModel(), shell.source.getLevel(), path, variator);
        } else if (!path.hasValueAtEnd())
            shell.calculate();
    }

    void queued(boolean variation) {
        queuedKinds.add(Boolean.valueOf(variation));
    }

    public void onInit() {
        varying = !queuedKinds.isEmpty() && ((Boolean) queuedKinds.remove(0)).booleanValue();
    }

    /**
     * Each result of a variation becomes a column of the provider. Any other calculated model
     * becomes the source's model, at the level the user chose, and refreshes the provider.
     */
    public void onIterationEnd(int iterationNumber) {
        CalculationResult result = shell.calculation.retrieveLastCalculatedModelIfAny();
        final Model model = result.getResultModel();
        final boolean column = varying;
        if (model != null)
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (column) {
                        shell.provider.addAsColumn(model);
                    } else {
                        shell.source.setSource(model, shell.source.getDefinedLevel());
                        if (shell.provider.isReady())
                            shell.provider.reset();
                    }
                }
            });
    }
}
