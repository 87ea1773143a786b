/*
 * A StringValue subtype that adds no behaviour, so its values can be told apart by type.
 */
package ru.ifmo.cis.education.Modelation.lib.ValueRepository;

import ru.ifmo.cis.education.Modelation.portable.StringValue;

public class IdValue extends StringValue {
    public IdValue(String s) {
        super(s);
    }

}
