/*
 * Singleton provider that chooses a UI dispatcher on demand: the main dispatcher when the platform
 * returns a main Looper, and an empty fallback otherwise.
 */
package o;

import android.os.Looper;

final class UiDispatcherProvider
  extends FunctionBase<UiDispatcher>
  implements ValueProvider<UiDispatcher>
{
  public static final UiDispatcherProvider INSTANCE = new UiDispatcherProvider();
  
  @Override
  public final UiDispatcher invoke()
  {
   // The check runs each time invoke is called, so the result reflects whether the main Looper is
   // available at that moment.
   return (Looper.getMainLooper() != null) ?  (UiDispatcher) MainUiDispatcher.INSTANCE :  (UiDispatcher) EmptyUiDispatcher.INSTANCE;
  }
  
  UiDispatcherProvider()
  {
    super(0);
  }
}
