/*
 * Maps between internal definition (picture-quality) keys such as "fhd" or "auto", their display
 * titles and the integer index sent to the KK settings app, and decides which definitions the
 * device, VIP flags and capability config allow. getSavedDefinition reads the stored choice, lets
 * the partner layer override it and falls back to "auto" when the device cannot play it;
 * saveDefinition first copies that saved value into "video_last_definition" and then either stores
 * the new key or broadcasts it. DEFINITION_ORDER is the one ranking shared by getMinDefinition and
 * compareDefinition.
 */
package com.tencent.qqlivetv.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于画质管理的工具类
 */
public class PlayDefinitionUtils {
    /**
     * Ordered from best to worst, so a lower index means higher quality; "auto" is not listed and
     * each comparing method treats it specially.
     */
    public static final List<String> DEFINITION_ORDER = Arrays.asList("dolby",
            "hdr10", "uhd", "fhd", "shd", "hd", "sd", "msd");

    /**
     * These titles are resolved once during class initialization, so the application context must
     * already be available when this class is first touched.
     */
    private static final String HDR10_TITLE = QQLiveApplication.getAppContext()
            .getString(R.string.play_definition_title_hdr10);
    private static final String DOLBY_TITLE = QQLiveApplication.getAppContext()
            .getString(R.string.play_definition_title_dolby);
    private static final String TITLE_4K = QQLiveApplication.getAppContext()
            .getString(R.string.play_definition_title_4k);
    private static final String TITLE_1080P = QQLiveApplication.getAppContext()
            .getString(R.string.play_definition_title_1080p);
    private static final String TITLE_720P = QQLiveApplication.getAppContext()
            .getString(R.string.play_definition_title_720p);
    private static final String TITLE_480P = QQLiveApplication.getAppContext()
            .getString(R.string.play_definition_title_480p);
    private static final String TITLE_270P = QQLiveApplication.getAppContext()
            .getString(R.string.play_definition_title_270p);

    /**
     * @param definition 清晰度内部标识
     * @return 清晰度的展示标题
     */
    public static String getDefinitionTitle(String definition) {
        // "auto", "msd", null and any unrecognized key all fall through to the 720P title.
        if (TextUtils.equals(definition, "hdr10")) {
            return QQLiveApplication.getAppContext().getString(R.string.play_definition_title_hdr10);
        } else if (TextUtils.equals(definition, "dolby")) {
            return QQLiveApplication.getAppContext().getString(R.string.play_definition_title_dolby);
        } else if (TextUtils.equals(definition, "uhd")) {
            return QQLiveApplication.getAppContext().getString(R.string.play_definition_title_4k);
        } else if (TextUtils.equals(definition, "fhd")) {
            return QQLiveApplication.getAppContext().getString(R.string.play_definition_title_1080p);
        } else if (TextUtils.equals(definition, "shd")) {
            return QQLiveApplication.getAppContext().getString(R.string.play_definition_title_720p);
        } else if (TextUtils.equals(definition, "hd")) {
            return QQLiveApplication.getAppContext().getString(R.string.play_definition_title_480p);
        } else if (TextUtils.equals(definition, "sd")) {
            return QQLiveApplication.getAppContext().getString(R.string.play_definition_title_270p);
        } else {
            // 默认为720P
            return QQLiveApplication.getAppContext().getString(R.string.play_definition_title_720p);
        }
    }

    /**
     * 获取保存的清晰度
     */
    public static String getSavedDefinition(Context context) {
        // A null context gives "" rather than "auto", which getDefinitionTitle then shows as 720P.
        if (context == null) {
            return "";
        }

        // With nothing stored, the starting value is "auto".
        String def = DeviceHelper.getString4("video_definition_key", "auto");
        // The partner layer gets the stored value and may return a different definition; its
        // result is what gets validated below.
        def = PartnerFactory.createPartnerInfo().getDefinition(context, def);
        // Only "dolby", "hdr10" and "uhd" can fail this check, so e.g. a saved "uhd" on a device
        // without 4K support is reported as "auto".
        if (isDefinitionSupported(def)) {
            return def;
        } else {
            return "auto";
        }
    }

    /**
     * 保存清晰度
     * @param definition 待设置的清晰度
     * @param context 上下文
     */
    public static void saveDefinition(String definition, Context context) {
        // Invalid or empty keys are ignored, so nothing is written and the last-definition record
        // is left unchanged.
        if (context == null || !isValidDefinition(definition)) {
            return;
        }
        // Must run before the new value is stored; afterwards getSavedDefinition would already
        // return the new definition and the previous one would be lost.
        TvBaseHelper.setStringForKey("video_last_definition", getSavedDefinition(context));
        // On the "KK" platform the choice is sent to the KK settings app as a broadcast instead of
        // being written to local storage.
        if ("KK".equals(TvBaseHelper.getPt())) {
            Intent intent = new Intent("com.tencent.kksetting.videoset");
            // Only fhd/shd/hd/sd have indices; "auto", "uhd", "dolby" and the rest are sent as -1.
            intent.putExtra("video_definition", getDefinitionIndex(definition));
            context.sendBroadcast(intent);
        } else {
            TvBaseHelper.setStringForKey("video_definition_key", definition);
        }
    }

