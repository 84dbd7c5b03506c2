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

    static void register(StandInServer s) {
        Store db = s.store;
        String[] orderFilters = {"eventid", "type", "status", "paystatus", "uid", "cuid", "companyid", "salesuid", "realname", "email", "cellphone"};

        s.on("POST", "/v1/order", c -> createOrder(db, c));
        s.one("/v1/order/{id}", "orders");
        s.del("/v1/order/{id}", "orders");
        s.list("/v1/order/listing", "orders", orderFilters);
        s.list("/v1/search/order", "orders", orderFilters);
        s.on("GET", "/v1/user/order/listing", c -> {
            c.params.put("cuid", c.user.get("id").getAsString());
            return Store.page(c, db.filter(c, "orders", orderFilters));
        });
        s.list("/v1/user/order/rcmds", "orders", "eventid", "rcmduid", "salesuid");
        s.on("GET", "/v1/user/admission/rcmds", c -> Store.page(c, ScanRoutes.views(db, db.filter(c, "admissions", "eventid", "rcmduid"))));
        // the ticket types an order can hold, for the event
        s.on("GET", "/v1/order/catalog/listing", c -> Store.page(c, db.filter(c, "tickets", "eventid", "type")));
        s.on("POST", "/v1/pay/offline/charge", c -> {
            JsonObject order = db.get("orders", Long.parseLong(AuthRoutes.need(c, "orderid")));
            if (order.has("paystatus") && order.get("paystatus").getAsInt() == PAID) throw new Fail(30001, "订单已支付");
            paid(db, order, "offline");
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

        s.list("/v1/product/listing", "products", "eventid", "companyid", "cateid", "isrcmd", "type");
        s.list("/v1/search/product", "products", "eventid", "companyid");
        s.list("/v1/product/category", "categories", "eventid", "pid");
        s.one("/v1/product/{id}", "products");
        s.save("/v1/product", "products");
        s.save("/v1/product/{id}", "products");
        s.del("/v1/product", "products");
        s.list("/v1/item/listing", "products", "eventid", "companyid", "type");

        // exhibitors with their company under "company" by language, as the app's parsers unpack it
        s.on("GET", "/v1/exhibitor/listing", c -> Store.page(c, exhibitors(db, db.filter(c, "exhibitors", "eventid", "companyid", "type", "status", "hallno"))));
        s.on("GET", "/v1/search/exhibitor", c -> Store.page(c, exhibitors(db, db.filter(c, "exhibitors", "eventid", "type"))));
        s.save("/v1/exhibitor", "exhibitors");
        s.save("/v1/exhibitor/application", "exhibitors");
        s.on("GET", "/v1/exhibitor/application", c -> Store.page(c, exhibitors(db, db.filter(c, "exhibitors", "eventid", "status"))));
        s.on("GET", "/v1/reserve/exhibitor/listing", c -> Store.page(c, exhibitors(db, db.filter(c, "exhibitors", "eventid", "type"))));
        s.list("/v1/reserve/audience/listing", "reservations", "eventid");
        s.list("/v1/exhibitor/contact/listing", "contacts", "companyid", "eventid");
        s.save("/v1/exhibitor/contact", "contacts");
        s.save("/v1/exhibitor/contact/{id}", "contacts");
        s.del("/v1/exhibitor/contact/{id}", "contacts");
        s.del("/v1/exhibitor/contact", "contacts");
        s.list("/v1/exhibitor/auth/listing", "exhibitoraccounts", "companyid", "eventid");
        s.save("/v1/exhibitor/auth", "exhibitoraccounts");
        s.del("/v1/exhibitor/auth", "exhibitoraccounts");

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

        s.save("/v1/promos", "promos");
        s.save("/v1/promos/{id}", "promos");
        s.on("GET", "/v1/promos", c -> {
            for (JsonObject p : db.table("promos")) {
                if (Store.text(p.get("id")).equals(c.p("id")) || (c.p("code") != null && Store.text(p.get("promocode")).equals(c.p("code")))) return p;
            }
            throw new Fail(404, "优惠码无效");
        });
        s.list("/v1/promos/listing", "promos", "eventid", "assignuid", "productid", "type");
        s.list("/v1/stats/promos", "promos", "eventid");
        s.list("/v1/ecoupon/extlist", "coupons", "eventid", "type");
        s.list("/v1/ecoupon/listing", "coupons", "eventid", "type");
        s.save("/v1/ecoupon", "coupons");
        s.list("/v1/bthtype/listing", "boothtypes", "eventid");
        s.save("/v1/wxapp/room", "liverooms");
        s.list("/v1/dues/listing", "dues", "orgid");
        s.on("POST", "/v1/dues", c -> db.save("dues", c));
        s.on("POST", "/v1/dues/{id}", c -> db.save("dues", c));

        s.list("/v1/printer/listing", "printers", "eventid", "orgid");
        s.save("/v1/printer/pool", "printjobs");
        s.list("/v1/food/listing", "food", "eventid", "type");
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

    /** Copies of the exhibitors, each with its stored company (and its booth) as {"zh-cn": company} when it has none. */
    static java.util.List<JsonObject> exhibitors(Store db, java.util.List<JsonObject> rows) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject e : rows) {
            JsonObject row = e.deepCopy();
            JsonObject company = e.has("companyid") ? db.find("companies", e.get("companyid").getAsLong()) : null;
            if (company != null && !row.has("company")) {
                JsonObject zh = company.deepCopy();
                if (e.has("boothid") && !zh.has("boothid")) zh.add("boothid", e.get("boothid"));
                JsonObject byLanguage = new JsonObject();
                byLanguage.add("zh-cn", zh);
                row.add("company", byLanguage);
            }
            out.add(row);
        }
        return out;
    }

    /** Prices the goods (tickets for type 1, else products), holds the order, and issues one admission per ticket. */
    private static JsonObject createOrder(Store db, Call c) {
        JsonElement goods = Store.value(c.p("goods") == null ? "[]" : c.p("goods"));
        if (!goods.isJsonArray() || goods.getAsJsonArray().size() == 0) throw new Fail(30002, "订单没有商品");
        boolean tickets = "1".equals(c.p("type"));
        long amount = 0;
        JsonArray catalog = new JsonArray();
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        for (JsonElement g : goods.getAsJsonArray()) {
            long goodId = g.getAsJsonObject().get("id").getAsLong();
            // type 1 holds tickets, or the shop's products; type 2 products or membership dues
            JsonObject item = db.find(tickets ? "tickets" : "products", goodId);
            if (item == null) item = db.find(tickets ? "products" : "dues", goodId);
            if (item == null) item = db.get(tickets ? "tickets" : "products", goodId);
            int num = g.getAsJsonObject().has("num") ? g.getAsJsonObject().get("num").getAsInt() : 1;
            long price = item.has("price") ? item.get("price").getAsLong() : 0;
            amount += price * num;
            JsonObject line = new JsonObject();
            line.add("goodid", item.get("id"));
            line.add("name", item.get("name"));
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
        order.addProperty("status", 0);
        order.addProperty("paystatus", 0);
        for (JsonElement line : catalog) line.getAsJsonObject().add("orderid", order.get("id"));
        order.add("catalog", catalog);
        if (!items.isEmpty() && !order.has("eventid") && items.get(0).has("eventid")) order.add("eventid", items.get(0).get("eventid"));
        if (tickets) {
            for (JsonObject ticket : items) issueAdmission(db, c, order, ticket);
        }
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
        a.addProperty("ctime", System.currentTimeMillis() / 1000);
        a.add("eventids", ScanRoutes.eventIds(db, a));
        for (String k : new String[] {"realname", "cellphone", "email", "title", "corp", "telephone", "companyid"}) {
            if (c.params.containsKey(k)) a.add(k.equals("corp") ? "company" : k, Store.value(c.params.get(k)));
        }
        synchronized (db) {
            db.table("admissions").add(a);
        }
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
