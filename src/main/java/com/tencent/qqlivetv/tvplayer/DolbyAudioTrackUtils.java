package com.tencent.qqlivetv.tvplayer;

import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.cache.DolbyAudioTrialCache;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.tvplayer.model.AudioTrackObject;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;

/**
 * Dolby audio tracks of the player: whether the video has one, whether it plays, its trial (one
 * per video for users without the Dolby VIP, remembered in {@link DolbyAudioTrialCache}), its pay
 * events and its guide.
 */
public class DolbyAudioTrackUtils {
    private static final String TAG = "DolbyAudioTrackUtils";

    /** Audio track types of the Dolby tracks: surround and atmos. */
    public static final int TRACK_TYPE_DOLBY_SURROUND = 2;
    public static final int TRACK_TYPE_DOLBY_ATMOS = 3;

    /** Pay types of an audio track switch: free trial, VIP purchase, single purchase or coupon. */
    public static final int dolbyPreviewType = 0;
    public static final int dolbyGuideShownCount = 1;
    public static final int dolbyDefaultType = 2;
    public static final int DOLBY_GUIDE_SHOWN_COUNT = dolbyGuideShownCount;
    public static final int DOLBY_DEFAULT_TYPE = dolbyDefaultType;

    /** Kinds of the definition guide: the Dolby vision guide, then the two audio guides. */
    public static final int audioTrackSettingCount = 1;
    public static final int dolbyTrackTypeA = TRACK_TYPE_DOLBY_SURROUND;
    public static final int dolbyTrackTypeB = TRACK_TYPE_DOLBY_ATMOS;

    public static final String vipDolbyTipText = "开通VIP会员，畅享杜比音效";

    /** VIP type of the Dolby audio. */
    private static final int VIP_TYPE_DOLBY = 1;
    private static final String KEY_AUDIO_GUIDE_SHOWN = "dolby_audio_guide_view_show_flg";
    private static final String PAY_KEY_PREFIX = "pay_dolby_audio_need_pay_";

    private static DolbyAudioTrialCache trialCache;

    private static synchronized DolbyAudioTrialCache getTrialCache() {
        if (trialCache == null) {
            trialCache = new DolbyAudioTrialCache();
        }
        return trialCache;
    }

    private static AudioTrackObject getAudioTrack(MediaPlayerManager mgr) {
        TVMediaPlayerVideoInfo info = mgr != null ? mgr.getVideoInfo() : null;
        return info != null ? info.getAudioTrack() : null;
    }

    private static boolean isDolbyType(int type) {
        return type == TRACK_TYPE_DOLBY_SURROUND || type == TRACK_TYPE_DOLBY_ATMOS;
    }

    public static boolean hasDolbyAudioTrack(MediaPlayerManager mgr) {
        AudioTrackObject audioTrack = getAudioTrack(mgr);
        if (audioTrack == null || audioTrack.tracks == null) {
            return false;
        }
        for (AudioTrackObject.AudioTrackInfo info : audioTrack.tracks.values()) {
            if (info != null && isDolbyType(info.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the track that plays now is a Dolby one.
     */
    public static boolean isDolbyAudio(MediaPlayerManager mgr) {
        AudioTrackObject audioTrack = getAudioTrack(mgr);
        return audioTrack != null && audioTrack.currentTrack != null && isDolbyType(audioTrack.currentTrack.getType());
    }

    public static boolean isDolbyAudioSelected(MediaPlayerManager mgr) {
        return isDolbyAudio(mgr);
    }

    /**
     * A Dolby track without the Dolby VIP is a trial.
     */
    public static boolean isDolbyAudioTrying(MediaPlayerManager mgr) {
        return isDolbyAudio(mgr) && !VipManagerProxy.isVipForType(VIP_TYPE_DOLBY);
    }

    public static boolean isDolbyTrial(MediaPlayerManager mgr) {
        return isDolbyAudioTrying(mgr);
    }

    public static boolean isPlayingDolbyAudioTrial(MediaPlayerManager mgr) {
        return isDolbyAudioTrying(mgr) && mgr.isPlaying();
    }

    /**
     * A trial that has ended leaves the user to pay.
     */
    public static boolean isDolbyPayRequired(MediaPlayerManager mgr) {
        return isDolbyAudioTrying(mgr) && mgr.getPlayerState() == MediaPlayerManager.STATE_COMPLETED;
    }

    /**
     * The Dolby trial shows its preview bar.
     */
    public static boolean isDolbyNeeded(MediaPlayerManager mgr) {
        return isDolbyAudioTrying(mgr);
    }

    /**
     * Whether the video's one trial has been used.
     */
    public static boolean isDolbyAudioTryByVid(String vid) {
        return !TextUtils.isEmpty(vid) && getTrialCache().contains(vid);
    }

    /**
     * Remembers that the video's trial is used.
     */
    public static void markDolbyPayUsed(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.v_vid = vid;
        getTrialCache().add(videoInfo);
    }

    /**
     * Ends the trial: the video's trial counts as used and the first track that is not Dolby
     * plays instead.
     */
    public static void exitDolbyAudioTrial(MediaPlayerManager mgr) {
        if (mgr == null) {
            return;
        }
        markDolbyPayUsed(mgr.getCurrentVid());
        AudioTrackObject audioTrack = getAudioTrack(mgr);
        if (audioTrack == null || audioTrack.tracks == null) {
            return;
        }
        for (AudioTrackObject.AudioTrackInfo info : audioTrack.tracks.values()) {
            if (info != null && !isDolbyType(info.getType())) {
                mgr.switchAudioTrack(info.getLanguage(), dolbyPreviewType, true);
                return;
            }
        }
    }

    /**
     * A video whose trial was used plays no Dolby preview again.
     */
    public static boolean shouldDisableDolbyPreview(TVMediaPlayerVideoInfo info) {
        return info != null && info.getAudioTrack() != null && info.getAudioTrack().currentTrack != null
                && isDolbyType(info.getAudioTrack().currentTrack.getType())
                && !VipManagerProxy.isVipForType(VIP_TYPE_DOLBY) && isDolbyAudioTryByVid(info.getVid());
    }

    // pay events: pay_dolby_audio_need_pay_{bid|play}[_preview|_oncomplete]
    public static boolean isDolbyPayKey(String eventName) {
        return eventName != null && eventName.startsWith(PAY_KEY_PREFIX);
    }

    public static boolean isDolbyBidPayKey(String eventName) {
        return isDolbyPayKey(eventName) && eventName.startsWith(PAY_KEY_PREFIX + "bid");
    }

    public static boolean isDolbyPreviewPayKey(String eventName) {
        return isDolbyPayKey(eventName) && eventName.endsWith("_preview");
    }

    public static boolean isDolbyOnCompletePayKey(String eventName) {
        return isDolbyPayKey(eventName) && eventName.endsWith("_oncomplete");
    }

    /**
     * A track without a language can't be switched to while the trial has ended and waits for
     * payment.
     */
    public static boolean isDolbyOnCompletePayKey(MediaPlayerManager mgr) {
        return isDolbyPayRequired(mgr);
    }

    // the audio guide is shown once per device
    public static boolean shouldShowDolbyGuide() {
        return DeviceHelper.getInt(KEY_AUDIO_GUIDE_SHOWN, 0) == 0;
    }

    public static void recordDolbyGuideShown() {
        TvBaseHelper.setIntegerForKeyAsync(KEY_AUDIO_GUIDE_SHOWN, 1);
    }
}
