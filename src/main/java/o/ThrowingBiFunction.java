/*
 * Functional interface for a two-argument function whose apply may throw any Throwable, checked
 * ones included.
 */
package o;

@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {
  public R apply(T1 first, T2 second) throws Throwable;
}
