/*
 * Stand-in for the app's backend, for local runs and tests only: sign-in, tokens and session checks
 * (/stub/token for the sign-in stand-in, /b2c_login, the legacy native login, the password-help
 * family, the key fetch, check_ucid, minimum version, migration status, T&C acceptance).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.BackendServer.HttpError;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.Resp;
import stubs.backend.BackendServer.Router;

import static stubs.backend.State.arr;
import static stubs.backend.State.b;
import static stubs.backend.State.d;
import static stubs.backend.State.obj;
import static stubs.backend.State.s;

final class AuthApi {

    private AuthApi() {
    }

    static void register(Router r, State st) {
        r.add("*", "/stub/token", q -> mintFor(st, q));
        r.add("POST", "/stub/revoke", q -> revoke(st, q));
        r.add("POST", "/stub/remove_user", q -> removeUser(st, q));
        r.add("POST", "/stub/approve", q -> approve(st, q));
        r.add("GET", "/stub/outbox", q -> outbox(st, q));

        r.add("POST", "/b2c_login", q -> b2cLogin(st, q));
        r.add("POST", "/login", q -> nativeLogin(st, q));
        r.add("POST", "/sso_cookie_fetch", q -> ssoCookieFetch(st, q));
        r.add("POST", "/refresh_token", q -> refreshToken(st, q));
        r.add("GET", "/check_status", q -> checkStatus(st, q));
        r.add("POST", "/update_password", q -> updatePassword(st, q));
        r.add("POST", "/forgot_username", q -> forgotUsername(st, q));
        r.add("POST", "/forgot_password", q -> forgotPassword(st, q));
        r.add("POST", "/change_password", q -> changePassword(st, q));
        r.add("POST", "/vip_challenge", q -> vipChallenge(st, q));

        r.add("GET", "/key", q -> key(st, q));
        r.add("GET", "/check_ucid", q -> checkUcid(q));
        r.add("GET", "/minimum", q -> minimum(st));
        r.add("GET", "/migration_status", q -> migrationStatus(st, q));
        r.add("POST", "/accept_tcs", q -> acceptTcs(st, q));
    }

    // ----- tokens ------------------------------------------------------------------------------------

    /**
     * GET|POST /stub/token?user=<cwsid|id|email>[&ttl=<seconds>]: the sign-in stand-in's way to get a
     * named user's tokens. An unknown name gets tokens too (a first sign-in; /b2c_login then creates the user).
     */
    static Object mintFor(State st, Req q) {
        String name = q.q("user") != null ? q.q("user") : s(q.body(), "user");
        if (name == null) {
            throw HttpError.of(400, "user is required");
        }
        long ttl = q.q("ttl") != null ? Long.parseLong(q.q("ttl")) : (long) d(st.settings, "tokenTtlSeconds", 3600);
        JsonObject user = st.userByName(name);
        return credentials(st, user, name, ttl);
    }

    static JsonObject credentials(State st, JsonObject user, String name, long ttl) {
        String userKey = user != null ? s(user, "id") : name;
        String cwsid = user != null ? s(user, "cwsid") : name;
        JsonObject profile = user != null ? obj(user, "openid_profile") : new JsonObject();
        Map<String, Object> access = new LinkedHashMap<>();
        access.put("sub", user != null ? s(user, "id") : name);
        access.put("aud", "app");
        access.put("catloginid", cwsid);
        access.put("catcupid", s(profile, "catrecid") != null ? s(profile, "catrecid") : cwsid);
        access.put("catafltnorgcode", s(profile, "catafltncode") != null ? s(profile, "catafltncode") : "");
        if (user != null && s(user, "ucid") != null && b(user, "ucid_validated", true)) {
            access.put("ucid", s(user, "ucid"));
        }
        Map<String, Object> id = new LinkedHashMap<>(access);
        id.put("name", cwsid);
        id.put("given_name", user != null ? s(user, "first_name") : name);
        id.put("family_name", user != null ? s(user, "last_name") : "");
        id.put("email", user != null ? s(user, "email") : name + "@example.com");
        id.put("catafltncode", s(profile, "catafltncode") != null ? s(profile, "catafltncode") : "");
        JsonObject out = new JsonObject();
        out.addProperty("access_token", st.mint(userKey, access, ttl, "access"));
        out.addProperty("id_token", st.mint(userKey, id, ttl, "id"));
        out.addProperty("refresh_token", st.mint(userKey, new LinkedHashMap<>(access), ttl * 24, "refresh"));
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", ttl);
        out.addProperty("user_id", userKey);
        out.addProperty("cwsid", cwsid);
        out.addProperty("level", user != null ? (int) d(user, "level", 0) : 0);
        return out;
    }

    /** POST /stub/remove_user?user=<name>: the account is deleted at the server; tokens already issued stay issued. */
    static Object removeUser(State st, Req q) {
        JsonObject user = st.userByName(q.q("user"));
        if (user == null) {
            throw HttpError.of(404, "Unknown user");
        }
        st.users.remove(s(user, "id"));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }

    /** POST /stub/revoke?user=<name>: every token of the user stops working, so the next call gets 401. */
    static Object revoke(State st, Req q) {
        JsonObject user = st.userByName(q.q("user"));
        String userKey = user != null ? s(user, "id") : q.q("user");
        int n = 0;
        for (State.Token t : st.tokens.values()) {
            if (t.userKey.equals(userKey) && !t.revoked) {
                t.revoked = true;
                n++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("revoked", n);
        return out;
    }

    /** POST /stub/approve?login_id=<name>: the user approves the pushed sign-in on the phone. */
    static Object approve(State st, Req q) {
        JsonObject user = st.userByName(q.q("login_id"));
        JsonObject ch = user == null ? null : st.challenges.get(s(user, "cwsid"));
        if (ch == null || !"Waiting".equals(s(ch, "status"))) {
            throw HttpError.of(404, "No sign-in is waiting");
        }
        ch.addProperty("status", "Approved");
        return result(true, "Approved");
    }

    /** GET /stub/outbox?login_id=<name>: the code last sent to the user (by SMS or email), as the user would read it. */
    static Object outbox(State st, Req q) {
        JsonObject user = st.userByName(q.q("login_id"));
        JsonObject ch = user == null ? null : st.challenges.get(s(user, "cwsid"));
        if (ch == null || s(ch, "code") == null) {
            throw HttpError.of(404, "Nothing was sent");
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", s(ch, "code"));
        return out;
    }

    /** POST /b2c_login {access_token, id_token, refresh}: binds the session, creates a first-time user. */
    static Object b2cLogin(State st, Req q) {
        JsonObject body = q.body();
        String accessToken = s(body, "access_token");
        State.Token token = st.token(accessToken);
        if (token == null || token.revoked || !"access".equals(token.kind)) {
            throw HttpError.of(401, "Unauthorized: token not issued by this server");
        }
        JsonObject user = st.users.get(token.userKey);
        boolean refresh = b(body, "refresh", false);
        if (user == null) {
            if (refresh) {
                throw HttpError.of(404, "User not found for refreshed token");
            }
            JsonObject claims = State.claims(accessToken);
            user = new JsonObject();
            user.addProperty("id", st.newId());
            user.addProperty("cwsid", token.userKey);
            user.addProperty("first_name", token.userKey);
            user.addProperty("last_name", "");
            user.addProperty("email", token.userKey + "@example.com");
            user.addProperty("level", 0);
            user.addProperty("created_at", State.now());
            user.add("dealer_codes", new JsonArray());
            JsonObject profile = obj(user, "openid_profile");
            profile.addProperty("catloginid", token.userKey);
            profile.addProperty("catrecid", claims != null ? s(claims, "catcupid") : token.userKey);
            st.users.put(s(user, "id"), user);
            // Tokens already minted under the name now lead to the stored user.
            String name = token.userKey;
            for (State.Token t : st.tokens.values()) {
                if (t.userKey.equals(name)) {
                    t.userKey = s(user, "id");
                }
            }
        }
        if (s(user, "first_login_at") == null) {
            user.addProperty("first_login_at", State.now());
        }
        user.addProperty("last_login_at", State.now());
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        // Customers without a dealer choose one next (dealers and employees do not).
        out.addProperty("pick_dealer", arr(user, "dealer_codes").size() == 0 && d(user, "level", 0) < 4);
        return out;
    }

    // ----- legacy native login ----------------------------------------------------------------------

    static Object nativeLogin(State st, Req q) {
        JsonObject body = q.body();
        JsonObject user = st.userByName(s(body, "cwsid"));
        JsonObject out = new JsonObject();
        if (user == null || !String.valueOf(s(body, "pass")).equals(s(user, "password"))) {
            out.addProperty("success", false);
            out.addProperty("message", "Invalid username or password");
            // Refused in the body (LoginResponse's success flag): the app takes any 401 for an
            // expired token and refreshes it.
            return out;
        }
        String cookie = State.sha256Hex(s(user, "id") + ":" + st.newId());
        user.addProperty("sso_cookie", cookie);
        out.addProperty("success", true);
        out.addProperty("message", "Logged in");
        out.addProperty("loginID", s(user, "cwsid"));
        out.addProperty("ssoCookie", cookie);
        return out;
    }

    static Object ssoCookieFetch(State st, Req q) {
        String cookie = s(q.body(), "sso_cookie");
        for (JsonObject u : st.users.values()) {
            if (cookie != null && cookie.equals(s(u, "sso_cookie"))) {
                return credentials(st, u, s(u, "cwsid"), (long) d(st.settings, "tokenTtlSeconds", 3600));
            }
        }
        throw HttpError.of(401, "Unknown sso_cookie");
    }

    static Object refreshToken(State st, Req q) {
        State.Token t = st.token(q.header("refresh_token"));
        if (t == null || t.revoked || !"refresh".equals(t.kind)) {
            throw HttpError.of(401, "Unknown refresh_token");
        }
        JsonObject user = st.users.get(t.userKey);
        return credentials(st, user, t.userKey, (long) d(st.settings, "tokenTtlSeconds", 3600));
    }

    // ----- password help ----------------------------------------------------------------------------

    private static JsonObject result(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    static Object forgotUsername(State st, Req q) {
        JsonObject user = st.userByName(s(q.body(), "email"));
        if (user == null) {
            return result(false, "No account uses that email address");
        }
        JsonObject out = result(true, "Your user name was sent to " + s(user, "email"));
        out.addProperty("loginID", s(user, "cwsid"));
        return out;
    }

    static Object forgotPassword(State st, Req q) {
        JsonObject user = st.userByName(s(q.body(), "cwsid"));
        if (user == null) {
            return result(false, "Unknown user");
        }
        JsonObject out = result(true, "Choose how to verify");
        // The channels the user's profile allows, under the keys the app's options screen reads.
        JsonArray options = new JsonArray();
        if (s(user, "phone") != null) {
            options.add("sms");
        }
        options.add("private");
        if (s(user, "business_email") != null) {
            options.add("company");
        }
        if (s(user, "security_question") != null) {
            options.add("questions");
        }
        out.add("options", options);
        out.addProperty("loginID", s(user, "cwsid"));
        return out;
    }

    /** vip_challenge: a request type starts a challenge (a code, a question or a push), a validate type checks it. */
    static Object vipChallenge(State st, Req q) {
        JsonObject body = q.body();
        String loginId = s(body, "login_id");
        String type = String.valueOf(s(body, "challenge_type"));
        JsonObject user = st.userByName(loginId);
        if (user == null) {
            return result(false, "Unknown user");
        }
        JsonObject ch = st.challenges.computeIfAbsent(s(user, "cwsid"), k -> new JsonObject());
        switch (type) {
            case "get_question": {
                JsonObject out = result(true, "Answer the question");
                out.addProperty("question", s(user, "security_question"));
                out.addProperty("loginID", s(user, "cwsid"));
                return out;
            }
            case "answer_question": {
                boolean ok = s(body, "answer") != null && s(body, "answer").trim().equalsIgnoreCase(s(user, "security_answer"));
                ch.addProperty("verified", ok);
                JsonObject out = result(ok, ok ? "Verified" : "Invalid challenge response");
                out.addProperty("loginID", s(user, "cwsid"));
                return out;
            }
            case "process_code": {
                boolean ok = s(body, "code") != null && s(body, "code").equals(s(ch, "code"));
                ch.addProperty("verified", ok);
                JsonObject out = result(ok, ok ? "Verified" : "The code does not match");
                out.addProperty("loginID", s(user, "cwsid"));
                return out;
            }
            case "opt_code": {
                if (s(body, "code") == null) {
                    // The one-time code is derived from the user and a counter, so each request gets a new one.
                    String code = String.valueOf(100000 + Math.abs(State.sha256Hex(s(user, "id") + st.newId()).hashCode()) % 900000);
                    ch.addProperty("code", code);
                    ch.addProperty("status", "Waiting");
                    JsonObject out = result(true, "A code was sent");
                    out.addProperty("loginID", s(user, "cwsid"));
                    return out;
                }
                if (s(body, "code").equals(s(ch, "code"))) {
                    ch.addProperty("status", "Approved");
                    return credentials(st, user, s(user, "cwsid"), (long) d(st.settings, "tokenTtlSeconds", 3600));
                }
                return result(false, "The code does not match");
            }
            default: {
                // push, private, company, sms: a code goes out and check_status reports Waiting until it is entered.
                String code = String.valueOf(100000 + Math.abs(State.sha256Hex(s(user, "id") + st.newId()).hashCode()) % 900000);
                ch.addProperty("code", code);
                ch.addProperty("status", "Waiting");
                JsonObject out = result(true, "Challenge sent by " + type);
                out.addProperty("loginID", s(user, "cwsid"));
                return out;
            }
        }
    }

    static Object checkStatus(State st, Req q) {
        String loginId = q.q("login_id") != null ? q.q("login_id") : s(q.body(), "login_id");
        JsonObject user = st.userByName(loginId);
        JsonObject ch = user == null ? null : st.challenges.get(s(user, "cwsid"));
        if (ch == null) {
            return result(false, "No challenge pending");
        }
        if ("Approved".equals(s(ch, "status")) || b(ch, "verified", false)) {
            return credentials(st, user, s(user, "cwsid"), (long) d(st.settings, "tokenTtlSeconds", 3600));
        }
        return result(false, "Waiting");
    }

    static Object changePassword(State st, Req q) {
        JsonObject body = q.body();
        JsonObject user = st.userByName(s(body, "login_id"));
        if (user == null) {
            return result(false, "Unknown user");
        }
        JsonObject ch = st.challenges.get(s(user, "cwsid"));
        if (ch == null || !(b(ch, "verified", false) || "Approved".equals(s(ch, "status")))) {
            return result(false, "Verify your identity first");
        }
        String pw = s(body, "new_password");
        if (pw == null || !pw.equals(s(body, "confirm_password"))) {
            return result(false, "The passwords do not match");
        }
        if (pw.equals(s(user, "password"))) {
            return result(false, "Cannot use previous passwords");
        }
        user.addProperty("password", pw);
        st.challenges.remove(s(user, "cwsid"));
        return result(true, "Your password was changed");
    }

    static Object updatePassword(State st, Req q) {
        JsonObject body = q.body();
        JsonObject user = st.userByName(s(body, "login_id"));
        if (user == null || !String.valueOf(s(body, "current_password")).equals(s(user, "password"))) {
            return result(false, "The current password is wrong");
        }
        String pw = s(body, "new_password");
        if (pw == null || pw.length() < 8) {
            return result(false, "The new password must have at least 8 characters");
        }
        user.addProperty("password", pw);
        return result(true, "Your password was changed");
    }

    // ----- session checks ---------------------------------------------------------------------------

    /** GET /key: a stable per-user key (the app passes it to its SecurityHelper). */
    static Object key(State st, Req q) {
        JsonObject user = q.user();
        JsonObject out = new JsonObject();
        out.addProperty("key", State.sha256Hex("key:" + s(user, "id") + ":" + s(st.settings, "keySalt")).substring(0, 32));
        return out;
    }

    static Object checkUcid(Req q) {
        JsonObject user = q.user();
        String ucid = s(user, "ucid");
        JsonObject out = new JsonObject();
        out.addProperty("success", ucid != null && !ucid.isEmpty());
        out.addProperty("ucid", ucid);
        return out;
    }

    static Object minimum(State st) {
        JsonObject out = new JsonObject();
        out.addProperty("version", (int) d(st.settings, "minVersion", 24702));
        out.addProperty("tcVersion", (int) d(st.settings, "tcVersion", 1));
        return out;
    }

    /** GET /migration_status?catrecid=&language=: the stored status of the user (by token, else by catrecid). */
    static Object migrationStatus(State st, Req q) {
        JsonObject user = q.userOrNull();
        if (user == null && q.q("catrecid") != null) {
            for (JsonObject u : st.users.values()) {
                if (q.q("catrecid").equals(s(obj(u, "openid_profile"), "catrecid"))) {
                    user = u;
                }
            }
        }
        String status = user != null && s(user, "migration_status") != null ? s(user, "migration_status") : "NotScheduledForMigration";
        boolean show = "Migrated".equals(status) || "ScheduledForMigration".equals(status);
        JsonObject out = new JsonObject();
        out.addProperty("migrationStatus", status);
        out.addProperty("showMessage", show);
        out.addProperty("translatedMessage", show ? "Your account status: " + status : "");
        out.addProperty("routeToFM", "Migrated".equals(status));
        return out;
    }

    static Object acceptTcs(State st, Req q) {
        JsonObject user = q.user();
        user.addProperty("tc_version", (int) d(st.settings, "tcVersion", 1));
        user.addProperty("updated_at", State.now());
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("tc_version", (int) d(st.settings, "tcVersion", 1));
        return out;
    }
}
