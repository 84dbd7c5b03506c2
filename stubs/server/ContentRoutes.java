/*
 * Stand-in for the app's server: news articles and their channels.
 */
package server;

import com.google.gson.JsonObject;

class ContentRoutes {

    static void register(StandInServer s) {
        Store db = s.store;

        s.list("/v1/article/listing", "news", "channel", "eventid", "orgid", "type", "status");
        s.on("GET", "/v1/article/{id}", c -> {
            JsonObject article = db.get("news", c.id());
            article.addProperty("readnum", (article.has("readnum") ? article.get("readnum").getAsLong() : 0) + 1);
            return article;
        });
        s.save("/v1/article/{id}", "news");
        s.save("/v1/article", "news");
        s.list("/v1/search/article", "news", "channel", "eventid");
        // channels: "list" is an object of id to name
        s.on("GET", "/v1/article/channels", c -> {
            JsonObject list = new JsonObject();
            for (JsonObject ch : db.table("channels")) list.add(ch.get("id").getAsString(), ch.get("name"));
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            return reply;
        });
    }
}
