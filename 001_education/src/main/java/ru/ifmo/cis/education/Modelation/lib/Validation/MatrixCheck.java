/*
 * Checks on BigFloatMatrixValue. Whole-matrix validity goes to the abstract isValid(matrix). Cell
 * checks go to isValidImpl after type and bounds guards, and any non-matrix value or out-of-range
 * cell returns -1.
 */
package ru.ifmo.cis.education.Modelation.lib.Validation;

import ru.ifmo.cis.education.Modelation.portable.BigFloatMatrixValue;
import ru.ifmo.cis.education.Modelation.portable.Value;

public abstract class MatrixCheck extends AbstractCheck {
    public boolean isValid(Value value) {
        if (value instanceof BigFloatMatrixValue) {
            return isValid((BigFloatMatrixValue) value);
        }
        return false;
    }

    abstract protected boolean isValid(BigFloatMatrixValue matrix);

    /**
     * The column bound is the first row's length, so for a matrix with no rows every index gives
     * -1.
     */
    public int isValid(Value value, int row, int col) {
        if (!(value instanceof BigFloatMatrixValue)) {
            return -1;
        }

        BigFloatMatrixValue vl = (BigFloatMatrixValue) value;
        if (col >= vl.getColumnsCount() || col < 0) {
            return -1;
        }

        if (row >= vl.getRowsCount() || row < 0) {
            return -1;
        }

        return isValidImpl(vl, row, col);
    }

    abstract protected int isValidImpl(BigFloatMatrixValue matrix, int row, int col);
}
