/*
 * Stand-in for the app's feed server: what the publisher posts (POST /api/v1/user/content/ugc, the JSON of
 * PublishUgcData: title, text, pictures with their labels, topic and shop; a release build seals it with the app's
 * SecurityGuard key and says so in X-Upaas-Sec-Req, and gets its answer sealed the same way) is kept as an article, an edit
 * (POST /api/v1/user/content/ugc/modify) replaces it, and it is served back, newest first, by the
 * channel feed (GET /iflow/api/v1/channel/{id}, the FeedsResponse shape: data.items point into data.articles) and
 * by the article page (GET /iflow/api/v1/article/{id}); a topic published to it (POST /iflow/api/v1/topic: title,
 * summary) is an article of the topic square's channel "102" (itemType 55), and the channel feed with no channel id and
 * the topic as aggregation_id serves the posts of that topic; a like (POST /api/v2/interact, type "up", its values in the query)
 * adds one to the article's like count, "undo=1" takes one back; its author deletes a post (POST
 * /api/v1/user/content/ugc/del) and no feed serves it again. Who follows whom is kept (POST /api/v1/user/followship/add
 * and /remove, the caller named by kps_wg as ProfileApi reads it), and the challenges a test publishes are served
 * (GET /api/v1/user/activity/challenges). Base URL: baseUrl(), i.e. LocalServer.get().baseUrl().
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class FeedApi {
    /** Articles by channel id, newest first; every post goes to the main channel "100". */
    private static final Map<String, List<JSONObject>> channels = new HashMap<>();
    private static final AtomicLong nextId = new AtomicLong(1);
    /** The posted body of each article (its latest edit), by article id: what a re-edit loads back. */
    private static final Map<String, JSONObject> posted = new HashMap<>();
    /** Who follows whom: a user's uid -> the uids they follow. */
    private static final Map<String, Set<String>> follows = new HashMap<>();
    /** The activity challenges published, in the order published. */
    private static final List<JSONObject> challenges = new ArrayList<>();

    private FeedApi() {
    }

    public static void install() {
        LocalServer server = LocalServer.get();
        server.register("/api/v1/user/content/ugc", FeedApi::publish);
        server.register("/api/v1/user/content/ugc/modify", FeedApi::modify);
        server.register("/api/v1/user/content/ugc/draft", FeedApi::draft);
        server.register("/iflow/api/v1/channel/", FeedApi::channel);
        server.register("/iflow/api/v1/article/", FeedApi::article);
        server.register("/api/v2/interact", FeedApi::interact);
        server.register("/iflow/api/v1/topic", FeedApi::topic);
        server.register("/api/v1/user/content/ugc/del", FeedApi::delete);
        server.register("/api/v1/user/followship/add", exchange -> follow(exchange, true));
        server.register("/api/v1/user/followship/remove", exchange -> follow(exchange, false));
        server.register("/api/v1/user/activity/challenges", FeedApi::challenges);
    }

    /** Forgets every post, topic, follow and challenge: a fresh server. */
    public static void reset() {
        synchronized (channels) {
            channels.clear();
            posted.clear();
        }
        synchronized (follows) {
            follows.clear();
        }
        synchronized (challenges) {
            challenges.clear();
        }
    }

    /** The uids a user follows (a copy). */
    public static Set<String> followed(String uid) {
        synchronized (follows) {
            return new HashSet<>(follows.getOrDefault(uid, new HashSet<>()));
        }
    }

    /** Publishes an activity challenge (act_id, challenge_id, challenge_start_ts, challenge_expired_ts, shop {id,
     *  title}, comment_status: WAIT_FOR_COMMENT when none is named). */
    public static void publishChallenge(JSONObject challenge) {
        synchronized (challenges) {
            challenges.add(challenge);
        }
    }

    public static String baseUrl() {
        return LocalServer.get().baseUrl();
    }

    static void publish(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.replyJson(exchange, 405, "{\"status\":405,\"message\":\"POST only\"}");
            return;
        }
        try {
            JSONObject body = new JSONObject(ProfileApi.body(exchange));
            JSONObject content = body.optJSONObject("content");
            JSONObject title = body.optJSONObject("title");
            String id = String.valueOf(nextId.getAndIncrement());
            JSONObject article = new JSONObject();
            article.put("id", id);
            article.put("outId", id);
            article.put("itemType", 0);
            article.put("title", title != null ? title.optString("title") : content != null ? content.optString("title") : "");
            article.put("content", content != null ? content.optString("text") : "");
            article.put("publishTime", System.currentTimeMillis());
            article.put("sourceType", body.optString("sourceType"));
            // No review here: a kept post is served as approved (publishStatus 4).
            article.put("publishStatus", 4);
            putMedia(article, body, content);
            JSONObject user = new JSONObject();
            user.put("id", body.optString("userId"));
            article.put("userInfo", user);
            synchronized (channels) {
                channels.computeIfAbsent("100", k -> new ArrayList<>()).add(0, article);
                posted.put(id, body);
            }
            JSONObject data = new JSONObject();
            data.put("id", id);
            data.put("content_id", id);
            data.put("contentId", id);
            data.put("publishTime", String.valueOf(article.getLong("publishTime")));
            answer(exchange, 200, new JSONObject().put("status", 0).put("message", "ok").put("data", data).toString());
        } catch (JSONException e) {
            answer(exchange, 400, "{\"status\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }

    /**
     * A publisher's answer; to a sealed request (X-Upaas-Sec-Req) sealed as the app's CodecUtils.decrypt opens it:
     * Base64 of the request's 2-byte key number and the JSON encrypted with that key.
     */
    static void answer(HttpExchange exchange, int code, String json) throws IOException {
        String sealedRequest = exchange.getRequestHeaders().getFirst("X-Upaas-Sec-Req");
        if (sealedRequest == null) {
            LocalServer.replyJson(exchange, code, json);
            return;
        }
        try {
            byte[] sealed = ProfileApi.seal(ProfileApi.keyNo(Base64.getDecoder().decode(sealedRequest.trim())),
                json.getBytes(StandardCharsets.UTF_8));
            LocalServer.replyJson(exchange, code, Base64.getEncoder().encodeToString(sealed));
        } catch (Exception e) {
            LocalServer.replyJson(exchange, 400, "{\"status\":400,\"message\":\"bad X-Upaas-Sec-Req\"}");
        }
    }

    /**
     * The post's pictures (content.images: url, width, height), its videos (content.videos), its topic (channelInfo.imageUrl holds the topic id) and
     * its shop (ugcData: videoUrls[0] the shop id, imageUrls[0] the map id, text the rating) go into the article's
     * images, videos, topicInfos and shopInfos.
     */
    private static void putMedia(JSONObject article, JSONObject body, JSONObject content) throws JSONException {
        JSONArray images = new JSONArray();
        JSONArray posted = content != null ? content.optJSONArray("images") : null;
        for (int i = 0; posted != null && i < posted.length(); i++) {
            JSONObject image = posted.getJSONObject(i);
            images.put(new JSONObject().put("url", image.optString("url")).put("width", image.optInt("width"))
                .put("height", image.optInt("height")).put("type", image.optString("format")));
        }
        article.put("images", images);
        // a video post (content.videos: url, umsId, length) is served as a video article (itemType 30)
        JSONArray videos = content != null ? content.optJSONArray("videos") : null;
        if (videos != null && videos.length() > 0) {
            article.put("videos", videos);
            article.put("itemType", 30);
        }
        JSONObject channel = body.optJSONObject("channelInfo");
        if (channel != null && !channel.optString("imageUrl").isEmpty()) {
            article.put("topicInfos", new JSONArray().put(new JSONObject().put("id", channel.optString("imageUrl"))));
        }
        JSONObject shop = body.optJSONObject("ugcData");
        if (shop != null) {
            JSONArray shopIds = shop.optJSONArray("videoUrls");
            JSONArray mapIds = shop.optJSONArray("imageUrls");
            JSONObject info = new JSONObject();
            if (shopIds != null && shopIds.length() > 0) {
                info.put("id", shopIds.getString(0));
            } else if (mapIds != null && mapIds.length() > 0) {
                info.put("id", mapIds.getString(0));
            }
            info.put("cost", shop.optString("text"));
            article.put("shopInfos", new JSONArray().put(info));
        }
        article.put("dataContentType", body.optString("dataContentType"));
    }

    /**
     * POST /api/v1/user/content/ugc/modify: the article whose id is content.id takes the posted title, text and
     * media; an unknown id answers status 404.
     */
    static void modify(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.replyJson(exchange, 405, "{\"status\":405,\"message\":\"POST only\"}");
            return;
        }
        try {
            JSONObject body = new JSONObject(ProfileApi.body(exchange));
            JSONObject content = body.optJSONObject("content");
            String id = content != null ? content.optString("id") : "";
            JSONObject found;
            synchronized (channels) {
                found = find(id);
                if (found != null) {
                    found.put("title", content.optString("title"));
                    found.put("content", content.optString("text"));
                    found.put("editAt", String.valueOf(System.currentTimeMillis()));
                    putMedia(found, body, content);
                    posted.put(id, body);
                }
            }
            if (found == null) {
                answer(exchange, 200, "{\"status\":404,\"message\":\"no such article\"}");
                return;
            }
            JSONObject data = new JSONObject().put("id", id).put("contentId", id).put("modifyTime", found.getString("editAt"));
            answer(exchange, 200, new JSONObject().put("status", 0).put("message", "ok").put("data", data).toString());
        } catch (JSONException e) {
            answer(exchange, 400, "{\"status\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }

    /**
     * GET /api/v1/user/content/ugc/draft?content_id=: the article's post as a re-edit loads it, {"ugcData": ...}: the
     * posted content (title, text, pictures), topic, food categories and challenge, and its shop as the first text item
     * (contentId the shop id, summary the rating); an unknown id answers 404.
     */
    static void draft(HttpExchange exchange) throws IOException {
        String id = query(exchange).getOrDefault("content_id", "");
        JSONObject body;
        synchronized (channels) {
            body = posted.get(id);
        }
        if (body == null) {
            LocalServer.replyJson(exchange, 404, "{\"status\":404,\"message\":\"no such article\"}");
            return;
        }
        try {
            JSONObject ugc = new JSONObject();
            for (String key : new String[]{"content", "channelInfo", "categoryGroup", "challengeInfo"}) {
                if (body.has(key)) {
                    ugc.put(key, body.get(key));
                }
            }
            JSONObject shop = body.optJSONObject("ugcData");
            if (shop != null) {
                JSONArray shopIds = shop.optJSONArray("videoUrls");
                JSONObject item = new JSONObject()
                    .put("contentId", shopIds != null && shopIds.length() > 0 ? shopIds.getString(0) : "")
                    .put("summary", shop.optString("text"));
                ugc.put("ugcData", new JSONObject().put("contents", new JSONArray().put(item)));
            }
            LocalServer.replyJson(exchange, 200, new JSONObject().put("status", 0).put("ugcData", ugc).toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 500, "{\"status\":500}");
        }
    }

    /**
     * POST /iflow/api/v1/topic {"title", "summary"}: a topic, kept as a topic card (itemType 55, subItemType 36) of the
     * topic square's channel "102", whose own topic is itself; answers its id.
     */
    static void topic(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8));
            String id = String.valueOf(nextId.getAndIncrement());
            JSONObject topic = new JSONObject().put("id", id).put("outId", id).put("out_id", id).put("itemType", 55).put("subItemType", 36)
                .put("title", body.optString("title")).put("summary", body.optString("summary"))
                .put("publishTime", System.currentTimeMillis()).put("publishStatus", 4)
                .put("topicInfos", new JSONArray().put(new JSONObject().put("id", id).put("name", body.optString("title"))));
            synchronized (channels) {
                channels.computeIfAbsent("102", k -> new ArrayList<>()).add(0, topic);
            }
            LocalServer.replyJson(exchange, 200, new JSONObject().put("status", 0).put("data", new JSONObject().put("id", id)).toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 400, "{\"status\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }

    /** The posts of a topic, newest first: the articles of every channel that name it among their topics. */
    private static List<JSONObject> topicPosts(String topicId) {
        List<JSONObject> result = new ArrayList<>();
        for (List<JSONObject> list : channels.values()) {
            for (JSONObject article : list) {
                JSONArray topics = article.optJSONArray("topicInfos");
                boolean named = false;
                for (int i = 0; topics != null && i < topics.length(); i++) {
                    named |= topicId.equals(topics.optJSONObject(i).optString("id"));
                }
                if (named && article.optInt("itemType") != 55) {
                    result.add(article);
                }
            }
        }
        result.sort((a, b) -> Long.compare(b.optLong("publishTime"), a.optLong("publishTime")));
        return result;
    }

    /**
     * method "new" (or none): the newest count articles; "his": the count articles older than read_item_id. With no
     * channel id, the articles are the posts of the topic aggregation_id.
     */
    static void channel(HttpExchange exchange) throws IOException {
        String channelId = lastSegment(exchange);
        Map<String, String> query = query(exchange);
        int count = parseInt(query.get("count"), 15);
        String readItemId = query.get("read_item_id");
        String topicId = query.getOrDefault("aggregation_id", "");
        List<JSONObject> page = new ArrayList<>();
        synchronized (channels) {
            List<JSONObject> all = channelId.isEmpty() && !topicId.isEmpty() ? topicPosts(topicId)
                : channels.getOrDefault(channelId, new ArrayList<>());
            int from = 0;
            if ("his".equals(query.get("method")) && readItemId != null) {
                from = all.size();
                for (int i = 0; i < all.size(); i++) {
                    if (readItemId.equals(all.get(i).optString("id"))) {
                        from = i + 1;
                        break;
                    }
                }
            }
            for (int i = from; i < all.size() && page.size() < count; i++) {
                page.add(all.get(i));
            }
        }
        try {
            JSONArray items = new JSONArray();
            JSONObject articles = new JSONObject();
            for (JSONObject article : page) {
                items.put(new JSONObject().put("id", article.getString("id")).put("map", "articles"));
                articles.put(article.getString("id"), article);
            }
            JSONObject data = new JSONObject().put("items", items).put("articles", articles);
            LocalServer.replyJson(exchange, 200, new JSONObject().put("status", 0).put("data", data).toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 500, "{\"status\":500}");
        }
    }

    static void article(HttpExchange exchange) throws IOException {
        String id = lastSegment(exchange);
        JSONObject found;
        synchronized (channels) {
            found = find(id);
        }
        if (found == null) {
            LocalServer.replyJson(exchange, 404, "{\"status\":404,\"message\":\"no such article\"}");
            return;
        }
        try {
            LocalServer.replyJson(exchange, 200, new JSONObject().put("status", 0).put("data", found).toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 500, "{\"status\":500}");
        }
    }

    /**
     * POST /api/v2/interact?objectId=&type=up[&undo=1]: a like of the article objectId adds one to its
     * interactionInfo.likeCnt, an undone like takes one back; code 0, or 404 for an unknown article, 400 without an
     * object or a type other than "up".
     */
    static void interact(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String id = query.getOrDefault("objectId", "");
        if (id.isEmpty() || !"up".equals(query.get("type"))) {
            LocalServer.replyJson(exchange, 200, "{\"code\":400,\"message\":\"objectId and type up needed\"}");
            return;
        }
        try {
            synchronized (channels) {
                JSONObject found = find(id);
                if (found == null) {
                    LocalServer.replyJson(exchange, 200, "{\"code\":404,\"message\":\"no such article\"}");
                    return;
                }
                JSONObject info = found.optJSONObject("interactionInfo");
                if (info == null) {
                    info = new JSONObject();
                    found.put("interactionInfo", info);
                }
                int likes = info.optInt("likeCnt") + ("1".equals(query.get("undo")) ? -1 : 1);
                info.put("likeCnt", Math.max(0, likes));
            }
            LocalServer.replyJson(exchange, 200, "{\"code\":0,\"message\":\"ok\",\"data\":{}}");
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 500, "{\"code\":500}");
        }
    }

    /**
     * POST /api/v1/user/content/ugc/del {"userId", "contentIds": [id]} (sealed): the caller's (kps_wg) own posts of those
     * ids leave every channel and their kept bodies go; status 0, 404 for an unknown id, 403 for another user's post.
     */
    static void delete(HttpExchange exchange) throws IOException {
        String caller = ProfileApi.caller(query(exchange));
        try {
            JSONArray ids = new JSONObject(ProfileApi.body(exchange)).optJSONArray("contentIds");
            synchronized (channels) {
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    JSONObject found = find(ids.getString(i));
                    if (found == null) {
                        answer(exchange, 200, "{\"status\":404,\"message\":\"no such article\"}");
                        return;
                    }
                    JSONObject author = found.optJSONObject("userInfo");
                    if (caller == null || author == null || !caller.equals(author.optString("id"))) {
                        answer(exchange, 200, "{\"status\":403,\"message\":\"not your post\"}");
                        return;
                    }
                }
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    String id = ids.getString(i);
                    for (List<JSONObject> list : channels.values()) {
                        list.removeIf(article -> id.equals(article.optString("id")));
                    }
                    posted.remove(id);
                }
            }
            answer(exchange, 200, "{\"status\":0,\"message\":\"ok\"}");
        } catch (JSONException e) {
            answer(exchange, 400, "{\"status\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }

    /**
     * POST /api/v1/user/followship/add or /remove {"user_id"}: the caller (kps_wg) follows that user, or no longer does;
     * answers data.interactInfo.isFollowType, 0 not following, 1 following, 2 following each other; 40100 unsigned.
     */
    static void follow(HttpExchange exchange, boolean add) throws IOException {
        String caller = ProfileApi.caller(query(exchange));
        try {
            String user = new JSONObject(ProfileApi.body(exchange)).optString("user_id");
            if (caller == null || user.isEmpty()) {
                LocalServer.replyJson(exchange, 200, "{\"status\":40100,\"message\":\"user not signed in\"}");
                return;
            }
            int type;
            synchronized (follows) {
                Set<String> followed = follows.computeIfAbsent(caller, k -> new HashSet<>());
                if (add) {
                    followed.add(user);
                } else {
                    followed.remove(user);
                }
                type = !followed.contains(user) ? 0 : follows.getOrDefault(user, new HashSet<>()).contains(caller) ? 2 : 1;
            }
            JSONObject data = new JSONObject().put("interactInfo", new JSONObject().put("isFollowType", type));
            LocalServer.replyJson(exchange, 200, new JSONObject().put("status", 0).put("data", data).toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 200, "{\"status\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }

    /**
     * GET /api/v1/user/activity/challenges?comment_status=&page=&size=: the published challenges of that comment status,
     * size a page (page 1 the first), as data.challenges.
     */
    static void challenges(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String status = query.getOrDefault("comment_status", "WAIT_FOR_COMMENT");
        int size = parseInt(query.get("size"), 10);
        int skip = (Math.max(1, parseInt(query.get("page"), 1)) - 1) * size;
        List<JSONObject> matching = new ArrayList<>();
        synchronized (challenges) {
            for (JSONObject challenge : challenges) {
                if (status.equals(challenge.optString("comment_status", "WAIT_FOR_COMMENT"))) {
                    matching.add(challenge);
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = skip; i < matching.size() && i < skip + size; i++) {
            page.put(matching.get(i));
        }
        try {
            answer(exchange, 200, new JSONObject().put("status", 0).put("data", new JSONObject().put("challenges", page)).toString());
        } catch (JSONException e) {
            answer(exchange, 500, "{\"status\":500}");
        }
    }

    /** The article of that id in any channel, or null; the caller holds the channels' lock. */
    private static JSONObject find(String id) {
        JSONObject found = null;
        for (List<JSONObject> list : channels.values()) {
            for (JSONObject article : list) {
                if (id.equals(article.optString("id"))) {
                    found = article;
                }
            }
        }
        return found;
    }

    private static String lastSegment(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return CmsApi.parseQuery(exchange.getRequestURI().getRawQuery());
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
