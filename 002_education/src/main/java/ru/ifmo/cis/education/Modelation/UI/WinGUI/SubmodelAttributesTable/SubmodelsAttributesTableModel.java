/*
 * Backs the attributes table with the submodels of a SubmodelViewSource. It observes the source
 * and asks the UI for a refresh sized to the submodel count plus one whenever the source notifies.
 * Sessions are opened one at a time through a single-permit semaphore. getSessionFor takes the
 * permit and keeps it held after returning. closeSession gives it back, and so does the next
 * getSessionFor call, which first closes the previously opened session.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.SubmodelAttributesTable;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Semaphore;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableController;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.SubmodelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.UI.UIController;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;

/**
 * Модель таблицы существую подмоделей
 */
public class SubmodelsAttributesTableModel extends AttrTableModel implements Observer {
	private SubmodelsAttributesTableRM resourceManager;
	
    private SubmodelViewSource source;
    /**
     * A Semaphore rather than a lock, since the permit taken in getSessionFor is released in a
     * later closeSession call.
     */
    private final Semaphore mutex = new Semaphore(1);

	public SubmodelsAttributesTableModel(
	        SubmodelViewSource source,
	        int mode,
			SubmodelsAttributesTableRM resourceManager,
			AttrTableController controller,
			UIController uicontroller) {
		super(resourceManager, mode, controller, uicontroller);
		this.resourceManager = resourceManager;
		this.source = source;
		// Registered before the first refresh so later source changes trigger update.
		source.addObserver(this);
		updateUI();
	}

    private void updateUI() {
        mutex.acquireUninterruptibly();
        // Only the count read holds the permit; the UI refresh starts after it is released.
        int count = source.submodelCount() + 1;
        mutex.release();
        startUpdatingInUI(count);
    }

    public SubmodelsAttributesTableModel(
            SubmodelViewSource source,
            int mode,
            SubmodelsAttributesTableRM resourceManager,
            AttrTableController controller) {
        super(resourceManager, mode, controller);
        this.resourceManager = resourceManager;
        this.source = source;
        source.addObserver(this);
        updateUI();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o == source) {
            // вновь отобразим список подмоделей
            updateUI();
        }
    }

    private ModelSession lastOpened = null;

    protected ModelSession getSessionFor(int columnIndex) {
        // Closing the previous session releases its permit first, so the acquire below does not
        // wait on this model's own open session.
        if (lastOpened != null) { closeSession(lastOpened); }
        mutex.acquireUninterruptibly();
        try {
            lastOpened = source.openSubmodel(columnIndex);
        } catch (Exception e) {
            // невозможно открыть сессию
            if (lastOpened != null) { closeSession(lastOpened); }
            // A failed open gives the permit back and yields null instead of a session.
            mutex.release();
            return null;
        }
        return lastOpened;
    }

    protected void closeSession(ModelSession session) {
        try {
            source.closeSubmodel();
            lastOpened = null;
        } finally {
            mutex.release();
        }
    }

    /**
     * No detalization levels are offered here, and getLevel returns null.
     */
    public ModelDetalizationLevel[] getPossibleLevels() {
        return new ModelDetalizationLevel[0];
    }

    protected ModelDetalizationLevel getLevel() {
        return null;
    }

	/**
	 * The name column is headed by the source's submodel name; every other column gets its heading
	 * from the resource manager by index.
	 */
	public String getColumnName(int column) {
		switch (column) {
		case NAME_COL:
		    return resourceManager.getSubmodelName(source.getName());
        default:
            return resourceManager.getValuesColumnNameFor(column);
		}
	}
}
