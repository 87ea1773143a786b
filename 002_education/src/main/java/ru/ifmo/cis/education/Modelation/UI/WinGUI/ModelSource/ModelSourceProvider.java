package ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource;

import java.util.concurrent.Semaphore;

import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

///
/// Обеспечивает "питание" окна данными о модели.
///
/// <p>Логически <code>ModelSourceProvider</code> предоставляет возможность стандартного
/// взаимодействия с моделью: открытие/закрытие сессий и текущий уровень
/// детализации.
///
/// <code>ModelSourceProvider</code> реализует концепцию {@link Observable}
/// для того чтобы давать наблюдателям сигнал о том, что
/// источник был изменен.
///
/// @see java.util.Observable
///
public class ModelSourceProvider extends IModelViewSource
{
    /**
     * Модель, данные которой будет "представлять" объект.
     */
    private Model model = null;
    
    /**
     * Уровень детализации "представляемой" модели. 
     */
    private ModelDetalizationLevel level = null;
    
    /**
     * Был ли изменен тип модели. 
     */
    private boolean wasModelClassChanged;
    
    /**
     * Семафор, защищающий изменение источника из разных потоков.
     */
    private final Semaphore sessionGuard = new Semaphore(1);

    /**
     * Был ли изменен тип модели. 
     */
    public boolean wasModelClassChanged()
    {
        return wasModelClassChanged;
    }

    /**
     * Определена ли модель, с которой работает данный источник.
     */
    public boolean modelIsDefined()
    {
        return model != null;
    }

    /**
     * Задает модель и уровень детализации, "обеспечиваемые" данным источником.
     * 
     * @param detalizationLevel Уровень детализации модели. Если задано
     * 				{@code null}, уровень определяется автоматически; если
     * 				автоматическое определение для модели недоступно -
     * 				выбирается первый из возможных уровней.
     *
     * @param noNotify Не оповещать наблюдателей об изменении.
     * 
     * @see ModelDetalizationLevel
     */
    public void setSource(Model model, ModelDetalizationLevel detalizationLevel, boolean noNotify)
    {
        // A single permit serialises concurrent setSource calls. Interruption does not abort the
        // wait, and release happens in finally so an exception cannot leave the guard taken.
        sessionGuard.acquireUninterruptibly();
        try
        {
            // The type changes when the new model's class differs from the old one's, a missing
            // model counting as a type of its own.
            wasModelClassChanged = (this.model == null ? null : this.model.getClass()) != (model == null ? null : model.getClass());
            this.model = model;
            this.level = detalizationLevel;
            // A null level means automatic. If the model has no preferred level, the first
            // supported level is fixed instead, which requires the model to report at least one
            // level.
            if (model != null && isLevelAutoDetected() && !isAutodetectionAvailable())
                this.level = getPossibleLevels()[0];
        }
        finally
        {
            sessionGuard.release();
        }

        // Observers are notified after the permit is released. The semaphore is not reentrant, so
        // an observer calling setSource back from update would otherwise block forever.
        if (!noNotify)
            notifyListeners();
    }

    /**
     * Задает модель и уровень детализации, "обеспечиваемые" данным источником,
     * и оповещает наблюдателей.
     * 
     * @see #setSource(Model, ModelDetalizationLevel, boolean)
     * @see ModelDetalizationLevel
     */
    public void setSource(Model model, ModelDetalizationLevel detalizationLevel)
    {
        // This overload always notifies observers.
        setSource(model, detalizationLevel, false);
    }

    /**
     * Оповестить зарегистированные слушатели Observable об изменении.
     * 
     * @see UpdatingEvent
     */
    public void notifyListeners()
    {
        // Observable delivers only while the changed flag is set, and notifyObservers clears it,
        // so each of the two events needs its own setChanged. READY_FOR_UPDATE always precedes
        // READY_FOR_CALCULATE.
        setChanged();
        notifyObservers(UpdatingEvent.READY_FOR_UPDATE);
        setChanged();
        notifyObservers(UpdatingEvent.READY_FOR_CALCULATE);
        clearChanged();
    }

    /**
     * Возвращает текущую модель, "обеспечиваемую" данным источником.
     * @return Модель, переданная данному источнику. Если модель 
     * 		   не была задана, возвращает {@code null}.
     */
    public Model getModel()
    {
        return model;
    }

