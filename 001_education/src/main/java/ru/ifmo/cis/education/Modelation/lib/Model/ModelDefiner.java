package ru.ifmo.cis.education.Modelation.lib.Model;

import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public interface ModelDefiner
{

    // Выполняет переопределение значений атрибутов модели
    // c учётом ограничений и связей между собой
    void setAttribute(ValueName attributeName, Value v);

    /**
     * Lists the attributes that setAttribute is meant to change.
     */
    ValueName[] getChangeableAttributeNames();
    boolean isChangeable(ValueName name);
}
