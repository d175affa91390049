/*
 * A static error callback that ignores its listener and throwable entirely.
 */
package o;

public final
class AfAeTriggerErrorDefaults {

    public static
    void $default$onError(Callbacks.ErrorListener listener,
                                                   Throwable throwable) {
    }

}
