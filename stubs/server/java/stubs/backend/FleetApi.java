/*
 * Stand-in for the app's backend, for local runs and tests only: equipment and telematics (readings,
 * fault codes, engine start/stops, fuel levels), manual updates (/mcc), device and locator binding
 * (PL542 box, PL161 locators), asset structures, SOS oil samples, equipment owner data, DSP
 * subscriptions, and the JSON:API fleet path (jobsites, ownerships, categories, bookings, users).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubs.backend.BackendServer.HttpError;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.Resp;
import stubs.backend.BackendServer.Router;

import static stubs.backend.State.arr;
import static stubs.backend.State.b;
import static stubs.backend.State.d;
import static stubs.backend.State.obj;
import static stubs.backend.State.s;

/**
 * Adds equipment, telematics, device, locator and JSON:API routes to the Router and answers them
 * from the shared State. Assets keep raw readings, fault codes and SOS samples, and each call
 * derives its output from them: working hours as hours minus idle, 1- and 7-day increases through
 * deltaBefore, and engine runs from rises in the hour meter. The page method lists newest first
 * unless orderBy=ASC, then applies offset and limit. Write handlers change stored assets and
 * locators in place. Most handlers first call q.user(); jsonApi checks a Bearer token instead, and
 * equipmentInfo checks neither.
 */
final class FleetApi {

    private static final DateTimeFormatter SOS_DATE = DateTimeFormatter.ofPattern("MMM d, yyyy hh:mm:ss a", Locale.US).withZone(ZoneOffset.UTC);
    /** Stored-only fields of an asset that are not sent as they are. */
    private static final String[] INTERNAL = {"readings", "faultCodes", "pm", "sos", "ucid"};

    private FleetApi() {
    }

    static void register(Router r, State st) {
        r.add("GET", "/telematics/assets/{serial}", q -> assetHistory(st, q, false));
        r.add("GET", "/telematics/assets/{serial}/latest", q -> assetHistory(st, q, true));
        r.add("GET", "/telematics/faultCodes/{serial}", q -> faultCodes(st, q, false));
        r.add("GET", "/telematics/faultCodes/{serial}/latest", q -> faultCodes(st, q, true));
        r.add("GET", "/telematics/engineStartStops", q -> engineStartStops(st, q, false));
        r.add("GET", "/telematics/engineStartStops/{serial}", q -> engineStartStops(st, q, false));
        r.add("GET", "/telematics/engineStartStops/{serial}/latest", q -> engineStartStops(st, q, true));
        r.add("GET", "/telematics/fuels/levels/{serial}", q -> fuelLevels(st, q, false));
        r.add("GET", "/telematics/fuels/levels/{serial}/latest", q -> fuelLevels(st, q, true));
        r.add("GET", "/fault_codes", q -> faultCodeDescriptions(st, q));
        r.add("GET", "/assetManagement/assetStructures", q -> assetStructures(st, q));
        r.add("GET", "/assetManagement/assetStructures/{serial}", q -> assetStructures(st, q));

        r.add("POST", "/mcc", q -> mcc(st, q));
        r.add("POST", "/update_asset", q -> updateAsset(st, q));
        r.add("POST", "/add_device_to_asset", q -> addDevice(st, q));
        r.add("POST", "/reset_box", q -> resetBox(st, q));
        r.add("POST", "/connection_check", q -> connectionCheck(st, q));
        r.add("GET", "/status_check", q -> statusCheck(st, q));
        r.add("POST", "/dsp_subscription", q -> dspSubscription(st, q));
        r.add("GET", "/equipmentInfo", q -> equipmentInfo(st, q));
        r.add("GET", "/sos", q -> sos(st, q));

        r.add("POST", "/add_locator_to_asset", q -> addLocator(st, q));
        r.add("POST", "/pl161/add", q -> addLocator(st, q));
        r.add("GET", "/pl161/verify", q -> verifyLocator(st, q));
        r.add("GET", "/pl161/dcns", q -> dcns(st, q));
        r.add("POST", "/update_locator", q -> updateLocator(st, q));
        r.add("POST", "/reset_locator", q -> resetLocator(st, q));

        r.add("GET", "/jobsites", q -> jsonApi(st, q, "jobsites", null));
        r.add("GET", "/jobsites/{id}", q -> jsonApi(st, q, "jobsites", q.var("id")));
        r.add("GET", "/ownerships", q -> jsonApi(st, q, "ownerships", null));
        r.add("GET", "/categories/equipment", q -> jsonApi(st, q, "categories", null));
        r.add("GET", "/bookings", q -> jsonApi(st, q, "bookings", null));
        r.add("GET", "/users/{id}", q -> jsonApi(st, q, "users", q.var("id")));
    }

    // ----- views of stored equipment -----------------------------------------------------------------

    static boolean isFavorite(JsonObject user, JsonObject asset) {
        for (JsonElement e : arr(user, "favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (String.valueOf(s(asset, "serialNumber")).equalsIgnoreCase(s(f, "serial_number"))
                    && String.valueOf(s(asset, "make")).equalsIgnoreCase(s(f, "make"))) {
                return true;
            }
        }
        return false;
    }

