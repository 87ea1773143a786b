/*
 * Pairs a submodel name with a detalization level. Both are set in the constructor, and the class
 * has no setters, so neither changes after construction.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

public class SubmodelConfig {

  private ModelName submodelName;
  private ModelDetalizationLevel detalizationLevel;

  public SubmodelConfig(ModelName submodelName, ModelDetalizationLevel detalizationLevel) {
    this.submodelName = submodelName;
    this.detalizationLevel = detalizationLevel;
  }

  public ModelName getSubmodelName() {
    return submodelName;
  }

  public ModelDetalizationLevel getDetalizationLevel() {
    return detalizationLevel;
  }
}
