/*
 * Chains a sign-up request with an authentication request. The connection is set on both, while
 * extra parameters go to one or the other. start runs sign-up first and, only on success, starts
 * authentication with the caller's callback, so the caller receives the authentication result. A
 * sign-up failure goes straight to the caller, and authentication never runs.
 */
package o;

import com.auth0.android.authentication.AuthenticationException;

import java.util.Map;

public class CombinedAuthRequest implements AuthRequest {

    private final ParameterizedRequest<SignUpResult, AuthenticationException> signUpRequest;
    private final AuthRequest authenticationRequest;

    public CombinedAuthRequest(ParameterizedRequest<SignUpResult, AuthenticationException> signUpRequest, AuthRequest authenticationRequest) {
        this.signUpRequest = signUpRequest;
        this.authenticationRequest = authenticationRequest;
    }

    /**
     * These parameters reach only the sign-up request; authentication parameters go through
     * addAuthenticationParameters.
     */
    public CombinedAuthRequest addSignUpParameters(Map<String, Object> signUpExtraParameters) {
        this.signUpRequest.addParameters(signUpExtraParameters);
        return this;
    }

    @Override
    public CombinedAuthRequest addAuthenticationParameters(Map<String, Object> authenticationParameters) {
        this.authenticationRequest.addAuthenticationParameters(authenticationParameters);
        return this;
    }

    @Override
    public CombinedAuthRequest setConnection(String connection) {
        this.signUpRequest.setConnection(connection);
        this.authenticationRequest.setConnection(connection);
        return this;
    }

    @Override
    public void start(final RequestCallback<AuthResult, AuthenticationException> callback) {
        signUpRequest.start(new RequestCallback<SignUpResult, AuthenticationException>() {
            @Override
            public void onSuccess(SignUpResult data) {
                // The sign-up result is not passed on; only authentication reports success.
                authenticationRequest.start(callback);
            }


            @Override
            public void onFailure(AuthenticationException error) {
                callback.onFailure(error);
            }
        });
    }
}
