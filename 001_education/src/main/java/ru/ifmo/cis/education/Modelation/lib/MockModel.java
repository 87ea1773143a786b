/*
 * Defines a small box model for exercising the model library. It has two detalization levels over
 * integer attributes DX, DY, DZ, Area and Volume. At the parallelepiped level, a calculation sets
 * Volume to the product of the three sides. At the cube level, the controller keeps all three
 * sides equal after any side changes, and the calculation derives Area and Volume from DX alone.
 * The describer, the level describers and the controller are anonymous classes without fields, and
 * the model allows one open session at a time.
 */
package ru.ifmo.cis.education.Modelation.lib;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelDoesntContainNeededDataException;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.AbstractModel;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.AbstractModelController;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.InternalModelStorage;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepAccessor;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeHelper;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeRole;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeType;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.Calculation;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.DetalizationLevelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.LevelDetector;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelConfig;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelDescriber;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;
import ru.ifmo.cis.education.Modelation.portable.Pointer;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class MockModel extends AbstractModel {

    public static final ModelName MOCK_MODEL = new ModelName("Mock");

    public static final ModelDetalizationLevel CUBE = new ModelDetalizationLevel("Cube");
    public static final ModelDetalizationLevel PARALELLPIPED = new ModelDetalizationLevel("Para");

    public static final ValueName DX = new ValueName("DX");
    public static final ValueName DY = new ValueName("DY");
    public static final ValueName DZ = new ValueName("DZ");
    public static final ValueName VOLUME = new ValueName("Volume");
    public static final ValueName AREA = new ValueName("Area");


    protected AbstractModelController produceModelController() {
        return new AbstractModelController() {
            public void beforeAttributeChange(ModelDetalizationLevel level, ValueName name, Value oldValue, Pointer newValue) {

            }

            public void afterAttributeChange(ModelDetalizationLevel level, ValueName name, Value oldValue, Value newValue) {
                // у куба все стороны равны: изменение одной стороны меняет все три
                if (level == CUBE
                        && (name == DX || name == DY || name == DZ)) {
                    InternalModelStorage storage = MockModel.this.getStorage();
                    // For example, setting DZ to 5 at the cube level stores 5 into DX, DY and DZ.
                    // The parallelepiped level is left alone, so its sides can differ.
                    storage.setAttributeValue(DX, newValue);
                    storage.setAttributeValue(DY, newValue);
                    storage.setAttributeValue(DZ, newValue);
                }
            }

            // The controller keeps no state of its own, so its copy is this same instance.
            public AbstractModelController getCopy() {
                return this;
            }

            public void afterModelCreate() {

            }

            // Reads pass through unchanged, and no level computes a value lazily here.
            public Value beforeAttributeReading(ModelDetalizationLevel level, ValueName name, Value toReturn) {
                return toReturn;
            }
        };
    }

    protected ModelDescriber produceModelDescriber() {
        return new ModelDescriber() {
            public ModelName produceModelName() {
                return MOCK_MODEL;
            }

            // Each of the five attributes is declared with an IntValue of 1.
            public AttributeType[] produceAttributeTypes() {
                return new AttributeType[]{
                        AttributeType.create(DX, new IntValue(1)),
                        AttributeType.create(DY, new IntValue(1)),
                        AttributeType.create(DZ, new IntValue(1)),
                        AttributeType.create(AREA, new IntValue(1)),
                        AttributeType.create(VOLUME, new IntValue(1))
                };
            }

            // The mock has no submodels, so both levels also return empty submodel configs.
            public ObjectPair[] produceSubmodelProducers() {
                return new ObjectPair[0];
            }

            // The parallelepiped is named as the more common level, and the cube is its special
            // case with equal sides.
            public ModelDetalizationLevel getMoreCommonDetalizationLevel() {
                return PARALELLPIPED;
            }
        };
    }

    protected DetalizationLevelDescriber[] produceLevelDescribers() {
        return new DetalizationLevelDescriber[]{
                new DetalizationLevelDescriber() {

                    public ModelDetalizationLevel produceName() {
                        return PARALELLPIPED;
                    }

                    // Area is not among this level's roles; only the cube level lists it.
                    public AttributeRole[] produceAttributeRoles() {
                        return new AttributeRole[]{
                                AttributeRole.produceChangeable(DX),
                                AttributeRole.produceChangeable(DY),
                                AttributeRole.produceChangeable(DZ),
                                AttributeRole.produceChangeable(VOLUME)
                        };
                    }

                    public SubmodelConfig[] produceSubmodelConfigs() {
                        return new SubmodelConfig[0];
                    }

                    public Calculation[] produceCalculations() {
                        return new Calculation[]{
                                new Calculation() {
                                    public void performCalculation(IDeepAccessor accessor) throws ModelDoesntContainNeededDataException {
                                        ValueConverter vc = Portable.instance().getValueConverter();
                                        // With DX=2, DY=3 and DZ=4 this stores a Volume of 24. The
                                        // product is plain int multiplication, so very large sides
                                        // wrap around without an error.
                                        int side1 = vc.intValue(accessor.getAttribute(new AttributePath(DX)));
                                        int side2 = vc.intValue(accessor.getAttribute(new AttributePath(DY)));
                                        int side3 = vc.intValue(accessor.getAttribute(new AttributePath(DZ)));
                                        accessor.setAttribute(new AttributePath(VOLUME), new IntValue(side1 * side2 * side3));
                                    }
                                }
                        };
                    }

                    public LevelDetector produceLevelDetector() {
                        return new LevelDetector() {
                            // Both levels return the same constant weight whatever the attributes
                            // hold, so this weight does not tell the levels apart.
                            public int detectModelAccordanceWeight(AttributeHelper attributes) {
                                return 2;
                            }
                        };
                    }
                },
                new DetalizationLevelDescriber() {

                    public ModelDetalizationLevel produceName() {
                        return CUBE;
                    }

                    public AttributeRole[] produceAttributeRoles() {
                        return new AttributeRole[]{
                                AttributeRole.produceChangeable(DX),
                                AttributeRole.produceChangeable(DY),
                                AttributeRole.produceChangeable(DZ),
                                AttributeRole.produceChangeable(VOLUME),
                                AttributeRole.produceChangeable(AREA)
                        };
                    }

                    public SubmodelConfig[] produceSubmodelConfigs() {
                        return new SubmodelConfig[0];
                    }

                    public Calculation[] produceCalculations() {
                        return new Calculation[]{
                                new Calculation() {
                                    public void performCalculation(IDeepAccessor accessor) throws ModelDoesntContainNeededDataException {
                                        ValueConverter vc = Portable.instance().getValueConverter();
                                        // Only DX is read, because at this level the controller
                                        // keeps DY and DZ equal to it. A side of 3 gives an Area
                                        // of 6*9=54 and a Volume of 27.
                                        int side = vc.intValue(accessor.getAttribute(new AttributePath(DX)));
                                        accessor.setAttribute(new AttributePath(AREA), new IntValue(6 * (side * side)));
                                        accessor.setAttribute(new AttributePath(VOLUME), new IntValue(side * side * side));
                                    }
                                }
                        };
                    }

                    public LevelDetector produceLevelDetector() {
                        return new LevelDetector() {
                            public int detectModelAccordanceWeight(AttributeHelper attributes) {
                                return 2;
                            }
                        };
                    }
                }
        };
    }

    protected ModelName produceName() {
        return MOCK_MODEL;
    }

    // A single open session at a time: SmokeTest expects the second openSession to throw.
    protected int sessionsLimit() {
        return 1;
    }
}
