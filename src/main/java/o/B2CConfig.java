/*
 * Builds the sign-in authority for a user flow by appending a policy name and a trailing slash to
 * one fixed base. It also supplies the single scope that token requests ask for.
 */
package o;

import java.util.Arrays;
import java.util.List;

/**
 * The sign-in service's authorities (one per user flow) and the scopes the app asks for.
 */
public final class B2CConfig {

    private static final String AUTHORITY_BASE = "https://login.b2c.invalid/tfp/tenant.invalid/";

    private static final List<String> SCOPES = Arrays.asList("https://tenant.invalid/api/user_impersonation");

    private B2CConfig() {
    }

    public static String getAuthorityFromPolicyName(String policyName) {
        // With SIGN_IN_POLICY's value, the result is the base followed by "B2C_1A_SIGNIN/".
        return AUTHORITY_BASE + policyName + "/";
    }

    public static List<String> getScopes() {
        return SCOPES;
    }

    public enum Policy {
        SIGN_IN_POLICY("B2C_1A_SIGNIN"),
        PROFILE_CREATE_POLICY("B2C_1A_SIGNUP");

        private final String value;

        Policy(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
