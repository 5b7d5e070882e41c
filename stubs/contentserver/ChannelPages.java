/*
 * Part of the content server stand-in (see ContentServer): the channel page's pages, as
 * ChannelActivity asks for them (/i-tvbin/qtv_video/get_channel_index, the address that the app
 * names; the other addresses are the ones that this server hands out on the same path).
 * pid=X answers a ListIndexData: channel X's menu, one item for each of its rows, each naming its
 * list page, and the address of the index channel list. index_list=1 answers an
 * IndexChannelListRsp: every channel, each with the address of its page. pid=X&list=R&page=N
 * answers a VideoPageRspV2: page N of row R's covers, PAGE_SIZE a page, with the next page's
 * address while covers are left. An unknown channel or row answers a non-zero result.ret.
 */
package contentserver;

import com.lanvenex.video.data.jce.BaseCommObj.TargetInfo;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.lanvenex.video.data.jce.TvChannelList.IndexChannelList;
import com.lanvenex.video.data.jce.TvChannelList.IndexChannelListRsp;
import com.lanvenex.video.data.jce.TvChannelList.ListChannelFilter;
import com.lanvenex.video.data.jce.TvChannelList.ListChannelInfo;
import com.lanvenex.video.data.jce.TvChannelList.ListIndexData;
import com.lanvenex.video.data.jce.TvChannelList.ListInfo;
import com.lanvenex.video.data.jce.TvChannelList.ListPayInfo;
import com.lanvenex.video.data.jce.TvChannelList.MenuInfo;
import com.lanvenex.video.data.jce.TvChannelList.MenuItem;
import com.lanvenex.video.data.jce.VideoListProto.BoxImageChannel;
import com.lanvenex.video.data.jce.VideoListProto.ImageInfo;
import com.lanvenex.video.data.jce.VideoListProto.ListData;
import com.lanvenex.video.data.jce.VideoListProto.VideoPageRspV2;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.Map;

class ChannelPages implements ContentServer.Handler {
    static final String PATH = "/i-tvbin/qtv_video/get_channel_index";
    /** Covers a list page holds. */
    private static final int PAGE_SIZE = 4;

    private final ContentData data;

    ChannelPages(ContentData data) {
        this.data = data;
    }

    @Override
    public byte[] answer(Map<String, String> params, Headers headers) {
        String base = "https://" + headers.getFirst("Host") + PATH + "?tv_cgi_ver=2.0";
        if (params.containsKey("index_list")) {
            IndexChannelList list = new IndexChannelList();
            list.vecChannelList = new ArrayList<>();
            for (ContentData.Channel channel : data.channels) {
                ListChannelInfo info = new ListChannelInfo();
                info.strChannelId = channel.id;
                info.strChannelName = channel.title;
                info.strIndexUrl = base + "&pid=" + channel.id;
                list.vecChannelList.add(info);
            }
            IndexChannelListRsp resp = new IndexChannelListRsp();
            resp.result = new OttHead();
            resp.data = list;
            return resp.toByteArray();
        }
        ContentData.Channel channel = data.channel(params.get("pid"));
        String rowId = params.get("list");
        if (rowId != null) {
            VideoPageRspV2 resp = new VideoPageRspV2();
            ContentData.Row row = row(channel, rowId);
            if (row == null) {
                resp.result = new OttHead(404, "no such list", 0);
                return resp.toByteArray();
            }
            int page = Integer.parseInt(params.getOrDefault("page", "0"));
            int from = Math.min(page * PAGE_SIZE, row.covers.size());
            int to = Math.min(from + PAGE_SIZE, row.covers.size());
            resp.result = new OttHead();
            resp.data = new ListData();
            resp.data.vecGroupData = new ArrayList<>();
            resp.data.vecListData = new ArrayList<>();
            for (String id : row.covers.subList(from, to)) {
                BoxImageChannel box = new BoxImageChannel();
                box.id = id;
                box.title = data.cover(id).title;
                box.image = new ImageInfo();
                box.target = new com.lanvenex.video.data.jce.VideoListProto.TargetInfo();
                // 2: the cover's detail page, its parameters in strNextParam (the page's url).
                box.target.nextType = 2;
                box.target.strNextParam = "cover_id=" + id;
                resp.data.vecListData.add(box);
            }
            resp.data.isAllData = to == row.covers.size();
            resp.data.nextUrl = resp.data.isAllData ? "" : base + "&pid=" + channel.id + "&list=" + row.id + "&page=" + (page + 1);
            return resp.toByteArray();
        }
        ListIndexData resp = new ListIndexData();
        if (channel == null) {
            resp.result = new OttHead(404, "no such channel", 0);
            return resp.toByteArray();
        }
        ListInfo info = new ListInfo();
        info.strId = channel.id;
        info.stMenuInfo = new MenuInfo();
        info.stMenuInfo.vecMenu = new ArrayList<>();
        for (ContentData.Row row : channel.rows) {
            MenuItem item = new MenuItem();
            item.strId = row.id;
            item.strName = row.title;
            item.stTarget = new TargetInfo();
            item.stTarget.strNextParam = base + "&pid=" + channel.id + "&list=" + row.id + "&page=0";
            info.stMenuInfo.vecMenu.add(item);
        }
        info.strIndexChannelListUrl = base + "&index_list=1";
        info.stListChannelFilter = new ListChannelFilter();
        info.stPayInfo = new ListPayInfo();
        resp.result = new OttHead();
        resp.data = info;
        return resp.toByteArray();
    }

    private static ContentData.Row row(ContentData.Channel channel, String id) {
        for (ContentData.Row row : channel == null ? new ArrayList<ContentData.Row>() : channel.rows) {
            if (row.id.equals(id)) {
                return row;
            }
        }
        return null;
    }
}
