/*
 * Holds a Swing table of model attributes. Column 0 shows each attribute's full name, and each
 * further column shows that attribute's value from one model session, with a validity flag per
 * cell. A refresh runs updateValues on the UI thread through startUpdatingInUI. It picks the rows
 * from the session for column 1 using the showWhat mask, resizes the value grid with setColCount,
 * then fills each value column from its own session. Edits in setValueAt are parsed and validated
 * against the column's session, then reported to the controller. Subclasses supply and close the
 * session for each column.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.UI.DefaultUIController;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.UI.UIController;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelValidator;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.StringValue;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * Names must not be editable.
 */
public abstract class AttrTableModel extends AbstractTableModel {
    /* FIELDS (resourcemanager and controller are immutable!): */
        private Vector/*<AttrInfo>*/ attrInfo;
        /**
         * Row-major grid parallel to attrInfo; array index j of a row holds table column j+1,
         * because column 0 is the name and is read from attrInfo instead.
         */
        private Vector/*<AttrValue[]>*/ attrValues; //vector length = rowCount, but each array (cell) length = colCount - 1 !!!!
        /**
         * Bit mask of SHOW_ flags, clipped to SHOW_ALL by the constructor, so a mode of 0x0F is
         * stored as 0x07.
         */
        private int showWhat;
        /**
         * Flags are ORed together: for example SHOW_CHANGEABLE|SHOW_PREDEFINED is 0x05, which
         * lists changeable and predefined attributes but not those that are only calculable.
         */
        public static final int SHOW_CHANGEABLE = 0x01;
        public static final int SHOW_CALCULABLE = 0x02;
        public static final int SHOW_PREDEFINED = 0x04;
        public static final int SHOW_ALL = 0x07;
        protected static final int NAME_COL = 0;
        /**
         * rowCount is set only by updateAttrInfoFrom and equals attrInfo.size() after it; colCount
         * is set only by setColCount and includes the names column.
         */
        private int rowCount;
        private int colCount;
        private AttrTableModelRM resourceManager;
        private AttrTableController controller;
        private UIController uicontroller;
        /**
         * A single reusable task; each startUpdatingInUI call overwrites the count it carries.
         */
        private UpdatingTask utask = new UpdatingTask();

    /* CONSTRCUTORS: */
        public AttrTableModel(AttrTableModelRM resourceManager, int showWhatMode, AttrTableController controller) {
            this(resourceManager, showWhatMode, controller, new DefaultUIController());
        }
        public AttrTableModel(AttrTableModelRM resourceManager, int showWhatMode, AttrTableController controller, UIController uicontroller) {
            this.resourceManager = resourceManager;
            this.showWhat = showWhatMode&SHOW_ALL;
            this.controller = controller;
            this.uicontroller = uicontroller;

            this.attrValues = new Vector();
            this.attrInfo = new Vector();
        }

    /* IMPLEMENTATION OF AbstractTableModel: */
        public int getRowCount() {
            return this.rowCount;
        }

        public int getColumnCount() {
            return this.colCount;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            switch(columnIndex) {
                case NAME_COL:
                    // Rows outside 0..rowCount-1 yield null instead of throwing.
                    if(!isValidRow(rowIndex)) return null;
                    ValueName name = ((AttrInfo)this.attrInfo.get(rowIndex)).getName();
                    return this.resourceManager.getValueFullName(name);
                default:
                    // Columns at or beyond colCount also yield null.
                    if(columnIndex<this.colCount) {
                        if(!isValidRow(rowIndex)) return null;
                        AttrValue[] row = (AttrValue[])this.attrValues.get(rowIndex);
                        // Shift to the array index: table column 2 reads row[1].
                        columnIndex--; //one column less in the table!!!
                        return row[columnIndex].getValue();
                    }
                    else return null;
            }
        }

    /* MODEL METHODS (public and protected) */
        private boolean isValidRow(int rowIndex) {
            return rowIndex>=0 && rowIndex<this.rowCount;
        }

