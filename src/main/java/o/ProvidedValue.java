package o;

/**
 * A value provided for a [common.LocalKey].
 */
public final class ProvidedValue<T> {
  /**
   * All fields are final, so an instance never changes after construction.
   */
  private final LocalKey<T> compositionLocal;

  private final T value;

  private final boolean canOverride;

  public ProvidedValue(LocalKey<T> compositionLocal, T value,
      boolean canOverride) {
    // Only compositionLocal is checked, so value may be null.
    RuntimeChecks.checkNotNullParameter(compositionLocal, "compositionLocal");

    this.compositionLocal = compositionLocal;
    this.value = value;
    this.canOverride = canOverride;
  }

  /**
   * The [common.LocalKey] whose value is provided.
   */
  public final LocalKey<T> getCompositionLocal() {
    return compositionLocal;
  }

  /**
   * The value to provide.
   */
  public final T getValue() {
    return value;
  }

  public final boolean getCanOverride() {
    return canOverride;
  }
}
