/*
 * Stand-in for the app's server: sign-in (checks the stored user and password, hands out a token),
 * sign-up and password reset with a verification code it issues and checks, and the signed-in
 * user's own profile and account.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Random;

import server.StandInServer.Call;
import server.StandInServer.Fail;

class AuthRoutes {

    private static final Random RANDOM = new Random();

    static void register(StandInServer s) {
        Store db = s.store;

        s.open("POST", "/v1/auth/signin", c -> {
            JsonObject user = user(db, c.p("username"));
            if (user == null || !Store.text(user.get("password")).equals(c.p("password"))) {
                throw new Fail(20001, "用户名或密码错误");
            }
            return signedIn(db, user);
        });

        // POST issues a code to the receiver (type 1: sign-up, 2: password reset); GET checks one.
        s.open("POST", "/v1/auth/vcode", c -> {
            String receiver = need(c, "username");
            boolean exists = user(db, receiver) != null;
            if ("1".equals(c.p("type")) && exists) throw new Fail(57346, "该手机号已经注册，请直接登录！");
            if ("2".equals(c.p("type")) && !exists) throw new Fail(20002, "该账号不存在");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (db) {
                db.vcodes.put(receiver, code);
            }
            // The code only goes to standard output and back in this reply. Nothing here delivers
            // it to the phone or mailbox named, as a real verification service would.
            System.out.println("verification code for " + receiver + ": " + code);
            JsonObject reply = new JsonObject();
            reply.addProperty("vcode", code);
            return reply;
        });
        s.open("GET", "/v1/auth/vcode", c -> {
            checkCode(db, c);
            return new JsonObject();
        });

        s.open("POST", "/v1/auth/signup", c -> {
            String name = need(c, "username");
            need(c, "password");
            checkCode(db, c);
            if (user(db, name) != null) throw new Fail(57346, "该手机号已经注册，请直接登录！");
            JsonObject user = new JsonObject();
            user.addProperty("id", db.newId());
            user.addProperty("username", name);
            user.addProperty(name.contains("@") ? "email" : "mobile", name);
            user.addProperty("password", c.p("password"));
            db.add("users", user);
            JsonObject person = new JsonObject();
            person.addProperty("id", user.get("id").getAsLong());
            person.addProperty("uid", user.get("id").getAsLong());
            person.addProperty(name.contains("@") ? "email" : "cellphone", name);
            person.addProperty("qr", "U" + user.get("id").getAsLong());
            db.add("persons", person);
            consume(db, name);
            return signedIn(db, user);
        });

        s.open("POST", "/v1/auth/resetpwd", c -> {
            JsonObject user = user(db, need(c, "username"));
            if (user == null) throw new Fail(20002, "该账号不存在");
            need(c, "password");
            checkCode(db, c);
            user.addProperty("password", c.p("password"));
            consume(db, c.p("username"));
            return signedIn(db, user);
        });

        s.open("GET", "/v1/auth/exist", c -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("exist", user(db, need(c, "username")) != null ? 1 : 0);
            return reply;
        });

        // The signed-in user's person record is the profile.
        s.on("GET", "/v1/user/profile", c -> profile(db, c.user));
        s.on("POST", "/v1/user/profile", c -> {
            JsonObject me = profile(db, c.user);
            JsonObject person = db.find("persons", me.get("id").getAsLong());
            c.vars.put("id", String.valueOf(person.get("id").getAsLong()));
            c.params.remove("id");
            db.save("persons", c);
            return profile(db, c.user);
        });
        s.on("GET", "/v1/person/profile", c -> profile(db, c.user));
        s.on("GET", "/v1/user/account", c -> {
            JsonObject reply = Store.pick(c.user, "id", "username", "mobile", "email", "balance");
            if (!reply.has("balance")) reply.addProperty("balance", 0);
            return reply;
        });
        s.on("GET", "/v1/rong/token", c -> {
            JsonObject reply = new JsonObject();
            // The IM token is the user's id with a fixed prefix, not a token issued by a messaging
            // service.
            reply.addProperty("token", "im-" + c.user.get("id").getAsLong());
            return reply;
        });
    }

    /** The user whose name, phone or e-mail is given. */
    static JsonObject user(Store db, String name) {
        if (name == null) return null;
        for (String key : new String[] {"username", "mobile", "email"}) {
            JsonObject u = db.findBy("users", key, name);
            if (u != null) return u;
        }
        return null;
    }

    /** The user's own person record: its id and uid are the user's id. */
    static JsonObject profile(Store db, JsonObject user) {
        long uid = user.get("id").getAsLong();
        JsonObject person = db.findBy("persons", "uid", String.valueOf(uid));
        if (person == null) {
            person = new JsonObject();
            person.addProperty("id", uid);
            person.addProperty("uid", uid);
            db.add("persons", person);
            db.complete();
        }
        JsonObject reply = person.deepCopy();
        reply.addProperty("appuid", uid);
        return reply;
    }

    private static JsonObject signedIn(Store db, JsonObject user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("token", db.signIn(user));
        reply.addProperty("uid", user.get("id").getAsLong());
        reply.addProperty("username", Store.text(user.get("username")));
        return reply;
    }

    private static void checkCode(Store db, Call c) {
        String sent;
        synchronized (db) {
            sent = db.vcodes.get(need(c, "username"));
        }
        if (sent == null || !sent.equals(c.p("vcode"))) throw new Fail(20003, "验证码错误");
    }

    private static void consume(Store db, String receiver) {
        synchronized (db) {
            db.vcodes.remove(receiver);
        }
    }

    static String need(Call c, String name) {
        String v = c.p(name);
        if (v == null) throw new Fail(400, "缺少参数 " + name);
        return v;
    }
}
