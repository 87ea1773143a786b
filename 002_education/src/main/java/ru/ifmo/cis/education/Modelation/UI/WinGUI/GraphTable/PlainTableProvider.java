/*
 * Supplies table and graph data for a model. It gathers the calculable paths of levels 0 and 1
 * from the view source, keeps one PlainSourceEntry per path (display flags, color, initial value,
 * collected results), and notifies observers with PlainTableChangingEvent. When the varied path is
 * null or ends in a value, the Variator's sequence becomes the variation list and results arrive
 * one column at a time through addAsColumn. When the varied path is a submodel, the variation list
 * is the submodel numbers 1..n and each attribute row reads every submodel at once. Entries are
 * reused across refreshes, keyed by path, so colors and flags persist while values are cleared.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.ColorResolver.ColorResolver;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.SubmodelViewSource;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepViewer;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IModelPathMatcher;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepViewer;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.ModelUtil;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class PlainTableProvider extends IPlainTableSource implements Observer { 
	//----------------------------------------------------
	private IModelViewSource modelSource;
    private SubmodelViewSource smsource;
    private Model internalModel;
    
    /**
     * Maps each path to its PlainSourceEntry. Entries are created on first sight and reused across
     * refreshes, so equal paths must produce equal keys.
     */
    private HashMap modelPathInfo;
    private HashMap modelPathValues;
    
    
    //----------------------------------------------------
    private ModelPath variatedValue;
    private Variator usedVariator;
    /**
     * Result columns so far: incremented by each addAsColumn in by-value mode, set to the submodel
     * count in by-submodel mode.
     */
    private int currentValuesCount;
    
    //----------------------------------------------------
    private List pathes;
    /**
     * Variation column headers: the Variator's full sequence, or IntValue 1..n for submodels.
     */
    private List variatedValues;
    
    /**
     * Shared so the anonymous path matchers and produceEntryFor can use the viewer of the session
     * currently open; null between operations.
     */
    private IDeepViewer viewer;
    
    //----------------------------------------------------
	public PlainTableProvider(IModelViewSource modelSource, 
    		SubmodelViewSource smsource) {
		this.smsource = smsource;
		this.modelSource = modelSource;
		
		modelPathInfo = new HashMap();
		modelPathValues = new HashMap();
		variatedValue = null;
		usedVariator = null;
		internalModel = null;
		
		pathes = new ArrayList();
		variatedValues = new ArrayList();
		
		currentValuesCount = 0;
		
		// Builds the initial data before any observer of this provider can be attached.
		refreshDataFromSource();
			
		modelSource.addObserver(this);
	}
	
    public void reset(ModelPath newVarValue, Variator useVariator) {
    	reset(newVarValue, useVariator, false);
    }
    
    /**
     * With noNotify set, the new settings are only stored; paths, entries and variation values
     * stay as they were until reset() refreshes them.
     */
    public void reset(ModelPath newVarValue, Variator useVariator, boolean noNotify) {
    	variatedValue = newVarValue;
		usedVariator = useVariator;
		
		if(!noNotify) {
			refreshDataFromSource();
		}
    }
    
    public synchronized void reset() {
		refreshDataFromSource();
	}
    
	/**
	 * Ready only while no variator is set.
	 */
	public boolean isReady() {
		return usedVariator == null;
	}

	//----------------------------------------------------
	public synchronized void addAsColumn(Model calculatedModel) {
		// Each path's attribute is read from the calculated model and appended to its entry,
		// forming one new result column.
		ModelSession session = calculatedModel.openSession(modelSource.getLevel());
		try {
			viewer = new DeepViewer(session);
		boolean hasAnyInf = false;
			for(Iterator it = pathes.iterator(); it.hasNext(); ) {
				ModelPath path = (ModelPath)it.next();
				// Relies on every path having an entry from the last refresh; a path without one
				// would throw a NullPointerException here.
				PlainSourceEntry entry = (PlainSourceEntry)modelPathInfo.get(path);
				
				entry.addValue(viewer.getAttribute(path));
				hasAnyInf = hasAnyInf || 
					Portable.instance().getValueConverter().isInfinite(viewer.getAttribute(path));
			}
			viewer = null;
		}finally{
			// The session closes even if reading fails, but in that case the count and
			// notification below are skipped.
			session.closeSession();
		}

		currentValuesCount++;
		setChanged();
		notifyObservers(PlainTableChangingEvent.onColumnAdding());
	}
	
	//----------------------------------------------------
	private boolean isBySubmodelRow() {
		// True when a varied path is set and does not end in a value.
		return variatedValue != null && !variatedValue.hasValueAtEnd();
	}
	
	//----------------------------------------------------
	private void refreshDataFromSourceBySubmodel() {
		// All submodel columns are filled in this pass, so the result count equals the variation
		// count from the start.
		currentValuesCount = smsource.submodelCount();
		
		variatedValues.clear();
		for(int nr=1;nr<=currentValuesCount;nr++) {
			variatedValues.add(new IntValue(nr));
		}
		
		ModelSession session = modelSource.openSession();
		// Without a session nothing is re-read and no event is sent, though the variation list has
		// already been rebuilt.
		if(session == null) return;
			
		try {
			viewer = new DeepViewer(session);
			pathes = ModelUtil.getPathesFromSession(session, new IModelPathMatcher() {
				public boolean matches(ModelPath path) {
					// Keeps paths of level 0 and 1. Of submodel paths, only those of submodel 1
					// pass, so each attribute appears once whatever the submodel count.
					if(ModelUtil.getLevel(path) >= 2) return false;
					
					if(path instanceof SubmodelPath)
						return ((SubmodelPath)path).getSubmodelNr() == 1 && viewer.isCalculable(path);
					return viewer.isCalculable(path);
				}
			});
		
			List pathes0 = new ArrayList();
			for(Iterator it = pathes.iterator(); it.hasNext(); ) {
				ModelPath path = (ModelPath)it.next();
				if(path instanceof SubmodelPath) {
					SubmodelPath sp = (SubmodelPath)path;
					AttributePath ap = (AttributePath)sp.innerNode();
					// Submodel number 0 serves as a shared key for the attribute across all
					// submodels; for example, (S, 1, a) becomes (S, 0, a).
					path = new SubmodelPath(sp.getSubmodelName(),
							0, ap);
				}
				pathes0.add(path);
			}
			pathes = pathes0;
			
			for(Iterator it = pathes.iterator(); it.hasNext(); ) {
				ModelPath path = (ModelPath)it.next();
				if(path instanceof SubmodelPath) {
					SubmodelPath sp = (SubmodelPath)path;
					AttributePath ap = (AttributePath)sp.innerNode();
					
					path = new SubmodelPath(sp.getSubmodelName(),
							0, ap);
					
				
					if(!modelPathInfo.containsKey(path)) {
						modelPathInfo.put(path, produceEntryFor(path));
					}
					PlainSourceEntry entry = (PlainSourceEntry)modelPathInfo.get(path);
					entry.clearValues();
					
					// Reads the attribute from each real submodel in order. With 3 submodels, the
					// entry for (S, 0, a) gets the values of (S, 1, a), (S, 2, a) and (S, 3, a).
					for(int nr=1;nr<=currentValuesCount;nr++) {
						entry.addValue(viewer.getAttribute(
								new SubmodelPath(
										sp.getSubmodelName(), nr, ap)
										));
					}
				}else {
					if(!modelPathInfo.containsKey(path)) {
						modelPathInfo.put(path, produceEntryFor(path));
					}
					
					PlainSourceEntry entry = (PlainSourceEntry)modelPathInfo.get(path);
					entry.clearValues();
					
					// Main-model values get no result columns, only their current value as the
					// initial value.
					entry.setInitValue(viewer.getAttribute(path));
				}
			}
			// closeAll runs only on success; the finally block still closes the session.
			viewer.closeAll();
			viewer = null;
		}finally{
			modelSource.closeSession(session);
		}
	
		setChanged();
		notifyObservers(PlainTableChangingEvent.onReset());	
	}
	
	//----------------------------------------------------
	private void refreshDataFromSource() {
		if(isBySubmodelRow()) {
			refreshDataFromSourceBySubmodel();
		}else {
			refreshDataFromSourceByValue();
		}
	}
	
	//----------------------------------------------------
	private void refreshDataFromSourceByValue() {
		ModelSession session = modelSource.openSession();
		if(session == null) return;
		
		try {
			viewer = new DeepViewer(session);
			pathes = ModelUtil.getPathesFromSession(session, new IModelPathMatcher() {
				public boolean matches(ModelPath path) {
					// Takes calculable paths of levels 0 and 1; unlike by-submodel mode, paths of
					// every submodel are kept.
					return ModelUtil.getLevel(path) < 2 && viewer.isCalculable(path);
				}
			});	
			viewer = null;
		}finally{
			modelSource.closeSession(session);
		}
		
		for(Iterator it = pathes.iterator(); it.hasNext(); ) {
			ModelPath path = (ModelPath)it.next();
			
			if(!modelPathInfo.containsKey(path)) {
				modelPathInfo.put(path, produceEntryFor(path));
			}
			
			PlainSourceEntry entry = (PlainSourceEntry)modelPathInfo.get(path);
			entry.clearValues();
			
			// A separate session is opened per path to read its current value as the initial
			// value; a null session leaves the entry's initial value unchanged.
			session = modelSource.openSession();
			if(session != null) {
				try {
					viewer = new DeepViewer(session);
					entry.setInitValue(viewer.getAttribute(path));
					viewer = null;
				}finally{
					modelSource.closeSession(session);
				}
			}
		}
		viewer = null;
		
		// Results are cleared, so columns reappear only through addAsColumn.
		currentValuesCount = 0;
		variatedValues.clear();
		if(usedVariator != null) {
			// The variator is rewound and drained, so every column header is known before any
			// column is calculated.
			usedVariator.reset();
			while(usedVariator.hasMore()) {
				variatedValues.add(usedVariator.next());
			}
		}
		
		setChanged();
		notifyObservers(PlainTableChangingEvent.onReset());		
	}

	//----------------------------------------------------
	private PlainSourceEntry produceEntryFor(ModelPath path) {
		// Zero is the initial value unless the path is a non-value in by-value mode, in which case
		// it is read from a session.
		Value initValue = new BigFloatValue(BigFloat.ZERO);
		
		if(!path.isValue() && !isBySubmodelRow()) {
			ModelSession session = modelSource.openSession();
			try {
				// Reuses a viewer that is already set rather than replacing the caller's viewer.
				boolean wasViewer = viewer != null;
				if(!wasViewer) {
					viewer = new DeepViewer(session);
				}
				initValue = viewer.getAttribute(path);
				if(!wasViewer) {
					viewer = null;
				}
			}finally{
				modelSource.closeSession(session);
			}
		}
		
		return new PlainSourceEntry(
				path.isValue() ^ isBySubmodelRow(),
				false,
				initValue, 
				ColorResolver.instance().generateColor());
	}

	//----------------------------------------------------
	public void update(Observable o, Object arg) {
		// Notifications from the view source trigger no work; data is refreshed only through
		// reset.
		if(o == modelSource) {
			
		}
	}

	//----------------------------------------------------
	public ModelPath[] getValuesToShow() {
    	ModelPath[] asArray = new ModelPath[pathes.size()];
    	pathes.toArray(asArray);
		return asArray;
	}
	
	//----------------------------------------------------
	public Color getColor(ModelPath path) {
		IPlainSourceEntry entry = getEntry(path); 
		return entry != null ? entry.getColor() : null;
	}

	//----------------------------------------------------
	public boolean shouldShowOnGraph(ModelPath path) {
		IPlainSourceEntry entry = getEntry(path);
		return entry != null && entry.isShouldShowOnGraph();
	}

	//----------------------------------------------------
	public boolean shouldShowInitialValue(ModelPath path) {
		IPlainSourceEntry entry = getEntry(path);
		return entry != null && entry.isShouldShowInitialValue();
	}

	//----------------------------------------------------
	public Value getInitValue(ModelPath path) {
		IPlainSourceEntry entry = getEntry(path);
		return entry != null ? entry.getInitValue() : null;
	}

	//----------------------------------------------------
	public List getValues(ModelPath path) {
		IPlainSourceEntry entry = getEntry(path);
		// Returns a fresh list, so callers can't alter stored results; an unknown path yields an
		// empty list.
		return entry != null ? new ArrayList(entry.getValues()) : new ArrayList();
	}
	
	public IPlainSourceEntry getEntry(ModelPath path) {
		return (IPlainSourceEntry)modelPathInfo.get(path);
	}
	
	//----------------------------------------------------
	public ModelPath getVariationSource() {
		return variatedValue;
	}
	
	//----------------------------------------------------
	public List getVariationValues() {
		// In by-value mode without a variator the list is empty; otherwise the stored list itself
		// is returned, not a copy.
		return usedVariator == null && !isBySubmodelRow() ? new ArrayList() : variatedValues;
	}
	
	//----------------------------------------------------
	public int getValuesCount() {
		return currentValuesCount;
	}

	//----------------------------------------------------
	public int getVariationValuesCount() {
		return getVariationValues().size();
	}
	
	//----------------------------------------------------
	public ModelName getModelName() {
		return modelSource.getModelName();
	}
	//----------------------------------------------------
	public boolean isByParameter() {
		// By-parameter means by-value mode; PlainTableModel uses it to decide which cells are
		// meaningful.
		return !isBySubmodelRow();
	}

	public boolean isLogarithmic() {
		if(usedVariator != null) return usedVariator.isLogarithmic();
		return false;
	}

	//----------------------------------------------------
	public void setColor(ModelPath path, Color color) {
		// Each setter changes only known paths and then sends onGraphInfoChanged; an unknown path
		// changes nothing and sends nothing.
		PlainSourceEntry pse = (PlainSourceEntry)modelPathInfo.get(path);
		if(pse != null) {
			pse.setColor(color);
			setChanged();
			notifyObservers(PlainTableChangingEvent.onGraphInfoChanged());
		}
	}
	
	//----------------------------------------------------
	public void showOnGraph(ModelPath path, boolean show) {
		PlainSourceEntry pse = (PlainSourceEntry)modelPathInfo.get(path);
		if(pse != null) {
			pse.setShouldShowOnGraph(show);
			setChanged();
			notifyObservers(PlainTableChangingEvent.onGraphInfoChanged());
		}
	}
	//----------------------------------------------------
	public void showInitOnGraph(ModelPath path, boolean show) {
		PlainSourceEntry pse = (PlainSourceEntry)modelPathInfo.get(path);
		if(pse != null) {
			pse.setShouldShowInitialValue(show);
			setChanged();
			notifyObservers(PlainTableChangingEvent.onGraphInfoChanged());
		}
	}
	
	/**
	 * Mutable per-path state held in modelPathInfo; values holds the result columns in order.
	 */
	class PlainSourceEntry implements IPlainSourceEntry {
		boolean shouldShowOnGraph;
	    boolean shouldShowInitialValue;
	    List values;
	    Value initValue;
	    Color color;
	    
	    public PlainSourceEntry(
	            boolean shouldShowOnGraph,
	            boolean shouldShowInitialValue,
	            Value initValue,
	            Color color) {
	    	this.shouldShowOnGraph = shouldShowOnGraph;
	    	this.shouldShowInitialValue = shouldShowInitialValue;
	    	this.initValue = initValue;
	    	this.color = color;
	    	
	    	values = new ArrayList();
	    }
	    
	    public void addValue(Value value) {
	    	values.add(value);
	    }
	    
	    public void clearValues() {
	    	values.clear();
	    }
	    
	    public void setShouldShowOnGraph(boolean shouldShowOnGraph) {
	    	this.shouldShowOnGraph = shouldShowOnGraph;
	    }
	    
	    public void setShouldShowInitialValue(boolean shouldShowInitialValue) {
	    	this.shouldShowInitialValue = shouldShowInitialValue;
	    }
	    
	    public void setInitValue(Value initValue) {
	    	this.initValue = initValue;
	    }
	    
	    public void setColor(Color color) {
	    	this.color = color;
	    }

		public Color getColor() {
			return color;
		}

		public boolean isShouldShowOnGraph() {
			return shouldShowOnGraph;
		}

		public boolean isShouldShowInitialValue() {
			return shouldShowInitialValue;
		}

		/**
		 * Hands out a copy, so the stored list changes only through addValue and clearValues.
		 */
		public List getValues() {
			return new ArrayList(values);
		}

		public Value getInitValue() {
			return initValue;
		}
	}

	public Variator getUsedVariator() {
		return usedVariator;
	}
}
