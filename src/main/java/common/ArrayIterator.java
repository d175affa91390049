/*
 * Iterates over an array from front to back as a read-only iterator. hasNext compares the cursor
 * with the array length, next returns the current slot and then advances, and remove always
 * throws.
 */
package common;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.Intrinsics;

final class ArrayIterator<T>
  implements java.util.Iterator<T>, KMappedMarker {
  private int index;
  private final T[] array;
  
  public ArrayIterator(T[] array)
  {
      Intrinsics.checkNotNullParameter(array, "array");
      this.array = array;
  }
  
  public final boolean hasNext()
  {
      boolean hasMore;
      if (index < array.length) {
          hasMore = true;
      } else {
          hasMore = false;
      }
      return hasMore;
  }
  
  public final T next()
  {
      try
      {
        int i = index;
        index = (i + 1);
        return array[i];
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
          // Undoes the advance so that a failed call leaves the cursor at the end. For example,
          // with length 3 the cursor stays at 3.
          index -= 1;
          throw new java.util.NoSuchElementException(e.getMessage());
      }
  }
  
  public final void remove()
  {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
