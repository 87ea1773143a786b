/*
 * Holds the figure model's shared names, value names and two detail levels, plus a factory that
 * returns a new FigureModelImpl on each call. FIGURE_SIDE is the very same object as
 * SideModel.SIDE_MODEL, so the figure's side submodels are stored and looked up under the side
 * model's name.
 */
package ru.ifmo.cis.education.Modelation.lib.Models;

import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Models.Impl.FigureModelImpl;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class FigureModel {

    public static final ModelName FIGURE_MODEL = new ModelName("Figure");
    public static final ModelName FIGURE_SIDE = SideModel.SIDE_MODEL;
    public static final ValueName SIDE_COUNT = new ValueName("Figure::sideCount");
    public static final ValueName AREA = new ValueName("Figure::Area");
    public static final ValueName VOLUME = new ValueName("Figure::Volume");

    public static final ModelDetalizationLevel CUSTOM = new ModelDetalizationLevel("Figure:Custom");
    public static final ModelDetalizationLevel CUBE = new ModelDetalizationLevel("Figure:Cube");

    private FigureModel() {}

    public static Model produceFigureModel() {
        return new FigureModelImpl();
    }

}