    /**
     * 指定画质, 在Vip权益中是否是已解锁的
     */
    public static boolean isDefinitionUnlocked(String definition) {
        // Each definition owns one bit, from sd at 0x01 up to hdr10 at 0x40; e.g. flags 0x18
        // unlock "uhd" (0x10) and "fhd" (0x08) only. Keys without a bit, like "auto" or "msd", are
        // never unlocked.
        int vipDef = getVipDefinitionFlags();
        if (TextUtils.equals(definition, "hdr10") && (vipDef & 0x40) == 0x40) {
            return true;
        } else if (TextUtils.equals(definition, "dolby") && (vipDef & 0x20) == 0x20) {
            return true;
        } else if (TextUtils.equals(definition, "uhd") && (vipDef & 0x10) == 0x10) {
            return true;
        } else if (TextUtils.equals(definition, "fhd") && (vipDef & 0x08) == 0x08) {
            return true;
        } else if (TextUtils.equals(definition, "shd") && (vipDef & 0x04) == 0x04) {
            return true;
        } else if (TextUtils.equals(definition, "hd") && (vipDef & 0x02) == 0x02) {
            return true;
        } else if (TextUtils.equals(definition, "sd") && (vipDef & 0x01) == 0x01) {
            return true;
        }
        return false;
    }

