package o;

import androidx.compose.runtime.SnapshotMutationPolicy;

/**
 * A mutation policy that treats two values as equivalent only when they are the same reference.
 */
final class ReferentialEqualityPolicy implements SnapshotMutationPolicy<Object> {

  public static final ReferentialEqualityPolicy INSTANCE = new ReferentialEqualityPolicy();

  /**
   * Private, so callers use INSTANCE.
   */
  private ReferentialEqualityPolicy() {
  }

  @Override
  public final Object merge(Object previous, Object current, Object applied) {
    return SnapshotMutationPolicy.DefaultImpls.merge(this, previous, current, applied);
  }

  @Override
  public final boolean equivalent(Object a, Object b) {
    // Identity only: equals is never called, so two distinct but equal objects count as different.
    return a == b;
  }

  @Override
  public final String toString() {
    return "ReferentialEqualityPolicy";
  }
}
