/*
 * Computes per-node characteristics of a closed queueing network by iterating over the customer
 * count. solve gets visit ratios from GaussSolver, then fills resultValues; the getters only read
 * that table, so they throw NullPointerException until solve has run.
 */
package ru.ifmo.cis.education.JQMSNet.math;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.Portable;

/**
 * this solver implements MAVRANI algorithm
 * for closed network queue
 */


public class MAVSolver implements ClosedNetSolver{
    public void solve(BigFloat[][] routingTable,BigFloat[] b,int M_Customers){

        GaussSolver gs=new GaussSolver();
        // The routing table is solved as an open one, and its solution serves as each node's
        // relative visit ratio.
        BigFloat[] alphas=gs.solveOpenedRoutingTable(routingTable);

        /**
        * now we calculate characteristics
         */
        int nodesCount=alphas.length;
        resultValues=new BigFloat[nodesCount][COLS];

        for (int i=0;i<nodesCount;i++){
            resultValues[i][M_COL]=BigFloat.ZERO;
            resultValues[i][L_COL]=BigFloat.ZERO;
            resultValues[i][W_COL]=BigFloat.ZERO;
            resultValues[i][U_COL]=BigFloat.ZERO;
        }


        BigFloat A0=BigFloat.ZERO;

        // Each pass uses M from the previous count: one node with alpha=1, b=2 and two customers
        // gives M=0, then U=2, A0=0.5, M=1, then U=4, A0=0.5, M=2.
        for (int n=0;n<=M_Customers;n++){
            BigFloat U=BigFloat.ZERO;
            for (int i=0;i<nodesCount;i++){
                // The sojourn time is service time b scaled by one plus the mean number left from
                // the last pass.
                resultValues[i][U_COL]=b[i].multiply(BigFloat.ONE.add(getM(i)));
                U=U.add(getU(i).multiply(alphas[i]));
            }

            A0=Portable.instance().intToBigFloat(n).divide2(U);

            for (int i=0;i<nodesCount;i++){
                resultValues[i][M_COL]=alphas[i].multiply(A0).multiply(getU(i));
            }
        }


        // After the loop A0 is the flow scale for the full customer count; for the example above
        // lambda=0.5, P=1, W=2, L=1.
        for (int i=0;i<nodesCount;i++){
            BigFloat Ai=alphas[i].multiply(A0);
            resultValues[i][LA_COL]= Ai;
            resultValues[i][P_COL]= Ai.multiply(b[i]);
            resultValues[i][W_COL]= getU(i).substract(b[i]);
            resultValues[i][L_COL]= getM(i).multiply(getW(i)).divide4(getU(i));
            resultValues[i][AL_COL]= alphas[i];
        }




    }

    /**
     * Column indices into each row of resultValues; COLS is the row width.
     */
    public final int P_COL=0;
    public final int LA_COL=1;
    public final int M_COL=2;
    public final int L_COL=3;
    public final int W_COL=4;
    public final int U_COL=5;
    public final int AL_COL=6;
    public final int COLS=7;


    private BigFloat[][] resultValues;

    // probability
    public BigFloat getP(int node){
        return resultValues[node][P_COL];
    }
    // intensity
    public BigFloat getLambda(int node){
        return resultValues[node][LA_COL];
    }
    // mean number
    public BigFloat getM(int node){
         return resultValues[node][M_COL];
    }
    // mean queue
    public BigFloat getL(int node){
        return resultValues[node][L_COL];
    }
    // time that customer waits for
    public BigFloat getW(int node){
        return resultValues[node][W_COL];
    }
//  mean time of customer being in the system
    public BigFloat getU(int node){
        return resultValues[node][U_COL];
    }    
    // vector of alphas
    public BigFloat getAlpha(int node){
        return resultValues[node][AL_COL];
    }

}
