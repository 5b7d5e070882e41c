/*
 * Fetches cover metadata for one cid, one id, or a list of history VideoInfo records. Each method
 * builds a CoverInfoRequest with a fixed field list and sends it through the app engine. Requests
 * are built on RecordCommonUtils.HANDLER_MAIN, and results reach CoverInfoCallback through the
 * DelayedHandlerHolder handler. Video lists go out in batches of 30 cover ids: the response object
 * for a batch keeps the leftover videos and calls getCoverInfoByVideos again once that batch
 * succeeds or fails. Batches are therefore requested one after another, and the last one reports
 * isFinalPage true.
 */
package com.tencent.qqlivetv.model.record.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.cloud.CloudCoverInfo;
import com.tencent.qqlivetv.model.cloud.CoverInfoRequest;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;

import java.util.ArrayList;
import java.util.List;

public class CoverInfoManager {
    /**
     * Receives one batch of cover info; isFinalPage is true when no videos are left to request
     * after that batch.
     */
    public  interface CoverInfoCallback {
        void onResult(List<CloudCoverInfo> list, boolean isFinalPage);
    }

    /**
     * Handler for one request; it holds the caller's callback and the videos still to be fetched,
     * which is what drives the paging chain.
     */
    class CoverInfoResponse extends ResponseCallback {
        private CoverInfoCallback mCallback = null;
        /**
         * Private copy of the videos after the current batch; it stays null when there are none,
         * which marks this as the last batch.
         */
        private ArrayList<VideoInfo> remainingVideos = null;

        @Override
        public void onSuccess(Object listCoverInfo, boolean hasNextPage) {
            // hasNextPage is not consulted by handleCoverInfo; paging here depends only on
            // remainingVideos.
            handleCoverInfo((ArrayList<CloudCoverInfo>)listCoverInfo, hasNextPage);
        }

        public CoverInfoResponse(CoverInfoCallback callback, List<VideoInfo> remainingVideos) {
            mCallback = callback;
            if (remainingVideos != null && remainingVideos.size() > 0) {
                // Copied because getCoverInfoByVideos passes a subList view of its caller's list.
                this.remainingVideos = new ArrayList<>(remainingVideos);
            }
        }

