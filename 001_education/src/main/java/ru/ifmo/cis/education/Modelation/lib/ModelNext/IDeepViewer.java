package ru.ifmo.cis.education.Modelation.lib.ModelNext;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * Read side of IDeepAccessor. Each level from getDeepViewer limits which attributes are visible.
 */
public interface IDeepViewer {
    /**
     * ContextUtil checks this before every read. A false result makes its getters return zero,
     * BigFloat.ZERO or NullValue.NULL.
     */
    boolean isAttributeAvailable(ModelPath path);

    Value getAttribute(ModelPath path);

    /**
     * Данный метод определяет новый уровень. После успешного вызова рекомендуется
     * явным образом закрыть дерево методом closeAll. Если вы этого не сделаете,
     * пользуясь максимально достижимой удобностью, вы рискуете получить
     * NullPointerException.
     */
    IDeepViewer getDeepViewer(ModelPath path);

    IValueConverter getValueConverter(ModelPath path);

    /**
     * Метод имеет смысл в задаче нахождения начальных величин
     * для CalviNet. Смысл такой: если на данном уровне значение аттрибута
     * получено через вызов метода getLazy, которое имеет максимальный
     * приоритет, необходимо вернуть true, в противном случае false.
     */
    boolean isCalculable(ModelPath path);

    /**
     * Данный метод необходим, когда уровни IDeepViewer не нужны для работы.
     * Метод удаляет уровни, определенные методом getDeepViewer.
     */
    void closeAll();
}
