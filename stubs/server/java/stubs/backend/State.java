/*
 * Stand-in for the app's backend, for local runs and tests only: the in-memory state (seeded from
 * stubs/data/backend-seed.json), the tokens it mints and the helpers the endpoint files share.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class State {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    final JsonObject settings;
    final JsonObject content;
    final Map<String, JsonObject> users = new LinkedHashMap<>();       // by id
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();    // by id
    final Map<String, JsonObject> dealers = new LinkedHashMap<>();     // by dealer_code
    final Map<String, JsonObject> equipment = new LinkedHashMap<>();   // by serial|MAKE
    final Map<String, JsonObject> locators = new LinkedHashMap<>();    // by device_serial_number
    final JsonArray parts;
    final JsonArray places;
    final List<JsonObject> serviceRequests = new ArrayList<>();
    final List<JsonObject> supportRequests = new ArrayList<>();
    final List<JsonObject> hardwareRequests = new ArrayList<>();
    final List<JsonObject> guestAccounts = new ArrayList<>();
    final List<JsonObject> logLines = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadTypes = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, JsonObject> challenges = new HashMap<>();        // by login_id
    private final byte[] secret = new byte[32];
    private int nextId = 1000;
    String baseUrl = "";

    static final class Token {
        String userKey;         // user id, or the cwsid of a not yet known user
        final long exp;
        final String kind;
        boolean revoked;

        Token(String userKey, long exp, String kind) {
            this.userKey = userKey;
            this.exp = exp;
            this.kind = kind;
        }
    }

    private State(JsonObject seed) {
        new Random().nextBytes(secret);
        settings = obj(seed, "settings");
        content = obj(seed, "content");
        parts = arr(seed, "parts");
        places = arr(seed, "places");
        for (JsonElement e : arr(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(s(u, "id"), u);
        }
        for (JsonElement e : arr(seed, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            accounts.put(s(a, "id"), a);
        }
        for (JsonElement e : arr(seed, "dealers")) {
            JsonObject d = e.getAsJsonObject();
            dealers.put(s(d, "dealer_code"), d);
        }
        for (JsonElement e : arr(seed, "locators")) {
            JsonObject l = e.getAsJsonObject();
            locators.put(s(l, "device_serial_number"), l);
        }
        for (JsonElement e : arr(seed, "equipment")) {
            JsonObject a = e.getAsJsonObject();
            // Seed times are given as daysAgo so that the data always falls in the windows the app asks for.
            datesFromDaysAgo(arr(a, "readings"), "date");
            datesFromDaysAgo(arr(a, "faultCodes"), "startTime");
            datesFromDaysAgo(arr(a, "sos"), "sampleDate");
            if (a.has("pm")) {
                datesFromDaysAgo(arr(obj(a, "pm"), "history"), "servicedDate");
            }
            a.addProperty("id", "EQ-" + s(a, "serialNumber"));
            equipment.put(key(s(a, "serialNumber"), s(a, "make")), a);
        }
    }

    static State load(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        return new State(new JsonParser().parse(text).getAsJsonObject());
    }

    private static void datesFromDaysAgo(JsonArray items, String field) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("daysAgo")) {
                double days = o.remove("daysAgo").getAsDouble();
                Instant time = Instant.now().minusSeconds((long) (days * 86400));
                // Just after midnight (UTC) a fractional daysAgo would fall a day earlier: it stays in its day.
                Instant day = LocalDate.now(ZoneOffset.UTC).minusDays((long) days).atStartOfDay(ZoneOffset.UTC).toInstant();
                o.addProperty(field, ISO.format(time.isBefore(day) ? day : time));
            }
        }
    }

    // ----- ids, time, json helpers -----------------------------------------------------------------

    String newId() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return ISO.format(Instant.now());
    }

    static Instant parseTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            if (text.length() == 10) {
                return LocalDate.parse(text).atStartOfDay(ZoneOffset.UTC).toInstant();
            }
            if (text.length() == 23 && text.charAt(10) == 'T') {
                return Instant.parse(text + "Z");
            }
            return java.time.OffsetDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][X]")).toInstant();
        } catch (Exception e) {
            try {
                return Instant.parse(text);
            } catch (Exception ignore) {
                return null;
            }
        }
    }

    static double daysBetween(Instant from, Instant to) {
        return ChronoUnit.SECONDS.between(from, to) / 86400.0;
    }

    static String key(String serial, String make) {
        return serial + "|" + (make == null || make.isEmpty() ? "CAT" : make.toUpperCase());
    }

    static JsonObject obj(JsonObject o, String k) {
        if (o == null || !o.has(k) || !o.get(k).isJsonObject()) {
            JsonObject fresh = new JsonObject();
            if (o != null) {
                o.add(k, fresh);
            }
            return fresh;
        }
        return o.getAsJsonObject(k);
    }

    static JsonArray arr(JsonObject o, String k) {
        if (o == null || !o.has(k) || !o.get(k).isJsonArray()) {
            JsonArray fresh = new JsonArray();
            if (o != null) {
                o.add(k, fresh);
            }
            return fresh;
        }
        return o.getAsJsonArray(k);
    }

    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static double d(JsonObject o, String k, double dflt) {
        try {
            return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : dflt;
        } catch (Exception e) {
            return dflt;
        }
    }

    static boolean b(JsonObject o, String k, boolean dflt) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return dflt;
        }
        JsonElement e = o.get(k);
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : Boolean.parseBoolean(e.getAsString());
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    // ----- users and what they see -----------------------------------------------------------------

    JsonObject userByName(String name) {
        if (name == null) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (name.equalsIgnoreCase(s(u, "cwsid")) || name.equals(s(u, "id")) || name.equalsIgnoreCase(s(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    /** The ucid whose equipment the user sees now: the account being viewed (CV switch), else the user's own. */
    static String viewedUcid(JsonObject user) {
        String viewing = s(user, "viewing");
        return viewing != null && !viewing.isEmpty() ? viewing : s(user, "ucid");
    }

    List<JsonObject> equipmentOf(String ucid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : equipment.values()) {
            if (ucid != null && ucid.equals(s(a, "ucid"))) {
                out.add(a);
            }
        }
        return out;
    }

    JsonObject asset(String serial, String make) {
        if (serial == null) {
            return null;
        }
        JsonObject a = equipment.get(key(serial, make));
        if (a == null) {
            for (JsonObject x : equipment.values()) {
                if (serial.equalsIgnoreCase(s(x, "serialNumber")) || serial.equals(s(x, "id"))
                        || serial.equals(s(x, "unval_equipment_id")) || serial.equals(s(x, "unval_equipment_guid"))) {
                    return x;
                }
            }
        }
        return a;
    }

    JsonObject assetOr404(String serial, String make) {
        JsonObject a = asset(serial, make);
        if (a == null) {
            throw BackendServer.HttpError.of(404, "Unknown asset " + serial);
        }
        return a;
    }

    /** Accounts the user may view: their own dealers' customers for dealers, all for support level 6 and up. */
    List<JsonObject> accountsFor(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        int level = (int) d(user, "level", 0);
        JsonArray codes = arr(user, "dealer_codes");
        for (JsonObject a : accounts.values()) {
            boolean linked = arr(user, "linked_accounts").contains(a.get("ucid"));
            if (level >= 6 || linked || (level == 4 && codes.contains(a.get("dealer_code")))) {
                out.add(a);
            }
        }
        return out;
    }

    JsonObject accountByUcid(String ucid) {
        for (JsonObject a : accounts.values()) {
            if (a.has("ucid") && a.get("ucid").getAsString().equals(ucid)) {
                return a;
            }
        }
        return null;
    }

    // ----- readings ----------------------------------------------------------------------------------

    /** Readings of an asset sorted oldest first. */
    static List<JsonObject> readings(JsonObject asset) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(asset, "readings")) {
            out.add(e.getAsJsonObject());
        }
        out.sort((x, y) -> String.valueOf(s(x, "date")).compareTo(String.valueOf(s(y, "date"))));
        return out;
    }

    /** The newest reading that carries the field, or null. */
    static JsonObject latestWith(JsonObject asset, String field) {
        List<JsonObject> rs = readings(asset);
        for (int i = rs.size() - 1; i >= 0; i--) {
            if (rs.get(i).has(field) && !rs.get(i).get(field).isJsonNull()) {
                return rs.get(i);
            }
        }
        return null;
    }

    static double currentHours(JsonObject asset) {
        JsonObject r = latestWith(asset, "hours");
        return r == null ? 0 : d(r, "hours", 0);
    }

    /** Hours worked over the last 7 days: newest hour meter minus the last reading at or before 7 days ago. */
    static double weeklyHours(JsonObject asset) {
        return deltaOver(asset, "hours", 7);
    }

    static double deltaOver(JsonObject asset, String field, int days) {
        Instant cut = Instant.now().minus(days, ChronoUnit.DAYS);
        Double base = null;
        Double last = null;
        for (JsonObject r : readings(asset)) {
            if (!r.has(field)) {
                continue;
            }
            Instant t = parseTime(s(r, "date"));
            if (t != null && !t.isAfter(cut)) {
                base = d(r, field, 0);
            } else if (base == null) {
                base = d(r, field, 0);
            }
            last = d(r, field, 0);
        }
        return base == null || last == null ? 0 : round1(Math.max(0, last - base));
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** Hours per day from the last 7 days, at least 1 so that a due date can always be projected. */
    static double hoursPerDay(JsonObject asset) {
        return Math.max(1.0, weeklyHours(asset) / 7.0);
    }

    // ----- geometry --------------------------------------------------------------------------------

    static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0088;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    // ----- tokens ----------------------------------------------------------------------------------

    /**
     * Mints a JWT-shaped token (header.payload.signature, base64url, HS256 over a per-run secret).
     */
    String mint(String userKey, Map<String, Object> claims, long ttlSeconds, String kind) {
        long exp = Instant.now().getEpochSecond() + ttlSeconds;
        claims.put("exp", exp);
        claims.put("iat", Instant.now().getEpochSecond());
        claims.put("jti", newId());
        String header = b64url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64url(BackendServer.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        String token = header + "." + payload + "." + b64url(hmac(header + "." + payload));
        tokens.put(token, new Token(userKey, exp, kind));
        return token;
    }

    /** The user for an access token: known to this server, of kind access, not revoked, not expired. */
    JsonObject userForToken(String token) {
        if (token == null) {
            return null;
        }
        Token t = tokens.get(token.trim());
        if (t == null || t.revoked || !"access".equals(t.kind) || t.exp < Instant.now().getEpochSecond()) {
            return null;
        }
        return users.get(t.userKey) != null ? users.get(t.userKey) : userByName(t.userKey);
    }

    Token token(String token) {
        return token == null ? null : tokens.get(token.trim());
    }

    /** Claims of a token minted here (payload decoded), or null. */
    static JsonObject claims(String token) {
        try {
            String[] parts = token.split("\\.");
            return new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String sha256Hex(String text) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Dealer codes go out AES/ECB/PKCS7 under settings.dealerCodeKey (Base64), as the app decrypts them; plain without a key. */
    String encryptDealerCode(String code) {
        String key = s(settings, "dealerCodeKey");
        if (key == null || code == null) {
            return code;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(code.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return code;
        }
    }
}
