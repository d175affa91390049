/*
 * Keeps the logged-in user's session: the token, account, role list and SDK URLs filled in by
 * applyLoginResponse, plus flags and ids set from outside. saveToken stores the whole login
 * response in secure storage under POWER_MODE_TOKEN, loadToken reads it back and clearStoredToken
 * deletes it. Roles decide editing and publishing rights, and an empty role list grants both.
 */
package abbi.io.abbisdk;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSession {

    public enum UserRole {
        ADMIN("admin"),
        PUBLISHER("publisher"),
        CONTENT_EDITOR("contentEditor"),
        UNKNOWN("unknown");

        UserRole(String lowerCase) {

        }
    }
    public String token;
    public String accountId;
    public String appUrl;
    public String captureUrl;
    public String integrationUrl;
    public String appId;
    public String userName;
    public String sessionId;
    public String mfaUrl;
    public boolean ready;
    /**
     * Empty until a login response carries a role array; canEditContent and canPublish treat an
     * empty list as unrestricted.
     */
    public ArrayList<UserRole> roles;

    public UserSession() {
        ready = false;
        roles = new ArrayList<>();
    }

    /**
     * Maps each role string to a UserRole, with unrecognised strings becoming UNKNOWN. A
     * non-string entry throws and is caught, returning the roles parsed before it; null input
     * gives an empty list.
     */
    public final ArrayList<UserRole> parseRoles(JSONArray rawRoles) {
        ArrayList<UserRole> roles = new ArrayList<>();
        if (rawRoles != null) {
            try {
                for (int i = 0; i < rawRoles.length(); i++) {
                    String lowerCaseRole = (String) rawRoles.get(i);
                    switch (lowerCaseRole) {
                        case "admin":
                            roles.add(UserRole.ADMIN);
                            break;
                        case "publisher":
                            roles.add(UserRole.PUBLISHER);
                            break;
                        case "contentEditor":
                            roles.add(UserRole.CONTENT_EDITOR);
                            break;
                        default:
                            roles.add(UserRole.UNKNOWN);
                            break;
                    }
                }
            } catch (Exception e) {
                Logger2.error("failed to parse role " + e.getMessage());
            }
        }
        return roles;
    }

    public void clearStoredToken() {
        try {
            SecureStorage.getInstance().deleteSecuredString("POWER_MODE_TOKEN");
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void applyLoginResponse(JSONObject response) {
        try {
            token = response.optString("token");
            // The token goes to ApiClient before the user object is read. A response without a
            // user object therefore still sets the token, but getJSONObject throws, so roles, URLs
            // and saveToken are skipped.
            ApiClient.setAuthToken(token);
            accountId = response.getJSONObject("user").optString("account_id");

            JSONObject user = response.getJSONObject("user");

            if (user != null) {
                JSONArray roles = user.optJSONArray("role");
                // Roles are replaced only when the array is present; otherwise the earlier roles
                // stay.
                if (roles != null) {
                    this.roles = parseRoles(roles);
                }

                JSONObject sdk = user.optJSONObject("sdk");
                if (sdk != null) {
                    captureUrl = sdk.optString("capture_url");
                    appId = sdk.optString("app_id");
                    // When absent, capture_url and app_id default to empty text, while app_url and
                    // integration_url default to null; getIntegrationUrl turns that null into
                    // empty text.
                    appUrl = sdk.optString("app_url", null);
                    integrationUrl = sdk.optString("integration_url", null);
                }
            }
            response.optLong("login_time");
            // The full response is saved, not just the token.
            saveToken(response);

        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void saveToken(JSONObject jsonObject) {
        try {
            String accountToken = jsonObject.toString();
            if (!TextUtils.isEmpty(accountToken)) {
                SecureStorage.getInstance().storeSecuredString("POWER_MODE_TOKEN", accountToken);
            }
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getCaptureUrl() {
        return captureUrl;
    }

    public String getIntegrationUrl() {
        return integrationUrl == null ? "" : integrationUrl;
    }

    public String getUserName() {
        return userName;
    }

    public JSONObject loadToken() {
        try {
            return SecureStorage.getInstance().loadSecuredJsonFromStore("POWER_MODE_TOKEN");
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
        return null;
    }

    public void setMfaUrl(String mfaUrl) {
        this.mfaUrl = mfaUrl;
    }

    public String getMfaUrl() {
        return mfaUrl;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        // Falls back lazily to the encoded credentials from SdkSettings when no session id was
        // set.
        if (sessionId == null) {
            sessionId = SdkSettings.getEncodedCredentials();
        }
        return sessionId;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Any non-empty list without CONTENT_EDITOR, such as [admin], gives false.
     */
    public boolean canEditContent() {
        return roles.size() == 0 || roles.contains(UserRole.CONTENT_EDITOR);
    }

    /**
     * Publishing needs both CONTENT_EDITOR and PUBLISHER: roles [publisher] alone give false,
     * while [contentEditor, publisher] give true.
     */
    public boolean canPublish() {
        return roles.size() == 0 || (roles.contains(UserRole.CONTENT_EDITOR) && roles.contains(UserRole.PUBLISHER));
    }
}