        public void handleCoverInfo(final ArrayList<CloudCoverInfo> list, boolean hasNextPage) {
            TvLog2.info("AppResponseHandler", "CoverInfoResponse,onSuccess.");
            // A null list or null callback skips delivery, but the paging step below still runs.
            if (list != null && mCallback != null) {
                TvLog2.info("AppResponseHandler", "CoverInfoResponse,onSuccess.size=" + list.size());

                // Example: 75 videos are requested as 30, 30 and 15; only the response for the
                // 15-id batch has no remaining videos, so only it reports true.
                final boolean isFinalPage = (remainingVideos == null) || remainingVideos.isEmpty();

                // The result is handed over by posting to the DelayedHandlerHolder handler, so
                // onResult runs there and not inside this method.
                DelayedHandlerHolder.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onResult(list, isFinalPage);
                    }
                });
            }
            // 还有下一页做分页请求
            if (remainingVideos != null && remainingVideos.size() > 0) {
                TvLog2.info("AppResponseHandler","CoverInfoResponse,get next page.");
                // The next batch starts only after this one has answered, so the batches of one
                // call are requested one at a time.
                getCoverInfoByVideos(remainingVideos, mCallback);
            }
        }

        @Override
        public void onFailure(RequestError requestError) {
            // A failed batch is only logged and the callback is not invoked for it; the remaining
            // videos are still requested.
            TvLog2.info("AppResponseHandler", "CoverInfoResponse,onFailure.errcode=" + requestError.errorCode
                    + ",bizcode=" + requestError.bizCode + ",errmsg=" + requestError.errMsg);
            // 出错后不影响获取下一页
            if (remainingVideos != null && remainingVideos.size()> 0){
                TvLog2.info("AppResponseHandler","CoverInfoResponse,get next page.");
                getCoverInfoByVideos(remainingVideos,mCallback);
            }
        }
    };
    /**
     * 根据cid拉取封面信息
     * @param cid 必填参数
     * @param callback 回调
     */
    public void getCoverInfoByCid(final String cid, final CoverInfoCallback callback) {
        TvLog2.info("CoverInfoManager","getCoverInfo.cid=" + cid);
        // An empty cid sends nothing and the callback is never called.
        if (!TextUtils.isEmpty(cid)) {
            // The request is built and sent on HANDLER_MAIN, so this method returns before
            // anything is sent.
            RecordCommonUtils.HANDLER_MAIN.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> cid_List = new ArrayList<String>();
                    cid_List.add(cid);
                    ArrayList<String> cov_field = new ArrayList<String>();
                    cov_field.add("title");
                    cov_field.add("episode_updated");
                    cov_field.add("new_pic_vt");
                    cov_field.add("publish_date");
                    cov_field.add("second_title");
                    cov_field.add("new_pic_hz");
                    cov_field.add("imgtag_ver");
                    CoverInfoRequest coverInfoRequest = new CoverInfoRequest(cid_List, cov_field);
                    // A single-id request has no remaining videos, so its one result arrives with
                    // isFinalPage true.
                    GlobalManager.getInstance().getAppEngine().sendRequest(coverInfoRequest,
                            new CoverInfoResponse(callback, null));
                }
            });
        }
    }

    /**
     * 根据id拉取封面信息
     * @param id 必填参数
     * @param callback 回调
     */
    public void getCoverInfoById(final String id, final CoverInfoCallback callback) {
        TvLog2.info("CoverInfoManager","getCoverInfo.id=" + id);
        // Same flow as getCoverInfoByCid, but the field list has no title.
        if (!TextUtils.isEmpty(id)) {
            RecordCommonUtils.HANDLER_MAIN.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> id_List = new ArrayList<String>();
                    id_List.add(id);
                    ArrayList<String> cov_field = new ArrayList<String>();
                    cov_field.add("episode_updated");
                    cov_field.add("second_title");
                    cov_field.add("new_pic_vt");
                    cov_field.add("new_pic_hz");
                    cov_field.add("publish_date");
                    cov_field.add("imgtag_ver");
                    CoverInfoRequest coverInfoRequest = new CoverInfoRequest(id_List, cov_field);
                    GlobalManager.getInstance().getAppEngine().sendRequest(coverInfoRequest,
                            new CoverInfoResponse(callback, null));
                }
            });
        }
    };

    /**
     * 根据videoinfo List拉取封面信息
     * @param videos 包含封面Id的VideoInfo List 必填
     * @param callback 成功回调
     */
    public void getCoverInfoByVideos(final ArrayList<VideoInfo> videos, final CoverInfoCallback callback){
        // A null or empty list sends nothing and the callback is never called.
        if(videos != null && videos.size() > 0) {
            RecordCommonUtils.HANDLER_MAIN.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> idList = new ArrayList<String>();
                    // 每次最多请求30个，剩余的分页请求
                    for (int i = 0; i < videos.size() && i < 30; i++) {
                        // Only the first 30 cover ids go into this request.
                        idList.add(videos.get(i).c_cover_id);
                    }
                    ArrayList<String> cov_field = new ArrayList<String>();
                    cov_field.add("episode_updated");
                    cov_field.add("second_title");
                    cov_field.add("new_pic_hz");
                    cov_field.add("publish_date");
                    cov_field.add("imgtag_ver");
                    CoverInfoRequest coverInfoRequest = new CoverInfoRequest(idList, cov_field);
                    // Example: 45 videos send the ids of videos 0 to 29 now and hand videos 30 to
                    // 44 to the response, which requests them as the next batch.
                    if(videos.size() > 30){
                        List<VideoInfo> leftList = videos.subList(30, videos.size());
                        GlobalManager.getInstance().getAppEngine().sendRequest(coverInfoRequest,
                                new CoverInfoResponse(callback, leftList));
                    }else{
                        GlobalManager.getInstance().getAppEngine().sendRequest(coverInfoRequest,
                                new CoverInfoResponse(callback, null));
                    }
                }
            });
        }
    }
}
