/*
 * Part of the content server stand-in (see ContentServer): the channel page's pages, as
 * ChannelActivity asks for them (/i-tvbin/qtv_video/get_channel_index, the address that the app
 * names; the other addresses are the ones that this server hands out on the same path).
 * pid=X answers a ListIndexData: channel X's menu, one item for each of its rows, each naming its
 * list page, and the address of the index channel list. index_list=1 answers an
 * IndexChannelListRsp: every channel, each with the address of its page. pid=X&list=R&page=N
 * answers a VideoPageRspV2: page N of row R's covers, PAGE_SIZE a page, with the next page's
 * address while covers are left. An unknown channel or row answers a non-zero result.ret.
 * The menu also carries the channel's filters (iHasMultiFilter 1, one ChannelFilterInfo): a 类型
 * row (postName type), whose values are the channel's rows that don't hold all of its covers (a
 * row's id posted), and a 年份 row (postName year), the years of its covers (the covers' year in
 * the data file), newest first; each starts with 全部, posted as -1 (ALL): no constraint.
 * The filter address pid=X, to which the app appends &filter= with its choices (key=value pairs
 * joined by &, URL-encoded: &filter=type%3dtv_city%26year%3d2023), answers a VideoPageRspV2 like
 * a row's: channel X's covers (its rows' covers, in order) that match every chosen value, paged.
 */
package contentserver;

import com.lanvenex.video.data.jce.BaseCommObj.TargetInfo;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.lanvenex.video.data.jce.TvChannelList.ChannelFilterInfo;
import com.lanvenex.video.data.jce.TvChannelList.FilterInfo;
import com.lanvenex.video.data.jce.TvChannelList.FilterItem;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class ChannelPages implements ContentServer.Handler {
    static final String PATH = "/i-tvbin/qtv_video/get_channel_index";
    /** Covers a list page holds. */
    private static final int PAGE_SIZE = 4;
    /** The posted value of a filter row's 全部: no constraint. */
    private static final String ALL = "-1";

    private final ContentData data;

    ChannelPages(ContentData data) {
        this.data = data;
    }

    @Override
    public byte[] answer(Map<String, String> params, Headers headers) throws UnsupportedEncodingException {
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
        String filter = params.get("filter");
        if (rowId != null || filter != null && channel != null) {
            VideoPageRspV2 resp = new VideoPageRspV2();
            ContentData.Row row = row(channel, rowId);
            if (row == null && rowId != null) {
                resp.result = new OttHead(404, "no such list", 0);
                return resp.toByteArray();
            }
            List<String> covers = row != null ? row.covers : filtered(channel, filter);
            String list = row != null ? "&list=" + row.id : "&filter=" + URLEncoder.encode(filter, "UTF-8");
            int page = Integer.parseInt(params.getOrDefault("page", "0"));
            int from = Math.min(page * PAGE_SIZE, covers.size());
            int to = Math.min(from + PAGE_SIZE, covers.size());
            resp.result = new OttHead();
            resp.data = new ListData();
            resp.data.vecGroupData = new ArrayList<>();
            resp.data.vecListData = new ArrayList<>();
            for (String id : covers.subList(from, to)) {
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
            resp.data.isAllData = to == covers.size();
            resp.data.nextUrl = resp.data.isAllData ? "" : base + "&pid=" + channel.id + list + "&page=" + (page + 1);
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
        info.stListChannelFilter.vecChannelFilter = new ArrayList<>();
        ChannelFilterInfo filters = new ChannelFilterInfo();
        filters.strChannelId = channel.id;
        filters.strChannelName = channel.title;
        filters.strFilterUrl = base + "&pid=" + channel.id;
        filters.vecFilterList = new ArrayList<>();
        FilterInfo types = filterRow("类型", "type");
        for (ContentData.Row row : channel.rows) {
            if (!row.covers.containsAll(covers(channel))) {
                types.stFilterValue.add(new FilterItem(row.title, row.id));
            }
        }
        filters.vecFilterList.add(types);
        FilterInfo years = filterRow("年份", "year");
        TreeSet<Integer> coverYears = new TreeSet<>();
        for (String id : covers(channel)) {
            if (data.cover(id).year != 0) {
                coverYears.add(data.cover(id).year);
            }
        }
        for (int year : coverYears.descendingSet()) {
            years.stFilterValue.add(new FilterItem(String.valueOf(year), String.valueOf(year)));
        }
        filters.vecFilterList.add(years);
        info.stListChannelFilter.vecChannelFilter.add(filters);
        info.iHasMultiFilter = 1;
        info.stPayInfo = new ListPayInfo();
        resp.result = new OttHead();
        resp.data = info;
        return resp.toByteArray();
    }

    /** A filter row keyed label/postName, with 全部 as its first value. */
    private static FilterInfo filterRow(String label, String postName) {
        FilterInfo row = new FilterInfo();
        row.stFilterKey = new FilterItem(label, postName);
        row.stFilterValue = new ArrayList<>();
        row.stFilterValue.add(new FilterItem("全部", ALL));
        return row;
    }

    /** The channel's covers: its rows' covers, in order, each once. */
    private static List<String> covers(ContentData.Channel channel) {
        LinkedHashSet<String> covers = new LinkedHashSet<>();
        for (ContentData.Row row : channel.rows) {
            covers.addAll(row.covers);
        }
        return new ArrayList<>(covers);
    }

    /** The channel's covers that match every key=value pair of the filter ("type=tv_city&year=2023"). */
    private List<String> filtered(ContentData.Channel channel, String filter) {
        List<String> covers = covers(channel);
        for (String pair : filter.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0 || pair.substring(eq + 1).equals(ALL)) {
                continue;
            }
            covers.removeIf(id -> !matches(channel, id, pair.substring(0, eq), pair.substring(eq + 1)));
        }
        return covers;
    }

    /** Whether the cover has the value of the filter row keyed key (an unknown key: none has). */
    private boolean matches(ContentData.Channel channel, String id, String key, String value) {
        if (key.equals("type")) {
            ContentData.Row row = row(channel, value);
            return row != null && row.covers.contains(id);
        }
        return key.equals("year") && value.equals(String.valueOf(data.cover(id).year));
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
