/*
 * Groups the chart series of one ModelPath into main series and inf series, each kept as an array
 * of indices returned by the shared ChartFacade. Both add methods first create the series in the
 * facade and then record its index, so these indices refer to that facade's series.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class SingleSerie {
    private ModelPath path;
    private int[] mainSeries;
    private int[] infSeries;
    private ChartFacade facade;

    public void addToSerie(int serie, Value x, Value y) {
        facade.addToSerie(serie, x, y);
    }

    public SingleSerie(ModelPath path, ChartFacade facade) {
        this.facade = facade;
        this.path = path;
        mainSeries = new int[1];
        // -1 marks that no main series exists yet. getMainSeries returns [-1] until addMain
        // succeeds.
        mainSeries[0] = -1;

        infSeries = new int[0];
    }

    public int addMain(Comparable uniqueName) {
        // A null name creates nothing and leaves the arrays unchanged.
        if (uniqueName == null) return -1;
        int newNr = facade.addSerie(uniqueName);
        if (mainSeries[0] == -1) {  //the first main series replaces the -1 placeholder
            mainSeries[0] = newNr;
        } else {
            int[] newOne = new int[mainSeries.length + 1];
            System.arraycopy(mainSeries, 0, newOne, 0, mainSeries.length);
            newOne[mainSeries.length] = newNr;
            mainSeries = newOne;
        }
        return newNr;
    }

    public int addInf(Comparable uniqueName) {
        int newNr = facade.addSerie(uniqueName);
        // The array grows by one per call. For example, [3] becomes [3, 7].
        int[] newOne = new int[infSeries.length + 1];
        System.arraycopy(infSeries, 0, newOne, 0, infSeries.length);
        newOne[infSeries.length] = newNr;
        infSeries = newOne;
        return newNr;
    }


    public ModelPath getPath() {
        return path;
    }

    public int[] getMainSeries() {
        return mainSeries;
    }

    public int[] getInfSeries() {
        return infSeries;
    }

}
