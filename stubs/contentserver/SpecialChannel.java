/*
 * Part of the content server stand-in (see ContentServer): the special channel, as
 * RecommendRequest asks for it (/i-tvbin/qtv_video/special_channel/get_special_channel) and
 * AndroidRecommendResponse reads it: JSON whose data holds one channel of one module with the data
 * file's recommended covers (req_num of them at most), each with its title, description, picture
 * and the app's link that opens the cover. Another channel_selector than "chosen" answers a
 * non-zero result code and no data.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class SpecialChannel implements ContentServer.Handler {
    private final ContentData data;

    SpecialChannel(ContentData data) {
        this.data = data;
    }

    @Override
    public byte[] answer(Map<String, String> params, Headers headers) {
        JsonObject reply = new JsonObject();
        JsonObject result = new JsonObject();
        reply.add("result", result);
        if (!"chosen".equals(params.get("channel_selector"))) {
            result.addProperty("code", 404);
            result.addProperty("msg", "no such channel");
            return reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        result.addProperty("code", 0);
        int count = Math.min(Integer.parseInt(params.getOrDefault("req_num", "12")), data.recommendations.size());
        JsonArray items = new JsonArray();
        for (String id : data.recommendations.subList(0, count)) {
            ContentData.Cover cover = data.cover(id);
            JsonObject item = new JsonObject();
            item.addProperty("item_id", cover.id);
            item.addProperty("item_title", cover.title);
            item.addProperty("item_stitle", cover.description);
            item.addProperty("uri", "tenvideo2://?action=1&cover_id=" + cover.id);
            JsonObject pics = new JsonObject();
            pics.addProperty("pic_852x480", cover.pic);
            item.add("pics", pics);
            items.add(item);
        }
        JsonObject module = new JsonObject();
        module.add("items", items);
        JsonArray modules = new JsonArray();
        modules.add(module);
        JsonObject channel = new JsonObject();
        channel.add("modules", modules);
        JsonArray channels = new JsonArray();
        channels.add(channel);
        JsonObject body = new JsonObject();
        body.add("channels", channels);
        reply.add("data", body);
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }
}
