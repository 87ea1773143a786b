package ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelAttributesTable;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableModelRM;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

///
/// Интерфейс для обслуживания таблицы отображения атрибутов, предоставляющий
/// методы для локализации таблицы.
///
public interface ModelAttributesTableRM extends AttrTableModelRM
{
    /**
     * Заголовок колонки с названиями параметров.
     * 
     * @return Заголовок.
     */
    String getNamesColumnTitle();

    /**
     * Заголовок колонки со значениями параметров.
     * 
     * @return Заголовок.
     */
    String getValueColumnTitle();

    /**
     * Возвращает название, соответствующее переданному идентификатору
     * параметра
     * 
     * @param name Идентификатор параметра.
     * 
     * @return Локализованное название параметра.
     */
	String getValueName(ValueName name);    
}
