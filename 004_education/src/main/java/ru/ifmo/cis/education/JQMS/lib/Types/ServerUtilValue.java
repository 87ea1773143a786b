package ru.ifmo.cis.education.JQMS.lib.Types;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.VC;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * BigFloatValue subtype for the utilisation of a server, so it gets a renderer of its own.
 */
public class ServerUtilValue extends BigFloatValue
   {
   public ServerUtilValue(BigFloat value)
      {
      super(value);
      }

   public ServerUtilValue(float value)
      {
      super(value);
      }

   public Value getCopy()
      {
      // Copies stay ServerUtilValue rather than plain BigFloatValue.
      return new ServerUtilValue(getValue());
      }

   /**
    * Converts any number to a ServerUtilValue through the big float converter.
    */
   public static class ServerUtilConverter implements IValueConverter
      {
      public String asString(Value value)
         {
         return VC.BigFloatVC.asString(value);
         }

      public Value parseString(String string)
         {
         return translateValue(VC.BigFloatVC.parseString(string));
         }

      public Value translateValue(Value value)
         {
         return new ServerUtilValue(((BigFloatValue) VC.BigFloatVC.translateValue(value)).getValue());
         }

      public boolean isInfinite(Value value)
         {
         return VC.BigFloatVC.isInfinite(value);
         }
      }
   }
