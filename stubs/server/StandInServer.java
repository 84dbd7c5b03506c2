/*
 * Stand-in for the app's server (the real one can't be had): a small HTTP server that answers the
 * paths the app calls (HttpConfig / NetworkConfig paths through HttpRequest, and the Retrofit
 * services) from records held in memory, seeded from a JSON file. Also answers the outside services
 * the app reaches by URL (short link, card OCR, push server) once HttpConfig points them here.
 *
 * Start: java server.StandInServer [seed.json] [port]   (defaults stubs/server/seed.json, 8080)
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** Answers one request; throws {@link Fail} for an error reply. */
    public interface Handler {
        JsonElement handle(Call call);
    }

    /** An error reply: {code, msg}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: method, path, path variables, parameters (query, form or multipart), signed-in user. */
    public static class Call {
        public String method;
        public String path;
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> params = new HashMap<>();
        /** Every value of a field sent more than once (params holds the last). */
        public final Map<String, List<String>> lists = new HashMap<>();
        public JsonObject user;

        public String p(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        public long id() {
            String v = vars.get("id");
            if (v == null) v = p("id");
            try {
                return v == null ? -1 : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad id " + v);
            }
        }
    }

    /** What the signed-out guide's tabs read (events, news, exhibitors, products): answered without a token too. */
    private static final List<String> PUBLIC_READS = java.util.Arrays.asList("v1/event/listing", "v1/event/{id}",
            "v1/article/listing", "v1/exhibitor/listing", "v1/product/listing");

    private static class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final boolean publicRead;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.parts = trim(path).split("/");
            this.open = open;
            this.publicRead = method.equals("GET") && PUBLIC_READS.contains(trim(path));
            this.handler = handler;
        }

        boolean match(Call call, String[] segs) {
            if (!method.equals(call.method) || segs.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].startsWith("{") && !parts[i].equals(segs[i])) return false;
            }
            return true;
        }

        /** Literal segments: of two matching routes the more literal one answers. */
        int weight() {
            int w = 0;
            for (String p : parts) if (!p.startsWith("{")) w++;
            return w;
        }

        void bind(Call call, String[] segs) {
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) call.vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
            }
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public StandInServer(Reader seed) {
        store = new Store(new JsonParser().parse(seed).getAsJsonObject());
        AuthRoutes.register(this);
        EventRoutes.register(this);
        PeopleRoutes.register(this);
        TradeRoutes.register(this);
        ContentRoutes.register(this);
        ScanRoutes.register(this);
        OutsideRoutes.register(this);
    }

    /** Starts on the given port (0: a free one) of this machine. */
    public static StandInServer start(int port, Reader seed) throws IOException {
        StandInServer server = new StandInServer(seed);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newFixedThreadPool(4));
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String seed = args.length > 0 ? args[0] : "stubs/server/seed.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        StandInServer server = start(port, new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8));
        System.out.println("Server stand-in on " + server.url() + " (seed " + seed + ")");
    }

    // ---- routes ----

    /** A path that needs a valid token. */
    public void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** A path open without a token (sign-in, sign-up, outside services). */
    public void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    /** GET path: the table's records filtered by the named parameters and by a keyword, paged. */
    public void list(String path, String table, String... filters) {
        on("GET", path, c -> store.page(c, store.filter(c, table, filters)));
    }

    /** GET path/{id}: one record, its keys at the top of the reply. */
    public void one(String path, String table) {
        on("GET", path, c -> store.get(table, c.id()));
    }

    /** POST path or path/{id}: creates or updates a record from the parameters. */
    public void save(String path, String table) {
        on("POST", path, c -> store.save(table, c));
    }

    /** DELETE path/{id} or path?id=: removes the record. */
    public void del(String path, String table) {
        on("DELETE", path, c -> {
            store.delete(table, c.id());
            return new JsonObject();
        });
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        JsonElement reply;
        int status = 200;
        try {
            Call call = read(ex);
            reply = dispatch(call);
        } catch (Fail f) {
            reply = error(f.code, f.getMessage());
            if (f.code == 401 || f.code == 404) status = f.code;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
            status = 500;
        }
        boolean text = reply.isJsonPrimitive();
        byte[] out = (text ? reply.getAsString() : reply.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (text ? "text/plain" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Runs a call through the routes, one at a time: a JSON reply, or a text one (a string primitive). */
    private JsonElement dispatch(Call call) {
        String[] segs = trim(call.path).split("/");
        Route best = null;
        for (Route r : routes) {
            if (r.match(call, segs) && (best == null || r.weight() > best.weight())) best = r;
        }
        if (best == null) throw new Fail(404, "no such path: " + call.method + " " + call.path);
        best.bind(call, segs);
        synchronized (store) {
            call.user = store.userOfToken(call.p("token"));
            // a public read answers without a token, but not with one the stand-in never handed out
            if (call.user == null && !best.open && (!best.publicRead || call.p("token") != null)) throw new Fail(401, "登录已过期，请重新登录");
            // records answer the fields of their kind that the app reads unguarded, also when they came in since the last call
            store.complete();
            JsonElement result = best.handler.handle(call);
            store.complete();
            if (result.isJsonPrimitive()) return result;
            JsonObject reply = result.getAsJsonObject().deepCopy();
            if (!reply.has("code")) reply.addProperty("code", 0);
            if (!reply.has("msg")) reply.addProperty("msg", "");
            hidePasswords(reply);
            return reply;
        }
    }

    /** No reply carries a stored password. */
    private static void hidePasswords(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().remove("password");
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) hidePasswords(kv.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) hidePasswords(x);
        }
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("Code", code);
        o.addProperty("ErrMsg", msg);
        return o;
    }

    private static String trim(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static Call read(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.method = ex.getRequestMethod().toUpperCase();
        call.path = ex.getRequestURI().getRawPath();
        form(ex.getRequestURI().getRawQuery(), call);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call.params);
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json") && text.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    call.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                form(text, call);
            }
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (token != null && !call.params.containsKey("token")) call.params.put("token", token);
        return call;
    }

    static void form(String s, Call into) throws IOException {
        if (s == null || s.isEmpty()) return;
        Map<String, List<String>> values = new HashMap<>();
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String name = URLDecoder.decode(pair.substring(0, eq), "UTF-8"), value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.params.put(name, value);
            values.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            if (values.get(name).size() > 1) into.lists.put(name, values.get(name));
        }
    }

    /** Text parts become parameters; a file part becomes a parameter naming the uploaded file. */
    private static void multipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            into.put(name.group(1), file.find() ? "/files/" + file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
