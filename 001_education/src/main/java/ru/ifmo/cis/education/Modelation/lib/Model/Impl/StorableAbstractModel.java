/*
 * Saves a model to a ModelConf and restores it from one. Saving opens a session at the chosen
 * level, copies its attributes and then each available submodel collection into the configuration,
 * and closes the session. Loading first rejects a configuration whose version, name or producer
 * class differs from this model's. It then resolves the detalization level, resets the model to
 * it, and loads attributes and each submodel collection, checking every collection's version and
 * producer class before loading it. Subclasses supply the version and producer class for the model
 * and for each submodel.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.IncorrectData;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.IncorrectVersionException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.InvalidModelName;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.InvalidProducerClass;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelCouldNotBeLoaded;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelCouldNotBeStored;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.StorableModel;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl.ConfigUtils;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl.ModelConfiguration;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl.SubmodelCollectionConfiguration;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.ModelConf;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.SubmodelCollectionConf;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;

public abstract class StorableAbstractModel extends AbstractModel implements StorableModel {

	protected StorableAbstractModel() {
		super();
	}

	protected StorableAbstractModel(final AbstractModel anotherModel) {
		super(anotherModel);
	}

	@SuppressWarnings("deprecation")
	public ModelConf getConfiguration(final ModelDetalizationLevel level)
			throws ModelCouldNotBeStored {
		// A precision of -1 is passed when the caller gives none.
		return getConfiguration(level, -1);
	}

	@SuppressWarnings("deprecation")
	public ModelConf getConfiguration(ModelDetalizationLevel level, final int precision)
			throws ModelCouldNotBeStored {
		ModelConfiguration config = new ModelConfiguration(this.getName()
				.toString(), this.getVersion(), this.getProducerClass(),
				precision);
		// A null level is not written into the configuration; the preferred level is used only to
		// open the session, so the saved configuration carries no level.
		if (level != null) {
			config.setModelDetLevel(level.toString());
		} else {
			level = getPreferedDetalizationLevel();
		}
		ModelSession session = this.openSession(level);
		ConfigUtils.addAttributes(session, config);

		ModelName[] names = session.getModelViewer()
				.getAvailableSubmodelNames();
		for (int i = 0; i < names.length; i++) {
			SubmodelCollectionConfiguration scconf = new SubmodelCollectionConfiguration(
					names[i].toString(), this.getVersion(names[i]), this
							.getProducerClass(names[i]), precision);
			ConfigUtils.addSubmodels(session, names[i], scconf);
			config.addSubmodelCollection(scconf);
		}
		this.closeSession(session);
		return config;
	}

	public ModelConf getConfiguration(final int precision)
			throws ModelCouldNotBeStored {
		return getConfiguration(null, precision);
	}

	public ModelConf getConfiguration() throws ModelCouldNotBeStored {
		return getConfiguration(null);
	}

	protected abstract long getVersion();

	protected abstract Class getProducerClass();

	protected abstract long getVersion(ModelName submodelName);

	protected abstract Class getProducerClass(ModelName submodelName);

	public ModelDetalizationLevel loadFromConfiguration(final ModelConf conf)
			throws ModelCouldNotBeLoaded {
		// The three identity checks run before anything is reset, so a mismatched configuration
		// throws while the model is still untouched.
		if (this.getVersion() != conf.getVersion()) {
			throw new IncorrectVersionException(this.getVersion(), conf
					.getVersion());
		}
		if (!this.getName().toString().equals(conf.getModelName())) {
			throw new InvalidModelName(this.getName(), conf.getModelName());
		}
		// Producer classes are compared by reference.
		if (this.getProducerClass() != conf.getModelClass()) {
			throw new InvalidProducerClass(this.getProducerClass().getCanonicalName(),
					conf.getModelClass().getCanonicalName());
		}

		SimpleMap attrs = conf.getAttributes();

		ModelDetalizationLevel level = null;
		// A named level must exactly match the toString of a supported level; with no name, the
		// preferred level is derived from the stored attributes.
		if (conf.getModelDetLevel() != null) {
			String lName = conf.getModelDetLevel();
			ModelDetalizationLevel[] levelsp = getSupportedDetalizationLevels();
			for (int i = 0; i < levelsp.length; i++) {
				if (lName.equals(levelsp[i].toString())) {
					level = levelsp[i];
					break;
				}
			}

			if (level == null) {
				throw IncorrectData.IncorrectDetalizationLevel("", lName);
			}
		} else {
			level = this.getPreferedDetalizationLevel(attrs);
		}
		// The reset comes after all identity and level checks, so a rejected configuration throws
		// before it.
		this.resetTo(level, true);
		ModelSession session = this.openSession(level);
		// The session is closed however loading ends, so a failed load does not keep it open.
		try {
			ConfigUtils.loadAttributes(session, conf);
			SubmodelCollectionConf[] scconfs = conf.getSubmodelsCollectionConf();
			// Submodel names are fetched only when the configuration has collections; each
			// collection name is then matched against them by toString.
			if (scconfs.length != 0) {
				ModelName[] names = session.getModelViewer()
						.getAvailableSubmodelNames();
				for (int i = 0; i < scconfs.length; i++) {
					SubmodelCollectionConf scconf = scconfs[i];
					ModelName submodel = null;
					for (int j = 0; j < names.length; j++) {
						if (names[j].toString().equals(scconf.getModelName())) {
							submodel = names[j];
							break;
						}
					}
					if (submodel == null) {
						// A level without submodels has no name to expect.
						throw new InvalidModelName(names.length > 0 ? names[0] : new ModelName(""),
								scconf.getModelName());
					}
					// Version and producer class are checked per collection, so an earlier
					// collection may already be loaded when a later one fails.
					long version = this.getVersion(submodel);
					if (version != scconf.getVersion()) {
						throw new IncorrectVersionException(version,
								scconf.getVersion());
					}

					if (this.getProducerClass(submodel) != scconf.getModelClass()) {
						throw new InvalidProducerClass(this.getProducerClass(
								submodel).getCanonicalName(), scconf.getModelClass()
								.getCanonicalName());
					}
					ConfigUtils.loadSubmodels(session, submodel, scconf);
				}
			}
		} finally {
			this.closeSession(session);
		}
		// Returns the level actually used, whether it was named in the configuration or derived
		// from it.
		return level;
	}

}
