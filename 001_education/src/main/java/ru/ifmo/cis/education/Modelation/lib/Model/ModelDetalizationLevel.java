/*
 * Named detail level; getName and toString both return the constructor's name, and equality is
 * identity.
 */
package ru.ifmo.cis.education.Modelation.lib.Model;

public class ModelDetalizationLevel {

    private String name;

    public String getName() {
        return name;
    }
    
    public ModelDetalizationLevel(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
