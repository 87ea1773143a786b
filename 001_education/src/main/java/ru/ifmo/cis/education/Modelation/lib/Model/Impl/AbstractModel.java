/*
 * Base for models that hold attribute values, typed attribute descriptions, named submodel lists
 * and per-level DetalizationLevelInfo. All of these are filled once in the constructor from the
 * subclass's describer, level describers and controller. Sessions for a supported level are opened
 * through openSession and released through the onSessionClose callback. Both share a vector of
 * open sessions and a per-thread session counter, guarded by a semaphore of threadsLimit permits
 * that caps how many threads hold sessions at once. Attribute and submodel access goes through
 * InternalModelStorage, built over the same maps, and change events reach subscribed listeners in
 * subscription order.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.Modelation.lib.Events.ModelAttributeChangingEvent;
import ru.ifmo.cis.education.Modelation.lib.Events.ModelChangingEvent;
import ru.ifmo.cis.education.Modelation.lib.Events.ModelChangingEventListener;
import ru.ifmo.cis.education.Modelation.lib.Events.ModelChangingEventNotifier;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.LimitOfTheOpenedSessionExceed;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.SessionIsClosedFromInvalidThread;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.CloseableSession;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.Submodel;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelSession;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeHelper;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeType;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.DetalizationLevelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.DetalizationLevelInfo;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelDescriber;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * Represents a base class for models.
 */

