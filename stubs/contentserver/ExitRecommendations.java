/*
 * Part of the content server stand-in (see ContentServer): the covers recommended when the player
 * is left (/i-tvbin/qtv_video/video_recommend/exit_recommend with the playing cover's cid), as
 * RecommendationRequest reads them: JSON with result.ret and, in data, the block's title, its
 * layout kind (total: 1, long videos) and recommend_album, one entry (cid, title, vid: its first
 * episode) for each of the data file's recommendations but the playing cover. An unknown cover
 * answers a non-zero result.ret.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class ExitRecommendations implements ContentServer.Handler {
    private final ContentData data;

    ExitRecommendations(ContentData data) {
        this.data = data;
    }

    @Override
    public byte[] answer(Map<String, String> params, Headers headers) {
        JsonObject reply = new JsonObject();
        JsonObject result = new JsonObject();
        reply.add("result", result);
        String cid = params.get("cid");
        if (data.cover(cid) == null) {
            result.addProperty("ret", 404);
            result.addProperty("msg", "no such cover");
            return reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        result.addProperty("ret", 0);
        JsonArray albums = new JsonArray();
        for (String id : data.recommendations) {
            ContentData.Cover cover = data.cover(id);
            if (!cover.id.equals(cid)) {
                JsonObject album = new JsonObject();
                album.addProperty("cid", cover.id);
                album.addProperty("title", cover.title);
                album.addProperty("vid", cover.episodes.get(0).vid);
                albums.add(album);
            }
        }
        JsonObject block = new JsonObject();
        block.addProperty("title", "为你推荐");
        block.addProperty("total", 1);
        block.add("recommend_album", albums);
        reply.add("data", block);
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }
}
