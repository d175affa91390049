/*
 * Immutable holder pairing a CompositionLocal with a value and a canOverride flag, all fixed at
 * construction and read back through getters.
 */
package o;

import androidx.compose.runtime.CompositionLocal;

import kotlin.jvm.internal.Intrinsics;

/**
 * A value provided for a [CompositionLocal].
 */
public final class ProvidedValue<T> {
  private final CompositionLocal<T> compositionLocal;

  private final T value;

  private final boolean canOverride;

  public ProvidedValue(CompositionLocal<T> compositionLocal, T value,
      boolean canOverride) {
    // A null compositionLocal fails here with an exception before any field is set; value itself
    // may be null.
    Intrinsics.checkNotNullParameter(compositionLocal, "compositionLocal");

    this.compositionLocal = compositionLocal;
    this.value = value;
    this.canOverride = canOverride;
  }

  /**
   * The [CompositionLocal] whose value is provided.
   */
  public final CompositionLocal<T> getCompositionLocal() {
    return compositionLocal;
  }

  /**
   * The value to provide.
   */
  public final T getValue() {
    return value;
  }

  /**
   * Returns the flag passed to the constructor, unchanged.
   */
  public final boolean getCanOverride() {
    return canOverride;
  }
}
