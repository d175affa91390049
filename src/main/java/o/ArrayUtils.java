/*
 * Static helpers: a null check whose exception names the index, and creation of an empty array of
 * any size typed like a given array.
 */
package o;

import java.lang.reflect.Array;

public final class ArrayUtils {
    static Object checkNotNullAt(Object object, int index) {
        if (object == null) {
            throw new NullPointerException("at index " + index);
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] newArray(T[] jArray, int newSize) {
        // The runtime component type is used, so for a String[] held as Object[] the result is
        // still a String[].
        Class<?> type = jArray.getClass().getComponentType();
        return (T[]) Array.newInstance(type, newSize);
    }
}
