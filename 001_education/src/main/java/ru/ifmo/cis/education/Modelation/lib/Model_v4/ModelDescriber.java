/*
 * Describes a model by its name, its attribute types, its submodel producer pairs and one
 * detalization level returned by getMoreCommonDetalizationLevel.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeType;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;

public interface ModelDescriber {

  public ModelName produceModelName();
  public AttributeType[] produceAttributeTypes();
  public ObjectPair[] produceSubmodelProducers();  // [name, produce_producer] (for each)
  public ModelDetalizationLevel getMoreCommonDetalizationLevel();

}
