package ru.ifmo.cis.education.Modelation.UI.WinGUI.ParametersList;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

///
/// Интерфейс для локализации списка
///
public interface IParamListRM
{
    /**
     * Возвращает идентификатор для элемента списка.
     *
     * @param description Параметр.
     * @return Идентификатор.
     */
    String getListItem(ModelPath description);

    /**
     * Возвращает левый отступ элемента списка.
     * 
     * @param description Параметр.
     * @return Левый отступ.
     */
    int getLeftMargin(ModelPath description);

    /**
     * Возвращает идентификатор пустого элемента списка.
     *
     * @return Идентификатор.
     */
    String getNoneItem();

    /**
     * Возвращает левый отступ пустого элемента списка.
     * 
     * @return Левый отступ.
     */
    int getLeftNoneMargin();
}
