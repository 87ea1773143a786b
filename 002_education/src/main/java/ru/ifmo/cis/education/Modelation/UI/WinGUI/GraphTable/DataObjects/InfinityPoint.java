/*
 * Holds five values that are set once in the constructor and only read back through getters: the
 * x1, y1 and x2 values, a color, and the SingleSerie the point is tied to.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects;

import java.awt.Color;

import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * Represents a point rendered as infinity sign.
 */
public class InfinityPoint {
    private Value x1;
    private Value y1;
    private Value x2;
    private Color color;
    private SingleSerie associatedSerie;

    public InfinityPoint(Value x1, Value y1, Value x2, Color color, SingleSerie associatedSerie) {
        this.associatedSerie = associatedSerie;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.color = color;
    }

    public Value getX1() {
        return x1;
    }

    public Value getY1() {
        return y1;
    }

    public Value getX2() {
        return x2;
    }

    public Color getColor() {
        return color;
    }

    public SingleSerie getAssociatedSerie() {
        return associatedSerie;
    }
}
