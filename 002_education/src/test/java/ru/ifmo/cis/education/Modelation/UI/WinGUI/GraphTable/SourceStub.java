/*
 * Test double that serves as both the table's data source and its resource supplier: a fixed set
 * of paths all share one list of y values over one list of x values. Tests edit its package fields
 * and then call change to notify observers. They can also set two latches to stall getEntry, so
 * that a rebuild can be caught partway through.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/** A by-parameter source whose every path has the same values; it also names things by toString. */
class SourceStub extends IPlainTableSource implements IPlainTableRM {
    /**
     * The getters read paths, xs and ys live, so tests may replace paths or add to xs between
     * events.
     */
    ModelPath[] paths = new ModelPath[0];
    List xs = new ArrayList();
    List ys = new ArrayList();
    /** When set, reading an entry counts entered down and waits for hold. */
    CountDownLatch entered, hold;

    SourceStub(ModelPath[] paths, int count) {
        this.paths = paths;
        for (int i = 1; i <= count; i++) {
            // For count 3, x takes 0.1 * i for i = 1 to 3 and y takes 1, 2, 3; both lists end up
            // with count entries.
            xs.add(new BigFloatValue(0.1 * i));
            ys.add(new BigFloatValue(i));
        }
    }

    /**
     * Observable notifies only after setChanged, so both calls are needed for observers to receive
     * the event.
     */
    void change(PlainTableChangingEvent event) {
        setChanged();
        notifyObservers(event);
    }

    public ModelPath[] getValuesToShow() { return paths; }
    public Color getColor(ModelPath path) { return Color.RED; }
    public boolean shouldShowOnGraph(ModelPath path) { return true; }
    public boolean shouldShowInitialValue(ModelPath path) { return false; }
    public Value getInitValue(ModelPath path) { return new BigFloatValue(1.0); }
    /**
     * Each call returns a fresh copy, so a caller cannot change ys through the list it gets.
     */
    public List getValues(ModelPath path) { return new ArrayList(ys); }
    public ModelPath getVariationSource() { return null; }
    public List getVariationValues() { return xs; }
    public int getValuesCount() { return ys.size(); }
    public int getVariationValuesCount() { return xs.size(); }
    public ModelName getModelName() { return new ModelName("model"); }
    public boolean isByParameter() { return true; }
    public boolean isLogarithmic() { return false; }

    public IPlainSourceEntry getEntry(final ModelPath path) {
        // Both latches must be set together, since hold alone would throw a NullPointerException
        // on entered. An interrupt ends the wait, and the entry is returned anyway.
        if (hold != null) {
            entered.countDown();
            try {
                hold.await();
            } catch (InterruptedException e) {
            }
        }
        // The entry delegates to the stub's own getters, so it reflects later changes to ys.
        return new IPlainSourceEntry() {
            public boolean isShouldShowOnGraph() { return true; }
            public boolean isShouldShowInitialValue() { return false; }
            public List getValues() { return SourceStub.this.getValues(path); }
            public Value getInitValue() { return SourceStub.this.getInitValue(path); }
            public Color getColor() { return Color.RED; }
        };
    }

    /**
     * Names are plain toString values, so tests can compare table cells with path or name strings.
     */
    public String getHeaderMarker(ModelName modelName) { return modelName.toString(); }
    public String getMarker(SubmodelPath submodelPath) { return submodelPath.toString(); }
    public String getValueName(ValueName valueName) { return valueName.toString(); }
    public String getVariatedValueName(ModelPath path) { return path.toString(); }
    public String getShortVariatedValueName(ModelPath path) { return "x"; }
    public String getShowOnGraphHeader() { return ""; }
    public String getShowInitOnGraphHeader() { return ""; }
    public String getColorHeader() { return ""; }
    public String getValueNameHeader() { return ""; }
    public String getInitValueHeader() { return ""; }
    public Color getBackgroundColorForMarker() { return Color.WHITE; }
    public Font getFontForMarker() { return null; }
}
