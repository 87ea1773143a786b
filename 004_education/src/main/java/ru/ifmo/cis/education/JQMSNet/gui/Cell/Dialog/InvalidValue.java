package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog;

/**
 * Wraps a cell value that failed RoutingTableCheck, so the renderer paints it as an error.
 */
public class InvalidValue {
    private Object obj;

    public InvalidValue(Object obj) {
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }

    public String toString() {
        return obj.toString();
    }
}
