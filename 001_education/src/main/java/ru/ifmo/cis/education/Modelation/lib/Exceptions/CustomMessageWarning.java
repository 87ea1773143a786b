/*
 * Warning counterpart with the CUSTOM id. Its message is the only argument for the bare "%s"
 * format, through getFormatingObjects.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

public class CustomMessageWarning extends ModelLibWarning {

    private String msg;

    public CustomMessageWarning(String customMsg) {
      super(EventID.CUSTOM);
      this.msg = customMsg;
    }

    public String getDefaultFormat() {
      return "%s";
    }

    protected Object[] getFormatingObjects() {
      return new Object[] {msg};
    }

}
