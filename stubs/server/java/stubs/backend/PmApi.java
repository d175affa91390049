/*
 * Stand-in for the app's backend, for local runs and tests only: planned maintenance. Occurrences
 * are computed from the stored intervals, the service history and the hour meter readings:
 * dueAt = last serviced hours + frequency, dueIn = dueAt - current hours, the due date projected
 * from the hours worked in the last 7 days. Completing an occurrence stores it in the history,
 * which makes the next one of that interval come due. Its rationalization measures the completion
 * against where it was due (early: type 2, late: type 3), and the chosen schedule choice shifts
 * the next due point.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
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

final class PmApi {

    /** An open occurrence is Due (not yet Overdue) within this many hours of its due point, as the app counts it. */
    static final double DUE_WINDOW_HOURS = 24;

    private PmApi() {
    }

    static void register(Router r, State st) {
        r.add("GET", "/pm_asset", q -> pmAsset(st, q));
        r.add("GET", "/pm_intervals", q -> intervals(st, q));
        r.add("GET", "/pm_occurrences", q -> occurrence(st, q));
        r.add("POST", "/pm_occurrences/{id}", q -> complete(st, q));
        r.add("GET", "/pm_rational/{id}", q -> rational(st, q, q.var("id")));
        r.add("POST", "/rationalize_pm/{id}", q -> rationalize(st, q));
        r.add("POST", "/rationalize_pm", q -> rationalize(st, q));
        r.add("POST", "/enroll_pm", q -> enroll(st, q));
        r.add("GET", "/pm_reports_sum", q -> reportsSum(st, q));
        r.add("GET", "/pm_threshold/{type}/{id}", q -> threshold(st, q));
        r.add("GET", "/plannedMaintenance/occurrences/{id}/checklists", q -> checklist(st, q));
        r.add("GET", "/plannedMaintenance/intervals/{ids}/basecycle", q -> basecycle(st, q));
        r.add("POST", "/plannedMaintenance/intervals/{id}/utilization", q -> intervalUtilization(st, q));
        r.add("POST", "/plannedMaintenance/assets/{ids}/utilization", q -> weeklyUtilization(st, q));
    }

    // ----- computation -----------------------------------------------------------------------------

    static List<JsonObject> intervalList(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(obj(a, "pm"), "intervals")) {
            out.add(e.getAsJsonObject());
        }
        out.sort((x, y) -> Double.compare(d(x, "frequency", 0), d(y, "frequency", 0)));
        return out;
    }

    static List<JsonObject> history(JsonObject a, String intervalId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(obj(a, "pm"), "history")) {
            JsonObject h = e.getAsJsonObject();
            if (intervalId == null || intervalId.equals(s(h, "intervalId"))) {
                out.add(h);
            }
        }
        out.sort((x, y) -> Double.compare(d(x, "smu", 0), d(y, "smu", 0)));
        return out;
    }

    static String occurrenceId(JsonObject a, String intervalId, int n) {
        return s(a, "serialNumber") + "_" + s(a, "make") + "_" + intervalId + "_" + n;
    }

    private static JsonObject dueDetail(JsonObject a, double dueAt, double frequency, String actual) {
        double current = State.currentHours(a);
        double dueIn = actual != null ? 0 : State.round1(dueAt - current);
        JsonObject dd = new JsonObject();
        dd.addProperty("smuType", "EngineHours");
        dd.addProperty("dueAt", dueAt);
        dd.addProperty("dueIn", dueIn);
        dd.addProperty("dueStatus", actual != null ? "Completed" : dueIn < 0 ? "Overdue" : dueIn <= DUE_WINDOW_HOURS ? "Due" : "Upcoming");
        dd.addProperty("intervalDuration", frequency);
        dd.addProperty("actualLogValue", current);
        Instant due = Instant.now().plusSeconds((long) (dueIn / State.hoursPerDay(a) * 86400));
        dd.addProperty("dueDate", State.ISO.format(due));
        if (actual != null) {
            dd.addProperty("actualSmuValue", actual);
        }
        return dd;
    }

    /** The open occurrence of an interval: due one frequency after its last service (or at the first occurrence). */
    static JsonObject openOccurrence(JsonObject a, JsonObject interval) {
        String intervalId = s(interval, "intervalId");
        double frequency = d(interval, "frequency", 250);
        List<JsonObject> done = history(a, intervalId);
        double shift = d(interval, "shift", 0);
        double dueAt;
        if (!done.isEmpty()) {
            dueAt = d(done.get(done.size() - 1), "smu", 0) + frequency + shift;
        } else if (interval.has("firstOccurrence")) {
            dueAt = d(interval, "firstOccurrence", frequency) + shift;
        } else {
            double base = d(obj(a, "pm"), "enrolledSmu", 0);
            dueAt = (Math.floor(base / frequency) + 1) * frequency + shift;
        }
        JsonObject o = occurrenceBase(a, interval, occurrenceId(a, intervalId, done.size() + 1));
        o.addProperty("isCompleted", false);
        o.addProperty("isEditable", true);
        o.addProperty("isShiftable", true);
        JsonArray dd = new JsonArray();
        dd.add(dueDetail(a, dueAt, frequency, null));
        o.add("dueDetails", dd);
        // The app sorts the open occurrences of an asset by this status (Overdue or Upcoming).
        o.addProperty("status", dueIn(o) < 0 ? "Overdue" : "Upcoming");
        return o;
    }

    private static JsonObject occurrenceBase(JsonObject a, JsonObject interval, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("occurrenceId", id);
        o.addProperty("self", id);
        o.addProperty("intervalId", s(interval, "intervalId"));
        o.addProperty("currentIntervalId", s(interval, "intervalId"));
        o.addProperty("intervalName", s(interval, "intervalName"));
        o.addProperty("intervalTypeId", (int) d(interval, "rank", 1));
        o.addProperty("assetSerialNumber", s(a, "serialNumber"));
        o.addProperty("assetMake", s(a, "make"));
        o.addProperty("assets", s(a, "serialNumber") + "|" + s(a, "make"));
        o.addProperty("dataSource", s(a, "device_serial_number") != null ? "Telematics" : "Manual");
        o.addProperty("isAdditional", false);
        o.addProperty("isCarryOver", false);
        o.addProperty("isSkipped", false);
        o.addProperty("checkListUrl", "plannedMaintenance/occurrences/" + id + "/checklists");
        return o;
    }

    static List<JsonObject> completedOccurrences(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject interval : intervalList(a)) {
            List<JsonObject> done = history(a, s(interval, "intervalId"));
            for (int i = 0; i < done.size(); i++) {
                JsonObject h = done.get(i);
                JsonObject o = occurrenceBase(a, interval, occurrenceId(a, s(interval, "intervalId"), i + 1));
                o.addProperty("status", "Completed");
                o.addProperty("isCompleted", true);
                o.addProperty("isEditable", false);
                o.addProperty("isLatestCompletedOccurrence", i == done.size() - 1);
                for (String k : new String[]{"servicedDate", "servicedBy", "serviceNotes", "workOrderNumber", "userComments"}) {
                    if (h.has(k)) {
                        o.add(k, h.get(k));
                    }
                }
                o.addProperty("smuType_CompleteTriggeredBy", "EngineHours");
                JsonArray dd = new JsonArray();
                JsonObject detail = dueDetail(a, d(h, "smu", 0), d(interval, "frequency", 250), String.valueOf(d(h, "smu", 0)));
                detail.addProperty("dueDate", s(h, "servicedDate"));
                detail.addProperty("actualDueDate", s(h, "servicedDate"));
                detail.addProperty("scheduledAt", d(h, "dueAt", d(h, "smu", 0)));
                dd.add(detail);
                o.add("dueDetails", dd);
                out.add(o);
            }
        }
        return out;
    }

    static List<JsonObject> openOccurrences(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        if (!b(obj(a, "pm"), "enrolled", false)) {
            return out;
        }
        for (JsonObject interval : intervalList(a)) {
            if (b(interval, "isEnabled", true)) {
                out.add(openOccurrence(a, interval));
            }
        }
        out.sort((x, y) -> Double.compare(dueIn(x), dueIn(y)));
        return out;
    }

    static double dueIn(JsonObject occurrence) {
        return d(occurrence.getAsJsonArray("dueDetails").get(0).getAsJsonObject(), "dueIn", 0);
    }

    /** Finds an occurrence (open or completed) by id over all equipment: {asset, interval, occurrence}. */
    static JsonObject[] find(State st, String id) {
        for (JsonObject a : st.equipment.values()) {
            if (!a.has("pm")) {
                continue;
            }
            for (JsonObject interval : intervalList(a)) {
                JsonObject open = openOccurrence(a, interval);
                if (id.equals(s(open, "occurrenceId"))) {
                    return new JsonObject[]{a, interval, open};
                }
            }
            for (JsonObject o : completedOccurrences(a)) {
                if (id.equals(s(o, "occurrenceId"))) {
                    return new JsonObject[]{a, intervalOf(a, s(o, "intervalId")), o};
                }
            }
        }
        throw HttpError.of(404, "Unknown occurrence " + id);
    }

    static JsonObject intervalOf(JsonObject a, String intervalId) {
        for (JsonObject i : intervalList(a)) {
            if (String.valueOf(intervalId).equals(s(i, "intervalId"))) {
                return i;
            }
        }
        return null;
    }

    static JsonObject pmAssetResponse(State st, JsonObject a) {
        JsonObject pm = obj(a, "pm");
        boolean enrolled = b(pm, "enrolled", false);
        JsonObject last = State.latestWith(a, "hours");
        JsonObject o = new JsonObject();
        o.addProperty("assetState", enrolled ? "Track" : "New");
        o.addProperty("assetSerialNumber", s(a, "serialNumber"));
        o.addProperty("assetMake", s(a, "make"));
        o.addProperty("serviceMeter", State.currentHours(a));
        o.addProperty("serviceMeterUnitOfMeasure", "Hours");
        o.addProperty("lastReportedDate", last == null ? State.now() : s(last, "date"));
        o.addProperty("customerAssetId", s(a, "customerAssetId"));
        o.addProperty("model", s(a, "model"));
        o.addProperty("ucid", s(a, "ucid"));
        o.addProperty("imageUrl", s(a, "image_url"));
        o.addProperty("dealerCode", s(a, "dealer_code"));
        o.addProperty("isEnabled", true);
        o.addProperty("isStart", !enrolled);
        o.addProperty("isDeleted", false);
        o.addProperty("isCustomized", b(pm, "customized", false));
        o.addProperty("isRationalized", b(pm, "rationalized", false));
        o.addProperty("hasFixedOccurrences", true);
        o.addProperty("isManualMaintenance", s(a, "device_serial_number") == null);
        o.addProperty("dataSource", s(a, "device_serial_number") != null ? "Telematics" : "Manual");
        o.addProperty("fuelConsumed", State.currentHours(a) > 0 && State.latestWith(a, "fuelUsed") != null ? d(State.latestWith(a, "fuelUsed"), "fuelUsed", 0) : 0);
        o.addProperty("fuelConsumedUnitOfMeasure", "liter");
        return o;
    }

    private static JsonObject assetFor(State st, Req q) {
        String serial = q.q("serial_number") != null ? q.q("serial_number") : q.q("serialNumber");
        JsonObject a = st.assetOr404(serial, q.q("make"));
        if (!a.has("pm")) {
            a.add("pm", new JsonObject());
        }
        return a;
    }

    // ----- endpoints ---------------------------------------------------------------------------------

    /** GET pm_asset?ucid= (all assets of an account) or ?make=&serial_number= (one asset's enrolment state). */
    static Object pmAsset(State st, Req q) {
        JsonObject user = q.user();
        JsonObject out = new JsonObject();
        JsonObject body = new JsonObject();
        if (q.q("serial_number") != null || q.q("serialNumber") != null) {
            JsonObject a = assetFor(st, q);
            List<JsonObject> open = openOccurrences(a);
            JsonArray occ = new JsonArray();
            open.forEach(occ::add);
            body.add("occurrence", occ);
            body.add("asset", pmAssetResponse(st, a));
            body.addProperty("success", true);
            JsonArray due = new JsonArray();
            for (JsonObject o : open) {
                if (dueIn(o) <= DUE_WINDOW_HOURS) {
                    due.add(o);
                }
            }
            body.add("dueList", due);
        } else {
            String ucid = q.q("ucid") != null ? q.q("ucid") : State.viewedUcid(user);
            JsonArray assets = new JsonArray();
            for (JsonObject a : st.equipmentOf(ucid)) {
                if (!a.has("pm")) {
                    continue;
                }
                JsonObject detail = new JsonObject();
                detail.add("asset", pmAssetResponse(st, a));
                JsonArray occ = new JsonArray();
                openOccurrences(a).forEach(occ::add);
                detail.add("occurrence", occ);
                assets.add(detail);
            }
            body.add("assets", assets);
        }
        out.addProperty("success", true);
        out.add("body", body);
        return out;
    }

    static JsonObject intervalModel(JsonObject a, JsonObject i) {
        JsonObject m = new JsonObject();
        m.addProperty("intervalId", s(i, "intervalId"));
        m.addProperty("intervalName", s(i, "intervalName"));
        m.addProperty("intervalDescription", s(i, "intervalDescription"));
        m.addProperty("intervalType", "Hours");
        m.addProperty("intervalUpdateType", s(i, "intervalUpdateType") != null ? s(i, "intervalUpdateType") : "Track");
        m.addProperty("reason", s(i, "reason"));
        m.addProperty("maintenanceIntervalRank", (int) d(i, "rank", 1));
        m.addProperty("occurrenceRank", history(a, s(i, "intervalId")).size() + 1);
        m.addProperty("isEnabled", b(i, "isEnabled", true));
        JsonArray params = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("firstOccurrence", d(i, "firstOccurrence", d(i, "frequency", 250)));
        p.addProperty("startDate", s(i, "startDate"));
        p.addProperty("smuValue", (int) d(i, "frequency", 250));
        p.addProperty("frequency", (int) d(i, "frequency", 250));
        p.addProperty("smuType", "EngineHours");
        params.add(p);
        m.add("dueParameters", params);
        return m;
    }

    static JsonObject baseCycleModel(JsonObject i) {
        JsonObject m = new JsonObject();
        m.addProperty("intervalId", s(i, "intervalId"));
        m.addProperty("intervalName", s(i, "intervalName"));
        m.addProperty("intervalDescription", s(i, "intervalDescription"));
        m.addProperty("frequency", (int) d(i, "frequency", 250));
        m.addProperty("smuValue", (int) d(i, "frequency", 250));
        m.addProperty("maintenanceIntervalRank", (int) d(i, "rank", 1));
        m.addProperty("intervalRank", (int) d(i, "rank", 1));
        m.addProperty("occurrenceRank", 1);
        return m;
    }

    /** GET pm_intervals?make=&serial_number=: the intervals and the base cycles to choose from. */
    static Object intervals(State st, Req q) {
        q.user();
        JsonObject a = assetFor(st, q);
        JsonArray list = new JsonArray();
        JsonArray base = new JsonArray();
        for (JsonObject i : intervalList(a)) {
            list.add(intervalModel(a, i));
            base.add(baseCycleModel(i));
        }
        JsonObject body = new JsonObject();
        body.add("intervals", list);
        body.add("basecycle", base);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("body", body);
        return out;
    }

    /** GET pm_occurrences?make=&serial_number=&id=: one occurrence. */
    static Object occurrence(State st, Req q) {
        q.user();
        JsonObject[] found = find(st, String.valueOf(q.q("id")));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("body", found[2]);
        return out;
    }

    /** POST pm_occurrences/{id}: records the service; the next occurrence of the interval follows from it. */
    static Object complete(State st, Req q) {
        q.user();
        JsonObject[] found = find(st, q.var("id"));
        JsonObject a = found[0];
        JsonObject occurrence = found[2];
        if (b(occurrence, "isCompleted", false)) {
            throw HttpError.of(409, "Occurrence " + q.var("id") + " is already completed");
        }
        JsonObject body = q.body();
        double meter = State.currentHours(a);
        for (JsonElement e : arr(body, "dueDetails")) {
            meter = d(e.getAsJsonObject(), "serviceMeter", meter);
        }
        meter = d(body, "serviceMeter", meter);
        JsonObject h = new JsonObject();
        h.addProperty("intervalId", s(occurrence, "intervalId"));
        h.addProperty("smu", meter);
        h.addProperty("dueAt", d(occurrence.getAsJsonArray("dueDetails").get(0).getAsJsonObject(), "dueAt", meter));
        Instant served = State.parseTime(s(body, "servicedDate"));
        h.addProperty("servicedDate", State.ISO.format(served == null ? Instant.now() : served));
        for (String k : new String[]{"servicedBy", "serviceNotes", "workOrderNumber", "userComments", "occurrenceUpdateType"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                h.add(k, body.get(k));
            }
        }
        arr(obj(a, "pm"), "history").add(h);
        found[1].remove("shift");
        // A service reading above the stored hour meter moves the hour meter too.
        if (meter > State.currentHours(a)) {
            FleetApi.addReading(a, null, "manual").addProperty("hours", meter);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("body", find(st, q.var("id"))[2]);
        return out;
    }

    /** GET pm_rational/{id}: how far the service is from its due point, and the bounds for shifting the next one. */
    static Object rational(State st, Req q, String id) {
        q.user();
        JsonObject[] found = find(st, id);
        JsonObject a = found[0];
        JsonObject interval = found[1];
        JsonObject detail = found[2].getAsJsonArray("dueDetails").get(0).getAsJsonObject();
        double frequency = d(interval, "frequency", 250);
        double current = State.currentHours(a);
        // A completed occurrence is measured from the hour meter it was done at to where it was due.
        double doneAt = b(found[2], "isCompleted", false) ? d(detail, "dueAt", current) : current;
        double deviation = doneAt - d(detail, "scheduledAt", d(detail, "dueAt", current));
        double perDay = State.hoursPerDay(a);
        JsonObject out = new JsonObject();
        out.add("deviationFromActual", single("deviationValue", deviation, null));
        out.add("shiftAllValue", single("shiftAllValue", deviation, null));
        // Hours from the service; the app shows the picked value as "+N Hours".
        out.add("maxValueForNextServiceShift", single("maxValue", frequency, "maxDate", frequency / perDay));
        out.add("minValueForNextServiceShift", single("minValue", 0, "minDate", 0));
        out.add("maxValueForAdditionalService", single("maxValue", frequency / 2, "maxDate", frequency / 2 / perDay));
        out.add("minValueForAdditionalService", single("minValue", 0, "minDate", 0));
        // The app opens the schedule update for 2 (done early: ShiftAllEarly) and 3 (done late).
        out.addProperty("completionType", Math.abs(deviation) <= frequency * 0.1 ? 0 : deviation < 0 ? 2 : 3);
        JsonObject lower = null;
        for (JsonObject i : intervalList(a)) {
            double f = d(i, "frequency", 0);
            if (f > 0 && f < frequency && frequency % f == 0) {
                lower = i;
            }
        }
        out.addProperty("lowerIntervalId", lower == null ? null : s(lower, "intervalId"));
        out.addProperty("smuType", "EngineHours");
        return out;
    }

    private static JsonArray single(String key, double value, String dateKey, double days) {
        JsonArray arr = single(key, value, null);
        arr.get(0).getAsJsonObject().addProperty(dateKey, State.ISO.format(Instant.now().plusSeconds((long) (days * 86400))));
        return arr;
    }

    private static JsonArray single(String key, double value, Object unused) {
        JsonObject o = new JsonObject();
        o.addProperty("smuType", "EngineHours");
        o.addProperty(key, value);
        JsonArray arr = new JsonArray();
        arr.add(o);
        return arr;
    }

    /** POST rationalize_pm/{id} {rationalizationRequest:{shiftAllValue | shiftValue}}: shifts the interval's later due points. */
    static Object rationalize(State st, Req q) {
        q.user();
        JsonObject req = q.body().has("rationalizationRequest") ? obj(q.body(), "rationalizationRequest") : q.body();
        String id = q.var("id") != null ? q.var("id") : s(req, "occurrenceId");
        JsonObject[] found = find(st, String.valueOf(id));
        double shift = d(req, "shiftAllValue", d(req, "shiftValue", 0));
        if (req.has("resetType") && b(found[2], "isCompleted", false)) {
            // The app's ScheduleChoice ordinal: 0 keeps the old due points, 4 puts the next one the picked hours after the service.
            JsonObject detail = found[2].getAsJsonArray("dueDetails").get(0).getAsJsonObject();
            int type = req.get("resetType").getAsInt();
            double picked = arr(req, "dueParameters").size() > 0 ? d(arr(req, "dueParameters").get(0).getAsJsonObject(), "smuValue", 0) : 0;
            shift = type == 0 ? d(detail, "scheduledAt", 0) - d(detail, "dueAt", 0) : type == 4 ? picked - d(found[1], "frequency", 250) : 0;
        }
        found[1].addProperty("shift", d(found[1], "shift", 0) + shift);
        obj(found[0], "pm").addProperty("rationalized", true);
        return rational(st, q, s(openOccurrence(found[0], found[1]), "occurrenceId"));
    }

    /** POST enroll_pm: the asset is tracked from its current hour meter with the chosen base interval. */
    static Object enroll(State st, Req q) {
        q.user();
        JsonObject body = q.body();
        JsonObject a = st.assetOr404(s(body, "serial_number"), s(body, "make"));
        JsonObject pm = obj(a, "pm");
        String intervalId = s(body, "intervalId");
        if (intervalId != null && intervalOf(a, intervalId) == null) {
            throw HttpError.of(404, "Unknown interval " + intervalId);
        }
        pm.addProperty("enrolled", true);
        pm.addProperty("baseIntervalId", intervalId);
        pm.addProperty("enrolledSmu", State.currentHours(a));
        pm.addProperty("enrolledAt", State.now());
        if (body.has("utilization") && !body.get("utilization").isJsonNull()) {
            pm.add("utilization", body.get("utilization"));
        }
        JsonObject dependent = obj(body, "dependent");
        JsonObject interval = intervalOf(a, s(dependent, "intervalId"));
        if (interval != null && dependent.has("interval") && dependent.get("interval").isJsonObject()) {
            JsonObject given = dependent.getAsJsonObject("interval");
            for (String k : new String[]{"intervalUpdateType", "reason", "isEnabled"}) {
                if (given.has(k)) {
                    interval.add(k, given.get(k));
                }
            }
            JsonArray params = arr(given, "dueParameters");
            if (params.size() > 0 && s(params.get(0).getAsJsonObject(), "startDate") != null) {
                interval.addProperty("startDate", s(params.get(0).getAsJsonObject(), "startDate"));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("enrolled", true);
        return out;
    }

    /** GET pm_reports_sum?ucid=: counts of overdue, due and upcoming occurrences, per asset and in total. */
    static Object reportsSum(State st, Req q) {
        JsonObject user = q.user();
        String ucid = q.q("ucid") != null ? q.q("ucid") : State.viewedUcid(user);
        int[] total = new int[3];
        JsonArray assets = new JsonArray();
        for (JsonObject a : st.equipmentOf(ucid)) {
            if (!a.has("pm") || !b(obj(a, "pm"), "enrolled", false)) {
                continue;
            }
            int[] c = new int[3];
            for (JsonObject o : openOccurrences(a)) {
                String status = s(o.getAsJsonArray("dueDetails").get(0).getAsJsonObject(), "dueStatus");
                c["Overdue".equals(status) ? 0 : "Due".equals(status) ? 1 : 2]++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("serialNumber", s(a, "serialNumber"));
            row.addProperty("make", s(a, "make"));
            row.addProperty("overdue", c[0]);
            row.addProperty("due", c[1]);
            row.addProperty("upcoming", c[2]);
            assets.add(row);
            for (int i = 0; i < 3; i++) {
                total[i] += c[i];
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("ucid", ucid);
        body.addProperty("totalAssets", assets.size());
        body.addProperty("overdue", total[0]);
        body.addProperty("due", total[1]);
        body.addProperty("upcoming", total[2]);
        body.add("assets", assets);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("body", body);
        return out;
    }

    /** GET pm_threshold/completion/{occurrenceId}: the highest hour meter a completion may give (current + one interval). */
    static Object threshold(State st, Req q) {
        q.user();
        JsonObject[] found = find(st, q.var("id"));
        double max = State.currentHours(found[0]) + d(found[1], "frequency", 250);
        JsonObject hours = new JsonObject();
        hours.addProperty("engineHours", max);
        JsonObject body = new JsonObject();
        body.add(q.var("type") + "Threshold", hours);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("body", body);
        return out;
    }

    /** GET plannedMaintenance/occurrences/{id}/checklists: the parts of the occurrence's interval. */
    static Object checklist(State st, Req q) {
        q.user();
        JsonObject[] found = find(st, q.var("id"));
        JsonObject out = new JsonObject();
        out.addProperty("name", s(found[1], "intervalName"));
        JsonArray parts = new JsonArray();
        for (JsonElement e : arr(found[1], "parts")) {
            JsonObject part = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("partId", s(part, "partNumber"));
            p.addProperty("number", s(part, "partNumber"));
            p.addProperty("description", s(part, "name"));
            p.addProperty("quantity", (int) d(part, "quantity", 1));
            p.addProperty("isDeleted", false);
            parts.add(p);
        }
        out.add("parts", parts);
        return out;
    }

    /** GET plannedMaintenance/intervals/{make|serial}/basecycle: the asset's chosen base cycle (else the shortest interval). */
    static Object basecycle(State st, Req q) {
        q.user();
        String[] ids = q.var("ids").split("\\|");
        JsonObject a = ids.length > 1 ? st.assetOr404(ids[1], ids[0]) : st.assetOr404(ids[0], null);
        List<JsonObject> list = intervalList(a);
        if (list.isEmpty()) {
            throw HttpError.of(404, "No intervals for " + q.var("ids"));
        }
        JsonObject chosen = intervalOf(a, s(obj(a, "pm"), "baseIntervalId"));
        return baseCycleModel(chosen != null ? chosen : list.get(0));
    }

    static Object intervalUtilization(State st, Req q) {
        q.user();
        for (JsonObject a : st.equipment.values()) {
            JsonObject i = a.has("pm") ? intervalOf(a, q.var("id")) : null;
            if (i != null) {
                for (Map.Entry<String, JsonElement> e : q.body().entrySet()) {
                    i.add("utilization_" + e.getKey(), e.getValue());
                }
                JsonObject out = new JsonObject();
                out.addProperty("success", true);
                return out;
            }
        }
        throw HttpError.of(404, "Unknown interval " + q.var("id"));
    }

    static Object weeklyUtilization(State st, Req q) {
        q.user();
        String[] ids = q.var("ids").split("\\|");
        JsonObject a = ids.length > 1 ? st.assetOr404(ids[1], ids[0]) : st.assetOr404(ids[0], null);
        obj(a, "pm").add("weeklyUtilization", q.body());
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }
}
