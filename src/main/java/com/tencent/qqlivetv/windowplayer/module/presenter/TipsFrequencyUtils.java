/*
 * Throttles VIP tips by storing, for each scene and tip kind, the time a tip was last shown in
 * MMKV. The storage key is a scene prefix ("cover." or "live.") joined to one of four tip keys
 * chosen by whole-movie and single-purchase flags. isAbleToShow reads that timestamp and compares
 * it with the current TimeAlign aligned time against a cooldown that defaults to one day.
 * recordShown writes the current aligned time under the same key, so callers check first and
 * record after showing.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.video.util.MmkvUtils;

import java.util.concurrent.TimeUnit;

/**
 * 分 场景/播放模式 记录 Tips 展示的时间戳
 * 输出 是否可以展示
 */
public class TipsFrequencyUtils {

    public static final String KEY_VIP_FULL_TIPS = "key_vip_full_tips";
    public static final String KEY_VIP_FULL_TIPS_SINGLE_PAY = "key_vip_full_tips_single_pay";
    public static final String KEY_VIP_SMALL_TIPS = "key_vip_small_tips";
    public static final String KEY_VIP_SMALL_TIPS_SINGLE_PAY = "key_vip_small_tips_single_pay";

    private static final String PREFIX_COVER_PLAY = "cover.";
    private static final String PREFIX_LIVE_PLAY = "live.";

    /**
     * The default cooldown, 86,400,000 ms.
     */
    public static long MILLS_PER_DAY = TimeUnit.DAYS.toMillis(1);

    private static final String TAG = "TipsFrequencyUtils";

    private TipsFrequencyUtils() {

    }

    /**
     * 是否可以显示的判定
     *
     * @param scene          场景
     * @param isEntireMovie  是否为整片
     * @param isChargeSingle 是否为单片购买
     * @return 是否可以直接显示
     */
    public static boolean isAbleToShow(@NonNull Scene scene, boolean isEntireMovie, boolean isChargeSingle) {
        return isAbleToShow(scene, isEntireMovie, isChargeSingle, MILLS_PER_DAY);
    }

    /**
     * 是否可以显示的判定
     *
     * @param scene          场景
     * @param isEntireMovie  是否为整片
     * @param isChargeSingle 是否为单片购买
     * @param durationMillis 冷却时间
     * @return 是否可以直接显示
     */
    public static boolean isAbleToShow(@NonNull Scene scene, boolean isEntireMovie, boolean isChargeSingle,
                                       long durationMillis) {
        // Whole movie picks a FULL key and otherwise a SMALL key; single purchase picks the
        // _SINGLE_PAY variant. Example: SCENE_COVER, whole movie, not single pay gives
        // "cover.key_vip_full_tips".
        String key = makeSceneKey(scene, isEntireMovie ? isChargeSingle ?
                KEY_VIP_FULL_TIPS_SINGLE_PAY : KEY_VIP_FULL_TIPS :
                isChargeSingle ? KEY_VIP_SMALL_TIPS_SINGLE_PAY : KEY_VIP_SMALL_TIPS);
        // A scene with no prefix gives an empty key, and such a scene is never allowed to show.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return isAbleToShow(key, durationMillis);
    }

    /**
     * 拼装场景，未知场景返回空串
     */
    private static String makeSceneKey(@NonNull Scene scene, String key) {
        String sceneKey;
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        sceneKey = "";
        // Only SCENE_COVER and SCENE_LIVE produce a key; any other scene falls through to the
        // default case and returns the empty string.
        switch (scene) {
            case SCENE_COVER:
                sceneKey = PREFIX_COVER_PLAY + key;
                break;
            case SCENE_LIVE:
                sceneKey = PREFIX_LIVE_PLAY + key;
                break;
            default:
                break;
        }
        return sceneKey;
    }

    /**
     * 记录展示的时间
     *
     * @param scene          场景
     * @param isEntireMovie  是否为整片
     * @param isChargeSingle 是否为单片购买
     */
    public static void recordShown(@NonNull Scene scene, boolean isEntireMovie, boolean isChargeSingle) {
        // Builds the key the same way isAbleToShow does, so the recorded time is the one the later
        // check reads.
        recordShown(makeSceneKey(scene, isEntireMovie ? isChargeSingle ?
                KEY_VIP_FULL_TIPS_SINGLE_PAY : KEY_VIP_FULL_TIPS :
                isChargeSingle ? KEY_VIP_SMALL_TIPS_SINGLE_PAY : KEY_VIP_SMALL_TIPS));
    }

    /**
     * 获取一个数据是否可以被展示
     *
     * @param scene 场景的存储键
     * @return 可以展示 true，不可以展示 false
     */
    private static boolean isAbleToShow(String scene, long giaMillis) {
        // 读取上次的展示时间
        long lastShow = MmkvUtils.getLong(scene, 0);
        // When no time is stored, lastShow is 0, so the check passes as long as the aligned time
        // is at least the cooldown.
        long now = TimeAlign.getInstance().getAlignedTime();
        // Example: a tip shown at T and checked at T plus 23 hours gives 82,800,000 < 86,400,000,
        // so it may not show; checked at T plus 24 hours it may.
        boolean ableToShow = now - lastShow >= giaMillis;
        return ableToShow;
    }

    /**
     * 记录展示时间
     *
     * @param scene 场景
     */
    public static void recordShown(String scene) {
        // Takes the full storage key directly, so a caller using this overload must pass the same
        // prefixed key that isAbleToShow builds.
        MmkvUtils.setLong(scene, TimeAlign.getInstance().getAlignedTime());
    }
}
