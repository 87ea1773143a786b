/*
 * JUnit checks of BigFloatMatrixValue: shape and square tests, element access, copies with
 * equality both ways, resizing by getCopyForSize, and the text form written and read by
 * VC.MatrixVC. Integer fixtures are turned into BigFloat grids by getBigFloat, so expected
 * matrices can be written as int literals.
 */
package ru.ifmo.cis.education.Modelation.portable;

import junit.framework.TestCase;

public class TextMatrix extends TestCase {
    int[][] matrix1 = new int[][]{
            {1, 2, 3, 4, 5},
            {2, 3, 4, 5, 6},
            {0, 3, 1, 4, 5},
            {2, 3, 4, 4, 4},
            {2, 3, 3, 3, 3}
    };

    int[][] matrix2 = new int[][]{
            {1, 2, 3},
            {2, 3, 4},
            {5, 6, 7},
            {7, 6, 6},
    };

    /**
     * Top-left 4x3 corner of matrix1, the result of shrinking it.
     */
    int[][] matrix1_sh = new int[][]{
            {1, 2, 3},
            {2, 3, 4},
            {0, 3, 1},
            {2, 3, 4},
    };

    /**
     * First column of matrix2's first three rows.
     */
    int[][] matrix2_sh = new int[][]{
            {1},
            {2},
            {5},
    };

    /**
     * matrix1 resized to 5 rows and 7 columns: the original 5x5 block at top left, and the new
     * cells zero.
     */
    int[][] matrix1_ex = new int[][]{
            {1, 2, 3, 4, 5, 0, 0},
            {2, 3, 4, 5, 6, 0, 0},
            {0, 3, 1, 4, 5, 0, 0},
            {2, 3, 4, 4, 4, 0, 0},
            {2, 3, 3, 3, 3, 0, 0},
    };

    /**
     * matrix2 (4x3) resized to 6x4, padded with zero rows and a zero column.
     */
    int[][] matrix2_ex = new int[][]{
            {1, 2, 3, 0},
            {2, 3, 4, 0},
            {5, 6, 7, 0},
            {7, 6, 6, 0},
            {0, 0, 0, 0},
            {0, 0, 0, 0},
    };


    /**
     * Converts each int through IntValue and the shared converter; the column count comes from row
     * 0, so the input must be rectangular and have at least one row.
     */
    private BigFloat[][] getBigFloat(int[][] matrix) {
        BigFloat[][] fm = new BigFloat[matrix.length][matrix[0].length];
        for (int r = 0; r < matrix.length; r++) {
            for (int c = 0; c < matrix[0].length; c++) {
                fm[r][c] = Portable.instance().getValueConverter().bigFloatValue(new IntValue(matrix[r][c]));
            }
        }
        return fm;
    }

    public void testConstructor() {
        BigFloatMatrixValue fmv = new BigFloatMatrixValue(getBigFloat(matrix1));
        assertTrue(fmv.isSquare());
        assertEquals(5, fmv.getColumnsCount());
        assertEquals(5, fmv.getRowsCount());
    }

    public void testConstructor_2() {
        BigFloatMatrixValue fmv = new BigFloatMatrixValue(getBigFloat(matrix2));
        assertFalse(fmv.isSquare());
        assertEquals(3, fmv.getColumnsCount());
        assertEquals(4, fmv.getRowsCount());
    }

    public void testGetElements() {
        BigFloatMatrixValue fmv = new BigFloatMatrixValue(getBigFloat(matrix1));
        // The int 3 widens to float for comparison with the element's float view.
        assertTrue(matrix1[1][1] == fmv.getElement(1, 1).getFloatValue());
    }

    public void testGetCopy() {
        BigFloatMatrixValue fmv = new BigFloatMatrixValue(getBigFloat(matrix1));
        BigFloatMatrixValue afmv = (BigFloatMatrixValue) fmv.getCopy();
        // Checks equality in both directions and for each matrix with itself.
        assertTrue(fmv.equals(afmv));
        assertTrue(afmv.equals(afmv));
        assertTrue(fmv.equals(fmv));
        assertTrue(afmv.equals(fmv));
    }

