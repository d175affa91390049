/*
 * Injects into a target; the nested factory builds an injector for each target.
 */
package o;

public interface Injector<T> {
  void inject(T target);

  interface Factory<T> {
    Injector<T> create(T target);
  }
}
