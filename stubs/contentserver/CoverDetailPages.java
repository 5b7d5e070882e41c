/*
 * Part of the content server stand-in (see ContentServer): a cover's detail page, as
 * CoverLoadingFragment asks for it (/i-tvbin/qtv_video/cover_details/cover_detail_oversea with the
 * cover's cover_id or id), and the pages of its episode list, which the list's paging data points
 * at (EPISODES, with cover_id and page_index). The detail page is a CoverDetailResp: the cover's
 * control info, a header line (CoverHeaderViewInfo: title, description) and an episode line
 * (VideoDataListViewInfo: the first page of episodes, one navigation tab per page, and the paging
 * data of the rest). An episode page is a VideoDataListResp. An unknown cover answers a non-zero
 * result.ret.
 */
package contentserver;

import com.lanvenex.video.data.jce.BaseCommObj.Video;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.BatchData;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverControlInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverDetailPageContent;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverDetailResp;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverHeaderViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.DetailGroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.DetailSectionInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineFillInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PageByGroup;
import com.lanvenex.video.data.jce.TvVideoSuper.PageControl;
import com.lanvenex.video.data.jce.TvVideoSuper.VideoDataListResp;
import com.lanvenex.video.data.jce.TvVideoSuper.VideoDataListViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.VideoUIInfo;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

class CoverDetailPages {
    static final String EPISODES = "/i-tvbin/qtv_video/cover_details/cover_video_list";
    /** Episodes a page (and a navigation tab) holds. */
    private static final int PAGE_SIZE = 10;

    private final ContentData data;

    CoverDetailPages(ContentData data) {
        this.data = data;
    }

    byte[] detail(Map<String, String> params, Headers headers) {
        ContentData.Cover cover = data.cover(params.containsKey("cover_id") ? params.get("cover_id") : params.get("id"));
        if (cover == null) {
            return new CoverDetailResp(new OttHead(404, "no such cover", 0), null).toByteArray();
        }
        CoverControlInfo control = new CoverControlInfo();
        control.coverId = cover.id;
        control.title = cover.title;
        control.type = cover.type;
        CoverHeaderViewInfo header = new CoverHeaderViewInfo();
        header.coverId = cover.id;
        header.title = cover.title;
        header.description = cover.description;
        header.type = cover.type;
        CoverDetailPageContent content = new CoverDetailPageContent();
        content.coverControlInfo = control;
        content.curPageContent = new ArrayList<>(Arrays.asList(
                section("header", 1003, header.toByteArray()),
                section("episodes", 1005, episodes(cover, 0, headers).toByteArray())));
        return new CoverDetailResp(new OttHead(), content).toByteArray();
    }

    byte[] episodes(Map<String, String> params, Headers headers) {
        ContentData.Cover cover = data.cover(params.get("cover_id"));
        if (cover == null) {
            return new VideoDataListResp(new OttHead(404, "no such cover", 0), null).toByteArray();
        }
        return new VideoDataListResp(new OttHead(), episodes(cover, Integer.parseInt(params.get("page_index")), headers)).toByteArray();
    }

    /** The cover's episodes of page index, with the paging data that names the next pages. */
    private static VideoDataListViewInfo episodes(ContentData.Cover cover, int index, Headers headers) {
        VideoDataListViewInfo list = new VideoDataListViewInfo();
        list.videoUIInfo = new VideoUIInfo(1);
        list.videoList = new ArrayList<>();
        int total = cover.episodes.size();
        for (ContentData.Episode episode : cover.episodes.subList(Math.min(index * PAGE_SIZE, total), Math.min((index + 1) * PAGE_SIZE, total))) {
            Video video = new Video();
            video.vid = episode.vid;
            video.title = episode.title;
            list.videoList.add(video);
        }
        list.navigations = new ArrayList<>();
        for (int from = 1; from <= total; from += PAGE_SIZE) {
            list.navigations.add(from + "-" + Math.min(from + PAGE_SIZE - 1, total));
        }
        PageControl control = new PageControl();
        control.groupControl = new PageByGroup("page_index", index, "group_size", PAGE_SIZE, "group_num", 1);
        control.count = total;
        // The list's pages are asked of this server, at the host that the app reached it by.
        list.batchData = new BatchData((index + 1) * PAGE_SIZE >= total, 2, control,
                "https://" + headers.getFirst("Host") + EPISODES, Collections.singletonMap("cover_id", cover.id));
        return list;
    }

    /** A section of one group holding one line of lineType, whose single item shows viewData. */
    static DetailSectionInfo section(String id, int lineType, byte[] viewData) {
        GridInfo grid = new GridInfo();
        grid.items = new ArrayList<>(Collections.singletonList(HomePages.item(0, viewData, null)));
        ComponentInfo component = new ComponentInfo();
        component.grids = new ArrayList<>(Collections.singletonList(grid));
        LineInfo line = new LineInfo();
        line.lineId = id;
        line.groupId = id;
        line.lineType = lineType;
        line.isList = false;
        line.lineFillInfo = new LineFillInfo();
        line.components = new ArrayList<>(Collections.singletonList(component));
        DetailGroupInfo group = new DetailGroupInfo();
        group.groupId = id;
        group.lines = new ArrayList<>(Collections.singletonList(line));
        DetailSectionInfo section = new DetailSectionInfo();
        section.sectionId = id;
        section.realGroups = new ArrayList<>(Collections.singletonList(group));
        return section;
    }
}
