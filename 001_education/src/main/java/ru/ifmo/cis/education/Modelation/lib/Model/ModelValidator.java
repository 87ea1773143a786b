package ru.ifmo.cis.education.Modelation.lib.Model;

import ru.ifmo.cis.education.Modelation.lib.Validation.AttrCheck;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * Позволяет проверить некоторые ограничения
 */
public interface ModelValidator
{
    // Функция определяющая огранчивается ли набор значений
    boolean hasLimitations(ValueName attributeName);
    // Функция проверяющая введённое значение на валидность
    AttrCheck isValid(ValueName attributeName, Value newValue);
}
