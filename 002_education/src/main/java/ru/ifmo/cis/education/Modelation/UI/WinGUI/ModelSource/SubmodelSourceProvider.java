package ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Semaphore;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

///
/// Реализация {@link SubmodelViewSource} на основе {@link IModelViewSource}.
///
/// <p>Логически <code>SubmodelSourceProvider</code> обеспечивает "предоставление"
/// данных отдельной подмодели ({@link #openSubmodel(int) openSubmodel(int)})
///
/// <p>Дополнительно, получив от источника событие
/// <code>READY_FOR_UPDATE</code>, <code>SubmodelSourceProvider</code>
/// оповещает своих наблюдателей.
///
/// @see java.util.Observable
///
public class SubmodelSourceProvider extends SubmodelViewSource implements Observer
{
    /**
     * Источник данных, откуда получаются значения параметров открываемой
     * подмодели.
     */
    private IModelViewSource 	source;
	
	/**
     * Имя подмодели.
     * 
     */
	private ModelName	submodelName;
	
	/**
     * Открытая сессия для данного источника.
     */
	private ModelSession		openedSession;
	
	/**
     * Коллекция открытых подмоделей.
     */
	private SubmodelCollection	collection;
	
	private final Semaphore mutex = new Semaphore(1);
	
	/**
	 * Создает экземпляр источника данных без источника и имени подмодели.
	 */
	public SubmodelSourceProvider()
	{
	    // Until setSource is called, no observer is registered and openSubmodel returns null.
	    this(null, null);
	}
	
	/**
	 * Задает источник данных.
	 * 
	 * @param source Источник.
	 * @param name Имя подмодели.
	 * 
     * @see ModelViewer
	 */
	public void setSource(IModelViewSource source, ModelName name)
	{
	    // The provider detaches from the previous source so its notifications stop arriving here
	    // and repeated calls do not register twice. A submodel session still open is closed on
	    // that source first, so the next openSubmodel opens one on the new source.
	    closeSubmodel();
	    if (this.source != null)
	        this.source.deleteObserver(this);
	    this.source = source;
	    if (source != null)
	        source.addObserver(this);
	    this.submodelName = name;
	}

	/**
	 * Создает экземпляр источника данных.
	 * 
	 * @param source Источник.
	 * @param name Имя подмодели.
	 * 
     * @see ModelViewer
	 */
	public SubmodelSourceProvider(IModelViewSource source, ModelName name)
	{
		// A constructor-given source is observed at once, the same as one given through setSource.
		this.source = source;
		this.submodelName = name;
		if (source != null)
		    source.addObserver(this);
		this.openedSession = null;
		this.collection = null;
	}

    /**
     * Возвращает сессию подмодели с заданным номером для текущего
	 * источника данных.
     * 
     * @return Если source == {@code null} или номер больше количества
     *         подмоделей - возвращает {@code null}.
     * @see ModelViewer
     */
	public synchronized ModelSession openSubmodel(int i)
	{
		if (source == null)
		    return null;
		
		// The session and collection are opened lazily and reused by every later call until
		// closeSubmodel resets them.
		if (openedSession == null)
			openedSession = source.openSession();
		if (collection == null)
		{
		    collection = openedSession.getModelViewer().getSubmodel(submodelName);
		}
		if (i <= collection.count())
		    return collection.item(i);
		
		return null;
	}
	
    /**
     * Возвращает количество подмоделей для source источника данных.
     * 
     * @return Если source == {@code null} - возвращает 0.
     * @see ModelViewer#getSubmodel(ModelName)
     */
	public int submodelCount()
	{
		if (source == null)
		    return 0;
		
		// Counting uses its own short-lived session, separate from the cached openedSession, and
		// closes it in finally.
		ModelSession countSession = source.openSession();
        // A subclass result is tried first; 0 means fall back to asking the viewer.
        int count = submodelCountImpl(countSession);
		try
		{
            if (count == 0)
            {
                ModelViewer viewer = countSession.getModelViewer();
                SubmodelCollection sc = viewer.getSubmodel(submodelName);
                count = sc.count();
                // This collection is opened only for counting and closed at once.
                sc.closeAll();
            }
		}
		finally
		{
		    source.closeSession(countSession);
		}
		return count;
	}
	
    /**
	 * Возвращает количество подмоделей для переданной сессии.
	 * Может быть переопределен в наследниках.
     * @return 0, если не переопределено. В этом случае количество
     * определяется через {@link ModelViewer}.
	 * @see ModelViewer
	 */
    protected int submodelCountImpl(ModelSession session)
    {
        return 0;
    }
    
	public void closeSubmodel()
	{
	    // Submodels are closed before the parent session. Nulling both fields makes repeated calls
	    // harmless and lets the next openSubmodel reopen them.
	    if (collection != null)
	    {
	        collection.closeAll();
	        collection = null;
	    }
	    if (openedSession != null)
	    {
	        source.closeSession(openedSession);
	        openedSession = null;
	    }
	}

	public ModelName getName()
	{
		return submodelName;
	}

	public void update(Observable o, Object arg)
	{
	    // Only READY_FOR_UPDATE is forwarded, so READY_FOR_CALCULATE never reaches this provider's
	    // observers. They receive a null argument.
	    if (o == source && arg == UpdatingEvent.READY_FOR_UPDATE)
	    {
	        setChanged();
	        notifyObservers();
	        clearChanged();
	    }
	}
}
