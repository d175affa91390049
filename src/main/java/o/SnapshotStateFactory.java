/*
 * Creates Compose snapshot mutable states backed by ParcelableSnapshotMutableState with the
 * caller's mutation policy, and holds a UI dispatcher that is computed lazily.
 */
package o;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

public final class SnapshotStateFactory
{
  /**
   * The provider is not invoked when the class loads; the dispatcher is chosen on first access
   * through the lazy value.
   */
  private static final LazyValue dispatcher = LazyFactory.lazy((ValueProvider) UiDispatcherProvider.INSTANCE);
  
  public static final <T> MutableSnapshotState<T> createSnapshotMutableState(T value, MutationPolicy<T> policy)
  {
    // A null policy is rejected before any state is built.
    NullChecks.checkNotNullParameter(policy, "policy");
    return (MutableSnapshotState) new ParcelableSnapshotMutableState(value, policy);
  }
}
