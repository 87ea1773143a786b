/*
 * Pairs a BigFloat with a display precision, so a table cell can show it as text with that many
 * digits, give a float after scaling, and report a zero unscaled value.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;

public class PrecBigFloatValue
{
    private BigFloat value;

    private int precision;


    public PrecBigFloatValue(BigFloat value, int precision)
    {
        this.value = value;
        this.precision = precision;
    }

    public BigFloat getValue()
    {
        return value;
    }

    public float getFloatValue()
    {
        return value.scale(precision).getFloatValue();
    }


    public boolean isZero()
    {
        return value.getUnscaledValue() == 0;
    }

    public String toString()
    {
        return value.asString(precision);
    }
}
