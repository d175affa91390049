/*
 * Wraps a non-null array in an iterator built by await.
 */
package o;

import java.util.Iterator;

public final class ArrayIterators {
    public static final <T> Iterator<T> iterator(T[] array) {
        getStartIndex.checkNotNullParameter(array, "array");
        return (Iterator) new await<>(array);
    }
}
