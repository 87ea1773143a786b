/*
 * Writes a Storable model's configuration as XML. The mlib:model root holds the model data, an
 * attribute-values list and, when collections exist, an mlib:submodels element with one
 * mlib:submodel-collection per collection, each holding its model data and submodels. The shorter
 * overloads pass a null level or a precision of -1. IO errors become ModelCouldNotBeStored.
 */
package ru.ifmo.cis.education.Modelation.WinLib.XML;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelCouldNotBeStored;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.ModelConf;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.Storable;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.SubmodelCollectionConf;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.SubmodelConf;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;

/**
 * Used for saving models into XML format.
 */
public class ModelXMLExporter {
	public void exportToXML(Storable model, OutputStream ostream) throws ModelCouldNotBeStored {
		exportToXML(model, null, -1, ostream);
	}

	public void exportToXML(Storable model, int precision, OutputStream ostream) throws ModelCouldNotBeStored {
		exportToXML(model, null, precision, ostream);
	}

	public void exportToXML(Storable model, ModelDetalizationLevel level, OutputStream ostream)
			throws ModelCouldNotBeStored {
		exportToXML(model, level, -1, ostream);
	}

	/**
	 * With a null level, getConfiguration(precision) is used; otherwise the level-aware variant is
	 * used. The precision is passed through unchanged.
	 */
	public void exportToXML(Storable model, ModelDetalizationLevel level, int precision, OutputStream ostream)
			throws ModelCouldNotBeStored {
		ModelConf conf = (level != null) ? model.getConfiguration(level, precision) : model.getConfiguration(precision);
		// OutputStreamWriter uses the platform default charset. The writer is flushed but never
		// closed, so the caller keeps ownership of the stream.
		Writer ow = new BufferedWriter(new OutputStreamWriter(ostream));
		XMLWriter sWriter = new XMLWriter(ow);
		try {
			sWriter.openElement("mlib:model", " xmlns:mlib", "http://models.example/modelation/lib");
			exportModelData(conf.getModelName(), conf.getVersion(), conf.getModelClass(), conf.getModelDetLevel(),
					sWriter);
			exportAttrList(conf.getAttributes(), sWriter);

			SubmodelCollectionConf[] confs = conf.getSubmodelsCollectionConf();
			sWriter.flush();
			// With no collections, no mlib:submodels element is written.
			if (confs.length > 0) {
				sWriter.openElement("mlib:submodels");
				for (int i = 0; i < confs.length; i++) {
					exportSubmodelCollection(confs[i], sWriter);
				}
				sWriter.closeElement("mlib:submodels");
			}
			sWriter.closeElement("mlib:model");
		} catch (IOException e) {
			throw new ModelCouldNotBeStored(e);
		} finally {
			// Flushes buffered output even after an error. If this flush throws, its exception
			// replaces any earlier one.
			try {
				ow.flush();
			} catch (IOException e) {
				throw new ModelCouldNotBeStored(e);
			}
		}
	}

	/**
	 * Each map entry becomes one mlib:attribute, with the key as its name and the value as its
	 * text; both must be Strings or the cast throws ClassCastException. An entry ("speed", "10")
	 * yields an attribute named speed with text 10.
	 */
	private void exportAttrList(SimpleMap attributes, XMLWriter writer) throws IOException {
		writer.openElement("mlib:attribute-values");
		ObjectPair[] entries = attributes.mapEntries();
		for (int i = 0; i < entries.length; i++) {
			writer.writeElement("mlib:attribute", (String) entries[i].second(), "name", (String) entries[i].first());
		}
		writer.closeElement("mlib:attribute-values");
	}

	/**
	 * A null detLevel omits that element, and submodel collections always pass null.
	 */
	private void exportModelData(String modelName, long version, Class producerClass, String detLevel, XMLWriter writer)
			throws IOException {
		writer.writeElement("mlib:model-name", modelName);
		writer.writeElement("mlib:model-version", Long.toString(version));
		writer.writeElement("mlib:model-class", producerClass.getName());
		if (detLevel != null)
			writer.writeElement("mlib:model-detalization-level", detLevel);
	}

	/**
	 * The writer is flushed after each submodel.
	 */
	private void exportSubmodelCollection(SubmodelCollectionConf conf, XMLWriter writer) throws IOException {
		writer.openElement("mlib:submodel-collection");

		exportModelData(conf.getModelName(), conf.getVersion(), conf.getModelClass(), null, writer);

		SubmodelConf[] confs = conf.getSubmodels();
		for (int i = 0; i < confs.length; i++) {
			exportSubmodel(confs[i], writer);
			writer.flush();
		}
		writer.closeElement("mlib:submodel-collection");
	}

	/**
	 * A submodel carries only its attribute list.
	 */
	private void exportSubmodel(SubmodelConf conf, XMLWriter writer) throws IOException {
		writer.openElement("mlib:submodel");

		exportAttrList(conf.getAttributes(), writer);

		writer.closeElement("mlib:submodel");
	}
}
