package ru.ifmo.cis.education.JQMSNet.lib.Types;

import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.VC;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * IntValue subtype for the number of queues.
 */
public class QueuesCountType extends IntValue
   {
   public QueuesCountType(int val)
      {
      super(val);
      }


   /**
    * Interface method
    * @return Value
    */
   public Value getCopy()
      {
      // Copies stay QueuesCountType rather than plain IntValue.
      return new QueuesCountType(this.getValue());
      }


   /**
    * Интерфейс преобразования, предназначенный для работы с числом очередей.
    */
   public static class QueuesCountConverter implements IValueConverter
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
         // Parsing is left to the integer converter, whose result is cast to IntValue.
         return new QueuesCountType(((IntValue) VC.IntVC.parseString(string)).getValue());
         }

      /**
       * Interface method. Makes Value object according to Value;
       * values other than IntValue are first translated by the integer converter.
       * @param value Value Value object to translate.
       * @return Value Resulting Value.
       */
      public Value translateValue(Value value)
         {
         // Non-integer values are first translated by IntVC and then passed back in. The recursion
         // ends once IntVC returns an IntValue.
         if (value instanceof IntValue)
            return new QueuesCountType(((IntValue) value).getValue());
         else
            return translateValue(VC.IntVC.translateValue(value));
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
   }
