/*
 * Pairs a value with a validity flag for one table cell; both fields can be changed, so
 * AttrTableModel updates an edited cell in place.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable;

import ru.ifmo.cis.education.Modelation.portable.NullValue;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * Note! this class is not immutable!!!
 */
public class AttrValue {
    private Value value;
    private boolean isValid;

    /**
     * An empty cell holds NullValue.NULL and counts as valid.
     */
    public AttrValue() {
        this(NullValue.NULL, true);
    }

    public AttrValue(Value value, boolean valid) {
        this.value = value;
        this.isValid = valid;
    }

    public void setValue(Value value) {
        this.value = value;
    }
    public void setValid(boolean valid) {
        this.isValid = valid;
    }

    public Value getValue() {
        return value;
    }
    public boolean isValid() {
        return isValid;
    }
}
