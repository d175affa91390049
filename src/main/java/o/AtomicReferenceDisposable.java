/*
 * Holds a non-null value in an atomic reference. Disposing swaps it to null and passes the old
 * value to onDisposed, so cleanup runs at most once.
 */
package o;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

abstract class AtomicReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

  private static final long serialVersionUID = 6537757548749041217L;

  AtomicReferenceDisposable(T value) {
    super(Objects.requireNonNull(value, "value is null"));
  }

  @Override
  public final void dispose() {
    if (get() != null) {
      // The null check skips work once disposed; getAndSet hands the value to exactly one caller
      // when several dispose at the same time.
      T o = getAndSet(null);
      if (o != null) {
        onDisposed(o);
      }
    }
  }

  public final boolean isDisposed() {
    return get() == null;
  }

  protected abstract void onDisposed(T value);
}