        /**
         * Rebuilds attrInfo from the session's available attribute names, keeping a name when any
         * selected flag matches it. A null session leaves zero rows. The structure-changed event
         * fires only when the row count differs, so a refresh with the same row count relies on
         * updateValues to fire the update.
         */
        protected void updateAttrInfoFrom(ModelSession session) {
            attrInfo.clear();
            if(session!=null) {
                ModelViewer viewer = session.getModelViewer();
                ModelDefiner definer = session.getModelDefiner();

                ValueName[] names = viewer.getAvailableAttributeNames();
                for(int i = 0; i<names.length; i++) {
                    boolean toAdd = ((showWhat&SHOW_CHANGEABLE)!=0 && definer.isChangeable(names[i]));
                    if(!toAdd) toAdd = ((showWhat&SHOW_CALCULABLE)!=0 && viewer.isCalculable(names[i]));
                    if(!toAdd) toAdd = ((showWhat&SHOW_PREDEFINED)!=0 && viewer.isAttributePredefined(names[i]));

                    if(toAdd) {
                        // Editability comes from the definer or the isSpecialChangeable hook,
                        // whichever flag made the row visible.
                        AttrInfo info = new AttrInfo(names[i], definer.isChangeable(names[i])||isSpecialChangeable(names[i]));
                        attrInfo.add(info);
                    }
                }
            }

            boolean rowCountUpdated = !(this.rowCount==attrInfo.size());
            this.rowCount = attrInfo.size();

            if(rowCountUpdated) fireTableStructureChanged();
        }

        /**
         * Hook for subclasses to make extra attributes editable; by default none are.
         */
        protected boolean isSpecialChangeable(ValueName name) {
            return false;
        }

        public int getShowWhat() {
            return showWhat;
        }

        /**
         * Resizes the grid to rowCount rows of colCount-1 cells each. Cells of rows that already
         * existed are copied, and new rows get fresh AttrValue objects. It reads rowCount, so it
         * must run after updateAttrInfoFrom.
         */
        protected void setColCount(int cols) { //fills attrValues with the added space and NullValue objects!
            this.colCount = cols;

            int rows = attrValues.size();
            attrValues.setSize(this.rowCount);
            for(int i = 0; i<this.rowCount; i++) {
                boolean hasThisRow = (i<rows);
                AttrValue[] values = new AttrValue[this.colCount - 1];

                if(hasThisRow) {
                        int startFill = Math.min(((AttrValue[])attrValues.get(i)).length, this.colCount - 1);
                        int countFill = this.colCount - startFill;
                        System.arraycopy(attrValues.get(i), 0, values, 0, startFill);
                        if(countFill>0) Arrays.fill(values, startFill, startFill+countFill-1, new AttrValue());
                } else {
                        // The same AttrValue instance fills every cell of the row;
                        // updateValuesFrom later stores a new object in each cell it loads.
                        Arrays.fill(values, 0, values.length, new AttrValue());
                }

                attrValues.set(i, values);
            }
        }

        /**
         * Loads one table column (1 or more) from the session. Each row gets the attribute value
         * and a flag that is true when the validator returns null. A cell is left as it is when
         * its row is editable and the cell is currently invalid, so input that failed validation
         * survives a refresh. hasThisColumn checks the length of the first row's array: with
         * colCount 3 each array has 2 cells, and column 2 uses index 1.
         */
        protected void updateValuesFrom(ModelSession session, int column) {
            if(column>this.colCount) return;

            if(session!=null) {
                ModelViewer viewer = session.getModelViewer();
                ModelValidator validator = session.getModelValidator();
                //map attribute names with rows:
                boolean hasThisColumn = this.attrValues.size()>0 && ((AttrValue[])this.attrValues.get(0)).length>column-1; //attrValues(i)[] size = colCount-1!!

                for(int i = 0; i<rowCount; i++) {
                    ValueName name = ((AttrInfo)this.attrInfo.get(i)).getName();
                    boolean isEditableAndInvalidNow = hasThisColumn && this.attrValues.size()>i && ((AttrInfo)this.attrInfo.get(i)).isEditable() && !((AttrValue[])this.attrValues.get(i))[column-1].isValid();
                    if(!isEditableAndInvalidNow) {
                        Value val = viewer.getAttribute(name);
                        boolean isValid = (validator.isValid(name, val) == null); //null means valid
                        ((AttrValue[])this.attrValues.get(i))[column - 1] = new AttrValue(val, isValid);
                    }
                }
            }
            return;
        }

