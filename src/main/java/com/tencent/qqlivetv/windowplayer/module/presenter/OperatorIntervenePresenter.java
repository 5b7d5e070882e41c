/*
 * Shows an operator-chosen "next collection" overlay near the end of a collection's last episode,
 * then jumps to that collection when a countdown runs out. On "openPlay", if the current
 * collection has continuous play on and the current video is its last playable vid, an
 * intervention request is sent for the collection cid. Its response gives a target cid, whose
 * video details are then stored in DetailInfoManager under the current cid. A later
 * "operation_intervene" event shows the overlay from that stored data, and a main-looper handler
 * counts down in one-second steps. When the countdown ends it posts a TagEvent with the target cid
 * and blocks further overlays until "prepared" arrives.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.data.jce.BaseCommObj.CoverItemData;
import com.lanvenex.video.data.jce.OperationIntervene.ContinuousPlayInfo;
import com.lanvenex.video.data.jce.OperationIntervene.OperIntRsp;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.request.OperationInterveneRequest;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.detail.event.TagEvent;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.model.detail.VideoListData;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.module.view.OperatorInterveneView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 运营干预土层
 */

public class OperatorIntervenePresenter extends ModulePresenter<OperatorInterveneView> {
    private final String TAG = "OpteratorIntervenePresenter";
    /**
     * Message ids for the handler: one per-second countdown tick, and one final step that starts
     * the jump to the target collection.
     */
    private final int MSG_UPDATE_COUNTDOWN = 256;
    private final int MSG_DETAIL_REFRESH = 257;

    private Handler mHandler;
    /**
     * Picture address from the intervention response, keyed by target cid. It is filled in
     * OperationInterveneResponse and read in LoadVideoListByCidResponse to replace the cover
     * image.
     */
    private HashMap<String, String> mMapCidUrlInfos;
    /**
     * Collection key taken on "openPlay". Both the DetailInfoManager lookups and the cid check on
     * intervention events use it.
     */
    private String mCurrentCid;
    private final int VALID_CID_LENGTH = 15;
    /**
     * Set true once the final step has removed the overlay, so further intervention events are
     * ignored. It is cleared again on "prepared" or onEnter.
     */
    private boolean mIsRefreshing = false;
    private TVMediaPlayerVideoInfo mVideoInfo;

    public OperatorIntervenePresenter(String tag, ModuleStub root) {
        super(tag, root);
        // Uses the main looper so countdown ticks and view updates run on the UI thread.
        mHandler = new MyHandler(Looper.getMainLooper());
    }