    /** The asset as the app's CatAssetModel reads it, with its latest readings and the values derived from them. */
    static JsonObject assetView(State st, JsonObject a, JsonObject user) {
        JsonObject out = a.deepCopy();
        for (String k : INTERNAL) {
            out.remove(k);
        }
        // the owner's own id of the machine, which the app reads as equipment_id
        out.addProperty("equipment_id", s(a, "customerAssetId"));
        // the dealer of the machine, by the id the user's dealer list carries
        out.addProperty("dealer_id", s(st.dealers.get(String.valueOf(s(a, "dealer_code"))), "id"));
        List<JsonObject> rs = State.readings(a);
        JsonObject hours = State.latestWith(a, "hours");
        JsonObject idle = State.latestWith(a, "idle");
        JsonObject fuel = State.latestWith(a, "fuel");
        JsonObject loc = State.latestWith(a, "lat");
        JsonObject used = State.latestWith(a, "fuelUsed");
        if (hours != null) {
            out.addProperty("serviceMeterReading", d(hours, "hours", 0));
            out.addProperty("latestServiceMeterReading", d(hours, "hours", 0));
            out.addProperty("serviceMeterReadingTime", s(hours, "date"));
            out.addProperty("serviceMeterReadingUOM", "hr");
            out.addProperty("date", day(s(hours, "date")));
        }
        if (idle != null) {
            out.addProperty("idleServiceMeterReading", d(idle, "idle", 0));
            out.addProperty("latestIdleServiceMeterReading", d(idle, "idle", 0));
            if (hours != null) {
                out.addProperty("workingServiceMeterReading", State.round1(d(hours, "hours", 0) - d(idle, "idle", 0)));
                out.addProperty("latestWorkingServiceMeterReading", State.round1(d(hours, "hours", 0) - d(idle, "idle", 0)));
                out.addProperty("hasWorkingHours", true);
            }
        }
        if (fuel != null) {
            out.addProperty("fuelPercentage", d(fuel, "fuel", 0));
            out.addProperty("fuelLevel", d(fuel, "fuel", 0));
            out.addProperty("fuelLevelUOM", "percent");
            out.addProperty("fuelLevelTime", s(fuel, "date"));
            out.addProperty("last_reported_fuel_level", d(fuel, "fuel", 0));
            out.addProperty("last_reported_fuel_level_uom", "percent");
        }
        if (loc != null) {
            out.addProperty("latitude", d(loc, "lat", 0));
            out.addProperty("longitude", d(loc, "lon", 0));
            out.addProperty("locationsTime", s(loc, "date"));
            if (user != null && user.has("last_lat")) {
                out.addProperty("distanceToUserInMeters", (int) Math.round(1000 * State.haversineKm(
                        d(user, "last_lat", 0), d(user, "last_lon", 0), d(loc, "lat", 0), d(loc, "lon", 0))));
            }
        }
        if (used != null) {
            out.addProperty("cumulativeFuel", d(used, "fuelUsed", 0));
            out.addProperty("fuelUOM", "liter");
            out.addProperty("weekly_fuel_consumption", State.deltaOver(a, "fuelUsed", 7));
            out.addProperty("daily_fuel_consumption", State.deltaOver(a, "fuelUsed", 1));
        }
        if (!rs.isEmpty()) {
            String last = s(rs.get(rs.size() - 1), "date");
            out.addProperty("lastReportedTime", last);
            out.addProperty("updated_at", last);
            Instant t = State.parseTime(last);
            boolean recent = t != null && State.daysBetween(t, Instant.now()) <= 2;
            out.addProperty("isConnected", s(a, "device_serial_number") != null && recent);
            out.addProperty("isDisconnected", s(a, "device_serial_number") != null && !recent);
        }
        double weekly = State.weeklyHours(a);
        out.addProperty("weekly_utilization", weekly);
        out.addProperty("calculatedWeeklyUtilization", weekly);
        out.addProperty("aggWorkingMeterHours", State.round1(Math.max(0, weekly - State.deltaOver(a, "idle", 7))));
        out.addProperty("hasUtilizationData", hours != null);
        JsonObject counts = new JsonObject();
        int[] byLevel = new int[4];
        for (JsonElement e : arr(a, "faultCodes")) {
            JsonObject fc = e.getAsJsonObject();
            if (b(fc, "active", false)) {
                byLevel[Math.max(1, Math.min(3, (int) d(fc, "level", 1)))]++;
            }
        }
        counts.addProperty("lowFaultsCount", byLevel[1]);
        counts.addProperty("mediumFaultsCount", byLevel[2]);
        counts.addProperty("highFaultsCount", byLevel[3]);
        out.add("totalFaultsCount", counts);
        out.addProperty("faults", byLevel[1] + byLevel[2] + byLevel[3] > 0);
        out.addProperty("alerts", byLevel[3] > 0);
        JsonObject sos = latestSos(a);
        out.addProperty("sosActionRequired", sos != null && sosNeedsAction(sos));
        out.addProperty("favorite", user != null && isFavorite(user, a));
        out.addProperty("assetKeyString", s(a, "serialNumber") + "-" + s(a, "make"));
        return out;
    }

    // ----- telematics ----------------------------------------------------------------------------------

    private static boolean asc(Req q) {
        return "ASC".equalsIgnoreCase(q.q("orderBy"));
    }

    private static int limit(Req q, int dflt) {
        return q.q("limit") == null ? dflt : Integer.parseInt(q.q("limit"));
    }

    private static boolean inWindow(String time, Req q) {
        Instant t = State.parseTime(time);
        Instant from = State.parseTime(q.q("startTime"));
        Instant to = State.parseTime(q.q("endTime"));
        return t != null && (from == null || !t.isBefore(from)) && (to == null || t.isBefore(to));
    }

