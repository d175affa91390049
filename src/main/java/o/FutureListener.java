/*
 * Callback contract with one method for a failure Throwable and one for a successful value.
 */
package o;

public interface FutureListener<V> {
    void onFailure(Throwable throwable);

    void onSuccess(V value);
}
