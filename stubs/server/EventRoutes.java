/*
 * Stand-in for the app's server: events and what hangs on them (tickets, schedules, guests,
 * files, sponsors, check points, managers, posters, statistics).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class EventRoutes {

    static void register(StandInServer s) {
        Store db = s.store;
        String[] eventFilters = {"eventid", "orgid", "pid", "type", "status", "isrcmd", "kind"};

        s.list("/v1/event/listing", "events", eventFilters);
        s.on("GET", "/v2/event/listing", c -> Store.page(c, db.filter(c, "events", eventFilters)));
        // the event with its tickets and its own sub-events
        s.on("GET", "/v1/event/{id}", c -> {
            JsonObject e = db.get("events", c.id()).deepCopy();
            JsonArray tickets = new JsonArray();
            for (JsonObject t : db.table("tickets")) if (inEvent(t, c.id())) tickets.add(t);
            JsonArray subs = new JsonArray();
            for (JsonObject sub : db.table("events")) if (inEvent(sub, c.id())) subs.add(sub);
            e.add("ticketlist", tickets);
            e.add("eventlist", subs);
            return e;
        });
        s.on("POST", "/v1/event", c -> db.save("events", dates(c, "opentime", "closetime")));
        s.on("POST", "/v1/event/{id}", c -> db.save("events", dates(c, "opentime", "closetime")));
        // the events the signed-in user holds admissions to
        s.on("GET", "/v1/user/event/listing", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject e : db.table("events")) {
                if (!admissionsOf(db, c.user, e.get("id").getAsLong()).isEmpty()) mine.add(e);
            }
            return Store.page(c, mine);
        });
        // the exhibitors the signed-in user may act for at the event
        s.on("GET", "/v1/user/event/auth", c -> {
            c.params.put("uid", c.user.get("id").getAsString());
            return Store.page(c, db.filter(c, "exhibitoraccounts", "eventid", "uid"));
        });

        s.list("/v1/event/file/listing", "eventfiles", "eventid", "type");
        s.list("/v1/event/sponsor/listing", "sponsors", "eventid", "type");
        s.list("/v1/event/setting/listing", "eventsettings", "eventid");
        s.save("/v1/event/setting/{id}", "eventsettings");
        s.del("/v1/event/setting/{id}", "eventsettings");
        s.list("/v1/event/participant/listing", "participants", "eventid", "type", "status");
        s.save("/v1/event/participant", "participants");

        s.list("/v1/ticket/listing", "tickets", "eventid", "type", "status");
        s.one("/v1/ticket/{id}", "tickets");
        s.on("POST", "/v1/ticket", c -> db.save("tickets", cents(dates(c, "effectdate", "expiredate"), "price")));
        s.on("POST", "/v1/ticket/{id}", c -> db.save("tickets", cents(dates(c, "effectdate", "expiredate"), "price")));

        s.list("/v1/schedule/listing", "schedules", "eventid", "personid", "type");
        s.save("/v1/schedule", "schedules");

        s.list("/v2/event/guest/listing", "guests", "eventid", "type", "uid");
        // the guest screens send their settings (price, time, place, topic) to the guest as a GET
        s.on("GET", "/v2/event/guest/{id}", c -> db.save("guests", c));
        s.on("POST", "/v2/event/guest", c -> {
            // a guest is listed with the person it names, as the guest lists read it; a person's guest
            // record is kept once, and the topic sent is the first of its topics
            JsonObject held = c.p("uid") == null ? null : db.findBy("guests", "uid", c.p("uid"));
            if (held != null) c.vars.put("id", held.get("id").getAsString());
            JsonObject guest = db.save("guests", c);
            if (c.p("topic") != null) {
                JsonArray topics = new JsonArray();
                topics.add(c.p("topic"));
                guest.add("topics", topics);
            }
            JsonObject person = guest.has("uid") ? db.findBy("persons", "uid", guest.get("uid").getAsString()) : null;
            if (person != null && !guest.has("guest")) guest.add("guest", person.deepCopy());
            return guest;
        });
        s.list("/v2/event/guest/form/listing", "guestforms", "eventid", "uid");
        s.save("/v2/event/guest/form", "guestforms");
        s.on("GET", "/v2/event/guest/event/listing", c -> Store.page(c, db.filter(c, "guests", "eventid", "uid")));
        s.list("/v1/attendee/application", "guestforms", "eventid");

        s.list("/v1/event/chkpoint/listing", "chkpoints", "eventid");
        s.save("/v1/event/chkpoint", "chkpoints");
        s.save("/v1/event/chkpoint/{id}", "chkpoints");

        s.list("/v1/event/manager", "managers", "eventid", "uid");
        s.save("/v1/event/manager", "managers");

        // posters, with the share counts of the event's posters under "count"
        s.on("GET", "/v1/event/poster", c -> posters(db, c));
        s.on("GET", "/v2/event/poster", c -> posters(db, c));
        // a poster's background is the uploaded file, kept when none is sent (none yet: empty)
        for (String path : new String[] {"/v1/event/poster", "/v1/event/poster/{id}"}) {
            s.on("POST", path, c -> {
                JsonObject poster = db.save("posters", c);
                if (c.p("filebgimg") != null || !poster.has("bgimgurl")) poster.addProperty("bgimgurl", c.p("filebgimg") == null ? "" : c.p("filebgimg"));
                return poster;
            });
        }
        s.del("/v1/event/poster/{id}", "posters");
        // the people a sharer's posters brought in: the admissions they recommended, with their tickets
        s.on("GET", "/v1/event/poster/rcmds", c -> Store.page(c, ScanRoutes.views(db, TradeRoutes.recommended(db, c, "admissions"))));
        s.list("/v1/event/poster/rank", "postershares", "eventid", "type");
        s.list("/v1/poster/company", "postershares", "eventid", "companyid");
        s.on("GET", "/v1/wechat/poster", c -> {
            List<JsonObject> shares = db.filter(c, "postershares", "eventid", "uid");
            return shares.isEmpty() ? new JsonObject() : shares.get(0);
        });
        s.list("/v1/channel/log/listing", "channellogs", "eventid", "channel", "uid");
        // reads, shares, adverts and orders of an object, per channel log, with the article it names
        s.on("GET", "/v1/channel/count", c -> {
            JsonObject total = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject log : db.filter(c, "channellogs", "objid", "type")) {
                for (String k : new String[] {"readnum", "sharenum", "adnum", "ordernum"}) {
                    total.addProperty(k, (total.has(k) ? total.get(k).getAsLong() : 0) + (log.has(k) ? log.get(k).getAsLong() : 0));
                }
                JsonObject row = log.deepCopy();
                JsonObject article = log.has("objid") ? db.find("news", log.get("objid").getAsLong()) : null;
                if (article != null) row.add("article", article);
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("total", total);
            reply.add("list", list);
            return reply;
        });
        // the contact a user's poster for an object shows: the stored setting (the user himself when
        // none is set), with the contact's person under "aliasperson"
        s.on("GET", "/v1/share/setting", c -> {
            List<JsonObject> set = db.filter(c, "sharesettings", "uid", "objid", "eventid", "type");
            JsonObject reply = set.isEmpty() ? new JsonObject() : set.get(set.size() - 1).deepCopy();
            for (String k : new String[] {"uid", "objid", "type"}) {
                if (!reply.has(k) && c.p(k) != null) reply.add(k, Store.value(c.p(k)));
            }
            if (!reply.has("aliasuid") && reply.has("uid")) reply.add("aliasuid", reply.get("uid"));
            if (reply.has("aliasuid")) {
                String alias = Store.text(reply.get("aliasuid"));
                JsonObject person = db.findBy("persons", "uid", alias);
                if (person == null) person = db.find("persons", reply.get("aliasuid").getAsLong());
                if (person != null) reply.add("aliasperson", person);
            }
            return reply;
        });
        // one setting per user, object and type: a new post changes it
        s.on("POST", "/v1/share/setting", c -> {
            List<JsonObject> set = db.filter(c, "sharesettings", "uid", "objid", "type");
            if (!set.isEmpty() && c.p("uid") != null) c.vars.put("id", Store.text(set.get(0).get("id")));
            return db.save("sharesettings", c);
        });

        s.on("GET", "/v1/stats/event", c -> eventStats(db, Long.parseLong(AuthRoutes.need(c, "eventid"))));
    }

    /** Dates sent as text (as the app's pickers show them) are stored as seconds, as the app's models read them. */
    static StandInServer.Call dates(StandInServer.Call c, String... keys) {
        for (String k : keys) {
            String v = c.p(k);
            if (v == null || v.matches("-?\\d+")) continue;
            Long seconds = null;
            for (String f : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(f);
                format.setLenient(false);
                java.text.ParsePosition at = new java.text.ParsePosition(0);
                java.util.Date d = format.parse(v.trim(), at);
                if (d != null && at.getIndex() == v.trim().length()) {
                    seconds = d.getTime() / 1000;
                    break;
                }
            }
            if (seconds == null) throw new StandInServer.Fail(400, "日期格式错误 " + k + ": " + v);
            c.params.put(k, String.valueOf(seconds));
        }
        return c;
    }

    /** An amount sent with a fraction ("1250.0") is stored as whole cents. */
    private static StandInServer.Call cents(StandInServer.Call c, String key) {
        String v = c.p(key);
        if (v != null && v.matches("-?\\d+\\.\\d+")) c.params.put(key, String.valueOf(Math.round(Double.parseDouble(v))));
        return c;
    }

    static List<JsonObject> admissionsOf(Store db, JsonObject user, long eventId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : db.table("admissions")) {
            if (a.has("uid") && a.get("uid").getAsLong() == user.get("id").getAsLong() && inEvent(a, eventId)) out.add(a);
        }
        return out;
    }

    static boolean inEvent(JsonObject record, long eventId) {
        if (record.has("eventid") && record.get("eventid").getAsLong() == eventId) return true;
        if (record.has("eventids") && record.get("eventids").isJsonArray()) {
            for (com.google.gson.JsonElement e : record.getAsJsonArray("eventids")) if (e.getAsLong() == eventId) return true;
        }
        return false;
    }

    private static JsonObject posters(Store db, StandInServer.Call c) {
        List<JsonObject> rows = db.filter(c, "posters", "eventid", "type", "orgid", "objid");
        // kind asks for the posters made for one kind of object (1 product, 2 company, 3 guest)
        String kind = c.p("kind");
        if (kind != null && !kind.equals("-1")) rows.removeIf(p -> !p.has("kind") || !Store.text(p.get("kind")).equals(kind));
        JsonObject reply = Store.page(c, rows);
        JsonArray shares = new JsonArray();
        long read = 0, share = 0, order = 0;
        for (JsonObject o : db.filter(c, "postershares", "eventid", "uid", "objid")) {
            shares.add(o);
            read += o.has("readnum") ? o.get("readnum").getAsLong() : 0;
            share += o.has("sharenum") ? o.get("sharenum").getAsLong() : 0;
            order += o.has("ordernum") ? o.get("ordernum").getAsLong() : 0;
        }
        JsonObject total = new JsonObject();
        total.addProperty("readnum", read);
        total.addProperty("sharenum", share);
        total.addProperty("ordernum", order);
        JsonObject count = new JsonObject();
        count.add("list", shares);
        count.add("total", total);
        reply.add("count", count);
        return reply;
    }

    /** Counts of the event's admissions, check-ins, orders and per-ticket sales. */
    private static JsonObject eventStats(Store db, long eventId) {
        int register = 0, chkin = 0, badge = 0, orders = 0;
        for (JsonObject a : db.table("admissions")) {
            if (!inEvent(a, eventId)) continue;
            register++;
            if (a.has("chkin") && a.get("chkin").getAsInt() > 0) chkin++;
            if (a.has("badge") && a.get("badge").getAsInt() > 0) badge++;
        }
        JsonArray tickets = new JsonArray();
        for (JsonObject t : db.table("tickets")) {
            if (!inEvent(t, eventId)) continue;
            long ordcount = 0, paycount = 0, paytotal = 0;
            for (JsonObject o : db.table("orders")) {
                if (!o.has("goods") || !o.get("goods").toString().contains("\"id\":" + t.get("id").getAsLong())) continue;
                ordcount++;
                orders++;
                if (o.has("paystatus") && o.get("paystatus").getAsInt() == TradeRoutes.PAID) {
                    paycount++;
                    paytotal += o.has("amount") ? o.get("amount").getAsLong() : 0;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("ticketid", t.get("id").getAsLong());
            row.add("ticketName", t.get("name"));
            row.addProperty("ordcount", ordcount);
            row.addProperty("paycount", paycount);
            row.addProperty("paytotal", paytotal);
            tickets.add(row);
        }
        JsonObject num = new JsonObject();
        num.addProperty("register", register);
        num.addProperty("chkin", chkin);
        // the app reads the guests checked in at this event as subchkin, and a sub-event's orders (those of
        // its own tickets, as counted here) as reforder
        num.addProperty("subchkin", chkin);
        num.addProperty("badge", badge);
        num.addProperty("order", orders);
        num.addProperty("reforder", orders);
        JsonObject reply = new JsonObject();
        reply.add("ticket", tickets);
        reply.add("num", num);
        return reply;
    }
}
