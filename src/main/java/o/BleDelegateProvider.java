package o;

public final class BleDelegateProvider implements InstanceProvider<BleDelegate> {
   private DelegateModule surface;

   public final BleDelegate get() {
      return provideDelegate(this.surface);
   }

   /**
    * Static so the delegate can be built from a module without a provider instance.
    */
   public static BleDelegate provideDelegate(DelegateModule surface) {
      return ProvidesChecks.checkNotNullFromProvides(surface.provideDelegate());
   }
}