public abstract class AbstractModel implements Submodel,
		ModelChangingEventNotifier, SessionClosingListener {

	/**
	 * Attribute name to current Value; handed to InternalModelStorage and read by
	 * getPreferedDetalizationLevel.
	 */
	SimpleMap attributes;

	/**
	 * Attribute name to its AttributeType, which supplies the init value and the converter; passed
	 * to every session.
	 */
	SimpleMap attrTypes;

	SimpleMap submodels;

	/**
	 * Detalization level to DetalizationLevelInfo; its keys are exactly the levels this model
	 * supports.
	 */
	SimpleMap info;

	ModelName name;

	private InternalModelStorage storage;

	private AbstractModelController controller;

	/**
	 * Sessions currently open, in opening order; its size is capped by sessionsLimit.
	 */
	private final SimpleVector sessions;

	/**
	 * Thread id to the number of sessions that thread has open; an entry exists only while that
	 * count is at least one.
	 */
	private final SimpleMap sessionThreads;

	private SimpleVector listeners;

	private ModelDetalizationLevel moreCommonOne;

	/**
	 * Holds threadsLimit permits: a thread takes one when it opens its first session and gives it
	 * back when its last session closes.
	 */
	private final Semaphore singleThreadMutex;

	@SuppressWarnings("unused")
	private Exception temp;

	/**
	 * Copy constructor for AbstractModel class.
	 * 
	 * @param anotherModel
	 *            Model, which copy is creating.
	 */
	protected AbstractModel(AbstractModel anotherModel) {
		// Each attribute Value and each SubmodelList is copied through its own getCopy. Sessions,
		// thread counters and listeners start empty rather than being carried over.
		attributes = anotherModel.getAttributesCopy();
		if (anotherModel.controller!=null)
			controller=anotherModel.controller.getCopy();
		else controller=null;
		// A controller whose getCopy returns null is replaced by a fresh one from
		// produceModelController; unlike the default constructor, this path does not call
		// afterModelCreate.
		if (controller==null)
			controller=produceModelController();
		info=anotherModel.info.getCopy();
		this.listeners = Portable.instance().produceSimpleVector();
		name = anotherModel.name;
		sessions = Portable.instance().produceSimpleVector();
		sessionThreads = Portable.instance().produceSimpleMap();
		submodels = anotherModel.getSubmodelsCopy();
		attrTypes = anotherModel.attrTypes.getCopy();
		storage = new InternalModelStorage(attributes, submodels, this);
		moreCommonOne=anotherModel.moreCommonOne;
		singleThreadMutex = new Semaphore(threadsLimit());
	}

	private SimpleMap getSubmodelsCopy() {
		SimpleMap result = Portable.instance().produceSimpleMap();
		ObjectPair[] models = submodels.mapEntries();
		for (int i = 0; i < models.length; i++)
			result.put(models[i].first(), ((SubmodelList) models[i].second())
					.getCopy());
		return result;
	}

	private SimpleMap getAttributesCopy() {
		SimpleMap result = Portable.instance().produceSimpleMap();
		ObjectPair[] attrs = attributes.mapEntries();
		for (int i = 0; i < attrs.length; i++)
			result.put(attrs[i].first(), ((Value) attrs[i].second()).getCopy());
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public Model getCopy() {
		return ModelUtil.getCopyOf(this);
	}

	/**
	 * The abstract producers are called during construction, so their overrides must not rely on
	 * subclass fields. For repeated names in the describer's submodel or attribute lists, the
	 * first entry wins and later ones are ignored.
	 */
	protected AbstractModel() {
		this.attributes = Portable.instance().produceSimpleMap();
		submodels = Portable.instance().produceSimpleMap();
		info = Portable.instance().produceSimpleMap();
		attrTypes = Portable.instance().produceSimpleMap();
		this.controller = produceModelController();
		ModelDescriber describer = produceModelDescriber();
		name = describer.produceModelName();
		ObjectPair[] subms = describer.produceSubmodelProducers();
		for (int j = 0; j < subms.length; j++) {
			if (!this.submodels.containsKey(subms[j].first()))
				this.submodels.put(subms[j].first(), new SubmodelList(subms[j]));
		}
		AttributeType[] attrs = describer.produceAttributeTypes();
		for (int j = 0; j < attrs.length; j++) {
			ValueName name = attrs[j].getName();
			if (!this.attributes.containsKey(name)) {
				this.attributes.put(name, attrs[j].getInitValue());
				this.attrTypes.put(name, attrs[j]);
			}
		}
		// Each level's info is built from its describer together with the attribute map that now
		// holds the initial values.
		DetalizationLevelDescriber[] declarators = produceLevelDescribers();
		for (int i = 0; i < declarators.length; i++)
			info.put(declarators[i].produceName(), new DetalizationLevelInfo(
					declarators[i], this.attributes));
		singleThreadMutex = new Semaphore(threadsLimit());

		moreCommonOne=describer.getMoreCommonDetalizationLevel();
		
		this.storage = new InternalModelStorage(this.attributes, this.submodels,
				this);
		sessions = Portable.instance().produceSimpleVector();
		sessionThreads = Portable.instance().produceSimpleMap();
		listeners = Portable.instance().produceSimpleVector();
		// afterModelCreate runs last, once storage and all session bookkeeping exist.
		if (controller != null)
			controller.afterModelCreate();
	}

	/**
	 * {@inheritDoc}
	 */
	public ModelSession openSession(ModelDetalizationLevel level)
			throws UnknownDetalizationLevel, LimitOfTheOpenedSessionExceed {
		return openSession(level, null);
	}

	protected void closeSession(ModelSession session) {
		// A session this model does not hold (find gives -1) is ignored.
		int index = sessions.find(session);
		if (index != -1) {
			Long id = Thread.currentThread().getId();
			// The calling thread has no sessions recorded here, so the counters are left untouched
			// and the session stays in the list; a warning is raised only if that session still
			// reports itself open.
			if (!sessionThreads.containsKey(id)) {
				if ((session instanceof CloseableSession)
						&& !((CloseableSession) session).isClosed()) {
					BigBrother
							.instance()
							.registerWarning(
									new SessionIsClosedFromInvalidThread());
				}
				return;
			}
			Integer count = (Integer) sessionThreads.get(id);
			int c = count;
			// Example: a thread with count 2 drops to 1 and keeps its permit; at its next close
			// the entry is removed and the permit is released.
			if (c == 1) {
				sessionThreads.remove(id);
				singleThreadMutex.release();
			} else
				sessionThreads.put(id, c - 1);
			sessions.remove(index);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public SubmodelSession openSession(ModelDetalizationLevel level,
			ModelViewer parentViewer) {
		// Order: level check, total session cap, then per-thread accounting; only after these is
		// the session produced and recorded.
		if (info.containsKey(level)) {
			// With the default limit of 256, opening a 257th concurrent session is refused.
			if (sessions.count() == sessionsLimit())
				throw new LimitOfTheOpenedSessionExceed();
			Long id = Thread.currentThread().getId();
			// A thread's first session waits up to ten seconds for a permit, while later sessions
			// from the same thread only raise its counter. With the default threadsLimit of 1, a
			// second thread finds one entry already recorded and is refused.
			if (!sessionThreads.containsKey(id))
				try {
					singleThreadMutex.tryAcquire(10, TimeUnit.SECONDS);
					if (sessionThreads.count() == threadsLimit())
						throw new LimitOfTheOpenedSessionExceed();
					else
						sessionThreads.put(id, 1);
				} catch (InterruptedException e) {
					// Interrupted while waiting, the thread has no permit, so the open is refused
					// and the interrupt is kept for the caller.
					Thread.currentThread().interrupt();
					throw new LimitOfTheOpenedSessionExceed();
				}
			else {
				int c = (Integer) sessionThreads.get(id);
				sessionThreads.put(id, c + 1);
			}
			CloseableSubmodelSession session = produceSession(level,
					parentViewer);
			sessions.add(session);
			return session;
		} else
			throw new UnknownDetalizationLevel(level);
	}

	protected CloseableSubmodelSession produceSession(
			ModelDetalizationLevel level, ModelViewer parentViewer) {
		if (info.containsKey(level)) {
			DetalizationLevelInfo dinfo = (DetalizationLevelInfo) info
					.get(level);
			// The session receives the level's attribute roles, calculations and submodel configs,
			// plus the shared storage, controller, model name and attribute types; this model, a
			// SessionClosingListener, is passed along as well.
			return new DefaultSession(level, dinfo.getAttributeRoles(),
					dinfo.getCalculations(), dinfo.getSubmodelConfigs(),
					storage, controller, name, parentViewer, attrTypes, this);
		} else
			return null;
	}

	public void onSessionClose(ModelSession session) {
		closeSession(session);
	}

	/**
	 * {@inheritDoc}
	 */
	public void subscribeOnModelChanging(ModelChangingEventListener listener) {
		listeners.add(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	public void unsubscribeOnModelChanging(ModelChangingEventListener listener) {
		int index = listeners.find(listener);
		if (index != -1)
			listeners.remove(index);
	}

	/**
	 * {@inheritDoc}
	 */
	public ModelDetalizationLevel[] getSupportedDetalizationLevels() {
		ModelDetalizationLevel[] result = new ModelDetalizationLevel[info
				.count()];
		info.fillKeysArray(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isDetalizationLevelAvailable(ModelDetalizationLevel level) {
		return info.containsKey(level);
	}

	/**
	 * {@inheritDoc}
	 */
	public void fireAttributeChanged(ValueName name) {
		fireModelChangingEvent(ModelChangingEvent
				.attributeChanging(new ModelAttributeChangingEvent(this, name)));
	}

	/**
	 * Notifies all the subscribed listeners about the changes in model.
	 */
	protected final void fireModelChangingEvent(ModelChangingEvent event) {
		// Listeners run synchronously in subscription order, and an exception from one stops
		// delivery to those after it.
		for (int i = 0; i < listeners.count(); i++) {
			ModelChangingEventListener listener = (ModelChangingEventListener) listeners
					.get(i);
			listener.modelChanged(event);
		}
	}

	protected final InternalModelStorage getStorage() {
		return storage;
	}

	/**
	 * Instantiates the Controller for the implementing class. "Controller" logic describes what should be done when
	 * attributes are changed or read.
	 */
	protected abstract AbstractModelController produceModelController();

	/**
	 * Instantiates the ModelDescriber for the implementing class. "ModelDescriber" produces strictly standartized model
	 * description properties for the implementing class.
	 */
	protected abstract ModelDescriber produceModelDescriber();

	/**
	 * 
	 * @return Array of Detalization Level Describers, that depicts detalization levels of the implementing class.
	 */
	protected abstract DetalizationLevelDescriber[] produceLevelDescribers();

	/**
	 * Represents an upper limit of maximum opened at a time sessions.
	 * 
	 * @return 256 by default.
	 */
	protected int sessionsLimit() {
		return 256;
	}

	/**
	 * Represents an upper limit of maximum threads, which are able to work with the model at a time.
	 * 
	 * @return 1 by default.
	 */
	protected int threadsLimit() {
		return 1;
	}

	public ModelName getName() {
		return name;
	}
	
	/**
	 * Resets this model instance to conform the rules of detalization level <code>level</code>.
	 * @param level Detalization level to reset for.
	 * @param full If it is <code>false</code>, then only predefined attributes and submodel configurations are set,
	 * otherwise the model is reset to be a default instance for <code>level</code> (like in 
	 * @see Submodel#produceSubmodel(ModelDetalizationLevel).
	 */
	public void resetTo(ModelDetalizationLevel level,boolean full) {
		// level must be a supported level, because its info is used without a check. Predefined
		// attributes are always reset; when full is true, every attribute of the level gets its
		// init value.
		DetalizationLevelInfo dinfo = (DetalizationLevelInfo) info.get(level);
		AttributesInfoMap aim =  dinfo.getAttributeRoles();
		ValueName[] names = aim.getNames();
		for (int i=0;i<names.length;i++)
			if (aim.get(names[i]).isPredefined()||full)
				getStorage().setAttributeValue(names[i],aim.getInitValue(names[i]));
		SubmodelMap sm = dinfo.getSubmodelConfigs();
		ModelName[] models = sm.submodelNames();
		for (int i=0;i<models.length;i++) {
			SubmodelList list = getStorage().getSubmodelList(models[i]);
			// Submodel lists are indexed from 1 to count. Each submodel is reset recursively to
			// the level named in its config, with the same full flag.
			for (int j=1;j<=list.count();j++)
				list.item(j).resetTo(sm.get(models[i]).getDetalizationLevel(), full);
		}
	}

	public ModelDetalizationLevel getPreferedDetalizationLevel() {
		return getPreferedDetalizationLevel(attributes);
	}

	/**
	 * Picks the level whose detector gives the highest weight above zero. On a tie the first level
	 * in key order wins, and if no weight is positive the result is null. Example: weights 0, 3
	 * and 3 choose the second level.
	 */
	protected ModelDetalizationLevel getPreferedDetalizationLevel(SimpleMap attributes) {
		ModelDetalizationLevel[] names = new ModelDetalizationLevel[info.count()];
		info.fillKeysArray(names);
		ModelDetalizationLevel candidate = null;
		int max=0;
		for (int i=0;i<names.length;i++) {
			DetalizationLevelInfo dinfo = (DetalizationLevelInfo)info.get(names[i]);
			int w = dinfo.getLevelDetector().detectModelAccordanceWeight(new AttributeHelper(attributes));
			if (w>max) {
				max=w;
				candidate = names[i];
			}
		}
		return candidate;
	}

	public ModelDetalizationLevel getMoreCommonDetalizationLevel() {
		return moreCommonOne;
	}

}
