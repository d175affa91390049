/*
 * Dagger factory that asks the ServiceProvider module for a BleDelegate on every get call.
 */
package o;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BleDelegateProvider implements Factory<BleDelegate> {
   private ServiceProvider module;

   public BleDelegateProvider(ServiceProvider module) {
      this.module = module;
   }

   public final BleDelegate get() {
      return provideDelegate(this.module);
   }

   public static BleDelegate provideDelegate(ServiceProvider module) {
      // checkNotNullFromProvides throws if the module returns null, so an injected delegate is
      // never null.
      return Preconditions.checkNotNullFromProvides(module.provideDelegate());
   }
}
