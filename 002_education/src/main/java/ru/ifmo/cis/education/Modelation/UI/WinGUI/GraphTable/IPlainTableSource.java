/*
 * An observable source of graph-table data: the variation values used as X, and for each path its
 * values, initial value, colour and display flags. GraphShowingPane requires observers to receive
 * a PlainTableChangingEvent as the argument, and it reads isByParameter and isLogarithmic to
 * choose initial-value lines and the X-axis scale.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

import java.awt.Color;
import java.util.List;
import java.util.Observable;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Value;

abstract public class IPlainTableSource extends Observable {
    abstract public ModelPath[] getValuesToShow();
    abstract public Color getColor(ModelPath path);
    abstract public boolean shouldShowOnGraph(ModelPath path);
    abstract public boolean shouldShowInitialValue(ModelPath path);
    abstract public Value getInitValue(ModelPath path);
    abstract public List getValues(ModelPath path);
    abstract public IPlainSourceEntry getEntry(ModelPath path);
    abstract public ModelPath getVariationSource();
    abstract public List getVariationValues();
    abstract public int getValuesCount();
    abstract public int getVariationValuesCount();
    abstract public ModelName getModelName();
    abstract public boolean isByParameter();
    abstract public boolean isLogarithmic();

    /**
     * Groups one path's graph data. GraphShowingPane reads each path through getEntry and this
     * interface, not through the per-path getters above.
     */
    static public interface IPlainSourceEntry {
        public boolean isShouldShowOnGraph();
        public boolean isShouldShowInitialValue();
        public List getValues();
        public Value getInitValue();
        public Color getColor();
    }
}
