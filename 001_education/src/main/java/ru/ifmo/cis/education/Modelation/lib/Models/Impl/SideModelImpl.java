/*
 * Defines a side as a leaf model with float width, height and area and one detail level. At that
 * level width and height are editable and area is calculated as their product. It declares no
 * submodels, so under DefaultCalculator its run is an empty submodel pass followed by the one area
 * step. The figure's side list is filled with instances of this class through the SideModel
 * factories.
 */
package ru.ifmo.cis.education.Modelation.lib.Models.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.AbstractModel;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.AbstractModelController;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepAccessor;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeRole;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeType;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.Calculation;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.DetalizationLevelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.LevelDetector;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelConfig;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Models.SideModel;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;

public class SideModelImpl extends AbstractModel {
    @Override
    protected AbstractModelController produceModelController() {
        return null;
    }

    @Override
    protected ModelDescriber produceModelDescriber() {

        return new ModelDescriber() {
            @Override public ModelName produceModelName() {
                return SideModel.SIDE_MODEL;
            }

            @Override public AttributeType[] produceAttributeTypes() {
                // All three values start at 1, which also matches 1 * 1 for the area.
                return new AttributeType[] {AttributeType.create(SideModel.WIDTH, new FloatValue(1)),
                        AttributeType.create(SideModel.HEIGHT, new FloatValue(1)),
                        AttributeType.create(SideModel.AREA, new FloatValue(1))};
            }

            @Override public ObjectPair[] produceSubmodelProducers() {

                // A side declares no submodel producers.
                return new ObjectPair[] {};
            }

            @Override public ModelDetalizationLevel getMoreCommonDetalizationLevel() {
                // SIDE is the only level here and is also the most common one.
                return SideModel.SIDE;
            }
        };
    }

    @Override
    protected DetalizationLevelDescriber[] produceLevelDescribers() {
        return new DetalizationLevelDescriber[] {
                new DetalizationLevelDescriber() {
                    @Override
                    public ModelDetalizationLevel produceName() {
                        return SideModel.SIDE;
                    }

                    @Override
                    public AttributeRole[] produceAttributeRoles() {
                        // AREA is the value the figure's area step reads from each side.
                        return new AttributeRole[] {AttributeRole.produceChangeable(SideModel.WIDTH),
                                AttributeRole.produceChangeable(SideModel.HEIGHT), AttributeRole.produceCalculable(SideModel.AREA)};
                    }

                    @Override
                    public SubmodelConfig[] produceSubmodelConfigs() {
                        // No submodel configs, matching the empty producer list above.
                        return new SubmodelConfig[0];
                    }

                    // Width and height are read as floats and the product is stored as a float.
                    // Example: 2.5 * 3 = 7.5.
                    @Override public Calculation[] produceCalculations() {
                        return new Calculation[] {
                                new Calculation() {
                                    // Reports true for any accessor.
                                    public boolean couldBeCalculated(IDeepAccessor accessor) {
                                        return true;
                                    }

                                    @Override public void performCalculation(IDeepAccessor accessor) {
                                        ValueConverter vc = Portable.instance().getValueConverter();
                                        float w = vc.floatValue(accessor.getAttribute(new AttributePath(SideModel.WIDTH)));
                                        float h = vc.floatValue(accessor.getAttribute(new AttributePath(SideModel.HEIGHT)));
                                        float area = w * h;
                                        // Both inputs are converted to float first, and the
                                        // product is always stored as a new FloatValue.
                                        accessor.setAttribute(new AttributePath(SideModel.AREA), new FloatValue(area));
                                    }
                                }
                        };
                    }

                    @Override
                    public LevelDetector produceLevelDetector() {
                        return null;
                    }
                }
        };
    }

    protected ModelName produceName() {
        // Same name as the one the describer's produceModelName returns.
        return SideModel.SIDE_MODEL;
    }

    @Override
    public ModelDetalizationLevel getPreferedDetalizationLevel() {
        // Prefers SIDE, the single level this class describes.
        return SideModel.SIDE;
    }
}
