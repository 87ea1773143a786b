/*
 * Supplies the parts that define one detalization level: its name, attribute roles, submodel
 * configurations, calculations and level detector.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;

public interface DetalizationLevelDescriber {
  public ModelDetalizationLevel produceName();
  public AttributeRole[] produceAttributeRoles();
  public SubmodelConfig[] produceSubmodelConfigs();
  public Calculation[] produceCalculations();
  public LevelDetector produceLevelDetector();
}
