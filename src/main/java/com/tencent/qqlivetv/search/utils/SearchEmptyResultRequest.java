/*
 * Loads the cells shown when a search returns nothing, for the frame named by the constructor's
 * type and id. The body is decoded as SearchEmptyResult.Rsp. A decode failure or a nonzero ret is
 * logged and gives null. Otherwise every non-null ImageCommonData becomes a poster cell model,
 * using the first tag scaled for the canvas and an Action built from the item's target. Unlike
 * ListPageRequest, the number of cells has no cap, and the image URL comes straight from imgUrl.
 */
package com.tencent.qqlivetv.search.utils;

import android.support.annotation.NonNull;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.BaseCommObj.ImageCommonData;
import com.lanvenex.video.data.jce.BaseCommObj.ImageCommonDataList;
import com.lanvenex.video.data.jce.BaseCommObj.OttTagImage;
import com.lanvenex.video.data.jce.SearchEmptyResult.Rsp;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls.CgiUrls;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.detail.model.CellModel;

import java.util.ArrayList;
import java.util.List;

public class SearchEmptyResultRequest extends JceRequestLiveData<List<CellModel>> {
    private final String requestUrl;

    @Override
    public List<CellModel> parseJce(byte[] data) {
        return parseList(data);
    }

    public SearchEmptyResultRequest(@NonNull String frameType, @NonNull String frameId) {
        // With type "x" and id "y", the URL ends in
        // "&open_search_from_frame_type=x&open_search_from_id=y&" followed by the common
        // parameters. It is fixed for the life of the instance.
        requestUrl = CgiUrls.searchEmptyResultUrl + "&open_search_from_frame_type=" + frameType + "&open_search_from_id=" + frameId + '&' + CommonParams.getCommonUrlParams();
    }

    @Override
    protected String getRequestName() {
        return "search_empty_result";
    }

    @Override
    protected String makeRequestUrl() {
        return requestUrl;
    }

    public List<CellModel> parseList(byte[] inputArr) {
        JceCommonConvertor<Rsp> convertor = new JceCommonConvertor<>(Rsp.class);

        Rsp rsp = convertor.decode(inputArr);
        if (rsp == null) {
            TvLog2.warn(TAG, "parseJce: fail to parse jce");
            return null;
        }
        // A missing result block is treated as success.
        if (rsp.result != null && rsp.result.ret != 0) {
            TvLog2.warn(TAG, "parseJce: ret = [" + rsp.result.ret + "], msg = [" + rsp.result.msg + "]");
            return null;
        }
        ImageCommonDataList data = rsp.data;
        List<CellModel> models = new ArrayList<>();

        // A missing or empty list gives an empty, non-null list.
        if (data != null && data.ImageCommonList != null && !data.ImageCommonList.isEmpty()) {
            for (ImageCommonData item : data.ImageCommonList) {
                if (item != null) {
                    List<OttTagImage> tags = item.stTags;

                    OttTagImage tag = tags != null && !tags.isEmpty() ? tags.get(0) : null;

                    String tagUrl = (tag == null ? "" : tag.strPicUrl);
                    // Tag sizes are truncated after scaling: a width of 100 becomes 81. With no
                    // tag, the URL is "" and both sizes are 0.
                    int tagWidth = (tag == null ? 0 : (int) (tag.width * 0.8181818f));
                    int tagHeight = (tag == null ? 0 : (int) (tag.height * 0.8181818f));

                    Action action = null;

                    if (item.target != null) {
                        SearchParamMap params = new SearchParamMap();
                        params.putString("url", item.target.strNextParam);
                        // Here the id parameter is taken from the item's cid field.
                        params.putString("id", item.cid);

                        int type = TvVideoUtils.convertCode(item.target.nextType);
                        action = new Action(type, params);
                    }

                    // Every non-null item is added, with no limit, and imgUrl is passed as it is.
                    models.add(
                            SearchCanvasFactory.createPosterCanvas(item.title, item.imgUrl, tagUrl, tagWidth, tagHeight)
                                    .setAction(action)
                                    .toViewModel()
                    );
                }
            }
        }

        return models;
    }

    private static final String TAG = "SearchEmptyResultRequest";
}
