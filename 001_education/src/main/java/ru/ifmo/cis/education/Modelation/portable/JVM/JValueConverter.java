/*
 * Converts between the portable Value kinds (int, float, big float, string, unknown and null) and
 * Java numbers and text. Each target type has a visitor whose accept callback writes its result
 * into a field, and the public method runs the visitor and then reads that field. The converter
 * holds one instance of each visitor, so calls share that state, and each read must follow the
 * parse on the same visitor. parseString works in the other direction: it tries int, then float,
 * and otherwise keeps the text.
 */
package ru.ifmo.cis.education.Modelation.portable.JVM;

import java.text.DecimalFormatSymbols;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.NullValue;
import ru.ifmo.cis.education.Modelation.portable.StringValue;
import ru.ifmo.cis.education.Modelation.portable.UnknownValue;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ValueVisitor;

/**
 * Value converter for JVM
 *
 */
public class JValueConverter implements ValueConverter
{
   /**
    * Text used for the null value: toString writes it, and parseString maps it back to
    * NullValue.NULL.
    */
   public static final String NULL = "[n/a]";
   /**
    * Built once for the default locale. Its decimal separator is replaced with '.' before parsing,
    * so "3,5" under a comma locale becomes 3.5.
    */
   private static final DecimalFormatSymbols DECIMAL_FORMAT_SYMBOLS = new DecimalFormatSymbols();


   class FloatParser implements ValueVisitor
   {
      float val;

      public void parseParameter (Value param)
      {
         param.accept (this);
      }


      public void visitFloat (FloatValue fp)
      {
         val = fp.getValue ();
      }

      public void visitBigFloat (BigFloatValue fp)
      {
         val = fp.getFloatValue();
      }



      public void visitInt (IntValue ip)
      {
         val = ip.getValue ();
      }


      public void visitString (StringValue sp)
      {
         char decSep = DECIMAL_FORMAT_SYMBOLS.getDecimalSeparator();
         // Float.parseFloat throws NumberFormatException on non-numeric text, and parseString
         // relies on that to fall back.
         val = Float.parseFloat (sp.getValue ().replace (decSep, '.'));
      }


      public void visitUnknown (UnknownValue up)
      {
         val = Float.parseFloat (up.getValue ().toString ());
      }

      public void visitNull ()
      {
         // Null reads as NaN here, while the int parser gives 0 and the big-float parser gives
         // zero.
         val = Float.NaN;
      }

   }

   class StringParser implements ValueVisitor
   {
      String val;

      public void parseParameter (Value param)
      {
         param.accept (this);
      }


      public void visitFloat (FloatValue fp)
      {
         val = Float.toString (fp.getValue ());
      }


      public void visitInt (IntValue ip)
      {
         val = Integer.toString (ip.getValue ());
      }


      public void visitString (StringValue sp)
      {
         val = sp.getValue ();
      }

       public void visitBigFloat(BigFloatValue fp) {
           val = fp.getValue().toString();           
        }


      public void visitUnknown (UnknownValue up)
      {
         val = up.getValue ().toString ();
      }

      public void visitNull ()
      {
         val = NULL;
      }

   }


      class BigFloatParser implements ValueVisitor {

        BigFloat val;

        public void parseParameter(Value param) {
            param.accept(this);
        }

        public void visitFloat(FloatValue fp) {
            // isInfinite runs the separate attribute parser, which changes only that parser's
            // flags, not this val.
            if (isInfinite(fp)) val = InfiniteBigFloat.INFINITE;
            else val = new BigDecimalBasedBigFloat(fp.toString());
        }

        public void visitBigFloat(BigFloatValue fp) {
            // Copies through getCopy; for the infinite value this returns the same singleton.
            val = fp.getValue().getCopy();
        }

        public void visitInt(IntValue ip) {
            val = new BigDecimalBasedBigFloat(ip.getValue(), 0);
        }

        public void visitString(StringValue sp) {
             // parseString classifies the text first. "1e40" overflows Float.parseFloat to
             // infinity and so maps to INFINITE. "2,5" under a comma locale parses as a finite
             // float, and then has its separator replaced before BigDecimal reads it as 2.5.
             if (isInfinite(parseString(sp.getValue())))
                   val = InfiniteBigFloat.INFINITE;
             else {
              char decSep = DECIMAL_FORMAT_SYMBOLS.getDecimalSeparator();
              val = new BigDecimalBasedBigFloat(sp.getValue().replace(decSep, '.'));
             }
        }

        public void visitUnknown(UnknownValue up) {
            if (isInfinite(up))
                val = InfiniteBigFloat.INFINITE;
            else
                val = new BigDecimalBasedBigFloat(up.toString());
        }

        public void visitNull() {
            val = BigDecimalBasedBigFloat.ZERO;
        }
    }


   class IntParser implements ValueVisitor
   {
      int val;

      public void parseParameter (Value param)
      {
         param.accept (this);
      }


      public void visitFloat (FloatValue fp)
      {
         // Float.intValue truncates toward zero: 2.9f gives 2 and -2.9f gives -2.
         val = new Float (fp.getValue ()).intValue ();
      }


      public void visitInt (IntValue ip)
      {
         val = ip.getValue ();
      }


      public void visitString (StringValue sp)
      {
         // No separator replacement happens here, so "2.5" throws NumberFormatException;
         // parseString catches it and tries float next.
         val = Integer.parseInt (sp.getValue ());
      }


      public void visitUnknown (UnknownValue up)
      {
         val = Integer.parseInt (up.getValue ().toString ());
      }

