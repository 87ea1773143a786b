/*
 * Converts a value object to a float for plotting: IntValue and FloatValue through getValue,
 * BigFloatValue through getFloatValue. Null or any other type gives 0f, so such values plot as
 * zero.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects;

import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;

public class NUtils {
    private NUtils() {
    }

    public static float getSomethingLikeFloat(Object obj) {
        if (obj == null) return 0f;

        if (obj instanceof IntValue) {
            return ((IntValue) obj).getValue();
        } else if (obj instanceof FloatValue) {
            return ((FloatValue) obj).getValue();
        } else if (obj instanceof BigFloatValue) {
            return ((BigFloatValue) obj).getFloatValue();
        }
        return 0f;
    }
}
