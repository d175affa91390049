/*
 * Single-method callback that receives each new value of type T.
 */
package o;

public interface Observer<T> {
    void onChanged(T value);
}
