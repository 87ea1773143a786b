package ru.ifmo.cis.education.Modelation.lib.Exceptions;

/**
 * Базовый класс для исключения билбиотеки Modelation
 * При помощи этого класса можно быстро весьма гибко создавать исключения там где необходимо
 */
public class ModelLibException extends RuntimeException implements IModelLibEvent {

	ModelLibEvent event;

	/**
	 * RuntimeException is built without a message, so getMessage stays null and the text comes
	 * only from getMessageFormatted.
	 */
	public ModelLibException(EventID id) {

		// The anonymous event routes formatting to getExFormatingObjects, so subclasses override
		// that method and not the event.
		event = new ModelLibEvent(id) {
			@Override
			protected Object[] getFormatingObjects() {
				return ModelLibException.this.getExFormatingObjects();
			}
		};

	}

	public EventID getId() {
		return event.getId();
	}

	public String getMessageFormatted(String format) {
		return event.getMessageFormatted(format);
	}

	/**
	 * Returns the generic format with one %s; subclasses replace it to match their own arguments.
	 */
	public String getDefaultFormat() {
		return event.getDefaultFormat();
	}

	public long getTimestamp() {
		return event.getTimestamp();
	}

	// По умолчанию
	protected Object[] getExFormatingObjects() {
		return new Object[] { getId().toString() };
	}

}
