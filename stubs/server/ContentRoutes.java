/*
 * Stand-in for the app's server: news articles and their channels.
 */
package server;

import com.google.gson.JsonObject;

class ContentRoutes {

    static void register(StandInServer s) {
        Store db = s.store;

        String[] articleFilters = {"channel", "eventid", "orgid", "type", "status", "isrcmd"};
        s.on("GET", "/v1/article/listing", c -> Store.page(c, db.filter(c, "news", articleFilters)));
        s.on("GET", "/v1/article/{id}", c -> {
            JsonObject article = db.get("news", c.id());
            article.addProperty("readnum", (article.has("readnum") ? article.get("readnum").getAsLong() : 0) + 1);
            return article;
        });
        s.save("/v1/article/{id}", "news");
        s.save("/v1/article", "news");
        s.on("GET", "/v1/search/article", c -> Store.page(c, db.filter(c, "news", "channel", "eventid")));
        // channels: "list" is an object of name to id
        s.on("GET", "/v1/article/channels", c -> {
            JsonObject list = new JsonObject();
            for (JsonObject ch : db.table("channels")) list.add(ch.get("name").getAsString(), ch.get("id"));
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            return reply;
        });
    }
}
