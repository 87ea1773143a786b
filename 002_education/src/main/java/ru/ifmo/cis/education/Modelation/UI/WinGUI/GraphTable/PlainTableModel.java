/*
 * Turns the paths and values of an IPlainTableSource into a Swing table: a marker row for the
 * model, a marker row before each run of paths with the same submodel number, and one row per
 * path. Each row has five fixed cells (show-on-graph flag, value name, color, show-initial flag,
 * initial value), then one cell per variation value. The mode bitmask can hide the fixed cells by
 * shifting view column indices by NON_VALUES_COLUMNS_COUNT. The model observes the source and
 * rebuilds its internal array on each PlainTableChangingEvent. Edits to flag and color cells go to
 * the controller, and the array changes only on the next rebuild.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

import java.awt.Color;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.NullValue;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class PlainTableModel extends AbstractTableModel implements Observer {
	/**
	 * Internal column indices of the fixed cells; value cells start at NON_VALUES_COLUMNS_COUNT.
	 */
	public static final int COL_SHOW_ON_GRAPH = 0;
	public static final int COL_VALUE_NAME = 1;
	public static final int COL_GRAPH_COLOR = 2;
	public static final int COL_SHOW_INIT_VALUE_ON_GRAPH = 3;
	public static final int COL_INIT_VALUE = 4;
	public static final int NON_VALUES_COLUMNS_COUNT = 5;

	/**
	 * Only values info to be in table
	 */
	public static final int SHOW_VALUES_INFO = 0x01;
	/**
	 * Only variated values to be in table
	 */
	public static final int SHOW_VALUES = 0x02;
	/**
	 * None or both
	 */
	public static final int SHOW_ALL = 0x03;
	/**
	 * Bitmask of SHOW_VALUES_INFO and SHOW_VALUES; getColumnCount handles only the three defined
	 * combinations and reports zero columns for any other.
	 */
	private int mode;

	

	private IPlainTableSource source;
	private IPlainTableRM rm;
	private IPlainTableController controller;

	private int rowCount;
	/**
	 * Internal width, set on each rebuild: five fixed cells plus the source's variation value
	 * count. It can differ from getColumnCount, which counts the source's computed values.
	 */
	private int columnCount;

	/**
	 * Cells in internal, unshifted column order; row i belongs to pathes[i], which is null for
	 * marker rows.
	 */
	private Object table[][];
	private ModelPath[] pathes;

	public IPlainTableRM getRm() {
		return rm;
	}

	public PlainTableModel(int mode, IPlainTableSource source,
			IPlainTableRM rm, IPlainTableController controller) {
		this.controller = controller;
		this.mode = mode;
		this.source = source;
		this.rm = rm;
		// Registering before the first build means every later source event triggers a rebuild.
		source.addObserver(this);

		updateFromSource();
	}

	public String getColumnName(int column) {
		String result = "";
		// Without the info columns, view column 0 maps to internal column 5, the first value
		// column.
		int alanyzedColumn = ((mode & SHOW_VALUES_INFO) != 0) ? column
				: column + NON_VALUES_COLUMNS_COUNT;

		switch (alanyzedColumn) {
		case COL_SHOW_ON_GRAPH:
			return rm.getShowOnGraphHeader();
		case COL_VALUE_NAME:
			return rm.getValueNameHeader();
		case COL_GRAPH_COLOR:
			return rm.getColorHeader();
		case COL_SHOW_INIT_VALUE_ON_GRAPH:
			return rm.getShowInitOnGraphHeader();
		case COL_INIT_VALUE:
			return rm.getInitValueHeader();
		// Only the first value column is prefixed with the varied value's short name; with
		// variation values 10 and 20 the headers read "<name> = 10" and "20".
		case NON_VALUES_COLUMNS_COUNT:
			result = rm.getShortVariatedValueName(source.getVariationSource())
					+ " = ";
		}

		int cn = alanyzedColumn - NON_VALUES_COLUMNS_COUNT;
		// Columns past the variation list get no value text, so their header keeps the prefix or
		// stays empty.
		if (cn >= 0 && cn < source.getVariationValuesCount()) {
			result += source.getVariationValues().get(
					alanyzedColumn - NON_VALUES_COLUMNS_COUNT).toString();
		}

		return result;
	}

	public Class getColumnClass(int columnIndex) {
		// Shifted like getColumnName, so in value-only mode view column 0 is a value column.
		switch (((mode & SHOW_VALUES_INFO) != 0) ? columnIndex
				: columnIndex + NON_VALUES_COLUMNS_COUNT) {
		case COL_SHOW_ON_GRAPH:
		case COL_SHOW_INIT_VALUE_ON_GRAPH:
			return Boolean.class;
		case COL_VALUE_NAME:
			return ValueName.class;
		case COL_GRAPH_COLOR:
			return Color.class;
		default:
			return Value.class;
		}
	}

	public int getRowCount() {
		return rowCount;
	}

	public int getColumnCount() {
		// Value columns are counted from the source's computed results, so during a run the view
		// can show fewer value columns than the internal array holds.
		switch (mode) {
		case SHOW_VALUES_INFO:
			return NON_VALUES_COLUMNS_COUNT;
		case SHOW_VALUES:
			return source.getValuesCount();
		case SHOW_ALL:
			return NON_VALUES_COLUMNS_COUNT + source.getValuesCount();
		default:
			return 0;
		}
	}

	/**
	 * Only the two flag columns and the color column reach the controller, keyed by the row's
	 * path; other columns are ignored, and the cell array is never written here.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case COL_SHOW_ON_GRAPH:
			controller.onGraphShowingChange(pathes[rowIndex], (Boolean)aValue);
			break;
		case COL_SHOW_INIT_VALUE_ON_GRAPH:
			controller.onInitValueShowingChange(pathes[rowIndex], (Boolean)aValue);
			break;
		case COL_GRAPH_COLOR:
			controller.onColorChange(pathes[rowIndex], (Color)aValue);
			break;			
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if(rowIndex < rowCount && columnIndex < columnCount) {
			// Cells that carry no meaning for this row in submodel mode read as NullValue.NULL,
			// whatever is stored.
			if(!cellHasSence(rowIndex, columnIndex)) return NullValue.NULL; 
			
			if( (mode & SHOW_VALUES_INFO) != 0) {
				return table[rowIndex][columnIndex];
			}else{
				return table[rowIndex][columnIndex + NON_VALUES_COLUMNS_COUNT];
			}
		}
		return NullValue.NULL;
	}

	public void update(Observable o, Object arg) {
        // Events from other observables, or events of other types, are ignored.
        if(o == source && arg instanceof PlainTableChangingEvent) {
        	updateFromSource();
        	// The column count may have changed as well as the rows.
        	fireTableStructureChanged();
        }
	}

	/**
	 * Internal table structure refresh. We have to manage all table data inside
	 * model, because to be sure in its length.
	 */
	private void updateFromSource() {
		// columnCount is updated even when the early return below keeps the previous array; with
		// rowCount 0, that array is never read.
		columnCount = source.getVariationValuesCount()
				+ NON_VALUES_COLUMNS_COUNT;

		ModelPath[] pathes = source.getValuesToShow();

		// With no paths the table is left with no rows, as before the first build.
		if (pathes.length == 0) {
			rowCount = 0;
			return;
		}

		// Rows are the model marker, one row per path, and one marker row wherever the loop below
		// inserts one. For example, 3 values plus 2 paths of submodel 0 give 1+3+2+1 = 7 rows.
		int submCol = 0;
		for (int i = 0, lastNr = -1; i < pathes.length; i++)
			if (!pathes[i].isLeaf() && ((SubmodelPath) pathes[i]).getSubmodelNr() != lastNr) {
				lastNr = ((SubmodelPath) pathes[i]).getSubmodelNr();
				submCol++;
			}
		rowCount = pathes.length + submCol + 1;

		table = new Object[rowCount][columnCount];
		this.pathes = new ModelPath[rowCount];

		int lastSubmodelsNr = -1;
		int currentLine = 0;

		// Row 0 always holds the model-name marker and a null path.
		makeMarkerLine(table[currentLine], source.getModelName());
		this.pathes[currentLine] = null;
		currentLine++;

		for (int i = 0; i < pathes.length; i++) {
			ModelPath currentOne = pathes[i];
			if (!currentOne.isLeaf()) {
				SubmodelPath sp = (SubmodelPath) currentOne;
				if (lastSubmodelsNr != sp.getSubmodelNr()) {
					lastSubmodelsNr = sp.getSubmodelNr();
					makeMarkerLine(table[currentLine], sp);
					this.pathes[currentLine] = null;

					currentLine++;
				}
			}

			this.pathes[currentLine] = currentOne;
			makeLine(table[currentLine], currentOne);
			currentLine++;
		}
	}

	/**
	 * In the header row, only the value-name cell holds the model's header marker. Every other
	 * cell is Marker.EMPTY, which fails the Boolean/Color test in isCellEditable.
	 */
	private void makeMarkerLine(Object[] destination, ModelName name) {
		for (int i = 0; i < destination.length; i++) {
			switch (i) {
			case COL_VALUE_NAME:
				destination[i] = new Marker(rm.getHeaderMarker(name));
				break;
			default:
				destination[i] = Marker.EMPTY;
			}
		}
	}

	private void makeMarkerLine(Object[] destination, SubmodelPath sp) {
		for (int i = 0; i < destination.length; i++) {
			switch (i) {
			case COL_VALUE_NAME:
				destination[i] = new Marker(rm.getMarker(sp));
				break;
			case COL_SHOW_ON_GRAPH:
			case COL_SHOW_INIT_VALUE_ON_GRAPH:
			default:
				destination[i] = Marker.EMPTY;
			}
		}
	}
	
	

	private boolean cellHasSence(int rowIndex, int columnIndex) {
		// In by-parameter mode every cell is meaningful; the checks below apply only to
		// submodel-row tables.
		if(source.isByParameter()) return true;
		
		// Marker rows have a null path and count as non-main rows.
		boolean isMainModel = pathes[rowIndex] != null && 
			pathes[rowIndex].isValue();
		
		if(!isMainModel) {
			// Non-value rows have no initial value, so its two columns are blanked when the info
			// columns are shown.
			if( ( mode & SHOW_VALUES_INFO ) != 0 && 
					( columnIndex == COL_INIT_VALUE || 
					  columnIndex == COL_SHOW_INIT_VALUE_ON_GRAPH) ) return false;
		}else {
			// In value-only mode every cell of a main-model value is blank. Otherwise only its
			// value name, color, show-initial flag and initial value remain.
			if( ( mode & SHOW_VALUES_INFO) == 0 ) return false;
			if(columnIndex == COL_SHOW_ON_GRAPH || columnIndex >= NON_VALUES_COLUMNS_COUNT) return false;
		}
		return true;
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only cells holding a Boolean or Color pass; in rows built by makeLine, those are the two
		// flag cells and the color cell.
		Object val = getValueAt(rowIndex, columnIndex);
		return cellHasSence(rowIndex, columnIndex) &&
			(val instanceof Color || val instanceof Boolean);
	}

	private ValueName getNameFrom(ModelPath path) {
		// Unwraps nested paths through innerNode until it reaches the attribute path; a submodel
		// path around attribute a yields a's name.
		if(path.isValue()) return ((AttributePath)path).getAttributeName();
		
		return getNameFrom(path.innerNode());
			
	}
	
	private void makeLine(Object[] destination, ModelPath path) {
		ValueName name = getNameFrom(path);

		destination[COL_SHOW_ON_GRAPH] = source
				.shouldShowOnGraph(path);
		destination[COL_SHOW_INIT_VALUE_ON_GRAPH] = source
				.shouldShowInitialValue(path);
		destination[COL_GRAPH_COLOR] = source.getColor(path);
		destination[COL_VALUE_NAME] = rm.getValueName(name);
		destination[COL_INIT_VALUE] = source.getInitValue(path);

		List values = source.getValues(path);

		// One cell per variation value, with results not yet computed padded with NullValue.NULL.
		// For example, 4 variation values and 2 results fill cells 5 and 6 and leave 7 and 8 as
		// NULL.
		for (int val = 0; val < source.getVariationValuesCount(); val++) {
			if (val < values.size()) {
				destination[NON_VALUES_COLUMNS_COUNT + val] = values
						.get(val);
			} else {
				destination[NON_VALUES_COLUMNS_COUNT + val] = NullValue.NULL;
			}
		}
	}

	// this is not appliable, use update(...)
	private void addColumnFromSource(int column) {
	}

}
