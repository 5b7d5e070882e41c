/*
 * Part of the content server stand-in (see ContentServer): a caller's follows, as
 * CloudFollowRequest asks for them, signed out at /pivos-tvbin/follow/followvideo (the caller is
 * the form's guid) and signed in at /v3/video/follow_video (the caller is the account in the
 * cookie: vuserid, else openid). The form's reqjson is the JSON of
 * CloudDataWrapper.buildFollowReqJson (URL-encoded by the app, then once more as a form value);
 * its cmd 1 adds the vidlist's entries, 2 removes them, 3 removes all, 4 lists page pageid of
 * pagenum entries, newest first. A video entry is known by its cid (without one, its vid or
 * pid), the others by their own id. The follows are kept in memory while the server runs. The reply is the
 * JSON that CloudFollowRequest.parseResponse reads: result.ret 0, data.total (the caller's follow
 * count) and unix_time, and for a list data.vidlist, where a cover's entry carries its title,
 * type and picture from the data file. An unknown cmd, or the signed-in path without an account,
 * answers a non-zero result.ret and its msg.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Follows {
    /** The ids that name a followed entry: a video's, then those of the other kinds. */
    private static final String[] IDS = {"cid", "vid", "pid", "pgc_id", "team_id", "topic_id", "star_id", "bxbk_aid"};

    private final ContentData data;
    /** Each caller's follows, by entry id, in the order followed. */
    private final Map<String, LinkedHashMap<String, JsonObject>> follows = new HashMap<>();

    Follows(ContentData data) {
        this.data = data;
    }

    byte[] signedOut(Map<String, String> params, Headers headers) throws IOException {
        return answer("guid:" + params.getOrDefault("guid", ""), params);
    }

    byte[] signedIn(Map<String, String> params, Headers headers) throws IOException {
        Map<String, String> cookie = new HashMap<>();
        String header = headers.getFirst("cookie");
        for (String pair : (header == null ? "" : header).split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookie.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        String account = cookie.getOrDefault("vuserid", "");
        account = account.isEmpty() ? cookie.getOrDefault("openid", "") : account;
        return account.isEmpty() ? reply(-21, "not logged in", 0, null) : answer("account:" + account, params);
    }

    private synchronized byte[] answer(String caller, Map<String, String> params) throws IOException {
        JsonObject req = new JsonParser().parse(URLDecoder.decode(params.getOrDefault("reqjson", ""), "UTF-8")).getAsJsonObject();
        LinkedHashMap<String, JsonObject> list = follows.computeIfAbsent(caller, key -> new LinkedHashMap<>());
        int cmd = req.get("cmd").getAsInt();
        for (JsonElement entry : cmd == 1 || cmd == 2 ? req.getAsJsonArray("vidlist") : new JsonArray()) {
            String id = id(entry.getAsJsonObject());
            list.remove(id);
            if (cmd == 1) {
                JsonObject followed = entry.getAsJsonObject().deepCopy();
                followed.addProperty("follow_time", System.currentTimeMillis() / 1000);
                list.put(id, followed);
            }
        }
        if (cmd == 3) {
            list.clear();
        } else if (cmd == 4) {
            List<JsonObject> newest = new ArrayList<>(list.values());
            Collections.reverse(newest);
            int size = req.get("pagenum").getAsInt();
            int from = Math.min(req.get("pageid").getAsInt() * size, newest.size());
            JsonArray page = new JsonArray();
            for (JsonObject followed : newest.subList(from, Math.min(from + size, newest.size()))) {
                page.add(entry(followed));
            }
            return reply(0, "", list.size(), page);
        } else if (cmd != 1 && cmd != 2) {
            return reply(-1, "unknown cmd " + cmd, 0, null);
        }
        return reply(0, "", list.size(), null);
    }

    /** The entry as the list gives it: a video's ids under the reply's names, its cover's data. */
    private JsonObject entry(JsonObject followed) {
        JsonObject item = followed.deepCopy();
        if (id(followed).matches("(cid|vid|pid)=.*")) {
            item.addProperty("c_cover_id", text(followed, "cid"));
            item.addProperty("video_id", text(followed, "vid"));
            item.addProperty("c_column_id", text(followed, "columnid"));
            ContentData.Cover cover = data.cover(text(followed, "cid"));
            if (cover != null) {
                item.addProperty("c_title", cover.title);
                item.addProperty("c_type", String.valueOf(cover.type));
                item.addProperty("c_pic_url", cover.pic);
            }
        }
        return item;
    }

    private static String id(JsonObject entry) {
        for (String name : IDS) {
            if (!text(entry, name).isEmpty()) {
                return name + "=" + text(entry, name);
            }
        }
        return entry.toString();
    }

    /** The entry's value of name ("" when the app left it out, as it does a null). */
    private static String text(JsonObject entry, String name) {
        return entry.has(name) ? entry.get(name).getAsString() : "";
    }

    private static byte[] reply(int ret, String msg, int total, JsonArray vidlist) {
        JsonObject result = new JsonObject();
        result.addProperty("ret", ret);
        result.addProperty("msg", msg);
        JsonObject body = new JsonObject();
        body.addProperty("total", total);
        body.addProperty("unix_time", System.currentTimeMillis() / 1000);
        if (vidlist != null) {
            body.add("vidlist", vidlist);
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply.add("data", body);
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }
}
