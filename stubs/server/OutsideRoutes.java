/*
 * Stand-in for the outside services the app calls by URL, reached here through HttpConfig's
 * outside-service setting: the short-link service, the business-card OCR service (a plain
 * stand-in: it reads no image and answers an empty card) and the reception push server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

class OutsideRoutes {

    static void register(StandInServer s) {
        Store db = s.store;

        s.open("POST", "/admin/v2/create", c -> {
            String url = c.p("Url");
            if (url == null) throw new StandInServer.Fail(-1, "Url is empty");
            JsonObject link = new JsonObject();
            link.addProperty("id", db.newId());
            link.addProperty("LongUrl", url);
            link.addProperty("ShortUrl", "http://127.0.0.1/s/" + link.get("id").getAsLong());
            synchronized (db) {
                db.table("shortlinks").add(link);
            }
            JsonObject reply = link.deepCopy();
            reply.remove("id");
            reply.addProperty("Code", 0);
            return reply;
        });

        s.open("POST", "/BCRService/BCR_VCF2", c -> new JsonPrimitive("BEGIN:VCARD\r\nVERSION:3.0\r\nEND:VCARD\r\n"));

        s.open("POST", "/DBEPush/keepDeviceId", c -> {
            JsonObject device = db.findBy("devices", "deviceId", c.p("deviceId"));
            if (device == null) {
                c.params.remove("id");
                device = db.save("devices", c);
            }
            return device;
        });
        s.open("POST", "/DBEPush/queryInfo", c -> {
            List<JsonObject> rows = db.filter(c, "pushes", "companyId");
            JsonArray list = Store.page(c, rows).getAsJsonArray("list");
            JsonObject reply = new JsonObject();
            reply.add("resultDataList", list);
            reply.addProperty("total", rows.size());
            return reply;
        });
    }
}
