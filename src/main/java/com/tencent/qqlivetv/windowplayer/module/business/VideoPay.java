/*
 * Decides whether the current video needs payment and starts the pay flow for the player window. A
 * "videoUpdate" event recomputes the need-pay flag on the shared TVMediaPlayerVideoInfo from its
 * live pay fields, its st value and a configured st list. In full screen this can post
 * "previewPay", turn on VIP preview and open payment. Definition and Dolby audio pay events hide
 * the menu, flag the info object, record a VIP first source and call WindowPlayerManager.startPay.
 * onEnter must run first, because it subscribes this module to those event names on the event bus.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import java.util.ArrayList;

/**
 * 视频付费
 */
public class VideoPay extends AbstractWindowPlayer {

    /**
     * Log tag used by every log line in this class.
     */
    private static final String TAG = "TVMediaPlayerVideoPay";

    /**
     * 视频收费和付费屏蔽
     * - st影响的是收费, not_paid影响的是付费
     */
    private void onVideoStAndPayChInfo(MediaPlayerManager mediaPlayerMgr) {
        // Logs before the null check, so a null manager still shows up in the log.
        TvLog2.info(TAG, "onVideoStAndPayChInfo tvMediaPlayerMgr:" + mediaPlayerMgr);
        if (mediaPlayerMgr == null) {
            return;
        }

        TVMediaPlayerVideoInfo tvMediaPlayerVideoInfo = mediaPlayerMgr.getVideoInfo();
        if (tvMediaPlayerVideoInfo == null) {
            return;
        }

        // Resets the flag on every update, because the steps below only ever set it to true.
        // Without this reset, a flag from the previous video would carry over.
        tvMediaPlayerVideoInfo.setNeedPay(false);
        TvLog2.info(TAG, "st = " + tvMediaPlayerVideoInfo.getSt() + ", ch = " + tvMediaPlayerVideoInfo.getPayCh());
        // A live video with pay type 1 and pay status 0 is marked as needing payment.
        if (tvMediaPlayerVideoInfo.isLive() && tvMediaPlayerVideoInfo.getLivePayType() == 1
            && tvMediaPlayerVideoInfo.getLivePayStatus() == 0) {
            tvMediaPlayerVideoInfo.setNeedPay(true);
        }

        // When st is 8, the collection key is recorded as not paid, unless payCh is -2 or there is
        // no collection key.
        if (tvMediaPlayerVideoInfo.getSt() == 8) {
            VideoCollection collection = tvMediaPlayerVideoInfo.getVideoCollection();
            if (tvMediaPlayerVideoInfo.getPayCh() != -2 && collection != null && !TextUtils.isEmpty(collection.key)) {
                VipManagerProxy.setNotPaid(collection.key);
            }
        }

        // A comma-separated list of st values from device settings, empty by default. When it is
        // set, it replaces the built-in st == 8 rule below.
        String payDtStFlowList = DeviceHelper.getString4("pay_flow_st_list", "");
        TvLog2.info(TAG, "stList :" + payDtStFlowList);
        if (!TextUtils.isEmpty(payDtStFlowList)) {
            String currentSt = tvMediaPlayerVideoInfo.getSt() + "";
            // Entries are compared as exact strings. With the list "8,9" and st 9, the string "9"
            // matches and the flag is set. An entry written as " 9" would not match.
            String[] split = payDtStFlowList.split(",");
            for (int i = 0; i < split.length; i++) {
                if (TextUtils.equals(split[i], currentSt)) {
                    tvMediaPlayerVideoInfo.setNeedPay(true);
                    break;
                }
            }
        } else if (tvMediaPlayerVideoInfo.getSt() == 8) {
            tvMediaPlayerVideoInfo.setNeedPay(true);
        }

        TvLog2.info(TAG, "issNeedPay :" + tvMediaPlayerVideoInfo.isNeedPay() + " videoInfo.isCanPlayPreView():" + tvMediaPlayerVideoInfo.isCanPlayPreView());
        // The automatic pay flow runs only when payment is needed and the video offers no preview.
        if (tvMediaPlayerVideoInfo.isNeedPay() && !tvMediaPlayerVideoInfo.isCanPlayPreView()) {
            // A config value with default 0. Any other value leaves the flag set but opens no
            // payment.
            int payFlowAction = ConfigManager.getInstance().getInt("pay_flow_control", "pay_flow_action", 0);
            boolean isMangle = MultiAngleHelper.isMultiAngleInfo(tvMediaPlayerVideoInfo);
            boolean isPreView = mediaPlayerMgr.isPreviewing();
            TvLog2.info(TAG, "payFlowAction :" + payFlowAction + " isFullScreen" + mIsFull + " isMultiAngle=" + isMangle);
            // Payment opens automatically only when four conditions hold: not already previewing,
            // action 0, the window in full screen, and the video not multi-angle.
            if (!isPreView && payFlowAction == 0 && mIsFull && !isMangle) {
                //打开支付
                MediaEvent event = EventFactory.createEvent("previewPay");
                if (mMediaPlayerEventBus != null) {
                    mMediaPlayerEventBus.postEvent(event);
                }
                // Uses the field, not the parameter. onEvent passes this same field in, so both
                // refer to one manager.
                if (mMediaPlayerMgr != null) {
                    mMediaPlayerMgr.setVipPreview(true);
                }
                VipSourceManager.getInstance().setFirstSource(705);
                // When a third-party pay SDK is configured (a non-empty value), the player
                // activity is finished after payment is launched.
                if (!TextUtils.isEmpty(TvBaseHelper.getUseThirdpartyPaySdk())) {
                    WindowPlayerManager.getInstance().finishActivity();
                }
            }
        }
    }

