/*
 * Stand-in for the app's server: people and organisations (persons, users, contacts, staff and
 * workers, tags, potential customers, fans, notes, feedback, companies, organisations and apps,
 * members, tasks, favourites).
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class PeopleRoutes {

    /** The table of each favorite type: 1 events, 2 companies (exhibitors), 3 products. */
    private static final java.util.Map<String, String> FAVORITE_TABLES = new java.util.HashMap<>();

    static {
        FAVORITE_TABLES.put("1", "events");
        FAVORITE_TABLES.put("2", "companies");
        FAVORITE_TABLES.put("3", "products");
    }

    static void register(StandInServer s) {
        Store db = s.store;
        String[] personFilters = {"eventid", "orgid", "companyid", "uid", "type", "status", "tag", "cuid"};

        s.one("/v1/person/{id}", "persons");
        s.save("/v1/person", "persons");
        s.save("/v1/person/{id}", "persons");
        s.on("POST", "/v1/person/{id}/clone", c -> clone(db, c.id(), c));
        s.on("POST", "/v1/person/clone", c -> clone(db, c.id(), c));
        // every field the new-client statistics read; a duration (today, week, month) keeps the persons added in it
        s.on("GET", "/v1/person/listing", c -> Store.page(c, profiles(db.filter(c, "persons", personFilters), c.p("duration"))));
        // "type" sums the conditions: with (1) or without (2) a phone, an address (4/8), an email (16/32)
        s.on("GET", "/v1/person/marks", c -> {
            int code = Integer.parseInt(c.params.getOrDefault("type", "0"));
            c.params.remove("type");
            List<JsonObject> marked = new ArrayList<>();
            String[] details = {"cellphone", "address", "email"};
            for (JsonObject p : db.filter(c, "persons", personFilters)) {
                boolean ok = true;
                for (int i = 0; i < details.length; i++) {
                    boolean has = p.has(details[i]) && !p.get(details[i]).isJsonNull() && !Store.text(p.get(details[i])).isEmpty();
                    int wanted = code >> (2 * i) & 3;
                    if (wanted == 1 && !has || wanted == 2 && has) ok = false;
                }
                if (ok) marked.add(p);
            }
            return found(db, c, marked);
        });
        // the profiles that serve a customer: those it was shared to (shareto: pids to uids)
        s.on("GET", "/v1/person/services", c -> {
            List<JsonObject> serving = new ArrayList<>();
            for (JsonObject share : db.table("shares")) {
                if (!share.has("uids") || !Store.matches(share.get("pids"), c.p("uid"))) continue;
                com.google.gson.JsonArray uids = new com.google.gson.JsonArray();
                if (share.get("uids").isJsonArray()) uids.addAll(share.getAsJsonArray("uids"));
                else uids.add(share.get("uids"));
                for (com.google.gson.JsonElement uid : uids) {
                    JsonObject profile = db.find("persons", uid.getAsLong());
                    if (profile != null) serving.add(profile);
                }
            }
            return Store.page(c, serving);
        });
        s.save("/v1/person/shareto", "shares");
        // the person fromuid goes into the person touid: the fields touid lacks, the tags of both; fromuid is gone
        s.on("GET", "/v1/person/merge", c -> {
            JsonObject from = db.get("persons", Long.parseLong(AuthRoutes.need(c, "fromuid")));
            JsonObject to = db.get("persons", Long.parseLong(AuthRoutes.need(c, "touid")));
            if (from == to) throw new StandInServer.Fail(400, "不能合并到自己");
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : from.entrySet()) {
                com.google.gson.JsonElement held = to.get(e.getKey());
                if (held == null || held.isJsonNull() || Store.text(held).isEmpty()) to.add(e.getKey(), e.getValue());
                else if (e.getKey().equals("tags") && held.isJsonArray() && e.getValue().isJsonArray()) {
                    for (com.google.gson.JsonElement t : e.getValue().getAsJsonArray()) if (!held.getAsJsonArray().contains(t)) held.getAsJsonArray().add(t);
                }
            }
            db.delete("persons", from.get("id").getAsLong());
            return to;
        });
        // the tags on persons, with how many persons carry each; deleting one takes it off them all
        s.on("GET", "/v1/tags/person", c -> {
            java.util.Map<String, Integer> counts = new java.util.TreeMap<>();
            for (JsonObject p : db.table("persons")) {
                if (p.has("tags") && p.get("tags").isJsonArray()) for (com.google.gson.JsonElement t : p.getAsJsonArray("tags")) counts.merge(t.getAsString(), 1, Integer::sum);
            }
            List<JsonObject> tags = new ArrayList<>();
            for (java.util.Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject tag = new JsonObject();
                tag.addProperty("name", e.getKey());
                tag.addProperty("count", e.getValue());
                tags.add(tag);
            }
            return Store.page(c, tags);
        });
        s.on("DELETE", "/v1/person/tag", c -> {
            com.google.gson.JsonPrimitive tag = new com.google.gson.JsonPrimitive(AuthRoutes.need(c, "tag"));
            for (JsonObject p : db.table("persons")) if (p.has("tags") && p.get("tags").isJsonArray()) p.getAsJsonArray("tags").remove(tag);
            return new JsonObject();
        });
        s.list("/v1/user/person/listing", "persons", personFilters);
        s.on("GET", "/v1/search/person", c -> {
            List<JsonObject> persons = db.filter(c, "persons", personFilters);
            // a tag asks for the persons that carry it among their tags
            if (c.p("tag") != null) persons.removeIf(p -> !p.has("tags") || !p.get("tags").toString().contains(new com.google.gson.JsonPrimitive(c.p("tag")).toString()));
            return found(db, c, persons);
        });
        s.on("GET", "/v1/search/advperson", c -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject p : db.filter(c, "persons", personFilters)) {
                boolean ok = true;
                for (String k : new String[] {"realname", "title", "company", "address"}) {
                    if (c.p(k) != null && !(p.has(k) && Store.text(p.get(k)).contains(c.p(k)))) ok = false;
                }
                if (ok) hits.add(p);
            }
            return found(db, c, hits);
        });
        s.list("/v1/search/user", "persons", "uid");
        s.list("/v1/user/listing", "persons", "orgid", "companyid");
        s.list("/v1/tracking/listing", "trackings", "uid", "eventid", "type");
        s.on("GET", "/v1/stats/org/person", c -> growth(db, c));
        s.on("GET", "/v1/stats/user/person", c -> growth(db, c));
        s.on("GET", "/v1/utility/u2p", c -> {
            JsonObject p = db.findBy("persons", "uid", AuthRoutes.need(c, "uid"));
            if (p == null) throw new StandInServer.Fail(404, "没有找到记录");
            JsonObject reply = new JsonObject();
            reply.add("pid", p.get("id"));
            return reply;
        });

        s.on("GET", "/v1/user/roledex/listing", c -> mine(db, c, "roledex", "type"));
        s.on("POST", "/v1/user/roledex", c -> {
            c.params.put("uid", c.user.get("id").getAsString());
            return db.save("roledex", c);
        });
        s.save("/v1/user/roledex/{id}", "roledex");
        s.del("/v1/user/roledex/{id}", "roledex");

        s.on("GET", "/v1/organization/staff/listing", c -> Store.page(c, db.filter(organiser(db, c), "staff", "orgid", "eventid", "role")));
        s.save("/v1/organization/staff", "staff");
        s.del("/v1/organization/staff", "staff");
        s.on("GET", "/v1/search/staff", c -> Store.page(c, db.filter(organiser(db, c), "staff", "orgid", "eventid")));
        s.list("/v1/search/worker", "workers", "eventid", "companyid");
        s.save("/v1/worker", "workers");
        s.on("GET", "/v1/worker/listing", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : db.filter(c, "workers", "eventid", "companyid", "scope")) {
                JsonObject row = w.deepCopy();
                // the company the worker works for, by language, as the worker's exhibitor
                JsonObject company = w.has("companyid") ? db.find("companies", w.get("companyid").getAsLong()) : null;
                if (!row.has("exhibitor") && company != null) {
                    JsonObject byLanguage = new JsonObject();
                    byLanguage.add("zh-cn", company.deepCopy());
                    row.add("exhibitor", byLanguage);
                }
                rows.add(row);
            }
            return Store.page(c, rows);
        });

        s.list("/v1/attendee/listing", "attendees", "eventid", "type", "canmeet");
        s.list("/v1/search/attendee", "attendees", "eventid", "type");
        s.on("GET", "/v1/attendee", c -> {
            List<JsonObject> found = db.filter(c, "attendees", "eventid", "uid");
            if (found.isEmpty()) throw new StandInServer.Fail(404, "没有找到记录");
            // the guest with the events they take part in (an attendee record of theirs names each)
            JsonObject guest = found.get(0).deepCopy();
            com.google.gson.JsonArray events = new com.google.gson.JsonArray();
            for (JsonObject e : db.table("events")) {
                for (JsonObject a : db.table("attendees")) {
                    if (java.util.Objects.equals(a.get("uid"), guest.get("uid")) && e.get("id").equals(a.get("eventid"))) {
                        events.add(e);
                        break;
                    }
                }
            }
            guest.add("eventlist", events);
            return guest;
        });
        s.on("POST", "/v1/attendee", c -> {
            List<JsonObject> found = db.filter(c, "attendees", "eventid", "uid");
            JsonObject person = c.p("uid") == null ? null : db.find("persons", Long.parseLong(c.p("uid")));
            if (found.isEmpty() && person != null) {
                JsonObject a = person.deepCopy();
                a.addProperty("id", db.newId());
                db.add("attendees", a);
                found = java.util.Collections.singletonList(a);
            }
            if (!found.isEmpty()) c.vars.put("id", found.get(0).get("id").getAsString());
            return db.save("attendees", c);
        });
        s.save("/v1/attendee/application", "guestforms");
        s.save("/v1/attendee/{id}", "attendees");
        s.del("/v1/attendee", "attendees");
        for (String kind : new String[] {"hotels", "seats", "traffics"}) {
            s.list("/v1/attendee/" + kind, kind, "eventid", "uid");
        }

        // friends: an invitation (status 0) from uid to touid, accepted (100) or declined (-1)
        s.on("POST", "/v1/friend", c -> {
            JsonObject f = new JsonObject();
            f.addProperty("id", db.newId());
            f.add("uid", c.user.get("id"));
            f.add("touid", named(db, c).get("id"));
            f.addProperty("status", 0);
            db.add("friends", f);
            return f;
        });
        s.on("DELETE", "/v1/friend", c -> {
            JsonObject other = named(db, c);
            db.table("friends").removeIf(f -> pair(f, c.user, other));
            return new JsonObject();
        });
        s.on("POST", "/v1/friend/accept", c -> answer(db, c, 100));
        s.on("POST", "/v1/friend/decline", c -> answer(db, c, -1));
        s.on("GET", "/v1/friend/invitor", c -> Store.page(c, friends(db, c.user, 0, true)));
        s.on("GET", "/v1/friend/listing", c -> Store.page(c, friends(db, c.user, 100, false)));
        s.on("GET", "/v1/friend/ship", c -> {
            JsonObject other = named(db, c);
            JsonObject reply = new JsonObject();
            reply.addProperty("friendship", 0);
            for (JsonObject f : db.table("friends")) if (pair(f, c.user, other)) reply.add("friendship", f.get("status"));
            return reply;
        });
        s.list("/v1/user/company/listing", "usercompanies", "uid", "status");
        s.save("/v1/user/company/{id}", "usercompanies");
        s.list("/v1/wechat/fans", "fans", "orgid");

        for (String kind : new String[] {"person", "exhibitor"}) {
            String table = "potential" + kind + "s";
            s.save("/v1/potential/" + kind, table);
            // the app names the rows by event, person (uid) and company; an id 0 names none
            s.on("DELETE", "/v1/potential/" + kind, c -> {
                for (String k : new String[] {"uid", "companyid"}) if ("0".equals(c.p(k))) c.params.remove(k);
                List<JsonObject> found = db.filter(c, table, "eventid", "uid", "companyid");
                if (found.isEmpty()) throw new StandInServer.Fail(404, "没有找到记录");
                db.table(table).removeAll(found);
                return new JsonObject();
            });
            s.on("GET", "/v1/potential/" + kind + "/listing", c -> {
                java.util.List<JsonObject> rows = db.filter(c, table, "eventid", "uid", "companyid", "type");
                return Store.page(c, table.equals("potentialexhibitors") ? TradeRoutes.exhibitors(db, rows) : rows);
            });
            // whether the given person or company is marked potential for the event
            s.on("GET", "/v1/potential/" + kind, c -> {
                JsonObject reply = new JsonObject();
                reply.addProperty("potential", db.filter(c, table, "eventid", "uid", "companyid").isEmpty() ? 0 : 1);
                return reply;
            });
        }
        s.list("/v1/search/potential/exhibitor", "potentialexhibitors", "eventid");

        s.list("/v1/organization/fans/listing", "fans", "orgid", "type");
        s.list("/v1/search/organization/fans", "fans", "orgid");
        s.list("/v1/wechat/fans/listing", "fans", "orgid", "uid", "type", "role");
        s.on("GET", "/v1/wechat/fans/{id}", c -> {
            JsonObject fan = db.findBy("fans", "openid", c.vars.get("id"));
            if (fan == null) throw new StandInServer.Fail(404, "没有找到记录");
            // a role given with the read sets the fan's role (partner 10, none 0)
            if (c.params.containsKey("role")) fan.addProperty("role", Integer.parseInt(c.params.get("role")));
            return fan;
        });
        s.list("/v1/wechat/user/listing", "wxusers", "orgid", "uid");
        s.save("/v1/wechat/user/bind", "wxusers");

        s.save("/v1/notes", "notes");
        s.list("/v1/notes/listing", "notes", "uid", "objid", "eventid", "type");
        s.list("/v1/company/user/notes", "notes", "companyid", "objid");
        s.list("/v1/search/notes", "notes", "uid");
        s.save("/v1/feedback", "feedback");
        s.list("/v1/feedback/listing", "feedback", "eventid", "type");

        s.one("/v1/company/{id}", "companies");
        s.list("/v1/company/listing", "companies", "eventid", "orgid", "type");
        s.save("/v1/company", "companies");
        s.save("/v1/company/{id}", "companies");
        s.list("/v1/search/company", "companies", "eventid");
        // each found company under its language key
        s.on("GET", "/v2/search/company", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject company : db.filter(c, "companies", "eventid")) {
                JsonObject i18n = new JsonObject();
                i18n.add("zh-cn", company);
                found.add(i18n);
            }
            return Store.page(c, found);
        });
        s.save("/v1/user/company", "usercompanies");
        s.list("/v1/company/user/listing", "persons", "companyid");
        s.on("GET", "/v1/company/user/admissions", c -> Store.page(c, ScanRoutes.views(db, db.filter(c, "admissions", "companyid", "eventid"))));
        s.save("/v1/proceeding", "companies");
        s.del("/v1/proceeding", "companies");
        s.list("/v1/proceeding/listing", "companies", "eventid", "type");
        s.list("/v1/search/proceeding", "companies", "eventid");

        // organisations (those the signed-in user is staff of) and apps: "list" is an object keyed by id
        s.on("GET", "/v1/organization/listing", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : db.table("organizations")) {
                for (JsonObject st : db.table("staff")) {
                    if (Store.text(st.get("orgid")).equals(o.get("id").getAsString()) && Store.text(st.get("uid")).equals(c.user.get("id").getAsString())) {
                        mine.add(o);
                        break;
                    }
                }
            }
            return keyed(mine);
        });
        s.on("GET", "/v1/app/listing", c -> keyed(db.table("apps")));
        s.on("GET", "/v1/app", c -> {
            List<JsonObject> apps = db.filter(c, "apps", "app_key", "orgid", "bundleid");
            if (apps.isEmpty()) throw new StandInServer.Fail(404, "没有找到记录");
            return apps.get(0);
        });
        s.save("/v1/app/{id}", "apps");

        s.on("GET", "/v1/member", c -> {
            JsonObject m = db.findBy("members", "uid", c.user.get("id").getAsString());
            return m == null ? new JsonObject() : m;
        });
        s.on("POST", "/v1/member", c -> {
            // the member the organiser's order names (uid), else the caller
            if (c.p("uid") == null) c.params.put("uid", c.user.get("id").getAsString());
            JsonObject m = db.findBy("members", "uid", c.params.get("uid"));
            if (m != null) c.vars.put("id", m.get("id").getAsString());
            return db.save("members", c);
        });
        s.list("/v1/member/listing", "members", "type");
        s.list("/v1/member/follow/listing", "members", "type");
        // each target member with its person, as the member list shows it
        s.on("GET", "/v1/member/potential/listing", c -> Store.page(c, ScanRoutes.views(db, db.filter(c, "potentialmembers", "type"))));
        s.save("/v1/member/potential", "potentialmembers");
        s.on("DELETE", "/v1/member/potential", c -> {
            for (JsonObject m : db.filter(c, "potentialmembers", "uid", "type")) db.delete("potentialmembers", m.get("id").getAsLong());
            return new JsonObject();
        });
        s.list("/v1/member/form/listing", "memberforms", "type");
        s.save("/v1/member/form", "memberforms");

        s.list("/v1/task/listing", "tasks", "uid", "type", "eventid");
        s.on("GET", "/v1/task", c -> db.get("tasks", c.id()));
        s.save("/v1/task", "tasks");
        s.save("/v1/task/{id}", "tasks");
        s.del("/v1/task/{id}", "tasks");
        s.on("POST", "/v1/task/{id}/bulk", c -> bulk(db, c, personFilters));
        // a task's todos, one per target (tid, target), each with its target's record; importtid keeps
        // the targets that task importtid holds too (in importstatus, when sent)
        s.on("GET", "/v1/task/todo/listing", c -> {
            List<JsonObject> rows = db.filter(c, "todos", "tid", "status", "result", "uid");
            if (c.p("importtid") != null) {
                StandInServer.Call other = new StandInServer.Call();
                other.params.put("tid", c.p("importtid"));
                if (c.p("importstatus") != null) other.params.put("status", c.p("importstatus"));
                java.util.Set<String> targets = new java.util.HashSet<>();
                for (JsonObject t : db.filter(other, "todos", "tid", "status")) targets.add(Store.text(t.get("target")));
                rows.removeIf(t -> !targets.contains(Store.text(t.get("target"))));
            }
            return Store.page(c, targeted(db, rows));
        });
        s.on("GET", "/v1/search/task/todo", c -> Store.page(c, targeted(db, db.filter(c, "todos", "tid"))));
        s.on("GET", "/v1/task/todo/stats", c -> {
            java.util.Map<String, Integer> counts = new java.util.TreeMap<>();
            for (JsonObject t : db.filter(c, "todos", "tid", "status")) counts.merge(t.has("result") ? Store.text(t.get("result")) : "", 1, Integer::sum);
            com.google.gson.JsonArray stats = new com.google.gson.JsonArray();
            for (java.util.Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("result", e.getKey());
                row.addProperty("count", e.getValue());
                stats.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("stats", stats);
            return reply;
        });
        // the same as the app's task service sends them: the task (and the target) in the path
        for (String path : new String[] {"/v1/task/{id}/todo", "/v1/task/{id}/todo/{target}", "/v1/task/{id}/todo/{target}/assign"}) {
            s.on("POST", path, c -> {
                c.params.put("tid", c.vars.remove("id"));
                // a change of the todo that names nobody responsible (no uid, no uids) leaves it with nobody
                if (path.endsWith("{target}") && !c.params.containsKey("uid") && !c.params.containsKey("uids")) c.params.put("uid", "0");
                if (c.vars.containsKey("target")) c.params.put("target", c.vars.remove("target"));
                return todo(db, c);
            });
        }
        s.on("DELETE", "/v1/task/todo", c -> {
            String tid = AuthRoutes.need(c, "tid"), target = AuthRoutes.need(c, "target");
            if (!db.table("todos").removeIf(t -> Store.text(t.get("tid")).equals(tid) && Store.text(t.get("target")).equals(target))) {
                throw new StandInServer.Fail(404, "没有找到待办");
            }
            return new JsonObject();
        });

        // the favorited objects themselves (type 1 events, 2 companies, 3 products), as the favorites screen reads them
        s.on("GET", "/v1/favorites/listing", c -> {
            c.params.put("uid", c.user.get("id").getAsString());
            List<JsonObject> objects = new ArrayList<>();
            for (JsonObject f : db.filter(c, "favorites", "uid", "type")) {
                String table = FAVORITE_TABLES.get(f.has("type") ? Store.text(f.get("type")) : "");
                JsonObject o = table == null || !f.has("objid") ? null : db.find(table, f.get("objid").getAsLong());
                if (o != null) objects.add(o);
            }
            return Store.page(c, objects);
        });
        s.on("POST", "/v1/favorites", c -> {
            c.params.put("uid", c.user.get("id").getAsString());
            return db.save("favorites", c);
        });
        s.on("DELETE", "/v1/favorites", c -> {
            c.params.put("uid", c.user.get("id").getAsString());
            List<JsonObject> found = db.filter(c, "favorites", "uid", "objid", "type");
            if (c.p("id") != null) found = java.util.Collections.singletonList(db.get("favorites", c.id()));
            for (JsonObject f : found) db.delete("favorites", f.get("id").getAsLong());
            return new JsonObject();
        });
    }

    /** An event's staff are its organiser's: the call asks for them by the event's orgid. */
    private static StandInServer.Call organiser(Store db, StandInServer.Call c) {
        JsonObject event = db.findBy("events", "id", c.p("eventid"));
        if (c.p("orgid") == null && event != null && event.has("orgid")) c.params.put("orgid", Store.text(event.get("orgid")));
        return c;
    }

    private static JsonObject answer(Store db, StandInServer.Call c, int status) {
        for (JsonObject f : db.table("friends")) {
            if (Store.text(f.get("uid")).equals(c.p("uid")) && Store.text(f.get("touid")).equals(c.user.get("id").getAsString())) {
                f.addProperty("status", status);
                return f;
            }
        }
        throw new StandInServer.Fail(404, "没有找到好友邀请");
    }

    /** The user that kind and key name: kind "QR" a person's or user's QR code, else ("UID") the user's id. */
    private static JsonObject named(Store db, StandInServer.Call c) {
        String key = AuthRoutes.need(c, "key");
        JsonObject u = null;
        if ("QR".equalsIgnoreCase(c.p("kind"))) {
            JsonObject p = db.findBy("persons", "qr", key);
            u = p != null && p.has("uid") ? db.find("users", p.get("uid").getAsLong()) : db.findBy("users", "qr", key);
        } else if (key.matches("\\d{1,18}")) {
            u = db.find("users", Long.parseLong(key));
        }
        if (u == null) throw new StandInServer.Fail(404, "没有找到该用户");
        return u;
    }

    private static boolean pair(JsonObject f, JsonObject a, JsonObject b) {
        String x = Store.text(f.get("uid")), y = Store.text(f.get("touid"));
        String p = a.get("id").getAsString(), q = b.get("id").getAsString();
        return (x.equals(p) && y.equals(q)) || (x.equals(q) && y.equals(p));
    }

    /** The person records of the user's friends (accepted) or of those who invited the user (status 0). */
    private static List<JsonObject> friends(Store db, JsonObject user, int status, boolean invitorsOnly) {
        String me = user.get("id").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : db.table("friends")) {
            if (!f.has("status") || f.get("status").getAsInt() != status) continue;
            String other = Store.text(f.get("touid")).equals(me) ? Store.text(f.get("uid"))
                    : !invitorsOnly && Store.text(f.get("uid")).equals(me) ? Store.text(f.get("touid")) : null;
            JsonObject p = other == null ? null : db.findBy("persons", "uid", other);
            if (p != null) out.add(p);
        }
        return out;
    }

    /** A copy of the person record, owned by the given user or organisation. */
    private static JsonObject clone(Store db, long id, StandInServer.Call c) {
        JsonObject copy = db.get("persons", id).deepCopy();
        copy.addProperty("id", db.newId());
        if (c.p("uid") != null) copy.add("uid", Store.value(c.p("uid")));
        if (c.p("orgid") != null) copy.add("orgid", Store.value(c.p("orgid")));
        db.add("persons", copy);
        return copy;
    }

    /** The todo of task tid for target, made when missing, changed by the parameters. */
    private static JsonObject todo(Store db, StandInServer.Call c) {
        String tid = AuthRoutes.need(c, "tid"), target = AuthRoutes.need(c, "target");
        c.params.remove("id");
        for (JsonObject o : db.table("todos")) {
            if (Store.text(o.get("tid")).equals(tid) && Store.text(o.get("target")).equals(target)) c.vars.put("id", o.get("id").getAsString());
        }
        return db.save("todos", c);
    }

    /** Copies of the todos, each with its target's record (a person, else an exhibitor or company) as "targeter". */
    private static List<JsonObject> targeted(Store db, List<JsonObject> todos) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : todos) {
            JsonObject row = t.deepCopy();
            long target = t.has("target") ? t.get("target").getAsLong() : -1;
            for (String table : new String[] {"persons", "exhibitors", "companies"}) {
                JsonObject o = db.find(table, target);
                if (o != null) {
                    row.add("targeter", o);
                    break;
                }
            }
            out.add(row);
        }
        return out;
    }

    /**
     * Adds todos to task {id} for the targets the command names: uri "/v1/task/{n}" the targets of
     * task n, uri "/v1/search/person" the persons its parameters find. Targets held already are kept.
     */
    private static JsonObject bulk(Store db, StandInServer.Call c, String[] personFilters) {
        JsonObject task = db.get("tasks", c.id());
        JsonObject command = Store.value(AuthRoutes.need(c, "command")).getAsJsonObject();
        String uri = command.has("uri") ? command.get("uri").getAsString() : "";
        StandInServer.Call query = new StandInServer.Call();
        if (command.has("param") && command.get("param").isJsonObject()) {
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : command.getAsJsonObject("param").entrySet()) {
                query.params.put(e.getKey(), Store.text(e.getValue()));
            }
        }
        List<String> targets = new ArrayList<>();
        if (uri.matches("/v1/task/\\d+")) {
            query.params.put("tid", uri.substring(uri.lastIndexOf('/') + 1));
            for (JsonObject t : db.filter(query, "todos", "tid")) targets.add(Store.text(t.get("target")));
        } else if (uri.equals("/v1/search/person")) {
            for (JsonObject p : db.filter(query, "persons", personFilters)) targets.add(p.get("id").getAsString());
        } else {
            throw new StandInServer.Fail(400, "不支持的批量来源 " + uri);
        }
        return addTodos(db, c, task, targets);
    }

    /** A page of the persons a search found; with impto, every one of them becomes a todo of that task too. */
    private static JsonObject found(Store db, StandInServer.Call c, List<JsonObject> persons) {
        if (c.p("impto") != null) {
            List<String> targets = new ArrayList<>();
            for (JsonObject p : persons) targets.add(p.get("id").getAsString());
            addTodos(db, c, db.get("tasks", Long.parseLong(c.p("impto"))), targets);
        }
        return Store.page(c, persons);
    }

    /** Adds a todo of the task for each target it doesn't hold yet. */
    static JsonObject addTodos(Store db, StandInServer.Call c, JsonObject task, List<String> targets) {
        String tid = task.get("id").getAsString();
        for (String target : targets) {
            StandInServer.Call add = new StandInServer.Call();
            add.user = c.user;
            add.params.put("tid", tid);
            add.params.put("target", target);
            boolean held = false;
            for (JsonObject t : db.table("todos")) held |= Store.text(t.get("tid")).equals(tid) && Store.text(t.get("target")).equals(target);
            if (!held) {
                add.params.put("status", "0");
                todo(db, add);
            }
        }
        int count = 0;
        for (JsonObject t : db.table("todos")) if (Store.text(t.get("tid")).equals(tid)) count++;
        task.addProperty("numtodo", count);
        return task;
    }

    /** Copies of the persons added within the duration (today, week, month; else all), each with every field a profile row reads. */
    private static List<JsonObject> profiles(List<JsonObject> persons, String duration) {
        long span = "today".equals(duration) ? 86400 : "week".equals(duration) ? 7 * 86400 : "month".equals(duration) ? 30 * 86400 : Long.MAX_VALUE;
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : persons) {
            long ctime = p.has("ctime") ? p.get("ctime").getAsLong() : 0;
            if (now - ctime >= span) continue;
            JsonObject row = p.deepCopy();
            for (String k : new String[] {"avatarurl", "fullname", "realname", "company", "title", "address", "cellphone", "telephone", "email", "url", "memo"}) {
                if (!row.has(k)) row.addProperty(k, "");
            }
            for (String k : new String[] {"rcmduid", "cuid", "ctime"}) if (!row.has(k)) row.addProperty(k, 0);
            if (!row.has("mtime")) row.addProperty("mtime", ctime);
            if (!row.has("app")) row.add("app", com.google.gson.JsonNull.INSTANCE);
            out.add(row);
        }
        return out;
    }

    /** How many persons were added in all, today, this week and this month. */
    private static JsonObject growth(Store db, StandInServer.Call c) {
        long now = System.currentTimeMillis() / 1000;
        int total = 0, today = 0, week = 0, month = 0;
        for (JsonObject p : db.filter(c, "persons", "orgid", "eventid", "cuid")) {
            long age = now - (p.has("ctime") ? p.get("ctime").getAsLong() : 0);
            total++;
            if (age < 86400) today++;
            if (age < 7 * 86400) week++;
            if (age < 30 * 86400) month++;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", total);
        reply.addProperty("today", today);
        reply.addProperty("week", week);
        reply.addProperty("month", month);
        return reply;
    }

    /** A page of the signed-in user's own records (uid), filtered by the other keys. */
    private static JsonObject mine(Store db, StandInServer.Call c, String table, String... keys) {
        c.params.put("uid", c.user.get("id").getAsString());
        String[] all = java.util.Arrays.copyOf(keys, keys.length + 1);
        all[keys.length] = "uid";
        return Store.page(c, db.filter(c, table, all));
    }

    static JsonObject keyed(List<JsonObject> rows) {
        JsonObject list = new JsonObject();
        for (JsonObject o : new ArrayList<>(rows)) list.add(o.get("id").getAsString(), o);
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }
}
