/*
 * Entry point that runs TestSolver's testBuzen2First on a new instance.
 */
package ru.ifmo.cis.education.JQMSNet.math;

public class TRunner {
    public static void main(String[] args){
        TestSolver ts=new TestSolver();
        ts.testBuzen2First();
    }
}
