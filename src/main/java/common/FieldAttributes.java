/*
 * Wraps a reflective Field, passing it to Preconditions.checkNotNull before storing it.
 */
package common;

import java.lang.reflect.Field;

public final class FieldAttributes {
    private final Field field;

    public FieldAttributes(Field field) {
        Preconditions.checkNotNull(field);
        this.field = field;
    }
}
