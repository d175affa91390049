/*
 * Single-method callback that receives a result of type T.
 */
package o;

public interface ActivityResultCallback<T> {
    void onActivityResult(T t);
}