    /**
     * 是否需要展示画质切换
     */
    public static boolean shouldShowDefinitionSwitch() {
        // While getVipDefinitionFlags returns 0 the first branch cannot be taken, so the result
        // rests on the "switchdef_login_flag" device value being exactly 1.
        if (PlayDefinitionUtils.isDefinitionUnlocked("fhd")) {
            return false;
        } else if (DeviceHelper.getInt("switchdef_login_flag", 0) == 1) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是有效的清晰度
     */
    public static boolean isValidDefinition(String definition) {
        // Covers both null and "".
        if (TextUtils.isEmpty(definition)) {
            return false;
        }

        if (TextUtils.equals(definition, "auto") || DEFINITION_ORDER.contains(definition)) {
            return true;
        }

        return false;
    }


    /**
     * 检测画质是否被支持
     * @param def 画质
     * @return true：支持
     */
    public static boolean isDefinitionSupported(String def) {
        /**
         * 默认支持FHD以下的画质，其他画质需要有SDK支持
         */
        boolean supported = true;

        // Only the three top formats need a native capability check; every other key, including
        // "auto" and unknown strings, keeps the default true.
        switch (def) {
            case "dolby":
                supported = AndroidNDKSyncHelper.isSupportDolby();
                break;
            case "hdr10":
                supported = AndroidNDKSyncHelper.isSupportHDR10();
                break;
            case "uhd":
                supported = AndroidNDKSyncHelper.isSupport4kDefinition();
                break;
            default:
                break;
        }

        return supported;
    }

    /**
     * 获取VIP权益中的开放的画质, 如果未开启vip权益，返回值为0
     *
     * @return 用bit位表示的各种画质
     */
    public static int getVipDefinitionFlags() {
        // isVipFeatureEnabled currently returns false, so this method returns 0 and the config
        // value is not read.
        if (!isVipFeatureEnabled()) {
            return 0;
        }
        return ConfigManager.getInstance().getInt("def_pay_cfg", "vip_def", 0);
    }

    // 当前固定关闭
    public static boolean isVipFeatureEnabled() {
        return false;
    }

    /**
     * 获取保存的清晰度标题
     */
    public static String getCurrentDefinitionTitle(Context context) {
        // Goes through getSavedDefinition, so an unsupported saved definition shows the "auto"
        // fallback title (720P).
        return getDefinitionTitle(getSavedDefinition(context));
    }

    /**
     * 获取上一次播放选择的清晰度
     */
    public static String getLastDefinition(Context context) {
        if (context == null) {
            return "";
        }

        // Holds the value saveDefinition copied before its most recent successful save; "" if none
        // yet.
        return TvBaseHelper.getStringForKey("video_last_definition", "");
    }

    /**
     * 获取竖版短视频最大清晰度能力
     *
     * @return 清晰度，若不存在则返回null
     */
    @Nullable
    public static String getShortVideoPortraitMaxDefinition() {
        // The capability is expected to be a JSON object such as {"def":"fhd"}; an empty string
        // skips parsing.
        String cap = CapabilityHelper.getCapabilityString(QQLiveApplication.getAppContext(), "short_video_portrait_max_def", "");
        if (!TextUtils.isEmpty(cap)) {
            try {
                JSONObject jo = new JSONObject(cap);
                // optString with a null fallback returns null when "def" is absent, so callers get
                // null for empty, unparsable or incomplete config.
                return jo.optString("def", null);
            } catch (JSONException e) {
                Log.e("PlayDefinitionUtils", "getShortVideoPortraitMaxDefinition:", e);
            }
        }
        return null;
    }

    /**
     * 比较两个清晰度，返回清晰度低一点的那个
     */
    public static String getMinDefinition(String def1, String def2) {
        // "auto" never wins: the other side is returned, so getMinDefinition("auto", "fhd") is
        // "fhd", and two "auto" values give "auto".
        if (TextUtils.equals(def1, "auto")) {
            return def2;
        }
        if (TextUtils.equals(def2, "auto")) {
            return def1;
        }

        int stage = DEFINITION_ORDER.indexOf(def1);
        int baseDef = DEFINITION_ORDER.indexOf(def2);

        // An unrecognized key is returned unchanged instead of a ranked one, and def1 is checked
        // first, so with two unknown keys def1 is returned.
        if (stage == -1) {
            TvLog2.warn("PlayDefinitionUtils", "getMinDefinition: having trouble identifying def[" + def1 + "]");
            return def1;
        }

        if (baseDef == -1) {
            TvLog2.warn("PlayDefinitionUtils", "getMinDefinition: having trouble identifying def[" + def2 + "]");
            return def2;
        }

        // A lower index is the better quality, so the higher index wins: "fhd" (3) vs "hd" (5)
        // gives "hd"; equal keys return def1.
        if (stage < baseDef) {
            return def2;
        } else {
            return def1;
        }
    }

    /**
     * 比较两个清晰度的大小, 返回正数代表def1较大， 负数代表def2较大
     */
    public static int compareDefinition(String def1, String def2) {
        // Ranks are compared, not strings; invalid keys rank -1, below every valid one, and "auto"
        // ranks equal to "shd", so compareDefinition("auto", "shd") is 0.
        int loc1 = getDefinitionRank(def1);
        int loc2 = getDefinitionRank(def2);
        if (loc1 > loc2) {
            return 1;
        } else if (loc1 == loc2) {
            return 0;
        } else {
            return -1;
        }
    }

    private static int getDefinitionRank(String def) {
        if (!isValidDefinition(def)) {
            return -1;
        }
        if (TextUtils.equals(def, "auto")) {
            // "auto" is ranked as if it were 720P.
            def = "shd";
        }

        int loc = DEFINITION_ORDER.indexOf(def);
        // Reverses the index so higher is better: "dolby" (index 0) ranks 8, "shd" (4) ranks 4,
        // "msd" (7) ranks 1.
        return DEFINITION_ORDER.size() - loc;
    }

    /**
     * 通过资源字符串读取当前应该展示的画质选项
     */
    public static Map<String, String> getDefinitionOptions() {
        try {
            // Options come from a resource string in the format parseDefinitionOptions expects.
            String s = QQLiveApplication.getAppContext().getString(R.string.play_definition_options_string);
            return parseDefinitionOptions(s);
        } catch (Exception ex) {
            String s = QQLiveApplication.getAppContext().getString(R.string.play_definition_options_string);
            Map<String, String> options = parseDefinitionOptions(s);
            TvLog2.error("exception", "Exception: " + ex);
            return options;
        }
    }

    // 解析以 | 分隔、键值以 - 分隔的画质选项
    private static Map<String, String> parseDefinitionOptions(String definitionOptionsString) {
        // LinkedHashMap keeps options in the order they appear in the string; a repeated key takes
        // the later value but keeps its first position.
        Map<String, String> definitionOptions = new LinkedHashMap<String, String>();

        // split takes a regex, so the pipe must be escaped; empty segments such as those from "||"
        // are skipped below.
        String[] definitionStrs = definitionOptionsString.split("\\|");

        for (int i = 0; i < definitionStrs.length; i++) {
            String definitionStr = definitionStrs[i];
            if (!TextUtils.isEmpty(definitionStr)) {
                String[] items = definitionStr.split("-");
                // Each non-empty segment must contain a "-"; only the first two pieces are used,
                // so "fhd-1080P" maps "fhd" to "1080P" and any text after a second "-" is dropped.
                definitionOptions.put(items[0], items[1]);
            }
        }

        return definitionOptions;
    }

    /**
     * @param definition 清晰度标识
     * @return 返回清晰度的内部值
     */
    public static int getDefinitionIndex(String definition) {
        // The index order is fhd 0, shd 1, hd 2, sd 3; every other key returns -1.
        if (TextUtils.equals(definition, "fhd")) {
            return 0;
        } else if (TextUtils.equals(definition, "shd")) {
            return 1;
        } else if (TextUtils.equals(definition, "hd")) {
            return 2;
        } else if (TextUtils.equals(definition, "sd")) {
            return 3;
        }

        return -1;
    }
}
