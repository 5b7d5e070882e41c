/*
 * Converts between the settings screen's display labels, stored preference values and option
 * indexes, and runs the settings page's cache, payment and statistics actions. The public label
 * fields start with built-in Chinese text, and loadLabels overwrites most of them from string
 * resources. Every label-matching method compares against whatever those fields hold at call time,
 * so matching localized labels depends on loadLabels having run first. The index getters read a
 * stored preference through DeviceHelper and map it to a position in an option list. The auto-boot
 * getter also writes a default back when the stored value is unknown, and Option is the
 * label/value pair those lists hold.
 */
package com.lanvenex.video.activity.self;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.easyndk.NativeHttpProxy;
import com.tencent.qqlivetv.arch.util.HomeActivityHelper;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.utils.VipPayUtils;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;

import java.util.ArrayList;
import java.util.Properties;

public class SettingsHelper {
    /**
     * Duration labels, paired by name with the minute values below; loadLabels leaves them
     * unchanged.
     */
    private static String sixtyMinutesText = "60分钟";
    private static String fiveMinutesText = "5分钟";
    private static String tenMinutesText = "10分钟";
    private static String offLabel = "关闭";

    private static int fiveValue = 5;
    private static int sixtyValue = 60;
    private static int tenValue = 10;
    /**
     * Result of findOptionValue when the list is null or empty or has no matching label.
     */
    private static int invalidValue = -1;

    /**
     * Default display text for each setting choice. loadLabels overwrites the definition, skip,
     * player, ratio, auto-boot and cache labels, while the on/off, enable/disable and codec labels
     * keep these initial values.
     */
    public static String dolbyText = "杜比视听";
    public static String hdrText = "HDR臻彩视界";
    public static String uhdText = "4K";
    public static String fhdText = "蓝光 1080P";
    public static String shdText = "超清 720P";
    public static String hdText = "高清 480P";
    public static String sdText = "标清 270P";
    public static String skipText = "跳过";
    public static String noSkipText = "不跳过";
    public static String defaultPlayerText = "默认设置";
    public static String systemPlayerText = "系统播放器";
    public static String selfPlayerText = "自研播放器";
    public static String originalRatioText = "原始比例";
    public static String fullScreenText = "全屏";
    public static String onText = "开启";
    public static String offText = "关闭";
    public static String enableText = "开启";
    public static String disableText = "关闭";
    public static String h264Label = "H264(兼容好)";
    public static String h265Label = "H265(省带宽)";
    public static String h264NoUhdTip = "H264编码不支持4K清晰度";
    public static String autoBootOffText = "关闭";
    public static String autoBootOnText = "开启";
    public static String clearSuccessText = "清除成功";
    public static String clearCacheText = "清除(0M)";

    /**
     * Must run before any label matching that should see localized text. Each assignment replaces
     * the field, so Option objects built earlier (for example by buildAutoBootOptions) keep the
     * old String they were given.
     */
    static void loadLabels(@NonNull Context context) {
        dolbyText = context.getString(R.string.setting_btn_text_def_dolby);
        hdrText = context.getString(R.string.setting_btn_text_def_hdr);
        uhdText = context.getString(R.string.setting_btn_text_def_4k);
        fhdText = context.getString(R.string.setting_btn_text_def_1080p);
        shdText = context.getString(R.string.setting_btn_text_def_720p);
        hdText = context.getString(R.string.setting_btn_text_def_480p);
        sdText = context.getString(R.string.setting_btn_text_def_270p);
        skipText = context.getString(R.string.setting_btn_text_skip_yes);
        noSkipText = context.getString(R.string.setting_btn_text_skip_no);
        defaultPlayerText = context.getString(R.string.setting_btn_text_player_default);
        systemPlayerText = context.getString(R.string.setting_btn_text_player_system);
        selfPlayerText = context.getString(R.string.setting_btn_text_player_self);
        originalRatioText = context.getString(R.string.setting_btn_text_ratio_original);
        fullScreenText = context.getString(R.string.setting_btn_text_ratio_fullscreen);
        autoBootOffText = context.getString(R.string.setting_btn_text_auto_boot_off);
        autoBootOnText = context.getString(R.string.setting_btb_text_auto_boot_on);
        clearSuccessText = context.getString(R.string.setting_tips_clear_cache_success);
        clearCacheText = context.getString(R.string.setting_btn_text_clear_default);
    }

