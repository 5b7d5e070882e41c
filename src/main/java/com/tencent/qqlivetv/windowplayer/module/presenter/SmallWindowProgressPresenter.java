/*
 * Drives a progress bar in the small player window, which a main-looper handler refreshes once a
 * second from the player's position and duration. Events start the loop by sending
 * UPDATE_PROGRESSBAR and stop it with HIDE_PROGRESSBAR, which hides the view and cancels the
 * pending refresh. Switching to full stops the loop and hides the bar; switching back restarts it
 * for player states 1 to 4. A purchased video hides the bar on the first refresh.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.view.SmallWindowProgressLayout;

import java.util.ArrayList;

public class SmallWindowProgressPresenter extends ModulePresenter<SmallWindowProgressLayout> {
    private final static String TAG = "SmallWindowProgressPresenter";
    private static final int UPDATE_PROGRESSBAR = 256;
    private static final int HIDE_PROGRESSBAR = 257;
    /**
     * UPDATE_PROGRESSBAR removes any queued copy before rescheduling, so repeated sends still
     * leave a single 1000 ms loop. HIDE_PROGRESSBAR hides the view and ends that loop.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_PROGRESSBAR) {
                removeMessages(UPDATE_PROGRESSBAR);
                updateProgressBar();
                sendEmptyMessageDelayed(UPDATE_PROGRESSBAR, 1000);
            } else if (msg.what == HIDE_PROGRESSBAR) {
                if (mView != null) {
                    mView.hide();
                }
                removeMessages(UPDATE_PROGRESSBAR);
            }
        }

    };

    public SmallWindowProgressPresenter(String name, ModuleStub moduleStub) {
        super(name, moduleStub);
    }

    @Override
    public SmallWindowProgressLayout onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_small_window_progresslayout");
        mView = (SmallWindowProgressLayout) stub.inflate();
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus bus) {
        super.onEnter(mgr, bus);
        ArrayList<String> events = new ArrayList<String>();
        events.add("prepared");
        events.add("completion");
        events.add("showTips");
        events.add("adPlay");
        events.add("mid_ad_end");
        // Subscribes to these names on the player's event bus; onEvent dispatches on the name.
        getEventBus().addEventListener(events, this);
    }

    @Override
    public void notifyEventBus(String eventName, Object... objs) {

    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    private void adjustSeekBar(MediaPlayerManager mediaPlayerManager){

        if (mView!=null){
            mView.updateFromPlayerInfo(mediaPlayerManager);
        }
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        if (TextUtils.equals(event.getName(), "prepared")
                || TextUtils.equals(event.getName(), "mid_ad_end")) {
            // Starts the refresh loop only in the small window, inflating the layout first if
            // needed, after a video is prepared or a mid-roll ad ends.
            if (!mIsFull) {
                //创建view
                 if (!mIsViewInflated || mView == null) {
                    createView();
                }

                mHandler.sendEmptyMessage(UPDATE_PROGRESSBAR);
            }
        } else if (TextUtils.equals(event.getName(), "openPlay")) {
            if (!mIsFull) {
                mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
            }
        } else if (TextUtils.equals(event.getName(), "completion")) {
        } else if (TextUtils.equals(event.getName(), "showTips")) {
            // The index is the event's first item. If the item is missing or is not an Integer,
            // the exception is caught and the index stays 0, which hides nothing. Values 6, 3 and
            // 2 stop the loop and hide the bar.
            int mShowResIndex = 0;
            try {
                mShowResIndex = (int) event.getItems().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mShowResIndex == 6 || mShowResIndex == 3|| mShowResIndex == 2) {
                mHandler.removeMessages(UPDATE_PROGRESSBAR);
                mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
            }
        }else if (TextUtils.equals(event.getName(), "adPlay")){
            // While an ad plays, refreshes stop and the bar stays hidden until prepared or
            // mid_ad_end starts the loop again.
            mHandler.removeMessages(UPDATE_PROGRESSBAR);
            mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
        }
        return null;
    }

    @Override
    public void onPlayStateUpdate(int playState) {

    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType targetType) {
        super.doSwitchWindows(targetType);
        // In the full window, refreshes are cancelled and the bar hidden only when the view
        // exists. In the small window, the loop restarts only for states 1 through 4; a state of 0
        // or 5 leaves the bar as it was.
        if (mIsFull) {
            if (mView != null) {
                mHandler.removeMessages(UPDATE_PROGRESSBAR);
                mView.hide();
            }
        } else {
            if(mMediaPlayerMgr != null){
                int playStatus = mMediaPlayerMgr.getPlayerState();
                TvLog2.debug(TAG,"smallWindowProgress  PlayerState = "+playStatus);
                if (playStatus>0 && playStatus<5){
                    if(!mIsViewInflated || mView == null){
                        createView();
                    }
                    mHandler.sendEmptyMessage(UPDATE_PROGRESSBAR);
                }
            }
        }
    }

    /**
     * Each tick of the loop calls this. It does nothing in the full window or without a player or
     * video info. A purchased video stops the loop and hides the bar, so refreshes continue only
     * for unpurchased videos. Otherwise the layout is updated from the player and given the
     * current position and duration, for example 30 of 120.
     */
    private void updateProgressBar() {
        if (!mIsFull) {
            if (mMediaPlayerMgr != null) {
                TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
                if (videoInfo == null) {
                    return;
                }
                boolean purchased = videoInfo.isPurchased();
                if (purchased) {
                    mHandler.removeMessages(UPDATE_PROGRESSBAR);
                    mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
                    return;
                }
                if (mView != null ) {
                    long position = mMediaPlayerMgr.getCurrentPosition();
                    long duration = mMediaPlayerMgr.getDuration();
                    adjustSeekBar(mMediaPlayerMgr);
                    mView.setProgressRatio(position, duration);
                }
            }
        }
    }

    @Override
    protected void onClearMemory() {

    }

    @Override
    public void onExit() {
        super.onExit();
        if (null != mView) {
            mView.setProgress(0);
            mView.hide();
        }
        // The bar is reset to zero and hidden, and then every queued message is dropped so the
        // one-second loop cannot resume after exit.
        mHandler.removeCallbacksAndMessages(null);
    }
}
