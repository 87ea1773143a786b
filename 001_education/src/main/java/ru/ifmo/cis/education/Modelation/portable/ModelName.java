/*
 * Name string ordered by text. compareTo measures the argument against this name, which gives
 * reversed order.
 */
package ru.ifmo.cis.education.Modelation.portable;

public class ModelName implements Comparable{

    private final String myName;

    public ModelName(String name) {
        myName = name;
    }

    public String toString() {
        return myName;
    }

    public int compareTo(Object o) {
        return (o.toString()).compareTo(myName);
    }

}
