package o;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;

import java.util.Iterator;

/**
 * An abstract class of a generic iterable wrapper type.
 *
 * <p>The {@link #iterator()} method is left for subclasses to implement, or is delegated to a
 * wrapped {@link Iterable}. The wrapper uses the {@link Iterables} methods to iterate over
 * the wrapped {@link Iterable}.
 */
public abstract class IterableWrapper<E> implements Iterable<E> {

  private final Optional<Iterable<E>> optionalIterable;

  /**
   * Constructor for subclasses that implement {@link #iterator()} directly. A subclass using this
   * constructor must properly implement a {@link #iterator()}.
   */
  protected IterableWrapper() {
    this.optionalIterable = Optional.absent();
  }

  /*
   * Constructor which takes in an iterable to use as the basis for all functions.
   *
   * <p>A subclass using this constructor is not intended to override {@link #iterator()}.
   */
  IterableWrapper(Iterable<E> iterable) {
    // Careful not to store self references.
    Preconditions.checkNotNull(iterable);
    // A wrapper given itself stores nothing. Later calls then fall back to its own iterator()
    // instead of going through a self reference.
    this.optionalIterable = Optional.fromNullable(this == iterable ? null : iterable);
  }

  public static <E> IterableWrapper<E> from(Iterable<E> iterable) {
    // An existing wrapper is returned as is rather than nested inside another layer.
    if (iterable instanceof IterableWrapper) {
      return (IterableWrapper<E>) iterable;
    }

    return new IterableWrapper<E>(iterable) {
      @Override
      public final Iterator<E> iterator() {
        return iterable.iterator();
      }
    };
  }

  @Override
  public String toString() {
    // This uses the wrapped iterable when one is stored, and otherwise this instance's own
    // iterator().
    return Iterables.toString(optionalIterable.or(this));
  }

  public final Optional<E> firstMatch(Predicate<? super E> callback) {
    return Iterables.tryFind(optionalIterable.or(this), callback);
  }
}
