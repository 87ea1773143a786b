/*
 * Holds the side model's value names, its single detail level and its model name. Two factories
 * each return a new SideModelImpl, one typed as Model and one as Submodel. FigureModelImpl calls
 * the Submodel factory whenever its side list has to grow.
 */
package ru.ifmo.cis.education.Modelation.lib.Models;

import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.Submodel;
import ru.ifmo.cis.education.Modelation.lib.Models.Impl.SideModelImpl;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class SideModel {

    public static final ValueName WIDTH = new ValueName("Side::Width");
    public static final ValueName HEIGHT = new ValueName("Side::Height");
    public static final ValueName AREA = new ValueName("Side::Area");
    public static final ModelDetalizationLevel SIDE = new ModelDetalizationLevel("Side::Side");
    public static final ModelName SIDE_MODEL = new ModelName("Side");

    private SideModel() {}

    public static Model produceSideModel() {
        return new SideModelImpl();
    }

    public static Submodel produceSideModelAsSubmodel() {
        return new SideModelImpl();
    }

}
