/*
 * Stand-in for the app's server: the records it holds in memory (tables of JSON records seeded
 * from the start file), the signed-in tokens and the verification codes it has issued.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.StandInServer.Call;
import server.StandInServer.Fail;

public class Store {

    /** Parameters every signed request carries; they never filter or change a record. */
    private static final List<String> SYSTEM = java.util.Arrays.asList("app_key", "timestamp", "signature", "app_ver",
            "app_uuid", "i18n_lang", "countrycode", "token", "start", "num", "page", "size", "id");

    /**
     * The fields of each kind of record that the app's models read without a null check, as the
     * server answers them when unset: text as "", lists as [] (a hotel's pictures as one blank
     * picture, for the hotel list shows the first of them whatever the list holds).
     */
    private static final JsonObject BLANKS = new com.google.gson.JsonParser().parse("{'persons': {'avatarurl': '', 'cellphone': ''},"
            + " 'orders': {'cellphone': ''}, 'hotels': {'sliderurls': ['']}}").getAsJsonObject();

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** receiver (phone or e-mail) to the code last sent to it */
    final Map<String, String> vcodes = new HashMap<>();
    private long nextId = 1000;

    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                JsonObject o = r.getAsJsonObject();
                rows.add(o);
                if (o.has("id")) nextId = Math.max(nextId, o.get("id").getAsLong() + 1);
            }
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    synchronized long newId() {
        return nextId++;
    }

    // ---- tokens ----

    synchronized String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsLong());
        return token;
    }

    synchronized JsonObject userOfToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", id);
    }

    // ---- records ----

    /** Gives every record held the blanks of its kind that it lacks. */
    synchronized void complete() {
        for (String table : BLANKS.keySet()) {
            // a copy: tests add records from their own thread
            for (JsonObject o : table(table).toArray(new JsonObject[0])) {
                for (Map.Entry<String, JsonElement> b : BLANKS.getAsJsonObject(table).entrySet()) {
                    if (!o.has(b.getKey()) || o.get(b.getKey()).isJsonNull()) o.add(b.getKey(), b.getValue().deepCopy());
                }
            }
        }
    }

    public synchronized JsonObject find(String table, long id) {
        for (JsonObject o : table(table)) {
            if (o.has("id") && o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    /** The first record whose key holds the value (compared as text). */
    public synchronized JsonObject findBy(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : table(table)) {
            if (o.has(key) && !o.get(key).isJsonNull() && text(o.get(key)).equalsIgnoreCase(value)) return o;
        }
        return null;
    }

    JsonObject get(String table, long id) {
        JsonObject o = find(table, id);
        if (o == null) throw new Fail(404, "没有找到记录 " + id);
        return o;
    }

    /** Creates the record (path without id, or an id not held) or changes it from the call's parameters. */
    synchronized JsonObject save(String table, Call c) {
        long id = c.vars.containsKey("id") || c.params.containsKey("id") ? c.id() : -1;
        JsonObject o = id > 0 ? find(table, id) : null;
        boolean made = o == null;
        if (made) {
            o = new JsonObject();
            o.addProperty("id", id > 0 ? id : newId());
            if (c.user != null) o.addProperty("cuid", c.user.get("id").getAsLong());
        }
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            if (SYSTEM.contains(e.getKey())) continue;
            if (!e.getValue().isEmpty()) {
                // extdata and memo may be JSON texts, which the app's models hold as a String
                boolean text = e.getKey().equals("extdata") || e.getKey().equals("memo");
                JsonArray all = new JsonArray();
                // a field sent more than once keeps every value
                for (String v : c.lists.getOrDefault(e.getKey(), java.util.Collections.emptyList())) all.add(value(v));
                o.add(e.getKey(), all.size() > 0 ? all : text ? new JsonPrimitive(e.getValue()) : value(e.getValue()));
            } else if (o.has(e.getKey())) {
                // clearing a number leaves 0, so the record still reads as the app's models expect
                boolean number = o.get(e.getKey()).isJsonPrimitive() && o.get(e.getKey()).getAsJsonPrimitive().isNumber();
                o.add(e.getKey(), number ? new JsonPrimitive(0) : new JsonPrimitive(""));
            }
        }
        for (Map.Entry<String, String> e : c.vars.entrySet()) {
            if (!e.getKey().equals("id")) o.add(e.getKey(), value(e.getValue()));
        }
        o.addProperty("mtime", System.currentTimeMillis() / 1000);
        // a new record joins its table whole, so that no reader sees it half filled
        return made ? add(table, o) : o;
    }

    /** Holds a new record made by a route, stamped with the time it is saved. */
    synchronized JsonObject add(String table, JsonObject o) {
        long now = System.currentTimeMillis() / 1000;
        o.addProperty("ctime", now);
        o.addProperty("mtime", now);
        table(table).add(o);
        return o;
    }

    synchronized void delete(String table, long id) {
        if (!table(table).remove(get(table, id))) throw new Fail(404, "没有找到记录 " + id);
    }

    /**
     * The records whose named keys equal the call's parameters of the same name (a parameter not
     * sent, or a record without the key, does not filter), and that hold the keyword (word, kw,
     * key or keyword) in one of their text values.
     */
    synchronized List<JsonObject> filter(Call c, String table, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        String word = c.p("word", "kw", "key", "keyword");
        for (JsonObject o : table(table)) {
            boolean ok = true;
            for (String k : keys) {
                String v = c.p(k);
                if (v == null || v.equals("-1") || !o.has(k)) continue;
                // chkin holds a count: the parameter asks checked in (1) or not (0)
                if (k.equals("chkin") ? (o.get(k).getAsInt() > 0) != !v.equals("0") : !matches(o.get(k), v)) ok = false;
            }
            if (ok && word != null && !o.toString().toLowerCase().contains(word.toLowerCase())) ok = false;
            if (ok) out.add(o);
        }
        return out;
    }

    /** The field holds the value, or one of its values. */
    static boolean matches(JsonElement field, String v) {
        if (field.isJsonArray()) {
            for (JsonElement e : field.getAsJsonArray()) if (text(e).equals(v)) return true;
            return false;
        }
        return text(field).equals(v);
    }

    /** One page by start/num (or page/size), with the pagination and total the app's parsers read. */
    static JsonObject page(Call c, List<JsonObject> rows) {
        int num = num(c.p("num", "size"), 20);
        if (num <= 0) num = Math.max(1, rows.size()); // num 0 (the app's searches) asks for every match
        int start = c.p("start") != null ? num(c.p("start"), 0)
                : c.p("page") != null ? Math.max(0, num(c.p("page"), 1) - 1) * num : 0;
        if (start < 0) start = rows.size(); // the app's cursor once it has the last page (-1): nothing more
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + num); i++) list.add(rows.get(i));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", rows.size());
        pagination.addProperty("prev", start > 0 ? Math.max(0, start - num) : -1);
        pagination.addProperty("next", start + num < rows.size() ? start + num : -1);
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.add("pagination", pagination);
        reply.addProperty("total", rows.size());
        return reply;
    }

    private static int num(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A parameter as stored: whole numbers (no leading zero) as numbers, JSON arrays/objects as such, else text. */
    static JsonElement value(String s) {
        if (s.matches("-?(0|[1-9]\\d{0,17})")) return new JsonPrimitive(Long.parseLong(s));
        if (s.matches("-?\\d+\\.\\d+")) return new JsonPrimitive(Double.parseDouble(s));
        if ((s.startsWith("[") && s.endsWith("]")) || (s.startsWith("{") && s.endsWith("}"))) {
            try {
                return new com.google.gson.JsonParser().parse(s);
            } catch (RuntimeException notJson) {
                // plain text in brackets
            }
        }
        return new JsonPrimitive(s);
    }

    /** A copy holding only the listed keys. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (o.has(k)) out.add(k, o.get(k));
        return out;
    }
}
