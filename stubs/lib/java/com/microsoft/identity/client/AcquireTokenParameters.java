// Stand-in for the Microsoft Authentication Library (MSAL) client, for local runs and tests only:
// no browser; it signs in the user that the setting corelink.signin.user names (a system property),
// getting that user's tokens from the backend stand-in (system property corelink.server).
package com.microsoft.identity.client;

import android.app.Activity;
import android.util.Pair;

import java.util.List;

public class AcquireTokenParameters {

    final Activity activity;
    final String authority;
    final List<String> scopes;
    final Prompt prompt;
    final List<Pair<String, String>> extraQueryParameters;
    final String loginHint;
    final AuthenticationCallback callback;

    /**
     * The values sit in package-private fields with no getters, whereas MSAL's token parameters
     * expose them through public getters such as getScopes and getAuthority.
     */
    AcquireTokenParameters(Builder builder) {
        activity = builder.activity;
        authority = builder.authority;
        scopes = builder.scopes;
        prompt = builder.prompt;
        extraQueryParameters = builder.extraQueryParameters;
        loginHint = builder.loginHint;
        callback = builder.callback;
    }

    public static class Builder {
        private Activity activity;
        private String authority;
        private List<String> scopes;
        private Prompt prompt;
        private List<Pair<String, String>> extraQueryParameters;
        private String loginHint;
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder fromAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder withPrompt(Prompt prompt) {
            this.prompt = prompt;
            return this;
        }

        public Builder withAuthorizationQueryStringParameters(List<Pair<String, String>> parameters) {
            this.extraQueryParameters = parameters;
            return this;
        }

        public Builder withLoginHint(String loginHint) {
            this.loginHint = loginHint;
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