    /**
     * Возвращает текущий уровень детализации для модели, с которой работает
     * данный источник. Если модель не определена, возвращает {@code null}.
     * Если уровень детализации не задан ({@code null}), возвращает
     * предпочтительный уровень модели.
     */
    public ModelDetalizationLevel getLevel()
    {
        if (model == null)
            return null;

        // An automatic level resolves to the model's preferred level, which can itself be null.
        return (level == null) ? model.getPreferedDetalizationLevel() : level;
    }

    /**
     * Возвращает уровень детализации, который был указан для данного источника.
     * Если уровень детализации не задан ({@code null}), возвращает {@code null}.
     */
    public ModelDetalizationLevel getDefinedLevel()
    {
        // Unlike getLevel, this returns null for an automatic level, even when a model is set.
        return level;
    }

    /**
     * Возвращает все возможные уровни детализации данной модели.
     * @return Массив, содержащий возможные для текущей модели уровни
     * детализации.
     * 
     * @see ModelDetalizationLevel
     */
    public ModelDetalizationLevel[] getPossibleLevels()
    {
        if (model != null)
            return model.getSupportedDetalizationLevels();
        // With no model the result is an empty array, never null.
        return new ModelDetalizationLevel[0];
    }

    /**
     * Возвращает, определяется ли текущий уровень детализации автоматически.
     * @return {@code true}, если уровень детализации не задан явно,
     * 					  либо {@code false} в остальных случаях.
     * 
     * @see ModelDetalizationLevel
     */
    public boolean isLevelAutoDetected()
    {
        // Automatic means only that no level was fixed. It does not check whether the model can
        // pick one.
        return (level == null);
    }

    /**
     * Возвращает, возможно ли автоматическое определение уровня детализации.
     * @return {@code true}, если автоматическое определение уровня детализации
     * 						возможно, либо {@code false} в том случае, если
     * 						уровень детализации необходимо задавать явно.
     */
    public boolean isAutodetectionAvailable()
    {
        // Detection is available only when the model names a preferred level.
        if (model != null)
            return (model.getPreferedDetalizationLevel() != null);

        return false;
    }

    public ModelName getModelName()
    {
        if (model != null)
            return model.getName();
        return null;
    }

    /**
     * Возвращает сессию модели для текущего уровня детализации.
     * 
     * @return Сессия для переданной в {@code setSource}
     * 		   {@link Model} для текущего уровня детализации. Если модель
     * 		   не задана или возникла ошибка открытия - возвращает {@code null}.
     * @see ModelSession
     */
    public ModelSession openSession()
    {
        if (model != null)
        {
        	ModelSession session;
        	try
        	{
        		// A RuntimeException from the model becomes a null result; errors and other
        		// throwables still propagate.
        		session = model.openSession(getLevel());
        	}
        	catch (RuntimeException e)
        	{
        		session = null;
        	}
            return session;
        }

        return null;
    }

	/**
     * Возвращает сессию модели для основного уровня детализации.
     * 
     * @return Сессия для переданной в {@code setSource}
     * 		   {@link Model} для основного уровня детализации. Если модель
     * 		   не задана или возникла ошибка открытия - возвращает {@code null}.
     * 
     * @see ModelSession
     */
    public ModelSession openCommonSession()
    {
        if (model != null)
        {
        	ModelSession session;
        	try
        	{
        		// The model's more common level is used whatever level is currently chosen.
        		session = model.openSession(model.getMoreCommonDetalizationLevel());
        	}
        	catch (RuntimeException e)
        	{
        		session = null;
        	}
            return session;
        }

        return null;
    }

    /**
     * Закрывает переданную сессию. Игнорирует {@code null} в
     * качестве параметра сессии. 
     * 
     * @param  session Сессия, доступ к которой необходимо прекратить.
     * 				   Может быть равна {@code null}.  
     * @see ModelSession
     */
    public void closeSession(ModelSession session)
    {
        // A null session is accepted, so callers may pass the result of openSession unchecked.
        if (session != null)
            session.closeSession();
    }
	
    /**
     * Сбрасывает модель для текущего уровня детализации.
     * 
     * @see Model
     */
	public void resetModel()
	{
	    try
		{
			// A model must be set, and the current level is resolved as in getLevel.
			model.resetTo(getLevel(), false);
		}
		catch (Throwable e)
		{
			throw e;
		}
	}
}
