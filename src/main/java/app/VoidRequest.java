/*
 * An HTTP request whose success carries no body value: it sends the configured method with the
 * body from buildBody and posts either null on success or the error parsed from an unsuccessful
 * response.
 */
package app;

import com.auth0.android.Auth0Exception;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class VoidRequest<U extends Auth0Exception>
extends BaseRequest<Void, U>
implements Callback {
    private final String httpMethod;

    public VoidRequest(HttpUrl httpUrl, OkHttpClient okHttpClient, Gson gson, String httpMethod, ErrorBuilder<U> errorBuilder) {
        // The Void adapter is handed to the base class, since success posts null without reading a
        // response value.
        super(httpUrl, okHttpClient, gson, gson.getAdapter(Void.class), errorBuilder);
        this.httpMethod = httpMethod;
    }

    /**
     * Any status outside 200 to 299 goes to parseUnsuccessfulResponse and is posted as a failure.
     */
    @Override
    public final void onResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            this.postOnFailure(this.parseUnsuccessfulResponse(response));
            return;
        }
        this.postOnSuccess(null);
    }

    @Override
    protected final Request doBuildRequest() {
        RequestBody requestBody = this.buildBody();
        return this.newBuilder().method(this.httpMethod, requestBody).build();
    }
}
