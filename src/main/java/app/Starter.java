/*
 * Single-method contract that starts work reporting to a Callback typed by result and
 * Auth0Exception subtype.
 */
package app;

import com.auth0.android.Auth0Exception;
import com.auth0.android.callback.Callback;

public interface Starter<T, U extends Auth0Exception> {
    void start(Callback<T, U> callback);
}
