package ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource;

import java.util.Observable;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

///
/// Интерфейс для схем, "источников" данных о модели.
///
/// <p><i>Логически <code>IModelViewSource</code> предоставляет возможность стандартного
/// взаимодействия с моделью: открытие/закрытие сессий и текущий уровень
/// детализации.
///
/// <code>IModelViewSource</code> реализует концепцию {@link Observable}
/// для того чтобы давать наблюдателям сигнал об изменении источника.
/// Для различения сигналов используются события {@link UpdatingEvent}.
///
/// @see java.util.Observable
/// @see UpdatingEvent
///
public abstract class IModelViewSource extends Observable
{
    /**
     * Открывает сессию для текущего уровня детализации для данной модели
     * и возвращает ее.
     * 
     * @return Открытая сессия, либо {@code null}, если открыть сессию
     * 		   невозможно.
     * @see Model
     * @see ModelSession
     */
    public abstract ModelSession openSession();

    /**
     * Открывает сессию для основного уровня детализации для данной модели
     * и возвращает ее.
     * 
     * @return Открытая сессия, либо {@code null}, если открыть сессию
     * 		   невозможно.
     * @see Model
     * @see ModelSession
     */
    public abstract ModelSession openCommonSession();

    /**
     * Закрывает переданную сессию.
     * 
     * @param  session Сессия, доступ к которой необходимо прекратить.
     * 
     * @see ModelSession
     */
    public abstract void closeSession(ModelSession session);

    /**
     * Возвращает текущий уровень детализации данной модели.
     * Возвращает {@code null}, если текущая модель не определена,
     * либо по каким-то причинам определение уровня детализации невыполнено. 
     * 
     * @return Текущий уровень детализации или {@code null}
     * 		   при невозможности получить текущий уровень детализации.
     */
    public abstract ModelDetalizationLevel getLevel();

    /**
     * Возвращает все возможные уровни детализации данной модели.
     * @return Массив, содержащий возможные для текущей модели уровни
     * детализации.
     * 
     * @see ModelDetalizationLevel
     */
    public abstract ModelDetalizationLevel[] getPossibleLevels();

    /**
     * Возвращает, определяется ли текущий уровень детализации автоматически.
     * @return {@code true}, если текущий уровень детализации определяется
     * 					  автоматически, либо {@code false}, если уровень
     *					  детализации задан явно.
     * 
     * @see ModelDetalizationLevel
     */
    public abstract boolean isLevelAutoDetected();

    /**
     * Возвращает, был ли изменен тип модели.
     * 
     * @see Model
     */
    public abstract boolean wasModelClassChanged();

    /**
     * Возвращает, определена ли модель, с которой работает данный источник.
     * @return {@code true}, если модель задана, либо {@code false} в
     * 						 любом ином случае.
     * 
     * @see Model
     */
    public abstract boolean modelIsDefined();

    /**
     * Возвращает, возможно ли автоматическое определение уровня детализации.
     * @return {@code true}, если автоматическое определение уровня детализации
     * 						возможно, либо {@code false} в том случае, если
     * 						уровень детализации необходимо задавать явно.
     */
    public abstract boolean isAutodetectionAvailable();

    /**
     * Возвращает имя текущей модели данного источника.
     * @return Имя модели, переданной данному источнику. Если модель 
     * 		   не была задана, возвращает {@code null}.
     * @see Model
     */
    public abstract ModelName getModelName();
}