    public void testGetExpandedCopy() {
        BigFloatMatrixValue fmv = new BigFloatMatrixValue(getBigFloat(matrix1));
        // Arguments are rows then columns: (5, 7) keeps 5 rows and widens to 7 columns.
        BigFloatMatrixValue efmv = fmv.getCopyForSize(5, 7);
        assertFalse(fmv.equals(efmv));
        assertTrue(efmv.equals(new BigFloatMatrixValue(getBigFloat(this.matrix1_ex))));
    }

    public void testGetExpandedCopy_2() {
        BigFloatMatrixValue fmv = new BigFloatMatrixValue(getBigFloat(matrix2));
        BigFloatMatrixValue efmv = fmv.getCopyForSize(6, 4);
        assertFalse(fmv.equals(efmv));
        assertTrue(efmv.equals(new BigFloatMatrixValue(getBigFloat(this.matrix2_ex))));
    }

    public void testGetShrinkedCopy() {
        BigFloatMatrixValue fmv = new BigFloatMatrixValue(getBigFloat(matrix1));
        // Shrinking to (4, 3) drops the last row and the last two columns.
        BigFloatMatrixValue sfmv = fmv.getCopyForSize(4, 3);
        assertFalse(fmv.equals(sfmv));
        assertTrue(
                sfmv.equals(new BigFloatMatrixValue(getBigFloat(this.matrix1_sh))));
    }

    public void testGetShrinkedCopy_2() {
        BigFloatMatrixValue fmv = new BigFloatMatrixValue(getBigFloat(matrix2));
        // (3, 1) keeps only column 0 of the first three rows.
        BigFloatMatrixValue sfmv = fmv.getCopyForSize(3, 1);
        assertFalse(fmv.equals(sfmv));
        assertTrue(
                sfmv.equals(new BigFloatMatrixValue(getBigFloat(this.matrix2_sh))));
    }

    int[][] matrixFS1 = new int[][]{{1}, {2}, {5}};
    /**
     * Text form of a 3x1 matrix: one bracketed cell per row.
     */
    String matrixS1 = "[[1],[2],[5]]";

    int[][] matrixFS2 = new int[][]{{1, 2, 5}};
    String matrixS2 = "[[1,2,5]]";

    int[][] matrixFS3 = new int[][]{{1, 2, 5}, {5, 62, 15}};
    String matrixS3 = "[[1,2,5],[5,62,15]]";

    public void testToString_1() {
        BigFloatMatrixValue fmv = new BigFloatMatrixValue(getBigFloat(matrixFS1));
        // Output is row-major, joined by commas with no spaces, so the expected strings match
        // exactly.
        assertEquals(matrixS1, VC.MatrixVC.asString(fmv));
    }

    public void testToString_2() {
        BigFloatMatrixValue fmv = new BigFloatMatrixValue(getBigFloat(matrixFS2));
        assertEquals(matrixS2, VC.MatrixVC.asString(fmv));
    }

    public void testToString_3() {
        BigFloatMatrixValue fmv = new BigFloatMatrixValue(getBigFloat(matrixFS3));
        assertEquals(matrixS3, VC.MatrixVC.asString(fmv));
    }

    public void testParseString_1() {
        // Reads the same strings back; a single-column string has no comma before its first ']',
        // giving one column, while matrixS3 gives 2 rows and 3 columns.
        BigFloatMatrixValue fmv = (BigFloatMatrixValue) VC.MatrixVC.parseString(matrixS1);
        BigFloatMatrixValue mfmv = new BigFloatMatrixValue(getBigFloat(matrixFS1));
        assertEquals(mfmv, fmv);
    }

    public void testParseString_2() {
        BigFloatMatrixValue fmv = (BigFloatMatrixValue) VC.MatrixVC.parseString(matrixS2);
        BigFloatMatrixValue mfmv = new BigFloatMatrixValue(getBigFloat(matrixFS2));
        assertEquals(mfmv, fmv);
    }

    public void testParseString_3() {
        BigFloatMatrixValue fmv = (BigFloatMatrixValue) VC.MatrixVC.parseString(matrixS3);
        BigFloatMatrixValue mfmv = new BigFloatMatrixValue(getBigFloat(matrixFS3));
        assertEquals(mfmv, fmv);
    }
}
