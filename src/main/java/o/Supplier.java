/*
 * Generic single-method source of a value of type T.
 */
package o;

public interface Supplier<T> {
    T get();
}
