/*
 * Functional interface for a one-argument consumer whose accept may throw any Throwable.
 */
package o;

@FunctionalInterface
public interface ThrowingConsumer<T> {
  public void accept(T value) throws Throwable;
}
