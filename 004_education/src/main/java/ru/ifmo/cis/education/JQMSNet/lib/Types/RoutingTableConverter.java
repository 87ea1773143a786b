package ru.ifmo.cis.education.JQMSNet.lib.Types;

import ru.ifmo.cis.education.Modelation.portable.BigFloatMatrixValue;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.VC;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * Singleton converter. Its text is the generic matrix format, and parsed results are wrapped in a
 * RoutingTable.
 */
public class RoutingTableConverter
   implements IValueConverter
   {

   private RoutingTableConverter()
      {
      }

   private static RoutingTableConverter Instance_ = new RoutingTableConverter();

   public static RoutingTableConverter getInstance()
      {
      return Instance_;
      }

   /**
    * Interface method.
    * Delegates to the matrix converter.
    * @param value Value Value for converting.
    * @return String String representation of the matrix.
    */
   public String asString(Value value)
      {
      return VC.MatrixVC.asString(value);
      }

   /**
    * Interface method.
    * Creates a Value object from its string representation.
    * @param string String String containing value representation.
    * @return Value
    */
   public Value parseString(String string)
      {
      BigFloatMatrixValue fmv = (BigFloatMatrixValue) VC.MatrixVC.parseString(string);
      // Assumes the matrix converter returns a BigFloatMatrixValue.
      return RoutingTable.produceTable(fmv.getMatrix());
      }

   /**
    * Interface method. Returns a RoutingTable as is, otherwise
    * parses the string representation of the given Value.
    * @param value Value Value object to translate.
    * @return Value Resulting Value.
    */
   public Value translateValue(Value value)
      {
      // A RoutingTable comes back as the same instance, not a copy.
      if (value instanceof RoutingTable)
         return value;
      // Any other value is re-parsed from its string form.
      return parseString(value.toString());
      }

   /**
    * Interface method. Delegates to the matrix converter.
    * @param value Value
    * @return boolean
    */
   public boolean isInfinite(Value value)
      {
      return VC.MatrixVC.isInfinite(value);
      }
   }
