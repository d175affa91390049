/*
 * Stand-in for the app's backend, for local runs and tests only: service, subscription, hardware and
 * support requests (stored with ids), and the guest side (dealers near a point by haversine
 * distance, guest accounts, guest service and contact requests, dealer choice after first sign-in,
 * PCC parts, cart deep link and parts XML).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.HttpError;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.Resp;
import stubs.backend.BackendServer.Router;

import static stubs.backend.State.arr;
import static stubs.backend.State.d;
import static stubs.backend.State.obj;
import static stubs.backend.State.s;

final class RequestsApi {

    /** SRType ordinals of the app for subscription requests (SubscriptionUpgrade, SubscriptionWizardUnconnected). */
    private static final int SUBSCRIPTION_UPGRADE = 14;
    private static final int SUBSCRIPTION_WIZARD = 15;

    private RequestsApi() {
    }

    static void register(Router r, State st) {
        r.add("POST", "/service_requests", q -> serviceRequest(st, q, q.user(), "service_request"));
        r.add("GET", "/service_requests", q -> listServiceRequests(st, q));
        r.add("POST", "/cat_connect_support", q -> supportRequest(st, q));
        r.add("POST", "/hardware_requests", q -> hardwareRequest(st, q));
        r.add("POST", "/guest_service_requests", q -> serviceRequest(st, q, q.userOrNull(), "guest_service_request"));
        r.add("POST", "/guest_contact_support", q -> serviceRequest(st, q, q.userOrNull(), "guest_contact_support"));

        r.add("GET", "/dealers", q -> dealers(st, q));
        r.add("POST", "/accounts", q -> guestAccount(st, q));
        r.add("POST", "/create_account", q -> createAccount(st, q));
        r.add("POST", "/new_account", q -> newAccount(st, q));

        r.add("POST", "/generic", q -> genericParts(st, q));
        r.add("POST", "/generate_deep_link", q -> deepLink(st, q));
        r.add("POST", "/generate_pcc_xml", q -> pccXml(st, q));
        r.add("GET", "/store/cart", q -> storePage("Cart", q.query.entrySet()));
        r.add("GET", "/webapp/wcs/stores/servlet/deepLinkSnum", q -> storePage("Parts for serial number", q.query.entrySet()));
        r.add("POST", "/webapp/wcs/stores/servlet/CATSISIntegration", q -> storePage("Parts order", q.body().entrySet()));
    }

    // ----- requests ----------------------------------------------------------------------------------

    /**
     * POST service_requests / guest_service_requests / guest_contact_support: stores
     * {service_request, extra} with a new id and answers the stored request. A subscription request
     * records the asked data options and frequency on the asset as pending.
     */
    static Object serviceRequest(State st, Req q, JsonObject user, String kind) {
        JsonObject body = q.body();
        JsonObject sr = body.has("service_request") ? obj(body, "service_request").deepCopy() : body.deepCopy();
        if (s(sr, "description") == null && s(sr, "serial_number") == null && !"guest_contact_support".equals(kind)) {
            throw HttpError.of(422, "A request needs a description or a serial number");
        }
        String now = State.now();
        sr.addProperty("id", st.newId());
        sr.addProperty("kind", kind);
        sr.addProperty("created_at", now);
        sr.addProperty("updated_at", now);
        sr.addProperty("status", "open");
        if (user != null) {
            sr.addProperty("user_id", s(user, "id"));
            user.addProperty("service_request_count", (int) d(user, "service_request_count", 0) + 1);
        }
        if (body.has("extra")) {
            sr.add("extra", body.get("extra"));
        }
        int type = (int) d(sr, "type_id", 0);
        JsonObject asset = st.asset(s(sr, "serial_number"), s(sr, "make"));
        if (asset != null && (type == SUBSCRIPTION_UPGRADE || type == SUBSCRIPTION_WIZARD)) {
            JsonObject pending = new JsonObject();
            pending.addProperty("request_id", s(sr, "id"));
            pending.addProperty("data_options", s(sr, "data_options"));
            pending.addProperty("reporting_freq", s(sr, "reporting_freq"));
            pending.addProperty("custom_type", s(sr, "custom_type"));
            asset.add("pending_subscription", pending);
        }
        st.serviceRequests.add(sr);
        JsonObject out = sr.deepCopy();
        out.remove("extra");
        out.remove("kind");
        return out;
    }

    static Object listServiceRequests(State st, Req q) {
        JsonObject user = q.user();
        JsonArray list = new JsonArray();
        for (JsonObject sr : st.serviceRequests) {
            if (String.valueOf(s(user, "id")).equals(s(sr, "user_id"))
                    && (q.q("serial_number") == null || q.q("serial_number").equals(s(sr, "serial_number")))) {
                list.add(sr);
            }
        }
        JsonObject out = new JsonObject();
        out.add("service_requests", list);
        return out;
    }

    private static JsonObject stored(State st, List<JsonObject> into, JsonObject body, JsonObject user) {
        JsonObject rec = body.deepCopy();
        rec.addProperty("id", st.newId());
        rec.addProperty("created_at", State.now());
        if (user != null) {
            rec.addProperty("user_id", s(user, "id"));
        }
        into.add(rec);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("id", s(rec, "id"));
        out.addProperty("created_at", s(rec, "created_at"));
        return out;
    }

    /** POST cat_connect_support {name, email, phone, source, priority, description, type_id}. */
    static Object supportRequest(State st, Req q) {
        JsonObject body = q.body();
        if (s(body, "description") == null || s(body, "email") == null) {
            throw HttpError.of(422, "description and email are required");
        }
        return stored(st, st.supportRequests, body, q.userOrNull());
    }

    /** POST hardware_requests: the PL542 order (no payment); marks the asset as waiting for hardware. */
    static Object hardwareRequest(State st, Req q) {
        JsonObject user = q.user();
        JsonObject body = q.body();
        JsonObject asset = st.asset(s(body, "asset_serial_number") != null ? s(body, "asset_serial_number") : s(body, "serial_number"), s(body, "asset_make"));
        if (asset == null) {
            throw HttpError.of(404, "Unknown asset " + s(body, "asset_serial_number"));
        }
        JsonObject out = stored(st, st.hardwareRequests, body, user);
        asset.addProperty("hardware_request_id", s(out, "id"));
        user.addProperty("service_request_count", (int) d(user, "service_request_count", 0) + 1);
        return out;
    }

    // ----- guest -------------------------------------------------------------------------------------

    /** GET dealers?latitude=&longitude=: every dealer with its haversine distance in miles, nearest first. */
    static Object dealers(State st, Req q) {
        Double lat = q.q("latitude") == null ? null : Double.valueOf(q.q("latitude"));
        Double lon = q.q("longitude") == null ? null : Double.valueOf(q.q("longitude"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject dl : st.dealers.values()) {
            JsonObject m = new JsonObject();
            JsonObject addr = obj(dl, "address");
            JsonObject rep = obj(dl, "corelink_rep");
            m.addProperty("dealerLocationId", s(dl, "location_id"));
            m.addProperty("dealerId", s(dl, "id"));
            m.addProperty("dealerName", s(dl, "name"));
            m.addProperty("dealerLocationName", s(dl, "location_name") != null ? s(dl, "location_name") : s(dl, "name"));
            m.addProperty("dealerCode", st.encryptDealerCode(s(dl, "dealer_code")));
            m.addProperty("parentDealerCode", st.encryptDealerCode(s(dl, "parent_dealer_code") != null ? s(dl, "parent_dealer_code") : s(dl, "dealer_code")));
            m.addProperty("topDealerCode", st.encryptDealerCode(s(dl, "top_dealer_code") != null ? s(dl, "top_dealer_code") : s(dl, "dealer_code")));
            m.addProperty("locationEmail", s(rep, "email"));
            m.addProperty("locationPhone", s(rep, "phone"));
            m.addProperty("type", s(dl, "type") != null ? s(dl, "type") : "Dealer");
            m.addProperty("siteAddress", s(addr, "address1"));
            m.addProperty("siteAddress1", s(addr, "address1"));
            m.addProperty("siteCity", s(addr, "city"));
            m.addProperty("siteState", s(addr, "state"));
            m.addProperty("sitePostal", s(addr, "zip"));
            m.addProperty("siteCountry", s(dl, "country"));
            m.addProperty("countryCode", s(dl, "country"));
            m.addProperty("latitude", d(dl, "latitude", 0));
            m.addProperty("longitude", d(dl, "longitude", 0));
            m.addProperty("isSubDealer", s(dl, "parent_dealer_code") != null);
            double km = lat == null || lon == null ? 0 : State.haversineKm(lat, lon, d(dl, "latitude", 0), d(dl, "longitude", 0));
            m.addProperty("distance", Math.round(km / 1.609344 * 10) / 10.0);
            m.addProperty("inTerritory", km <= d(dl, "territory_km", 300));
            m.addProperty("inCountry", true);
            list.add(m);
        }
        list.sort((x, y) -> Double.compare(d(x, "distance", 0), d(y, "distance", 0)));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static boolean emailTaken(State st, String email) {
        if (email == null) {
            return false;
        }
        if (st.userByName(email) != null) {
            return true;
        }
        for (JsonObject g : st.guestAccounts) {
            if (email.equalsIgnoreCase(s(g, "email"))) {
                return true;
            }
        }
        return false;
    }

    /** POST accounts {account:{name,email,company,contact_email,phone,zip,card_image_url,question}}: a guest account request. */
    static Object guestAccount(State st, Req q) {
        JsonObject account = q.body().has("account") ? obj(q.body(), "account") : q.body();
        String email = s(account, "email") != null ? s(account, "email") : s(account, "contact_email");
        if (email == null) {
            throw HttpError.of(422, "email is required");
        }
        JsonObject rec = account.deepCopy();
        rec.addProperty("id", st.newId());
        rec.addProperty("email", email);
        rec.addProperty("created_at", State.now());
        st.guestAccounts.add(rec);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("id", s(rec, "id"));
        out.addProperty("message", "Account request received for " + email);
        return out;
    }

    /**
     * POST create_account (CreateAccountModel fields): creates a user who can then sign in; an email or
     * user name in use gives success:false and "... is being used by ...".
     */
    static Object createAccount(State st, Req q) {
        JsonObject b = q.body().has("account") ? obj(q.body(), "account") : q.body();
        String email = s(b, "emailAddress") != null ? s(b, "emailAddress") : s(b, "email");
        String login = s(b, "emailOrCWSId") != null ? s(b, "emailOrCWSId") : email;
        JsonObject out = new JsonObject();
        if (email == null || login == null) {
            out.addProperty("success", false);
            out.addProperty("message", "An email address is required");
            return Resp.json(422, out);
        }
        JsonObject existing = st.userByName(login) != null ? st.userByName(login) : st.userByName(email);
        if (existing != null) {
            out.addProperty("success", false);
            out.addProperty("message", "The email address " + email + " is being used by another account");
            return out;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", st.newId());
        user.addProperty("cwsid", login);
        user.addProperty("first_name", s(b, "firstName"));
        user.addProperty("last_name", s(b, "lastName"));
        user.addProperty("email", email);
        user.addProperty("phone", s(b, "phone"));
        user.addProperty("password", s(b, "password"));
        user.addProperty("level", 0);
        user.addProperty("created_at", State.now());
        JsonObject company = obj(user, "company");
        company.addProperty("name", s(b, "company"));
        company.addProperty("email", email);
        JsonArray codes = arr(user, "dealer_codes");
        if (s(b, "dealerCode") != null && st.dealers.containsKey(s(b, "dealerCode"))) {
            codes.add(s(b, "dealerCode"));
        }
        obj(user, "openid_profile").addProperty("catloginid", login);
        st.users.put(s(user, "id"), user);
        out.addProperty("success", true);
        out.addProperty("message", "Account created for " + login);
        return out;
    }

    /** POST new_account {parent_dealer_code, dealer_code, type, business_address, fleet_serial_numbers}: the signed-in user's dealer. */
    static Object newAccount(State st, Req q) {
        JsonObject user = q.user();
        JsonObject body = q.body();
        String code = s(body, "dealer_code");
        if (code == null || code.isEmpty() || !st.dealers.containsKey(code)) {
            code = s(body, "parent_dealer_code");
        }
        JsonObject out = new JsonObject();
        if (code == null || !st.dealers.containsKey(code)) {
            out.addProperty("success", false);
            out.addProperty("message", "Unknown dealer");
            return out;
        }
        JsonArray codes = arr(user, "dealer_codes");
        if (!codes.contains(new com.google.gson.JsonPrimitive(code))) {
            codes.add(code);
        }
        user.addProperty("business_address", s(body, "business_address"));
        user.addProperty("fleet_serial_numbers", s(body, "fleet_serial_numbers"));
        user.addProperty("dealer_id", s(st.dealers.get(code), "id"));
        out.addProperty("success", true);
        out.addProperty("message", "Dealer " + s(st.dealers.get(code), "name") + " selected");
        return out;
    }

    // ----- PCC parts ---------------------------------------------------------------------------------

    private static JsonObject part(State st, String number) {
        for (JsonElement e : st.parts) {
            if (number != null && number.equalsIgnoreCase(s(e.getAsJsonObject(), "partNumber"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean sold(State st, String number) {
        for (JsonElement e : st.parts) {
            for (JsonElement alt : arr(e.getAsJsonObject(), "alternatives")) {
                if (number != null && number.equalsIgnoreCase(s(alt.getAsJsonObject(), "partNumber"))) {
                    return true;
                }
            }
        }
        return part(st, number) != null;
    }

    private static JsonArray partsIn(JsonObject body, String key) {
        return arr(body, key);
    }

    /** POST generic {dealerCode, partsList:[{partNumber, quantity}]}: names and alternatives from the parts table. */
    static Object genericParts(State st, Req q) {
        JsonObject body = q.body();
        JsonArray list = new JsonArray();
        for (JsonElement e : partsIn(body, "partsList")) {
            JsonObject asked = e.getAsJsonObject();
            JsonObject known = part(st, s(asked, "partNumber"));
            JsonObject p = new JsonObject();
            p.addProperty("partNumber", s(asked, "partNumber"));
            p.addProperty("quantity", (int) d(asked, "quantity", 1));
            p.addProperty("name", known == null ? null : s(known, "name"));
            JsonArray alternatives = new JsonArray();
            for (JsonElement alt : known == null ? new JsonArray() : arr(known, "alternatives")) {
                JsonObject a = new JsonObject();
                a.addProperty("dealerPartNumber", s(alt.getAsJsonObject(), "partNumber"));
                a.addProperty("description", s(alt.getAsJsonObject(), "name"));
                alternatives.add(a);
            }
            p.add("alternativePartsList", alternatives);
            list.add(p);
        }
        JsonObject out = new JsonObject();
        out.addProperty("dealerCode", s(body, "dealerCode"));
        out.add("partsList", list);
        return out;
    }

    /** POST generate_deep_link: a store cart URL built from the dealer, serial, locale and parts. */
    static Object deepLink(State st, Req q) throws Exception {
        JsonObject body = q.body();
        StringBuilder parts = new StringBuilder();
        for (JsonElement e : partsIn(body, "partsList")) {
            JsonObject p = e.getAsJsonObject();
            if (parts.length() > 0) {
                parts.append(',');
            }
            parts.append(s(p, "partNumber")).append(':').append((int) d(p, "quantity", 1));
        }
        JsonObject out = new JsonObject();
        if (s(body, "dealerCode") == null || parts.length() == 0) {
            out.addProperty("responseCode", "400");
            out.addProperty("message", "dealerCode and partsList are required");
            return out;
        }
        // A cart holds only parts the store sells (its parts and their alternatives).
        for (JsonElement e : partsIn(body, "partsList")) {
            if (!sold(st, s(e.getAsJsonObject(), "partNumber"))) {
                out.addProperty("responseCode", "404");
                out.addProperty("message", "Part " + s(e.getAsJsonObject(), "partNumber") + " is not sold in the store");
                return out;
            }
        }
        String url = st.baseUrl + "/store/cart?app=" + URLEncoder.encode(String.valueOf(s(body, "appName")), "UTF-8")
                + "&dealer=" + URLEncoder.encode(s(body, "dealerCode"), "UTF-8")
                + "&serial=" + URLEncoder.encode(String.valueOf(s(body, "serialNumber")), "UTF-8")
                + "&locale=" + URLEncoder.encode(String.valueOf(s(body, "locale")), "UTF-8")
                + "&parts=" + URLEncoder.encode(parts.toString(), "UTF-8");
        out.addProperty("responseCode", "200");
        out.addProperty("redirectUrl", url);
        out.addProperty("message", "OK");
        return out;
    }

    /** POST generate_pcc_xml {dealer_code, dcn, model, serial_number, parts_list}: the order XML built from the parts. */
    static Object pccXml(State st, Req q) {
        JsonObject body = q.body();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Order>");
        xml.append("<DealerCode>").append(esc(s(body, "dealer_code"))).append("</DealerCode>");
        xml.append("<DCN>").append(esc(s(body, "dcn"))).append("</DCN>");
        xml.append("<Model>").append(esc(s(body, "model"))).append("</Model>");
        xml.append("<SerialNumber>").append(esc(s(body, "serial_number"))).append("</SerialNumber><Parts>");
        int lines = 0;
        for (JsonElement e : partsIn(body, "parts_list")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject known = part(st, s(p, "part_number"));
            xml.append("<Part><Number>").append(esc(s(p, "part_number"))).append("</Number><Quantity>")
                    .append((int) d(p, "quantity", 1)).append("</Quantity>");
            if (known != null) {
                xml.append("<Name>").append(esc(s(known, "name"))).append("</Name>");
            }
            xml.append("</Part>");
            lines++;
        }
        xml.append("</Parts></Order>");
        JsonObject out = new JsonObject();
        out.addProperty("success", lines > 0);
        out.addProperty("xml", xml.toString());
        out.addProperty("lineCount", lines);
        return out;
    }

    /** The parts store's page: lists what was asked for (query or posted form). */
    static Resp storePage(String title, Iterable<?> entries) {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(esc(title)).append("</h1><dl>");
        for (Object e : entries) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
            Object value = entry.getValue() instanceof JsonElement ? ((JsonElement) entry.getValue()).getAsString() : entry.getValue();
            html.append("<dt>").append(esc(String.valueOf(entry.getKey()))).append("</dt><dd>").append(esc(String.valueOf(value))).append("</dd>");
        }
        html.append("</dl></body></html>");
        return new Resp(200, "text/html; charset=UTF-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String esc(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
