package ru.ifmo.cis.education.JQMSNet.lib.Types;

import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * Converter for NetTypeValue, whose string form is "Opened" or "Closed".
 */
public class NetTypeConverter implements IValueConverter
   {

   /**
    * Interface method.
    * @param value Value Value for converting.
    * @return String String representation of the value.
    */
   public String asString(Value value)
      {
      return value.toString();
      }

   /**
    * Interface method.
    * Creates a Value object from its string representation.
    * @param string String String containing value representation.
    * @return Value
    */
   public Value parseString(String string)
      {
      // Any other string yields null rather than an exception.
      return NetTypeValue.produceFromString(string);
      }

   /**
    * Interface method. Makes Value object from the string
    * representation of the given Value.
    * @param value Value Value object conatining string.
    * @return Value Resulting Value.
    */
   public Value translateValue(Value value)
      {
      // Goes through the string form, so a value whose toString is neither name translates to
      // null.
      return parseString(value.toString());
      }

   /**
    * Interface method for this Converter returns false for any value.
    * @param value Value
    * @return boolean
    */
   public boolean isInfinite(Value value)
      {
      return false;
      }
   }