    @Override
    public void onPlayStateUpdate(int state) {
        // do nothing
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "event:" + event.getName() + " this:" + this + " mgr:" + mMediaPlayerMgr);
        // A video update re-runs the need-pay check on the current manager. Other subscribed
        // names, such as "init", fall through to the null return.
        if (TextUtils.equals(event.getName(), "videoUpdate")) {
            onVideoStAndPayChInfo(mMediaPlayerMgr);
        } else if ((TextUtils.equals(event.getName(), "pay_def_need_pay"))
                || DolbyAudioTrackUtils.isDolbyPayKey(event.getName())) {
            // Pay events are ignored unless a video is playing and no preview is running.
            if (mMediaPlayerMgr == null || !mMediaPlayerMgr.isPlaying() || mMediaPlayerMgr.isPreviewing()) {
                return null;
            }

            TvLog2.info(TAG, "### enter need vip def pay.");
            // Hides the menu view before the pay page is opened.
            if (mMediaPlayerEventBus != null) {
                MediaEvent menuEvent = EventFactory.createEvent("MENUVIEW_HIDE");
                mMediaPlayerEventBus.postEvent(menuEvent);
            }

            if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null) {
                TVMediaPlayerVideoInfo info = mMediaPlayerMgr.getVideoInfo();

                // Definition pay marks the info object for definition payment and picks a first
                // source and biz type from the current definition.
                if (TextUtils.equals(event.getName(), "pay_def_need_pay")) {
                    info.setDefPay(true);

                    // The biz type is 230 unless the definition is dolby or hdr10, which use 240.
                    // For example, "hdr10" sets first source 736 and biz type 240.
                    int bizType = 230;

                    if (TextUtils.equals(info.getCurrentDefinition(), "uhd")) {
                        VipSourceManager.getInstance().setFirstSource(713);
                        bizType = 230;
                    } else if (TextUtils.equals(info.getCurrentDefinition(), "fhd")) {
                        VipSourceManager.getInstance().setFirstSource(735);
                        bizType = 230;
                    } else if (TextUtils.equals(info.getCurrentDefinition(), "dolby")) {
                        VipSourceManager.getInstance().setFirstSource(744);
                        bizType = 240;
                    } else if (TextUtils.equals(info.getCurrentDefinition(), "hdr10")) {
                        VipSourceManager.getInstance().setFirstSource(736);
                        bizType = 240;
                    } else {
                        bizType = 230;
                    }
                    WindowPlayerManager.getInstance().startPay(VipManagerProxy.findBidByType(1), 1, "", "", "", bizType, "", info.getPayParams());
                } else if (DolbyAudioTrackUtils.isDolbyPayKey(event.getName())) {
                    info.setDolbyAudioPay(true);

                    if (mMediaPlayerMgr != null) {
                        // On-complete keys save the end position and set the pay-on-complete flag.
                        // All other Dolby keys save the current playback position.
                        if (DolbyAudioTrackUtils.isDolbyOnCompletePayKey(event.getName())) {
                            info.setSavedPosition(info.getEndPosition());
                            info.setPayOnComplete(true);
                        } else {
                            info.setSavedPosition(mMediaPlayerMgr.getCurrentPosition());
                        }
                        TvLog2.info(TAG, "### video pay save pos for dolby audio: " + info.getSavedPosition());
                    }

                    // First source is 747 for preview keys, 748 for on-complete keys and 745
                    // otherwise.
                    if (DolbyAudioTrackUtils.isDolbyPreviewPayKey(event.getName())) {
                        VipSourceManager.getInstance().setFirstSource(747);
                    } else if (DolbyAudioTrackUtils.isDolbyOnCompletePayKey(event.getName())) {
                        VipSourceManager.getInstance().setFirstSource(748);
                    } else {
                        VipSourceManager.getInstance().setFirstSource(745);
                    }

                    // Bid keys pay with the type-1 bid and biz type 240. The remaining keys pay
                    // for the collection key and vid with bid -1 and biz type 201, and open
                    // nothing when the info has no collection.
                    if (DolbyAudioTrackUtils.isDolbyBidPayKey(event.getName())) {
                        info.setDolbyPayType(DolbyAudioTrackUtils.dolbyGuideShownCount);
                        WindowPlayerManager.getInstance().startPay(VipManagerProxy.findBidByType(1), 1, "", "", "", 240, "", info.getPayParams());
                    } else {
                        info.setDolbyPayType(DolbyAudioTrackUtils.dolbyDefaultType);
                        VideoCollection vc = info.getVideoCollection();
                        if (vc != null) {
                            WindowPlayerManager.getInstance().startPay(-1, 1, vc.key, "", info.getVid(), 201, "", info.getPayParams());
                        }
                    }
                }

                if (!TextUtils.isEmpty(TvBaseHelper.getUseThirdpartyPaySdk())) {
                    WindowPlayerManager.getInstance().finishActivity();
                }
            }
        }
        // Every path returns null.
        return null;
    }

    @Override
    public void onEnter(MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayerMgr, eventBus);
        // The only event names this module subscribes to. onEvent tests the Dolby names through
        // DolbyAudioTrackUtils rather than comparing them one by one.
        ArrayList<String> eventList = new ArrayList<String>();
        eventList.add("init");
        eventList.add("videoUpdate");
        eventList.add("interSwitchPlayerWindow");
        eventList.add("pay_def_need_pay");
        eventList.add("pay_dolby_audio_need_pay_bid");
        eventList.add("pay_dolby_audio_need_pay_play");
        eventList.add("pay_dolby_audio_need_pay_bid_preview");
        eventList.add("pay_dolby_audio_need_pay_play_preview");
        eventList.add("pay_dolby_audio_need_pay_bid_oncomplete");
        eventList.add("pay_dolby_audio_need_pay_play_oncomplete");
        mMediaPlayerEventBus.registerListener(eventList, this);
    }

    @Override
    public void onExit() {
        super.onExit();
        TvLog2.info(TAG, "onExit " + this);
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        // Asynchronous events are not handled here.
        return null;
    }

}
