/*
 * Named state constants for the calculation engine, used as a type-safe enumeration. Each is a
 * single shared instance, so states are compared by reference, and toString gives back the
 * constant's name.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation;

public class ModelCalculationEngineState
{
    public static final ModelCalculationEngineState mceIdle = new ModelCalculationEngineState("mceIdle");
    public static final ModelCalculationEngineState mceInitialized = new ModelCalculationEngineState("mceInitialized");
    public static final ModelCalculationEngineState mceEstimated = new ModelCalculationEngineState("mceEstimated");
    public static final ModelCalculationEngineState mceOrdered = new ModelCalculationEngineState("mceOrdered");
    public static final ModelCalculationEngineState mcePrepared = new ModelCalculationEngineState("mcePrepared");
    public static final ModelCalculationEngineState mceCalculating = new ModelCalculationEngineState("mceCalculating");
    public static final ModelCalculationEngineState mceCalculated = new ModelCalculationEngineState("mceCalculated");
    public static final ModelCalculationEngineState mceIterationCalculated = new ModelCalculationEngineState("mceIterationCalculated");
    public static final ModelCalculationEngineState mceError = new ModelCalculationEngineState("mceError");

    private final String myName;

    /**
     * Private so no instances exist beyond the constants above, which keeps the engine's ==
     * comparisons between states correct.
     */
    private ModelCalculationEngineState(String name)
    {
        myName = name; 
    }

    public String toString()
    {
        // Gives the same text as the constant's field name, which makes states readable in logs
        // and debugging.
        return myName;
    }
}
