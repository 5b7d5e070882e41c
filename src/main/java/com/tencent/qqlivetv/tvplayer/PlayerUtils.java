/*
 * Static helpers for the TV player: they format playback times and durations, build and read
 * MediaEvent objects for a MediaPlayerEventBus, query the video info held by a MediaPlayerManager
 * or MediaPlayerLogic, build a login cookie and decide when the dolby, HDR10 and 4K definition
 * guides or toasts appear. dispatchEvent puts the manager at item 0 ahead of the caller's
 * arguments, notifyStateChange starts with the arguments, and the getEventArg methods read items
 * back by position. The only in-memory state is the HDR preview vid list, loaded from preferences
 * on first use and rewritten whole on each addition. Guide counters and flags live in preferences
 * and device storage.
 */
package com.tencent.qqlivetv.tvplayer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.VarietyItem;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.projection.videoprojection.jce.TvBindPhoneInfo;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.model.account.AccountManager;
import com.tencent.qqlivetv.model.detail.Playlist;
import com.tencent.qqlivetv.model.kanta.KanTaUtils;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.plugincenter.proxy.AppToolsProxy;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.utils.PreferenceUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerUtils {
    /**
     * widthMargin and heightMargin are the pixel tolerance used by isFullScreen: a view counts as
     * windowed only when it is more than this much narrower and also more than this much shorter
     * than the screen.
     */
    private static int widthMargin = 10;
    private static int heightMargin = 10;
    /**
     * Vids for which the HDR10 preview has already been granted, mirrored in the
     * "hdr_preview_vid_list" preference. null means not loaded yet; loadHdrPreviewList always
     * leaves it non-null, so every reader calls it first when the field is null.
     */
    private static LinkedList<String> hdrPreviewVids;

    /**
     * Formats milliseconds as HH:MM:SS with each field zero-padded to two digits; hours are taken
     * modulo 24, so 90,061,000 ms (25 h 1 min 1 s) gives "01:01:01".
     */
    public static String formatHmsTime(long time) {
        int s = (int) (time / 1000) % 60;
        int m = (int) ((time / (1000 * 60)) % 60);
        int h = (int) ((time / (1000 * 60 * 60)) % 24);
        String ss, mm, hh;
        if (s > 9) {
            ss = s + "";
        } else {
            ss = "0" + s;
        }
        if (m > 9) {
            mm = m + "";
        } else {
            mm = "0" + m;
        }
        if (h > 9) {
            hh = h + "";
        } else {
            hh = "0" + h;
        }
        return hh + ":" + mm + ":" + ss;
    }

    /**
     * Gives the same output as formatHmsTime, built with a StringBuilder; 3,725,000 ms is 1 h 2
     * min 5 s and gives "01:02:05".
     */
    public static String formatHourMinuteSecond(long time) {
        int s = (int) (time / 1000) % 60;
        int m = (int) ((time / (1000 * 60)) % 60);
        int h = (int) ((time / (1000 * 60 * 60)) % 24);
        StringBuilder sb = new StringBuilder();
        if (h > 9) {
            sb.append(h);
        } else {
            sb.append("0");
            sb.append(h);
        }
        sb.append(":");
        if (m > 9) {
            sb.append(m);
        } else {
            sb.append("0");
            sb.append(m);
        }
        sb.append(":");
        if (s > 9) {
            sb.append(s);
        } else {
            sb.append("0");
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * An all-digit title is passed as the argument of the R.string.common_text_episode_index
     * template, so "12" becomes that template filled with "12"; null, empty and any other title
     * come back unchanged.
     */
    public static String getEpisodeTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return title;
        }
        if (TextUtils.isDigitsOnly(title)) {
            Context context = QQLiveApplication.getAppContext();
            return context.getString(R.string.common_text_episode_index, title);
        }
        return title;
    }

    /**
     * Builds the named event with the manager as item 0 and the extra arguments after it, then
     * sends it, so readers of such an event find the first extra argument at position 1. An
     * unknown event name, for which EventFactory returns null, or a null bus drops the event
     * without any log.
     */
    public static void dispatchEvent(MediaPlayerEventBus eventBus, String eventName, MediaPlayerManager mediaPlayerMgr,
            Object... args) {
        MediaEvent event = EventFactory.createEvent(eventName);
        if (event != null) {
            event.addItem(mediaPlayerMgr);
            if (args != null) {
                for (Object arg : args) {
                    event.addItem(arg);
                }
            }
            if (eventBus != null) {
                eventBus.sendEvent(event);
            }
        }
    }

    /**
     * Works like dispatchEvent but without the manager, so the first argument sits at position 0;
     * here an unknown event name is logged as an error before returning.
     */
    public static void notifyStateChange(MediaPlayerEventBus eventBus, String eventName,
            Object... args) {
        MediaEvent event = EventFactory.createEvent(eventName);
        if (event == null) {
            TvLog2.error("TVMediaPlayerUtils", "notifStateChange event is null eventName=" + eventName);
            return;
        }
        if (null != args) {
            for (Object arg : args) {
                event.addItem(arg);
            }
        }

        if (eventBus != null) {
            eventBus.sendEvent(event);
        }
    }

    public static boolean isProportionVideoTitle(Context context) {
        // Reads the stored proportion-title switch, which defaults to true when nothing is stored.
        return DeviceHelper.getBoolean("proportion_video_title_key", true);
    }

    public static boolean isSkipVideoTitle(Context context) {
        // The stored skip-title switch (default true) is passed to the partner info from
        // PartnerFactory, and its answer is what gets returned, so the partner layer has the final
        // say.
        boolean isRemberSkipOn = DeviceHelper.getBoolean("skip_video_title_key", true);
        return PartnerFactory.createPartnerInfo().isSkipTitleEnabled(context, isRemberSkipOn);
    }

    /**
     * Treats the view as full screen unless it is smaller than the screen by more than the margin
     * on both axes; on a 1920x1080 screen a 1910x1000 view gives 1910 + 10 = 1920, which is not
     * below 1920, so it counts as full. A null context also yields true.
     */
    public static boolean isFullScreen(Context context, int width, int height) {
        if (context != null) {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            TvLog2.info("TVMediaPlayerUtils", "screenWidth:" + screenWidth + " screenHeight:" + screenHeight);
            if (width + widthMargin < screenWidth && height + heightMargin < screenHeight) {
                TvLog2.info("TVMediaPlayerUtils", "this is not full");
                return false;
            } else {
                TvLog2.info("TVMediaPlayerUtils", "this is full");
                return true;
            }
        }
        return true;
    }

    /**
     * Builds the login cookie as name=value pairs joined by ";", with kt_license_account always
     * taken from device storage and kt_extend appended only when a binding was given and a stored
     * value exists.
     */
    public static String buildCookie(TvBindPhoneInfo tvBindPhoneInfo) {
        String openidCookie = "";
        AccountInfo accountInfo = null;
        if (tvBindPhoneInfo != null) {
            accountInfo = new AccountInfo();
            // loginType 2 fills the "qq" login, open id and access token only when both openId and
            // accessToken are non-empty; otherwise the account keeps the defaults of a fresh
            // AccountInfo.
            if (tvBindPhoneInfo.loginType == 2) {
                if (!TextUtils.isEmpty(tvBindPhoneInfo.openId)
                        && !TextUtils.isEmpty(tvBindPhoneInfo.accessToken)) {
                    accountInfo.kt_login = "qq";
                    accountInfo.main_login = "qq";
                    accountInfo.open_id = tvBindPhoneInfo.openId;
                    accountInfo.access_token = tvBindPhoneInfo.accessToken;
                }
            }

            // loginType 4 marks a "wx" login and takes the binding's own cookie text; when that
            // text is non-empty it replaces the vuserid and vusession pairs in the output.
            if (tvBindPhoneInfo.loginType == 4) {
                accountInfo.kt_login = "wx";
                accountInfo.main_login = "wx";
                openidCookie = tvBindPhoneInfo.cookie;
            }
        }
        StringBuilder cookieBuilder = new StringBuilder();
        cookieBuilder.append("kt_login=");
        // With a null binding accountInfo stays null, so every account-derived value is guarded by
        // the same null test and written as an empty value.
        cookieBuilder.append(tvBindPhoneInfo == null ? "" : accountInfo.kt_login);

        // This branch runs whenever openidCookie is empty: always for a null binding or any
        // loginType other than 4, and for loginType 4 when the binding carries no cookie.
        if (TextUtils.isEmpty(openidCookie)) {
            cookieBuilder.append(";vuserid=");
            cookieBuilder.append(tvBindPhoneInfo == null ? "" : accountInfo.vuserid);

            cookieBuilder.append(";vusession=");
            cookieBuilder.append(tvBindPhoneInfo == null ? "" : accountInfo.vusession);

            cookieBuilder.append(";appid=");
            cookieBuilder.append(AppConstants.OPEN_APP_ID);
        } else {
            cookieBuilder.append(";");
            cookieBuilder.append(openidCookie);

            cookieBuilder.append("appid=");
            cookieBuilder.append(AppConstants.OPEN_APP_ID);
        }

        cookieBuilder.append(";oauth_consumer_key=");
        cookieBuilder.append(AppConstants.OPEN_APP_ID);

        cookieBuilder.append(";openid=");
        cookieBuilder.append(tvBindPhoneInfo == null ? "" : accountInfo.open_id);

        cookieBuilder.append(";access_token=");
        cookieBuilder.append(tvBindPhoneInfo == null ? "" : accountInfo.access_token);

        cookieBuilder.append(";kt_userid=");
        cookieBuilder.append(tvBindPhoneInfo == null ? "" : accountInfo.kt_userid);

        cookieBuilder.append(";main_login=");
        cookieBuilder.append(tvBindPhoneInfo == null ? "" : accountInfo.main_login);

        String license_account = DeviceHelper.getString4("license_account", "");
        cookieBuilder.append(";kt_license_account=");
        cookieBuilder.append(license_account);

        // accountInfo is non-null exactly when a binding was given, so a null binding never gets
        // kt_extend.
        if (accountInfo != null) {
            String kt_extend = DeviceHelper.getString4("kt_extend", "");
            if (!TextUtils.isEmpty(kt_extend)) {
                cookieBuilder.append(";kt_extend=");
                cookieBuilder.append(kt_extend);
            }
        }

        String cookie = cookieBuilder.toString();
        // the cookie carries tokens, so only its length is logged
        TvLog2.info("TVMediaPlayerUtils", "cookie length: " + cookie.length());
        return cookie;
    }

    /**
     * "player_menu_proportion_full_screen" maps to 1, while the original key, null and any unknown
     * key all map to 0.
     */
    public static int getProportionModeIndex(String mode) {
        if (TextUtils.equals("player_menu_proportion_original", mode)) {
            return 0;
        } else if (TextUtils.equals("player_menu_proportion_full_screen", mode)) {
            return 1;
        }
        return 0;
    }

    /**
     * Picks a numeric video type by priority: a collection whose liveStyle type is 1 gives 4, else
     * a live current video gives 2, else the branch below decides. Missing info, collection or
     * current video, or none of the cases matching, leaves the default 1.
     */
    public static int getVideoType(TVMediaPlayerVideoInfo videoInfo) {
        int videoType = 1;
        if (videoInfo != null && videoInfo.getVideoCollection() != null && videoInfo.getCurrentVideo() != null) {
            int c_type = videoInfo.getVideoCollection().type;
            boolean isShortVideo = isCurrentWindowPlayer("shortVideo");
            if (videoInfo.getVideoCollection().liveStyle != null && videoInfo.getVideoCollection().liveStyle.type == 1) {
                videoType = 4;
            } else if (videoInfo.getCurrentVideo().isLive) {
                videoType = 2;
            } else if (c_type == 106 || isShortVideo || (getCollectionType(videoInfo) != 0 && !hasNumericTitle(videoInfo))) {
                // A single-video collection gives 3; with several videos, device level 2 keeps the
                // default 1 and every other level switches to 0.
                if (videoInfo.getVideoCollection().videos.size() == 1) {
                    videoType = 3;
                } else if (AndroidNDKSyncHelper.getDevLevelStatic() != 2) {
                    videoType = 0;
                }
            }
            TvLog2.info("TVMediaPlayerUtils", "getVideoType c_type = " + c_type + ",videoType=" + videoType + ",title=" + videoInfo.getCurrentVideo().title);
        }
        return videoType;
    }

    /**
     * Returns collectionType, or Integer.MIN_VALUE when the info or its collection is null; since
     * MIN_VALUE is nonzero, a caller testing != 0 treats a missing collection like a typed one.
     */
    public static int getCollectionType(TVMediaPlayerVideoInfo videoInfo) {
        VideoCollection collection = videoInfo == null ? null : videoInfo.getVideoCollection();
        return null != collection ? collection.collectionType : Integer.MIN_VALUE;
    }

    /**
     * Checks the current video's title first, then scans the whole collection; a single digit-only
     * title anywhere is enough, and a null collection or an empty or null list gives false.
     */
    public static boolean hasNumericTitle(TVMediaPlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            return false;
        }
        Video cVideo = videoInfo.getCurrentVideo();
        if (cVideo != null && isNumeric(cVideo.title)) {
            return true;
        }
        VideoCollection collection = videoInfo.getVideoCollection();
        if (collection == null) {
            return false;
        }
        ArrayList<Video> videoList = collection.videos;
        if (videoList == null || videoList.isEmpty()) {
            return false;
        }
        for (Video cVideo1 : videoList) {
            if (cVideo1 != null && isNumeric(cVideo1.title)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVariety(@Nullable VideoCollection collection) {
        // Type 10 is the code that getTypeName labels "variety".
        return null != collection && collection.type == 10;
    }

    /**
     * True only when the whole string is ASCII digits 0-9, since matches() must cover all of it:
     * "42" is true, "4a", "-1" and "1.5" are false. Null and empty return false before the
     * pattern, which would otherwise accept an empty string; the pattern is compiled on each call.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Flattens a JSON object into a map of strings; a JSONObject.NULL argument gives an empty map.
     */
    public static Map<String, String> jsonToMap(JSONObject json) throws JSONException {
        Map<String, String> retMap = new HashMap<String, String>();

        if (json != JSONObject.NULL) {
            retMap = jsonObjectToMap(json);
        }
        return retMap;
    }

    /**
     * Each value is stored through stringify, so numbers and booleans become their text and nested
     * arrays or objects are first converted to a List or Map and then stored as that collection's
     * toString, not as JSON: {"a":1,"b":[1,2]} gives "a" -> "1" and "b" -> "[1, 2]".
     */
    private static Map<String, String> jsonObjectToMap(JSONObject json) throws JSONException {
        Map<String, String> retMap = new HashMap<String, String>();

        Iterator<String> keysItr = json.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = json.get(key);

            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            }
            retMap.put(key, stringify(value));
        }
        return retMap;
    }


    /**
     * Applies the same conversion to an array, element by element in index order, recursing into
     * nested arrays and objects.
     */
    private static List<String> jsonArrayToList(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            }
            list.add(stringify(value));
        }
        return list;
    }

    private static String stringify(Object object) {
        // Concatenation turns null into "null" instead of throwing, and JSONObject.NULL also
        // prints as "null".
        return "" + object;
    }

    /**
     * Formats a duration given in seconds: an hour or more gives HH:MM:SS, a minute or more gives
     * MM:SS, less gives 00:SS, and tenMode prefixes "00:" to the two shorter forms so they also
     * show three fields. "3725" gives "01:02:05"; "125" gives "02:05", or "00:02:05" with tenMode;
     * "7" gives "00:07". Null or empty returns "", and unparsable text counts as 0, giving
     * "00:00".
     */
    public static String formatDuration(String totalTime, boolean tenMode) {
        if (TextUtils.isEmpty(totalTime)) {
            TvLog2.info("TVMediaPlayerUtils", "getDurationString zita totaltime  = " + totalTime);
            return "";
        }
        long totalTimeLong = 0;
        try {
            totalTimeLong = Long.parseLong(totalTime);
        } catch (Exception e) {
            TvLog2.error("TVMediaPlayerUtils", "totalTime is wrong : " + e.getMessage());
        }
        StringBuilder timeBuilder = new StringBuilder();
        if (totalTimeLong >= 3600)// 超过一个小时，显示“00:00:00”
        {
            // Hours are not capped, so 360000 seconds gives "100:00:00", because padTwoDigits only
            // pads values below 10.
            long hours = totalTimeLong / 3600;

            long minutes = (totalTimeLong % 3600) / 60;

            long seconds = totalTimeLong % 60;

            timeBuilder.append(padTwoDigits(hours));
            timeBuilder.append(":");
            timeBuilder.append(padTwoDigits(minutes));
            timeBuilder.append(":");
            timeBuilder.append(padTwoDigits(seconds));
        } else if (totalTimeLong >= 60)// 超过一分钟，显示“00:00”
        {
            long minutes = totalTimeLong / 60;
            long seconds = totalTimeLong % 60;
            if (tenMode) {
                timeBuilder.append("00");
                timeBuilder.append(":");
            }
            timeBuilder.append(padTwoDigits(minutes));
            timeBuilder.append(":");
            timeBuilder.append(padTwoDigits(seconds));
        } else {
            if (tenMode) {
                timeBuilder.append("00");
                timeBuilder.append(":");
            }
            timeBuilder.append("00:");
            timeBuilder.append(padTwoDigits(totalTimeLong));
        }
        return timeBuilder.toString();
    }

    /**
     * Pads only values below 10, so 5 gives "05", 42 gives "42" and 123 stays "123".
     */
    public static String padTwoDigits(long origin) {
        if (origin < 10) {
            return "0" + origin;
        }
        return String.valueOf(origin);
    }

    /**
     * Returns milliseconds: the current video's totalTime in seconds times 1000, so "90" gives
     * 90000. When the video is null, its value doesn't parse, or the result is not positive, the
     * play-history field v_tl is tried the same way; if that fails as well the result stays at 0
     * or the non-positive value already parsed.
     */
    public static long getVideoDuration(VideoInfo hisData, Video player) {
        long duration = 0L;

        try {
            if (player != null) {
                duration = Long.parseLong(player.totalTime) * 1000L;
            }
        } catch (NumberFormatException e) {
            TvLog2.error("TVMediaPlayerUtils", "getVideoDuration.cvideo exception.ttime=" + player.totalTime);
        }
        // 没有拿到或拿到的异常时，从playhistory里拿一下
        if (duration <= 0 && hisData != null) {
            try {
                duration = Long.parseLong(hisData.v_tl) * 1000L;
            } catch (NumberFormatException e) {
                TvLog2.error("TVMediaPlayerUtils", "getVideoDuration.playhistory exception.ttime=" + hisData.v_tl);
            }
        }

        TvLog2.info("TVMediaPlayerUtils", "getVideoDuration=" + duration);
        return duration;
    }

    // ============== def guide ==========================>
    public static boolean isDolbyGuideNeeded(String selectedDef) {
        // True only for the "dolby" definition while the guide flag for the viewer's current class
        // is still 0; vip type 1 and everyone else have separate flags, so one user can see the
        // guide once under each. markDolbyGuideShown sets the matching flag.
        boolean ret = false;
        if (TextUtils.equals(selectedDef, "dolby")) {
            if (VipManagerProxy.isVipForType(1)) {
                boolean isGuideShown = DeviceHelper.getInt("dolby_guide_view_show_vip_flg", 0) != 0;
                if (!isGuideShown) {
                    ret = true;
                }
            } else {
                boolean isGuideShown = DeviceHelper.getInt("dolby_guide_view_show_no_vip_flg", 0) != 0;
                if (!isGuideShown) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Decides whether to show the HDR10 guide and sends "def_guide_show" with "hdr10" when it
     * does. A viewer with an unexpired login and vip type 1 sees it once ever; anyone else sees it
     * up to three times. Past that, a vid not yet in the preview list is switched to HDR10 through
     * exitHdrOnlyMode and recorded, which also returns true. Another definition, an empty vid or a
     * null bus give false.
     */
    public static boolean showHdrPreviewGuide(String selectedDef, String vidToPlay,
            MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus eventBus) {
        boolean ret = false;
        if (TextUtils.equals(selectedDef, "hdr10")
                && !TextUtils.isEmpty(vidToPlay) && null != eventBus) {
            boolean loginNotExpired = AccountManager.getInstance().isLoginNotExpired();
            boolean vipForType = VipManagerProxy.isVipForType(1);
            boolean vip = loginNotExpired && vipForType;
            if (vip) {
                int count = PreferenceUtils.getInt(QQLiveApplication.getAppContext(),
                        "hdr_vip_dialog_show", 0);
                if (count == 0) {
                    PlayerUtils.notifyStateChange(eventBus, "def_guide_show", "hdr10");
                    PreferenceUtils.putInt(QQLiveApplication.getAppContext(), "hdr_vip_dialog_show", 1);
                    ret = true;
                }
            } else {
                int count = PreferenceUtils.getInt(QQLiveApplication.getAppContext(),
                        "hdr_not_vip_dialog_show", 0);
                if (count < 3) {
                    PlayerUtils.notifyStateChange(eventBus, "def_guide_show", "hdr10");
                    // ++count stores 1, 2 and 3 on the first three showings, after which the else
                    // branch applies.
                    PreferenceUtils
                            .putInt(QQLiveApplication.getAppContext(), "hdr_not_vip_dialog_show", ++count);
                    ret = true;
                } else {
                    // loadHdrPreviewList always leaves the list non-null, so the contains() call
                    // below never meets null.
                    if (null == hdrPreviewVids) {
                        loadHdrPreviewList();
                    }
                    // Each vid gets one preview: exitHdrOnlyMode records it, so a later call for
                    // the same vid lands here and returns false.
                    if (hdrPreviewVids.contains(vidToPlay)) {
                        ret = false;
                    } else if (PlayerUtils.exitHdrOnlyMode("hdr10", mediaPlayerMgr, eventBus)) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Loads the preview list if needed, then reports whether this vid was recorded.
     */
    public static boolean isHdrPreviewVid(String vid) {
        if (null == hdrPreviewVids) {
            loadHdrPreviewList();
        }
        if (hdrPreviewVids.contains(vid)) {
            return true;
        }

        return false;
    }

    /**
     * Acts only for "hdr10" with a non-null manager, bus and video info. It leaves KanTa mode if
     * active (resetting its state, sending KANTA_MODE_CHANGE with true and showing a toast), sets
     * the definition, clears the KanTa and HDR-only flags, resets the dolby status to "DISABLED",
     * hands the info back through setVideoInfo and records the vid. Returns true only on that
     * path.
     */
    public static boolean exitHdrOnlyMode(String selectedDef, MediaPlayerManager mediaPlayerMgr,
            MediaPlayerEventBus eventBus) {
        if (!TextUtils.isEmpty(selectedDef) && null != mediaPlayerMgr && null != eventBus) {
            if (TextUtils.equals(selectedDef, "hdr10")) {
                TVMediaPlayerVideoInfo videoInfo = mediaPlayerMgr.getVideoInfo();
                if (null != videoInfo) {
                    if (videoInfo.isKanTaMode()) {
                        KanTaUtils.resetKanTaState(mediaPlayerMgr);
                        PlayerUtils.notifyStateChange(eventBus, "KANTA_MODE_CHANGE", true);
                        ToastTipsNew.getInstance().showCenter("您已退出\"只看他\"功能", 0);
                    }

                    videoInfo.setDefinition(selectedDef);

                    videoInfo.setKanTaMode(false); // exit KanTa mode
                    videoInfo.setHdrOnlyMode(false);
                    // Copying a positive play position into the start position lets the reapplied
                    // info resume where playback is; a position of 0 or less leaves the start
                    // position as it was.
                    long playtime = videoInfo.getPlayPosition();
                    if (playtime > 0) {
                        videoInfo.setStartPosition(playtime);
                    }
                    videoInfo.setDolbyStatus("DISABLED"); // reset dolby state

                    mediaPlayerMgr.setVideoInfo(videoInfo);
                    // Recording the vid here is what makes the next showHdrPreviewGuide call for
                    // it return false.
                    saveHdrPreviewVid(videoInfo.getCurrentVid());
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Splits the stored "|"-joined string and keeps at most its first 50 vids in stored order; an
     * empty preference yields an empty list. It appends to an existing list instead of replacing
     * it, and its callers only run it while the field is null.
     */
    private static void loadHdrPreviewList() {
        String list_str = PreferenceUtils.getString(QQLiveApplication.getAppContext(),
                "hdr_preview_vid_list", "");
        if (!TextUtils.isEmpty(list_str)) {
            // the list is stored joined with "|", which is a regex metacharacter
            String[] vids = list_str.split("\\|");
            if (null != vids && vids.length > 0) {
                if (null == hdrPreviewVids) {
                    hdrPreviewVids = new LinkedList<String>();
                }
                // Only the first 50 are read, so later entries stay in the preference text but not
                // in memory, and the next save rewrites the preference with only the loaded vids
                // plus the new one.
                int maxSize = 50;
                int size = vids.length > maxSize ? maxSize : vids.length;
                for (int i = 0; i < size; i++) {
                    hdrPreviewVids.add(vids[i]);
                }
            }
        }
        if (null == hdrPreviewVids) {
            hdrPreviewVids = new LinkedList<String>(); // nothing stored, start empty
        }
    }

    /**
     * Appends the vid, even if already present, and rewrites the whole preference as every vid
     * joined by "|"; for example ["a", "b"] plus "c" stores "a|b|c".
     */
    private static void saveHdrPreviewVid(String vid) {
        if (null == hdrPreviewVids) {
            loadHdrPreviewList();
        }

        hdrPreviewVids.add(vid);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hdrPreviewVids.size(); i++) {
            if (i == hdrPreviewVids.size() - 1) {
                sb.append(hdrPreviewVids.get(i));
            } else {
                sb.append(hdrPreviewVids.get(i));
                sb.append("|");
            }
        }
        PreferenceUtils.putString(QQLiveApplication.getAppContext(), "hdr_preview_vid_list",
                sb.toString());
    }

    public static void markDolbyGuideShown() {
        // Sets to 1 the guide flag for the viewer's current class, vip type 1 or not, when it is
        // still 0; the write goes through TvBaseHelper's async setter.
        if (VipManagerProxy.isVipForType(1)) {
            boolean isGuideShown = DeviceHelper.getInt("dolby_guide_view_show_vip_flg", 0) != 0;
            if (!isGuideShown) {
                TvBaseHelper.setIntegerForKeyAsync("dolby_guide_view_show_vip_flg", 1);
            }
        } else {
            boolean isGuideShown = DeviceHelper.getInt("dolby_guide_view_show_no_vip_flg", 0) != 0;
            if (!isGuideShown) {
                TvBaseHelper.setIntegerForKeyAsync("dolby_guide_view_show_no_vip_flg", 1);
            }
        }
    }
    // <================ end **************************

    // region EventBus
    @Nullable
    public static <T> T getEventArg(@Nullable MediaEvent event, int position) {
        // Returns the item at position, cast to whatever type the caller expects; the cast is
        // unchecked, so a wrong T fails with ClassCastException at the caller's assignment rather
        // than here. A null event, a null item list or a position past the end gives null; only
        // the upper bound is checked, so position must not be negative.
        if (event == null) {
            return null;
        }
        Vector<Object> eventItems = event.getItems();
        if (eventItems == null) {
            return null;
        }
        if (eventItems.size() <= position) {
            return null;
        }
        @SuppressWarnings("unchecked")
        T eventArg = (T) eventItems.get(position);
        return eventArg;
    }

    /**
     * isInstance is false for null, so a missing item, a null item or an item of another type all
     * return def; a primitive argument must be requested by its box class, such as Boolean.class.
     */
    @NonNull
    public static <T> T getEventArgOrDefault(@Nullable MediaEvent event,
                                             @NonNull Class<T> clazz,
                                             int position, @NonNull T def) {
        @Nullable Object arg = getEventArg(event, position);
        if (!clazz.isInstance(arg)) {
            return def;
        }
        @SuppressWarnings("unchecked")
        T ret = (T) arg;
        return ret;
    }

    /**
     * Runs the same type check as getEventArgOrDefault, with null as the fallback.
     */
    @Nullable
    public static <T> T getEventArgOrNull(@Nullable MediaEvent event,
                                          @NonNull Class<T> clazz,
                                          int position) {
        @Nullable Object arg = getEventArg(event, position);
        if (!clazz.isInstance(arg)) {
            return null;
        }
        @SuppressWarnings("unchecked")
        T ret = (T) arg;
        return ret;
    }
    // endregion

    // region video collection of the PlayerMgr
    public static boolean isPlayableCollection(@Nullable MediaPlayerManager playerMgr) {
        // True only for a non-live current video whose collection has a non-empty columnId.
        // isStandaloneVideo runs the same checks with the columnId test reversed, so for a
        // non-live video with a collection exactly one of the two holds.
        if (playerMgr == null) {
            return false;
        }

        TVMediaPlayerVideoInfo videoInfo = playerMgr.getVideoInfo();
        if (videoInfo == null) {
            return false;
        }

        Video video = videoInfo.getCurrentVideo();
        if (video == null) {
            return false;
        }

        // 直播
        if (video.isLive) {
            return false;
        }

        VideoCollection videoCollection = videoInfo.getVideoCollection();
        if (videoCollection == null) {
            return false;
        }

        // 没有专辑id的单独vid
        String columnId = videoCollection.columnId;
        if (TextUtils.isEmpty(columnId)) {
            return false;
        }

        // 进一步判断是否为直播
        if (isLiveVideo(playerMgr)) {
            return false;
        }

        return true;
    }

    // 直播判断
    public static boolean isLiveVideo(@Nullable MediaPlayerManager playerMgr) {
        // A missing manager, info or current video counts as not live.
        if (playerMgr == null) {
            return false;
        }

        TVMediaPlayerVideoInfo videoInfo = playerMgr.getVideoInfo();
        if (videoInfo == null) {
            return false;
        }

        Video video = videoInfo.getCurrentVideo();
        return video != null && video.isLive;
    }

    @Nullable
    public static TVMediaPlayerVideoInfo getVideoInfo(@Nullable MediaPlayerManager playerMgr) {
        if (playerMgr == null) {
            return null;
        }
        return playerMgr.getVideoInfo();
    }

    @Nullable
    public static VideoCollection getCollection(@Nullable MediaPlayerManager playerMgr) {
        // Each of these getters returns null as soon as the manager, info or collection in the
        // chain is missing, so callers need only one null check.
        TVMediaPlayerVideoInfo videoInfo = getVideoInfo(playerMgr);
        if (videoInfo == null) {
            return null;
        }
        return videoInfo.getVideoCollection();
    }


    @Nullable
    public static Video getVideo(@Nullable MediaPlayerManager playerMgr) {
        TVMediaPlayerVideoInfo videoInfo = getVideoInfo(playerMgr);
        if (videoInfo == null) {
            return null;
        }
        return videoInfo.getCurrentVideo();
    }

    /**
     * Finds the first position whose effective vid (prePlayVid for a pre-play video that has one,
     * else vid) equals the given vid, skipping null entries. It returns 0 both for a match at the
     * head and for no match or empty input, so looking up "b" in [a, b] gives 1 while looking up
     * "z" gives 0.
     */
    public static int indexOfVid(@Nullable String vid, @Nullable ArrayList<Video> videoList) {
        if (TextUtils.isEmpty(vid) || videoList == null || videoList.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < videoList.size(); i++) {
            Video video = videoList.get(i);
            if (video == null) {
                continue;
            }
            String id = video.vid;
            if (video.isPrePlay && !TextUtils.isEmpty(video.prePlayVid)) {
                id = video.prePlayVid;
            }
            if (TextUtils.equals(vid, id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Unlike indexOfVid, it matches by identity or by the plain vid field, ignoring prePlayVid,
     * and returns -1 when nothing matches or either argument is null or empty.
     */
    public static int indexOfVideo(@Nullable Video video,
            @Nullable VideoCollection videoCollection) {
        if (video == null || videoCollection == null) {
            return -1;
        }
        ArrayList<Video> videoList = videoCollection.videos;
        if (videoList == null || videoList.isEmpty()) {
            return -1;
        }

        int size = videoList.size();
        for (int i = 0; i < size; ++i) {
            Video vtmp = videoList.get(i);
            if (video == vtmp || (vtmp != null && TextUtils.equals(video.vid, vtmp.vid))) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    public static String getPlayVid(@Nullable MediaPlayerManager playerMgr) {
        Video video = getVideo(playerMgr);
        if (video == null) {
            return null;
        }

        // Applies the same pre-play rule as getVideoVid: a pre-play video with a non-empty
        // prePlayVid is reported under that id.
        if (video.isPrePlay && !TextUtils.isEmpty(video.prePlayVid)) {
            return video.prePlayVid;
        }
        return video.vid;
    }


    @Nullable
    public static ArrayList<Video> getVideoList(@Nullable MediaPlayerManager playerMgr) {
        VideoCollection videoCollection = getCollection(playerMgr);
        if (videoCollection == null) {
            return null;
        }
        return videoCollection.videos;
    }

    /**
     * Counterpart of isPlayableCollection: true only for a non-live current video whose collection
     * has no columnId.
     */
    public static boolean isStandaloneVideo(@Nullable MediaPlayerManager playerMgr) {
        if (playerMgr == null) {
            return false;
        }

        TVMediaPlayerVideoInfo videoInfo = playerMgr.getVideoInfo();
        if (videoInfo == null) {
            return false;
        }

        Video video = videoInfo.getCurrentVideo();
        if (video == null) {
            return false;
        }

        // 直播
        if (video.isLive) {
            return false;
        }

        VideoCollection videoCollection = videoInfo.getVideoCollection();
        if (videoCollection == null) {
            return false;
        }

        // 没有专辑id的单独vid
        String columnId = videoCollection.columnId;
        if (!TextUtils.isEmpty(columnId)) {
            return false;
        }

        return true;
    }
    // endregion

    public static void setHevcCapability(TVKPlayerVideoInfo tvkPlayerVideoInfo) {
        // Writes the "sysplayer_hevc_cap" config entry: on devices for which
        // isSupport4kUnknownDevice is true, only play type 2 gets "10" and other play types get no
        // entry, and every other device gets "1". A null info is ignored.
        if (tvkPlayerVideoInfo == null) {
            return;
        }
        if (AndroidNDKSyncHelper.isSupport4kUnknownDevice()) {
            if (2 == tvkPlayerVideoInfo.getPlayType()) {
                TvLog2.info("TVMediaPlayerUtils", "### setHevcCapability only for 4k");
                tvkPlayerVideoInfo.addConfigMap("sysplayer_hevc_cap",
                        String.valueOf(10));
            } else {
                TvLog2.info("TVMediaPlayerUtils", "### setHevcCapability not online vod, set no hevclv.");
            }
        } else {
            TvLog2.info("TVMediaPlayerUtils", "### setHevcCapability addConfigMap sysplayer_hevc_cap.");
            tvkPlayerVideoInfo.addConfigMap("sysplayer_hevc_cap",
                    String.valueOf(1));
        }
    }

    public static boolean isUhdUnsupported(String definition) {
        // Only the "uhd" definition can be reported here: it is true when the stored
        // "is_support_4k" value is false (default false) and isSupport4kUnknownDevice is true;
        // every other definition returns false.
        if (TextUtils.equals("uhd", definition)) {
            Boolean uhdFlag = (Boolean) AppToolsProxy.getInstance().getValueForKey("is_support_4k",
                    Boolean.class, false);
            return !uhdFlag && AndroidNDKSyncHelper.isSupport4kUnknownDevice();
        }
        return false;
    }

    public static boolean isFreeVideo(@Nullable MediaPlayerManager playerMgr) {
        // True only when the info's tag equals "0"; a null manager or info gives false.
        if (playerMgr == null) {
            return false;
        }

        TVMediaPlayerVideoInfo videoInfo = playerMgr.getVideoInfo();
        if (null == videoInfo) {
            return false;
        }

        return TextUtils.equals("0", videoInfo.tag);
    }

    public static boolean isSameVideo(Video video1, Video video2) {
        // Compares effective vids from getVideoVid, so a pre-play video matches a video whose vid
        // equals its prePlayVid; a null argument gives false, even when both are null.
        if (video1 == null || video2 == null) {
            return false;
        }

        String vid1 = getVideoVid(video1);
        String vid2 = getVideoVid(video2);
        return TextUtils.equals(vid1, vid2);
    }

    public static boolean isSameVideoVid(Video video, String vid) {
        // A null video or vid gives false; otherwise the vid is compared with the video's
        // effective vid.
        if (video == null || vid == null) {
            return false;
        }

        String vid1 = getVideoVid(video);
        return TextUtils.equals(vid, vid1);
    }

    @Nullable
    public static String getVideoVid(Video video) {
        // The effective vid used throughout this class: prePlayVid when the video is in pre-play
        // and that id is non-empty, otherwise vid.
        if (video != null) {
            if (video.isPrePlay && !TextUtils.isEmpty(video.prePlayVid)) {
                return video.prePlayVid;
            }
            return video.vid;
        }
        return null;
    }

    public static boolean isWindowShowing(@Nullable ModulePresenter window) {
        return null != window && window.isShowing();
    }

    public static boolean isCurrentWindowPlayer(@Nullable String type) {
        // Compares with the type of WindowPlayerManager's current player; no current player gives
        // false, and a null type matches only a player whose type is also null.
        WindowPlayerManager windowPlayerManager = WindowPlayerManager.getInstance();
        BaseWindowPlayer player = windowPlayerManager.getCurrentPlayer();

        return player != null && TextUtils.equals(type, player.getPlayerType());
    }

    /**
     * 是否是不支持4K以上分辨率切换的设备
     *
     * @return 不支持为 true，支持为 false
     */
    public static boolean isUhdSwitchBlocked() {
        // Both conditions must hold: the device's 4K flag equals the not-supported constant and
        // the "def4K_blacklist_cfg" config has show_flg 1. A missing config defaults to 0, so the
        // switch stays allowed.
        boolean deviceBlocked = AndroidNDKSyncHelper.UHD_SUPPORT_FLG_NOT_SUPPORT == AndroidNDKSyncHelper.get4kSupportFlag();
        boolean configBlocked = 1 == ConfigManager.getInstance().getInt("def4K_blacklist_cfg", "show_flg", 0);
        return deviceBlocked && configBlocked;
    }

    public static void showUhdUnsupportedToast(Handler uiHandler) {
        if (uiHandler == null) {
            return;
        }
        // Posting to the given handler runs the toast on that handler's thread, so callers on
        // another thread can use it; a null handler shows nothing.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastTipsNew.getInstance().showCenter("很遗憾无法切换至4K，若有疑问可到“我的-帮助与反馈”提交", 0);
            }
        });
    }

    @Nullable
    public static String getWindowVideoType(@Nullable MediaPlayerLogic windowLogic) {
        // Follows the chain from window logic to video info to collection to type name; any null
        // link yields null.
        TVMediaPlayerVideoInfo videoInfo = (windowLogic == null) ? null : windowLogic.getVideoInfo();
        return getCollectionTypeName(videoInfo);
    }

    @Nullable
    public static String getCollectionTypeName(@Nullable TVMediaPlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            return null;
        }
        VideoCollection collection = videoInfo.getVideoCollection();
        return getCollectionTypeLabel(collection);
    }

    @Nullable
    private static String getCollectionTypeLabel(@Nullable VideoCollection collection) {
        if (collection == null) {
            return null;
        }
        return getTypeName(collection.type);
    }

    @NonNull
    public static String getTypeName(int collectionType) {
        // Known collection types get a word label, and any other code comes back as its decimal
        // text, so 7 gives "7" and the result is never null.
        switch (collectionType) {
            case 1:
                return "movie";
            case 2:
                return "tv";
            case 3:
                return "cartoon";
            case 4:
                return "physical";
            case 5:
                return "amusement";
            case 9:
                return "doco";
            case 10:
                return "variety";
            default:
                return String.valueOf(collectionType);
        }
    }

    public static String getDolbyType(MediaPlayerManager mediaPlayerMgr) {
        TVMediaPlayerVideoInfo mediaPLayerVideoInfo = null;
        if (null != mediaPlayerMgr) {
            mediaPLayerVideoInfo = mediaPlayerMgr.getVideoInfo();
        }
        // Gives an empty string, not null, when there is no manager or video info.
        return (null != mediaPLayerVideoInfo) ? mediaPLayerVideoInfo.getDolbyType() : "";
    }

    public static void clearDolbyLoadingType(MediaPlayerManager mediaPlayerMgr) {
        TVMediaPlayerVideoInfo mediaPLayerVideoInfo = null;
        if (null != mediaPlayerMgr) {
            mediaPLayerVideoInfo = mediaPlayerMgr.getVideoInfo();
        }

        if (null != mediaPLayerVideoInfo) {
            // Resets to the empty string rather than null; nothing happens without a manager or
            // video info.
            mediaPLayerVideoInfo.setDolbyLoadingType("");
            TvLog2.info("TVMediaPlayerUtils", "### clearDolbyLoadingTypeAfterPay");
        }
    }

    /**
     * True when any visible player control from WindowPlayerManager is an instance of any
     * candidate type, subclasses included; null candidates and null controls are skipped, and an
     * empty candidate list or a null control list gives false. Candidate names are logged only in
     * debug mode.
     */
    public static boolean areModulesVisible(@NonNull Class<?>... candidateTypes) {
        if (TvLog2.isDebugMode()) {
            for (Class<?> candidateType : candidateTypes) {
                TvLog2.info("TVMediaPlayerUtils", "areTheseModulesVisible: candidate = [" + (candidateType == null ? null : candidateType.getSimpleName()) + "]");
            }
        }

        List<ModulePresenter> visibleModules = WindowPlayerManager.getInstance().getPlayerControls();
        if (visibleModules == null) {
            TvLog2.debug("TVMediaPlayerUtils",
                    "areTheseModulesVisible: no visible module");
            return false;
        }

        for (ModulePresenter visibleModule : visibleModules) {
            if (visibleModule == null) {
                continue;
            }

            TvLog2.debug("TVMediaPlayerUtils",
                    "areTheseModulesVisible: visibleModule = [" + visibleModule.getClass().getSimpleName() + "]");
            for (Class<?> candidateType : candidateTypes) {
                if (candidateType == null) {
                    continue;
                }

                if (candidateType.isInstance(visibleModule)) {
                    TvLog2.info("TVMediaPlayerUtils", "areTheseModulesVisible: isVisible");
                    return true;
                }
            }
        }

        TvLog2.info("TVMediaPlayerUtils", "areTheseModulesVisible: all candidates are not visible");
        return false;
    }

    public static boolean hasVarietyItems(@Nullable MediaPlayerLogic mediaPlayerLogic) {
        if (mediaPlayerLogic == null) {
            return false;
        }

        MediaPlayerManager playerMgr = mediaPlayerLogic.getMediaPlayerMgr();
        if (playerMgr == null) {
            return false;
        }

        TVMediaPlayerVideoInfo videoInfo = playerMgr.getVideoInfo();
        if (videoInfo == null) {
            return false;
        }

        Playlist<VarietyItem> varietyItems = videoInfo.varietyProvider;
        // Reports the variety playlist's dirty flag; a missing logic, manager, info or playlist
        // gives false.
        return varietyItems != null && varietyItems.isDirty();
    }

    /**
     * Returns a new list with the entry from createNoneSubtitle at index 0 followed by the source
     * subtitles in order, so [en, zh] becomes [none, en, zh] and the source list stays unchanged.
     * Null or empty input gives an empty list with no none entry, so that option appears only when
     * real subtitles exist.
     */
    public static ArrayList<TVKNetVideoInfo.SubTitle> addNoneSubtitle(
            List<TVKNetVideoInfo.SubTitle> srcSubtitles) {
        if (null == srcSubtitles || srcSubtitles.size() == 0) {
            return new ArrayList<>(0);
        }

        ArrayList<TVKNetVideoInfo.SubTitle> subtitles = new ArrayList<>(srcSubtitles);
        subtitles.add(0, createNoneSubtitle());
        return subtitles;
    }

    public static boolean isNoneSubtitle(String lang) {
        // Matches the language key that createNoneSubtitle sets.
        return TextUtils.equals("subtitle_none", lang);
    }

    public static TVKNetVideoInfo.SubTitle createNoneSubtitle() {
      TVKNetVideoInfo.SubTitle noneSubtitle = new TVKNetVideoInfo.SubTitle();
      // Name and URL are empty strings, so only the "subtitle_none" language identifies this
      // entry.
      noneSubtitle.setmLang("subtitle_none");
      noneSubtitle.setmName("");
      noneSubtitle.setmUrl("");
      return noneSubtitle;
    }

    public static boolean isSpecialType(@Nullable MediaPlayerManager playerMgr) {
        // True only when the manager's state equals 7; a null manager gives false.
        return null != playerMgr && playerMgr.getState() == 7;
    }

  public static boolean isSpecialCollection(TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
    if (mediaPlayerVideoInfo == null) {
      return false;
    }

    VideoCollection videoCollection = mediaPlayerVideoInfo.getVideoCollection();
    // Compares the collection's dataType with 7; a null info or collection gives false.
    if (videoCollection != null)
      return videoCollection.dataType == 7;

    return false;
  }

  public static boolean isLiveStatusVideo(TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
    if (mediaPlayerVideoInfo == null) {
      return false;
    }

    Video video = mediaPlayerVideoInfo.getCurrentVideo();
    // Delegates to DetailFragmentUtils.isModeTwo with the current video's live_status; a null info
    // or video gives false.
    return video != null && DetailFragmentUtils.isModeTwo(video.live_status);
  }

  public static boolean isBetweenZeroAndOne(double value) {
    // Both bounds are exclusive, so 0 and 1 give false, as does NaN, which fails every comparison.
    return value > 0 && value < 1;
  }

    public static boolean isCurrentPlayerType(@Nullable String type) {
        // Gives the same answer as isCurrentWindowPlayer.
        return isCurrentWindowPlayer(type);
    }

    /**
     * What the ad request gets to know about the video that plays: its vid, cover and whether it
     * is live, as JSON.
     */
    public static String getAdExtraInfo(@Nullable MediaPlayerLogic playerLogic) {
        JSONObject extra = new JSONObject();
        // A null logic or video info yields "{}", so callers always get JSON object text.
        TVMediaPlayerVideoInfo videoInfo = playerLogic != null ? playerLogic.getVideoInfo() : null;
        if (videoInfo != null) {
            try {
                extra.put("vid", videoInfo.getVid());
                // A null cover id is written as "" so the "cid" key is always present, because
                // org.json removes a key when its value is put as null.
                extra.put("cid", videoInfo.getCoverId() == null ? "" : videoInfo.getCoverId());
                extra.put("live", videoInfo.isLive() ? 1 : 0);
            } catch (JSONException e) {
                // On a JSONException the keys already written are still returned.
                TvLog2.error("TVMediaPlayerUtils", "getAdExtraInfo " + e.getMessage());
            }
        }
        return extra.toString();
    }
}
