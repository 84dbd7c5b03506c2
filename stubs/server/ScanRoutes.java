/*
 * Stand-in for the app's server: QR decoding (looks the code up among stored admissions, persons,
 * users, products, events, news and emergency codes), admissions and their check-in, emergency
 * codes, exhibitor receptions, and the registration / check-in statistics.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.StandInServer.Call;
import server.StandInServer.Fail;

class ScanRoutes {

    static void register(StandInServer s) {
        Store db = s.store;
        String[] admissionFilters = {"eventid", "ticketid", "type", "status", "chkin", "uid", "companyid", "orderid"};

        s.on("GET", "/v1/qr/{code}", c -> decode(db, c.vars.get("code")));

        s.on("POST", "/v1/admission/chkin", c -> checkIn(db, c));
        s.on("POST", "/v1/admission/activate/{id}", c -> {
            JsonObject a = db.get("admissions", c.id());
            if (a.get("status").getAsInt() == -1) throw new Fail(40001, "门票已作废");
            if (a.get("status").getAsInt() == -2) a.addProperty("status", 0);
            return new JsonObject();
        });
        s.on("GET", "/v1/admission/listing", c -> Store.page(c, views(db, db.filter(c, "admissions", admissionFilters))));
        s.on("GET", "/v1/search/admission", c -> Store.page(c, views(db, db.filter(c, "admissions", admissionFilters))));
        // the events the holder has admissions to, each with its admission
        s.on("GET", "/v1/admission/history", c -> {
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject a : views(db, db.filter(c, "admissions", "uid", "eventid"))) {
                JsonObject e = db.find("events", a.get("eventid").getAsLong());
                if (e != null) {
                    e = e.deepCopy();
                    e.add("admission", a);
                    events.add(e);
                }
            }
            return Store.page(c, events);
        });
        s.on("GET", "/v1/admission", c -> view(db, db.get("admissions", c.id())));
        s.del("/v1/admission/{id}", "admissions");
        s.save("/v1/admission", "admissions");
        s.on("POST", "/v1/admission/register", c -> register(db, c));
        s.on("POST", "/v2/admission/register", c -> register(db, c));
        // the holder's details on the admission {id}, or on every admission of the holder {id}
        s.on("POST", "/v1/admission/person/{id}", c -> {
            List<JsonObject> held = new ArrayList<>();
            if (db.find("admissions", c.id()) != null) held.add(db.find("admissions", c.id()));
            boolean byId = !held.isEmpty();
            for (JsonObject a : db.table("admissions")) if (!byId && a.has("uid") && Store.text(a.get("uid")).equals(c.vars.get("id"))) held.add(a);
            if (held.isEmpty()) throw new Fail(404, "没有找到门票");
            for (JsonObject a : new ArrayList<>(held)) {
                c.vars.put("id", a.get("id").getAsString());
                db.save("admissions", c);
            }
            return view(db, held.get(0));
        });
        s.on("POST", "/v1/admission/badge/{id}", c -> {
            db.get("admissions", c.id()).addProperty("badge", 1);
            return new JsonObject();
        });
        s.on("POST", "/v1/admission/notice/{id}", c -> {
            db.get("admissions", c.id()).addProperty("noticetime", System.currentTimeMillis() / 1000);
            return new JsonObject();
        });
        s.on("GET", "/v1/admission/ext", c -> {
            for (JsonObject a : db.filter(c, "admissions", "eventid")) {
                if (a.has("extno") && Store.text(a.get("extno")).equals(c.p("code"))) return view(db, a);
            }
            throw new Fail(404, "没有找到门票");
        });
        s.list("/v1/admission/chkinlogs", "chkinlogs", "eventid", "chkpid", "uid");
        s.on("GET", "/v1/stats/top/admission/chkin", c -> {
            List<JsonObject> in = new ArrayList<>();
            for (JsonObject a : db.filter(c, "admissions", "eventid")) if (a.has("chkin") && a.get("chkin").getAsInt() > 0) in.add(a);
            in.sort((x, y) -> y.get("chkin").getAsInt() - x.get("chkin").getAsInt());
            return Store.page(c, views(db, in));
        });
        for (String by : new String[] {"country", "province", "source", "date"}) {
            s.on("GET", "/v1/stats/" + by + "/admission/register", c -> stats(db.filter(c, "admissions", "eventid"), by));
            s.on("GET", "/v1/stats/" + by + "/admission/chkin", c -> stats(db.filter(c, "chkinlogs", "eventid", "chkpid"), by));
        }
        s.on("GET", "/v1/stats/chkpoint/admission/chkin", c -> stats(db.filter(c, "chkinlogs", "eventid"), "chkpid"));

        s.on("POST", "/v1/emergcode/chkin", c -> {
            JsonObject ec = emergencyCode(db, c);
            ec.addProperty("chkin", (ec.has("chkin") ? ec.get("chkin").getAsInt() : 0) + 1);
            log(db, c, ec.has("person") ? ec.getAsJsonObject("person") : new JsonObject(), ec.get("id").getAsLong());
            return Store.pick(ec, "person");
        });
        s.on("POST", "/v1/emergcode/reception", c -> {
            JsonObject ec = emergencyCode(db, c);
            reception(db, c, ec.has("person") ? ec.getAsJsonObject("person") : new JsonObject());
            return Store.pick(ec, "person");
        });
        s.save("/v1/exhibitor/emergcode", "emergcodes");
        s.on("POST", "/v1/exhibitor/reception", c -> {
            JsonObject person = db.get("persons", Long.parseLong(AuthRoutes.need(c, "uid")));
            return reception(db, c, person);
        });
        s.list("/v1/exhibitor/reception/listing", "receptions", "eventid", "companyid");
    }

    /** Finds the code among the stored records; the reply key names the kind the app's QRController reads. */
    static JsonObject decode(Store db, String code) {
        JsonObject reply = new JsonObject();
        JsonObject a = db.findBy("admissions", "qr", code);
        if (a != null) {
            reply.add("admission", view(db, a));
            return reply;
        }
        String[][] kinds = {{"persons", "person"}, {"users", "user"}, {"products", "product"}, {"events", "event"}, {"news", "news"}};
        for (String[] k : kinds) {
            JsonObject found = db.findBy(k[0], "qr", code);
            if (found != null) {
                reply.add(k[1], k[0].equals("users") ? AuthRoutes.profile(db, found) : found);
                return reply;
            }
        }
        JsonObject ec = db.findBy("emergcodes", "code", code);
        if (ec != null) {
            reply.add("ec", ec);
            return reply;
        }
        throw new Fail(40004, "无效的二维码");
    }

    /** The admission with its ticket, and its holder's person (or user) record. */
    static JsonObject view(Store db, JsonObject a) {
        JsonObject v = a.deepCopy();
        v.add("eventids", eventIds(db, a));
        if (a.has("ticketid")) {
            JsonObject t = db.find("tickets", a.get("ticketid").getAsLong());
            if (t != null) v.add("ticket", t);
        }
        JsonObject person = a.has("pid") ? db.find("persons", a.get("pid").getAsLong()) : null;
        if (person == null && a.has("uid")) person = db.findBy("persons", "uid", Store.text(a.get("uid")));
        if (person != null) {
            v.add("person", person);
        } else if (a.has("uid")) {
            JsonObject user = db.find("users", a.get("uid").getAsLong());
            if (user != null) v.add("user", AuthRoutes.profile(db, user));
        }
        return v;
    }

    /** The events the admission admits to: its own list, else its event and its ticket's selected events. */
    static JsonArray eventIds(Store db, JsonObject a) {
        if (a.has("eventids") && a.get("eventids").isJsonArray() && a.getAsJsonArray("eventids").size() > 0) {
            return a.getAsJsonArray("eventids");
        }
        JsonArray ids = new JsonArray();
        if (a.has("eventid")) ids.add(a.get("eventid").getAsLong());
        JsonObject t = a.has("ticketid") ? db.find("tickets", a.get("ticketid").getAsLong()) : null;
        if (t != null && t.has("selevts") && t.get("selevts").isJsonArray()) {
            for (com.google.gson.JsonElement e : t.getAsJsonArray("selevts")) {
                if (!ids.contains(new com.google.gson.JsonPrimitive(e.getAsLong()))) ids.add(e.getAsLong());
            }
        }
        return ids;
    }

    static List<JsonObject> views(Store db, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows) out.add(view(db, a));
        return out;
    }

    /**
     * Checks in the admission given by qr (or by id, or by the holder's uid) for the event: a void
     * or not yet activated admission is refused; else its count and time go up and a log is kept.
     * The reply holds the admission, and the holder's person with it.
     */
    private static JsonObject checkIn(Store db, Call c) {
        JsonObject a = c.p("qr") != null ? db.findBy("admissions", "qr", c.p("qr")) : null;
        if (a == null && c.p("admissionid") != null) a = db.find("admissions", Long.parseLong(c.p("admissionid")));
        if (a == null && c.p("uid") != null) {
            List<JsonObject> held = db.filter(c, "admissions", "uid", "eventid");
            a = held.isEmpty() ? null : held.get(0);
        }
        if (a == null) throw new Fail(40004, "没有找到门票");
        // the events it admits to are those its eventids list, as the app's gate checks them
        if (c.p("eventid") != null && !eventIds(db, a).contains(new com.google.gson.JsonPrimitive(Long.parseLong(c.p("eventid"))))) {
            throw new Fail(40002, "门票不适用于本场活动");
        }
        int status = a.get("status").getAsInt();
        if (status == -1) throw new Fail(40001, "门票已作废");
        if (status == -2) throw new Fail(40003, "门票未激活");
        synchronized (db) {
            a.addProperty("chkin", (a.has("chkin") ? a.get("chkin").getAsInt() : 0) + 1);
            a.addProperty("chkintime", System.currentTimeMillis() / 1000);
            a.addProperty("status", 1);
        }
        JsonObject v = view(db, a);
        log(db, c, v.has("person") ? v.getAsJsonObject("person") : new JsonObject(), a.get("id").getAsLong());
        JsonObject reply = new JsonObject();
        if (v.has("person")) {
            JsonObject person = v.getAsJsonObject("person").deepCopy();
            JsonObject admission = a.deepCopy();
            admission.add("eventids", eventIds(db, a));
            person.add("admission", admission);
            reply.add("person", person);
        }
        reply.add("admission", v);
        return reply;
    }

    private static void log(Store db, Call c, JsonObject person, long admissionId) {
        JsonObject entry = person.deepCopy();
        entry.addProperty("id", db.newId());
        entry.addProperty("admissionid", admissionId);
        entry.add("eventid", Store.value(c.p("eventid") == null ? "0" : c.p("eventid")));
        if (c.p("chkpid") != null) entry.add("chkpid", Store.value(c.p("chkpid")));
        entry.addProperty("chkin_time", System.currentTimeMillis() / 1000);
        db.add("chkinlogs", entry);
    }

    private static JsonObject emergencyCode(Store db, Call c) {
        JsonObject ec = db.findBy("emergcodes", "code", AuthRoutes.need(c, "code"));
        if (ec == null || (c.p("eventid") != null && ec.has("eventid") && !Store.text(ec.get("eventid")).equals(c.p("eventid")))) {
            throw new Fail(40004, "无效的应急码");
        }
        return ec;
    }

    private static JsonObject reception(Store db, Call c, JsonObject person) {
        JsonObject r = new JsonObject();
        r.addProperty("id", db.newId());
        r.add("eventid", Store.value(AuthRoutes.need(c, "eventid")));
        r.add("companyid", Store.value(AuthRoutes.need(c, "companyid")));
        r.add("person", person);
        if (person.has("id")) r.add("uid", person.get("id"));
        db.add("receptions", r);
        JsonObject reply = new JsonObject();
        reply.add("person", person);
        return reply;
    }

    private static JsonObject register(Store db, Call c) {
        c.params.remove("id");
        JsonObject a = db.save("admissions", c);
        // the holder is the person sent (an organiser registers others), else the caller
        if (!a.has("uid")) a.addProperty("uid", c.user.get("id").getAsLong());
        if (!a.has("status")) a.addProperty("status", 0);
        a.addProperty("chkin", 0);
        a.addProperty("qr", "A" + a.get("id").getAsLong());
        a.add("eventids", eventIds(db, a));
        return view(db, a);
    }

    /** {"stats":[{key: value, "count": "n"}]}, the rows grouped by the key (date: the day of ctime). */
    private static JsonObject stats(List<JsonObject> rows, String key) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject o : rows) {
            String v = key.equals("date")
                    ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1000 * (o.has("ctime") ? o.get("ctime").getAsLong() : 0)))
                    : o.has(key) ? Store.text(o.get(key)) : "";
            counts.merge(v, 1, Integer::sum);
        }
        JsonArray stats = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty(key, e.getKey());
            row.addProperty("count", String.valueOf(e.getValue()));
            stats.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("stats", stats);
        return reply;
    }
}
