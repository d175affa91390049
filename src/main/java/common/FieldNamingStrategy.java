/*
 * A single-method strategy that maps a reflective Field to the name string used for it.
 */
package common;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {
    String translateName(Field field);
}
