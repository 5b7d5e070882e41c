/*
 * Part of the content server stand-in (see ContentServer): a live show's detail page, as
 * DetailLivePageLoadingFragment asks for it (/i-tvbin/qtv_video/live/live_detail_waterfall_os with
 * the show's pid or id), and the polling of its state (/i-tvbin/qtv_video/live/live_polling_os with
 * pid), which DetailLivePageFragment repeats while the page is shown. The detail page is a
 * LiveDetailResp: the show's control info (title, times, status) and a header line
 * (LiveDetailHeaderViewInfo: title, description); a poll is a LivePollingResp with the show's
 * status. An unknown show answers a non-zero result.ret.
 */
package contentserver;

import com.lanvenex.video.data.jce.LiveDetails.Head;
import com.lanvenex.video.data.jce.LiveDetails.LivePollingResp;
import com.lanvenex.video.data.jce.LiveDetails.PollingInfo;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveControlInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailHeaderViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailPageContent;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailResp;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

class LivePages {
    private final ContentData data;

    LivePages(ContentData data) {
        this.data = data;
    }

    byte[] detail(Map<String, String> params, Headers headers) {
        ContentData.Live live = data.live(params.containsKey("pid") ? params.get("pid") : params.get("id"));
        if (live == null) {
            return new LiveDetailResp(new OttHead(404, "no such live", 0), null).toByteArray();
        }
        LiveControlInfo control = new LiveControlInfo();
        control.pid = live.pid;
        control.title = live.title;
        control.start_time = live.startTime;
        control.end_time = live.endTime;
        control.live_status = live.status;
        LiveDetailHeaderViewInfo header = new LiveDetailHeaderViewInfo();
        header.pid = live.pid;
        header.title = live.title;
        header.description = live.description;
        LiveDetailPageContent content = new LiveDetailPageContent();
        content.liveControlInfo = control;
        content.curPageContent = new ArrayList<>(Collections.singletonList(
                CoverDetailPages.section("header", 1003, header.toByteArray())));
        content.pageContext = "";
        return new LiveDetailResp(new OttHead(), content).toByteArray();
    }

    byte[] polling(Map<String, String> params, Headers headers) {
        ContentData.Live live = data.live(params.get("pid"));
        PollingInfo info = new PollingInfo();
        if (live == null) {
            return new LivePollingResp(new Head(404, "no such live", 0, 0, 0), info).toByteArray();
        }
        info.pid = live.pid;
        info.title = live.title;
        info.live_status = live.status;
        // No streams of other angles: the show has only its own.
        info.streams_info = new ArrayList<>();
        return new LivePollingResp(new Head(), info).toByteArray();
    }
}
