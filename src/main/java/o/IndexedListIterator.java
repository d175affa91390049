/*
 * Read-only list iterator over positions 0 to size-1, where a subclass supplies the element at
 * each index through get. The cursor sits between elements: next reads at the cursor and then
 * advances, while previous steps back and then reads.
 */
package o;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.NoSuchElementException;

abstract class IndexedListIterator<E>
  extends UnmodifiableListIterator<E>
{
  private final int size;
  private int index;
  
  protected IndexedListIterator(int size, int index)
  {
    // The start index may equal size, which places the cursor after the last element; an index
    // outside 0..size makes Guava throw.
    Preconditions.checkPositionIndex(index, size);
    this.size = size;
    this.index = index;
  }
  
  @Override
  public final boolean hasNext()
  {
    return index < size;
  }
  
  @Override
  public final E next()
  {
    if (hasNext()) {
      // With size 3 and index 2, this returns get(2) and leaves index at 3, so hasNext becomes
      // false.
      return get(index++);
    }
    throw new NoSuchElementException();
  }
  
  @Override
  public final int nextIndex()
  {
    return index;
  }
  
  @Override
  public final boolean hasPrevious()
  {
    return index > 0;
  }
  
  @Override
  public final E previous()
  {
    if (hasPrevious()) {
      return get(--index);
    }
    throw new NoSuchElementException();
  }
  
  @Override
  public final int previousIndex()
  {
    // At the start this gives -1, as the ListIterator contract requires.
    return index - 1;
  }
  
  protected abstract E get(int index);
}
