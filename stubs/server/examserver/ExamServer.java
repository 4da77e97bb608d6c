package examserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the exam server that the app calls (its real host can't be had here).
 * JDK HttpServer + Gson, in memory: it loads stubs/server/seed.json, stores what the app sends
 * and computes what it returns. It answers POST /admin/json/<name>.php in the JSON shapes the
 * app parses (every scalar a string) and serves files under /uploaded/ from stubs/server/files/.
 * One instance per JVM, on a loopback port; start() points the app's setting "sylarix.server" at it.
 */
public class ExamServer {

    public interface Api {
        Object answer(Map<String, String> p);
    }

    static final Path HOME = Paths.get("stubs", "server");
    private static ExamServer instance;

    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    private final Gson gson = new Gson();
    private final List<String> calls = new ArrayList<>();
    private final Set<String> held = new HashSet<>(), failing = new HashSet<>();
    public JsonObject db;
    boolean paid;

    public static synchronized ExamServer start() {
        if (instance == null) {
            try {
                instance = new ExamServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("sylarix.server", instance.base());
        }
        return instance;
    }

    private ExamServer() throws IOException {
        reset();
        Exams exams = new Exams(this);
        new AccountApi(this);
        new TestApi(this, exams);
        new SolutionApi(this, exams, new ReportApi(this, exams));
        new ShopApi(this, exams);
        new StudyApi(this, exams);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/admin/json/", this::api);
        http.createContext("/uploaded/", this::file);
        http.setExecutor(Executors.newCachedThreadPool()); // a held answer leaves the others to go on
        http.start();
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Back to the seed data: what the app stored is forgotten. */
    public synchronized void reset() {
        try (Reader r = Files.newBufferedReader(HOME.resolve("seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
            calls.clear();
            failing.clear();
            release();
            paid = false;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The endpoints called since the last reset, in order ("login.php", ...). */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Submits an attempt as the app does (a test's way to add other students' results). */
    public synchronized Object submit(String studentid, String testid, String allanswerJson) {
        return apis.get("submittest.php").answer(new HashMap<>(Map.of(
                "studentid", studentid, "testid", testid, "languageid", "1", "allanswer", allanswerJson)));
    }

    /** For tests only: the Stripe charge succeeds (it declines otherwise, as every payment here). */
    public synchronized void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Keeps back the answers of that endpoint until release(): a test's way to order requests the app sends together. */
    public synchronized void hold(String name) {
        held.add(name);
    }

    /** For tests only: that endpoint fails (answers 404) until the next reset(), as a server or network error would. */
    public synchronized void fail(String name) {
        failing.add(name);
    }

    public synchronized void release() {
        held.clear();
        notifyAll();
    }

    void on(String name, Api api) {
        apis.put(name + ".php", api);
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/admin/json/".length());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(body));
        Api api = apis.get(name);
        Object answer;
        synchronized (this) {
            while (held.contains(name)) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            calls.add(name);
            answer = api == null || failing.contains(name) ? null : api.answer(p);
        }
        if (answer == null) {
            send(ex, 404, "text/plain", ("no such endpoint: " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            String text = answer instanceof String ? (String) answer : gson.toJson(answer);
            String type = text.startsWith("<html") ? "text/html" : answer instanceof String ? "text/plain" : "application/json";
            send(ex, 200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange ex) throws IOException {
        Path f = HOME.resolve("files").resolve(ex.getRequestURI().getPath().substring("/uploaded/".length())).normalize();
        if (f.startsWith(HOME.resolve("files")) && Files.isRegularFile(f)) {
            send(ex, 200, "application/octet-stream", Files.readAllBytes(f));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.getResponseHeaders().add("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> p = new LinkedHashMap<>();
        if (text == null) return p;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                p.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } catch (IllegalArgumentException e) {
                p.put(pair.substring(0, eq), pair.substring(eq + 1)); // a body that was not URL-encoded
            }
        }
        return p;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- the store: tables of JSON objects whose values are strings ----

    public synchronized JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> rows(String table, String... keyValues) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                match &= s(row, keyValues[i]).equals(keyValues[i + 1]);
            }
            if (match) out.add(row);
        }
        return out;
    }

    public JsonObject row(String table, String... keyValues) {
        List<JsonObject> r = rows(table, keyValues);
        return r.isEmpty() ? null : r.get(0);
    }

    synchronized JsonObject insert(String table, Map<String, ?> values) {
        JsonObject row = new JsonObject();
        int max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        row.addProperty("id", String.valueOf(max + 1));
        for (Map.Entry<String, ?> v : values.entrySet()) {
            row.add(v.getKey(), gson.toJsonTree(v.getValue()));
        }
        table(table).add(row);
        return row;
    }

    static String s(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
