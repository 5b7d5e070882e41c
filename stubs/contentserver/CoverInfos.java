/*
 * Part of the content server stand-in (see ContentServer): covers' titles and pictures, as
 * CoverInfoRequest asks for them (/cover_infos/get_cover_infos) for the follow and history
 * records. cid_list names the covers (comma-separated), field_list the fields of other_info that
 * the caller wants. The reply is the JSON that CoverInfoRequest.parseCoverInfos reads: result.ret
 * 0 and a data entry for each cover of cid_list that the data file holds (an unknown one gets
 * none), its base_info with cover_id, title and type, its other_info with those asked fields that
 * the data has (second_title, new_pic_hz: picHz), each as a string value (valueType 3).
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class CoverInfos implements ContentServer.Handler {
    private final ContentData data;

    CoverInfos(ContentData data) {
        this.data = data;
    }

    @Override
    public byte[] answer(Map<String, String> params, Headers headers) {
        List<String> fields = Arrays.asList(params.getOrDefault("field_list", "").split(","));
        JsonArray infos = new JsonArray();
        for (String cid : params.getOrDefault("cid_list", "").split(",")) {
            ContentData.Cover cover = data.cover(cid);
            if (cover == null) {
                continue;
            }
            JsonObject base = new JsonObject();
            base.addProperty("cover_id", cover.id);
            base.addProperty("title", cover.title);
            base.addProperty("type", cover.type);
            JsonObject other = new JsonObject();
            if (fields.contains("second_title") && cover.secondTitle != null) {
                other.add("second_title", string(cover.secondTitle));
            }
            if (fields.contains("new_pic_hz") && cover.picHz != null) {
                other.add("new_pic_hz", string(cover.picHz));
            }
            JsonObject info = new JsonObject();
            info.add("base_info", base);
            info.add("other_info", other);
            infos.add(info);
        }
        JsonObject result = new JsonObject();
        result.addProperty("ret", 0);
        result.addProperty("msg", "");
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply.add("data", infos);
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A string as the app's ActionValue JSON gives it. */
    private static JsonObject string(String text) {
        JsonObject value = new JsonObject();
        value.addProperty("valueType", 3);
        value.addProperty("strVal", text);
        return value;
    }
}
