/*
 * Handles the result of a pay or 4K detection page by rewriting fields on the player's current
 * video info, so that playback continues with a new definition, the previous definition, or a
 * Dolby audio track. setDefinitionOnPayResult reads the current info from mMediaPlayerMgr, sorts
 * the request into a definition, Dolby-audio, preview or no-op case, and calls the private helpers
 * switchNewDefinition, restoreLastDefinition and switchDolbyAudio. Its boolean result tells the
 * caller whether to show the user guide. When the window leaves full screen, doSwitchWindows drops
 * a source-url definition and switches back to the saved definition.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.Uhd4kTipsHelper;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;

public class PlayDefinition extends AbstractWindowPlayer {

    private static final String TAG = "PlayDefinition";

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mgr, eventBus);
    }

    /**
     * Returns false when the context or current info is missing, or when no branch applies.
     * Otherwise it returns true, except when the last definition is restored or a Dolby switch
     * does not happen.
     */
    public boolean setDefinitionOnPayResult(int requestCode, int resultCode, Intent data) {
        Context context = QQLiveApplication.getAppContext();
        TVMediaPlayerVideoInfo info = (mMediaPlayerMgr != null) ? mMediaPlayerMgr.getCurrentVideoInfo() : null;
        if (context == null || info == null) {
            return false;
        }
        // A code of 1235 or 1237 counts only if the info is verified or has a source url. An
        // unverified 1235 can still reach the Dolby branch below, which tests requestCode again on
        // its own.
        boolean isDefPay = (requestCode == 1235) || (requestCode == 1237);
        isDefPay = isDefPay && (info.isVerified() || info.hasSourceUrl());
        // A 2345 result that is not RESULT_OK is not treated as detection, so it falls through to
        // the later checks.
        boolean is4KDetection = (requestCode == 2345)
                && (resultCode == Activity.RESULT_OK);
        boolean isClosePage = (data != null && data.getBooleanExtra("isClosePage", false));
        boolean isPay = (data != null && data.getBooleanExtra("isPay", false));
        // The definition branch treats a closed page and a payment the same way. The Dolby branch
        // keeps the two flags apart.
        boolean isClosePage2 = (isClosePage || isPay);
        boolean isVip = VipManagerProxy.isVipForType(1);
        TvLog2.info(TAG, "setDefinitionSetting: isDefPay = [" + isDefPay + "], is4KDetection = ["
                + is4KDetection + "], isClosePage = [" + isClosePage + "]"
                + " isPay = " + isPay + " isVip = " + isVip);
        boolean needToShowUserGuide = true;
        if (isDefPay || is4KDetection) {  // 切换清晰度
            // The page stayed open without payment and this is not a 4K result. With a source url,
            // a VIP switches definition; without one, the last definition is restored and no guide
            // is shown.
            if (!isClosePage2 && !is4KDetection) {
                if (info.hasSourceUrl()) {
                    if (isVip) {
                        switchNewDefinition(context, info);
                    }
                    // These fields are cleared whether or not the switch ran, so a non-VIP also
                    // loses the source url here.
                    info.setSourceUrl("");
                    info.setPlayId("");
                    info.setTitle("DISABLED");
                } else {
                    // 退到之前清晰度
                    restoreLastDefinition(context, info);
                    needToShowUserGuide = false;
                }
            } else {
                if (isVip) {
                    switchNewDefinition(context, info);
                } else {
                    // A non-VIP keeps the pending definition in the play id instead of saving it.
                    // The source url is preferred, and the subtitle url is used as the fallback.
                    String currentDefinition = info.hasSourceUrl() ? info.getSourceUrl() : info.getSubtitleUrl();
                    info.setPlayId(currentDefinition);
                    info.setTitle("DISABLED");
                }
            }
            // Every definition path resets the resume point from the file size and clears the
            // continue-play and skip-trailer flags.
            info.setLastUpdateTime(info.getFileSize());
            info.setContinuePlay(false);
            info.setSkipTrailer(false);
        } else if (requestCode == 1235 && info.isAutoPlay()
                && info.getAudioTrack() != null) {
            // For example, a retry count equal to DOLBY_GUIDE_SHOWN_COUNT together with
            // isClosePage gives a free-tail switch. DOLBY_DEFAULT_TYPE together with isPay gives
            // the integration switch.
            boolean dolbyFreeTail = ((info.getRetryCount() == DolbyAudioTrackUtils.DOLBY_GUIDE_SHOWN_COUNT) && isClosePage);
            boolean dolbyIntegrationFreeTail =
                    ((info.getRetryCount() == DolbyAudioTrackUtils.DOLBY_DEFAULT_TYPE) && isPay);
            boolean changeAudioTrack = dolbyFreeTail || dolbyIntegrationFreeTail;
            // Because && short-circuits, switchDolbyAudio and its changes to the info run only
            // when one of the two conditions holds. getAudioTrack was already checked as non-null
            // above.
            needToShowUserGuide = changeAudioTrack && switchDolbyAudio(info);
            // The resume point is reset from the start position even when the audio track is not
            // changed.
            info.setLastUpdateTime(info.getStartPosition());
            info.setContinuePlay(false);
            info.setSkipTrailer(false);
            TvLog2.info(TAG, "### setPlayHistoryPos for dolby audio: " + info.getLastUpdateTime());
            if (info.isMuted()) {
                info.setTitle("DISABLED");
            }
        } else if (DolbyAudioTrackUtils.shouldDisableDolbyPreview(info)) {
            info.setTitle("DISABLED");
        } else {
            needToShowUserGuide = false;
        }

        return needToShowUserGuide;
    }

    /**
     * The target definition comes from the source url, or from the subtitle url when there is
     * none. An empty value returns false without saving anything or showing a toast.
     */
    private boolean switchNewDefinition(Context context, TVMediaPlayerVideoInfo currentPlayerInfo) {
        if (context == null || currentPlayerInfo == null) {
            return false;
        }
        String currentDefinition = currentPlayerInfo.hasSourceUrl()
                ? currentPlayerInfo.getSourceUrl() : currentPlayerInfo.getSubtitleUrl();

        if (TextUtils.isEmpty(currentDefinition)) {
            return false;
        }
        TvLog2.info(TAG, "setDefinitionSetting: switch to target definition: " + currentDefinition);
        setPlayDefinitionForVipDefPay(currentDefinition, context, currentPlayerInfo);
        Uhd4kTipsHelper.showSupportedUhdToast(currentDefinition);
        // 杜比视界
        if (TextUtils.equals(currentDefinition, "dolby")) {
            currentPlayerInfo.setDescription("dolbyVision");
        }
        return true;
    }

    /**
     * 恢复上次播放的清晰度
     */
    private boolean restoreLastDefinition(Context context, TVMediaPlayerVideoInfo currentPlayerInfo) {
        // The previous definition is read from the file hash. It is saved only when it is
        // non-empty and not already unlocked, and true is returned only in that case. The caller
        // ignores the result.
        if (context == null || currentPlayerInfo == null) {
            return false;
        }
        String lastDefinition = currentPlayerInfo.getFileHash();
        if (!TextUtils.isEmpty(lastDefinition) && !PlayDefinitionUtils.isDefinitionUnlocked(lastDefinition)) {
            TvLog2.info(TAG, "setDefinitionSetting: fall back to old definition: " + lastDefinition);
            PlayDefinitionUtils.saveDefinition(lastDefinition, context);
            return true;
        }
        return false;
    }

    private boolean restorySystemDefinition(Context context, TVMediaPlayerVideoInfo currentPlayerInfo) {
        if (context == null || currentPlayerInfo == null) {
            return false;
        }
        PlayDefinitionUtils.getSavedDefinition(context);

        currentPlayerInfo.setSourceUrl("");
        currentPlayerInfo.setPlayId("");

        return false;
    }

    private void setPlayDefinitionForVipDefPay(String definition, Context context, TVMediaPlayerVideoInfo info) {
        // On a device where isSupport4kUnknownDevice is true, "uhd" goes into the play id instead
        // of the saved setting. Any other definition is saved only if it is still locked or the
        // user is a VIP. For example, an unlocked "hd" for a non-VIP is not saved.
        if (TextUtils.equals(definition, "uhd")
                && AndroidNDKSyncHelper.isSupport4kUnknownDevice()) {
            if (info != null) {
                info.setPlayId(definition);
            }
        } else {
            if (!PlayDefinitionUtils.isDefinitionUnlocked(definition)
                    || VipManagerProxy.isVipForType(1)) {
                PlayDefinitionUtils.saveDefinition(definition, context);
            }
        }
    }

    private boolean switchDolbyAudio(TVMediaPlayerVideoInfo info) {
        if (info == null) {
            return false;
        }
        // Callers must ensure getAudioTrack is non-null. The only caller checks this before
        // calling.
        String currentDolbyAudioTrack = info.getAudioTrack().getTrackName();
        if (TextUtils.isEmpty(currentDolbyAudioTrack)) {
            return false;
        }
        if (VipManagerProxy.isVipForType(1)) {
            DolbyAudioTrackUtils.markDolbyPayUsed(currentDolbyAudioTrack);
        }
        // The track name is stored in the image url, and the description marks the info as a Dolby
        // audio switch. VIP users also have the track marked as paid-used.
        info.setImageUrl(currentDolbyAudioTrack);
        info.setDescription("dolbyAudio");
        return true;
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType type) {
        super.doSwitchWindows(type);
        // The check runs after the base switch, so mIsFull already reflects the new window type.
        // The saved definition is read and applied before the source url is cleared.
        if (!mIsFull && mMediaPlayerMgr != null) {
            TVMediaPlayerVideoInfo info = mMediaPlayerMgr.getCurrentVideoInfo();
            if (info != null && info.hasSourceUrl()) {
                TvBaseHelper.showToast(QQLiveApplication.getAppContext().getResources()
                        .getString(R.string.hdr_close_toast));
                String defaultDefinition = PlayDefinitionUtils.getSavedDefinition(QQLiveApplication.getAppContext());
                mMediaPlayerMgr.switchToDefinition(defaultDefinition);
                info.setPlayId("");
                info.setSourceUrl("");
            }
        }
    }

    /**
     * Play-state updates are ignored, and both event callbacks below return null for every event.
     */
    @Override
    public void onPlayStateUpdate(int playState) {

    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        return null;
    }
}
