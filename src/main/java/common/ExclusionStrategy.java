/*
 * A pair of callbacks that decide whether a given field, or a whole class, is skipped.
 */
package common;

public interface ExclusionStrategy {
    boolean shouldSkipField(FieldAttributes fieldAttributes);
    boolean shouldSkipClass(Class<?> clazz);
}