    @Override
    public OperatorInterveneView onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_operator_intervene_view");
        mView = (OperatorInterveneView) stub.inflate();
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus eventBus) {
        TvLog2.info(TAG, "onEnter~~~~~~~~~~~~~~~~");
        super.onEnter(mediaPlayerMgr, eventBus);

        // Clears any refresh block left from an earlier session before the listeners are
        // registered.
        mIsRefreshing = false;

        ArrayList<String> events = new ArrayList<>();
        events.add("openPlay");
        events.add("videoUpdate");
        events.add("prepared");
        events.add("interSwitchPlayerWindow");
        events.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP));
        events.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP));
        events.add("operation_intervene");

        events.add("speedControlStart");
        events.add("pauseViewOpen");
        events.add("switchDefinition");
        events.add("switchDefinitionInnerStar");
        events.add("play_from_start");
        getEventBus().addEventListener(events, this);
    }

    @Override
    public void onPlayStateUpdate(int state) {

    }

    @Override
    public void notifyEventBus(String eventName, Object... params) {

    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "onEvent=" + event.getName());
        if (TextUtils.equals(event.getName(), "openPlay")) {
            if (null != mView) {
                // A new playback cancels any pending countdown or jump and hides the overlay
                // before the new video is checked.
                mHandler.removeMessages(MSG_UPDATE_COUNTDOWN);
                mHandler.removeMessages(MSG_DETAIL_REFRESH);
                mView.hideInterveneView();
            }
            if (mMediaPlayerMgr != null) {
                mVideoInfo = mMediaPlayerMgr.getVideoInfo();
                if (mVideoInfo != null && mVideoInfo.getCurrentCollection() != null) {
                    mCurrentCid = mVideoInfo.getCurrentCollection().key;
                    boolean continuousPlay = mVideoInfo.getCurrentCollection().continuousPlay; // 续播开关

                    // Intervention data is only requested when playback is at the collection's
                    // last playable episode and continuous play is on. Any other episode leaves
                    // nothing stored for this cid.
                    String last_vid = TvVideoUtils.getLastPlayableVid(mVideoInfo.getCurrentCollection().videos); //合集最后一集
                    if (continuousPlay) { // 开启了续播  按持续播放开关来
                        Video curVideo = mVideoInfo.getCurrentVideo();
                        if (curVideo != null && TextUtils.equals(last_vid, curVideo.vid)) {
                            TvLog2.info(TAG, "onEvent  OPEN_PLAY last video " + curVideo.title);
                            loadOperationIntervene("continuous_play", mCurrentCid); //拉干预数据 判断是否弹层
                        }
                    }
                }
            }
        } else if (TextUtils.equals(event.getName(), "prepared")) {
            mIsRefreshing = false;
        } else if (TextUtils.equals(event.getName(), "speedControlStart")
                || TextUtils.equals(event.getName(), "pauseViewOpen")
                || TextUtils.equals(event.getName(), "switchDefinition")
                || TextUtils.equals(event.getName(), "switchDefinitionInnerStar")
                || TextUtils.equals(event.getName(), "videoUpdate")
                || TextUtils.equals(event.getName(), "play_from_start")) {

            // Speed changes, pause, definition switches, video updates and restart each cancel a
            // pending countdown and hide the overlay. This only happens once mVideoInfo has been
            // set by an "openPlay".
            if (mMediaPlayerMgr != null && mVideoInfo != null && mView != null) {
                mHandler.removeMessages(MSG_UPDATE_COUNTDOWN);
                mHandler.removeMessages(MSG_DETAIL_REFRESH);
                mView.hideInterveneView();
            }
        } else if (TextUtils.equals("operation_intervene", event.getName())) { //展现干预浮层
            if (mIsRefreshing) { //刷地址中
                return null;
            }
            // Item 0 is the countdown in ms and item 1 is the cid the intervention belongs to. A
            // value of -1 lets the overlay show even when the player is not playing.
            long delayTime = (long) event.getItems().get(0); // 倒计时，-1表示播上下集
            TvLog2.info(TAG, "onEvent OPERATION_INTERVENE delayTime = " + delayTime);

            if ((mMediaPlayerMgr != null && mMediaPlayerMgr.isPlaying())
                    || delayTime == -1) { //正在播放

                String interveneCid = (String) event.getItems().get(1);
                if (!TextUtils.equals(mCurrentCid, interveneCid)) {
                    return null; //当前cid与干预事件的cid不一样时不展示
                }
                // Clamps the countdown to 0..10000 ms. For example, 25000 becomes 10000, and -1
                // becomes 0, which sends the final step immediately.
                if (delayTime > 1000 * 10) {
                    delayTime = 1000 * 10;
                } else if (delayTime < 0) {
                    delayTime = 0;
                }
                TvLog2.info(TAG, "onEvent OPERATION_INTERVENE showInterveneView  delayTime = " + delayTime);
                showInterveneView((int) delayTime); //显示出来
            } else { // 不在播放的情况 先将view隐掉
                // When the player is paused or stopped (and delay is not -1), only the countdown
                // tick is cancelled. An already scheduled final step stays queued.
                mHandler.removeMessages(MSG_UPDATE_COUNTDOWN);
                if (null != mView) {
                    mView.hideInterveneView();
                }
            }
        }
        return null;
    }


    /**
     * 弹出干预浮层
     */
    private void showInterveneView(int delayTime) {
        // A visible overlay with a tick or final step pending keeps its running countdown instead
        // of restarting it. The exception is a delay of 0, which forces an immediate jump.
        if (mView != null && mView.isIntervening() && (mHandler.hasMessages(MSG_UPDATE_COUNTDOWN) || mHandler.hasMessages(MSG_DETAIL_REFRESH)) && delayTime != 0) {
            TvLog2.debug(TAG, "showInterveneView  return  mView " + (null != mView && mView.isIntervening()) + "hasMessages " + (mHandler.hasMessages(MSG_UPDATE_COUNTDOWN) || mHandler.hasMessages(MSG_DETAIL_REFRESH)));
            return;
        }
        // Hides the interaction layer if it is showing, so the two overlays do not overlap.
        ModulePresenter presenter = getModulePresenter(InteractionPresenter.class.getSimpleName());
        if (presenter != null && presenter.isShowing()) {
            ((InteractionPresenter) presenter).hideView();
        }
        mHandler.removeMessages(MSG_UPDATE_COUNTDOWN);

        TvLog2.debug(TAG, "showInterveneView  delayTime = " + delayTime);
        // Nothing is shown unless LoadVideoListByCidResponse has already stored data under the
        // current cid.
        VideoListData videoListData = DetailInfoManager.getInstance().getDetailOperationIntervenes(mCurrentCid);
        if (null != videoListData) { //数据有效
            createView();
            mView.showInterveneView(videoListData, mIsFull, delayTime);
            // Delays above one second are counted down by ticks. Shorter ones go straight to the
            // final step after the remaining ms. For example, 3500 ms ticks at 2500 and 1500, then
            // fires the final step 500 ms later, for 3500 ms in total.
            if (delayTime > 1000) {
                Message msg = new Message();
                msg.what = MSG_UPDATE_COUNTDOWN;
                msg.arg1 = delayTime;
                mHandler.sendMessageDelayed(msg, 1000); //做1s更新
            } else {
                mHandler.removeMessages(MSG_DETAIL_REFRESH);
                mHandler.sendEmptyMessageDelayed(MSG_DETAIL_REFRESH, delayTime);
            }
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        if (isInflatedView()) {
            removeView();
        }
        // A null token removes every pending tick and final step, so nothing fires after exit.
        mHandler.removeCallbacksAndMessages(null);
        TvLog2.info(TAG, "onExit~~~~~~~");
    }

    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_COUNTDOWN: // 倒计时中
                    int delayTime = msg.arg1;
                    // Recreates the view if the presenter is still alive, since it may have been
                    // removed between ticks.
                    if (mIsAlive) {
                        createView();
                    }
                    if (isInflatedView()) {
                        long endTime = TvVideoUtils.getRemainingPlayTime(mVideoInfo);
                        // If more than 12 s of playback remain (for example after a seek
                        // backwards), the countdown is abandoned and the overlay hidden.
                        if (endTime > 12 * 1000) {
                            TvLog2.debug(TAG, "MSG_UPDATE_COUNTDOWN  getFromEndTime >>>>>> " + delayTime);
                            removeMessages(MSG_UPDATE_COUNTDOWN);
                            removeMessages(MSG_DETAIL_REFRESH);
                            mView.hideInterveneView();
                        } else {
                            // Each tick subtracts one second. While at least a second remains, the
                            // view shows the new value and the next tick is queued with it.
                            // Otherwise the leftover ms become the delay of the final step.
                            delayTime = delayTime - 1000;
                            TvLog2.debug(TAG, "MSG_UPDATE_COUNTDOWN  new delayTime = " + delayTime);
                            if (delayTime >= 1000) {
                                removeMessages(MSG_UPDATE_COUNTDOWN);
                                Message newMsg = obtainMessage(MSG_UPDATE_COUNTDOWN);
                                newMsg.arg1 = delayTime;
                                mView.updateCountdown(delayTime); // 更新干预view倒计时
                                sendMessageDelayed(newMsg, 1000); //更新下一条消息

                            } else {
                                removeMessages(MSG_DETAIL_REFRESH);
                                sendEmptyMessageDelayed(MSG_DETAIL_REFRESH, delayTime);
                            }
                        }
                    } else {
                        TvLog2.debug(TAG, "MSG_UPDATE_COUNTDOWN  mIsViewInflated = " + mIsViewInflated);
                    }
                    break;
                case MSG_DETAIL_REFRESH:
                    TvLog2.info(TAG, "showInterveneView   end~~~");
                    try {
                        // Looks up the stored data again rather than relying on what was shown.
                        // Posting TagEvent needs a non-empty target cid.
                        VideoListData operationInterveneInfo = DetailInfoManager.getInstance().getDetailOperationIntervenes(mCurrentCid);
                        if (operationInterveneInfo != null) {
                            if (operationInterveneInfo.getCoverItem() != null) {
                                String cid = operationInterveneInfo.getCoverItem().cid;
                                if (!TextUtils.isEmpty(cid)) {
                                    EventBus.getDefault().post(new TagEvent(cid));
                                    // In full screen, the current player is stopped and a
                                    // "loading" state with the target's title is announced. In a
                                    // small window only the TagEvent is posted.
                                    if (mIsFull) {
                                        if (mMediaPlayerMgr != null) {
                                            mMediaPlayerMgr.stop();
                                        }
                                        PlayerUtils.notifyStateChange(getEventBus(), "loading", operationInterveneInfo.getTitle());
                                    }
                                } else { //cid无效
                                    TvLog2.info(TAG, "cid empty");
                                }
                            } else { //封面数据无效
                                TvLog2.info(TAG, "coverItem empty");
                            }
                        } else {
                            TvLog2.info(TAG, "operationInterveneInfo empty");
                        }

                        // Runs whether or not the lookup succeeded. Setting mIsRefreshing only
                        // when a view was removed stops a new intervention from starting while the
                        // next collection loads.
                        if (isInflatedView()) {
                            removeView(); // 下一集 干预相关view释放
                            mIsRefreshing = true; //防止连锁反应 切下集 又拉下集
                        }
                    } catch (Exception e) {
                        TvLog2.error(TAG, "detailRefreshRunnable   Exception = " + e.getMessage());
                    }

                    break;
            }
        }
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        super.doSwitchWindows(windowType);
        if (null != mView) {
            // Re-lays out the overlay for the new full-screen state after the base class has
            // updated mIsFull.
            mView.setFullScreenLayout(mIsFull);
        }
    }

    /**
     * 获取运营干预信息
     * @param interveneType 运营干预点类型
     * @param cid 专辑id
     */
    private void loadOperationIntervene(String interveneType, String cid) {
        // Rejects an empty cid or any cid whose length is not exactly 15 characters. No request is
        // sent in that case.
        if (TextUtils.isEmpty(cid) || cid.length() != 15) {
            TvLog2.error(TAG, "loadOperationIntervene invalid cid: " + cid);
            return;
        }

        OperationInterveneRequest request = new OperationInterveneRequest(interveneType, cid);

        // The request is built on the calling thread but sent from the main thread.
        ThreadPoolManager.postToMain(() -> {
            request.setRequestMode(3);
            GlobalManager.getInstance().getAppEngine().sendRequest(request, new OperationInterveneResponse(interveneType, cid));
        });
    }

    private class LoadVideoListByCidResponse implements DetailInfoManager.VideoDetailCallback {

        /**
         * Only used in the log line. The result is stored under mCurrentCid as read when the
         * callback runs.
         */
        String cId = "";

        LoadVideoListByCidResponse(String cid) {
            cId = cid;
        }

        @Override
        public void onSuccess(ArrayList<Video> videos, CoverItemData coverItemData, boolean isCache) {
            // Drops results that arrive after the presenter has exited, or that lack a target cid
            // or any videos.
            if (!mIsAlive) {
                TvLog2.error(TAG, "LoadVideoListByCidResponse  onSuccess Is Not Alive");
                return;
            }
            if (coverItemData == null || TextUtils.isEmpty(coverItemData.cid)) {
                TvLog2.error(TAG, "LoadVideoListByCidResponse targetCid invalid");
                return;
            }

            if (videos == null || videos.size() == 0) {
                TvLog2.error(TAG, "LoadVideoListByCidResponse videos invalid");
                return;
            }

            TvLog2.info(TAG, "LoadVideoListByCidResponse onSuccess currentCid: " + mCurrentCid + "saving cid: " + cId + ", targetCid:" + coverItemData.cid + ", title: " + coverItemData.title + ", videoSize: " + videos.size());

            VideoListData mGroup = new VideoListData();


            String newPic320Url = coverItemData.imgUrl; // 新的图片地址

            String oldPic320Url = "";
            // If the intervention response gave a non-empty picture for this target cid that
            // differs from the detail's imgUrl, the cover shows the intervention picture instead.
            if (mMapCidUrlInfos != null) {
                oldPic320Url = mMapCidUrlInfos.get(coverItemData.cid);
            }
            // 强制刷新最新的图片
            if (!TextUtils.isEmpty(oldPic320Url) && !TextUtils.equals(newPic320Url, oldPic320Url)) {
                coverItemData.imgUrl = oldPic320Url;
            }

            mGroup.setCoverItem(coverItemData);
            mGroup.setVideos(videos);
            // Stored under the current collection's cid, which is the key showInterveneView and
            // the final step read.
            DetailInfoManager.getInstance()
                    .setDetailOperationIntervenes(mCurrentCid, mGroup);
        }

        @Override
        public void onFailure(RequestError error) {
            TvLog2.error(TAG, "LoadVideoListByCidResponse  onFailure  " + ((error != null) ? ("reqUrl = " + error.url) : ""));
        }
    }

    private class OperationInterveneResponse extends ResponseCallback<OperIntRsp> {
        private String mInterveneType;
        private String mCid;
        private String mTargetCid;

        OperationInterveneResponse(String interveneType, String cid) {
            mInterveneType = interveneType;
            mCid = cid;
        }
        @Override
        public void onSuccess(OperIntRsp response, boolean isCache) {
            if (!mIsAlive) {
                TvLog2.error("AppResponseHandler", "OperationInterveneResponse  onSuccess Is Not Alive");
                return;
            }
            TvLog2.info("AppResponseHandler", "OperationInterveneResponse onSuccess ");
            if (response == null || response.data == null) {
                return;
            }
           // Only the first continuous-play entry is used. Its picture is kept in mMapCidUrlInfos
           // under the target cid before the details are requested.
           ArrayList<ContinuousPlayInfo> continuous_play_info = response.data.getContinuous_play_info();
            if (continuous_play_info != null && continuous_play_info.size() > 0) {
                ContinuousPlayInfo continuousPlayInfo = continuous_play_info.get(0);
                mTargetCid = continuousPlayInfo.continuous_cid;

                if (mMapCidUrlInfos == null) {
                    mMapCidUrlInfos = new HashMap<>();
                }
                if (!TextUtils.isEmpty(mTargetCid)) {
                    mMapCidUrlInfos.put(mTargetCid, continuousPlayInfo.pic_226x127);
                } else {
                    TvLog2.error("AppResponseHandler", "OperationInterveneResponse onSuccess targetCid is null!!");
                }

            }
            // The detail request needs a non-empty target cid, so an empty entry or list ends the
            // chain here.
            if (!TextUtils.isEmpty(mTargetCid)) {
                loadVideoListByCid(mTargetCid);

            }
        }

        @Override
        public void onFailure(RequestError error) {
            TvLog2.error("OperationInterveneResponse", "OperationInterveneResponse onFailure");
        }
    }

    /**
     * 拉取下集信息
     * @param cid cid
     */
    private void loadVideoListByCid(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        // The callback stores the loaded videos and cover for later display. Failures are only
        // logged.
        DetailInfoManager.getInstance().requestVideoDetail(cid, new LoadVideoListByCidResponse(cid));
    }
}
