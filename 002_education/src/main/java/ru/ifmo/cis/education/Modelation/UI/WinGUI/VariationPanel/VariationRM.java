package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

public interface VariationRM {

    public String getVariationInaccessibleMessage();

    public String getVariationUnselectedMessage();

    public String getVariationBySubmodelNr(ModelPath path);
}
