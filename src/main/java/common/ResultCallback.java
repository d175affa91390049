/*
 * Hands one result of type T back to whoever asked for it.
 */
package common;

public interface ResultCallback<T> {

    void onResult(T result);
}
