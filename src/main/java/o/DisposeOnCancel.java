/*
 * Handler that disposes its stored handle when invoked with a cause; the Object overload casts its
 * argument, delegates, and returns a fixed constant.
 */
package o;

public final class DisposeOnCancel extends access$find {
   private final updateNode handle;

   public DisposeOnCancel(updateNode handle) {
      this.handle = handle;
   }

   @Override
   public final void invoke(Throwable cause) {
      this.handle.dispose();
   }

   @Override
   public final Object invoke(Object cause) {
      this.invoke((Throwable)cause);
      return updateValue.dismissCampaign;
   }
}
