package ru.ifmo.cis.education.Modelation.UI.WinGUI.ParametersList;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

///
/// Интерфейс контроллера для {@link ParamList}
/// 
public interface IParamListController
{
    /**
     * Реагирование на пользовательский выбор элемента в списке путем
     * выдачи синхронизирующих действий.
     *
     * @param list - Список, в котором происходит изменение.
     * @param paramDescription Выбранный путь.
     *
     * @see ModelPath
     */
    void onParamListSelectionChangedByUser(ParamList list, ModelPath paramDescription);

    /**
     * Реагирование системы на внутреннее изменение выбранного элемента
     * в списке путем выдачи синхронизирующих действий.
     *
     * @param list - Список, в котором происходит изменение.
     * @param paramDescription Выбранный путь.
     *
     * @see ModelPath
     */
    void onParamListSelectionChangedByListChanged(ParamList list, ModelPath paramDescription);

    /**
     * Реагирование на выбор пустого содержимого элемента списка
     * путем выдачи синхронизирующих действий.
     * 
     * @param list - Список, в котором происходит изменение.
     *
     * @see ModelPath
     */
    void onParamListSelectionChangedToNone(ParamList list);

    /**
     * Возвращает, виден ли в данном случае параметр, который стоит
     * отобразить в данном списке.
     * 
     * @param list - Список, для которого выполняется проверка.
     * @param description - Путь к параметру.
     *
     * @return {@code true}, если параметр будет отображаться и {@code false}
     *        в любом другом случае.
     */
    boolean isParamVisible(ParamList list, ModelPath description);
}
