/*
 * Stand-in for the backend of the in-app guidance SDK (abbi.io.abbisdk), for local runs and tests only.
 * Written from the SDK's own client code (ApiClient, HttpRequestTask, api/AbbiSdkApi, PromotionService,
 * MfaLoginController, SaveEditController, FileDownloadTask): the runtime API (apps, promotions,
 * promotions/<id>, translations/<id>, list and resource files, images), the stats API (events, users,
 * logs) and the design-time API that Power Mode uses (auth with MFA code, whoAmI, promotions,
 * segmentations, capture, labels, languages, screenshot and file uploads). Requests come either on plain
 * paths (<base>/api/..., <base>/sdk/...) or through the proxy gateway (any path, the real URL in the
 * WM-Origin-Url header). State is kept in memory per app key, seeded from stubs/data/abbi-seed.json.
 */
package stubs.abbi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

public final class AbbiServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final String base;
    /** App key -> its state (config, campaigns, stats, segmentations). */
    final Map<String, App> apps = new LinkedHashMap<>();
    /** Power Mode editors by user name. */
    final Map<String, JsonObject> editors = new LinkedHashMap<>();
    /** Power Mode token -> [user name, app key]. */
    final Map<String, String[]> tokens = new LinkedHashMap<>();
    /** Pending MFA login id -> [user name, app key]. */
    final Map<String, String[]> pendingMfa = new LinkedHashMap<>();

    /** One app: its settings from the seed and what the SDK and Power Mode stored since. */
    public static final class App {
        String key;
        String secret;
        String appId;
        String accountId;
        JsonObject seed;
        public final Map<Long, JsonObject> campaigns = new LinkedHashMap<>();
        public final List<JsonObject> events = new ArrayList<>();
        public final List<JsonObject> logs = new ArrayList<>();
        public final Map<String, JsonObject> users = new LinkedHashMap<>();
        public final JsonObject elements = new JsonObject();
        public final JsonArray views = new JsonArray();
        public final List<String> uploads = new ArrayList<>();
        long nextId = 5000;
    }

    private AbbiServer(HttpServer server, JsonObject seed) {
        this.server = server;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("apps").entrySet()) {
            JsonObject s = e.getValue().getAsJsonObject();
            App app = new App();
            app.key = e.getKey();
            app.secret = s.get("secret").getAsString();
            app.appId = s.get("app_id").getAsString();
            app.accountId = s.get("account_id").getAsString();
            app.seed = s;
            for (JsonElement c : s.getAsJsonArray("campaigns")) {
                JsonObject campaign = c.getAsJsonObject().deepCopy();
                app.campaigns.put(campaign.get("_id").getAsLong(), campaign);
                app.nextId = Math.max(app.nextId, campaign.get("_id").getAsLong());
            }
            if (s.has("elements")) {
                for (Map.Entry<String, JsonElement> el : s.getAsJsonObject("elements").entrySet()) {
                    app.elements.add(el.getKey(), el.getValue().deepCopy());
                }
            }
            if (s.has("views")) {
                app.views.addAll(s.getAsJsonArray("views").deepCopy());
            }
            apps.put(app.key, app);
        }
        for (JsonElement u : seed.getAsJsonArray("editors")) {
            editors.put(u.getAsJsonObject().get("username").getAsString(), u.getAsJsonObject());
        }
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static AbbiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            AbbiServer abbi = new AbbiServer(http, seed);
            http.start();
            return abbi;
        } catch (IOException e) {
            throw new IllegalStateException("guidance backend stand-in could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (back != null) {
            back.stop(0);
        }
        executor.shutdownNow();
    }

    /** Where the stand-in listens again once the network is back (the first listener stays closed). */
    private HttpServer back;
    private boolean offline;

    /**
     * The phone's network as it reaches this stand-in: off, the port is closed and connections are
     * refused; back on, the same state listens on the same port again.
     */
    public void network(boolean on) {
        if (on == !offline) {
            return;
        }
        offline = !on;
        if (!on) {
            (back != null ? back : server).stop(0);
            return;
        }
        try {
            back = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
            back.createContext("/", this::handle);
            back.setExecutor(executor);
            back.start();
        } catch (IOException e) {
            throw new IllegalStateException("guidance backend stand-in could not listen again on port " + port(), e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        AbbiServer abbi = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("guidance backend stand-in listening on " + abbi.base);
        Thread.currentThread().join();
    }

    /** The app's state, for tests that read what the SDK posted. */
    public synchronized App app(String key) {
        return apps.get(key);
    }

    /** The seed file: system property abbi.seed, else stubs/data/abbi-seed.json found from the working dir up. */
    static File seedFile() {
        String prop = System.getProperty("abbi.seed");
        if (prop != null) {
            return new File(prop);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/data/abbi-seed.json");
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/data/abbi-seed.json not found (set -Dabbi.seed=...)");
    }

    // ---------------------------------------------------------------------------------------------

    /** One request, read from the real URL (WM-Origin-Url through the gateway, else the request URI). */
    final class Req {
        final HttpExchange ex;
        final String method;
        final String[] path;
        final Map<String, String> query = new LinkedHashMap<>();
        final String text;
        final App app;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            String origin = ex.getRequestHeaders().getFirst("WM-Origin-Url");
            // the SDK sends the categories of a segmentations query unencoded: categories=["element","view"]
            URI uri = origin != null ? URI.create(origin.replace("\"", "%22").replace("[", "%5B").replace("]", "%5D")) : ex.getRequestURI();
            parseQuery(uri.getRawQuery(), query);
            // The route is what follows the API root (".../api/") or the assets root (".../sdk/").
            String p = uri.getRawPath();
            int api = p.indexOf("/api/");
            int sdk = p.indexOf("/sdk/");
            p = api >= 0 ? p.substring(api + 5) : sdk >= 0 ? p.substring(sdk + 5) : p;
            List<String> segs = new ArrayList<>();
            for (String s : p.split("/")) {
                if (!s.isEmpty()) {
                    segs.add(URLDecoder.decode(s, "UTF-8"));
                }
            }
            this.path = segs.toArray(new String[0]);
            this.text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            this.app = appFor(credentials(ex.getRequestHeaders().getFirst("X-ABBI-KEY")));
        }

        boolean is(String method, String... pattern) {
            if (!this.method.equals(method) || path.length != pattern.length) {
                return false;
            }
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }

        /** The posted payload: the SDK wraps every POST/PUT body as {"data": payload}. */
        JsonElement data() {
            String t = text.trim();
            if (t.isEmpty()) {
                return new JsonObject();
            }
            JsonElement e = new JsonParser().parse(t);
            return e.isJsonObject() && e.getAsJsonObject().has("data") ? e.getAsJsonObject().get("data") : e;
        }

        JsonObject dataObject() {
            JsonElement d = data();
            return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        }
    }

    /** X-ABBI-KEY is base64("appKey;appSecret"). */
    static String[] credentials(String header) {
        if (header == null || header.isEmpty()) {
            return null;
        }
        try {
            String plain = new String(Base64.getMimeDecoder().decode(header), StandardCharsets.UTF_8);
            int i = plain.indexOf(';');
            return i < 0 ? new String[]{plain, ""} : new String[]{plain.substring(0, i), plain.substring(i + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private App appFor(String[] credentials) {
        if (credentials == null) {
            return null;
        }
        App app = apps.get(credentials[0]);
        return app != null && app.secret.equals(credentials[1]) ? app : null;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] bytes;
        try {
            Object out;
            Req r = new Req(ex);
            synchronized (this) {
                out = route(r);
            }
            if (out instanceof byte[]) {
                type = "image/png";
                bytes = (byte[]) out;
            } else if (out instanceof String) {
                type = "text/plain; charset=UTF-8";
                bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            } else if (out instanceof Status) {
                status = ((Status) out).code;
                bytes = GSON.toJson(((Status) out).body).getBytes(StandardCharsets.UTF_8);
            } else {
                bytes = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            bytes = GSON.toJson(message("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    static final class Status {
        final int code;
        final JsonObject body;

        Status(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    private Object route(Req r) throws IOException {
        String last = r.path.length == 0 ? "" : r.path[r.path.length - 1];
        if (r.method.equals("GET") && (last.endsWith(".png") || last.endsWith(".jpg") || last.endsWith(".gif"))) {
            return image(last);
        }
        if (r.is("GET", "lists", "*", "*")) {
            return listFile(r.path[1], r.path[2]);
        }
        if (r.is("GET", "resources", "*", "*")) {
            return resourceFile(r.path[1], r.path[2]);
        }
        // design-time API (Power Mode)
        if (r.is("POST", "auth")) {
            return login(r);
        }
        if (r.is("POST", "auth", "mfa", "*")) {
            return verifyMfa(r, r.path[2]);
        }
        if (r.is("GET", "private", "whoAmI", "*")) {
            String[] who = tokens.get(r.path[2]);
            return who == null ? new Status(403, message("msg", "unknown token")) : loginAnswer(who[0], apps.get(who[1]), r.path[2]);
        }
        if (r.path.length >= 1 && r.path[0].equals("protected") || r.path.length >= 1 && r.path[0].equals("private")) {
            return designTime(r);
        }
        // runtime API: the app key must be known
        boolean runtime = r.is("GET", "apps") || r.is("GET", "promotions") || r.is("GET", "promotionsSelfHosted")
                || r.is("GET", "promotions", "*") || r.is("GET", "translations", "*");
        boolean stats = r.is("POST", "events") || r.is("POST", "users") || r.is("POST", "logs");
        if (!runtime && !stats) {
            return new Status(404, message("msg", "no route for " + r.method + " " + String.join("/", r.path)));
        }
        if (r.app == null) {
            JsonObject err = new JsonObject();
            err.addProperty("enabled", false);
            err.addProperty("err", "090218");
            return err;
        }
        if (r.is("GET", "apps")) {
            return appConfig(r);
        }
        if (r.is("GET", "translations", "*")) {
            JsonObject all = r.app.seed.getAsJsonObject("translations");
            return all != null && all.has(r.path[1]) ? all.get(r.path[1]) : new Status(404, message("msg", "no translations for " + r.path[1]));
        }
        if (r.path.length == 1 && r.path[0].startsWith("promotions")) {
            return campaignList(r);
        }
        if (r.is("GET", "promotions", "*")) {
            return campaign(r, r.path[1]);
        }
        return stats(r);
    }

    // ---------------------------------------------------------------------------------------------
    // runtime API

    /** GET apps: the app definition; list and resource URLs point at this server. */
    private JsonObject appConfig(Req r) {
        if (!"Android".equalsIgnoreCase(r.ex.getRequestHeaders().getFirst("OS"))) {
            JsonObject err = new JsonObject();
            err.addProperty("enabled", false);
            err.addProperty("err", "200814");
            return err;
        }
        JsonObject seed = r.app.seed;
        JsonObject out = new JsonObject();
        out.addProperty("enabled", seed.has("enabled") ? seed.get("enabled").getAsBoolean() : true);
        out.add("languages", seed.has("languages") ? seed.get("languages").deepCopy() : new JsonObject());
        JsonObject ctx = new JsonObject();
        ctx.add("caps", seed.getAsJsonObject("caps").deepCopy());
        JsonObject lists = new JsonObject();
        if (seed.has("lists")) {
            for (String name : seed.getAsJsonObject("lists").keySet()) {
                lists.addProperty(name, base + "/api/lists/" + r.app.key + "/" + name);
            }
        }
        ctx.add("lists", lists);
        JsonObject resources = new JsonObject();
        if (seed.has("resources")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("resources").entrySet()) {
                JsonObject res = new JsonObject();
                res.addProperty("url", base + "/sdk/resources/" + r.app.key + "/" + e.getKey());
                res.addProperty("version", crc(e.getValue().getAsString()));
                resources.add(e.getKey(), res);
            }
        }
        ctx.add("resources", resources);
        ctx.add("app", seed.getAsJsonObject("app").deepCopy());
        out.add("__ctx__", ctx);
        return out;
    }

    /**
     * GET promotions: the stored campaigns (without their content) plus the context (caps, A/B tests, and per
     * campaign its filter: the targeting expression and the publishing state).
     */
    private JsonObject campaignList(Req r) {
        JsonObject ctx = new JsonObject();
        ctx.add("caps", r.app.seed.getAsJsonObject("caps").deepCopy());
        if (r.app.seed.has("ab_testings")) {
            ctx.add("ab_testings", r.app.seed.get("ab_testings").deepCopy());
        }
        JsonObject states = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject c : r.app.campaigns.values()) {
            JsonObject meta = c.deepCopy();
            meta.remove("content");
            list.add(meta);
            JsonObject filter = c.has("filter") ? c.getAsJsonObject("filter").deepCopy() : new JsonObject();
            JsonObject pmode = new JsonObject();
            pmode.addProperty("status", c.get("enabled").getAsBoolean() ? "published" : "draft");
            filter.add("pmode", pmode);
            JsonObject state = new JsonObject();
            state.add("filter", filter);
            states.add(c.get("_id").getAsString(), state);
        }
        ctx.add("promotions", states);
        JsonObject out = new JsonObject();
        out.add("__ctx__", ctx);
        out.add("*", list);
        return out;
    }

    /** GET promotions/<id>: the campaign body, Base64 in "content", with its revision. */
    private Object campaign(Req r, String id) {
        JsonObject c;
        try {
            c = r.app.campaigns.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null) {
            return new Status(404, message("msg", "campaign " + id + " not found"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("content", encodeContent(c));
        out.addProperty("revision_id", c.get("revision_id").getAsString());
        out.addProperty("context_id", c.has("context") ? c.getAsJsonObject("context").get("id").getAsString() : "-1");
        for (String k : new String[]{"steps_filter", "start_point", "elements"}) {
            if (c.has(k)) {
                out.add(k, c.get(k).deepCopy());
            }
        }
        return out;
    }

    /**
     * The campaign body as the SDK reads it: Base64 of its JSON, with ${BASE} pointing at this server. The
     * API trigger key travels in the body (the SDK registers keys from the body, not from the list).
     */
    private String encodeContent(JsonObject campaign) {
        JsonObject body = campaign.getAsJsonObject("content").deepCopy();
        if (campaign.has("key")) {
            body.add("key", campaign.get("key"));
        }
        String json = GSON.toJson(body).replace("${BASE}", base);
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private Object listFile(String key, String name) {
        App app = apps.get(key);
        if (app == null || !app.seed.has("lists") || !app.seed.getAsJsonObject("lists").has(name)) {
            return new Status(404, message("msg", "no list " + name));
        }
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : app.seed.getAsJsonObject("lists").getAsJsonArray(name)) {
            sb.append(e.getAsString()).append('\n');
        }
        return sb.toString();
    }

    private Object resourceFile(String key, String name) {
        App app = apps.get(key);
        if (app == null || !app.seed.has("resources") || !app.seed.getAsJsonObject("resources").has(name)) {
            return new Status(404, message("msg", "no resource " + name));
        }
        return app.seed.getAsJsonObject("resources").get(name).getAsString();
    }

    /** Any image path: a small PNG whose colour is taken from the file name. */
    private static byte[] image(String name) throws IOException {
        // The picture is made up rather than looked up: 16x16 pixels of one colour taken from the
        // CRC32 of the name. The real service returns the image actually stored under that name.
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = (int) crc(name) & 0xffffff;
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------------------------------------
    // stats API

    /** POST events (one event or an offline batch), users (attributes merged per user), logs. */
    private JsonObject stats(Req r) {
        JsonElement data = r.data();
        List<JsonObject> items = new ArrayList<>();
        if (data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    items.add(e.getAsJsonObject());
                }
            }
        } else if (data.isJsonObject()) {
            items.add(data.getAsJsonObject());
        }
        for (JsonObject item : items) {
            if (r.path[0].equals("logs")) {
                r.app.logs.add(item);
            } else if (r.path[0].equals("events") && !"users".equals(str(item, "type"))) {
                r.app.events.add(item);
            } else {
                String uid = str(item, "uid") != null ? str(item, "uid") : "";
                JsonObject user = r.app.users.computeIfAbsent(uid, k -> new JsonObject());
                for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                    if (e.getValue().isJsonObject() && user.has(e.getKey()) && user.get(e.getKey()).isJsonObject()) {
                        for (Map.Entry<String, JsonElement> a : e.getValue().getAsJsonObject().entrySet()) {
                            user.getAsJsonObject(e.getKey()).add(a.getKey(), a.getValue());
                        }
                    } else {
                        user.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("stored", items.size());
        return out;
    }

    // ---------------------------------------------------------------------------------------------
    // design-time API (Power Mode)

    /** POST auth: user name and password (SHA-512 hex when password_version is "2"); MFA users get "MFA=<b64 of the code URL>". */
    private Object login(Req r) {
        JsonObject d = r.dataObject();
        JsonObject editor = editors.get(str(d, "username"));
        App app = appFor(credentials(str(d, "x-abbi-key")));
        String given = str(d, "password");
        if (editor == null || app == null || given == null) {
            return new Status(401, wrapMsg("wrong user name, password or app key"));
        }
        String password = editor.get("password").getAsString();
        if (!(given.equals(password) || given.equalsIgnoreCase(sha512(password)))) {
            return new Status(401, wrapMsg("wrong user name, password or app key"));
        }
        if (!editor.getAsJsonArray("apps").contains(new com.google.gson.JsonPrimitive(app.key))) {
            return new Status(401, wrapMsg("no access to this app"));
        }
        if (editor.has("mfa_code")) {
            String id = UUID.randomUUID().toString();
            pendingMfa.put(id, new String[]{editor.get("username").getAsString(), app.key});
            String codeUrl = originBase(r) + "auth/mfa/" + id;
            return "MFA=" + Base64.getEncoder().withoutPadding().encodeToString(codeUrl.getBytes(StandardCharsets.UTF_8));
        }
        return issueToken(editor.get("username").getAsString(), app);
    }

    /** POST auth/mfa/<id>: the code sent to the user finishes the login. */
    private Object verifyMfa(Req r, String id) {
        String[] pending = pendingMfa.get(id);
        JsonObject d = r.dataObject();
        if (pending == null) {
            return new Status(401, wrapMsg("login expired, sign in again"));
        }
        JsonObject editor = editors.get(pending[0]);
        if (!editor.get("mfa_code").getAsString().equals(str(d, "code"))) {
            return new Status(401, wrapMsg("wrong code"));
        }
        pendingMfa.remove(id);
        return issueToken(pending[0], apps.get(pending[1]));
    }

    private JsonObject issueToken(String user, App app) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new String[]{user, app.key});
        return loginAnswer(user, app, token);
    }

    private JsonObject loginAnswer(String user, App app, String token) {
        JsonObject editor = editors.get(user);
        String dt = base + "/api/";
        JsonObject sdk = new JsonObject();
        sdk.addProperty("app_id", app.appId);
        sdk.addProperty("capture_url", dt + "private/apps/" + app.appId + "/segmentations?qsrc=sdk&auth=" + token);
        sdk.addProperty("app_url", dt + "private/apps/" + app.appId + "/${ROUTE}?auth=" + token);
        sdk.addProperty("integration_url", dt + "private/apps/" + app.appId + "/integration?auth=" + token);
        sdk.addProperty("is_integrated", true);
        JsonObject u = new JsonObject();
        u.addProperty("account_id", app.accountId);
        u.addProperty("username", user);
        u.add("role", editor.get("role").deepCopy());
        u.add("sdk", sdk);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.add("user", u);
        return out;
    }

    /** The base the request was meant for (the gateway's origin URL or this server), up to ".../api/". */
    private String originBase(Req r) {
        String origin = r.ex.getRequestHeaders().getFirst("WM-Origin-Url");
        String url = origin != null ? origin : base + r.ex.getRequestURI().getRawPath();
        int i = url.indexOf("/api/");
        return i >= 0 ? url.substring(0, i + 5) : base + "/api/";
    }

    /** protected/... and private/...: need a Power Mode token (auth header, body or query). */
    private Object designTime(Req r) {
        String token = r.ex.getRequestHeaders().getFirst("auth");
        JsonObject d = r.method.equals("GET") ? new JsonObject() : r.dataObject();
        if (token == null) {
            token = str(d, "auth") != null ? str(d, "auth") : r.query.get("auth");
        }
        String[] who = token == null ? null : tokens.get(token);
        if (who == null) {
            return new Status(403, wrapMsg("token expired"));
        }
        App app = apps.get(who[1]);
        if (r.is("POST", "protected", "promotions") || r.is("POST", "protected", "promotions", "*")) {
            JsonArray list = new JsonArray();
            for (JsonObject c : app.campaigns.values()) {
                JsonObject item = c.deepCopy();
                item.addProperty("content", encodeContent(c));
                list.add(item);
            }
            JsonObject holder = new JsonObject();
            holder.add("promotions", list);
            return dataOf(holder);
        }
        if (r.is("POST", "protected", "campaignlabels")) {
            JsonObject holder = new JsonObject();
            holder.add("labels", app.seed.has("labels") ? app.seed.get("labels").deepCopy() : new JsonArray());
            return dataOf(holder);
        }
        if (r.is("POST", "protected", "languages")) {
            JsonArray langs = new JsonArray();
            JsonObject names = app.seed.has("languages") ? app.seed.getAsJsonObject("languages").getAsJsonObject("lang_name") : null;
            if (names != null) {
                for (Map.Entry<String, JsonElement> e : names.entrySet()) {
                    JsonObject l = new JsonObject();
                    l.addProperty("name", e.getKey());
                    l.addProperty("url", base + "/api/translations/" + e.getValue().getAsString());
                    langs.add(l);
                }
            }
            JsonObject out = new JsonObject();
            out.add("languages", langs);
            return out;
        }
        if (r.is("POST", "private", "apps", "*", "promotions") || (r.is("POST", "private", "apps", "*", "segmentations")
                || r.is("POST", "private", "apps", "*", "segmentations", "*")) && d.has("category")) {
            return capture(app, d);
        }
        if (r.is("POST", "private", "apps", "*", "segmentations")) {
            JsonObject holder = new JsonObject();
            String categories = r.query.getOrDefault("categories", "");
            if (categories.contains("element")) {
                holder.add("elements", app.elements.deepCopy());
            }
            if (categories.contains("view")) {
                holder.add("views", app.views.deepCopy());
            }
            if (categories.contains("goal")) {
                holder.add("goals", app.seed.has("goals") ? app.seed.get("goals").deepCopy() : new JsonArray());
            }
            return dataOf(holder);
        }
        if (r.method.equals("POST") && r.path.length >= 2 && (r.path[1].equals("screenshot") || r.path[r.path.length - 1].equals("integration")
                || r.path[r.path.length - 1].equals("logs"))) {
            app.uploads.add(String.join("/", r.path));
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.addProperty("uploads", app.uploads.size());
            return out;
        }
        return new Status(404, wrapMsg("no route for " + r.method + " " + String.join("/", r.path)));
    }

    /**
     * A capture saved in Power Mode. Walk-thrus (category "walkthrough", content = Base64 JSON body) become
     * campaigns of the app, served from the next promotions fetch; elements and views go to the
     * segmentations. New items get an id; an existing id is updated with a new revision.
     */
    private JsonObject capture(App app, JsonObject d) {
        String category = str(d, "category");
        long id = d.has("_id") ? d.get("_id").getAsLong() : 0;
        if (id == 0) {
            id = ++app.nextId;
        }
        JsonObject saved;
        if ("walkthrough".equals(category)) {
            // an edited walk-thru sends its body as Base64 "content", a new recording as "client_ctx"
            JsonObject content = d.has("content")
                    ? new JsonParser().parse(new String(Base64.getMimeDecoder().decode(str(d, "content")), StandardCharsets.UTF_8)).getAsJsonObject()
                    : d.has("client_ctx") && d.get("client_ctx").isJsonObject() ? d.getAsJsonObject("client_ctx") : new JsonObject();
            if (!d.has("content") && d.has("client_ctx") && d.get("client_ctx").isJsonArray()) {
                content = recording(d.getAsJsonArray("client_ctx"));
            }
            if (!content.has("cls")) {
                content.addProperty("cls", d.has("convertToSWT") && d.get("convertToSWT").getAsBoolean() ? "SWT" : "WALKTHROUGH");
            }
            JsonObject old = app.campaigns.get(id);
            saved = new JsonObject();
            saved.addProperty("_id", id);
            saved.addProperty("name", str(d, "name"));
            saved.addProperty("revision_id", old == null ? 1 : old.get("revision_id").getAsLong() + 1);
            saved.addProperty("cap", old == null ? 1 : old.get("cap").getAsInt());
            saved.addProperty("priority", old == null ? 1 : old.get("priority").getAsInt());
            saved.addProperty("trigger", 1);
            saved.addProperty("type", d.has("type") ? d.get("type").getAsInt() : 3);
            saved.addProperty("enabled", true);
            JsonObject filter = new JsonObject();
            filter.addProperty("expression", "");
            saved.add("filter", filter);
            if (d.has("context") && d.get("context").isJsonObject()) {
                saved.add("context", d.get("context"));
            }
            saved.add("content", content);
            app.campaigns.put(id, saved);
            saved = saved.deepCopy();
            saved.addProperty("content", encodeContent(app.campaigns.get(id)));
        } else {
            saved = new JsonObject();
            saved.addProperty("_id", id);
            saved.addProperty("name", str(d, "name"));
            saved.addProperty("value", str(d, "value"));
            saved.addProperty("category", category);
            if ("view".equals(category)) {
                JsonObject view = new JsonObject();
                view.addProperty("id", String.valueOf(id));
                view.addProperty("name", str(d, "name"));
                view.addProperty("data", str(d, "value"));
                app.views.add(view);
            } else {
                app.elements.add(String.valueOf(id), saved);
            }
        }
        JsonArray data = new JsonArray();
        data.add(saved);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /**
     * A Smart Walk-Thru recorded in Power Mode (client_ctx: the elements tapped, in order) as a campaign body:
     * one step a recorded element, pointing at it with the element's label, Next to the following step and
     * Done on the last.
     */
    private static JsonObject recording(JsonArray recorded) {
        JsonArray steps = new JsonArray();
        for (int i = 0; i < recorded.size(); i++) {
            JsonObject tapped = recorded.get(i).getAsJsonObject();
            boolean last = i == recorded.size() - 1;
            String cta = last ? "abbi://close" : "abbi://wt/step";
            String id = str(tapped, "artifact_id");
            JsonObject element = new JsonObject();
            element.addProperty("id", id);
            element.addProperty("name", str(tapped, "artifact_label"));
            element.addProperty("cta", cta);
            JsonObject flags = new JsonObject();
            flags.addProperty("ignore_screen", true);
            element.add("fe_flags", flags);
            element.addProperty("data", str(tapped, "artifact_data"));
            JsonObject elements = new JsonObject();
            elements.add(id, element);
            JsonObject text = new JsonObject();
            text.addProperty("type", "text");
            text.addProperty("uuid", "1");
            text.addProperty("text", str(tapped, "artifact_label"));
            JsonObject button = new JsonObject();
            button.addProperty("type", "btn");
            button.addProperty("uuid", "2");
            button.addProperty("text", last ? "Done" : "Next");
            button.addProperty("cta", cta);
            button.addProperty("cta_id", i + 1);
            JsonObject widgets = new JsonObject();
            widgets.add("1", text);
            widgets.add("2", button);
            JsonObject style = new JsonObject();
            style.addProperty("enabled", false);
            style.addProperty("position", "bottom");
            JsonObject step = new JsonObject();
            step.addProperty("step_uuid", i + 1);
            if (!last) {
                step.addProperty("next_step_id", i + 2);
            }
            step.addProperty("elementid", Long.parseLong(id));
            step.addProperty("stepType", 1);
            step.addProperty("view_id", str(tapped, "view_id"));
            step.add("elements", elements);
            step.add("style", style);
            step.add("widgets", widgets);
            steps.add(step);
        }
        JsonObject content = new JsonObject();
        content.addProperty("cls", "SWT");
        content.addProperty("version", 1);
        content.addProperty("initial_step_id", 1);
        content.add("steps", steps);
        return content;
    }

    // ---------------------------------------------------------------------------------------------

    private static JsonObject dataOf(JsonObject first) {
        JsonArray data = new JsonArray();
        data.add(first);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** Error body as PromotionService reads it: data.msg. */
    private static JsonObject wrapMsg(String msg) {
        JsonObject out = new JsonObject();
        out.add("data", message("msg", msg));
        return out;
    }

    private static JsonObject message(String key, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty(key, msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long crc(String s) {
        CRC32 crc = new CRC32();
        crc.update(s.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    private static String sha512(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                into.put(pair, "");
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
