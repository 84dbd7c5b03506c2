/*
 * Stand-in for the app's server: trade (orders and their payment, products, exhibitors and their
 * contacts, booths and booth orders, service orders, promotions, dues, printers, food, hotels,
 * coupons, adverts, live rooms, surveys). Online payment is a billing service: it answers unpaid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StandInServer.Call;
import server.StandInServer.Fail;

class TradeRoutes {

    static final int PAID = 100;

    /**
     * The records of the event that the user the app names by uid recommended (rcmduid); with impto,
     * the person of each becomes a todo of that task.
     */
    static java.util.List<JsonObject> recommended(Store db, Call c, String table) {
        String uid = c.p("uid", "rcmduid");
        java.util.List<JsonObject> rows = db.filter(c, table, "eventid", "salesuid");
        rows.removeIf(o -> uid == null || !o.has("rcmduid") || !Store.text(o.get("rcmduid")).equals(uid));
        if (c.p("impto") != null) {
            java.util.List<String> targets = new java.util.ArrayList<>();
            for (JsonObject o : rows) {
                JsonObject person = o.has("uid") ? db.findBy("persons", "uid", Store.text(o.get("uid"))) : null;
                if (person != null) targets.add(person.get("id").getAsString());
            }
            PeopleRoutes.addTodos(db, c, db.get("tasks", Long.parseLong(c.p("impto"))), targets);
        }
        return rows;
    }

    static void register(StandInServer s) {
        Store db = s.store;
        String[] orderFilters = {"eventid", "type", "status", "paystatus", "uid", "cuid", "companyid", "salesuid", "realname", "email", "cellphone", "goodid", "promosid"};

        s.on("POST", "/v1/order", c -> createOrder(db, c));
        s.one("/v1/order/{id}", "orders");
        s.del("/v1/order/{id}", "orders");
        s.list("/v1/order/listing", "orders", orderFilters);
        s.list("/v1/search/order", "orders", orderFilters);
        s.on("GET", "/v1/user/order/listing", c -> {
            c.params.put("cuid", c.user.get("id").getAsString());
            return Store.page(c, db.filter(c, "orders", orderFilters));
        });
        s.on("GET", "/v1/user/order/rcmds", c -> Store.page(c, recommended(db, c, "orders")));
        s.on("GET", "/v1/user/admission/rcmds", c -> Store.page(c, ScanRoutes.views(db, recommended(db, c, "admissions"))));
        // the ticket types an order can hold, for the event
        s.on("GET", "/v1/order/catalog/listing", c -> Store.page(c, db.filter(c, "tickets", "eventid", "type")));
        s.on("POST", "/v1/pay/offline/charge", c -> {
            JsonObject order = db.get("orders", Long.parseLong(AuthRoutes.need(c, "orderid")));
            if (order.has("paystatus") && order.get("paystatus").getAsInt() == PAID) throw new Fail(30001, "订单已支付");
            // the organiser's staff take the money later; asking for it pays nothing
            order.addProperty("paymode", "offline");
            return order;
        });
        s.on("POST", "/v1/pay/pingpp/charge", c -> {
            JsonObject order = db.get("orders", Long.parseLong(AuthRoutes.need(c, "orderid")));
            JsonObject charge = new JsonObject();
            charge.addProperty("id", "ch_" + order.get("id").getAsLong());
            charge.addProperty("object", "charge");
            charge.addProperty("created", System.currentTimeMillis() / 1000);
            charge.addProperty("channel", c.p("channel"));
            charge.add("order_no", order.get("sn"));
            charge.add("amount", order.get("amount"));
            charge.addProperty("paid", false);
            return charge;
        });

        s.on("GET", "/v1/product/listing", c -> {
            java.util.List<JsonObject> rows = db.filter(c, "products", "eventid", "companyid", "cateid", "isrcmd", "type");
            // a category holds only the products filed under it
            if (c.p("cateid") != null && !c.p("cateid").equals("-1")) rows.removeIf(p -> !p.has("cateid"));
            return Store.page(c, rows);
        });
        s.list("/v1/search/product", "products", "eventid", "companyid");
        s.list("/v1/product/category", "categories", "eventid", "pid");
        s.one("/v1/product/{id}", "products");
        s.save("/v1/product", "products");
        s.save("/v1/product/{id}", "products");
        s.del("/v1/product", "products");
        // exhibition areas of an event (booth orders are placed in them)
        s.list("/v1/bthorder/region/listing", "regions", "eventid");
        s.save("/v1/bthorder/region", "regions");
        s.save("/v1/bthorder/region/{id}", "regions");
        s.list("/v1/item/listing", "products", "eventid", "companyid", "type");

        // exhibitors with their company under "company" by language, as the app's parsers unpack it
        s.on("GET", "/v1/exhibitor/listing", c -> Store.page(c, exhibitors(db, db.filter(c, "exhibitors", "eventid", "companyid", "type", "status", "hallno"))));
        s.on("GET", "/v1/search/exhibitor", c -> Store.page(c, exhibitors(db, db.filter(c, "exhibitors", "eventid", "type"))));
        s.on("POST", "/v1/exhibitor", c -> {
            // the event's exhibitor of this company is changed (declaration, booth), else created
            java.util.List<JsonObject> held = c.p("eventid") == null || c.p("companyid") == null ? null : db.filter(c, "exhibitors", "eventid", "companyid");
            if (c.id() < 0 && held != null && !held.isEmpty()) c.vars.put("id", held.get(0).get("id").getAsString());
            return exhibitors(db, java.util.Collections.singletonList(db.save("exhibitors", c))).get(0);
        });
        s.on("POST", "/v1/exhibitor/application", c -> exhibitors(db, java.util.Collections.singletonList(db.save("exhibitors", c))).get(0));
        s.on("GET", "/v1/exhibitor/application", c -> Store.page(c, exhibitors(db, db.filter(c, "exhibitors", "eventid", "status"))));
        s.on("GET", "/v1/reserve/exhibitor/listing", c -> Store.page(c, exhibitors(db, db.filter(c, "exhibitors", "eventid", "type"))));
        s.list("/v1/reserve/audience/listing", "reservations", "eventid");
        s.on("GET", "/v1/exhibitor/contact/listing", c -> Store.page(c, contacts(db, db.filter(c, "contacts", "companyid", "eventid"))));
        s.save("/v1/exhibitor/contact", "contacts");
        s.save("/v1/exhibitor/contact/{id}", "contacts");
        s.del("/v1/exhibitor/contact/{id}", "contacts");
        s.del("/v1/exhibitor/contact", "contacts");
        s.on("GET", "/v1/exhibitor/auth/listing", c -> Store.page(c, accounts(db, db.filter(c, "exhibitoraccounts", "companyid", "eventid"))));
        s.on("POST", "/v1/exhibitor/auth", c -> accounts(db, java.util.Collections.singletonList(db.save("exhibitoraccounts", c))).get(0));
        // revokes the user's accounts for the event (and company), as the app names them
        s.on("DELETE", "/v1/exhibitor/auth", c -> {
            if (c.id() < 0) AuthRoutes.need(c, "uid");
            java.util.List<JsonObject> gone = c.id() > 0 ? java.util.Collections.singletonList(db.get("exhibitoraccounts", c.id()))
                    : db.filter(c, "exhibitoraccounts", "eventid", "uid", "companyid");
            if (gone.isEmpty()) throw new Fail(404, "没有找到记录");
            for (JsonObject a : gone) db.delete("exhibitoraccounts", a.get("id").getAsLong());
            return new JsonObject();
        });

        s.save("/v1/booth", "booths");
        s.list("/v1/booth/listing", "booths", "eventid", "status", "hallno");
        s.save("/v1/bthorder", "boothorders");
        s.save("/v1/bthorder/{id}", "boothorders");
        s.list("/v1/bthorder/listing", "boothorders", "eventid", "status", "companyid");
        s.list("/v1/bthorder/follow", "boothorders", "eventid", "status");
        s.list("/v1/search/bthorder", "boothorders", "eventid", "status");
        s.one("/v1/bthorder/{id}", "boothorders");
        s.list("/v1/approval/listing", "approvals", "eventid", "type", "status");
        s.save("/v1/bthorder/region", "boothareas");
        s.save("/v1/bthorder/region/{id}", "boothareas");
        s.list("/v1/bthorder/region/listing", "boothareas", "eventid");

        s.save("/v1/servorder", "serviceorders");
        s.save("/v1/servorder/{id}", "serviceorders");
        s.del("/v1/servorder/{id}", "serviceorders");
        s.list("/v1/servorder/listing", "serviceorders", "eventid", "companyid", "status", "type");
        s.list("/v1/servtype/listing", "servicetypes", "eventid");
        s.save("/v1/servtype/{id}", "servicetypes");

        // a new promo gets the code the server issues; list rows carry it as "code", a reply of one
        // promo as "scode" (its "code" is the reply's status)
        s.on("POST", "/v1/promos", c -> {
            String code;
            do {
                code = java.util.UUID.randomUUID().toString().substring(0, 8).toUpperCase();
            } while (db.findBy("promos", "code", code) != null);
            JsonObject p = db.save("promos", c);
            p.addProperty("code", code);
            return promo(p);
        });
        s.on("POST", "/v1/promos/{id}", c -> promo(db.save("promos", c)));
        s.on("GET", "/v1/promos", c -> {
            for (JsonObject p : db.table("promos")) {
                if (Store.text(p.get("id")).equals(c.p("id")) || (c.p("code") != null && p.has("code") && Store.text(p.get("code")).equals(c.p("code")))) return promo(p);
            }
            throw new Fail(404, "优惠码无效");
        });
        s.list("/v1/promos/listing", "promos", "eventid", "assignuid", "productid", "type");
        s.list("/v1/stats/promos", "promos", "eventid");
        s.list("/v1/ecoupon/extlist", "coupons", "eventid", "type");
        s.list("/v1/ecoupon/listing", "coupons", "eventid", "type", "productid");
        s.save("/v1/ecoupon", "coupons");
        s.save("/v1/ecoupon/{id}", "coupons");
        s.list("/v1/bthtype/listing", "boothtypes", "eventid");
        s.save("/v1/bthtype", "boothtypes");
        s.save("/v1/bthtype/{id}", "boothtypes");
        s.save("/v1/wxapp/room", "liverooms");
        s.list("/v1/dues/listing", "dues", "orgid");
        s.on("POST", "/v1/dues", c -> db.save("dues", c));
        s.on("POST", "/v1/dues/{id}", c -> db.save("dues", c));

        s.list("/v1/printer/listing", "printers", "eventid", "orgid");
        s.save("/v1/printer/pool", "printjobs");
        s.list("/v1/food/listing", "food", "eventid", "poiid", "type");
        s.list("/v1/poi/listing", "hotels", "eventid", "type");
        s.list("/v1/room/listing", "rooms", "poiid", "eventid");
        s.list("/v1/advertise/listing", "ads", "type", "eventid");
        s.save("/v1/ad", "ads");
        s.save("/v1/ad/{id}", "ads");
        s.list("/v1/wxapp/room/listing", "liverooms", "eventid");
        s.on("GET", "/v1/wxapp/room/sync", c -> Store.page(c, db.filter(c, "liverooms", "eventid")));
        s.save("/v1/wxapp/room/{id}", "liverooms");
        s.del("/v1/wxapp/room/{id}", "liverooms");
        s.list("/v1/survey/listing", "surveys", "eventid");
    }

    /** A reply of one promo: its code as "scode", for the reply's "code" is its status. */
    private static JsonObject promo(JsonObject p) {
        JsonObject reply = p.deepCopy();
        if (reply.has("code")) reply.add("scode", reply.remove("code"));
        return reply;
    }

    /**
     * Copies of the exhibitors, each with its company by language, as the app's parsers unpack it:
     * "company" as {"zh-cn": company} and "company_zh" as the company. The company is the stored one
     * of its companyid (with the exhibitor's booth), else the one the exhibitor holds (a name sent as
     * text becomes its fullname).
     */
    static java.util.List<JsonObject> exhibitors(Store db, java.util.List<JsonObject> rows) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject e : rows) {
            JsonObject row = e.deepCopy();
            JsonElement held = row.get("company");
            JsonObject company = e.has("companyid") ? db.find("companies", e.get("companyid").getAsLong()) : null;
            JsonObject zh = null;
            if (held != null && held.isJsonObject() && held.getAsJsonObject().has("zh-cn")) {
                zh = held.getAsJsonObject().get("zh-cn").isJsonObject() ? held.getAsJsonObject().getAsJsonObject("zh-cn") : null;
            } else if (company != null) {
                zh = company.deepCopy();
            } else if (held != null && held.isJsonObject() && !held.getAsJsonObject().has("en")) {
                zh = held.getAsJsonObject();
            } else if (held != null && held.isJsonPrimitive()) {
                zh = new JsonObject();
                zh.add("fullname", held);
            }
            if (zh != null) {
                if (e.has("boothid") && !zh.has("boothid")) zh.add("boothid", e.get("boothid"));
                if (held == null || !held.isJsonObject() || !held.getAsJsonObject().has("zh-cn")) {
                    JsonObject byLanguage = new JsonObject();
                    byLanguage.add("zh-cn", zh);
                    row.add("company", byLanguage);
                }
                if (!row.has("company_zh")) row.add("company_zh", zh);
            }
            out.add(row);
        }
        return out;
    }

    /** Copies of the contacts, each with its holder's person fields (name, title, phone...) beside its own id, uid and role. */
    private static java.util.List<JsonObject> contacts(Store db, java.util.List<JsonObject> rows) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject contact : rows) {
            JsonObject row = contact.deepCopy();
            JsonObject person = contact.has("uid") ? db.findBy("persons", "uid", Store.text(contact.get("uid"))) : null;
            if (person != null) {
                for (java.util.Map.Entry<String, JsonElement> e : person.entrySet()) if (!row.has(e.getKey())) row.add(e.getKey(), e.getValue());
            }
            out.add(row);
        }
        return out;
    }

    /**
     * The exhibitor accounts, each with its holder's person under "person" (the user's profile, with
     * its own id; a user without one answers with the user's id).
     */
    private static java.util.List<JsonObject> accounts(Store db, java.util.List<JsonObject> rows) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject a : rows) {
            JsonObject row = a.deepCopy();
            if (a.has("uid")) {
                JsonObject person = db.findBy("persons", "uid", Store.text(a.get("uid")));
                JsonObject user = db.find("users", a.get("uid").getAsLong());
                JsonObject p = person != null ? person.deepCopy() : user != null ? Store.pick(user, "username", "email") : null;
                if (p != null) {
                    if (user != null && (!p.has("cellphone") || Store.text(p.get("cellphone")).isEmpty()) && user.has("mobile")) p.add("cellphone", user.get("mobile"));
                    // a person record keeps its own id; a user without one answers as the user
                    if (person == null) p.add("id", a.get("uid"));
                    p.add("uid", a.get("uid"));
                    row.add("person", p);
                }
            }
            out.add(row);
        }
        return out;
    }

    /**
     * The tables an order's goods come from, by the order's type: 0 tickets (event sign-up),
     * 1 tickets or the shop's products, 2 products or membership dues, 5 hotel rooms, 6 food,
     * others products.
     */
    private static String[] goodsTables(String type) {
        switch (type == null ? "" : type) {
            case "0": return new String[] {"tickets"};
            case "1": return new String[] {"tickets", "products"};
            case "2": return new String[] {"products", "dues"};
            case "5": return new String[] {"rooms"};
            case "6": return new String[] {"food"};
            default: return new String[] {"products"};
        }
    }

    /** Prices the goods from the records they name, holds the order, and issues one admission per ticket. */
    private static JsonObject createOrder(Store db, Call c) {
        JsonElement goods = Store.value(c.p("goods") == null ? "[]" : c.p("goods"));
        if (!goods.isJsonArray() || goods.getAsJsonArray().size() == 0) throw new Fail(30002, "订单没有商品");
        String[] tables = goodsTables(c.p("type"));
        long amount = 0;
        JsonArray catalog = new JsonArray();
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        for (JsonElement g : goods.getAsJsonArray()) {
            long goodId = g.getAsJsonObject().get("id").getAsLong();
            // a big shot's booking (type 4) names the guest by the guest's uid
            JsonObject item = "4".equals(c.p("type")) ? db.findBy("guests", "uid", String.valueOf(goodId)) : null;
            for (int i = 0; item == null && i < tables.length; i++) item = db.find(tables[i], goodId);
            if (item == null) item = db.get(tables[0], goodId);
            int num = g.getAsJsonObject().has("num") ? g.getAsJsonObject().get("num").getAsInt() : 1;
            // rooms and food sell at their sale price (a room per night)
            long price = item.has("saleprice") ? item.get("saleprice").getAsLong() : item.has("price") ? item.get("price").getAsLong() : 0;
            amount += price * num;
            JsonObject line = new JsonObject();
            line.add("goodid", item.get("id"));
            line.add("name", item.has("name") ? item.get("name") : item.get("title"));
            line.addProperty("num", num);
            line.addProperty("amount", price * num);
            catalog.add(line);
            if (item == db.find("tickets", goodId)) for (int i = 0; i < num; i++) items.add(item);
        }
        c.params.remove("id");
        c.vars.remove("id");
        JsonObject order = db.save("orders", c);
        order.addProperty("uid", c.user.get("id").getAsLong());
        order.addProperty("sn", "SN" + order.get("id").getAsLong());
        order.addProperty("amount", amount);
        order.addProperty("dealamount", amount);
        order.addProperty("status", 0);
        order.addProperty("paystatus", 0);
        for (JsonElement line : catalog) line.getAsJsonObject().add("orderid", order.get("id"));
        order.add("catalog", catalog);
        if (!items.isEmpty() && !order.has("eventid") && items.get(0).has("eventid")) order.add("eventid", items.get(0).get("eventid"));
        for (JsonObject ticket : items) issueAdmission(db, c, order, ticket);
        if (amount == 0) paid(db, order, "free");
        return order;
    }

    private static void issueAdmission(Store db, Call c, JsonObject order, JsonObject ticket) {
        JsonObject a = new JsonObject();
        long id = db.newId();
        a.addProperty("id", id);
        a.addProperty("uid", c.user.get("id").getAsLong());
        a.add("orderid", order.get("id"));
        a.add("ticketid", ticket.get("id"));
        if (ticket.has("eventid")) a.add("eventid", ticket.get("eventid"));
        a.addProperty("status", -2);
        a.addProperty("chkin", 0);
        a.addProperty("qr", "A" + id);
        a.add("eventids", ScanRoutes.eventIds(db, a));
        for (String k : new String[] {"realname", "cellphone", "email", "title", "corp", "telephone", "companyid"}) {
            if (c.params.containsKey(k)) a.add(k.equals("corp") ? "company" : k, Store.value(c.params.get(k)));
        }
        db.add("admissions", a);
    }

    /** Marks the order paid and activates the admissions it issued. */
    static void paid(Store db, JsonObject order, String mode) {
        synchronized (db) {
            order.addProperty("status", PAID);
            order.addProperty("paystatus", PAID);
            order.addProperty("paymode", mode);
            order.addProperty("paytime", System.currentTimeMillis() / 1000);
            order.add("payamount", order.get("amount"));
            for (JsonObject a : db.table("admissions")) {
                if (a.has("orderid") && a.get("orderid").equals(order.get("id")) && a.get("status").getAsInt() == -2) {
                    a.addProperty("status", 0);
                }
            }
        }
    }
}