    /** Orders, offsets and limits a list; sets next and totalCount on the response. */
    private static JsonArray page(List<JsonObject> items, Req q, int dfltLimit, JsonObject response, boolean ascending) {
        if (!ascending) {
            Collections.reverse(items);
        }
        int offset = q.q("offset") == null ? 0 : Integer.parseInt(q.q("offset"));
        int limit = limit(q, dfltLimit);
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
            out.add(items.get(i));
        }
        response.addProperty("totalCount", items.size());
        if (offset + limit < items.size()) {
            response.addProperty("next", "offset=" + (offset + limit) + "&limit=" + limit);
        } else {
            response.add("next", null);
        }
        return out;
    }

    /** GET telematics/assets/{serial}[/latest]: one record per stored reading, with the 7-day values up to that reading. */
    static Object assetHistory(State st, Req q, boolean latest) {
        q.user();
        JsonObject a = st.assetOr404(q.var("serial"), q.q("make"));
        List<JsonObject> rs = State.readings(a);
        List<JsonObject> records = new ArrayList<>();
        for (int i = 0; i < rs.size(); i++) {
            JsonObject r = rs.get(i);
            if (!latest && !inWindow(s(r, "date"), q)) {
                continue;
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("id", s(a, "serialNumber") + "-" + s(r, "date"));
            rec.addProperty("serialNumber", s(a, "serialNumber"));
            rec.addProperty("make", s(a, "make"));
            rec.addProperty("model", s(a, "model"));
            rec.addProperty("assetKeyString", s(a, "serialNumber") + "-" + s(a, "make"));
            rec.addProperty("date", day(s(r, "date")));
            rec.addProperty("created_at", s(r, "date"));
            rec.addProperty("isUTCTime", true);
            if (r.has("hours")) {
                rec.addProperty("serviceMeterReading", d(r, "hours", 0));
                rec.addProperty("serviceMeterReadingTime", s(r, "date"));
                rec.addProperty("serviceMeterReadingUOM", "hr");
                Double prev = previous(rs, i, "hours");
                if (prev != null) {
                    rec.addProperty("prevServiceMeterReading", prev);
                }
                rec.addProperty("aggWorkingMeterHours", State.round1(deltaBefore(rs, i, "hours", 7) - deltaBefore(rs, i, "idle", 7)));
                rec.addProperty("weekly_utilization", deltaBefore(rs, i, "hours", 7));
            }
            if (r.has("idle")) {
                rec.addProperty("idleServiceMeterReading", d(r, "idle", 0));
                if (r.has("hours")) {
                    rec.addProperty("workingServiceMeterReading", State.round1(d(r, "hours", 0) - d(r, "idle", 0)));
                }
            }
            if (r.has("fuel")) {
                rec.addProperty("fuelPercentage", d(r, "fuel", 0));
                rec.addProperty("fuelLevel", d(r, "fuel", 0));
                rec.addProperty("fuelLevelUOM", "percent");
                rec.addProperty("fuelLevelTime", s(r, "date"));
            }
            if (r.has("fuelUsed")) {
                rec.addProperty("cumulativeFuel", d(r, "fuelUsed", 0));
                rec.addProperty("fuelUOM", q.q("fuelUom") != null ? q.q("fuelUom") : "liter");
                rec.addProperty("daily_fuel_consumption", deltaBefore(rs, i, "fuelUsed", 1));
                rec.addProperty("weekly_fuel_consumption", deltaBefore(rs, i, "fuelUsed", 7));
                if (r.has("idleFuelUsed")) {
                    rec.addProperty("idleFuel", d(r, "idleFuelUsed", 0));
                    rec.addProperty("workingFuel", State.round1(d(r, "fuelUsed", 0) - d(r, "idleFuelUsed", 0)));
                }
            }
            if (r.has("lat")) {
                rec.addProperty("latitude", d(r, "lat", 0));
                rec.addProperty("longitude", d(r, "lon", 0));
                rec.addProperty("locationsTime", s(r, "date"));
            }
            records.add(rec);
        }
        JsonObject out = new JsonObject();
        if (latest) {
            JsonArray one = new JsonArray();
            if (!records.isEmpty()) {
                JsonObject view = assetView(st, a, q.userOrNull());
                view.addProperty("created_at", s(records.get(records.size() - 1), "date"));
                view.addProperty("isLatest", true);
                one.add(view);
            }
            out.add("assets", one);
            out.addProperty("totalCount", one.size());
            out.add("next", null);
        } else {
            out.add("assets", page(records, q, 15, out, asc(q)));
        }
        return out;
    }

    /** The day of a reading (yyyy-MM-dd): the app reads an asset record's date as a day. */
    private static String day(String time) {
        return time == null || time.length() < 10 ? time : time.substring(0, 10);
    }

    private static Double previous(List<JsonObject> rs, int i, String field) {
        for (int j = i - 1; j >= 0; j--) {
            if (rs.get(j).has(field)) {
                return d(rs.get(j), field, 0);
            }
        }
        return null;
    }

    /** Increase of a field over the given days before reading i. */
    private static double deltaBefore(List<JsonObject> rs, int i, String field, int days) {
        if (!rs.get(i).has(field)) {
            return 0;
        }
        Instant end = State.parseTime(s(rs.get(i), "date"));
        Instant cut = end.minusSeconds(days * 86400L);
        double base = d(rs.get(i), field, 0);
        for (int j = i; j >= 0; j--) {
            if (!rs.get(j).has(field)) {
                continue;
            }
            base = d(rs.get(j), field, 0);
            Instant t = State.parseTime(s(rs.get(j), "date"));
            if (!t.isAfter(cut)) {
                break;
            }
        }
        return State.round1(Math.max(0, d(rs.get(i), field, 0) - base));
    }

    static String formattedCode(JsonObject fc) {
        if (fc.has("eid")) {
            return "E" + (int) d(fc, "eid", 0) + "-" + (int) d(fc, "level", 1);
        }
        return (int) d(fc, fc.has("cid") ? "cid" : "spn", 0) + "-" + (int) d(fc, "fmi", 0);
    }

    static JsonObject faultView(JsonObject a, JsonObject fc) {
        JsonObject o = new JsonObject();
        String code = formattedCode(fc);
        o.addProperty("id", s(a, "serialNumber") + "-" + code + "-" + s(fc, "startTime"));
        o.addProperty("serialNumber", s(a, "serialNumber"));
        o.addProperty("make", s(a, "make"));
        o.addProperty("assetKeyString", s(a, "serialNumber") + "-" + s(a, "make"));
        o.addProperty("spnCode", (int) d(fc, "spn", 0));
        o.addProperty("fmiCode", (int) d(fc, "fmi", 0));
        if (fc.has("eid")) {
            o.addProperty("eidCode", (int) d(fc, "eid", 0));
        }
        if (fc.has("cid")) {
            o.addProperty("cidCode", (int) d(fc, "cid", 0));
        }
        o.addProperty("formattedCode", code);
        o.addProperty("description", s(fc, "description"));
        o.addProperty("ecm", s(fc, "ecm"));
        o.addProperty("ecmDescription", s(fc, "ecm"));
        o.addProperty("startTime", s(fc, "startTime"));
        o.addProperty("updateTime", s(fc, "updateTime") != null ? s(fc, "updateTime") : s(fc, "startTime"));
        o.addProperty("createTime", s(fc, "startTime"));
        o.addProperty("level", (int) d(fc, "level", 1));
        o.addProperty("priority", (int) d(fc, "level", 1));
        o.addProperty("active", b(fc, "active", false));
        o.addProperty("occurrenceCount", (int) d(fc, "occurrences", 1));
        o.addProperty("isUTC", true);
        return o;
    }

    /** GET telematics/faultCodes/{serial}: since startTime, levels in the fault_code_level mask (all when absent). */
    static Object faultCodes(State st, Req q, boolean latest) {
        q.user();
        JsonObject a = st.assetOr404(q.var("serial"), q.q("make"));
        int mask = UsersApi.parseMask(q.q("fault_code_level"), 7);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(a, "faultCodes")) {
            JsonObject fc = e.getAsJsonObject();
            if ((mask & UsersApi.levelBit((int) d(fc, "level", 1))) != 0 && (latest || inWindow(s(fc, "startTime"), q))) {
                list.add(faultView(a, fc));
            }
        }
        list.sort((x, y) -> s(x, "startTime").compareTo(s(y, "startTime")));
        JsonObject out = new JsonObject();
        if (latest && !list.isEmpty()) {
            list = new ArrayList<>(list.subList(list.size() - 1, list.size()));
        }
        out.add("faultCodes", page(list, q, 100, out, asc(q)));
        return out;
    }

    /** Engine runs derived from the readings: each rise of the hour meter between two readings is one run. */
    static Object engineStartStops(State st, Req q, boolean latest) {
        JsonObject user = q.user();
        List<JsonObject> assets = q.var("serial") != null
                ? Collections.singletonList(st.assetOr404(q.var("serial"), q.q("make"))) : st.equipmentOf(State.viewedUcid(user));
        List<JsonObject> runs = new ArrayList<>();
        for (JsonObject a : assets) {
            List<JsonObject> rs = State.readings(a);
            for (int i = 1; i < rs.size(); i++) {
                double delta = d(rs.get(i), "hours", 0) - d(rs.get(i - 1), "hours", 0);
                if (!rs.get(i).has("hours") || delta <= 0) {
                    continue;
                }
                Instant stop = State.parseTime(s(rs.get(i), "date"));
                JsonObject run = new JsonObject();
                run.addProperty("id", s(a, "serialNumber") + "-run-" + i);
                run.addProperty("make", s(a, "make"));
                run.addProperty("serialNumber", s(a, "serialNumber"));
                run.addProperty("assetKeyString", s(a, "serialNumber") + "-" + s(a, "make"));
                run.addProperty("startTime", State.ISO.format(stop.minusSeconds((long) (delta * 3600))));
                run.addProperty("stopTime", State.ISO.format(stop));
                run.addProperty("reportedTime", State.ISO.format(stop));
                run.addProperty("status", "Stopped");
                run.addProperty("isReadyToRun", true);
                runs.add(run);
            }
        }
        runs.sort((x, y) -> s(x, "stopTime").compareTo(s(y, "stopTime")));
        if (latest && !runs.isEmpty()) {
            runs = new ArrayList<>(runs.subList(runs.size() - 1, runs.size()));
        }
        JsonObject out = new JsonObject();
        out.add("engineStartStops", page(runs, q, 100, out, asc(q)));
        return out;
    }

    static Object fuelLevels(State st, Req q, boolean latest) {
        q.user();
        JsonObject a = st.assetOr404(q.var("serial"), q.q("make"));
        List<JsonObject> rs = State.readings(a);
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < rs.size(); i++) {
            JsonObject r = rs.get(i);
            if (!r.has("fuel") || (!latest && !inWindow(s(r, "date"), q))) {
                continue;
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", s(a, "serialNumber") + "-fuel-" + i);
            f.addProperty("serialNumber", s(a, "serialNumber"));
            f.addProperty("make", s(a, "make"));
            f.addProperty("assetKeyString", s(a, "serialNumber") + "-" + s(a, "make"));
            f.addProperty("date", s(r, "date"));
            f.addProperty("fuelPercentage", d(r, "fuel", 0));
            f.addProperty("fuelLevel", d(r, "fuel", 0));
            f.addProperty("fuelLevelUOM", "percent");
            if (r.has("fuelUsed")) {
                f.addProperty("cumulativeFuel", d(r, "fuelUsed", 0));
                f.addProperty("fuelUOM", "liter");
                f.addProperty("daily_fuel_consumption", deltaBefore(rs, i, "fuelUsed", 1));
                f.addProperty("weekly_fuel_consumption", deltaBefore(rs, i, "fuelUsed", 7));
            }
            list.add(f);
        }
        if (latest && !list.isEmpty()) {
            list = new ArrayList<>(list.subList(list.size() - 1, list.size()));
        }
        JsonObject out = new JsonObject();
        out.add("fuelLevels", page(list, q, 100, out, asc(q)));
        return out;
    }

    /** GET /fault_codes?eids=a,b: {eid: fault code} for the event ids stored on any asset. */
    static Object faultCodeDescriptions(State st, Req q) {
        q.user();
        JsonObject out = new JsonObject();
        String eids = q.q("eids") == null ? "" : q.q("eids");
        for (String eid : eids.split(",")) {
            for (JsonObject a : st.equipment.values()) {
                for (JsonElement e : arr(a, "faultCodes")) {
                    JsonObject fc = e.getAsJsonObject();
                    if (fc.has("eid") && String.valueOf((int) d(fc, "eid", 0)).equals(eid.trim())) {
                        out.add(eid.trim(), faultView(a, fc));
                    }
                }
            }
        }
        return out;
    }

    /** GET assetManagement/assetStructures[/{serial}]: structure records of the viewed equipment (or one asset). */
    static Object assetStructures(State st, Req q) {
        JsonObject user = q.user();
        List<JsonObject> assets = new ArrayList<>();
        if (q.var("serial") != null) {
            JsonObject a = st.asset(q.var("serial"), q.q("make"));
            if (a != null) {
                assets.add(a);
            }
        } else {
            assets.addAll(st.equipmentOf(State.viewedUcid(user)));
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : assets) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(a, "id"));
            o.addProperty("serialNumber", s(a, "serialNumber"));
            o.addProperty("make", s(a, "make"));
            o.addProperty("model", s(a, "model"));
            o.addProperty("type", s(a, "category"));
            o.addProperty("site", s(a, "site"));
            o.addProperty("siteName", s(a, "site"));
            o.addProperty("siteId", s(a, "site") == null ? null : "SITE-" + Math.abs(s(a, "site").hashCode()));
            o.addProperty("assetKeyString", s(a, "serialNumber") + "-" + s(a, "make"));
            o.addProperty("assetKey", Math.abs((long) (s(a, "serialNumber") + s(a, "make")).hashCode()));
            o.addProperty("device_serial_number", s(a, "device_serial_number"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("next", null);
        out.add("assetStructures", list);
        return out;
    }

    // ----- manual updates and devices ---------------------------------------------------------------

    /** A reading dated by the request's timestamp (a bare date of today means now). */
    static JsonObject addReading(JsonObject asset, String timestamp, String source) {
        Instant t = State.parseTime(timestamp);
        if (t == null || (timestamp != null && timestamp.length() == 10 && LocalDate.parse(timestamp).equals(LocalDate.now(ZoneOffset.UTC)))) {
            t = Instant.now();
        }
        JsonObject r = new JsonObject();
        r.addProperty("date", State.ISO.format(t));
        r.addProperty("source", source);
        arr(asset, "readings").add(r);
        return r;
    }

    /** POST /mcc: op add creates an unverified asset; op update applies SMR, location or ids and stores a reading. */
    static Object mcc(State st, Req q) {
        JsonObject user = q.user();
        JsonObject body = q.body();
        String op = String.valueOf(s(body, "op"));
        if ("add".equals(op)) {
            String serial = s(body, "serial_no");
            String make = s(body, "aem_cd") == null ? "CAT" : s(body, "aem_cd");
            if (serial == null) {
                throw HttpError.of(400, "serial_no is required");
            }
            if (st.asset(serial, make) != null && st.equipment.containsKey(State.key(serial, make))) {
                throw HttpError.of(409, "Equipment " + serial + " already exists");
            }
            JsonObject a = new JsonObject();
            a.addProperty("serialNumber", serial);
            a.addProperty("make", make);
            a.addProperty("model", s(body, "eqp_mfr_mdl"));
            a.addProperty("manufactureYear", s(body, "eqp_mfr_year"));
            a.addProperty("customerAssetId", s(body, "equip_id"));
            a.addProperty("owned", !"R".equals(s(body, "ownership_status")));
            a.addProperty("category", s(body, "other_product_family_desc"));
            a.addProperty("name", s(body, "equip_desc"));
            a.addProperty("acquisition_date", s(body, "acquisition_date"));
            a.addProperty("verified", false);
            a.addProperty("subscription_level", 0);
            a.addProperty("unval_equipment_id", st.newId());
            a.addProperty("unval_equipment_guid", UUID.nameUUIDFromBytes((serial + make + s(a, "unval_equipment_id")).getBytes()).toString());
            a.addProperty("ucid", State.viewedUcid(user));
            a.addProperty("id", "EQ-" + serial);
            a.addProperty("created_at", State.now());
            a.add("readings", new JsonArray());
            st.equipment.put(State.key(serial, make), a);
            JsonObject out = new JsonObject();
            out.addProperty("emailSentInfo", "A confirmation was sent to " + s(user, "email"));
            JsonObject un = new JsonObject();
            un.addProperty("guid", s(a, "unval_equipment_guid"));
            un.addProperty("id", s(a, "unval_equipment_id"));
            out.add("unvalidatedEquipment", un);
            return out;
        }
        if (!"update".equals(op)) {
            throw HttpError.of(400, "op must be add or update");
        }
        String ref = s(body, "serial_no") != null ? s(body, "serial_no")
                : s(body, "unval_equipment_id") != null ? s(body, "unval_equipment_id") : s(body, "guid");
        JsonObject a = st.assetOr404(ref, s(body, "aem_cd"));
        JsonArray changed = new JsonArray();
        if (body.has("smu_hour_value")) {
            addReading(a, s(body, "timestamp"), "manual").addProperty("hours", d(body, "smu_hour_value", 0));
            changed.add("smu_hour_value");
        }
        if (body.has("latitude") && body.has("longitude")) {
            JsonObject r = addReading(a, s(body, "timestamp"), "manual");
            r.addProperty("lat", d(body, "latitude", 0));
            r.addProperty("lon", d(body, "longitude", 0));
            changed.add("location");
        }
        if (body.has("asset_id")) {
            a.addProperty("customerAssetId", s(body, "asset_id"));
            changed.add("asset_id");
        }
        copyIf(body, "eqp_mfr_mdl", a, "model", changed);
        copyIf(body, "other_product_family_desc", a, "category", changed);
        copyIf(body, "dealer_code", a, "dealer_code", changed);
        copyIf(body, "dealer_account_number", a, "dealer_customer_number", changed);
        if (body.has("ownership_status")) {
            a.addProperty("owned", !"R".equals(s(body, "ownership_status")));
            changed.add("ownership_status");
        }
        a.addProperty("updated_at", State.now());
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "updated");
        out.add("changed", changed);
        return out;
    }

    private static void copyIf(JsonObject from, String key, JsonObject to, String as, JsonArray changed) {
        if (from.has(key) && !from.get(key).isJsonNull()) {
            to.add(as, from.get(key));
            changed.add(key);
        }
    }

    private static JsonObject ok(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", message);
        return out;
    }

    /** POST /update_asset {serial_number, make, self_install | image_url}. */
    static Object updateAsset(State st, Req q) {
        q.user();
        JsonObject body = q.body();
        JsonObject a = st.assetOr404(s(body, "serial_number"), s(body, "make"));
        if (body.has("self_install")) {
            a.addProperty("self_install", b(body, "self_install", false) ? 1 : (int) d(body, "self_install", 0));
        }
        if (body.has("image_url")) {
            a.addProperty("image_url", s(body, "image_url"));
            a.addProperty("photo", s(body, "image_url"));
        }
        a.addProperty("updated_at", State.now());
        return ok("Asset updated");
    }

    /** POST /add_device_to_asset {serial_number, make, device_serial_number}: binds a PL542 box. */
    static Object addDevice(State st, Req q) {
        q.user();
        JsonObject body = q.body();
        JsonObject a = st.assetOr404(s(body, "serial_number"), s(body, "make"));
        String device = s(body, "device_serial_number");
        for (JsonObject other : st.equipment.values()) {
            if (other != a && device != null && device.equals(s(other, "device_serial_number"))) {
                throw HttpError.of(409, "Device " + device + " is bound to " + s(other, "serialNumber"));
            }
        }
        a.addProperty("device_serial_number", device);
        a.addProperty("device_bound_at", State.now());
        return ok("Device added");
    }

    static Object resetBox(State st, Req q) {
        q.user();
        JsonObject body = q.body();
        JsonObject a = st.assetOr404(s(body, "serial_number"), s(body, "make"));
        if (s(body, "device_serial_number") != null && !s(body, "device_serial_number").equals(s(a, "device_serial_number"))) {
            throw HttpError.of(409, "Device " + s(body, "device_serial_number") + " is not bound to " + s(a, "serialNumber"));
        }
        a.remove("device_serial_number");
        a.remove("device_bound_at");
        a.addProperty("self_install", 0);
        return ok("Device reset");
    }

    /** The newest reading sent by a device (manual updates do not count), or null. */
    static JsonObject latestDeviceReading(JsonObject a) {
        List<JsonObject> rs = State.readings(a);
        for (int i = rs.size() - 1; i >= 0; i--) {
            if (!"manual".equals(s(rs.get(i), "source"))) {
                return rs.get(i);
            }
        }
        return null;
    }

    /** POST /connection_check {equipment_id}: connected when a device is bound and has reported since binding or within a day. */
    static Object connectionCheck(State st, Req q) {
        q.user();
        JsonObject body = q.body();
        JsonObject a = st.assetOr404(s(body, "equipment_id"), null);
        JsonObject last = latestDeviceReading(a);
        Instant lastTime = last == null ? null : State.parseTime(s(last, "date"));
        Instant bound = State.parseTime(s(a, "device_bound_at"));
        boolean connected = s(a, "device_serial_number") != null && lastTime != null
                && (bound != null ? lastTime.isAfter(bound) : State.daysBetween(lastTime, Instant.now()) <= 1);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("connected", connected);
        out.addProperty("serial_number", s(a, "serialNumber"));
        out.addProperty("device_serial_number", s(a, "device_serial_number"));
        out.addProperty("lastReportedTime", last == null ? null : s(last, "date"));
        if (!connected) {
            out.addProperty("notified", s(body, "failure_corelink_rep_email"));
        }
        return out;
    }

    /** GET /status_check: the state of the user's newest device binding. */
    static Object statusCheck(State st, Req q) {
        JsonObject user = q.user();
        String status = "none";
        String newest = "";
        for (JsonObject a : st.equipmentOf(State.viewedUcid(user))) {
            String bound = s(a, "device_bound_at");
            if (bound != null && bound.compareTo(newest) > 0) {
                newest = bound;
                JsonObject last = latestDeviceReading(a);
                status = last != null && s(last, "date").compareTo(bound) > 0 ? "connected" : "pending";
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        return out;
    }

    /** POST /dsp_subscription {serial_number, make, subscription_level, reporting_frequency}. */
    static Object dspSubscription(State st, Req q) {
        q.user();
        JsonObject body = q.body();
        String serial = s(body, "serial_number") != null ? s(body, "serial_number") : s(body, "serialNumber");
        JsonObject a = st.assetOr404(serial, s(body, "make"));
        if (body.has("subscription_level")) {
            a.addProperty("subscription_level", (int) d(body, "subscription_level", 0));
        }
        if (body.has("reporting_frequency")) {
            a.addProperty("reporting_frequency", (int) d(body, "reporting_frequency", 0));
        }
        a.addProperty("updated_at", State.now());
        JsonObject out = ok("Subscription updated");
        out.addProperty("subscription_level", (int) d(a, "subscription_level", 0));
        out.addProperty("reporting_frequency", (int) d(a, "reporting_frequency", 0));
        return out;
    }

    /** GET /equipmentInfo?serialNumber=&make=: the model and the owner data (dealer and customer) of a serial. */
    static Object equipmentInfo(State st, Req q) {
        String serial = q.q("serialNumber") != null ? q.q("serialNumber") : q.q("serial_number") != null ? q.q("serial_number") : q.q("deviceId");
        JsonObject a = st.assetOr404(serial, q.q("make"));
        JsonObject dealer = st.dealers.get(String.valueOf(s(a, "dealer_code")));
        JsonObject account = st.accountByUcid(s(a, "ucid"));
        JsonObject owner = new JsonObject();
        owner.addProperty("dealerCode", s(a, "dealer_code"));
        owner.addProperty("dealerCustomerName", account == null ? null : s(account, "name"));
        owner.addProperty("dealerCustomerNumber", s(a, "dealer_customer_number") != null ? s(a, "dealer_customer_number")
                : account == null ? null : s(account, "dcn"));
        owner.addProperty("dealerMakeDesc", dealer == null ? null : s(dealer, "name"));
        owner.addProperty("ucidName", account == null ? null : s(account, "name"));
        JsonObject out = new JsonObject();
        out.addProperty("serialNumber", s(a, "serialNumber"));
        out.addProperty("make", s(a, "make"));
        out.addProperty("model", s(a, "model"));
        out.addProperty("category", s(a, "category"));
        out.add("data", owner);
        for (Map.Entry<String, JsonElement> e : owner.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    // ----- SOS -----------------------------------------------------------------------------------------

    static JsonObject latestSos(JsonObject a) {
        JsonObject latest = null;
        for (JsonElement e : arr(a, "sos")) {
            JsonObject s = e.getAsJsonObject();
            if (latest == null || s(s, "sampleDate").compareTo(s(latest, "sampleDate")) > 0) {
                latest = s;
            }
        }
        return latest;
    }

    static boolean sosNeedsAction(JsonObject sample) {
        return String.valueOf(s(sample, "overallEvaluation")).toLowerCase().startsWith("action");
    }

    /** GET /sos?language=[&serial_number=]: per serial whether the newest sample needs action, or one asset's samples. */
    static Object sos(State st, Req q) {
        JsonObject user = q.user();
        JsonObject out = new JsonObject();
        if (q.q("serial_number") == null) {
            JsonObject map = new JsonObject();
            for (JsonObject a : st.equipmentOf(State.viewedUcid(user))) {
                JsonObject latest = latestSos(a);
                if (latest != null) {
                    map.addProperty(s(a, "serialNumber"), sosNeedsAction(latest));
                }
            }
            out.add("sosMap", map);
            return out;
        }
        JsonObject a = st.assetOr404(q.q("serial_number"), q.q("make"));
        List<JsonObject> samples = new ArrayList<>();
        for (JsonElement e : arr(a, "sos")) {
            samples.add(e.getAsJsonObject());
        }
        samples.sort((x, y) -> s(y, "sampleDate").compareTo(s(x, "sampleDate")));
        JsonArray list = new JsonArray();
        for (JsonObject sample : samples) {
            JsonObject sm = sample.deepCopy();
            sm.addProperty("serialNumber", s(a, "serialNumber"));
            sm.addProperty("sampleDate", SOS_DATE.format(State.parseTime(s(sample, "sampleDate"))));
            list.add(sm);
        }
        out.add("sosDataList", list);
        return out;
    }

    // ----- PL161 locators -----------------------------------------------------------------------------

    private static JsonObject locatorByMac(State st, String mac) {
        for (JsonObject l : st.locators.values()) {
            if (mac != null && mac.equalsIgnoreCase(s(l, "device_mac"))) {
                return l;
            }
        }
        return null;
    }

    /** GET pl161/verify?device_serial_number=&device_mac=: known pair and not yet bound (else the error code the app maps). */
    static Object verifyLocator(State st, Req q) {
        q.user();
        JsonObject l = st.locators.get(String.valueOf(q.q("device_serial_number")));
        JsonObject out = new JsonObject();
        if (l == null) {
            out.addProperty("success", false);
            out.addProperty("message", "serial_not_found");
        } else if (!String.valueOf(q.q("device_mac")).equalsIgnoreCase(s(l, "device_mac"))) {
            out.addProperty("success", false);
            out.addProperty("message", "mac_validation_failed");
        } else if (s(l, "work_tool_serial_number") != null) {
            out.addProperty("success", false);
            out.addProperty("message", "already_assigned: " + s(l, "work_tool_serial_number"));
        } else {
            out.addProperty("success", true);
            out.addProperty("message", "Locator can be installed");
        }
        return out;
    }

    /** POST add_locator_to_asset and pl161/add: binds the locator to a work tool (created when new). */
    static Object addLocator(State st, Req q) {
        JsonObject user = q.user();
        JsonObject body = q.body();
        String deviceSerial = s(body, "device_serial_number");
        String tool = s(body, "work_tool_serial_number");
        String make = s(body, "make") == null ? "CAT" : s(body, "make");
        if (deviceSerial == null || tool == null) {
            throw HttpError.of(400, "device_serial_number and work_tool_serial_number are required");
        }
        if (s(body, "dealer_code") == null && s(body, "dealer_customer_number") == null) {
            JsonObject out = new JsonObject();
            out.addProperty("success", false);
            out.addProperty("message", "dealer_code and dealer_customer_number are None");
            return Resp.json(400, out);
        }
        JsonObject l = st.locators.get(deviceSerial);
        boolean fallback = l == null;
        if (l == null) {
            l = new JsonObject();
            l.addProperty("device_serial_number", deviceSerial);
            l.addProperty("device_mac", s(body, "device_mac"));
            st.locators.put(deviceSerial, l);
        } else if (s(l, "work_tool_serial_number") != null && !tool.equals(s(l, "work_tool_serial_number"))) {
            JsonObject out = new JsonObject();
            out.addProperty("success", false);
            out.addProperty("message", "Locator is already installed on " + s(l, "work_tool_serial_number"));
            out.addProperty("fallback", false);
            return Resp.json(409, out);
        }
        l.addProperty("work_tool_serial_number", tool);
        l.addProperty("make", make);
        l.addProperty("dcn", s(body, "dealer_customer_number"));
        l.addProperty("dealer_code", s(body, "dealer_code"));
        JsonObject a = st.asset(tool, make);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("serialNumber", tool);
            a.addProperty("make", make);
            a.addProperty("id", "EQ-" + tool);
            a.addProperty("category", "Work Tools");
            a.addProperty("ucid", State.viewedUcid(user));
            a.addProperty("verified", true);
            a.addProperty("subscription_level", 1);
            a.addProperty("created_at", State.now());
            st.equipment.put(State.key(tool, make), a);
        }
        a.addProperty("activate_161", 1);
        a.addProperty("device_serial_number", deviceSerial);
        a.addProperty("dealer_code", s(body, "dealer_code"));
        a.addProperty("dealer_customer_number", s(body, "dealer_customer_number"));
        copyIf(body, "model", a, "model", new JsonArray());
        copyIf(body, "asset_id", a, "customerAssetId", new JsonArray());
        copyIf(body, "part_number", a, "part_number", new JsonArray());
        JsonObject out = ok("Locator installed");
        out.addProperty("fallback", fallback);
        return out;
    }

    /** POST update_locator {device_mac, latitude, longitude, timestamp, service_meter_reading}: a reading on the work tool. */
    static Object updateLocator(State st, Req q) {
        q.user();
        JsonObject body = q.body();
        JsonObject l = locatorByMac(st, s(body, "device_mac"));
        if (l == null) {
            throw HttpError.of(404, "No locator with MAC " + s(body, "device_mac"));
        }
        if (s(l, "work_tool_serial_number") == null) {
            // Heard before it is installed on a work tool: the locator keeps its own last report.
            copyIf(body, "timestamp", l, "last_reported", new JsonArray());
            return ok("Locator updated");
        }
        JsonObject a = st.assetOr404(s(l, "work_tool_serial_number"), s(l, "make"));
        JsonObject r = addReading(a, s(body, "timestamp"), "locator");
        if (body.has("latitude") && body.has("longitude")) {
            r.addProperty("lat", d(body, "latitude", 0));
            r.addProperty("lon", d(body, "longitude", 0));
        }
        if (body.has("service_meter_reading")) {
            r.addProperty("hours", d(body, "service_meter_reading", 0));
        }
        l.addProperty("last_reported", s(r, "date"));
        return ok("Locator updated");
    }

    static Object resetLocator(State st, Req q) {
        q.user();
        JsonObject body = q.body();
        JsonObject l = st.locators.get(String.valueOf(s(body, "device_serial_number")));
        if (l == null) {
            l = locatorByMac(st, s(body, "device_mac"));
        }
        if (l == null) {
            throw HttpError.of(404, "Unknown locator");
        }
        JsonObject a = st.asset(s(l, "work_tool_serial_number"), s(l, "make"));
        if (a != null) {
            a.remove("device_serial_number");
            a.addProperty("activate_161", 0);
        }
        l.remove("work_tool_serial_number");
        return ok("Locator reset");
    }

    /** GET pl161/dcns: the dealers and their customers (name, dcn) visible to the user. */
    static Object dcns(State st, Req q) {
        JsonObject user = q.user();
        JsonObject map = new JsonObject();
        for (JsonObject a : st.accountsFor(user).isEmpty() && st.accountByUcid(s(user, "ucid")) != null
                ? Collections.singletonList(st.accountByUcid(s(user, "ucid"))) : st.accountsFor(user)) {
            String code = s(a, "dealer_code");
            JsonObject entry = obj(map, code);
            JsonObject dealer = st.dealers.get(code);
            entry.addProperty("name", dealer == null ? code : s(dealer, "name"));
            JsonObject c = new JsonObject();
            c.addProperty("name", s(a, "name"));
            c.addProperty("dcn", s(a, "dcn"));
            arr(entry, "dealer_customers").add(c);
        }
        JsonObject out = new JsonObject();
        out.add("dcns", map);
        return out;
    }

    // ----- JSON:API fleet path ----------------------------------------------------------------------

    private static JsonObject resource(String type, String id, JsonObject attributes) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("id", id);
        r.add("attributes", attributes);
        return r;
    }

    /** JSON:API documents (Authorization: Bearer <id or access token>), computed from the viewed equipment. */
    static Object jsonApi(State st, Req q, String type, String id) {
        String auth = q.header("Authorization");
        State.Token t = auth == null ? null : st.token(auth.replaceFirst("(?i)^Bearer\\s+", ""));
        JsonObject user = t == null || t.revoked || t.exp < Instant.now().getEpochSecond() ? null : st.users.get(t.userKey);
        if (user == null) {
            JsonObject err = new JsonObject();
            JsonArray errors = new JsonArray();
            JsonObject e = new JsonObject();
            e.addProperty("status", "401");
            e.addProperty("title", "Unauthorized");
            errors.add(e);
            err.add("errors", errors);
            return new Resp(401, "application/vnd.api+json", BackendServer.GSON.toJson(err).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        List<JsonObject> assets = st.equipmentOf(State.viewedUcid(user));
        JsonArray data = new JsonArray();
        JsonArray included = new JsonArray();
        switch (type) {
            case "jobsites": {
                Map<String, List<JsonObject>> sites = new LinkedHashMap<>();
                for (JsonObject a : assets) {
                    sites.computeIfAbsent(s(a, "site") == null ? "Unassigned" : s(a, "site"), k -> new ArrayList<>()).add(a);
                }
                for (Map.Entry<String, List<JsonObject>> e : sites.entrySet()) {
                    JsonObject attrs = new JsonObject();
                    attrs.addProperty("name", e.getKey());
                    double lat = 0;
                    double lon = 0;
                    int n = 0;
                    for (JsonObject a : e.getValue()) {
                        JsonObject loc = State.latestWith(a, "lat");
                        if (loc != null) {
                            lat += d(loc, "lat", 0);
                            lon += d(loc, "lon", 0);
                            n++;
                        }
                    }
                    attrs.addProperty("latitude", n == 0 ? 0 : lat / n);
                    attrs.addProperty("longitude", n == 0 ? 0 : lon / n);
                    attrs.addProperty("asset_count", e.getValue().size());
                    data.add(resource("jobsites", "SITE-" + Math.abs(e.getKey().hashCode()), attrs));
                }
                break;
            }
            case "ownerships":
                for (JsonObject a : assets) {
                    data.add(ownership(a));
                }
                break;
            case "categories": {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JsonObject a : assets) {
                    counts.merge(String.valueOf(s(a, "category")), 1, Integer::sum);
                }
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    JsonObject attrs = new JsonObject();
                    attrs.addProperty("name", e.getKey());
                    attrs.addProperty("equipment_count", e.getValue());
                    data.add(resource("categories", e.getKey(), attrs));
                }
                break;
            }
            case "bookings":
                // Bookings are the stored service requests of the user, each related to the ownership of its asset.
                for (JsonObject sr : st.serviceRequests) {
                    if (!String.valueOf(s(user, "id")).equals(s(sr, "user_id"))) {
                        continue;
                    }
                    JsonObject attrs = sr.deepCopy();
                    attrs.remove("kind");
                    JsonObject res = resource("bookings", s(sr, "id"), attrs);
                    JsonObject a = st.asset(s(sr, "serial_number"), s(sr, "make"));
                    if (a != null) {
                        JsonObject rel = new JsonObject();
                        JsonObject own = new JsonObject();
                        JsonObject ref = new JsonObject();
                        ref.addProperty("type", "ownerships");
                        ref.addProperty("id", s(a, "id"));
                        own.add("data", ref);
                        rel.add("ownerships", own);
                        res.add("relationships", rel);
                        if (String.valueOf(q.q("include")).contains("ownerships")) {
                            included.add(ownership(a));
                        }
                    }
                    data.add(res);
                }
                break;
            default: {
                JsonObject target = st.users.get(id) != null ? st.users.get(id) : st.userByName(id);
                if (target == null) {
                    JsonObject a = st.asset(id, null);
                    target = a == null ? null : user;
                }
                if (target == null) {
                    throw HttpError.of(404, "No user " + id);
                }
                JsonObject attrs = new JsonObject();
                for (String k : new String[]{"cwsid", "first_name", "last_name", "email", "phone", "level", "language"}) {
                    if (target.has(k)) {
                        attrs.add(k, target.get(k));
                    }
                }
                data.add(resource("users", s(target, "id"), attrs));
            }
        }
        JsonObject doc = new JsonObject();
        if (id != null && data.size() > 0) {
            JsonObject one = null;
            for (JsonElement e : data) {
                if (id.equals(s(e.getAsJsonObject(), "id")) || "users".equals(type)) {
                    one = e.getAsJsonObject();
                }
            }
            if (one == null) {
                throw HttpError.of(404, "No " + type + " " + id);
            }
            doc.add("data", one);
        } else {
            doc.add("data", data);
        }
        if (included.size() > 0) {
            doc.add("included", included);
        }
        return new Resp(200, "application/vnd.api+json", BackendServer.GSON.toJson(doc).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static JsonObject ownership(JsonObject a) {
        JsonObject attrs = new JsonObject();
        attrs.addProperty("serial_number", s(a, "serialNumber"));
        attrs.addProperty("make", s(a, "make"));
        attrs.addProperty("model", s(a, "model"));
        attrs.addProperty("category", s(a, "category"));
        attrs.addProperty("customer_asset_id", s(a, "customerAssetId"));
        attrs.addProperty("service_meter_reading", State.currentHours(a));
        return resource("ownerships", s(a, "id"), attrs);
    }
}
