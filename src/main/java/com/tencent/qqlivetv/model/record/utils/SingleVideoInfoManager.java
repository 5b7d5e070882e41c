/*
 * Fetches player video info for batches of vids through SubVideoRequest, in two flows. One flow is
 * driven by history VideoInfo records and also reports a vid-to-cover-id map; the other is driven
 * by plain id strings. Each entry point builds its request on RecordCommonUtils.HANDLER_MAIN from
 * at most 32 ids joined by an encoded plus sign, and passes the leftover items to a response
 * object. That response posts successful results through the DelayedHandlerHolder handler. On
 * success or failure it calls the same entry point again with the leftovers, so batches run one
 * after another until the last reports isFinalPage true.
 */
package com.tencent.qqlivetv.model.record.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.tvplayer.model.subvideo.PlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.subvideo.SubVideoRequest;
import com.tencent.qqlivetv.tvplayer.model.subvideo.SubVideoResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleVideoInfoManager {
    /**
     * Callback for the VideoInfo-driven flow; vid2CoverId covers only the vids of the batch being
     * reported.
     */
    public interface SingleVideoInfoCallback {
        void onSuccess(final Map<String, String> vid2CoverId, List<PlayerVideoInfo> videolist, boolean isFinalPage);
        void onError(RequestError error, boolean isFinalPage);
    }

    /**
     * Callback for the id-string flow, with the same batch and final-page meaning.
     */
    public interface SingleVideoListCallback {
        void onSuccess(List<PlayerVideoInfo> videolist, boolean isFinalPage);
        void onError(RequestError error, boolean isFinalPage);
    }

    /**
     * Response for one VideoInfo batch; it carries everything the next batch needs, so the paging
     * chain lives in these objects.
     */
    private class CoverViewInfoResponse extends ResponseCallback {

        public CoverViewInfoResponse(SingleVideoInfoCallback callback, List<VideoInfo> remainingVideos, final Map<String, String> vid2CoverId, String refreshSource) {
            mCallback = callback;
            mStrReqFrom = refreshSource;
            if (remainingVideos != null && remainingVideos.size() > 0) {
                this.remainingVideos = new ArrayList<>(remainingVideos);
            }
            this.vid2CoverId = vid2CoverId;
            // Computed from the argument: refreshCoverInfoByVideos always passes a list, which is
            // empty when 32 or fewer videos were given, making this true.
            mIsFinalPage = (remainingVideos == null) || remainingVideos.isEmpty();
        }

        @Override
        public void onSuccess(Object response, boolean hasNextPage) {
            handleResponse((SubVideoResponse)response, hasNextPage);
        }

        public void handleResponse(final SubVideoResponse responseData, boolean hasNextPage) {
            TvLog2.info("AppResponseHandler", "CoverViewSingleVideoInfoResponse,onSuccess. mIsFinalPage:" + mIsFinalPage
                    + " mStrReqFrom:" + mStrReqFrom);
            // 填充数据
            if (responseData != null && responseData.videoInfoList != null && !responseData.videoInfoList.isEmpty()
                    && mCallback != null ) {
                TvLog2.info("AppResponseHandler", "CoverViewSingleVideoInfoResponse,onSuccess.size=" + responseData.videoInfoList.size());
                DelayedHandlerHolder.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the DelayedHandlerHolder handler, so onSuccess runs there
                        // after this method has returned.
                        mCallback.onSuccess(vid2CoverId, responseData.videoInfoList, mIsFinalPage);
                    }
                });
            }

            // 判断是否要请求下一页
            if (remainingVideos != null && !remainingVideos.isEmpty()) {
                // The next batch starts only when hasNextPage is false; a response reporting a
                // further page does not trigger it.
                if (!hasNextPage) {
                    TvLog2.info("AppResponseHandler", "CoverViewSingleVideoInfoResponse,get next page.");
                    refreshCoverInfoByVideos(remainingVideos, mCallback, mStrReqFrom);
                }
            }
        }

        @Override
        public void onFailure(RequestError requestError) {
            TvLog2.info("AppResponseHandler", "CoverViewSingleVideoInfoResponse,onFailure.errcode=" +
                    requestError.errorCode + ",bizcode=" + requestError.bizCode + ",errmsg=" + requestError.errMsg + " mIsFinalPage:" + mIsFinalPage);
            // onError is called directly on the thread delivering the failure, unlike onSuccess,
            // which is posted.
            if(mCallback != null)
                mCallback.onError(requestError, mIsFinalPage);
            // 出错后不影响获取下一页，但如果是最后一页则不再获取
            if (remainingVideos != null && !remainingVideos.isEmpty()) {
                TvLog2.info("AppResponseHandler", "CoverViewSingleVideoInfoResponse,get next page.");
                // A failed batch still moves on to the next one, so a caller can get onError for
                // one batch followed by results for later ones.
                refreshCoverInfoByVideos(remainingVideos, mCallback, mStrReqFrom);
            }
        }

        private SingleVideoInfoCallback mCallback = null;
        private ArrayList<VideoInfo> remainingVideos = null;
        private String mStrReqFrom = null;
        /**
         * Maps each valid vid of this batch to its cover id; it is built by
         * refreshCoverInfoByVideos and handed back unchanged in onSuccess.
         */
        private Map<String, String> vid2CoverId = null;
        private boolean mIsFinalPage = false;
    }

    /**
     * 通过vid批量获取视频信息，每次最多32个，剩余部分在回调中继续请求
     * @param videos 视频列表
     * @param callback 回调
     * @param refreshSource 请求来源
     */
    public void refreshCoverInfoByVideos(final ArrayList<VideoInfo> videos, final SingleVideoInfoCallback callback, final String refreshSource) {
        if (videos != null && videos.size() > 0) {
            RecordCommonUtils.HANDLER_MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // After each vid, URLEncoder.encode("+") appends "%2B" as the separator.
                    StringBuffer allVids = new StringBuffer();
                    // At most 32 VideoInfo records per request; the rest go to nextVideosList.
                    int num = videos.size() < 32 ? videos.size() : 32;
                    // nextVideosList存储本次未请求的剩余视频
                    ArrayList<VideoInfo> nextVideosList = new ArrayList<>();
                    // With exactly 32 videos this adds an empty subList, so the response still
                    // sees no remaining videos.
                    if (num == 32) {
                        nextVideosList.addAll(videos.subList(num, videos.size()));
                    }
                    Map<String, String> vid2CoverId = new HashMap<String, String>();
                    for (int idx = 0; idx < num; ++idx) {
                        VideoInfo temp = videos.get(idx);
                        // Records lacking a cover id or vid are skipped but still count toward the
                        // 32 taken for this batch.
                        if (null == temp || TextUtils.isEmpty(temp.c_cover_id) || TextUtils.isEmpty(temp.v_vid)) {
                            // 跳过无效记录
                            continue;
                        }
                        vid2CoverId.put(temp.v_vid, temp.c_cover_id);
                        try {
                            allVids.append(temp.v_vid);
                            // 用来拼接到字符串中的+号需要将其编码
                            allVids.append(URLEncoder.encode("+", "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            TvLog2.error("SingleVideoInfoManager", "refreshCoverInfo not support UTF-8");
                        }
                    }
                    // 如果已经空了，就不请求了
                    if (!TextUtils.isEmpty(allVids)) {
                        // Removes the trailing three-character "%2B". Example: vids a and b build
                        // "a%2Bb%2B", which is trimmed to "a%2Bb".
                        allVids.delete(allVids.length() - 3, allVids.length());
                        SubVideoRequest request = new SubVideoRequest("", allVids.toString(), "0", "", "", refreshSource);
                        GlobalManager.getInstance().getAppEngine().sendRequest(request,new CoverViewInfoResponse(callback, nextVideosList, vid2CoverId, refreshSource));
                    }
                }
            });
        }
    }

    /**
     * 按id列表请求的响应处理
     */
    private class SingleVideoInfoResponse extends ResponseCallback {

        /**
         * Same paging design as CoverViewInfoResponse, but for plain id strings and without a
         * cover id map.
         */
        public SingleVideoInfoResponse(SingleVideoListCallback callback, List<String> remainingIds, String refreshSource) {
            mCallback = callback;
            mStrReqFrom = refreshSource;
            if (remainingIds != null && remainingIds.size() > 0) {
                this.remainingIds = new ArrayList<>(remainingIds);
            }
            // remainingIds is null when refreshCoverInfoByIds had 32 or fewer ids, which makes
            // this true.
            mIsFinalPage = (remainingIds == null) || remainingIds.isEmpty();
        }

        @Override
        public void onSuccess(Object response, boolean hasNextPage) {
            handleResponse((SubVideoResponse)response, hasNextPage);
        }

        public void handleResponse(final SubVideoResponse responseData, boolean hasNextPage) {
            TvLog2.info("AppResponseHandler", "SingleVideoInfoResponse,onSuccess. mIsFinalPage:" + mIsFinalPage
                    + " mStrReqFrom:" + mStrReqFrom);
            // 填充数据
            if (responseData != null && responseData.videoInfoList != null && !responseData.videoInfoList.isEmpty()
                    && mCallback != null ) {
                TvLog2.info("AppResponseHandler", "SingleVideoInfoResponse,onSuccess.size=" + responseData.videoInfoList.size());
                DelayedHandlerHolder.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onSuccess(responseData.videoInfoList, mIsFinalPage);
                    }
                });
            }

            // 判断是否要请求下一页
            if (remainingIds != null && !remainingIds.isEmpty()) {
                // As in the VideoInfo flow, the next batch starts only when hasNextPage is false.
                if (!hasNextPage) {
                    TvLog2.info("AppResponseHandler", "SingleVideoInfoResponse,get next page.");
                    refreshCoverInfoByIds(remainingIds, mCallback, mStrReqFrom);
                }
            }
        }

        @Override
        public void onFailure(RequestError requestError) {
            TvLog2.info("AppResponseHandler", "SingleVideoInfoResponse,onFailure.errcode=" +
                    requestError.errorCode + ",bizcode=" + requestError.bizCode + ",errmsg=" + requestError.errMsg + " mIsFinalPage:" + mIsFinalPage);
            // onError is called directly, with isFinalPage false when more ids remain, and the
            // next batch is still requested afterwards.
            if(mCallback != null)
                mCallback.onError(requestError, mIsFinalPage);
            // 出错后不影响获取下一页，但如果是最后一页则不再获取
            if (remainingIds != null && !remainingIds.isEmpty()) {
                TvLog2.info("AppResponseHandler", "SingleVideoInfoResponse,get next page.");
                refreshCoverInfoByIds(remainingIds, mCallback, mStrReqFrom);
            }
        }

        private SingleVideoListCallback mCallback = null;
        private ArrayList<String> remainingIds = null;
        private String mStrReqFrom = null;
        private boolean mIsFinalPage = false;
    };

    /**
     * Wraps one id in a list; an empty id sends nothing and the callback is never called.
     */
    public void refreshCoverInfoById(String strCid, SingleVideoListCallback callback, final String refreshSource) {
        if(!TextUtils.isEmpty(strCid)) {
            ArrayList<String> idList = new ArrayList<String>();
            idList.add(strCid);
            refreshCoverInfoByIds(idList, callback, refreshSource);
        }
    }

    /**
     * 根据idslist获得对应的视频信息
     */
    public void refreshCoverInfoByIds(final ArrayList<String> idsList, final SingleVideoListCallback callback, final String refreshSource) {
        // A null or empty list sends nothing.
        if(idsList != null && !idsList.isEmpty()){
            RecordCommonUtils.HANDLER_MAIN.post(new Runnable() {
                @Override
                public void run() {
                    StringBuffer allVids = new StringBuffer("");
                    // Example: 70 ids go out as batches of 32, 32 and 6; only the batch of 6
                    // reports isFinalPage true.
                    int num = idsList.size() < 32 ? idsList.size() : 32;
                    // 过滤掉空id
                    ArrayList<String> reqIdsList = new ArrayList<>();
                    // Empty ids are dropped but still count toward the 32 of this batch.
                    for (int i = 0; i < num; i++) {
                        String temp = idsList.get(i);
                        if (!TextUtils.isEmpty(temp)) {
                            reqIdsList.add(idsList.get(i));
                        }
                    }
                    for (String id : reqIdsList) {
                        try {
                            allVids.append(id);
                            allVids.append(URLEncoder.encode("+", "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            TvLog2.error("SingleVideoInfoManager", "refreshCoverInfo not support UTF-8");
                        }
                    }
                    // If all ids in this batch were empty, nothing is sent, and ids beyond the
                    // first 32 are not requested either.
                    if (!TextUtils.isEmpty(allVids)) {
                        // Strips the trailing encoded plus sign, "%2B", which is three characters
                        // long.
                        allVids.delete(allVids.length() - 3, allVids.length());
                        SubVideoRequest request = new SubVideoRequest("", allVids.toString(), "0", "", "", refreshSource);
                        if (idsList.size() > 32) {
                            // The subList view is copied by the SingleVideoInfoResponse
                            // constructor.
                            List<String> leftList = idsList.subList(32, idsList.size());
                            GlobalManager.getInstance().getAppEngine().sendRequest(request, new SingleVideoInfoResponse(callback, leftList, refreshSource));
                        } else {
                            GlobalManager.getInstance().getAppEngine().sendRequest(request, new SingleVideoInfoResponse(callback, null, refreshSource));
                        }
                    }
                }
            });
        }
    }
}
