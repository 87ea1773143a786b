/*
 * Builds one detalization level from a describer, calling each produce method once and keeping the
 * results. Attribute roles are combined with the supplied initial values into an
 * AttributesInfoMap. Submodel configs are wrapped in a SubmodelMap. Calculations and the level
 * detector are stored as they are returned.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel;

import ru.ifmo.cis.education.Modelation.lib.Model.Impl.AttributesInfoMap;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.SubmodelMap;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;

public class DetalizationLevelInfo {
  private ModelDetalizationLevel name;
  private AttributesInfoMap attributeRoles;
  private SubmodelMap submodelConfigs;
  private Calculation[] calculations;
  private LevelDetector levelDetector;

  public DetalizationLevelInfo(DetalizationLevelDescriber describer, SimpleMap initValues) {
    name = describer.produceName();
    attributeRoles = new AttributesInfoMap(describer.produceAttributeRoles(), initValues);
    submodelConfigs = new SubmodelMap(describer.produceSubmodelConfigs());
    calculations = describer.produceCalculations();
    levelDetector = describer.produceLevelDetector();
  }

  public ModelDetalizationLevel getName() {
    return name;
  }

  public AttributesInfoMap getAttributeRoles() {
    return attributeRoles;
  }

  public SubmodelMap getSubmodelConfigs() {
    return submodelConfigs;
  }

  /**
   * Returns the stored array itself, so a caller's changes to it are seen by every later reader.
   */
  public Calculation[] getCalculations() {
    return calculations;
  }

  public LevelDetector getLevelDetector() {
    return levelDetector;
  }
}