    /**
     * Reads the saved definition and returns its position in the definition list. "auto" is mapped
     * to "shd" first, so it lands on the shd row.
     */
    public static int getDefinitionLevel(Context context, boolean hasDobly, boolean hasHdr,
                                         boolean hasUhd) {
        String definition = PlayDefinitionUtils.getSavedDefinition(context);
        if (TextUtils.equals(definition, "auto")) {
            definition = "shd";
        }
        return computeDefinitionLevel(definition, hasDobly, hasHdr, hasUhd);
    }

    /**
     * The list holds the offered premium entries first (dolby, hdr10, uhd, in that order, each
     * only when its flag is set), then fhd, shd, hd and sd. index counts the premium entries seen.
     * Example: with hasDobly and hasUhd true and hasHdr false, "uhd" sets level to 1 and returns
     * 1, "fhd" returns 2 and "sd" returns 5. A premium definition whose flag is false, an unknown
     * string or null all return 0, the first row.
     */
    private static int computeDefinitionLevel(String definition, boolean hasDobly, boolean hasHdr,
                                              boolean hasUhd) {
        int level = 0;
        int index = 0;
        if (hasDobly) {
            if (TextUtils.equals(definition, "dolby")) {
                level = index;
            }
            index++;
        }
        if (hasHdr) {
            if (TextUtils.equals(definition, "hdr10")) {
                level = index;
            }
            index++;
        }
        if (hasUhd) {
            if (TextUtils.equals(definition, "uhd")) {
                level = index;
            }
            index++;
        }
        if (TextUtils.equals(definition, "fhd")) {
            return index;
        }
        if (TextUtils.equals(definition, "shd")) {
            return index + 1;
        }
        if (TextUtils.equals(definition, "hd")) {
            return index + 2;
        }
        if (TextUtils.equals(definition, "sd")) {
            return index + 3;
        }
        return level;
    }

    /**
     * Inverse of the definition labels: matches label against the current field values in list
     * order. Null or unmatched text falls back to "fhd".
     */
    public static String labelToDefinition(String label) {
        if (dolbyText.equals(label)) {
            return "dolby";
        } else if (hdrText.equals(label)) {
            return "hdr10";
        } else if (uhdText.equals(label)) {
            return "uhd";
        } else if (fhdText.equals(label)) {
            return "fhd";
        } else if (shdText.equals(label)) {
            return "shd";
        } else if (hdText.equals(label)) {
            return "hd";
        } else if (sdText.equals(label)) {
            return "sd";
        } else {
            return "fhd";
        }
    }

