/*
 * Solves the traffic equations of an open routing table by Cramer's rule. solveMatrix builds A and
 * B from the table and divides the determinant of each column-replaced copy by det A.
 * getDeterminant eliminates on a private copy, so the caller's arrays stay unchanged.
 */
package ru.ifmo.cis.education.JQMSNet.math;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.Portable;

/**
 * solves linear equation system by using kramer's method
 */
public class KramerSolver {

    public BigFloat[] solveMatrix(BigFloat[][] matrix){
        // Row and column 0 belong to the source and nodes are 1..N, so A and T are N x N.
        int N = matrix.length - 1;
        BigFloat[][] A = new BigFloat[matrix.length-1][matrix.length-1];
        BigFloat[] B = new BigFloat[matrix.length];
        BigFloat[] X = new BigFloat[matrix.length];
        BigFloat[][] T = new BigFloat[matrix.length-1][matrix.length-1];
        BigFloat ZERO=Portable.instance().intToBigFloat(0);


        for (int i=0; i<N ;i++) {
            for (int j=0; j<N; j++) {
                // The read is transposed, and 1 is subtracted on the diagonal, giving sum_j
                // r[j][i]x_j - x_i = -r[0][i]; for r[0][1]=0.5 and r[1][1]=0.5, A=[-0.5],
                // B=[-0.5], X[0]=1.
                A[i][j] = matrix[j+1][i+1].getCopy();
                if (i == j) {
                    A[i][j] = A[i][j].substract(Portable.instance().intToBigFloat(1));
                }
            }
            B[i] = ZERO.substract(matrix[0][i+1]);
            X[i] = ZERO.getCopy();
        }
        BigFloat detA = getDeterminant(A);
        // A zero determinant leaves X at the zeros set above.
        if (!detA.equals(ZERO)) {
             for (int i = 0; i<N ;i++) {
                 for (int j=0; j<N; j++)
                     for (int k=0; k<N; k++) {
                         if (k == i) {
                             T[j][k] = B[j].getCopy();
                         } else {
                             T[j][k] = A[j][k].getCopy();
                         }
                     }
                 BigFloat detAi = getDeterminant(T);
                 X[i] = detAi.divide(detA);
             }
         }
        return X;
    }

    private BigFloat getDeterminant(BigFloat[][] matrix) {
        BigFloat[][] t = new BigFloat[matrix.length][matrix[0].length];
        for (int i = 0; i< t.length ;i++) {
            for (int j = 0; j < t[i].length ;j++) {
                 t[i][j] = matrix[i][j].getCopy();
            }
        }
        BigFloat det = Portable.instance().floatToBigFloat(1.0f);
        BigFloat ZERO = Portable.instance().intToBigFloat(0);
        for (int i = 0; i < t.length ;i++) {
            // A zero pivot is swapped with the first lower row that is nonzero in this column, and
            // each swap flips the sign.
            if (t[i][i].equals(ZERO)) {
                for (int j = i+1; j < t.length ; j++) {
                    if (!t[j][i].equals(ZERO)) {
                        for (int k = i; k < t.length ; k++) {
                            BigFloat temp = t[i][k].getCopy();
                            t[i][k] = t[j][k].getCopy();
                            t[j][k] = temp.getCopy();
                        }
                        det = det.multiply(Portable.instance().intToBigFloat(-1));
                        break;
                    }
                }
            }
            // With no usable pivot the zero stays on the diagonal, so the final product is zero.
            if (t[i][i].equals(ZERO)) {
                break;
            }
            for (int j = i+1; j < t.length; j++) {
                BigFloat koef = ZERO;
                if (!t[i][i].equals(ZERO)) {
                    koef = ZERO.substract(t[j][i]).divide(t[i][i]);
                }
                for (int k = i; k < t.length; k++) {
                    t[j][k] = t[j][k].add(t[i][k].multiply(koef));
                }
            }
        }
        // The matrix is now upper triangular, so the diagonal product gives the determinant.
        for (int i = 0; i < t.length; i++) {
            det = det.multiply(t[i][i]);
        }
        return det;
    }

}