        /**
         * Name cells are never editable; value cells follow the row's AttrInfo flag.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if(columnIndex == NAME_COL) return false;
            else if(isValidRow(rowIndex))
                return ((AttrInfo)this.attrInfo.get(rowIndex)).isEditable();
            else return true;
        }

        /**
         * JTable looks up default renderers and editors by these classes.
         */
        public Class getColumnClass(int columnIndex) {
            switch(columnIndex) {
                case NAME_COL:
                    return ValueName.class;
                default:
                    return Value.class;
            }
        }

    /* ABSTRACT METHODS: */
        protected abstract ModelSession getSessionFor(int column); //column in table model coordinates, (i>0)!
        /**
         * Called in a finally block after every getSessionFor call, including when it returned
         * null.
         */
        protected abstract void closeSession(ModelSession session);
        public abstract ModelDetalizationLevel[] getPossibleLevels();
        protected abstract ModelDetalizationLevel getLevel();
    /* ----------------------------------------------------------------- */

        private void updateValues(int newColsCount) {
                int oldCols = this.colCount;
                ModelSession session = null;
                try{
                    session = getSessionFor(1);  //column 1 is used in table model
                    updateAttrInfoFrom(session); //view is the same for all levels...
                } finally {
                    closeSession(session);
                }

                setColCount(newColsCount);
                // Starts at 1 because column 0 holds names; with newColsCount 3 it loads columns 1
                // and 2.
                for(int i=1; i<newColsCount; i++) { //0 - is names col
                    try {
                        session = getSessionFor(i);
                        if(session!=null) {
                            updateValuesFrom(session, i);
                        }
                    } finally {
                        closeSession(session);
                    }

                }

                // The view is told of the rebuilt values, or of a new column count as a structure
                // change, whether or not the row count changed.
                if(oldCols!=newColsCount) fireTableStructureChanged(); else fireTableRowsUpdated(0, this.rowCount - 1);
                if(oldCols!=newColsCount) controller.onColumnsCountChange(this, oldCols, newColsCount);
       }

        /**
         * Stores a user edit in the existing cell object. A Value is taken as it is; anything else
         * is parsed from its string form by the attribute's converter. If parsing or validation
         * throws, the raw text is kept as a StringValue marked invalid, so updateValuesFrom will
         * not overwrite it. For any row inside the table the controller is then told the stored
         * value and its validity.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            //aValue must be instance of Value or at least be parsed-able!
            if(isValidRow(rowIndex)) {
                AttrValue av = (((AttrValue[])this.attrValues.get(rowIndex))[columnIndex - 1]);
                AttrInfo info = ((AttrInfo)this.attrInfo.get(rowIndex));
                ModelSession session = null;
                try {
                    session = getSessionFor(columnIndex);
                    IValueConverter vc = session.getModelViewer().getValueConverter(info.getName());
                    boolean isValid;
                    try {
                        Value val;

                        if(aValue instanceof Value) val = (Value)aValue;
                        else val = vc.parseString(aValue.toString());

                        av.setValue(val);
                        // Valid means the validator returned null for the stored value.
                        isValid = (session.getModelValidator().isValid(info.getName(), av.getValue()) == null);
                    } catch(Exception e) {
                        av.setValue(new StringValue(aValue.toString())); //keep the raw user input, marked invalid
                        isValid = false;
                    }
                    av.setValid(isValid);
                } finally {
                    closeSession(session);
                }

                this.controller.attributeChanged(this, info.getName(), av.getValue(), columnIndex, av.isValid());
            }
        }

        /**
         * Name cells and cells outside the grid report valid; other cells return their stored
         * flag.
         */
        public boolean isValid(int rowIndex, int columnIndex) {
            if(columnIndex == NAME_COL) return true;
            else if(!isValidRow(rowIndex) || columnIndex>=colCount) return true;
            else return ((AttrValue[])this.attrValues.get(rowIndex))[columnIndex-1].isValid();
        }

    /**
     * Runnable that carries the target column count into updateValues.
     */
    class UpdatingTask implements Runnable {
        private int newCount;

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public void run() {
            updateValues(newCount);
        }
    }

    /**
     * Hands the refresh to the UI controller; because utask is shared, a later call made before
     * the task runs changes the count that run uses.
     */
    protected void startUpdatingInUI(int newCols) {
        utask.setNewCount(newCols);
        this.uicontroller.executeInUIThread(utask);
    }
}
