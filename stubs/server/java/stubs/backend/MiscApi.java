/*
 * Stand-in for the app's backend, for local runs and tests only: the plain outside services the app
 * calls over HTTP. Static content (translations, FAQ, countries, supported languages, firmware, legal pages),
 * geocoding in the Bing Locations shape (a small gazetteer: forward by name, reverse by nearest
 * place), current weather in the Weatherstack shape (computed from position and date), image
 * upload (stores the bytes and serves them back by URL; a photo in the folder ServiceRequests/{id}
 * is listed in that stored request's photos) and a log ingest sink.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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

/**
 * Each handler that register binds reads or writes the State passed in: content for the static
 * routes, places for geocoding, uploads and uploadTypes (filled by upload and read by served under
 * the same id.ext key), serviceRequests for photo attachment, and logLines (appended by ingest and
 * listed by logs).
 */
final class MiscApi {

    /** Weather codes of the Weatherstack table that the app maps to its icons. */
    private static final int[] CODES = {113, 116, 119, 122, 176, 296, 302, 326, 338};
    private static final String[] TEXTS = {"Sunny", "Partly cloudy", "Cloudy", "Overcast", "Patchy rain possible",
            "Light rain", "Moderate rain", "Light snow", "Heavy snow"};

    private MiscApi() {
    }

    static void register(Router r, State st) {
        r.add("GET", "/translations", q -> translations(st, q.q("language")));
        r.add("GET", "/translations/{lang}", q -> translations(st, q.var("lang")));
        r.add("GET", "/faqv2", q -> faq(st, q));
        r.add("GET", "/countries", q -> countries(st));
        r.add("GET", "/supported_langs.json", q -> obj(st.content, "languages"));
        r.add("GET", "/firmware/{lang}", q -> firmware(st, q.var("lang")));
        r.add("GET", "/eula", q -> legalPage(st, "eula", "en"));
        r.add("GET", "/osla", q -> legalPage(st, "osla", "en"));
        r.add("GET", "/privacy/{lang}/index", q -> legalPage(st, "privacy", q.var("lang")));

        // The key query parameter is never read, so geocoding calls succeed without the key that
        // the Bing Maps REST service requires.
        r.add("GET", "/REST/v1/Locations", q -> geocode(st, q));
        r.add("GET", "/REST/v1/Locations/{point}", q -> reverseGeocode(st, q));
        r.add("GET", "/current", q -> weather(q));

        // The cloud name in the path, upload_preset and any signature fields are ignored, so every
        // upload with bytes succeeds. Cloudinary rejects an upload that has neither a valid
        // signature nor a preset.
        r.add("POST", "/v1_1/{cloud}/image/upload", q -> upload(st, q, false));
        r.add("POST", "/upload_image", q -> upload(st, q, true));
        r.add("POST", "/upload_image/{name}", q -> upload(st, q, true));
        r.add("POST", "/upload", q -> upload(st, q, false));
        r.add("GET", "/res/{id}", q -> served(st, q.var("id")));

        r.add("POST", "/logs/ingest", q -> ingest(st, q));
        r.add("GET", "/stub/logs", q -> logs(st));
    }

    // ----- static content ---------------------------------------------------------------------------

