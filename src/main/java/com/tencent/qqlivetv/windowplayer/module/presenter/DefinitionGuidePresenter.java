/*
 * Shows a guide screen over the player for Dolby or HDR10 content and turns the user's choice in
 * it into player actions. onEnter subscribes to player events. A def_guide_show event pauses
 * playback, builds the view and takes the guide kind from the event's first item. For Dolby guides
 * it also reads the video's pay status, SVIP state and Dolby audio track into fields before
 * filling the view's audio buttons. Later events, button callbacks from the view and the back key
 * close the guide and then switch definition or audio track, resume playback, or move focus.
 * mAudioTrackInfo and mAudioPayType, set while the guide is filled, are read again when the audio
 * try or pay event arrives.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.model.AudioTrackObject;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.view.DefinitionGuideView;

import java.util.ArrayList;

public class DefinitionGuidePresenter extends ModulePresenter<DefinitionGuideView> implements DefinitionGuideView.DefinitionGuideListener {
    private final String TAG = "DefinitionGuidePresenter";
    /**
     * Holds the first item of the last def_guide_show event. "hdr10" picks the HDR10 guide,
     * "dolbyAudioSurround" and "dolbyAudioAtmos" pick the Dolby audio guides, and any other value
     * picks the Dolby guide with the default guide type.
     */
    private String mDolbyGuideType = "dolbyVision";
    /**
     * Set only for the two audio guide types: track type 2 for surround, 3 for atmos. It is never
     * reset to null here, so a value from an earlier audio guide can remain.
     */
    private AudioTrackObject.AudioTrackInfo mAudioTrackInfo;// 当前杜比音频Info
    private boolean mIsSvip = false; // 当前是否SVIP
    private int mCidPayStatus = TvVideoUtils.levelEight; // 付费
    private boolean mIsPreviewMovie = false; // 是否是可预览影片
    /**
     * Pay type passed to switchAudioTrack, with the last argument true, when
     * dolby_guide_hide_audio_playpay arrives. setDolbyAudioViewData recomputes it each time an
     * audio guide is filled.
     */
    private int mAudioPayType = DolbyAudioTrackUtils.dolbyGuideShownCount; // 杜比音频付费类型

    public DefinitionGuidePresenter(String name, ModuleStub stub) {
        super(name, stub);
    }

    @Override
    public DefinitionGuideView onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_def_guide_view");
        mView = (DefinitionGuideView) stub.inflate();
        // The inflated view starts hidden and reports its button clicks back to this presenter
        // through DefinitionGuideListener.
        mView.setVisibility(View.GONE);
        mView.setModuleListener(this);
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mgr, eventBus);
        TvLog2.debug(TAG, "### DefinitionGuidePresenter onEnter");
        ArrayList<String> events = new ArrayList<>();
        events.add("openPlay");
        events.add("def_guide_show");
        events.add("def_guide_hide");
        events.add("dolby_guide_hide_switchdef");
        events.add("dolby_guide_hide_defpay");
        events.add("play");
        events.add("menuViewClose");
        events.add("dolby_guide_hide_switchaudio_try");
        events.add("dolby_guide_hide_audio_playpay");
        // Only these event names reach onEvent. Registration happens on every enter.
        getEventBus().registerEvents(events, this);
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType type) {
        TvLog2.debug(TAG, "### doSwitchWindows type:" + type);
        super.doSwitchWindows(type);
        // Leaving full screen posts def_guide_hide, an event this presenter is registered for, so
        // the guide closes and a paused player resumes.
        if (!mIsFull){
            notifyEventBus("def_guide_hide");
        }
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        // Null or unnamed events are ignored. No branch below returns a result.
        if (event == null || TextUtils.isEmpty(event.getName())) {
            return null;
        }
        TvLog2.debug(TAG, "### event=" + event.getName() + " mDolbyGuideView:" + mView);
        if (TextUtils.equals(event.getName(), "def_guide_show")) {
            if (mMediaPlayerMgr == null){
                return null;
            }
            // Freezes the video behind the guide. The hide event and the back key resume it later.
            if (!mMediaPlayerMgr.isPaused()) {
                mMediaPlayerMgr.pause(false, false);
            }
            createView();
            // The first item must be a String. A missing item throws here.
            mDolbyGuideType = (String) event.getItems().get(0);
            boolean isShowPreview = true;
            String vid = mMediaPlayerMgr.getCurrentVid();
            if (!TextUtils.isEmpty(vid)){
                // The preview option stays on unless the current vid is an HDR preview vid. An
                // empty vid keeps it on.
                isShowPreview = !PlayerUtils.isHdrPreviewVid(vid);
            }
            if(TextUtils.equals(mDolbyGuideType, "hdr10")){
                mView.showGuide(DefinitionGuideView.DefGuideViewType.HDR10,
                        mMediaPlayerMgr.getDefinitionGuideData("hdr10"),
                        isShowPreview);
            } else {
                // Must run before showGuide so that the guide type, try flag and button labels are
                // already on the view when it appears.
                initDolbyGuidData(mMediaPlayerMgr.getVideoInfo());
                mView.showGuide(DefinitionGuideView.DefGuideViewType.DOLBY,
                        mMediaPlayerMgr.getDefinitionGuideData("dolby"),
                        isShowPreview);
            }
        } else if (TextUtils.equals(event.getName(), "def_guide_hide")) {
            // The isShowing guard makes repeated hide events harmless, and playback is resumed
            // only when this call actually closed the guide.
            if (isShowing()) {
                mView.hideGuide();
                removeView();
                if (mMediaPlayerMgr != null && mMediaPlayerMgr.isPaused()) {
                    mMediaPlayerMgr.resume();
                }
            }
        } else if (TextUtils.equals(event.getName(), "dolby_guide_hide_switchdef")
                || TextUtils.equals(event.getName(), "dolby_guide_hide_defpay")) {
            if(isShowing()){
                mView.hideGuide();
                removeView();
                // The target guide type is the second item (index 1). Only "dolby" and "hdr10"
                // switch definition; any other value just closes the guide.
                String guideType = (String) event.getItems().get(1);
                if (mMediaPlayerMgr != null){
                    if(TextUtils.equals(guideType, "dolby")){
                        mMediaPlayerMgr.switchDefinition("dolby");
                    }else if(TextUtils.equals(guideType, "hdr10")){
                        mMediaPlayerMgr.switchDefinition("hdr10");
                    }
                }
            }
        } else if (TextUtils.equals(event.getName(), "menuViewClose")){
            if(isShowing()){
                // After a menu closes, focus goes back to whichever guide is up, with Dolby
                // checked first.
                if (mView.isGuideShowing(DefinitionGuideView.DefGuideViewType.DOLBY)){
                    mView.requestViewFocus(DefinitionGuideView.DefGuideViewType.DOLBY);
                } else if (mView.isGuideShowing(DefinitionGuideView.DefGuideViewType.HDR10)){
                    mView.requestViewFocus(DefinitionGuideView.DefGuideViewType.HDR10);
                }
            }
        } else if (TextUtils.equals(event.getName(), "play")){
            if(isShowing()){
                // A play event closes the guide without calling resume, since playback is already
                // starting.
                mView.hideGuide();
                removeView();
            }
        } else if (TextUtils.equals(event.getName(), "dolby_guide_hide_switchaudio_try")){
            if(isShowing()){
                mView.hideGuide();
                removeView();
                if (mMediaPlayerMgr != null && mAudioTrackInfo != null){
                    // The trial switch uses dolbyPreviewType with false, while the paid switch
                    // below uses the computed mAudioPayType with true. Both do nothing if no Dolby
                    // track was found.
                    mMediaPlayerMgr.switchAudioTrack(mAudioTrackInfo.getLanguage(), DolbyAudioTrackUtils.dolbyPreviewType, false);
                }
            }
        } else if (TextUtils.equals(event.getName(), "dolby_guide_hide_audio_playpay")){
            if(isShowing()){
                mView.hideGuide();
                removeView();
                if (mMediaPlayerMgr != null && mAudioTrackInfo != null){
                    mMediaPlayerMgr.switchAudioTrack(mAudioTrackInfo.getLanguage(), mAudioPayType, true);
                }
            }
        }
        return null;
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onPlayStateUpdate(int playState) {

    }

    @Override
    public void notifyEventBus(String name, Object... items) {
        // Events from this presenter go out through PlayerUtils.dispatchEvent with the player
        // manager attached.
        PlayerUtils.dispatchEvent(mMediaPlayerEventBus, name, mMediaPlayerMgr, items);
    }

    /**
     * Returns early, leaving all fields unchanged, when the video info, its current collection,
     * its current video or the view is missing. Otherwise it captures SVIP state (vip type 1), the
     * collection's pay status and isReady as the preview-movie flag. It then picks the track and
     * view guide type from mDolbyGuideType.
     */
    private void initDolbyGuidData(TVMediaPlayerVideoInfo videoInfo){
        if (videoInfo == null || videoInfo.getCurrentCollection() == null
                || videoInfo.getCurrentVideo() == null){
            return;
        }

        if (mView == null){
            return;
        }
        mIsSvip = VipManagerProxy.isVipForType(1);
        mCidPayStatus = videoInfo.getCurrentCollection().payStatus;
        mIsPreviewMovie = videoInfo.isReady();
        TvLog2.debug(TAG,"### initDolbyGuidDate isSvip:" + mIsSvip + ", cidPay:" + mCidPayStatus + ", isPreview:" + mIsPreviewMovie
                + ", vid:" + videoInfo.getVid());
        // Matching ignores case, so "DolbyAudioAtmos" also selects the atmos branch.
        if("dolbyAudioSurround".equalsIgnoreCase(mDolbyGuideType)){
            if (videoInfo.getAudioTrack() != null){
                mAudioTrackInfo = videoInfo.getAudioTrack().findTrackByType(2);
            }

            mView.setDolbyGuideType(DolbyAudioTrackUtils.dolbyTrackTypeA);
            setDolbyAudioViewData(videoInfo);
        }else if("dolbyAudioAtmos".equalsIgnoreCase(mDolbyGuideType)){
            if (videoInfo.getAudioTrack() != null){
                mAudioTrackInfo = videoInfo.getAudioTrack().findTrackByType(3);
            }

            mView.setDolbyGuideType(DolbyAudioTrackUtils.dolbyTrackTypeB);
            setDolbyAudioViewData(videoInfo);
        } else {
            // Non-audio Dolby guides, such as the default "dolbyVision", skip the audio button
            // setup and leave mAudioTrackInfo and mAudioPayType as they were.
            mView.setDolbyGuideType(DolbyAudioTrackUtils.audioTrackSettingCount);
        }
    }

    /**
     * Decides whether the view shows a try button, which label the confirm button gets, and which
     * pay type the later pay event will use. Preview movies and other movies follow separate
     * rules.
     */
    private void setDolbyAudioViewData(TVMediaPlayerVideoInfo videoInfo){
        boolean isCanDolbyAudioTry = false;
        boolean isHaveTryBtn = false;
        // Tells whether this vid already used its Dolby audio trial. It blocks the try button and
        // selects the "tried" labels.
        boolean isVidAlreadyTry = DolbyAudioTrackUtils.isDolbyAudioTryByVid(videoInfo.getVid());
        if(mIsPreviewMovie){ // 可预览影片
            // Default pay type for preview movies. Only pay statuses other than levelSeven and
            // levelFour overwrite it below.
            mAudioPayType = DolbyAudioTrackUtils.dolbyDefaultType;
            // 支持试看
            if (!isVidAlreadyTry
                    && !mIsSvip
                    && (mAudioTrackInfo == null || mAudioTrackInfo.getIndex() == 1)
                    && !DolbyAudioTrackUtils.isDolbyAudioSelected(mMediaPlayerMgr)){
                isCanDolbyAudioTry = true;
            } else {
                isCanDolbyAudioTry = false;
            }
            // For preview movies, a trial is allowed when the vid is untried, the user is not
            // SVIP, the Dolby track is absent or has index 1, and Dolby audio is not already
            // selected. For example, a non-SVIP user on an untried vid with an index-1 track gets
            // a try button labelled guideTryLabel.
            mView.setIsCanDolbyAudioTry(isCanDolbyAudioTry);
            isHaveTryBtn = isCanDolbyAudioTry;
            if (isHaveTryBtn){
                mView.setAudioTryBtnText(DefinitionGuideView.guideTryLabel);
            }
            String confText;
            // The pay status picks the label family. Within each family, a trial in progress wins
            // over an already-tried vid, which wins over the plain guide label.
            if (TvVideoUtils.levelSeven == mCidPayStatus){
                if (DolbyAudioTrackUtils.isDolbyAudioTrying(mMediaPlayerMgr)){
                    confText = DefinitionGuideView.tryingBuyLabel;
                }else if(isVidAlreadyTry){
                    confText = DefinitionGuideView.triedBuyLabel;
                }else {
                    confText = DefinitionGuideView.guideBuyLabel;
                }
            } else if (TvVideoUtils.levelFour == mCidPayStatus){
                if (DolbyAudioTrackUtils.isDolbyAudioTrying(mMediaPlayerMgr)){
                    confText = DefinitionGuideView.tryingCouponLabel;
                }else if(isVidAlreadyTry){
                    confText = DefinitionGuideView.triedCouponLabel;
                }else {
                    confText = DefinitionGuideView.guideCouponLabel;
                }
            } else {
                // Any other pay status switches the pay type to dolbyGuideShownCount and uses the
                // open-VIP labels.
                mAudioPayType = DolbyAudioTrackUtils.dolbyGuideShownCount;
                if (DolbyAudioTrackUtils.isDolbyAudioTrying(mMediaPlayerMgr)){
                    confText = DefinitionGuideView.tryingOpenVipLabel;
                }else if(isVidAlreadyTry){
                    confText = DefinitionGuideView.triedOpenVipLabel;
                }else {
                    confText = DefinitionGuideView.guideOpenVipLabel;
                }
            }
            mView.setAudioConfBtnText(confText);
        } else {
            // 支持试看
            if (!isVidAlreadyTry
                    && !mIsSvip
                    && mAudioTrackInfo != null
                    && mAudioTrackInfo.getIndex() == 1
                    && !DolbyAudioTrackUtils.isDolbyAudioSelected(mMediaPlayerMgr)
                    && (mAudioTrackInfo != null && mAudioTrackInfo.getDuration() > 0)){
                isCanDolbyAudioTry = true;
            } else {
                isCanDolbyAudioTry = false;
            }
            // Outside preview movies, the track must exist, have index 1 and a positive duration,
            // on top of the untried, non-SVIP and not-selected checks. A missing track never
            // allows a trial.
            mView.setIsCanDolbyAudioTry(isCanDolbyAudioTry);
            isHaveTryBtn = isCanDolbyAudioTry;
            if (isHaveTryBtn){
                mView.setAudioTryBtnText(DefinitionGuideView.guideTryLabel);
            }
            String confText;
            // Under levelEight, a non-SVIP user with an index-1 track gets the open-VIP labels and
            // dolbyGuideShownCount. SVIP users, a missing track or any other index get
            // guideDolbyVipLabel with dolbyPreviewType.
            if (TvVideoUtils.levelEight == mCidPayStatus){
                if (!mIsSvip && mAudioTrackInfo != null && mAudioTrackInfo.getIndex() == 1){
                    if (DolbyAudioTrackUtils.isDolbyAudioTrying(mMediaPlayerMgr)){
                        confText = DefinitionGuideView.tryingOpenVipLabel;
                    }else if(isVidAlreadyTry){
                        confText = DefinitionGuideView.triedOpenVipLabel;
                    }else {
                        confText = DefinitionGuideView.guideOpenVipLabel;
                    }
                    mAudioPayType = DolbyAudioTrackUtils.dolbyGuideShownCount;
                } else {
                    confText = DefinitionGuideView.guideDolbyVipLabel;
                    mAudioPayType = DolbyAudioTrackUtils.dolbyPreviewType;
                }
            } else {
                // Other pay statuses decide by track duration alone. A positive duration gives the
                // open-VIP labels, while zero or no track gives guideDolbyVipLabel.
                if (mAudioTrackInfo != null && mAudioTrackInfo.getDuration() > 0){
                    if (DolbyAudioTrackUtils.isDolbyAudioTrying(mMediaPlayerMgr)){
                        confText = DefinitionGuideView.tryingOpenVipLabel;
                    }else if(isVidAlreadyTry){
                        confText = DefinitionGuideView.triedOpenVipLabel;
                    }else {
                        confText = DefinitionGuideView.guideOpenVipLabel;
                    }
                    mAudioPayType = DolbyAudioTrackUtils.dolbyGuideShownCount;
                } else {
                    confText = DefinitionGuideView.guideDolbyVipLabel;
                    mAudioPayType = DolbyAudioTrackUtils.dolbyPreviewType;
                }
            }
            mView.setAudioConfBtnText(confText);
        }

        TvLog2.debug(TAG, "### setDolbyAudioViewData isHaveTryBtn:" + isHaveTryBtn + ", mAudioPayType:" + mAudioPayType
                + ", isVidAlreadyTry:" + isVidAlreadyTry);
    }

    // public interface:
    @Override
    public void onPayClick(String type) {
        // Only "hdr10" acts. The definition change runs even when the guide was not showing.
        if (TextUtils.equals(type, "hdr10")){
            if (isShowing()) {
                mView.hideGuide();
                removeView();
            }
            mMediaPlayerMgr.changeDefinition(type, false);
        }
    }

    @Override
    public void onPreViewClick(String type) {
        if (mMediaPlayerMgr == null){
            return;
        }

        // The guide closes only when exitHdrOnlyMode reports true.
        if(PlayerUtils.exitHdrOnlyMode(type, mMediaPlayerMgr, mMediaPlayerEventBus) && isShowing()){
            mView.hideGuide();
            removeView();
        }
    }
    @Override
    public void onSwitchHdrClick(String type) {
        if (isShowing()){
            mView.hideGuide();
            removeView();
        }

        // The guide closes for any type, but only "hdr10" changes definition.
        if(TextUtils.equals(type, "hdr10")){
            mMediaPlayerMgr.changeDefinition(type, false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE){
            // The key-down of back or escape is consumed with no action; the work happens on
            // key-up, so one press closes the guide once. When the guide is not showing, key-up
            // returns false and the key passes on.
            if (event.getAction() == KeyEvent.ACTION_DOWN){
                return true;
            }
            if (isShowing()) {
                // Resumes only when the player reports isPausing, then closes the guide.
                if (mMediaPlayerMgr.isPausing()) {
                    mMediaPlayerMgr.resume();
                }
                mView.hideGuide();
                removeView();
                return true;
            }
        }
        return false;
    }

    @Override
    public void notifyKeyEvent(KeyEvent event) {
    }

    public void reportKeyEvent(KeyEvent event) {

    }

}
