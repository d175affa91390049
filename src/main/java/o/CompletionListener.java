/*
 * Callback interface whose single method, onComplete, takes no arguments and returns nothing.
 */
package o;

public interface CompletionListener {
  public void onComplete();
}
