package o;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BleDelegateProvider implements Factory<BleDelegate> {
   private ServiceProvider surface;

   public final BleDelegate get() {
      return provideDelegate(this.surface);
   }

   /**
    * Static so the delegate can be built from a module without a provider instance.
    */
   public static BleDelegate provideDelegate(ServiceProvider surface) {
      return Preconditions.checkNotNullFromProvides(surface.provideDelegate());
   }
}
