// Stand-in for the app's back-end: the in-memory state of the stand-in server, seeded from data.json,
// with the small JSON helpers every operation uses.
package standin.server;

import com.google.gson.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    /** One list per collection of data.json: clients, agencies, cases, parties, records, ... */
    final Map<String, List<JsonObject>> db = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();   // session token -> client id
    final Map<String, String> smsCodes = new HashMap<>();   // phone -> last code sent
    final Path uploads;
    private long seq = 1000;

    Store(Path data, Path uploads) throws Exception {
        this.uploads = uploads;
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) list.add(x.getAsJsonObject());
            db.put(e.getKey(), list);
        }
    }

    List<JsonObject> all(String coll) {
        return db.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    List<JsonObject> where(String coll, Predicate<JsonObject> p) {
        return all(coll).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject get(String coll, String id) {
        if (id == null || id.isEmpty()) return null;
        for (JsonObject o : all(coll)) if (id.equals(str(o, "id"))) return o;
        return null;
    }

    /** Gives the object a fresh id and stores it. */
    JsonObject add(String coll, String prefix, JsonObject o) {
        o.addProperty("id", prefix + (++seq));
        all(coll).add(o);
        return o;
    }

    /** A registered client, or a case party (parties share the client id space in chat rooms). */
    JsonObject person(String id) {
        JsonObject c = get("clients", id);
        return c != null ? c : get("parties", id);
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String k) {
        return "true".equals(str(o, k));
    }

    static int num(JsonObject o, String k) {
        try { return (int) Double.parseDouble(str(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static double dbl(String s) {
        try { return Double.parseDouble(s); } catch (Exception e) { return 0; }
    }

    /** obj("a", 1, "b", "x", ...): null values are left out, like Gson does. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.remove(k);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else o.addProperty(k, v.toString());
    }

    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    /** Copies the named keys that the source has. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src != null && src.has(k)) o.add(k, src.get(k));
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonArray strings(Collection<String> items) {
        JsonArray a = new JsonArray();
        for (String s : items) a.add(new JsonPrimitive(s));
        return a;
    }

    static boolean contains(JsonArray a, String s) {
        if (a != null) for (JsonElement e : a) if (e.getAsString().equals(s)) return true;
        return false;
    }

    /** The array under key k, created if missing. */
    static JsonArray list(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String fmtMillis(String millis) {
        try {
            return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(Long.parseLong(millis)), java.time.ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        } catch (Exception e) { return ""; }
    }
}

/** One call: its code, its inbo, the session user (known by the session cookie only) and the uploaded file, if any. */
final class Req {
    final String code;
    final JsonObject in;
    private final String sessionClient;
    String session = "";   // the session cookie sent
    byte[] file;
    String fileName = "";

    Req(String code, JsonObject in, String sessionClient) {
        this.code = code;
        this.in = in;
        this.sessionClient = sessionClient;
    }

    /** The session user; a call that needs it without a live session is answered "登录已失效，请重新登陆". */
    String sessionClient() {
        if (sessionClient == null) throw new NoSession();
        return sessionClient;
    }

    static final class NoSession extends RuntimeException {
    }

    /** The value of the first key present (key spellings vary between screens), "" if none. */
    String s(String... keys) {
        for (String k : keys) if (in.has(k) && !in.get(k).isJsonNull()) return Store.str(in, k).trim();
        return "";
    }

    int i(String k, int def) {
        String v = s(k);
        return v.isEmpty() ? def : (int) Store.dbl(v);
    }

    boolean b(String k, boolean def) {
        String v = s(k);
        return v.isEmpty() ? def : v.equals("true");
    }
}

/** The envelope of every reply: {resulttype, resultstate, message, outbo}. */
final class Reply {
    final int state;
    final String message;
    final String outbo;
    String cookie;

    private Reply(int state, String message, String outbo) {
        this.state = state;
        this.message = message == null ? "" : message;
        this.outbo = outbo;
    }

    /** outbo: a JsonElement (sent as its JSON text), a String (sent as is), or null (""). */
    static Reply ok(String message, Object outbo) {
        return new Reply(0, message, outbo == null ? "" : outbo.toString());
    }

    static Reply fail(String message) {
        return new Reply(1, message, "{}");
    }

    String json() {
        return Store.obj("resulttype", state == 0 ? "succeed" : "fail", "resultstate", state, "message", message, "outbo", outbo).toString();
    }
}

interface Op {
    Reply run(Req r) throws Exception;
}
