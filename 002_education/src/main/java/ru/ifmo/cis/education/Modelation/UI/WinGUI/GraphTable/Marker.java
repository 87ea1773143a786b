/*
 * Wraps a piece of text that toString returns unchanged. PlainTable renders Marker cells with a
 * MarkerRenderer.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

public class Marker {
    private String s;
    public static Marker EMPTY =new Marker("");

    public Marker(String s){
        this.s=s;
    }

    public String toString(){
        return s;
    }
}
