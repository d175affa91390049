package o;

import com.auth0.android.Auth0Exception;

import java.util.Map;

/**
 * Builder class to create the parameters with which the request should be executed
 */
public class AuthRequestBuilder<T, U extends Auth0Exception> {

    /**
     * Every builder call mutates this one wrapped request, so a builder should not be reused for a
     * second request.
     */
    private final AuthRequest<T, U> request;

    public AuthRequestBuilder(AuthRequest<T, U> request) {
        this.request = request;
    }

    /**
     * Adds the parameters for building the authentication request
     *
     * @param parameters of the request
     * @return this builder instance
     */
    public AuthRequestBuilder<T, U> addParameters(Map<String, Object> parameters) {
        request.addParameters(parameters);
        return this;
    }

    /**
     * Adds a parameter for building the authentication request
     *
     * @param name  of the parameter
     * @param value of the parameter
     * @return this builder instance
     */
    public AuthRequestBuilder<T, U> addParameter(String name, Object value) {
        request.addParameter(name, value);
        return this;
    }

    /**
     * Specifies in which database/connection should the Auth request be done.
     *
     * @param connection the name of the connection
     * @return this builder instance
     */
    public AuthRequestBuilder<T, U> setConnection(String connection) {
        // Equivalent to addParameter("connection", connection).
        request.addParameter("connection", connection);
        return this;
    }

    /**
     * Once the builder is correctly built, the request can be started with the callback that will receive the results.
     */
    public void start(AuthCallback<T, U> callback) {
        // Nothing is sent until this is called; the builder adds no checks of its own.
        request.start(callback);
    }
}