    /** The key -> text map of a language: the English texts overlaid with that language's own. */
    static Object translations(State st, String lang) {
        JsonObject all = obj(st.content, "translations");
        JsonObject out = obj(all, "en").deepCopy();
        String code = lang == null ? "en" : lang.toLowerCase().split("[-_]")[0];
        if (all.has(code)) {
            for (Map.Entry<String, JsonElement> e : all.getAsJsonObject(code).entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    static Object faq(State st, Req q) {
        JsonObject faq = obj(st.content, "faq");
        String lang = q.q("language") != null ? q.q("language").toLowerCase().split("[-_]")[0] : "en";
        JsonArray list = faq.has(lang) ? faq.getAsJsonArray(lang) : arr(faq, "en");
        String search = q.q("q");
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            if (search == null || (s(item, "title") + " " + s(item, "body")).toLowerCase().contains(search.toLowerCase())) {
                out.add(item);
            }
        }
        return out;
    }

    static Object countries(State st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(st.content, "countries")) {
            list.add(e.getAsJsonObject());
        }
        list.sort((x, y) -> s(x, "name").compareToIgnoreCase(s(y, "name")));
        JsonArray arr = new JsonArray();
        list.forEach(arr::add);
        JsonObject out = new JsonObject();
        out.add("countries", arr);
        return out;
    }

    static Object firmware(State st, String lang) {
        JsonObject fw = obj(st.content, "firmware").deepCopy();
        fw.addProperty("language", lang);
        return fw;
    }

    /** A legal page (EULA, open-source licences, privacy policy) as HTML, in the asked language or else English. */
    static Resp legalPage(State st, String name, String lang) {
        JsonObject page = obj(obj(st.content, "legal"), name);
        JsonObject text = page.has(lang) ? page.getAsJsonObject(lang) : obj(page, "en");
        StringBuilder html = new StringBuilder("<html><head><title>").append(s(text, "title"))
                .append("</title></head><body><h1>").append(s(text, "title")).append("</h1>");
        for (JsonElement paragraph : arr(text, "body")) {
            html.append("<p>").append(paragraph.getAsString()).append("</p>");
        }
        html.append("</body></html>");
        return new Resp(200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ----- geocoding (Bing Locations shape) ---------------------------------------------------------

    private static JsonObject resource(JsonObject place) {
        JsonObject r = new JsonObject();
        r.addProperty("name", s(place, "name"));
        JsonObject point = new JsonObject();
        point.addProperty("type", "Point");
        JsonArray coords = new JsonArray();
        coords.add(d(place, "lat", 0));
        coords.add(d(place, "lon", 0));
        point.add("coordinates", coords);
        r.add("point", point);
        JsonObject address = new JsonObject();
        address.addProperty("addressLine", s(place, "addressLine"));
        address.addProperty("adminDistrict", s(place, "adminDistrict"));
        address.addProperty("adminDistrict2", s(place, "adminDistrict2"));
        address.addProperty("countryRegion", s(place, "countryRegion"));
        address.addProperty("countryRegionIso2", s(place, "iso2"));
        address.addProperty("locality", s(place, "locality"));
        address.addProperty("postalCode", s(place, "postalCode"));
        address.addProperty("formattedAddress", s(place, "name"));
        r.add("address", address);
        // Confidence is fixed at High for every result, whereas Bing rates each match High, Medium
        // or Low.
        r.addProperty("confidence", "High");
        return r;
    }

    private static Object resourceSets(List<JsonObject> places, int max) {
        JsonArray resources = new JsonArray();
        for (int i = 0; i < Math.min(max, places.size()); i++) {
            resources.add(resource(places.get(i)));
        }
        JsonObject set = new JsonObject();
        set.addProperty("estimatedTotal", resources.size());
        set.add("resources", resources);
        JsonArray sets = new JsonArray();
        sets.add(set);
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", 200);
        out.add("resourceSets", sets);
        return out;
    }

    private static double[] latLon(String text) {
        if (text == null) {
            return null;
        }
        String[] p = text.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<JsonObject> nearest(State st, double lat, double lon) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.places) {
            list.add(e.getAsJsonObject());
        }
        list.sort((x, y) -> Double.compare(State.haversineKm(lat, lon, d(x, "lat", 0), d(x, "lon", 0)),
                State.haversineKm(lat, lon, d(y, "lat", 0), d(y, "lon", 0))));
        return list;
    }

    /** Forward: places whose name, locality or postal code contain the query, nearest to userLocation first. */
    static Object geocode(State st, Req q) {
        int max = q.q("maxResults") == null ? 5 : Integer.parseInt(q.q("maxResults"));
        String query = q.q("query") != null ? q.q("query") : q.q("q");
        double[] at = latLon(query);
        if (at != null) {
            return resourceSets(nearest(st, at[0], at[1]), max);
        }
        double[] user = latLon(q.q("userLocation"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : user == null ? all(st) : nearest(st, user[0], user[1])) {
            String hay = (s(p, "name") + " " + s(p, "locality") + " " + s(p, "postalCode") + " " + s(p, "addressLine")).toLowerCase();
            if (query != null && !query.trim().isEmpty() && allWordsIn(query.toLowerCase(), hay)) {
                hits.add(p);
            }
        }
        return resourceSets(hits, max);
    }

    private static boolean allWordsIn(String query, String hay) {
        for (String w : query.split("[\\s,]+")) {
            if (!w.isEmpty() && !hay.contains(w)) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> all(State st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.places) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Reverse: the gazetteer place nearest to the point. */
    static Object reverseGeocode(State st, Req q) {
        double[] at = latLon(q.var("point"));
        if (at == null) {
            throw HttpError.of(400, "point must be lat,lon");
        }
        int max = q.q("maxResults") == null ? 1 : Integer.parseInt(q.q("maxResults"));
        return resourceSets(nearest(st, at[0], at[1]), max);
    }

    // ----- weather (Weatherstack shape) -------------------------------------------------------------

    /**
     * Current weather computed from latitude, longitude and date: temperature from latitude and season,
     * day or night from the local solar hour, the condition from a fixed table indexed by position and day.
     */
    static Object weather(Req q) {
        // Only a lat,lon query is understood here: a city or other place name, which Weatherstack
        // would resolve, gets the error object instead. The access_key parameter is never checked.
        double[] at = latLon(q.q("query"));
        if (at == null) {
            JsonObject err = new JsonObject();
            err.addProperty("success", false);
            JsonObject e = new JsonObject();
            e.addProperty("code", 601);
            e.addProperty("type", "missing_query");
            err.add("error", e);
            return err;
        }
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        int day = now.getDayOfYear();
        double season = Math.cos(2 * Math.PI * (day - 200) / 365.0) * (at[0] >= 0 ? 1 : -1);
        double celsius = 28 - 0.45 * Math.abs(at[0]) + 12 * season * Math.min(1, Math.abs(at[0]) / 30.0);
        double solarHour = ((now.getHour() + now.getMinute() / 60.0 + at[1] / 15.0) % 24 + 24) % 24;
        boolean isDay = solarHour >= 6 && solarHour < 18;
        int idx = (int) (Math.abs(Math.round(at[0] * 10) * 31 + Math.round(at[1] * 10) * 17 + LocalDate.now(ZoneOffset.UTC).toEpochDay()) % 7);
        if (celsius < 0 && idx >= 4) {
            idx += 3;
            idx = Math.min(idx, CODES.length - 1);
        }
        // Only f is recognised. Weatherstack's s (scientific, Kelvin) unit falls back to Celsius
        // here and is echoed as m.
        boolean fahrenheit = "f".equalsIgnoreCase(q.q("units"));
        int temp = (int) Math.round(fahrenheit ? celsius * 9 / 5 + 32 : celsius);
        JsonObject current = new JsonObject();
        current.addProperty("observation_time", String.format("%02d:%02d %s", now.getHour() % 12 == 0 ? 12 : now.getHour() % 12, now.getMinute(), now.getHour() < 12 ? "AM" : "PM"));
        current.addProperty("temperature", temp);
        current.addProperty("weather_code", CODES[idx]);
        JsonArray texts = new JsonArray();
        texts.add(TEXTS[idx]);
        current.add("weather_descriptions", texts);
        current.addProperty("is_day", isDay ? "yes" : "no");
        current.addProperty("day", isDay);
        current.addProperty("night", !isDay);
        JsonObject condition = new JsonObject();
        condition.addProperty("code", CODES[idx]);
        condition.addProperty("text", TEXTS[idx]);
        condition.addProperty("icon", (isDay ? "day/" : "night/") + CODES[idx] + ".png");
        current.add("condition", condition);
        JsonObject request = new JsonObject();
        request.addProperty("type", "LatLon");
        request.addProperty("query", q.q("query"));
        request.addProperty("unit", fahrenheit ? "f" : "m");
        JsonObject location = new JsonObject();
        location.addProperty("lat", String.valueOf(at[0]));
        location.addProperty("lon", String.valueOf(at[1]));
        location.addProperty("localtime_epoch", Instant.now().getEpochSecond());
        JsonObject out = new JsonObject();
        out.add("request", request);
        out.add("location", location);
        out.add("current", current);
        return out;
    }

    // ----- image upload ------------------------------------------------------------------------------

    /** Parts of a multipart/form-data body: name -> {filename, contentType, bytes}. */
    static Map<String, Object[]> multipart(Req q) {
        Map<String, Object[]> parts = new LinkedHashMap<>();
        String type = q.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(q.raw, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = chunk.substring(0, split);
            String data = chunk.substring(split + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String name = attr(head, "name");
            if (name == null) {
                continue;
            }
            String partType = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            parts.put(name, new Object[]{attr(head, "filename"), partType, data.getBytes(StandardCharsets.ISO_8859_1)});
        }
        return parts;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /**
     * POST an image (multipart with a "file" part, or the raw bytes): stored under a new id and served
     * back from /res/{id}. Answers the Cloudinary fields (public_id, secure_url, original_filename), or
     * the URL as plain text for upload_image.
     */
    static Object upload(State st, Req q, boolean plain) {
        Map<String, Object[]> parts = multipart(q);
        byte[] bytes;
        String filename;
        String type;
        if (parts.containsKey("file")) {
            Object[] file = parts.get("file");
            bytes = (byte[]) file[2];
            filename = file[0] != null ? (String) file[0] : "upload.jpg";
            type = file[1] != null ? (String) file[1] : "image/jpeg";
        } else {
            bytes = q.raw;
            filename = q.q("filename") != null ? q.q("filename") : "upload.jpg";
            type = q.header("Content-Type") != null && q.header("Content-Type").startsWith("image/") ? q.header("Content-Type") : "image/jpeg";
        }
        if (bytes.length == 0) {
            throw HttpError.of(400, "No image bytes");
        }
        String folder = parts.containsKey("folder") ? new String((byte[]) parts.get("folder")[2], StandardCharsets.UTF_8) : null;
        String publicId = parts.containsKey("public_id") ? new String((byte[]) parts.get("public_id")[2], StandardCharsets.UTF_8) : null;
        String id = st.newId() + "-" + State.sha256Hex(new String(bytes, StandardCharsets.ISO_8859_1)).substring(0, 12);
        // Any type whose name lacks png is stored and reported as jpg, while Cloudinary reports
        // the file's own format, such as gif or webp.
        String ext = type.contains("png") ? "png" : "jpg";
        st.uploads.put(id + "." + ext, bytes);
        st.uploadTypes.put(id + "." + ext, type);
        String url = st.baseUrl + "/res/" + id + "." + ext;
        if (folder != null && folder.startsWith("ServiceRequests/")) {
            attachPhoto(st, folder.substring("ServiceRequests/".length()), url);
        }
        if (plain) {
            return Resp.text(200, url);
        }
        JsonObject out = new JsonObject();
        out.addProperty("public_id", (folder != null ? folder + "/" : "") + (publicId != null ? publicId : id));
        out.addProperty("secure_url", url);
        out.addProperty("url", url);
        out.addProperty("original_filename", filename.replaceAll("\\.[^.]*$", ""));
        out.addProperty("bytes", bytes.length);
        out.addProperty("format", ext);
        out.addProperty("created_at", State.now());
        return out;
    }

    /** A photo uploaded into the folder ServiceRequests/{id} belongs to that stored request: listed in its photos. */
    private static void attachPhoto(State st, String requestId, String url) {
        for (JsonObject sr : st.serviceRequests) {
            if (requestId.equals(s(sr, "id"))) {
                if (!sr.has("photos")) {
                    sr.add("photos", new JsonArray());
                }
                sr.getAsJsonArray("photos").add(url);
            }
        }
    }

    static Object served(State st, String id) {
        byte[] bytes = st.uploads.get(id);
        if (bytes == null) {
            throw HttpError.of(404, "No upload " + id);
        }
        return new Resp(200, st.uploadTypes.get(id), bytes);
    }

    // ----- log ingest ---------------------------------------------------------------------------------

    /** POST logs/ingest: keeps every line ({lines:[...]} or any JSON) with the host and time of the request. */
    static Object ingest(State st, Req q) {
        JsonObject body = q.body();
        JsonArray lines = body.has("lines") ? arr(body, "lines") : null;
        int n = 0;
        if (lines != null) {
            for (JsonElement e : lines) {
                st.logLines.add(tagged(q, e));
                n++;
            }
        } else if (body.size() > 0) {
            st.logLines.add(tagged(q, body));
            n++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "ok");
        out.addProperty("batchID", st.newId());
        out.addProperty("accepted", n);
        return out;
    }

    private static JsonObject tagged(Req q, JsonElement line) {
        JsonObject o = new JsonObject();
        o.addProperty("hostname", q.q("hostname"));
        o.addProperty("received_at", State.now());
        o.add("line", line);
        return o;
    }

    static Object logs(State st) {
        JsonArray arr = new JsonArray();
        st.logLines.forEach(arr::add);
        JsonObject out = new JsonObject();
        out.add("lines", arr);
        return out;
    }
}
