/*
 * Part of the content server stand-in (see ContentServer): Home's pages, as HomeDataCenterServer
 * asks for them (/i-tvbin/qtv_video/home_page/oversea_hp). req_type=multi answers a
 * MultiPageContentResp: the channel list and the default channel's first page. req_type=page
 * answers a PageContentResp: the channel list and the page of channel_id's rows that pagecontext
 * names (the first without it), with the next page's context while rows are left. An unknown
 * channel or request type answers a non-zero result.ret.
 */
package contentserver;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineFillInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TextMenuViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelList;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelPageContent;
import com.lanvenex.video.data.jce.hp_waterfall.MultiPageContentResp;
import com.lanvenex.video.data.jce.hp_waterfall.MultiRespData;
import com.lanvenex.video.data.jce.hp_waterfall.PageContentResp;
import com.lanvenex.video.data.jce.hp_waterfall.PageRespData;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class HomePages implements ContentServer.Handler {
    /** Rows a page holds. */
    private static final int PAGE_SIZE = 3;

    private final ContentData data;

    HomePages(ContentData data) {
        this.data = data;
    }

    @Override
    public byte[] answer(Map<String, String> params, Headers headers) {
        String type = params.get("req_type");
        if ("multi".equals(type)) {
            MultiPageContentResp resp = new MultiPageContentResp();
            resp.result = new OttHead();
            resp.data = new MultiRespData(channelList(),
                    new ArrayList<>(Collections.singletonList(page(data.channels.get(0), 0))));
            return resp.toByteArray();
        }
        PageContentResp resp = new PageContentResp();
        ContentData.Channel channel = data.channel(params.get("channel_id"));
        if (!"page".equals(type) || channel == null) {
            resp.result = new OttHead(404, "no such channel", 0);
            return resp.toByteArray();
        }
        String context = params.get("pagecontext");
        int from = context == null || context.isEmpty() ? 0 : Integer.parseInt(context);
        resp.result = new OttHead();
        resp.data = new PageRespData(channelList(), page(channel, from));
        return resp.toByteArray();
    }

    /** The channel menu: each channel's entry is a text menu item with its title. */
    private ChannelList channelList() {
        ChannelList list = new ChannelList();
        list.channelInfos = new ArrayList<>();
        for (ContentData.Channel channel : data.channels) {
            ChannelInfo info = new ChannelInfo();
            info.channelId = channel.id;
            info.channelEntry = item(102, new TextMenuViewInfo(channel.title).toByteArray(), null);
            list.channelInfos.add(info);
        }
        return list;
    }

    /**
     * The channel's rows from index from on, PAGE_SIZE at most, each a section of one group: its
     * title (a title view, 113) and one line.
     */
    private ChannelPageContent page(ContentData.Channel channel, int from) {
        ChannelPageContent page = new ChannelPageContent();
        page.channelId = channel.id;
        page.curPageContent = new ArrayList<>();
        int to = Math.min(from + PAGE_SIZE, channel.rows.size());
        for (ContentData.Row row : channel.rows.subList(from, to)) {
            ComponentInfo component = new ComponentInfo();
            component.grids = new ArrayList<>();
            for (String id : row.covers) {
                GridInfo grid = new GridInfo();
                grid.items = new ArrayList<>(Collections.singletonList(poster(data.cover(id))));
                component.grids.add(grid);
            }
            LineInfo line = new LineInfo();
            line.lineId = row.id;
            line.groupId = row.id;
            line.isList = false;
            line.lineFillInfo = new LineFillInfo();
            line.components = new ArrayList<>(Collections.singletonList(component));
            GroupInfo group = new GroupInfo();
            group.groupId = row.id;
            group.showTitle = true;
            TitleViewInfo title = new TitleViewInfo();
            title.title = row.title;
            group.titleItem = item(113, title.toByteArray(), null);
            group.lines = new ArrayList<>(Collections.singletonList(line));
            SectionInfo section = new SectionInfo();
            section.sectionId = row.id;
            section.groups = new ArrayList<>(Collections.singletonList(group));
            page.curPageContent.add(section);
        }
        page.pagecontext = to < channel.rows.size() ? String.valueOf(to) : "";
        return page;
    }

    /** The cover's poster, which opens its detail page. */
    static ItemInfo poster(ContentData.Cover cover) {
        PosterViewInfo poster = new PosterViewInfo();
        poster.mainText = cover.title;
        // The poster's size comes from its type: 7 is a landscape poster, title on the picture.
        poster.posterType = 7;
        Map<String, Value> args = new HashMap<>();
        Value coverId = new Value();
        coverId.valueType = 3;
        coverId.strVal = cover.id;
        args.put("cover_id", coverId);
        return item(1, poster.toByteArray(), new Action(1, args));
    }

    static ItemInfo item(int viewType, byte[] viewData, Action action) {
        View view = new View();
        view.viewType = viewType;
        view.subViewType = 1;
        view.viewData = viewData;
        ItemInfo item = new ItemInfo();
        item.view = view;
        item.action = action;
        item.extraData = new HashMap<>();
        return item;
    }
}
