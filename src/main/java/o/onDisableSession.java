package o;

public interface onDisableSession {
   /**
    * Single no-argument callback; it carries no result or error.
    */
   void onComplete();
}
