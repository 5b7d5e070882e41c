/*
 * Part of the content server stand-in (see ContentServer): the OS channel page's list
 * (/i-tvbin/qtv_video/list/os_list_page), as OSChannelActivity asks for it. It lists the covers of
 * the channel that the filters param names ("channel=X"; without it every cover), PAGE_SIZE a page
 * from the offset that page_context names, with the next page's context while covers are left. The
 * first page also carries the filter bar: the channels, the chosen one selected. An unknown
 * channel lists nothing.
 */
package contentserver;

import com.lanvenex.video.data.jce.OsListPage.OSFilterItem;
import com.lanvenex.video.data.jce.OsListPage.OSFilterOption;
import com.lanvenex.video.data.jce.OsListPage.OSGetListPageRsp;
import com.lanvenex.video.data.jce.OsListPage.OSListData;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class OsListPages implements ContentServer.Handler {
    /** Covers a page holds. */
    private static final int PAGE_SIZE = 6;

    private final ContentData data;

    OsListPages(ContentData data) {
        this.data = data;
    }

    @Override
    public byte[] answer(Map<String, String> params, Headers headers) {
        String channelId = "";
        for (String filter : params.getOrDefault("filters", "").split("&")) {
            if (filter.startsWith("channel=")) {
                channelId = filter.substring("channel=".length());
            }
        }
        Set<String> covers = new LinkedHashSet<>();
        for (ContentData.Channel channel : data.channels) {
            for (ContentData.Row row : channel.rows) {
                if (channelId.isEmpty() || channel.id.equals(channelId)) {
                    covers.addAll(row.covers);
                }
            }
        }
        List<String> ids = new ArrayList<>(covers);
        String context = params.getOrDefault("page_context", "");
        int from = Math.min(context.isEmpty() ? 0 : Integer.parseInt(context), ids.size());
        int to = Math.min(from + PAGE_SIZE, ids.size());
        OSListData list = new OSListData();
        list.items = new ArrayList<>();
        for (String id : ids.subList(from, to)) {
            list.items.add(HomePages.poster(data.cover(id)));
        }
        list.is_all = to == ids.size();
        list.page_context = list.is_all ? "" : String.valueOf(to);
        if (from == 0) {
            ArrayList<OSFilterOption> options = new ArrayList<>();
            options.add(new OSFilterOption("全部", "", channelId.isEmpty()));
            for (ContentData.Channel channel : data.channels) {
                options.add(new OSFilterOption(channel.title, channel.id, channel.id.equals(channelId)));
            }
            list.filters = new ArrayList<>();
            list.filters.add(new OSFilterItem("channel", options, "频道"));
        }
        return new OSGetListPageRsp(new OttHead(), list).toByteArray();
    }
}
