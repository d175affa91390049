package o;

/**
 * A callback that receives each changed value of type T.
 */
public interface themifyContext<T> {
    void onChanged(T value);
}
