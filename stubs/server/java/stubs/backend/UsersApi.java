/*
 * Stand-in for the app's backend, for local runs and tests only: the user record (/users with paged
 * equipment, preferences, language), favourites, device registration, marketing opt-in,
 * notifications derived from stored fault codes and readings, and the customer-view accounts
 * (accounts/v2, add, search, dealer search, switch, reset).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.HttpError;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.Router;

import static stubs.backend.State.arr;
import static stubs.backend.State.b;
import static stubs.backend.State.d;
import static stubs.backend.State.obj;
import static stubs.backend.State.s;

final class UsersApi {

    /** Fields of the stored user that never go out. */
    private static final String[] PRIVATE = {"password", "security_question", "security_answer", "sso_cookie", "dealer_codes",
            "linked_accounts", "favorites", "device_tokens", "marketing_opt_in", "ucid_validated", "migration_status", "last_login_at"};

    private UsersApi() {
    }

    static void register(Router r, State st) {
        r.add("GET", "/users", q -> getUser(st, q));
        r.add("PATCH", "/users", q -> patchUser(q));
        r.add("POST", "/users/language", q -> patchUser(q));
        r.add("GET", "/favorites", q -> favorites(st, q.user()));
        r.add("POST", "/favorites", q -> postFavorite(st, q));
        r.add("POST", "/devices", q -> device(q, true));
        r.add("DELETE", "/devices", q -> device(q, false));
        r.add("POST", "/marketing_opt_in", q -> optIn(q));
        r.add("GET", "/notifications", q -> notifications(st, q));

        r.add("GET", "/accounts/v2", q -> accounts(st, q));
        r.add("POST", "/accounts/add", q -> addAccount(st, q));
        r.add("GET", "/accounts/search", q -> searchAccounts(st, q));
        r.add("GET", "/accounts/dealer_search", q -> dealerSearch(st, q));
        r.add("POST", "/accounts/switch", q -> switchAccount(st, q));
        r.add("POST", "/accounts/reset", q -> resetAccount(q));
    }

    // ----- /users ------------------------------------------------------------------------------------

    /** GET /users?offset=&limit=&include=dealer,equipment,company: the user with one page of the viewed account's equipment. */
    static Object getUser(State st, Req q) {
        JsonObject user = q.user();
        int offset = q.q("offset") == null ? 0 : Integer.parseInt(q.q("offset"));
        int limit = q.q("limit") == null ? 2000 : Integer.parseInt(q.q("limit"));
        String include = q.q("include") == null ? "dealer,equipment,company" : q.q("include");
        JsonObject out = user.deepCopy();
        for (String k : PRIVATE) {
            out.remove(k);
        }
        if (include.contains("equipment")) {
            List<JsonObject> all = st.equipmentOf(State.viewedUcid(user));
            all.sort(Comparator.comparing(a -> s(a, "serialNumber")));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
                page.add(FleetApi.assetView(st, all.get(i), user));
            }
            out.add("equipment", page);
        } else {
            out.add("equipment", new JsonArray());
        }
        if (include.contains("dealer")) {
            JsonArray dealers = new JsonArray();
            for (JsonObject d : dealersOf(st, user)) {
                dealers.add(dealerModel(d));
            }
            out.add("dealers", dealers);
        } else {
            out.remove("dealers");
        }
        if (!include.contains("company")) {
            out.remove("company");
        }
        JsonObject account = st.accountByUcid(State.viewedUcid(user));
        if (account != null && s(user, "viewing") != null) {
            out.addProperty("viewing", s(account, "ucid"));
        }
        return out;
    }

    /** The dealers of the user: their own dealer codes plus the dealers of the viewed account's equipment. */
    static List<JsonObject> dealersOf(State st, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement code : arr(user, "dealer_codes")) {
            JsonObject d = st.dealers.get(code.getAsString());
            if (d != null && !out.contains(d)) {
                out.add(d);
            }
        }
        for (JsonObject a : st.equipmentOf(State.viewedUcid(user))) {
            JsonObject d = st.dealers.get(String.valueOf(s(a, "dealer_code")));
            if (d != null && !out.contains(d)) {
                out.add(d);
            }
        }
        return out;
    }

    static JsonObject dealerModel(JsonObject d) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s(d, "id"));
        m.addProperty("dealer_code", s(d, "dealer_code"));
        m.addProperty("name", s(d, "name"));
        m.add("corelink_rep", obj(d, "corelink_rep"));
        m.add("address", obj(d, "address"));
        m.addProperty("created_at", s(d, "created_at"));
        m.addProperty("updated_at", s(d, "updated_at"));
        return m;
    }

    /** PATCH /users: stores notif_preferences and/or language; the body says "updated" (the app looks for it). */
    static Object patchUser(Req q) {
        JsonObject user = q.user();
        JsonObject body = q.body();
        JsonArray changed = new JsonArray();
        if (body.has("notif_preferences") && body.get("notif_preferences").isJsonObject()) {
            JsonObject prefs = obj(user, "notif_preferences");
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("notif_preferences").entrySet()) {
                prefs.add(e.getKey(), e.getValue());
            }
            if (prefs.has("sos_action_required")) {
                prefs.add("sosActionRequired", prefs.get("sos_action_required"));
            }
            changed.add("notif_preferences");
        }
        String language = s(body, "language") != null ? s(body, "language") : s(body, "iso_language");
        if (language != null) {
            user.addProperty("language", language);
            changed.add("language");
        }
        user.addProperty("updated_at", State.now());
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "User updated");
        out.add("updated", changed);
        return out;
    }

    // ----- favourites, devices, opt-in --------------------------------------------------------------

    static Object favorites(State st, JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("favorites", arr(user, "favorites").deepCopy());
        return out;
    }

    /** POST /favorites {make, serial_number, favorite}: sets or clears the mark; answers the new list. */
    static Object postFavorite(State st, Req q) {
        JsonObject user = q.user();
        JsonObject body = q.body();
        String serial = s(body, "serial_number");
        String make = s(body, "make") == null ? "CAT" : s(body, "make");
        if (serial == null) {
            throw HttpError.of(400, "serial_number is required");
        }
        boolean favorite = b(body, "favorite", true);
        JsonArray list = arr(user, "favorites");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject f = list.get(i).getAsJsonObject();
            if (serial.equalsIgnoreCase(s(f, "serial_number")) && make.equalsIgnoreCase(s(f, "make"))) {
                list.remove(i);
            }
        }
        if (favorite) {
            JsonObject f = new JsonObject();
            f.addProperty("make", make);
            f.addProperty("serial_number", serial);
            list.add(f);
        }
        JsonObject out = (JsonObject) favorites(st, user);
        out.addProperty("success", true);
        return out;
    }

    /** POST /devices {token} registers a push token, DELETE /devices (or register:false) removes it. */
    static Object device(Req q, boolean register) {
        JsonObject user = q.user();
        JsonObject body = q.body();
        String token = s(body, "token") != null ? s(body, "token") : s(body, "device_token");
        if (token == null) {
            token = q.q("token");
        }
        if (body.has("register")) {
            register = b(body, "register", register);
        }
        JsonArray tokens = arr(user, "device_tokens");
        for (int i = tokens.size() - 1; i >= 0; i--) {
            if (token == null || tokens.get(i).getAsString().equals(token)) {
                tokens.remove(i);
            }
        }
        if (register && token != null) {
            tokens.add(token);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("device_id", register ? token : null);
        out.addProperty("registered", tokens.size());
        return out;
    }

    static Object optIn(Req q) {
        JsonObject user = q.user();
        JsonObject body = q.body();
        boolean status = b(body, "opt_in", b(body, "status", false));
        user.addProperty("marketing_opt_in", status);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("opt_in", status);
        out.addProperty("updated_at", State.now());
        return out;
    }

    // ----- notifications ------------------------------------------------------------------------------

    /** Bitmask of the app: level 1 -> 1, level 2 -> 2, level 3 -> 4. */
    static int levelBit(int level) {
        return level <= 1 ? 1 : level == 2 ? 2 : 4;
    }

    static int parseMask(String text, int dflt) {
        if (text == null) {
            return dflt;
        }
        int mask = 0;
        for (String part : text.split(",")) {
            try {
                mask |= Integer.parseInt(part.trim());
            } catch (NumberFormatException ignore) {
            }
        }
        return mask;
    }

    /**
     * GET /notifications?user_id=&startTime=&faultCodeLevels=: fault codes of the viewed equipment since
     * startTime whose level is in the mask, plus low-fuel, low-utilisation and SOS notices as the stored
     * preferences ask (favourites only when push_for_favorites_only).
     */
    static Object notifications(State st, Req q) {
        JsonObject user = q.user();
        Instant since = State.parseTime(q.q("startTime"));
        if (since == null) {
            since = Instant.now().minusSeconds(9 * 86400L);
        }
        int mask = parseMask(q.q("faultCodeLevels"), 4);
        JsonObject prefs = obj(user, "notif_preferences");
        boolean favoritesOnly = b(prefs, "push_for_favorites_only", false);
        JsonArray list = new JsonArray();
        for (JsonObject a : st.equipmentOf(State.viewedUcid(user))) {
            if (favoritesOnly && !FleetApi.isFavorite(user, a)) {
                continue;
            }
            String serial = s(a, "serialNumber");
            for (JsonElement e : arr(a, "faultCodes")) {
                JsonObject fc = e.getAsJsonObject();
                Instant t = State.parseTime(s(fc, "startTime"));
                int level = (int) d(fc, "level", 1);
                if (t == null || t.isBefore(since) || (mask & levelBit(level)) == 0) {
                    continue;
                }
                String code = FleetApi.formattedCode(fc);
                JsonObject n = notice(user, "fc-" + serial + "-" + code + "-" + s(fc, "startTime").hashCode(), "FaultCode", a,
                        s(fc, "startTime"), "Fault code " + code, s(fc, "description"), level);
                n.addProperty("faultCodeNumber", code);
                n.addProperty("faultCodeLevel", level);
                n.addProperty("ecmDescription", s(fc, "ecm"));
                n.addProperty("related_type", "FaultCode");
                list.add(n);
            }
            JsonObject fuel = State.latestWith(a, "fuel");
            if (b(prefs, "low_fuel", true) && fuel != null && d(fuel, "fuel", 100) < d(prefs, "low_fuel_threshold", 25)) {
                list.add(notice(user, "fuel-" + serial + "-" + s(fuel, "date").hashCode(), "LowFuel", a, s(fuel, "date"),
                        "Low fuel", "Fuel level " + Math.round(d(fuel, "fuel", 0)) + "% is below " + (int) d(prefs, "low_fuel_threshold", 25) + "%", 2));
            }
            double weekly = State.weeklyHours(a);
            JsonObject last = State.latestWith(a, "hours");
            if (b(prefs, "low_utilization", true) && last != null && weekly < d(prefs, "low_utilization_threshold", 5)) {
                list.add(notice(user, "util-" + serial + "-" + s(last, "date").hashCode(), "LowUtilization", a, s(last, "date"),
                        "Low utilization", weekly + " hours in the last 7 days", 1));
            }
            boolean sosPref = b(prefs, "sos_action_required", b(prefs, "sosActionRequired", true));
            JsonObject sos = FleetApi.latestSos(a);
            if (sosPref && sos != null && FleetApi.sosNeedsAction(sos)) {
                list.add(notice(user, "sos-" + serial + "-" + s(sos, "labNumber"), "SOS", a, s(sos, "sampleDate"),
                        "Oil sample needs action", s(sos, "interpretationText"), 3));
            }
        }
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : list) {
            sorted.add(e.getAsJsonObject());
        }
        sorted.sort((x, y) -> String.valueOf(s(y, "created_at")).compareTo(String.valueOf(s(x, "created_at"))));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        JsonObject res = new JsonObject();
        res.add("notifications", out);
        return res;
    }

    private static JsonObject notice(JsonObject user, String id, String type, JsonObject asset, String time, String title, String details, int priority) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("type", type);
        // The screen the app opens for the notice (its NotificationScreenType ordinal): faults,
        // fuel, utilization, else the machine's overview.
        n.addProperty("screen_id", "FaultCode".equals(type) ? 5 : "LowFuel".equals(type) ? 4 : "LowUtilization".equals(type) ? 3 : 2);
        n.addProperty("related_type", "Equipment");
        n.addProperty("related_id", s(asset, "id"));
        n.addProperty("user_id", s(user, "id"));
        n.addProperty("serial_number", s(asset, "serialNumber"));
        n.addProperty("makeType", s(asset, "make"));
        n.addProperty("title", title);
        n.addProperty("alert", title + ": " + s(asset, "serialNumber"));
        n.addProperty("description", title);
        n.addProperty("details", details);
        n.addProperty("priority", priority);
        JsonObject text = new JsonObject();
        text.addProperty("description", title);
        text.addProperty("details", details);
        text.addProperty("priority", priority);
        n.add("text", text);
        n.addProperty("read", false);
        n.addProperty("isRead", false);
        n.addProperty("unread", true);
        // Notification times go out in UTC without an offset: the app reads them as local date-times.
        String utc = time != null && time.endsWith("Z") ? time.substring(0, time.length() - 1) : time;
        n.addProperty("created_at", utc);
        n.addProperty("updated_at", utc);
        return n;
    }

    // ----- customer-view accounts ---------------------------------------------------------------------

    static JsonObject accountModel(State st, JsonObject a) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s(a, "id"));
        m.addProperty("ucid", s(a, "ucid"));
        m.addProperty("name", s(a, "name"));
        m.addProperty("asset_count", st.equipmentOf(s(a, "ucid")).size());
        return m;
    }

    /** GET /accounts/v2: the accounts the user may view, grouped by dealer code. */
    static Object accounts(State st, Req q) {
        JsonObject user = q.user();
        JsonObject grouped = new JsonObject();
        for (JsonObject a : st.accountsFor(user)) {
            arr(grouped, s(a, "dealer_code")).add(accountModel(st, a));
        }
        JsonObject profile = obj(user, "openid_profile");
        JsonArray codes = arr(user, "dealer_codes");
        JsonObject out = new JsonObject();
        out.addProperty("base_group_id", s(user, "group_id"));
        out.addProperty("cat_top_level_org_code", codes.size() > 0 ? codes.get(0).getAsString() : null);
        out.addProperty("cat_afltn_org_code", s(profile, "catafltncode"));
        out.addProperty("base_code", s(user, "ucid"));
        out.add("cat_auth_org_codes", codes.deepCopy());
        out.add("accounts", grouped);
        return out;
    }

    /** POST /accounts/add {dealer_code, ucid}: links the account to the user. */
    static Object addAccount(State st, Req q) {
        JsonObject user = q.user();
        JsonObject body = q.body();
        JsonObject account = st.accountByUcid(s(body, "ucid"));
        if (account == null || (s(body, "dealer_code") != null && !s(body, "dealer_code").equals(s(account, "dealer_code")))) {
            throw HttpError.of(404, "No account " + s(body, "ucid") + " for dealer " + s(body, "dealer_code"));
        }
        JsonArray linked = arr(user, "linked_accounts");
        if (!linked.contains(account.get("ucid"))) {
            linked.add(s(account, "ucid"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "Account added");
        out.add("account", accountModel(st, account));
        return out;
    }

    private static boolean matches(JsonObject a, String text) {
        String t = text == null ? "" : text.toLowerCase();
        return String.valueOf(s(a, "name")).toLowerCase().contains(t) || String.valueOf(s(a, "ucid")).contains(t)
                || String.valueOf(s(a, "dcn")).toLowerCase().contains(t);
    }

    /** GET /accounts/search?q=: all accounts whose name, ucid or dcn contains q (support users see all). */
    static Object searchAccounts(State st, Req q) {
        JsonObject user = q.user();
        JsonArray list = new JsonArray();
        for (JsonObject a : st.accountsFor(user)) {
            if (matches(a, q.q("q"))) {
                list.add(accountModel(st, a));
            }
        }
        JsonObject out = new JsonObject();
        out.add("accounts", list);
        return out;
    }

    /** GET /accounts/dealer_search?q=&dealer_code=: customers of one dealer matching q, each with its ucid as id; echoes searchKey. */
    static Object dealerSearch(State st, Req q) {
        q.user();
        String dealer = q.q("dealer_code");
        JsonArray list = new JsonArray();
        for (JsonObject a : st.accounts.values()) {
            if ((dealer == null || dealer.equals(s(a, "dealer_code"))) && matches(a, q.q("q"))) {
                JsonObject customer = accountModel(st, a);
                customer.addProperty("id", s(a, "ucid"));
                list.add(customer);
            }
        }
        JsonObject out = new JsonObject();
        out.add("customers", list);
        out.addProperty("searchKey", q.q("q"));
        return out;
    }

    /** POST /accounts/switch {ucid, account_id}: the user now views that account's equipment. */
    static Object switchAccount(State st, Req q) {
        JsonObject user = q.user();
        JsonObject body = q.body();
        JsonObject account = st.accountByUcid(s(body, "ucid"));
        if (account == null && s(body, "account_id") != null) {
            account = st.accounts.get(s(body, "account_id"));
        }
        if (account == null || !st.accountsFor(user).contains(account)) {
            throw HttpError.of(403, "The account is not visible to this user");
        }
        user.addProperty("viewing", s(account, "ucid"));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("viewing", s(account, "ucid"));
        return out;
    }

    /** POST /accounts/reset: back to the user's own account. */
    static Object resetAccount(Req q) {
        JsonObject user = q.user();
        user.remove("viewing");
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }
}
