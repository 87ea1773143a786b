/*
 * Defines a figure built from a variable number of side submodels. Its area is summed from the
 * sides, and at the cube level a volume is taken from the first side's width. The controller keeps
 * the side list's length equal to SIDE_COUNT whenever that attribute changes. The describers
 * supply default values, the side producer, and two detail levels with their calculations and
 * detectors. Both levels list the submodel marker first, so under DefaultCalculator every side
 * computes its own area before the figure's steps read it.
 */
package ru.ifmo.cis.education.Modelation.lib.Models.Impl;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelDoesntContainNeededDataException;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.AbstractModel;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.AbstractModelController;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.SubmodelList;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.Submodel;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepAccessor;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeHelper;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeRole;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeType;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.Calculation;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.DetalizationLevelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.LevelDetector;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelCalculationMarker;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelConfig;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelProducer;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;
import ru.ifmo.cis.education.Modelation.lib.Models.SideModel;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.NullValue;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;
import ru.ifmo.cis.education.Modelation.portable.Pointer;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class FigureModelImpl extends AbstractModel {

    /**
     * Sums the AREA of sides 1..SIDE_COUNT and stores the result as a float. Example: 1.5 + 1.2 =
     * 2.7. Any side without an area throws, which stops the whole calculation run.
     */
    static Calculation areaCalculation = new Calculation() {
        @Override public void performCalculation(IDeepAccessor accessor) throws ModelDoesntContainNeededDataException {

            ValueConverter vc = Portable.instance().getValueConverter();

            // SIDE_COUNT, not the actual list size, bounds the loop; with a count of 0 the stored
            // area is 0.
            int sidesCount = vc.intValue(accessor.getAttribute(new AttributePath(FigureModel.SIDE_COUNT)));
            float result = 0f;

            for(int i = 0; i < sidesCount; ++i) {
                // Side submodels are addressed from 1, hence i + 1.
                Value attrValue = accessor.getAttribute(
                        new SubmodelPath(FigureModel.FIGURE_SIDE, i + 1, new AttributePath(SideModel.AREA))
                );
                // An unset side area comes back as the NullValue.NULL object and is caught here
                // before conversion.
                if(attrValue == NullValue.NULL) throw new ModelDoesntContainNeededDataException(SideModel.SIDE_MODEL, i + 1, SideModel.AREA);
                result += vc.floatValue(attrValue);
            }

            accessor.setAttribute(new AttributePath(FigureModel.AREA), new FloatValue(result));
        }
    };

    /**
     * Cubes the WIDTH of side 1 only and stores it as VOLUME. Example: width 2 gives 2 * 2 * 2 =
     * 8. No other side and no HEIGHT is read, and only the CUBE level lists this step.
     */
    static Calculation cubeVolumeCalculation = new Calculation() {
        @Override public void performCalculation(IDeepAccessor accessor) throws ModelDoesntContainNeededDataException {

            ValueConverter vc = Portable.instance().getValueConverter();

            float side = vc.floatValue(accessor.getAttribute(
               new SubmodelPath(FigureModel.FIGURE_SIDE, 1, new AttributePath(SideModel.WIDTH))
            ));
            accessor.setAttribute(new AttributePath(FigureModel.VOLUME), new FloatValue(side * side * side));
        }
    };

    /**
     * The controller captures FigureModelImpl.this, so it resizes this instance's side list.
     */
    @Override protected AbstractModelController produceModelController() {

        return new AbstractModelController() {

            @Override
            public void beforeAttributeChange(ModelDetalizationLevel level, ValueName name, Value oldValue, Pointer newValue) {

            }

            @Override public void afterAttributeChange(ModelDetalizationLevel level, ValueName name, Value oldValue, Value newValue) {

                // Reacts only when the changed attribute is the SIDE_COUNT constant itself and the
                // new value is a different object from the old one.
                if(name == FigureModel.SIDE_COUNT && oldValue != newValue) {

                    SubmodelList list = FigureModelImpl.this.getStorage().getSubmodelList(SideModel.SIDE_MODEL);
                    int newCount = Portable.instance().getValueConverter().intValue(newValue);

                    // negative counts are ignored
                    if(newCount >= 0) {
                        // Grows by appending fresh side submodels or shrinks by dropping from the
                        // end, so existing sides keep their indices and data. Example: going from
                        // 4 to 6 appends two sides; going from 6 to 3 removes three.
                        if(newCount > list.count()) {
                            while(newCount > list.count()) {
                                list.addModel(SideModel.produceSideModelAsSubmodel());
                            }
                        } else {
                            while(newCount < list.count()) {
                                list.removeLastModel();
                            }
                        }
                    }
                }
            }

            @Override public AbstractModelController getCopy() {
                // Any caller asking for a copy gets this same instance, still bound to this model.
                return this;
            }

            @Override public void afterModelCreate() {

            }

            @Override public Value beforeAttributeReading(ModelDetalizationLevel level, ValueName name, Value toReturn) {
                // Every read passes through unchanged.
                return toReturn;
            }
        };
    }

    @Override protected ModelDescriber produceModelDescriber() {

        return new ModelDescriber() {
            @Override public ModelName produceModelName() {
                return FigureModel.FIGURE_MODEL;
            }

            @Override public AttributeType[] produceAttributeTypes() {
                // A fresh figure starts with 6 sides, area 1 and volume 1.
                return new AttributeType[] {AttributeType.create(FigureModel.SIDE_COUNT, new IntValue(6)),
                        AttributeType.create(FigureModel.AREA, new FloatValue(1)),
                        AttributeType.create(FigureModel.VOLUME, new IntValue(1))};
            }

            @Override public ObjectPair[] produceSubmodelProducers() {
                // Pairs the FIGURE_SIDE name with a producer that makes a new side submodel on
                // each request.
                return new ObjectPair[] {
                        new ObjectPair(FigureModel.FIGURE_SIDE, new SubmodelProducer() {
                    @Override
                    public Submodel produceYetOnePlease() {

                        return SideModel.produceSideModelAsSubmodel();
                    }
                })};
            }

            @Override public ModelDetalizationLevel getMoreCommonDetalizationLevel() {
                return FigureModel.CUSTOM;
            }
        };
    }

    @Override protected DetalizationLevelDescriber[] produceLevelDescribers() {

        return new DetalizationLevelDescriber[] {
            new DetalizationLevelDescriber() {
                @Override public ModelDetalizationLevel produceName() {
                    return FigureModel.CUBE;
                }

                @Override public AttributeRole[] produceAttributeRoles() {
                    // At the cube level SIDE_COUNT is fixed at 6 and both AREA and VOLUME are
                    // calculated.
                    return new AttributeRole[] {AttributeRole.producePredefined(FigureModel.SIDE_COUNT, new IntValue(6)),
                            AttributeRole.produceCalculable(FigureModel.AREA), AttributeRole.produceCalculable(FigureModel.VOLUME)};
                }

                @Override public SubmodelConfig[] produceSubmodelConfigs() {
                    return new SubmodelConfig[] {new SubmodelConfig(FigureModel.FIGURE_SIDE, SideModel.SIDE)};
                }

                @Override public Calculation[] produceCalculations() {

                    // Volume runs before area; neither reads the other, but both need side values,
                    // which the marker pass computes first.
                    return new Calculation[]{SubmodelCalculationMarker.MARKER, cubeVolumeCalculation, areaCalculation};
                }

                @Override public LevelDetector produceLevelDetector() {
                    return new LevelDetector() {
                        @Override
                        public int detectModelAccordanceWeight(AttributeHelper attributes) {
                            // Reads SIDE_COUNT as an IntValue. A figure with 6 sides scores 2 here
                            // against the custom level's constant 1; any other count scores 0.
                            int sideCount = ((IntValue) attributes.get(FigureModel.SIDE_COUNT)).getValue();
                            return sideCount == 6 ? 2 : 0;
                        }
                    };
                }
            },
            new DetalizationLevelDescriber() {
                @Override public ModelDetalizationLevel produceName() {
                    return FigureModel.CUSTOM;
                }

                @Override public AttributeRole[] produceAttributeRoles() {
                    // At this level the side count is editable and only AREA is calculated; VOLUME
                    // has no role here.
                    return new AttributeRole[] {AttributeRole.produceChangeable(FigureModel.SIDE_COUNT),
                            AttributeRole.produceCalculable(FigureModel.AREA)};
                }

                @Override public SubmodelConfig[] produceSubmodelConfigs() {
                    return new SubmodelConfig[] {new SubmodelConfig(FigureModel.FIGURE_SIDE, SideModel.SIDE)};
                }

                @Override public Calculation[] produceCalculations() {
                    // Same marker-then-area order as the cube level, without the volume step.
                    return new Calculation[] {SubmodelCalculationMarker.MARKER, areaCalculation};
                }

                @Override public LevelDetector produceLevelDetector() { // fallback
                    return new LevelDetector() {
                        @Override
                        public int detectModelAccordanceWeight(AttributeHelper attributes) {
                            return 1;
                        }
                    };
                }
            }
        };

    }
}
