package ru.ifmo.cis.education.Modelation.lib.ModelNext;

import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.NullValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * ContextUtil - класс, предоставляющий набор статических методов для вспомогательных
 * действий при обработке контекста.
 * 
 */

public class ContextUtil {
    private ContextUtil() {
    }

    /**
     * Reading is allowed only when the viewer reports the attribute as available.
     */
    private static boolean isAvailable(IDeepViewer viewer, ValueName name) {
        return viewer.isAttributeAvailable(new AttributePath(name));
    }

    /**
     * Writing is allowed only when the definer reports the attribute as changeable.
     */
    private static boolean isAvailable(IDeepDefiner definer, ValueName name) {
        return definer.isChangeable(new AttributePath(name));
    }

    /**
     * Bы считываете float из контекста. Если аттрибута с таким именем нет,
     * вернется ноль.
     */
    public static float getFloatFrom(IDeepViewer viewer, ValueName name) {
        // Passing 0 as the substitute means infinite values are returned as converted, not
        // replaced.
        return getFloatFrom(viewer, name, 0.f);
    }

    /**
     * A missing attribute gives BigFloat.ZERO. Any value that is not a BigFloatValue is cast to
     * FloatValue, so other value types throw ClassCastException.
     */
    public static BigFloat getBigFloatFrom(IDeepViewer viewer, ValueName name) {
        if (isAvailable(viewer, name)) {
            Value v = getValueFrom(viewer, name);
            if (v instanceof BigFloatValue)
                return ((BigFloatValue) v).getValue();
            else
                return Portable.instance().floatToBigFloat(((FloatValue) v).getValue());
        } else
            return BigFloat.ZERO;
    }

    /**
     * Bы считываете float из контекста. Если аттрибута с таким именем нет, то вернется ноль, иначе - его значение.
     * И если это значение - infinity, то возвращается поданный на вход infinite.
     */
    public static float getFloatFrom(IDeepViewer viewer, ValueName name, float infinite) {
        if (isAvailable(viewer, name)) {
            Value v = getValueFrom(viewer, name);

            // The substitute applies only when it is non-zero. With 0, an infinite value falls
            // through to the normal conversion below.
            if (Portable.instance().getValueConverter().isInfinite(v) && infinite != 0.f)
                return infinite;

            if (v instanceof BigFloatValue) {
                return ((BigFloatValue) v).getFloatValue();
            } else {
                return ((FloatValue) v).getValue();
            }
        }
        // A missing attribute gives 0 whatever substitute was passed.
        return 0.f;
    }

    /**
     * A missing attribute gives NullValue.NULL, not null.
     */
    public static Value getValueFrom(IDeepViewer viewer, ValueName name) {
        if (isAvailable(viewer, name)) {
            return viewer.getAttribute(new AttributePath(name));
        } else
            return NullValue.NULL;
    }

    /**
     * Bы считываете int из контекста. Если аттрибута с таким именем нет,
     * вернется ноль.
     */
    public static int getIntFrom(IDeepViewer viewer, ValueName name) {
        if (isAvailable(viewer, name)) {
            // The cast expects an IntValue. An attribute of any other type throws
            // ClassCastException.
            return ((IntValue) getValueFrom(viewer, name)).getValue();
        } else
            return 0;
    }

    /**
     * Записывает новое значение в определенную переменную. Если такого аттрибута нет, ничего не делает
     */
    public static void storeTo(IDeepDefiner definer, ValueName name, Value value) {
        // If the attribute is not changeable at this level, the value is silently dropped.
        if (isAvailable(definer, name)) {
            definer.setAttribute(new AttributePath(name), value);
        }
    }

    /**
     * Записывает целое число в определенную переменную.
     * Если такого аттрибута нет, ничего не делает.
     */
    public static void storeTo(IDeepDefiner definer, ValueName name, int value) {
        storeTo(definer, name, new IntValue(value));
    }

    /**
     * Записывает число с плавающей запятой в определенную переменную.
     * Если такого аттрибута нет, ничего не делает
     */
    public static void storeTo(IDeepDefiner definer, ValueName name, float value) {
        // Floats are stored as BigFloatValue, not FloatValue.
        storeTo(definer, name, new BigFloatValue(value));
    }

    /**
     * Записывает число с большой точностью в определенную переменную. Если такого аттрибута нет, ничего не делает
     */
    public static void storeTo(IDeepDefiner definer, ValueName name, BigFloat value) {
        storeTo(definer, name, new BigFloatValue(value));
    }

    /**
     * Записывает число с плавающей запятой в определенную переменную. Если такого аттрибута нет, ничего не делает.
     * Если значение принимается равным infinity, то в качестве него записывается xinfinity.
     */
    public static void storeTo(IDeepDefiner definer, ValueName name, float value, float infinity) {
        // Exact comparison: only a value equal to the sentinel is written as xinfinite. With
        // infinity = -1f, storing -1f writes xinfinite, while -0.5f is stored as a number.
        if (value != infinity) {
            storeTo(definer, name, new BigFloatValue(value));
        } else {
            storeTo(definer, name, Portable.instance().getValueConverter().xinfinite());
        }
    }
}
