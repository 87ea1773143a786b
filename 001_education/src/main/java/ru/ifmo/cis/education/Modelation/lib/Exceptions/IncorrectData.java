/*
 * Load-time data error tagged CORRUPTED_DATA. It records a message, a kind code and whichever of
 * attribute name, value, submodel and detail level went wrong. Each static factory fills only the
 * fields for its kind and leaves the rest null. toString prints the message and then one line for
 * each non-null name, value and submodel; the detail level is not printed there. The four
 * formatting objects fill the four %s slots of the default format in order.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import java.io.PrintWriter;
import java.io.StringWriter;

import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;


public class IncorrectData extends ModelCouldNotBeLoaded
{

private ValueName name;
private ModelName submodel;
private Value  value;
private String detLevelName;
private String message;
private int    dataKind;
public String getDetLevelName()
{return detLevelName;}
public ModelName getSubmodel()
   {return submodel;}
public ValueName getName()
   {return name;}
public Value getValue()
   {return value;}
public String getMessage()
   {return message;}
public int getDataKind()
   {return dataKind;}
public IncorrectData(ValueName name, ModelName submodel,
                     Value value,    String message, String detLevel, int dataKind)
  {
    // Runs the protected constructor first so that the CORRUPTED_DATA id is set before the fields.
    this();
    this.name = name;
    this.submodel = submodel;
    this.value = value;
    this.message = message;
    this.dataKind = dataKind;
    this.detLevelName = detLevel;
  }
/**
 * Sets only the id; used alone, it leaves every field null and dataKind 0.
 */
protected IncorrectData()
{
	super(EventID.CORRUPTED_DATA);
}

public static IncorrectData IncorrectValue(ValueName name, Value value, String message)
{
	return new IncorrectData(name, null,value, message,  null, KIND_VALUE);
}

public static IncorrectData IncorrectSubmodel(ModelName name, String message)
{
	return new IncorrectData(null, name,null, message, null, KIND_SUBMODEL);
}

/**
 * A static factory that shares the class name. It is called as
 * IncorrectData.IncorrectData(message) and gives KIND_UNKNOWN with only a message.
 */
public static IncorrectData IncorrectData(String message)
{
	return new IncorrectData(null, null, null, message, null, KIND_UNKNOWN);
}

public static IncorrectData IncorrectDetalizationLevel(String message, String name) {
    return new IncorrectData(null, null, null, message, name, KIND_DET_LEVEL);
}

public String toString()
  {
	StringWriter sw = new StringWriter();
	PrintWriter pw = new PrintWriter(sw);

	// For IncorrectValue(name, value, "bad"), the output is "bad", then "Attribute: ..." and
	// "Value: ...", each on its own line.
	pw.println(getMessage());
	if (name != null)
	  pw.println("Attribute: " + name.toString());
	if (value != null)
	  pw.println("Value: " + value.toString());
	if (submodel != null)
	  pw.println("Submodel: " + submodel.toString());
    pw.close();
	return sw.toString();
  }
/**
 * Kind codes returned by getDataKind, one for each factory.
 */
public static final int KIND_VALUE = 1;
public static final int KIND_SUBMODEL = 2;
public static final int KIND_UNKNOWN = 3;

public static final int KIND_DET_LEVEL = 4;


  public String getDefaultFormat() {
    return "Problematic values:\n\t ValueName: %s \n\t Value: %s \n\t Submodel: %s \n\t DetalizationLevel: %s \n";
  }
  
  protected Object[] getExFormatingObjects() {
    return new Object[] {name , value, submodel, detLevelName};
  }


}
