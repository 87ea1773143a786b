/*
 * Gives library events and exceptions identifiers as shared static instances instead of raw
 * strings. Each instance wraps a fixed text key, and toString returns that key. Code elsewhere
 * picks an id by referring to one of these fields, such as CORRUPTED_DATA or CHECK_FAILED. It
 * passes that id to a ModelLibException or ModelLibWarning constructor.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;


public class EventID
{

public static EventID UNKNOWN_ERROR = new EventID("UnknownError");

public static EventID NO_CALCULABLE_ATTRIBUTE = new EventID("NoCalculableAttribute");
public static EventID NO_CHANBEABLE_ATTRIBUTE = new EventID("NoChangeableAttribute");

public static EventID IMPOSSIBLE_CALCULATION = new EventID("CalculationIsImpossible");

public static EventID UNKNOWN_ATTRIBUTE = new EventID("UnknownAttribute");

public static EventID SAX_ERROR = new EventID("SaxError");
public static EventID CORRUPTED_DATA = new EventID("CorruptedData");

public static EventID INCORRECT_MODEL_NAME = new EventID("IncorrectModelName");
public static EventID INCORRECT_VERSION = new EventID("IncorrectVersion");
public static EventID INCORRECT_CLASS = new EventID("IncorrectProducerClass");
public static EventID MODEL_COULD_NOT_BE_LOADED = new EventID("CouldNotLoadModel");
public static EventID MANDATORY_ELEMENT_IS_ABSENT = new EventID("MandatoryParameterIsAbsent");
public static EventID UNKNOWN_SUBMODEL = new EventID("UnknownSubmodel");
public static EventID UNKNOWN_DETALIZATION_LEVEL = new EventID("UnknownDetalizationLevel");

public static EventID LIMIT_OF_THE_OPENED_SESSIONS = new EventID("LimitOfTheOpenedSessionExceed");
public static EventID INVALID_TYPE = new EventID("InvalidType");
public static EventID SESSION_IS_CLOSED = new EventID("SessionIsClosed");
public static EventID SESSION_IS_CLOSED_FROM_NON_PARENT_THREAD =
new EventID("SessionIsClosedFromNonParentThread");

public static EventID CHECK_FAILED = new EventID("CheckFailed");

public static EventID DEBUG = new EventID("Debug");

public static EventID CUSTOM = new EventID("Custom");

public static EventID JAVA_EXCEPTION = new EventID("JavaException");

/**
 * Protected, so new ids can come only from this package or from subclasses.
 */
protected EventID(String id)
  {
	this.id = id;
  }
/**
 * Gives the text key passed at construction, such as "CheckFailed".
 */
public String toString()
  {return id;}
private String id;
}
