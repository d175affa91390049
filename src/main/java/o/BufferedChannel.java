/*
 * Generic interface joining two other interfaces, with a DEFAULT constant that points to a
 * singleton Companion holding a default capacity.
 */
package o;

public interface BufferedChannel<E> extends hasEntryAt$runtime_release<E>, setModCount$runtime_release<E> {
   BufferedChannel.Companion DEFAULT = Companion.INSTANCE;

   public static final class Companion {
      private static final int DEFAULT_CAPACITY;
      static final Companion INSTANCE;

      static {
         // Computed once while the class initializes and stored in a static final field, so every
         // later getter call returns the same number.
         DEFAULT_CAPACITY = getApplied$runtime_release.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, Integer.MAX_VALUE - 1);
         INSTANCE = new Companion();
      }

      private Companion() {
      }

      public final int getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core() {
         return DEFAULT_CAPACITY;
      }
   }
}
