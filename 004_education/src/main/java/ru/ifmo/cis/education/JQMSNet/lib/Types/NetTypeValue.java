/*
 * Holds the network type as a string value that is either Opened or Closed, with a flag that says
 * which. Instances come only from the two factories, the string parser or getCopy, so the flag and
 * the text always agree.
 */
package ru.ifmo.cis.education.JQMSNet.lib.Types;

import ru.ifmo.cis.education.Modelation.portable.StringValue;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class NetTypeValue extends StringValue
   {
   private static final String OPENED = "Opened";
   private static final String CLOSED = "Closed";

   private boolean isOpened;

   private NetTypeValue(boolean isOpened)
      {
      super(isOpened ? OPENED : CLOSED);
      this.isOpened = isOpened;
      }

   public static NetTypeValue openedNetwork()
      {
      return new NetTypeValue(true);
      }

   public static NetTypeValue closedNetwork()
      {
      return new NetTypeValue(false);
      }

   public boolean isOpened()
      {
      return isOpened;
      }

   /**
    * Matching is exact and case-sensitive. Any other text, such as opened, yields null rather than
    * an error, and a null argument throws.
    */
   public static NetTypeValue produceFromString(String val)
      {
      if (val.equals(OPENED))
         return openedNetwork();
      else if (val.equals(CLOSED))
         return closedNetwork();
      else
         return null;
      }
   /**
    * Abstract method
    * @return Value
    */
   public Value getCopy()
      {
      return new NetTypeValue(isOpened);
      }


   }
