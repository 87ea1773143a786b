/*
 * Abstract factory for collections, the value converter and BigFloat conversions. instance()
 * lazily creates one JVMFactory and returns it on every call.
 */
package ru.ifmo.cis.education.Modelation.portable;

import ru.ifmo.cis.education.Modelation.portable.JVM.JVMFactory;

public abstract class Portable {
    public abstract SimpleVector produceSimpleVector();

    public abstract SimpleMap produceSimpleMap();

    public abstract ValueConverter getValueConverter();

    public static Portable instance() {
        if (instance == null) {
            instance = new JVMFactory();
        } else return instance;
        return instance;
    }

    public abstract BigFloat floatToBigFloat(float value);

    public abstract BigFloat doubleToBigFloat(double value);

    public abstract BigFloat intToBigFloat(int value);

    /**
     * Starts null, so the first instance() call creates the factory and later calls reuse it.
     */
    private static Portable instance = null;
}
