/*
 * Read-only holder of two reflected Field references, a case field and a value field.
 */
package o;

import java.lang.reflect.Field;

final class FieldPair {
    private Field caseField;
    private Field valueField;

    public final Field getCaseField() {
        return caseField;
    }

    public final Field getValueField() {
        return valueField;
    }
}
