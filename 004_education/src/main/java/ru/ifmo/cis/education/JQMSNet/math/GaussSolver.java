package ru.ifmo.cis.education.JQMSNet.math;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.Portable;

/**
 * solves the square matrix by using gauss's method
 */
public class GaussSolver {

    /**
     * Shared constants; matrix cells take copies of them or the results of arithmetic on them.
     */
    private static BigFloat ZERO=Portable.instance().intToBigFloat(0);
    private static BigFloat ONE=Portable.instance().intToBigFloat(1);

    /**
     * transfers the matrix to open routing table,
     * suitable for gauss solution method
     * format of matrix:
     * row:rtable[n][0] = n'th ZERO-th condition lambda
     * row:rtable[n][m] = n'th m'th condition lambda
     */
    BigFloat[][] transferOpenedRoutingTable(BigFloat[][] rtable){
        // Row and column 0 of rtable belong to the source, so nodes are 1..M and the result is M x
        // (M+1) with the constant column last. For M=2, row 0 is [1-rtable[1][1], -rtable[2][1],
        // rtable[0][1]] and row 1 is [-rtable[1][2], 1-rtable[2][2], rtable[0][2]].
        int M=rtable.length-1;
        int N=M+1;
        BigFloat[][] matrix=new BigFloat[M][N];
        for (int i=0;i<M;i++){
            for (int j=0;j<N;j++){
                if (i==j){
                    matrix[i][j]=ONE.substract(rtable[i+1][i+1]);
                }else{
                   if (j!=N-1){
                      // Indexes are swapped, so equation i collects what node j sends to node i.
                      matrix[i][j]=ZERO.substract(rtable[j+1][i+1]);
                   }else{
                      matrix[i][j]=rtable[0][i+1].getCopy();
                   }
               }
            }
        }
        return matrix;
    }
    /**
     * this method transfer matrix that includes normalization condition
     * to open routing table
     */
    BigFloat[][] transferClosedRoutingTable(BigFloat[][] rtable,BigFloat[] nu){
        int M=rtable.length-1;
        int N=M+1;
        BigFloat[][] matrix=new BigFloat[M][N];
        for (int i=0;i<M;i++){
            for (int j=0;j<N;j++){
                if (j==i){
                    // Each unknown is scaled by nu, so the diagonal holds one minus the node's own
                    // entry, times nu[i].
                    matrix[i][i]=ONE.substract(rtable[i+1][i+1]).multiply(nu[i]);
                }else{
                    if (j!=N-1){
                        matrix[i][j]=ZERO.substract(nu[j].multiply(rtable[j+1][i+1]));
                    }else{
                        matrix[i][j]=rtable[0][i+1];
                    }
               }
            }
        }
        return matrix;
    }
    
    public BigFloat[] solveOpenedRoutingTable(BigFloat[][] rtable){
        return solveMatrix(transferOpenedRoutingTable(rtable));
    }

    public BigFloat[] solveClosedRoutingTable(BigFloat[][] rtable,BigFloat[] nu){
        return solveMatrix(transferClosedRoutingTable(rtable,nu));
    }
    /**
     * method solves the M x (M+1) matrix
     * @return M-vector of constants for m'th equation
     */
    public BigFloat[] solveMatrix(BigFloat[][] matrix){
        BigFloat[] X=new BigFloat[matrix.length];
        int M=matrix.length;
        int N=matrix[0].length;
        if (N!=M+1)
            return X;
        for (int i=0;i<M;i++){
            for (int j=i+1;j<N;j++){
                matrix[i][j]=matrix[i][j].divide(matrix[i][i]);
            }
            matrix[i][i]=ONE.getCopy();
            for (int k=i+1;k<M;k++){
                for (int j=i+1;j<N;j++){
                    matrix[k][j]=matrix[k][j].substract(matrix[i][j].multiply(matrix[k][i]));
                }
                matrix[k][i]=ZERO.getCopy();
            }
        }
        // After elimination every diagonal entry is ONE, so this divides by one.
        X[M-1]=matrix[M-1][N-1].divide(matrix[M-1][N-2]);
        boolean atLeastOneInfinite=X[M-1].isInfinite();
        for (int i=M-2;i>=0;i--){
            // Once a root is infinite, all earlier roots take the converter's infinite value
            // instead of being computed.
            if (atLeastOneInfinite){
                X[i]=Portable.instance().getValueConverter().xinfinite().getValue();
            }else{
                X[i]=matrix[i][N-1];
                for (int j=i+1;j<N-1;j++){
                    X[i]=X[i].substract(matrix[i][j].multiply(X[j]));
                }
                atLeastOneInfinite=X[i].isInfinite();
            }
        }
        return X;
    }

    void printTable(BigFloat[][] mtrx){
        System.err.println();
        for (int i=0;i<mtrx.length;i++){
            for (int j=0;j<mtrx[i].length;j++){
                System.err.print(" "+mtrx[i][j]+" ");
            }
            System.err.println();
        }
    }

}
