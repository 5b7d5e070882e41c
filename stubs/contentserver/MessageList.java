/*
 * Part of the content server stand-in (see ContentServer): a signed-in account's message list, as
 * MessageHttpHelper.requestMsgList pulls it (/openqq/tvmsg/list?cur=&page=, on the DOMAIN host,
 * with the account's cookie). The reply is the push payload that PushMsgCallback takes: ret 0, a
 * VIP message ("vip_recommend_msg") of the app's own scope whose vidinfo entries are the data
 * file's messages from index cur on, page of them at most, each with its id, title, text and time.
 * A cookie without a login (no openid or access_token), or a page past the last message, answers a
 * non-zero ret and its msg.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class MessageList implements ContentServer.Handler {
    private final ContentData data;

    MessageList(ContentData data) {
        this.data = data;
    }

    @Override
    public byte[] answer(Map<String, String> params, Headers headers) {
        Map<String, String> cookie = new HashMap<>();
        String header = headers.getFirst("cookie");
        for (String pair : (header == null ? "" : header).split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookie.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        int from = Math.min(Integer.parseInt(params.getOrDefault("cur", "0")), data.messages.size());
        int to = Math.min(from + Integer.parseInt(params.getOrDefault("page", "100")), data.messages.size());
        JsonObject reply = new JsonObject();
        boolean signedIn = !cookie.getOrDefault("openid", "").isEmpty() && !cookie.getOrDefault("access_token", "").isEmpty();
        if (!signedIn || from == to) {
            reply.addProperty("ret", signedIn ? 404 : 401);
            reply.addProperty("msg", signedIn ? "no messages" : "not logged in");
            return reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        JsonArray vidInfos = new JsonArray();
        for (ContentData.Message message : data.messages.subList(from, to)) {
            JsonObject info = new JsonObject();
            info.addProperty("msgid", message.id);
            info.addProperty("name", message.title);
            info.addProperty("context", message.content);
            info.addProperty("pushtime", message.time);
            vidInfos.add(info);
        }
        JsonObject scope = new JsonObject();
        scope.addProperty("pushplat", "video");
        JsonArray scopes = new JsonArray();
        scopes.add(scope);
        JsonObject body = new JsonObject();
        body.add("vidinfo", vidInfos);
        reply.addProperty("ret", 0);
        reply.addProperty("action_name", "vip_recommend_msg");
        reply.add("push_scope", scopes);
        reply.add("data", body);
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }
}