        public void visitBigFloat(BigFloatValue fp) {
           // Big floats round half-even instead, so 2.5 gives 2; the infinite value gives
           // Integer.MAX_VALUE.
           val = fp.getValue().getIntValue();
        }


       public void visitNull ()
      {
         val = 0;
      }

   }


   class NumberAttributeParser implements ValueVisitor
   {

      boolean isNaN;
      boolean isInfinite;

      public void parseParameter (Value param)
      {
         param.accept (this);
      }

      public void visitFloat (FloatValue fp)
      {
         float value = fp.getValue ();
         isNaN = Float.isNaN (value);
         isInfinite = Float.isInfinite (value);
      }

      public void visitInt (IntValue ip)
      {
         isNaN = false;
         isInfinite = false;
      }

      /**
       * Strings and unknown values count as NaN whatever their text, so a StringValue holding "5"
       * is reported as NaN.
       */
      public void visitString (StringValue sp)
      {
         isNaN = true;
         isInfinite = false;
      }


      public void visitUnknown (UnknownValue up)
      {
         isNaN = true;
         isInfinite = false;
      }

       public void visitBigFloat(BigFloatValue fp) {
             // A big float is never NaN; only the infinite singleton reports infinite.
             isInfinite = fp.getValue().isInfinite();
           isNaN = false;
        }


       public void visitNull ()
      {
         isNaN = true;
         isInfinite = false;
      }

   }


   private FloatParser floatParser = new FloatParser ();

   private BigFloatParser bigFloatParser = new BigFloatParser();
   private IntParser intParser = new IntParser ();
   private StringParser stringParser = new StringParser ();
   private NumberAttributeParser naParser = new NumberAttributeParser ();


   public float floatValue (Value param)
   {
      floatParser.parseParameter (param);
      return floatParser.val;
   }


   public String toString (Value param)
   {
      stringParser.parseParameter (param);
      return stringParser.val;
   }


   public int intValue (Value param)
   {
      intParser.parseParameter (param);
      return intParser.val;
   }

   public boolean isNull (Value param)
   {
      // Identity test: only the NullValue.NULL singleton counts as null.
      return param == NullValue.NULL;
   }


   public boolean isNaN (Value param)
   {
      naParser.parseParameter (param);
      return naParser.isNaN;
   }


   public boolean isInfinite (Value param)
   {
      // A null reference is reported as not infinite, and this check runs before the visitor would
      // dereference it.
      if (param == null)
         return false;

      naParser.parseParameter (param);
      return naParser.isInfinite;
   }


   public String asString (Value value)
   {
      return toString (value);
   }


   public Value parseString (String string)
   {
      // Worked cases: "42" becomes IntValue 42; "4.2" fails the int parse and becomes FloatValue
      // 4.2; "abc" fails both and stays a StringValue.
      if (string.equals (NULL))
         {
            return NullValue.NULL;
         }
      StringValue strval = new StringValue (string);
      try
         {
            return new IntValue (intValue (strval));
         }
      catch (Exception e)
         {
            try
               {
                  return new FloatValue (floatValue (strval));
               }
            catch (Exception e2)
               {
                  return strval;
               }
         }
   }


   public Value translateValue (Value value)
   {
      return value;
   }


   public IntValue round (Value param)
   {
      if (param instanceof FloatValue)
         {
            // Math.round rounds half up: 2.5f gives 3 and -2.5f gives -2, unlike the half-even
            // path for big floats below.
            return new IntValue (Math.round (((FloatValue) param).getValue ()));
         }
      else if (param instanceof BigFloatValue)
         {
            return new IntValue(((BigFloatValue) param).getValue ().getIntValue());
         }
      return IntValue.ZERO;
   }


   public FloatValue infinite ()
   {
      return new FloatValue (Float.POSITIVE_INFINITY);
   }

   public BigFloatValue xinfinite() {
        return XINFINITE;
    }

    /**
     * One shared instance wrapping InfiniteBigFloat.INFINITE, returned by every xinfinite call.
     */
    private static BigFloatValue XINFINITE = new BigFloatValue(InfiniteBigFloat.INFINITE);

   /**
    * Tolerances for areEquals4 and areEquals8. The comparison is strict, so a difference of
    * exactly the tolerance does not count as equal.
    */
   private static final float F4 = 0.0001f;
   private static final float F8 = 0.00000001f;


   public boolean areEquals8 (float num1, float num2)
   {
      // Near 1.0, adjacent floats are about 1.2e-7 apart, so for values of that size this holds
      // only when the two floats are equal.
      return Math.abs (num1 - num2) < F8;
   }


   public boolean areEquals4 (float num1, float num2)
   {
      return Math.abs (num1 - num2) < F4;
   }


   public boolean areEquals4 (FloatValue num1, FloatValue num2)
   {
      return areEquals4 (num1.getValue (), num2.getValue ());
   }


   public boolean areEquals8 (FloatValue num1, FloatValue num2)
   {
      return areEquals8 (num1.getValue (), num2.getValue ());
   }

    public BigFloat bigFloatValue(Value param) {
        bigFloatParser.parseParameter(param);
        return bigFloatParser.val;
    }

    public BigFloat parseStringAsBigFloat(String string) {
        // Goes through the string visitor, so the locale separator and infinity handling apply.
        return bigFloatValue(new StringValue(string));
    }

    public Value parseBigFloat(BigFloat f) {
        // Narrows to float, so digits beyond about seven significant places are lost; INFINITE
        // becomes Float.POSITIVE_INFINITY.
        return new FloatValue (f.getFloatValue());
    }
}
