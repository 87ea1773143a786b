package ru.ifmo.cis.education.Modelation.lib.ModelNext;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * Write side of IDeepAccessor. ContextUtil.storeTo calls isChangeable before every setAttribute
 * and skips the write when it is false. Levels opened with getDeepDefiner should be released with
 * closeAll.
 */
public interface IDeepDefiner {
    /**
     * Данный метод дает возможность записывать новые значения в
     * атрибуты, доступные для записи на данном уровне.
     * Нельзя записать в атрибут, если он скрыт данным уровнем.
     */
    void setAttribute(ModelPath path, Value value);

    /**
     * Метод имеет смысл, только когда скрытии и видимости данным уровнем является
     * двоичным (вид или виден, либо вообще не виден). Данный метод проверяет
     * можно ли записывать в данный элемент.
     */
    boolean isChangeable(ModelPath path);

    /**
     * Данный метод определяет новый уровень. После успешного вызова рекомендуется
     * явным образом закрыть дерево методом closeAll. Если вы этого не сделаете,
     * пользуясь максимально достижимой удобностью, вы рискуете получить
     * NullPointerException.
     */
    IDeepDefiner getDeepDefiner(ModelPath path);

    /**
     * Данный метод необходим, когда уровни IDeepDefiner не нужны для работы.
     * Метод удаляет уровни, определенные методом getDeepDefiner.
     */
    void closeAll();
}
