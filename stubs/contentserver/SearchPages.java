/*
 * Part of the content server stand-in (see ContentServer): search, as the search page and the
 * system search provider ask for it. A keyword matches a cover whose title holds it, or whose
 * title's initials (the pinyin letters that a TV's search box takes, one a character) hold it.
 * - rank (/search/search_international_rank): the data's rank words, req_size at most, as a
 *   VideoPageRspV2 of one group.
 * - smartBox (/search/get_search_smart_box): the titles that match key, page_size at most, the
 *   matching characters between <hl> tags, as a SearchInfoRsp of one group.
 * - results (/search/search_international_result): the covers that match key, req_page_size at
 *   most, as a SearchInfoRsp of one group of posters that open the cover, each with its report
 *   info (the cover and key as its reportParams); none matching gives an empty group list, which
 *   the page shows as "no result".
 * - emptyResult (/video_recommend/search_empty_result): the recommended covers, length at most,
 *   which that page shows instead.
 * - allTypes (/search/get_search_all_type): the covers that match key, page_size at most, in the
 *   JSON form that AndroidSearchRequest reads, each with its picture (pic in the data file).
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvenex.video.data.jce.BaseCommObj.ImageCommonData;
import com.lanvenex.video.data.jce.BaseCommObj.ImageCommonDataList;
import com.lanvenex.video.data.jce.BaseCommObj.TargetInfo;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.lanvenex.video.data.jce.SearchEmptyResult.Head;
import com.lanvenex.video.data.jce.SearchEmptyResult.Rsp;
import com.lanvenex.video.data.jce.TvSearchProtoWrapper.SearchInfoRsp;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GroupCellInfo;
import com.lanvenex.video.data.jce.TvVideoComm.GroupDataInfo;
import com.lanvenex.video.data.jce.TvVideoComm.GroupItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ListData;
import com.lanvenex.video.data.jce.TvVideoComm.MenuInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.SearchInfo;
import com.lanvenex.video.data.jce.TvVideoComm.SearchRspData;
import com.lanvenex.video.data.jce.TvVideoComm.SearchRspResult;
import com.lanvenex.video.data.jce.VideoListProto.BoxImageChannel;
import com.lanvenex.video.data.jce.VideoListProto.GroupData;
import com.lanvenex.video.data.jce.VideoListProto.GroupRowData;
import com.lanvenex.video.data.jce.VideoListProto.VideoPageRspV2;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class SearchPages {
    private final ContentData data;

    SearchPages(ContentData data) {
        this.data = data;
    }

    byte[] rank(Map<String, String> params, Headers headers) {
        ArrayList<BoxImageChannel> words = new ArrayList<>();
        for (String word : data.searchRank.subList(0, limit(params, "req_size", data.searchRank.size()))) {
            BoxImageChannel box = new BoxImageChannel();
            box.title = word;
            words.add(box);
        }
        GroupData group = new GroupData(1, "热搜榜", new ArrayList<>(Collections.singletonList(new GroupRowData(0, words))), null);
        return new VideoPageRspV2(new OttHead(), new com.lanvenex.video.data.jce.VideoListProto.ListData(
                true, "", new ArrayList<>(Collections.singletonList(group)), null, 0)).toByteArray();
    }

    byte[] smartBox(Map<String, String> params, Headers headers) {
        String key = params.get("key");
        ArrayList<GroupItemInfo> items = new ArrayList<>();
        for (ContentData.Cover cover : matches(key, limit(params, "page_size", Integer.MAX_VALUE))) {
            int at = find(cover, key);
            GroupCellInfo cell = new GroupCellInfo();
            cell.title = cover.title.substring(0, at) + "<hl>" + cover.title.substring(at, at + key.length())
                    + "</hl>" + cover.title.substring(at + key.length());
            items.add(new GroupItemInfo(cell, null, null, ""));
        }
        return search(items, "猜你想搜");
    }

    byte[] results(Map<String, String> params, Headers headers) {
        ArrayList<GroupItemInfo> items = new ArrayList<>();
        for (ContentData.Cover cover : matches(params.get("key"), limit(params, "req_page_size", Integer.MAX_VALUE))) {
            GroupCellInfo cell = new GroupCellInfo();
            cell.id = cover.id;
            cell.title = cover.title;
            cell.sub_title = cover.description;
            Map<String, Value> args = new HashMap<>();
            Value coverId = new Value();
            coverId.valueType = 3;
            coverId.strVal = cover.id;
            args.put("cover_id", coverId);
            Map<String, String> report = new HashMap<>();
            report.put("reportParams", "cid=" + cover.id + "&keyword=" + params.get("key"));
            items.add(new GroupItemInfo(cell, new Action(1, args), new ReportInfo(report, true), ""));
        }
        return search(items, "");
    }

    byte[] emptyResult(Map<String, String> params, Headers headers) {
        ArrayList<ImageCommonData> list = new ArrayList<>();
        for (String id : data.recommendations.subList(0, limit(params, "length", data.recommendations.size()))) {
            ImageCommonData item = new ImageCommonData();
            item.cid = id;
            item.title = data.cover(id).title;
            item.target = new TargetInfo(0, id, 2, null);
            list.add(item);
        }
        ImageCommonDataList recommended = new ImageCommonDataList();
        recommended.ImageCommonList = list;
        return new Rsp(new Head(), recommended).toByteArray();
    }

    byte[] allTypes(Map<String, String> params, Headers headers) {
        JsonArray items = new JsonArray();
        for (ContentData.Cover cover : matches(params.get("key"), limit(params, "page_size", Integer.MAX_VALUE))) {
            JsonObject cell = new JsonObject();
            cell.addProperty("id", cover.id);
            cell.addProperty("title", cover.title);
            cell.addProperty("sub_title", cover.description);
            cell.addProperty("image_url", cover.pic);
            cell.add("descs", new JsonArray());
            JsonObject item = new JsonObject();
            item.addProperty("jump_path", "tenvideo2://?action=1&cover_id=" + cover.id);
            item.add("cell_info", cell);
            items.add(item);
        }
        JsonArray groups = new JsonArray();
        if (items.size() > 0) {
            JsonObject group = new JsonObject();
            group.add("group_data", items);
            groups.add(group);
        }
        JsonObject searchData = new JsonObject();
        searchData.add("vecGroupData", groups);
        JsonObject reply = new JsonObject();
        reply.add("data", new JsonObject());
        reply.getAsJsonObject("data").add("search_data", searchData);
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** One group of the items (none when there are no items), with an empty menu. */
    private static byte[] search(ArrayList<GroupItemInfo> items, String title) {
        ArrayList<GroupDataInfo> groups = new ArrayList<>();
        if (!items.isEmpty()) {
            groups.add(new GroupDataInfo(0, title, "", 0, 0, true, "", items, 0));
        }
        SearchRspData found = new SearchRspData(new ListData(groups, null, ""), new MenuInfo("", new ArrayList<>(), true, 0), "", "");
        return new SearchInfoRsp(new OttHead(), new SearchInfo(new SearchRspResult(), found)).toByteArray();
    }

    private List<ContentData.Cover> matches(String key, int limit) {
        List<ContentData.Cover> covers = new ArrayList<>();
        for (ContentData.Cover cover : data.covers) {
            if (covers.size() < limit && find(cover, key) >= 0) {
                covers.add(cover);
            }
        }
        return covers;
    }

    /** Where the key stands in the cover's title, by its characters or by their initials; -1: not. */
    private static int find(ContentData.Cover cover, String key) {
        if (key == null || key.isEmpty()) {
            return -1;
        }
        int at = cover.title.indexOf(key);
        return at >= 0 ? at : cover.initials.indexOf(key.toLowerCase(Locale.ROOT));
    }

    private static int limit(Map<String, String> params, String name, int most) {
        String value = params.get(name);
        return value == null ? most : Math.min(most, Integer.parseInt(value));
    }
}
