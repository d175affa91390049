// Stand-in for the Microsoft Authentication Library (MSAL) client, for local runs and tests only:
// no browser; it signs in the user that the setting corelink.signin.user names (a system property),
// getting that user's tokens from the backend stand-in (system property corelink.server).
package com.microsoft.identity.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Signs users in without a browser: the interactive sign-in takes the user that the setting
 * names (else the login hint) and gets its tokens from the backend stand-in; the silent one trades
 * the stored refresh token for new tokens. Signed-in accounts are kept in the app's shared
 * preferences. Callbacks arrive on the main thread, as with the library.
 */
public class PublicClientApplication implements IMultipleAccountPublicClientApplication {

    public static final String USER_SETTING = "corelink.signin.user";
    public static final String SERVER_SETTING = "corelink.server";
    private static final String STORE = "msal_standin_accounts";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PublicClientApplication(Context context) {
        this.context = context;
    }

    /**
     * The configuration file must exist, as with the library; its content is not needed here.
     */
    public static IMultipleAccountPublicClientApplication createMultipleAccountPublicClientApplication(
            Context context, int configFileResourceId) throws InterruptedException, MsalException {
        try (InputStream config = context.getResources().openRawResource(configFileResourceId)) {
            config.read();
        } catch (IOException e) {
            throw new MsalException("invalid_configuration", "Configuration file can't be read");
        }
        return new PublicClientApplication(context.getApplicationContext());
    }

    @Override
    public List<IAccount> getAccounts() {
        List<IAccount> accounts = new ArrayList<>();
        for (Object stored : store().getAll().values()) {
            try {
                accounts.add(new Account(new JSONObject((String) stored)));
            } catch (JSONException e) {
                // An unreadable entry is no account.
            }
        }
        return accounts;
    }

    @Override
    public void acquireToken(final AcquireTokenParameters parameters) {
        String named = System.getProperty(USER_SETTING);
        final String user = named != null && !named.isEmpty() ? named : parameters.loginHint;
        if (user == null || user.isEmpty()) {
            // Nobody to sign in: as if the user closed the sign-in page.
            mainHandler.post(parameters.callback::onCancel);
            return;
        }
        new Thread(() -> {
            try {
                JSONObject tokens = request("GET", "/stub/token?user=" + URLEncoder.encode(user, "UTF-8"), null);
                Result result = keep(tokens);
                mainHandler.post(() -> parameters.callback.onSuccess(result));
            } catch (MsalException e) {
                mainHandler.post(() -> parameters.callback.onError(e));
            } catch (IOException e) {
                MsalException error = new MsalServiceException("network_error", e.toString());
                mainHandler.post(() -> parameters.callback.onError(error));
            }
        }, "msal-standin").start();
    }

    @Override
    public void acquireTokenSilentAsync(final AcquireTokenSilentParameters parameters) {
        String stored = parameters.account == null ? null : store().getString(parameters.account.getId(), null);
        if (stored == null) {
            MsalException error = new MsalUiRequiredException("no_account_found", "The account is not signed in");
            mainHandler.post(() -> parameters.callback.onError(error));
            return;
        }
        new Thread(() -> {
            try {
                String refreshToken = new JSONObject(stored).getString("refresh_token");
                JSONObject tokens = request("POST", "/refresh_token", refreshToken);
                Result result = keep(tokens);
                mainHandler.post(() -> parameters.callback.onSuccess(result));
            } catch (MsalException e) {
                mainHandler.post(() -> parameters.callback.onError(e));
            } catch (IOException | JSONException e) {
                MsalException error = new MsalServiceException("network_error", e.toString());
                mainHandler.post(() -> parameters.callback.onError(error));
            }
        }, "msal-standin").start();
    }

    @Override
    public void removeAccount(IAccount account, RemoveAccountCallback callback) {
        store().edit().remove(account.getId()).commit();
        mainHandler.post(callback::onRemoved);
    }

    private SharedPreferences store() {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /**
     * Stores the tokens under the account they name and returns them as a sign-in result.
     */
    private Result keep(JSONObject tokens) throws MsalException {
        try {
            Account account = new Account(tokens);
            store().edit().putString(account.getId(), tokens.toString()).commit();
            return new Result(tokens.getString("access_token"), account);
        } catch (JSONException e) {
            throw new MsalServiceException("invalid_response", "Token response without tokens");
        }
    }

    /**
     * A 401 answer means the grant no longer works (sign in again); other errors are service errors.
     */
    private static JSONObject request(String method, String path, String refreshToken) throws IOException, MsalException {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            throw new MsalServiceException("unknown_authority", "No sign-in server set (" + SERVER_SETTING + ")");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + path).openConnection();
        try {
            connection.setRequestMethod(method);
            if (refreshToken != null) {
                connection.setRequestProperty("refresh_token", refreshToken);
                connection.setDoOutput(true);
                connection.getOutputStream().close();
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (status == 401) {
                throw new MsalUiRequiredException("invalid_grant", body);
            }
            if (status >= 400) {
                throw new MsalServiceException("http_" + status, body);
            }
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new MsalServiceException("invalid_response", e.toString());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static final class Account implements IAccount {
        private final String idToken;
        private final Map<String, Object> claims = new HashMap<>();

        Account(JSONObject tokens) throws JSONException {
            idToken = tokens.getString("id_token");
            String[] parts = idToken.split("\\.");
            if (parts.length > 1) {
                JSONObject payload = new JSONObject(new String(
                        Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8));
                for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    claims.put(key, payload.get(key));
                }
            }
        }

        @Override
        public String getId() {
            // Takes the sub claim, where the library gives the account's object id (oid claim); an
            // id token without sub gives the string "null".
            return String.valueOf(claims.get("sub"));
        }

        @Override
        public String getUsername() {
            // Takes the email claim, where the library gives the preferred_username claim.
            Object name = claims.get("email");
            return name == null ? null : name.toString();
        }

        @Override
        public String getIdToken() {
            return idToken;
        }

        @Override
        public Map<String, ?> getClaims() {
            return claims;
        }
    }

    private static final class Result implements IAuthenticationResult {
        private final String accessToken;
        private final IAccount account;

        Result(String accessToken, IAccount account) {
            this.accessToken = accessToken;
            this.account = account;
        }

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
