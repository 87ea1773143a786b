/*
 * Supplies JVM-backed implementations of the portable abstractions: ArrayListAdapter for vectors,
 * HashTableAdapter for maps, and one JValueConverter shared by all value conversions.
 */
package ru.ifmo.cis.education.Modelation.portable.JVM;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;

/**
 * JVM spec factory
 */
public class JVMFactory extends Portable
{
    /**
     * There is one converter per factory, so each getValueConverter call returns the same instance
     * along with its internal parsers.
     */
    private ValueConverter converter = new JValueConverter ();


    public SimpleVector produceSimpleVector ()
    {
        return new ArrayListAdapter ();
    }


    public SimpleMap produceSimpleMap ()
    {
        return new HashTableAdapter ();
    }


    public ValueConverter getValueConverter ()
    {
        return converter;
    }

    public BigFloat floatToBigFloat (float f){
        // Goes through the converter, so an infinite float becomes InfiniteBigFloat.INFINITE.
        return converter.bigFloatValue(new FloatValue(f));
    }

    public BigFloat doubleToBigFloat (double f){
        // Bypasses the converter: the BigDecimal holds the double's exact binary value, so 0.1
        // keeps its full binary expansion.
        return new BigDecimalBasedBigFloat (f);
    }

    public BigFloat intToBigFloat (int i){
         // Becomes a BigDecimal at scale 0 through the converter's int path.
         return converter.bigFloatValue(new IntValue(i));
    }
    
}
