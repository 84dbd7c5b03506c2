/*
 * Stand-in for the outside services the app calls by URL, reached here through HttpConfig's
 * outside-service setting: the short-link service, the business-card OCR service (a plain
 * stand-in: it reads no image and answers an empty card) and the reception push server. Also the
 * expo interface of the older system (/v1/expo/interface, "Method" names the function): sign-in,
 * and the person search and details, answered in XML from the stored users and persons.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

class OutsideRoutes {

    static void register(StandInServer s) {
        Store db = s.store;

        for (String method : new String[] {"GET", "POST"}) s.open(method, "/v1/expo/interface", c -> new JsonPrimitive(expo(db, c)));

        s.open("POST", "/admin/v2/create", c -> {
            String url = c.p("Url");
            if (url == null) throw new StandInServer.Fail(-1, "Url is empty");
            JsonObject link = new JsonObject();
            link.addProperty("id", db.newId());
            link.addProperty("LongUrl", url);
            // The short URL is built on this machine's loopback address and the new record's id,
            // unlike a real short-link service, which answers with a link on its own domain.
            link.addProperty("ShortUrl", "http://127.0.0.1/s/" + link.get("id").getAsLong());
            db.add("shortlinks", link);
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

    /** Answers one function of the expo interface; a failure is an Error element, which carries no record. */
    private static String expo(Store db, StandInServer.Call c) {
        String method = String.valueOf(c.p("Method"));
        String fn = method.substring(method.lastIndexOf(';') + 1);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        if (fn.equals("Login")) {
            JsonObject user = AuthRoutes.user(db, c.p("UserName"));
            if (user == null || !Store.text(user.get("password")).equals(c.p("Password"))) return error(xml, "用户名或密码错误");
            String expoId = "";
            for (JsonObject m : db.table("managers")) {
                if (Store.text(m.get("uid")).equals(user.get("id").getAsString())) {
                    expoId = Store.text(m.get("eventid"));
                    break;
                }
            }
            xml.append("<Login");
            attr(xml, "UserId", user.get("id").getAsString());
            attr(xml, "Token", db.signIn(user));
            attr(xml, "ExpoId", expoId);
            return xml.append("/>").toString();
        }
        JsonObject user = db.userOfToken(c.p("pageToken"));
        if (user == null || !user.get("id").getAsString().equals(c.p("pageUserID"))) return error(xml, "登录已过期，请重新登录");
        if (fn.equals("GetPersonList")) {
            String[][] match = {{"Mobile", "cellphone"}, {"CName", "realname"}, {"CompanyName", "company"}, {"Email", "email"}};
            xml.append("<PersonList>");
            for (JsonObject p : db.table("persons")) {
                boolean ok = !(p.has("eventid") && c.p("ExpoID") != null && !Store.text(p.get("eventid")).equals(c.p("ExpoID")));
                for (String[] m : match) {
                    String v = c.p(m[0]);
                    if (v != null && !(p.has(m[1]) && Store.text(p.get(m[1])).contains(v))) ok = false;
                }
                if (ok) {
                    xml.append("<Person");
                    attr(xml, "PersonID", p.get("id").getAsString());
                    xml.append("/>");
                }
            }
            return xml.append("</PersonList>").toString();
        }
        if (fn.equals("GetPersonInfo")) {
            JsonObject p = c.p("PersonID") != null && c.p("PersonID").matches("\\d{1,18}") ? db.find("persons", Long.parseLong(c.p("PersonID"))) : null;
            if (p == null) return error(xml, "没有找到该人员");
            String[][] keys = {{"PersonID", "id"}, {"CName", "realname"}, {"EName", "enname"}, {"Rank", "title"}, {"CompanyName", "company"},
                {"Mobile", "cellphone"}, {"Email", "email"}, {"CompanyTel", "telephone"}, {"CompanyFax", "fax"}, {"CompanyAddress", "address"},
                {"Description", "summary"}, {"filePhoto", "avatarurl"}, {"Country", "country"}, {"CompanyWebUrl", "url"}, {"CompanyID", "companyid"}};
            xml.append("<Person");
            for (String[] k : keys) attr(xml, k[0], p.has(k[1]) ? Store.text(p.get(k[1])) : "");
            return xml.append("/>").toString();
        }
        return error(xml, "不支持的方法 " + fn);
    }

    private static String error(StringBuilder xml, String msg) {
        xml.append("<Error");
        attr(xml, "Message", msg);
        return xml.append("/>").toString();
    }

    private static void attr(StringBuilder xml, String name, String value) {
        xml.append(' ').append(name).append("=\"").append(value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append('"');
    }
}
