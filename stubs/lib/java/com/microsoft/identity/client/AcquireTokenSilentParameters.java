// Stand-in for the Microsoft Authentication Library (MSAL) client, for local runs and tests only:
// no browser; it signs in the user that the setting corelink.signin.user names (a system property),
// getting that user's tokens from the backend stand-in (system property corelink.server).
package com.microsoft.identity.client;

import java.util.List;

public class AcquireTokenSilentParameters {

    final IAccount account;
    final String authority;
    final List<String> scopes;
    final SilentAuthenticationCallback callback;

    AcquireTokenSilentParameters(Builder builder) {
        account = builder.account;
        authority = builder.authority;
        scopes = builder.scopes;
        callback = builder.callback;
    }

    public static class Builder {
        private IAccount account;
        private String authority;
        private List<String> scopes;
        private SilentAuthenticationCallback callback;

        public Builder forAccount(IAccount account) {
            this.account = account;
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

        public Builder withCallback(SilentAuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenSilentParameters build() {
            return new AcquireTokenSilentParameters(this);
        }
    }
}
