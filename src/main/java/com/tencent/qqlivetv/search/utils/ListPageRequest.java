/*
 * Fetches a video list page and turns it into at most five poster cell models. The URL is fixed
 * per instance and is built from the list-page CGI address plus the common URL parameters.
 * parseList decodes the body as VideoPageRsp, logs and returns null on a decode failure or a
 * nonzero ret, and otherwise maps each non-null BoxImageChannel to a poster canvas. The first tag
 * image is scaled for the canvas, and the item's target becomes an Action that carries url and id
 * parameters.
 */
package com.tencent.qqlivetv.search.utils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.BaseCommObj.OttTagImage;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.VideoListProto.BoxImageChannel;
import com.lanvenex.video.data.jce.VideoListProto.ListData;
import com.lanvenex.video.data.jce.VideoListProto.VideoPageRsp;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls.CgiUrls;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.detail.model.CellModel;

import java.util.ArrayList;
import java.util.List;

public class ListPageRequest extends JceRequestLiveData<List<CellModel>> {
    private static final String logTag = "s";

    /**
     * Built once per instance, so the common parameters are read when the object is created, not
     * on each request.
     */
    private final String requestUrl = CgiUrls.videoListPageUrl + '&' + CommonParams.getCommonUrlParams();

    @Override
    protected String getRequestName() {
        return "get_list_page";
    }

    @Override
    protected String makeRequestUrl() {
        return requestUrl;
    }

    @Override
    public List<CellModel> parseJce(byte[] data) {
        return parseList(data);
    }

    public List<CellModel> parseList(byte[] inputArr) {
        JceCommonConvertor<VideoPageRsp> convertor = new JceCommonConvertor<>(VideoPageRsp.class);

        VideoPageRsp rsp = convertor.decode(inputArr);
        if (rsp == null) {
            TvLog2.warn(logTag, "parseJce: fail to parse jce");
            return null;
        }
        // A missing result block counts as success; only an explicit nonzero ret is rejected.
        if (rsp.result != null && rsp.result.ret != 0) {
            TvLog2.warn(logTag, "parseJce: ret = [" + rsp.result.ret + "], msg = [" + rsp.result.msg + "]");
            return null;
        }

        ListData data = rsp.data;
        List<CellModel> models = new ArrayList<>();
        // A missing or empty list yields an empty list, not null, which separates "no items" from
        // a failed parse.
        if (data != null && data.vecListData != null && !data.vecListData.isEmpty()) {
            for (BoxImageChannel item : data.vecListData) {
                // Null entries are skipped and do not count toward the cap of five.
                if (item != null) {
                    List<OttTagImage> tags = item.stOttTags;

                    OttTagImage tag = tags != null && !tags.isEmpty() ? tags.get(0) : null;

                    String tagUrl = (tag == null ? "" : tag.strPicUrl);
                    // Only the first tag is used, and its size is truncated after scaling: a width
                    // of 100 gives 81 and a height of 50 gives 40. With no tag, the URL is empty
                    // and both sizes are 0.
                    int tagWidth = (tag == null ? 0 : (int) (tag.width * 0.8181818f));
                    int tagHeight = (tag == null ? 0 : (int) (tag.height * 0.8181818f));

                    String itemUrl = (item.image == null ? "" : item.image.pic_url);

                    Action action = null;

                    // With no target the cell keeps a null action.
                    if (item.target != null) {
                        SearchParamMap params = new SearchParamMap();
                        params.putString("url", item.target.strNextParam);
                        params.putString("id", item.id);

                        int type = TvVideoUtils.convertCode(item.target.nextType);
                        action = new Action(type, params);
                    }

                    models.add(
                            SearchCanvasFactory.createPosterCanvas(item.title, itemUrl, tagUrl, tagWidth, tagHeight)
                                    .setAction(action)
                                    .toViewModel()
                    );

                    // Stops after the fifth model is added, so the result holds at most five
                    // cells.
                    if (models.size() == 5) {
                        break;
                    }
                }
            }
        }

        return models;
    }
}
