/*
 * Matrix of BigFloat cells carried as a Value. It keeps the array it is given and returns element
 * copies and row-by-row array copies. It builds resized copies padded with zero and compares
 * values cell by cell.
 */
package ru.ifmo.cis.education.Modelation.portable;

public class BigFloatMatrixValue extends UnknownValue {
    private BigFloat[][] matrix;

    public BigFloatMatrixValue(BigFloat[][] matrix) {
        super(matrix);
        this.matrix = matrix;
    }

    public BigFloat[][] getMatrix() {
        // The width comes from the first row, and each row is copied at its own length into that
        // width.
        BigFloat[][] retVal = new BigFloat[matrix.length][getColumnsCount()];
        for (int i = 0; i < matrix.length; i++) {
            // Copies the row arrays only; the BigFloat elements themselves are shared with the
            // result.
            System.arraycopy(matrix[i], 0, retVal[i], 0, matrix[i].length);
        }
        return retVal;
    }

    public BigFloat getElement(int row, int column) {
        if (row < 0 || row >= matrix.length) {
            throw new IllegalArgumentException();
        }
        BigFloat[] mrow = matrix[row];
        if (column < 0 || column >= mrow.length) {
            throw new IllegalArgumentException();
        }
        // Returns the element's getCopy result instead of the stored object.
        return mrow[column].getCopy();
    }

    public int getRowsCount() {
        return matrix.length;
    }

    public int getColumnsCount() {
        // A matrix with no rows reports zero columns instead of indexing matrix[0].
        if (getRowsCount() == 0) return 0;
        return matrix[0].length;
    }

    public boolean isSquare() {
        return getRowsCount() == getColumnsCount();
    }

    public Value getCopy() {
        // The new value wraps the same array, not a copy of it.
        return new BigFloatMatrixValue(matrix);
    }

    public BigFloatMatrixValue getCopyForSize(int rows, int columns) {
        // Both sizes must be positive; zero or a negative size throws.
        if (rows <= 0 || columns <= 0) {
            throw new IllegalArgumentException();
        }
        BigFloat[][] newMatrix = new BigFloat[rows][columns];

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                // Cells inside the old bounds are copied and the rest become BigFloat.ZERO. For
                // example, growing 2x2 to 3x3 adds a zero row and a zero column, and shrinking
                // drops cells.
                if ((row < getRowsCount()) && (col < getColumnsCount())) {
                    newMatrix[row][col] = getElement(row, col);
                } else {
                    newMatrix[row][col] = BigFloat.ZERO;
                }
            }
        }
        return new BigFloatMatrixValue(newMatrix);

    }

    public boolean equals(Object another) {
        if (another == null) return false;
        if (!(another instanceof BigFloatMatrixValue)) return false;
        BigFloatMatrixValue afmv = (BigFloatMatrixValue) another;
        // Dimensions are compared first, so a 2x3 and a 3x2 matrix are unequal whatever their
        // cells hold.
        if ((afmv.getColumnsCount() != getColumnsCount()) ||
            (afmv.getRowsCount() != getRowsCount())) return false;
        for (int row = 0; row < getRowsCount(); row++) {
            for (int col = 0; col < getColumnsCount(); col++) {
                if (!afmv.getElement(row, col).equals(getElement(row, col))) {
                    return false;
                }
            }
        }
        return true;

    }

    public int compareTo(Object o) {
        // Expresses equality only: any unequal argument gives 1, and -1 is never returned.
        return this.equals(o) ? 0 : 1;
    }

    public String toString() {
        return VC.MatrixVC.asString(this);
    }
}
