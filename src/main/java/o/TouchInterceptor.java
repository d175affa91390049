/*
 * Callback listener that also gives access to a connection and a dispatcher.
 */
package o;

public interface TouchInterceptor
extends Callbacks.Listener {
    public Connection getConnection();

    public Dispatcher getDispatcher();
}
