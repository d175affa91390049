/*
 * Stand-in for the app's backend, for local runs and tests only. It answers the paths that the app's
 * task classes call (com.cat.corelink.http.task.**), with state kept in memory and seeded from
 * stubs/data/backend-seed.json. This file holds the server, the router and the request helpers.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves every path on the loopback address through one context handler backed by an eight-thread
 * pool, after each API class has added its routes to the Router. For each exchange, handle builds
 * a Req (taking the method from X-HTTP-Method-Override when present, parsing the query and reading
 * the whole body) and asks the Router for a match. It then runs the handler while holding the
 * State lock, so handlers run one at a time. A returned Resp is sent as it is and any other value
 * as 200 JSON. An HttpError gives its own status and body, and any other exception gives a 500.
 */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Router router = new Router();
    final State state;

    private BackendServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
        AuthApi.register(router, state);
        UsersApi.register(router, state);
        FleetApi.register(router, state);
        PmApi.register(router, state);
        RequestsApi.register(router, state);
        MiscApi.register(router, state);
        server.createContext("/", this::handle);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backend = new BackendServer(http, State.load(seedFile()));
            http.setExecutor(Executors.newFixedThreadPool(8));
            http.start();
            backend.state.baseUrl = "http://127.0.0.1:" + backend.port();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The key the dealer codes go out under (seed settings.dealerCodeKey), for the app's setting corelink.dealerCodeKey. */
    public String dealerCodeKey() {
        return State.s(state.settings, "dealerCodeKey");
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer backend = start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + backend.port());
        Thread.currentThread().join();
    }

    /** The seed file: system property backend.seed, else stubs/data/backend-seed.json found from the working dir up. */
    static File seedFile() {
        String prop = System.getProperty("backend.seed");
        if (prop != null) {
            return new File(prop);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/data/backend-seed.json");
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/data/backend-seed.json not found (set -Dbackend.seed=...)");
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex, state);
            Router.Match match = router.match(req.method, req.path);
            if (match == null) {
                resp = Resp.json(404, error("No route for " + req.method + " " + req.path));
            } else {
                req.vars.putAll(match.vars);
                Object result;
                synchronized (state) {
                    result = match.handler.handle(req);
                }
                resp = result instanceof Resp ? (Resp) result : Resp.json(200, result);
            }
        } catch (HttpError e) {
            resp = Resp.json(e.status, e.body);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(500, error(String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        byte[] bytes = resp.bytes;
        ex.sendResponseHeaders(resp.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    // ---------------------------------------------------------------------------------------------

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer other than 200 + JSON. */
    static final class Resp {
        final int status;
        final String contentType;
        final byte[] bytes;

        Resp(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Resp json(int status, Object body) {
            String text = body instanceof JsonElement ? GSON.toJson((JsonElement) body)
                    : body instanceof String ? (String) body : GSON.toJson(body);
            return new Resp(status, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Resp text(int status, String body) {
            return new Resp(status, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class HttpError extends RuntimeException {
        final int status;
        final Object body;

        HttpError(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }

        static HttpError of(int status, String message) {
            return new HttpError(status, error(message));
        }
    }

    /** One request: method, path, query, path variables, headers and the body read as JSON whatever the Content-Type. */
    static final class Req {
        final HttpExchange ex;
        final State state;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> vars = new LinkedHashMap<>();
        final byte[] raw;
        private JsonObject body;

        Req(HttpExchange ex, State state) throws IOException {
            this.ex = ex;
            this.state = state;
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            this.method = override != null ? override.toUpperCase() : ex.getRequestMethod().toUpperCase();
            this.path = ex.getRequestURI().getRawPath();
            parseQuery(ex.getRequestURI().getRawQuery(), query);
            this.raw = readAll(ex.getRequestBody());
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String var(String name) {
            return vars.get(name);
        }

        String text() {
            return new String(raw, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; form bodies (a=b&c=d) are read too; an empty body is {}. */
        JsonObject body() {
            if (body == null) {
                String text = text().trim();
                body = new JsonObject();
                if (text.startsWith("{")) {
                    body = new JsonParser().parse(text).getAsJsonObject();
                } else if (!text.isEmpty() && text.contains("=")) {
                    Map<String, String> form = new LinkedHashMap<>();
                    parseQuery(text, form);
                    for (Map.Entry<String, String> e : form.entrySet()) {
                        body.addProperty(e.getKey(), e.getValue());
                    }
                }
            }
            return body;
        }

        /** The signed-in user for the access_token header; 401 when the token is missing, unknown or expired. */
        JsonObject user() {
            JsonObject user = state.userForToken(header("access_token"));
            if (user == null) {
                throw HttpError.of(401, "Unauthorized: unknown or expired access_token");
            }
            return user;
        }

        /** The user when a valid token is sent, else null (guest calls). */
        JsonObject userOrNull() {
            return state.userForToken(header("access_token"));
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Routes by method and path pattern ({name} takes one segment). When no route matches, leading
     * segments are dropped one at a time, so a base URL with a path prefix (/app, /app-static,
     * /ed/rest, /bing, ...) reaches the same handlers.
     */
    static final class Router {
        private final List<Object[]> routes = new ArrayList<>();

        void add(String method, String pattern, Handler handler) {
            routes.add(new Object[]{method, segments(pattern), handler});
        }

        static final class Match {
            final Handler handler;
            final Map<String, String> vars;

            Match(Handler handler, Map<String, String> vars) {
                this.handler = handler;
                this.vars = vars;
            }
        }

        Match match(String method, String path) {
            String[] segs = segments(path);
            for (int skip = 0; skip < segs.length; skip++) {
                for (Object[] route : routes) {
                    String[] pat = (String[]) route[1];
                    if (pat.length != segs.length - skip) {
                        continue;
                    }
                    Map<String, String> vars = new LinkedHashMap<>();
                    boolean ok = true;
                    for (int i = 0; i < pat.length && ok; i++) {
                        String seg = decode(segs[i + skip]);
                        if (pat[i].startsWith("{")) {
                            vars.put(pat[i].substring(1, pat[i].length() - 1), seg);
                        } else {
                            ok = pat[i].equals(seg);
                        }
                    }
                    if (ok && (route[0].equals("*") || route[0].equals(method))) {
                        return new Match((Handler) route[2], vars);
                    }
                }
            }
            return null;
        }

        private static String[] segments(String path) {
            List<String> out = new ArrayList<>();
            for (String s : path.split("/")) {
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
            return out.toArray(new String[0]);
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }
    }
}