    // Each definition has its own bit in supportBits
    public static boolean isDefinitionSupported(String definition, int supportBits) {
        // Example: supportBits 44 (32 + 8 + 4) makes dolby, fhd and shd supported, while uhd (16)
        // and hdr10 (64) are not. Any other definition string, including null, gives false.
        if (TextUtils.equals(definition, "dolby") && (supportBits & 0x20) == 32) {
            return true;
        } else if (TextUtils.equals(definition, "hdr10") && (supportBits & 64) == 64) {
            return true;
        } else if (TextUtils.equals(definition, "uhd") && (supportBits & 16) == 16) {
            return true;
        } else if (TextUtils.equals(definition, "fhd") && (supportBits & 8) == 8) {
            return true;
        } else if (TextUtils.equals(definition, "shd") && (supportBits & 4) == 4) {
            return true;
        } else if (TextUtils.equals(definition, "hd") && (supportBits & 2) == 2) {
            return true;
        } else if (TextUtils.equals(definition, "sd") && (supportBits & 1) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the skip-title flag, with true passed as the second argument, and turns it into an
     * option index: true gives 0 and false gives 1.
     */
    public static int getSkipTitleIndex() {
        return skipFlagToIndex(DeviceHelper.getBoolean("skip_video_title_key", true));
    }

    /**
     * label must not be null. Only an exact match of noSkipText returns false; skipText and every
     * other string count as skip enabled.
     */
    public static boolean isSkipEnabled(String label) {
        if (label.equals(skipText)) {
            return true;
        } else if (!label.equals(noSkipText)) {
            return true;
        } else {
            return false;
        }
    }

    private static int skipFlagToIndex(boolean enabled) {
        return !enabled ? 1 : 0;
    }

    /**
     * Same mapping as getSkipTitleIndex, applied to the proportion key: stored true gives index 0
     * and false gives 1.
     */
    public static int getProportionIndex() {
        return proportionFlagToIndex(DeviceHelper.getBoolean("proportion_video_title_key", true));
    }

    // Maps a room name to its short code, "lr" when unknown
    public static String proportionLabelToCode(String label) {
        // The first switch only narrows by hashCode and confirms with equals, so a different
        // string that shares one of these hashes leaves i at -1. A null label throws before either
        // switch.
        int i = -1;
        switch (label.hashCode()) {
            case 239525757:
                if (label.equals("我的极光TV")) {
                    i = 3;
                    break;
                }
                break;
            case 648064269:
                if (label.equals("客厅极光TV")) {
                    i = 0;
                    break;
                }
                break;
            case 1623455363:
                if (label.equals("书房极光TV")) {
                    i = 2;
                    break;
                }
                break;
            case -1918981881:
                if (label.equals("卧室极光TV")) {
                    i = 1;
                    break;
                }
                break;
        }
        switch (i) {
            case 0:
                return "lr";
            case 1:
                return "br";
            case 2:
                return "sr";
            case 3:
                return "mr";
            default:
                return "lr";
        }
    }

    private static int proportionFlagToIndex(boolean enabled) {
        return !enabled ? 1 : 0;
    }

    /**
     * label must not be null. Only fullScreenText returns false; any other string, including
     * originalRatioText, counts as original ratio.
     */
    public static boolean isOriginalRatio(String label) {
        if (label.equals(originalRatioText)) {
            return true;
        } else if (!label.equals(fullScreenText)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the stored player code, with "lp" passed as the second argument, and maps it through
     * playerCodeToIndex.
     */
    public static int getPlayerIndex() {
        return playerCodeToIndex(DeviceHelper.getString4("player_name_key", "lp"));
    }

    /**
     * Maps the three player labels to "lp", "cp" and "rp". Null or unmatched text falls back to
     * "lp", the same code as the default-player label.
     */
    public static String playerLabelToCode(String label) {
        if (TextUtils.equals(defaultPlayerText, label)) {
            return "lp";
        } else if (TextUtils.equals(systemPlayerText, label)) {
            return "cp";
        } else {
            if (TextUtils.equals(selfPlayerText, label)) {
                return "rp";
            }
            return "lp";
        }
    }

    /**
     * Example: "cp" gives 1 and "rp" gives 2, while "lp", null, empty and any unknown code all
     * give 0. The result is therefore always 0, 1 or 2.
     */
    public static int playerCodeToIndex(String code) {
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        int i = -1;
        switch (code.hashCode()) {
            case 3460:
                if (code.equals("lp")) {
                    i = 0;
                    break;
                }
                break;
            case 3181:
                if (code.equals("cp")) {
                    i = 1;
                    break;
                }
                break;
            case 3646:
                if (code.equals("rp")) {
                    i = 2;
                    break;
                }
                break;
        }
        switch (i) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * label must not be null. Any string other than offText counts as on, so an unrecognized label
     * is treated as switched on.
     */
    public static boolean isPrimarySwitchOn(String label) {
        if (label.equals(onText)) {
            return true;
        } else if (!label.equals(offText)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as isPrimarySwitchOn, checked against enableText and disableText.
     */
    public static boolean isSecondarySwitchOn(String label) {
        if (label.equals(enableText)) {
            return true;
        } else if (!label.equals(disableText)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear search that returns the value of the first option whose label equals label, so with
     * duplicate labels the earliest one wins. Each element and its label must be non-null or the
     * loop throws; a null label argument simply never matches.
     */
    public static int findOptionValue(String label,
                                      ArrayList<Option> options) {
        int i;
        if (options == null || options.size() <= 0) {
            return invalidValue;
        }
        for (i = 0; i < options.size(); i++) {
            if (options.get(i).label.equals(label)) {
                return options.get(i).value;
            }
        }
        return invalidValue;
    }

    /**
     * label must not be null. Returns 0 for h264Label, 1 for h265Label and -1 for anything else.
     */
    public static int codecLabelToIndex(String label) {
        if (label.equals(h264Label)) {
            return 0;
        } else if (label.equals(h265Label)) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Reads the stored auto-boot value, with 0 passed as the second argument, and converts it to
     * an index into buildAutoBootOptions through normalizeAutoBootValue.
     */
    public static int getAutoBootIndex() {
        return normalizeAutoBootValue(DeviceHelper.getInt("auto_boot_key", 0));
    }

    /**
     * Bounds-checked read: a negative or too-large index, a null or empty list, or a null entry
     * all give -1 instead of throwing.
     */
    private static int getValue(int index, ArrayList<Option> options) {
        if (index < 0 || options == null || options.size() <= 0 || index >= options.size() || options.get(index) == null) {
            return -1;
        }
        return options.get(index).value;
    }

    /**
     * Same search and result as findOptionValue, including -1 for a null, empty or unmatched list.
     */
    public static int lookupOptionValue(String label, ArrayList<Option> options) {
        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).label.equals(label)) {
                    return options.get(i).value;
                }
            }
        }
        return -1;
    }

    // Returns the option index of the stored value, resetting the stored value when it is unknown
    private static int normalizeAutoBootValue(int value) {
        // Example: stored 1 matches the second option and returns 1. Stored 7 matches nothing, so
        // the index falls back to 0 and the first option's value, 0, is written back to
        // "auto_boot_key" before returning.
        int index = -1;
        ArrayList<Option> options = buildAutoBootOptions();
        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i) != null && value == options.get(i).value) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0) {
            index = 0;
            TvBaseHelper.setIntegerForKey("auto_boot_key", getValue(0, options));
        }
        return index;
    }

    /**
     * Stops the web view service, clears the native HTTP cache, then shows clearSuccessText. The
     * toast uses the field's current value, so it is localized only after loadLabels.
     */
    public static void clearCache() {
        HomeActivityHelper.stopWebViewService();
        NativeHttpProxy.getInstance().clearHttpCache();
        TvBaseHelper.showToast(clearSuccessText);
    }

    /**
     * Only starts the size query on the native proxy; this method hands nothing back to its
     * caller.
     */
    public static void queryHttpCacheSize() {
        NativeHttpProxy.getInstance().getHtttpCacheSize();
    }

    /**
     * Builds a new list on each call, off with value 0 and then on with value 1, so each option's
     * list index equals its stored value. The labels are the field values at call time.
     */
    public static ArrayList<Option> buildAutoBootOptions() {
        ArrayList<Option> options = new ArrayList<>();
        options.add(new Option(autoBootOffText, 0));
        options.add(new Option(autoBootOnText, 1));
        return options;
    }

    /**
     * label must not be null. Only the exact personalized label returns true; the default label
     * and any other text return false.
     */
    public static boolean isPersonalizedMode(String label) {
        if (label.equals("默认")) {
            return false;
        } else if (label.equals("个性化")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the payment page with the bid VipManagerProxy returns for type 1 and the default
     * charge month. pageCurrent is passed through, and the remaining string arguments are empty.
     */
    public static void startPayForVip(Activity activity, int pageCurrent) {
        H5Helper.startPay(activity, VipManagerProxy.findBidByType(1), VipPayUtils.getDefaultChargeMonth(), "", "", "", pageCurrent, "", null);
    }

    /**
     * Steps run in order: fill position and setting_type, tag the element as a settings-page item
     * click, attach the current PathRecorder path with a "click" action, then send it with
     * reportUAStream.
     */
    public static void reportSettingItem(String settingType, String position) {
        Properties properties = new NullableProperties();
        properties.put("position", position);
        properties.put("setting_type", settingType);

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("PERSONLAPAGE", "Settings", "",
                "", "", "", "my_setting_item_clicked");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * Uses a plain Properties, which as a Hashtable rejects null values, so curDefinition must be
     * non-null. The event is a "show" action on the settings Definition element.
     */
    public static void reportDefinitionShow(String curDefinition) {
        UniformStatData data = StatUtil.getInitedStatData();
        Properties properties = new Properties();
        properties.put("tab_val", curDefinition);
        data.setElementInfo("PERSONLAPAGE", "Settings", "Definition", "", "", "", "setting_def_show");
        StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(data);
    }

    /**
     * Sends a definition click through reportSettingItem, with setting type "st_definition" and
     * the definition as the position.
     */
    public static void reportDefinitionClick(String definition) {
        reportSettingItem("st_definition", definition);
    }

    /**
     * Label/value pair for one choice in an option list. The constructor is package-private, so
     * only code in this package creates instances.
     */
    public static class Option {
        public String label;
        public int value;

        Option(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }
}
