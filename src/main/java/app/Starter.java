package app;

import com.auth0.android.Auth0Exception;

public interface Starter<T, U extends Auth0Exception> {
    void start(ResultCallback<T, U> callback);
}
