/*
 * Adapts a Restarter to the ThrowingFunction interface. apply ignores its argument and returns the
 * ReactiveSource from restarting with the stored Context.
 */
package o;

import android.content.Context;

public final class ContextRestarter
  implements ThrowingFunction
{
  public final Restarter restarter;
  public final Context context;
  
  public ContextRestarter(Restarter restarter, Context context)
  {
    this.restarter = restarter;
    this.context = context;
  }
  
  @Override
  public final ReactiveSource apply(Object paramObject)
    throws Exception
  {
    return restarter.restart(context);
  }
}
