/*
 * Static helpers for a TV video app that cover five areas: carrying a URI and an action string on
 * an Intent, building and parsing URL query strings, converting between the Value and ActionValue
 * parameter models, preparing Video lists and player positions, and small View layout and focus
 * tasks. The Intent helpers work in pairs: putUri/getUri and putQqlivetvAction/getQqlivetvAction
 * read and write extras or the Intent's own data and action depending on
 * TvBaseHelper.isNeedFixExternalPullUp(), so writer and reader must run under the same setting.
 * convertAction, convertValue and convertValueMap form one recursive path from server Value maps
 * into ActionValueMap, while buildUrlWithActionParams and buildUrlWithValueParams flatten either
 * model back into query text. The methods keep no state of their own; device and config checks
 * read AndroidNDKSyncHelper, CapabilityHelper and ConfigManager on every call.
 */
package com.tencent.qqlivetv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.Window;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.activity.BaseActivity;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.data.jce.BaseCommObj.BatchData;
import com.lanvenex.video.data.jce.BaseCommObj.SquareTag;
import com.lanvenex.video.data.jce.BaseCommObj.TargetNextType;
import com.lanvenex.video.data.jce.BottomTag;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.widget.TvRecyclerViewGroup;
import com.qq.taf.jce.JceStruct;
import com.tencent.TvMediaPlayerParams.LocalVideo;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.framemgr.ActionValue;
import com.tencent.qqlivetv.framemgr.ActionValueList;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.zshortcut.stat.PageNameMapper;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TvVideoUtils {

    /**
     * Stores the URI in the "uri" extra when the external pull-up fix is on, and as the Intent
     * data otherwise; a null intent is ignored.
     */
    public static void putUri(Intent intent, String uri) {
        if (intent != null) {
            if (isFixExternalPullUpNeeded()) {
                intent.putExtra("uri", uri);
            } else {
                intent.setData(Uri.parse(uri));
            }
        }
    }

    /**
     * Starts from "" so a null intent yields an empty string, but getStringExtra can still return
     * null when the extra is absent. When the fix is off, the Intent data is read first and the
     * "uri" extra is only a fallback.
     */
    public static String getUri(Intent intent) {
        String uri = "";
        if (intent != null) {
            if (isFixExternalPullUpNeeded()) {
                uri = intent.getStringExtra("uri");
            } else {
                uri = intent.getDataString();
                if (TextUtils.isEmpty(uri)) {
                    uri = intent.getStringExtra("uri");
                }
            }
        }
        return uri;
    }

    /**
     * With the fix on, the action string goes into the "qqlivetv_action" extra and "home_fake" is
     * set to true, so the Intent's real action stays free for resetToHomeIntent; with it off, the
     * string becomes the Intent action.
     */
    public static void putQqlivetvAction(Intent intent, String stringAction) {
        if (intent != null) {
            if (isFixExternalPullUpNeeded()) {
                intent.putExtra("qqlivetv_action", stringAction);
                intent.putExtra("home_fake", true);
            } else {
                intent.setAction(stringAction);
            }
        }
    }

    /**
     * Both branches read the "qqlivetv_action" extra first; only with the fix off does a missing
     * extra fall back to intent.getAction(). A null intent returns null.
     */
    public static String getQqlivetvAction(Intent intent) {
        String qqlivetvAction = null;
        if (intent != null) {
            if (isFixExternalPullUpNeeded()) {
                qqlivetvAction = intent.getStringExtra("qqlivetv_action");
            } else {
                qqlivetvAction = intent.getStringExtra("qqlivetv_action");
                if (qqlivetvAction == null) {
                    qqlivetvAction = intent.getAction();
                }
            }
        }
        return qqlivetvAction;
    }

    private static boolean isFixExternalPullUpNeeded() {
        return TvBaseHelper.isNeedFixExternalPullUp();
    }

    /**
     * Only acts when the fix is on: it turns the intent into a MAIN/HOME launch in a new task,
     * while the real action and URI stay in the extras written by putQqlivetvAction and putUri.
     */
    public static void resetToHomeIntent(Intent intent) {
        if (intent != null && isFixExternalPullUpNeeded()) {
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
    }

    /**
     * Appends every entry of actionParams as key=value, skipping empty keys and "native_params",
     * "strNextParam" and "url". A null map returns url unchanged. The separator is placed before
     * each entry after the first.
     */
    public static String buildUrlWithActionParams(String url, ActionValueMap actionParams) {
        if (actionParams == null) {
            return url;
        }

        ArrayList<String> keys = actionParams.getKeyList();
        StringBuilder builder = new StringBuilder(url);
        // A url that already ends with "?" gets no leading "&"; one with "?" elsewhere gets "&",
        // e.g. "p?a=1" plus {k:"v"} gives "p?a=1&k=v".
        if (!url.contains("?")) {
            builder.append("?");
        }
        if (!url.endsWith("?")) {
            builder.append("&");
        }

        boolean addSeparator = false;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            ActionValue value = actionParams.get(keys.get(i));
            if (!TextUtils.isEmpty(key)
                    && !"native_params".equals(key) && !"strNextParam".equals(key)
                    && !"url".equals(key)) {
                if (addSeparator) {
                    builder.append("&");
                }
                // Strings are appended raw with no encoding and null or empty becomes an empty
                // value; booleans become 1 or 0. Any other value type writes no text, yet
                // addSeparator still turns true, so the next entry still gets its "&".
                if (value.getValueType() == ActionValue.ValueType.VT_STRING.ordinal()) {
                    builder.append(key).append("=")
                            .append(TextUtils.isEmpty(value.getStrVal()) ? "" : value.getStrVal());
                } else if (value.getValueType() == ActionValue.ValueType.VT_INT.ordinal()) {
                    builder.append(key).append("=").append(value.getIntVal());
                } else if (value.getValueType() == ActionValue.ValueType.VT_FLOAT.ordinal()) {
                    builder.append(key).append("=").append(value.getFloatVal());
                } else if (value.getValueType() == ActionValue.ValueType.VT_BOOL.ordinal()) {
                    builder.append(key).append("=").append(value.isBooVal() ? 1 : 0);
                }
                addSeparator = true;
            }
        }
        return builder.toString();
    }

    /**
     * Same flattening as buildUrlWithActionParams but for Value maps, with no excluded keys; the
     * order of entries follows the map's own iteration order. The numeric types follow
     * convertValue: 3 string, 1 int, 2 float, 4 bool.
     */
    public static String buildUrlWithValueParams(String url, Map<String, Value> valueParams) {
        Set<String> keys = valueParams.keySet();

        StringBuilder builder = new StringBuilder(url);
        if (!url.contains("?")) {
            builder.append("?");
        }
        // This check reads the builder, so the "?" just appended counts: "p" gives "p?" followed
        // directly by the first pair.
        if (!builder.toString().endsWith("?")) {
            builder.append("&");
        }

        boolean addSeparator = false;
        for (String key : keys) {

            if (TextUtils.isEmpty(key)) continue;
            Value value = valueParams.get(key);

            if (addSeparator) {
                builder.append("&");
            }
            if (value.getValueType() == 3) {
                builder.append(key).append("=")
                        .append(TextUtils.isEmpty(value.getStrVal()) ? "" : value.getStrVal());
            } else if (value.getValueType() == 1) {
                builder.append(key).append("=").append(value.getIntVal());
            } else if (value.getValueType() == 2) {
                builder.append(key).append("=").append(value.getFloatVal());
            } else if (value.getValueType() == 4) {
                builder.append(key).append("=").append(value.boolVal ? 1 : 0);
            }
            addSeparator = true;
        }
        return builder.toString();
    }

    /**
     * 将LocalVideo转化成Video
     */
    public static ArrayList<Video> convertLocalVideos(ArrayList<LocalVideo> localVideos) {//参数竟然非空！
        // An empty list returns null rather than an empty list, so callers must check for null.
        // Each Video gets only the fields a LocalVideo carries, plus fixed defaults: playStatus 0,
        // payStatus 0, not a trailer, and an empty bottom tag list.
        if (!localVideos.isEmpty()) {
            ArrayList<Video> videos = new ArrayList<Video>();
            Video video;
            for (LocalVideo localVideo : localVideos) {
                video = new Video();
                video.setVid(localVideo.vid);
                video.setTitle(localVideo.title);
                video.cover_id = localVideo.coverId;
                video.horizImgUrl = localVideo.horizImgUrl;
                video.totalTime = "";
                video.setVStitle("");
                video.playStatus = 0;
                video.tips = "";
                video.isTrailer = false;
                video.payStatus = 0;
                video.hasFeature = localVideo.hasFeature;
                video.bottomTagList = new ArrayList<>();
                video.menuPicUrl = localVideo.menuPicUrl;
                video.totalTime = localVideo.totalTime;

                // When the window player's current tag is "carousel" or "news", saveHistory is set
                // to 0; for any other tag the Video keeps its default.
                if (TextUtils.equals("carousel",
                        WindowPlayerManager.getInstance().getCurrentPlayerTag()) || TextUtils.equals(
                        "news",
                        WindowPlayerManager.getInstance().getCurrentPlayerTag())) {
                    video.saveHistory = 0;
                }
                videos.add(video);
            }
            return videos;
        }
        return null;
    }

    /**
     * 得到列表下最后一个可播放的视频vid
     */
    public static String getLastPlayableVid(List<Video> videos) {
        // Walks backwards so the last playable entry wins; a video counts as playable when
        // playStatus is 0 or isPrePlay is set, and null entries are skipped.
        if (videos == null || videos.isEmpty()) {
            return "";
        }

        int i = 0;
        for (i = videos.size() - 1; i >= 0; i--) {
            if (videos.get(i) == null) {
                continue;
            }

            if ((videos.get(i).playStatus == 0 || videos.get(i).isPrePlay)) {
                TvLog2.info("TvVideoUtils", "getLastVideoId vid: " + videos.get(i).vid + ", v_title: " + videos.get(i).title);
                break;
            }
        }

        // The loop leaves i at -1 when nothing matched, so -1 means no playable video. Example:
        // statuses [0, 0, 1] stop at index 1 and return that video's vid.
        if (i >= 0) {
            return videos.get(i).vid;
        } else {
            return "";
        }
    }

    /**
     * Starts as VT_NULL so a null JSON object still yields a typed value. Otherwise valueType is
     * copied raw from JSON as an ordinal, and each missing field falls back to 0, 0.0, false or
     * the empty string that optString returns.
     */
    public static ActionValue parseActionValue(JSONObject jobj) {
        ActionValue value = new ActionValue();
        value.setValueType(ActionValue.ValueType.VT_NULL.ordinal());
        if (null == jobj) {
            return value;
        }

        int valueType = jobj.optInt("valueType", 0);
        long intVal = jobj.optLong("intVal", 0);
        double floatVal = jobj.optDouble("floatVal", 0.0);
        String rawStrVal = jobj.optString("strVal");
        boolean boolVal = jobj.optBoolean("boolVal", false);

        value.setValueType(valueType);
        value.setIntVal(intVal);
        value.setBooVal(boolVal);
        value.setFloatVal(floatVal);
        value.setStrVal(rawStrVal);

        return value;
    }

    /**
     * The tiny-play delay applies only when enableTiny is set, quick play is enabled and the
     * activity name is "detail". Otherwise the result is the same as getOpenPlayDelay: 5500 when
     * the device level is 2, else 3500 when the "is_need_delay_openplay" capability is 1 (its
     * default) and 2000 when it is anything else.
     */
    public static int getPlayDelay(String activityName, boolean enableTiny) {
        boolean enable2TinyPlay = false;
        if (enableTiny) {
            enable2TinyPlay = TVUtils.isEnableQuickplay() ? TextUtils.equals(activityName, "detail") : false;
        }
        return enable2TinyPlay ? TVUtils.getTinyPlayDelay(): (AndroidNDKSyncHelper
                .getDevLevel() != 2 ? (CapabilityHelper
                .getCapabilityInt(QQLiveApplication.getAppContext(),
                        "is_need_delay_openplay", 1) == 1 ? 3500 : 2000) : (5500));
    }

    /**
     * Same device-level and capability choice as the fallback in getPlayDelay, e.g. a level-1
     * device with the capability set to 0 gets 2000.
     */
    public static int getOpenPlayDelay() {
        return (AndroidNDKSyncHelper
                .getDevLevel() != 2 ? (CapabilityHelper
                .getCapabilityInt(QQLiveApplication.getAppContext(),
                        "is_need_delay_openplay", 1) == 1 ? 3500 : 2000) : (5500));
    }

    /**
     * Returns the index of the first video whose vid equals the given one, skipping null entries;
     * an empty vid or list gives -1.
     */
    public static int indexOfVideo(List<Video> videos, String vid) {
        if (videos == null || videos.isEmpty() || TextUtils.isEmpty(vid)) {
            return -1;
        }
        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            if (video == null) continue;

            if (TextUtils.equals(vid, videos.get(i).vid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 获取当前选集或当前选季的标题。
     * <p>规则：</p>
     * <ol>
     * <li>选集或选季名称为空时，使用视频标题,详见{@link PlayerUtils#getEpisodeTitle(String)}
     * <li>在传入的视频标题与当前标题不包含的情况下，则显示当前选集字符串与去掉标点符号的选集标题
     * </ol>
     *
     * @param videos     传入的集合
     * @param vid        视频vid
     * @param playerName 选集或选季名称
     */
    public static String getVideoDisplayTitle(List<Video> videos, String vid, String playerName) {
        // Only the first video with a matching vid is used. Both its title and playerName have
        // colons, commas and spaces stripped, in full-width and ASCII forms, before they are
        // compared. An empty playerName skips all of that and returns getEpisodeTitle of the raw
        // title.
        if (videos == null || videos.isEmpty() || TextUtils.isEmpty(vid)) {
            return "";
        }
        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            if (video == null) continue;
            if (TextUtils.equals(vid, video.vid)) {
                String videoTitle = video.title.replace("：", "").replace(":",
                        "").replace("，", "").replace(",", "").replace(" ", "").replace(" ", "");
                if (TextUtils.isEmpty(playerName)) {
                    return PlayerUtils.getEpisodeTitle(video.title);
                }
                playerName = playerName.replace("：", "")
                        .replace(":", "")
                        .replace("，", "")
                        .replace(",", "")
                        .replace(" ", "").replace(" ", "");
                // When one stripped string contains the other, the stripped title is kept unless
                // the raw title is digits only. Example: title "2" and playerName "Season 2" give
                // "Season2 " plus getEpisodeTitle("2"). When neither contains the other, the
                // prefix is always added: "Episode 5" and "Season 2" give "Season2 " plus
                // getEpisodeTitle("Episode5").
                if (videoTitle.contains(playerName) || playerName.contains(videoTitle)) {
                    if (TextUtils.isDigitsOnly(video.title)) {
                        videoTitle = playerName + " " + PlayerUtils.getEpisodeTitle(videoTitle);
                    }
                } else {
                    videoTitle = playerName + " " + PlayerUtils.getEpisodeTitle(videoTitle);
                }
                return videoTitle;
            }
        }
        return "";
    }

    /**
     * 片名格式化
     * <p>规则：</p>
     * <ol>
     * <li>选集或选季名称为空时，使用视频标题,详见{@link PlayerUtils#getEpisodeTitle(String)}
     * <li>在传入的视频标题与当前标题不包含的情况下，则显示当前选集字符串与去掉标点符号的选集标题
     * </ol>
     *
     * @param videoTitle 传入的视频标题
     * @param playerName 选集或选季名称
     */
    public static String formatSearchTitle(String videoTitle, String playerName) {
        // A null or empty title is treated as "". Otherwise the rules match getVideoDisplayTitle,
        // but they apply to a plain title string instead of a lookup by vid.
        if (TextUtils.isEmpty(videoTitle)) {
            videoTitle = "";
        }
        String originalTitle = videoTitle.replace("：", "").replace(":",
                "").replace("，", "").replace(",", "").replace(" ", "").replace(" ", "");
        if (!TextUtils.isEmpty(playerName)) {
            playerName = playerName.replace("：", "")
                    .replace(":", "")
                    .replace("，", "")
                    .replace(",", "")
                    .replace(" ", "").replace(" ", "");
            if (originalTitle.contains(playerName) || playerName.contains(originalTitle)) {
                if (TextUtils.isDigitsOnly(videoTitle)) {
                    originalTitle = playerName + " " + PlayerUtils.getEpisodeTitle(originalTitle);
                }
            } else {
                originalTitle = playerName + " " + PlayerUtils.getEpisodeTitle(originalTitle);
            }
        } else {
            // With no playerName, the unstripped title is passed to getEpisodeTitle, unlike the
            // other branches, which work on the stripped form.
            originalTitle = PlayerUtils.getEpisodeTitle(videoTitle);
        }
        return originalTitle;
    }

    /**
     * Returns the first video in the collection whose payStatus is non-zero, or null when there is
     * none or no list.
     */
    public static Video findPaidVideo(VideoCollection videoCollection) {
        if (videoCollection == null || videoCollection.videos == null) {
            return null;
        }
        for (Video video : videoCollection.videos) {
            if (video.payStatus != 0) {
                return video;
            }
        }
        return null;
    }

    public static long getRemainingPlayTime(TVMediaPlayerVideoInfo videoInfo) {
        // -1 means unknown: there is no info or getTotalDurationMs() is not positive.
        if (videoInfo == null || videoInfo.getTotalDurationMs() <= 0) return -1;
        long end = 0;
        Video video = videoInfo.getCurrentVideo();
        if (video != null && !TextUtils.isEmpty(video.end)) {
            // video.end holds seconds as text, as written by convertVideo from tailTime, so it is
            // scaled to milliseconds to match getTotalDurationMs(). An empty value leaves end at
            // 0, which means no tail is subtracted.
            end = Long.valueOf(video.end) * 1000l;
        }
        // Remaining time is getTotalDurationMs() minus the seek position, minus the tail when the
        // tail is positive. Example: 600000 - 100000 - 30000 = 470000.
        return end <= 0 ? videoInfo.getTotalDurationMs() - videoInfo.getSeekPosition() : videoInfo
                .getTotalDurationMs() - videoInfo.getSeekPosition() - end;
    }

    public static boolean isMediaPlayerRefreshNeeded() {
        // Any non-zero value of "need_refresh_mediaplayer" counts as true; the result depends on
        // what ConfigManager.getInt returns for an absent key.
        return ConfigManager.getInstance().getInt("need_refresh_mediaplayer") != 0;
    }

    /**
     * Returns a 1-based position of the current collection's key within getTags(), so 0 means not
     * found or no data. Example: tags ["a", "b"] with key "b" return 2.
     */
    public static int getLanguageIndex(TVMediaPlayerVideoInfo playerVideoInfo) {
        if (playerVideoInfo == null || playerVideoInfo.getCurrentCollection() == null) {
            return 0;
        }
        String[] tags = playerVideoInfo.getTags();
        if (tags == null || tags.length == 0) {
            return 0;
        }
        String currentCollectionKey = playerVideoInfo.getCurrentCollection().key;
        int index = 0;
        for (String tab : tags) {
            if (TextUtils.equals(currentCollectionKey, tab)) {
                return index + 1;
            }
            index++;
        }
        return 0;
    }

    public static boolean isDetailPage(String pageName) {
        return TextUtils.equals(pageName, "detail");
    }

    /**
     * Uses TextUtils.equals, so a null current matches a null entry. No candidates at all returns
     * false.
     */
    public static boolean equalsAny(String current, String... strings) {
        for (String str : strings) {
            if (TextUtils.equals(current, str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks one follow lookup by what is known. The current video's cover_id comes first. Next is
     * the collection key, used only when getCoverId() is empty. Last is the current vid with an
     * empty cover id. A null current video with no collection gives false.
     */
    public static boolean hasPlayRecord(TVMediaPlayerVideoInfo playerVideoInfo) {
        if (playerVideoInfo == null) {
            return false;
        }
        if ((playerVideoInfo.getCurrentVideo() != null && !TextUtils
                .isEmpty(playerVideoInfo.getCurrentVideo().cover_id))) {
            return FollowManager
                    .getVideoFollowByIds(playerVideoInfo.getCurrentVideo().cover_id, "") != null;
        } else if (playerVideoInfo.getCurrentCollection() != null) {
            if (!TextUtils.isEmpty(playerVideoInfo.getCurrentCollection().key)
                    && TextUtils.isEmpty(playerVideoInfo.getCoverId())) {//根据key找记录
                return FollowManager
                        .getVideoFollowByIds(playerVideoInfo.getCurrentCollection().key, "") != null;
            }
            return playerVideoInfo.getCurrentVideo() != null
                    && FollowManager.getVideoFollowByIds("", playerVideoInfo.getCurrentVid()) != null;
        }
        return false;
    }

    /**
     * Whether a size is at or below a limit, e.g. a corner tag no taller than the 110 high tags.
     */
    public static boolean isHeightBelow(int height, float limit) {
        // Inclusive comparison, so a height equal to the limit also returns true.
        return height <= limit;
    }

    /**
     * Uses an absolute tolerance of 0.000001, so 1.0f and 1.0000005f compare equal. Any NaN or
     * infinite input returns false, even two equal infinities.
     */
    public static boolean isFloatEqual(float a, float b) {
        if (Float.isNaN(a) || Float.isNaN(b) || Float.isInfinite(a) || Float.isInfinite(b)) {
            return false;
        }
        return Math.abs(a - b) < 0.000001f;
    }

    /**
     * 根据视频播放记录，获取视频播放时间
     */
    public static void resumePlayPosition(TVMediaPlayerVideoInfo info) {
        // getCurrentCollection() is read before any check here, so it must be non-null. The result
        // is written only through info.setLastUpdateTime. A history record is used only when its
        // v_vid matches the video about to play.
        if (info == null) return;

        long watchedTime = 0;
        //从成功找到当前播放记录下就从记录点开始
        //如果找不成功，判断如果跟本身总时长相差不到5秒 那就回退20秒才开始播
        //否则直接播
        VideoInfo videoRecord = HistoryManager
                .getRecordByIds(info.getCurrentCollection().key, info.getCurrentCollection().mainVideo != null ? info.getCurrentCollection().mainVideo.vid : "");
        if (videoRecord != null && !TextUtils.isEmpty(videoRecord.v_time)) {
            Video currentVideo = info.getCurrentVideo();
            if (currentVideo == null || !TextUtils.equals(currentVideo.vid, videoRecord.v_vid)) {//视频记录未找到或者与即将播放的视频不相同，则不处理
                return;
            }
            long totalTime = PlayerUtils.getVideoDuration(videoRecord, currentVideo);//记录时总时长
            // A v_time of "-2" is handled as fully watched: with a 600000 total the start becomes
            // 580000, and with a total of 20000 or less it becomes 0.
            if (Integer.toString(-2).equals(videoRecord.v_time)) {
                TvLog2.info("TvVideoUtils", "startPlayer watch finished.total="
                        + currentVideo.totalTime);
                watchedTime = totalTime > 20000 ? (totalTime - 20000) : 0;
            } else {
                try {
                    // v_time is in seconds. With a total above 20000 the position is capped 20000
                    // before the end, e.g. "595" with a 600000 total gives 595000 capped to
                    // 580000. Text that does not parse starts at 0.
                    watchedTime = Long.parseLong(videoRecord.v_time) * 1000;
                    //总时长超过20秒时，播放位置不超过结尾前20秒
                    if (totalTime > 20000) {
                        watchedTime = watchedTime > totalTime - 20000 ?
                                totalTime - 20000 :
                                watchedTime;
                    }
                } catch (NumberFormatException e) {
                    TvLog2.error("TvVideoUtils",
                            "startPlayerd.history vtime format exception." + videoRecord.v_time);
                    watchedTime = 0;
                }
            }
            info.setLastUpdateTime(watchedTime);
            TvLog2.info("TvVideoUtils", "startPlayer   watchedTime = " + watchedTime);
        } else {
            // With no usable record, the current seek position is kept unless it lies within 5
            // seconds of the end. Example: 600000 and 597000 differ by 3000, so the position moves
            // back to 580000.
            long duration = info.getTotalDurationMs();
            long position = info.getSeekPosition();

            TvLog2.info("TvVideoUtils", "updatePlayInfoHistory: " + "duration = [" + duration + "], " + "position = [" + position + "]");

            if (duration - position < TimeUnit.SECONDS.toMillis(5)) {
                //回退20秒
                position = duration - TimeUnit.SECONDS.toMillis(20);
                TvLog2.info("TvVideoUtils", "updatePlayInfoHistory: fall back 20 second. position = [" + position + "]");
            }

            //回退最小值
            watchedTime = position < 0 ? 0 : position;
            // A short video can go negative after the 20 second rollback, e.g. duration 15000
            // gives -5000, which is clamped to 0.
            if (position < 0) {
                TvLog2.info("TvVideoUtils", "updatePlayInfoHistory: fall back to 0 second. now position = [" + watchedTime + "]");
            }
            info.setLastUpdateTime(watchedTime);

        }
    }

    /**
     * 通过字符串的name找到字符串
     *
     * @param context context
     * @param name    names
     * @return result
     */
    @Nullable
    public static String getStringByName(Context context, String name) {
        // Looks the string up by its resource entry name through ResourceHelper. An id of 0 means
        // the name is unknown and returns null. A null context, an empty name or missing resources
        // also return null.
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        if (context.getResources() == null) {
            return null;
        }

        int stringId = ResourceHelper.getStringResId(context, name);
        if (stringId == 0) {
            return null;
        } else {
            return context.getString(stringId);
        }
    }

    public static String getViewResourceName(Context mContext, View view) {
        // A view without an id returns "" instead of calling getResourceEntryName, which would
        // throw for NO_ID.
        if (mContext == null || view == null || view.getId() == View.NO_ID) {
            return "";
        }
        return mContext.getResources().getResourceEntryName(view.getId());
    }

    /**
     * Returns the view's own params when they already support margins. Otherwise it builds a new
     * MarginLayoutParams copying width and height only, which is not attached to the view, so the
     * caller must call setLayoutParams for margins to apply. A params subclass that lacks margins
     * is logged as a warning. The view must already have layout params.
     */
    @NonNull
    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(@NonNull View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }

        if (params.getClass() == ViewGroup.LayoutParams.class) {
            return new ViewGroup.MarginLayoutParams(params);
        }

        TvLog2.warn("TvVideoUtils", "getMarginLayoutParams: view[" + view + "] has a weird params[" + params + "]");
        return new ViewGroup.MarginLayoutParams(params);
    }

    /**
     * 从父布局里面移除view, 注意view是否有父布局的问题。
     *
     * @param view the view to detach
     * @return {@code true} if detach success
     */
    public static boolean detachFromParent(@NonNull View view) {
        // A view without a parent counts as detached and returns true; a parent that is not a
        // ViewManager cannot remove it and returns false.
        ViewParent parent = view.getParent();
        if (parent == null) {
            return true;
        }

        if (parent instanceof ViewManager) {
            ((ViewManager) parent).removeView(view);
            return true;
        }

        return false;
    }

    public static Point measureView(View view) {
        // Both dimensions are measured UNSPECIFIED, so the returned Point is the view's preferred
        // size with no parent limit.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 获取BatchData的分页的页大小
     */
    public static int getBatchPageSize(@NonNull BatchData batchData) {
        // Any non-zero req_type returns a fixed 1000. Otherwise the size comes from the control
        // matching page_type: page_type 2 multiplies group_num by group_size, e.g. 3 groups of 10
        // give 30, and an unknown page_type gives 0.
        int pageSize = 0;
        if (batchData.req_type != 0) {
            pageSize = 1000;
        } else {
            switch (batchData.page_control.page_type) {
                case 0:
                    pageSize = batchData.page_control.pages_control.page_size;
                    break;
                case 1:
                    pageSize = batchData.page_control.pos_num_control.page_size;
                    break;
                case 2:
                    pageSize = batchData.page_control.group_control.group_num * batchData.page_control.group_control.group_size;
                    break;
            }
        }
        return pageSize;
    }

    /**
     * 获取BatchData的分页的页码
     */
    public static int getBatchPageIndex(@NonNull BatchData batchData) {
        // Only req_type 0 has a page index; other types return 0. For page_type 1 the index is
        // derived as page_start_pos / page_size, e.g. 40 / 20 = 2, and a page_size of 0 throws
        // ArithmeticException.
        int pageIndex = 0;
        if (batchData.req_type == 0) {
            switch (batchData.page_control.page_type) {
                case 0:
                    pageIndex = batchData.page_control.pages_control.page_index;
                    break;
                case 1:
                    pageIndex = batchData.page_control.pos_num_control.page_start_pos / batchData.page_control.pos_num_control.page_size;
                    break;
                case 2:
                    pageIndex = batchData.page_control.group_control.page_index;
                    break;
            }
        }
        return pageIndex;
    }

    /**
     * @param batchData 可以分页的协议
     * @return 分页的控制的key
     */
    public static String getBatchPageIndexKey(@NonNull BatchData batchData) {
        // Returns the request key under which the page position is sent for the active page_type,
        // or "" for a non-zero req_type or an unknown type.
        String pageIndexKey = "";
        if (batchData.req_type == 0) {
            switch (batchData.page_control.page_type) {
                case 0:
                    pageIndexKey = batchData.page_control.pages_control.page_index_key;
                    break;
                case 1:
                    pageIndexKey = batchData.page_control.pos_num_control.page_start_pos_key;
                    break;
                case 2:
                    pageIndexKey = batchData.page_control.group_control.page_index_key;
                    break;
            }
        }
        return pageIndexKey;
    }

    /**
     * Only page_type 0 and 1 carry a page size key; page_type 2, an unknown type or a non-zero
     * req_type give "".
     */
    public static String getBatchPageSizeKey(@NonNull BatchData batchData) {
        String pageSizeKey = "";
        if (batchData.req_type == 0) {
            switch (batchData.page_control.page_type) {
                case 0:
                    pageSizeKey = batchData.page_control.pages_control.page_size_key;
                    break;
                case 1:
                    pageSizeKey = batchData.page_control.pos_num_control.page_size_key;
                    break;
            }
        }
        return pageSizeKey;
    }

    /**
     * 获取BatchData总count
     */
    public static int getBatchTotalCount(@NonNull BatchData batchData) {
        // A missing page control or a negative count gives 0, so the result is never below 0.
        if (batchData.page_control == null) {
            return 0;
        }
        if (batchData.page_control.count >= 0) {
            return batchData.page_control.count;
        } else {
            return 0;
        }
    }

    /**
     * 设置view的高
     */
    public static void setViewHeight(View view, int height) {
        // With no layout params yet, new ones are created with WRAP_CONTENT width. setLayoutParams
        // is called only when the height differs, so an unchanged height triggers no new layout
        // request.
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        } else if (layoutParams.height != height) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Mirror of setViewHeight for width, defaulting the height to WRAP_CONTENT when the view has
     * no params.
     */
    public static void setViewWidth(View view, int width) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (layoutParams.width != width) {
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Takes seconds. Example: 3661 gives "01:01:01", 125 gives "02:05", and 42 gives "00:42". The
     * hour branch needs a value strictly above 3600.
     */
    public static String formatDuration(long duration) {
        StringBuilder time = new StringBuilder();
        if (duration > 60 * 60) {
            final long hour = duration / (60 * 60);
            final long min = (duration % (60 * 60)) / 60;
            final long second = duration % 60;

            time.append(padTwoDigits(hour)).append(":").append(padTwoDigits(min)).append(":").append(padTwoDigits(second));
        } else if (duration >= 60) {
            final long min = duration / 60;
            final long second = duration % 60;

            time.append(padTwoDigits(min)).append(":").append(padTwoDigits(second));
        } else {
            time.append("00").append(':').append(padTwoDigits(duration));
        }
        return time.toString();
    }

    /**
     * Pads only single digits, and any value of 10 or more is printed as is.
     */
    private static String padTwoDigits(long number) {
        return number < 10 ? ("0" + number) : String.valueOf(number);
    }

    /**
     * Returns whether the object is non-null and logs a warning naming the method and object when
     * it is not, so callers can branch and log in one step.
     */
    public static boolean checkNotNull(@Nullable Object object, String tag, String methodName, String objectName) {
        if (object == null) {
            TvLog2.warn(tag, methodName + ": " + objectName + " is NULL!");
            return false;
        } else {
            return true;
        }
    }

    public static boolean isTrailerLoopPlaySupported() {
        // Support requires both a device level other than 2 and the NDK trailer-loop flag. The
        // inputs and the result are logged on each call.
        boolean isSupport = (AndroidNDKSyncHelper.getDevLevel() != 2) && AndroidNDKSyncHelper.isSupportTrailerLoopPlay();
        TvLog2.info("TvVideoUtils", "isSupportTrailerLoopPlay deviceLevel=" + AndroidNDKSyncHelper.getDevLevel() + ", isSupport=" + AndroidNDKSyncHelper.isSupportTrailerLoopPlay() + ", result=" + isSupport);
        return isSupport;
    }

    public static boolean isHomeRotatePlayerSupported() {
        // Same rule as isTrailerLoopPlaySupported but reads getDevLevelStatic() and the
        // home-rotate flag, and logs nothing.
        return (AndroidNDKSyncHelper.getDevLevelStatic() != 2) && AndroidNDKSyncHelper.isSupportHomeRotatePlayer();
    }

    public static boolean isSinglePlayerSupported() {
        return (AndroidNDKSyncHelper.getDevLevelStatic() != 2) && AndroidNDKSyncHelper.isSupportSinglePlayer();
    }


    public static boolean isMultiScreenEnabled() {
        // The configured center menu must name "MultiScreen" before the common config flag is
        // consulted; an empty menu gives false.
        String centerMenu = TvBaseHelper.getPerCenterMenu();
        return !TextUtils.isEmpty(centerMenu) && centerMenu.contains("MultiScreen") ? CommonCfgUtils.isSupportMultiScreen() : false;
    }

    public static boolean isShowOutsideVideo(TargetNextType targetNextType) {
        // Reads "outside_video_control" as JSON. Only the search page and search category types
        // have flags, each of which must equal 1. Any other type, an empty config or JSON that
        // fails to parse returns false.
        String outsideVideoParams = ConfigManager.getInstance().getString("outside_video_control");
        boolean result = false;
        if (!TextUtils.isEmpty(outsideVideoParams)) {
            try {
                JSONObject json = new JSONObject(outsideVideoParams);
                if (targetNextType == TargetNextType.SEARCHPAGE) {
                    result = json.optInt("show_in_search_page", 0) == 1;
                } else if (targetNextType == TargetNextType.SEARCHCATEGORY_PAGE) {
                    result = json.optInt("show_in_search_category", 0) == 1;
                }
            } catch (JSONException e) {
                TvLog2.error("TvVideoUtils", "isShowOutsideVideo parse json fail:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * A null item returns defaultValue; otherwise the lookup is delegated to getStringValue on the
     * item's extraData.
     */
    @Nullable
    public static String getExtraString(@Nullable ItemInfo itemInfo, @NonNull String key, @NonNull String defaultValue) {
        if (itemInfo == null) {
            return defaultValue;
        }
        return getStringValue(itemInfo.extraData, key, defaultValue);
    }

    /**
     * defaultValue is used only for a null map or a missing key. A present Value returns its
     * strVal even when its type is not string or its strVal is null.
     */
    @Nullable
    public static String getStringValue(@Nullable Map<String, Value> data, @NonNull String key, @Nullable String defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        Value value = data.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value.strVal;
    }

    /**
     * Returns intVal for any present key without checking the value type.
     */
    public static long getLongValue(@Nullable Map<String, Value> data, @NonNull String key, long defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        Value value = data.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value.intVal;
    }

    /**
     * Like getLongValue but returns floatVal, again regardless of the stored type.
     */
    public static double getDoubleValue(@Nullable Map<String, Value> data, @NonNull String key, double defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        Value value = data.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value.floatVal;
    }

    public static void putExtraString(@Nullable ItemInfo itemInfo, @NonNull String key, @Nullable String value) {
        if (itemInfo == null) {
            return;
        }
        putStringValue(itemInfo.extraData, key, value);
    }

    /**
     * Reuses an existing Value when the key is present, so fields for other types stay set. It
     * then marks the Value as type 3, the string type in convertValue, and stores the string. A
     * null map is ignored.
     */
    public static void putStringValue(@Nullable Map<String, Value> data, @NonNull String key, @Nullable String value) {
        if (data == null) {
            return;
        }
        Value valueItem = data.get(key);
        if (valueItem == null) {
            valueItem = new Value();
            data.put(key, valueItem);
        }
        valueItem.valueType = 3;
        valueItem.strVal = value;
    }

    /**
     * Same reuse rule as putStringValue, marking the Value as type 2, the float type.
     */
    public static void putFloatValue(@Nullable Map<String, Value> data, @NonNull String key, float value) {
        if (data == null) {
            return;
        }
        Value valueItem = data.get(key);
        if (valueItem == null) {
            valueItem = new Value();
            data.put(key, valueItem);
        }
        valueItem.valueType = 2;
        valueItem.floatVal = value;
    }

    /**
     * A null action gives an empty map. Action ids that PageNameMapper treats as special have
     * every string argument URL-encoded, including strings nested in arrays and objects.
     */
    public static ActionValueMap convertAction(Action action) {
        if (action == null) {
            return new ActionValueMap();
        }
        boolean isSpecialPage = PageNameMapper.isSpecialPageId(action.actionId);
        return convertValueMap(action.actionArgs, isSpecialPage);
    }

    /**
     * A null or empty argument map gives a new empty ActionValueMap, so callers always receive a
     * map.
     */
    private static ActionValueMap convertValueMap(Map<String, Value> actionArgs, boolean isEcode) {
        if (actionArgs != null && actionArgs.keySet() != null && actionArgs.keySet().size() != 0) {
            ActionValueMap actionValueMap = new ActionValueMap();
            for (Map.Entry<String, Value> action : actionArgs.entrySet()) {
                Value value = action.getValue();
                actionValueMap.put(action.getKey(), convertValue(value, isEcode));
            }
            return actionValueMap;
        }
        return new ActionValueMap();
    }

    /**
     * Maps the numeric type codes 4, 2, 1, 3, 6 and 5 onto the VT_BOOL, VT_FLOAT, VT_INT,
     * VT_STRING, VT_ARRAY and VT_OBJECT kinds. Arrays and objects recurse with the same encode
     * flag. Any other code returns an ActionValue whose type was never set. The value itself must
     * be non-null.
     */
    public static ActionValue convertValue(Value value, boolean isEcode) {
        ActionValue actionValue = new ActionValue();
        if (value.valueType == 4) {
            actionValue.setValueType(ActionValue.ValueType.VT_BOOL.ordinal());
            actionValue.setBooVal(value.boolVal);
        } else if (value.valueType == 2) {
            actionValue.setValueType(ActionValue.ValueType.VT_FLOAT.ordinal());
            actionValue.setFloatVal(value.floatVal);
        } else if (value.valueType == 1) {
            actionValue.setValueType(ActionValue.ValueType.VT_INT.ordinal());
            actionValue.setIntVal(value.intVal);
        } else if (value.valueType == 3) {
            actionValue.setValueType(ActionValue.ValueType.VT_STRING.ordinal());
            String val = value.strVal;
            if (isEcode) {
                val = URLEncoder.encode(val);
            }
            actionValue.setStrVal(val);
        } else if (value.valueType == 6) {
            ActionValueList valueList = new ActionValueList();
            ArrayList<Value> arrayList = value.arrVal;
            if (arrayList != null && arrayList.size() > 0) {
                for (Value val : arrayList) {
                    valueList.add(convertValue(val, isEcode));
                }
            }
            actionValue.setValueType(ActionValue.ValueType.VT_ARRAY.ordinal());
            actionValue.setArrVal(valueList);
        } else if (value.valueType == 5) {
            ActionValueMap valueMap = convertValueMap(value.objVal, isEcode);
            actionValue.setValueType(ActionValue.ValueType.VT_OBJECT.ordinal());
            actionValue.setObjVal(valueMap);
        }
        return actionValue;
    }

    /**
     * @param view       view
     * @param leftMargin 控制leftMargin
     */
    public static void setMarginLeft(@NonNull View view, int leftMargin) {
        // Passing Integer.MIN_VALUE for the other three sides leaves them untouched; see
        // applyMargins.
        setMargins(view, leftMargin, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * @param view      view
     * @param topMargin 控制topMargin
     */
    public static void setMarginTop(@NonNull View view, int topMargin) {
        setMargins(view, Integer.MIN_VALUE, topMargin, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * @param view        view
     * @param rightMargin 控制rightMargin
     */
    public static void setMarginRight(@NonNull View view, int rightMargin) {
        setMargins(view, Integer.MIN_VALUE, Integer.MIN_VALUE, rightMargin, Integer.MIN_VALUE);
    }

    /**
     * @param view         view
     * @param bottomMargin 控制bottomMargin
     */
    public static void setMarginBottom(@NonNull View view, int bottomMargin) {
        setMargins(view, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, bottomMargin);
    }

    /**
     * 设置view的margin
     *
     * @param view         view
     * @param leftMargin   左侧距离，Integer.MIN_VALUE代表不设
     * @param topMargin    上侧距离，Integer.MIN_VALUE代表不设
     * @param rightMargin  右侧距离，Integer.MIN_VALUE代表不设
     * @param bottomMargin 下侧距离，Integer.MIN_VALUE代表不设
     */
    public static void setMargins(@NonNull View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Only views whose params already support margins are changed; other views are left as
        // they are. setLayoutParams runs only when applyMargins reports a change.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (applyMargins(marginLayoutParams, leftMargin, topMargin, rightMargin, bottomMargin)) {
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * @param marginLayoutParams marginLayoutParams
     * @param leftMargin         leftMargin
     * @param topMargin          topMargin
     * @param rightMargin        rightMargin
     * @param bottomMargin       bottomMargin
     * @return boolean 参数是否有成功修改
     */
    public static boolean applyMargins(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Integer.MIN_VALUE means "leave this side", so that one value cannot itself be set as a
        // margin. Example: (10, MIN, MIN, MIN) on params with leftMargin 0 sets left to 10 and
        // returns true; calling it again returns false.
        boolean hasChanged = false;
        if (leftMargin > Integer.MIN_VALUE && marginLayoutParams.leftMargin != leftMargin) {
            marginLayoutParams.leftMargin = leftMargin;
            hasChanged = true;
        }
        if (topMargin > Integer.MIN_VALUE && marginLayoutParams.topMargin != topMargin) {
            marginLayoutParams.topMargin = topMargin;
            hasChanged = true;
        }
        if (rightMargin > Integer.MIN_VALUE && marginLayoutParams.rightMargin != rightMargin) {
            marginLayoutParams.rightMargin = rightMargin;
            hasChanged = true;
        }
        if (bottomMargin > Integer.MIN_VALUE && marginLayoutParams.bottomMargin != bottomMargin) {
            marginLayoutParams.bottomMargin = bottomMargin;
            hasChanged = true;
        }
        return hasChanged;
    }

    /**
     * Decodes the item's raw view bytes into the requested Jce type; a missing item, view or byte
     * array gives null.
     */
    @Nullable
    public static <Jce extends JceStruct> Jce parseViewData(@NonNull Class<Jce> jceClass, @Nullable ItemInfo itemInfo) {
        com.lanvenex.video.data.jce.TvVideoComm.View view = itemInfo == null ? null : itemInfo.view;

        byte[] viewRawData = view == null ? null : view.viewData;
        if (viewRawData != null) {
            return new JceCommonConvertor<>(jceClass).decode(viewRawData);
        }

        return null;
    }

    @NonNull
    public static <Binding extends ViewDataBinding> Binding inflateBinding(@LayoutRes int layoutRes, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflate = LayoutInflater.from(parent.getContext());
        return DataBindingUtil.inflate(layoutInflate, layoutRes, parent, false);
    }

    /**
     * Only works when the view is a direct child of a RecyclerView; a view nested deeper in an
     * item returns null.
     */
    @Nullable
    public static RecyclerView.ViewHolder findViewHolderForView(@NonNull View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) parent;
            RecyclerView.ViewHolder vh = recyclerView.findContainingViewHolder(view);
            return vh == null ? null : vh;
        }

        return null;
    }

    /**
     * Appends with "&", so the url must already hold a query part, e.g. "u?x=1" becomes
     * "u?x=1&4k_flag=1" on a 4K-capable device and ends in 4k_flag=0 otherwise.
     */
    public static String append4kFlag(String url) {
        return AndroidNDKSyncHelper.isSupport4kDefinition() ? (url + "&4k_flag=1") : (url + "&4k_flag=0");
    }

    /**
     * Same pattern as append4kFlag, using the Dolby support flag.
     */
    public static String appendDolbyFlag(String url) {
        return AndroidNDKSyncHelper.isSupportDolby() ? (url + "&dolby_flag=1") : (url + "&dolby_flag=0");
    }

    /**
     * Depth-first search that returns true on the first focusable view, starting with the view
     * itself. Only isFocusable() is checked, not visibility or enabled state.
     */
    public static boolean hasFocusableChild(View view) {
        if (view.isFocusable()) return true;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                if (hasFocusableChild(child)) return true;
            }
        }
        return false;
    }

    /**
     * A null or empty list returns null. Each tag copies only its picture URL, width and height.
     */
    public static List<BottomTag> convertSquareTags(ArrayList<SquareTag> squareTags) {
        if (squareTags == null || squareTags.isEmpty()) {
            return null;
        }
        List<BottomTag> bottomTags = new ArrayList<>();
        for (SquareTag squareTag : squareTags) {
            BottomTag bottomTag = new BottomTag();
            bottomTag.strPicUrl = squareTag.strPicUrl;
            bottomTag.height = squareTag.height;
            bottomTag.width = squareTag.width;
            bottomTags.add(bottomTag);
        }
        return bottomTags;
    }

    /**
     * Copies server video fields into a Video and adds the paging values passed in. headTime and
     * tailTime become decimal strings in start and end, and getRemainingPlayTime later reads end
     * as seconds. iFull and iPositive become true only when above 0.
     */
    public static Video convertVideo(com.lanvenex.video.data.jce.BaseCommObj.Video source, int pageIndex, int pageSize, int total) {
        Video video = new Video();
        video.vid = source.vid;
        video.title = source.title;
        video.isTrailer = source.isTrailor;
        video.menuPicUrl = source.imgUrl;

        video.isFull = source.iFull > 0;
        video.isPositive = source.iPositive > 0;

        video.totalTime = source.duration;
        video.playStatus = source.dwCanPlay;
        video.tips = source.strTips;
        video.secondTitle = source.second_title;
        video.payStatus = source.payStatus;
        video.hasUhd = source.uhd_flag == 1;
        video.bottomTagList = convertSquareTags(source.stBottomTags);
        video.isPrePlay = source.isPrePlayVid;
        video.prePlayVid = source.prePlayRelatedVid;

        video.start = "" + source.headTime;
        video.end = "" + source.tailTime;
        video.reportInfo = source.reportInfo;
        video.languageVids = source.languageVids;
        video.setVStitle(source.second_title);
        video.pageIndex = pageIndex;
        video.pageSize = pageSize;
        video.total = total;

        video.dhcpFlag = source.dhcpFlag;
        video.aspectRatio = source.aspectRatio;

        return video;
    }

    /**
     * Scans positions before itemPosition, nearest first. A position with no bound ViewHolder,
     * such as one that is not laid out, is taken to possibly hold focus and returns true. Only
     * positions whose views lack any focusable child are skipped.
     */
    public static boolean hasFocusableBefore(@NonNull RecyclerView recyclerView, int itemPosition) {
        for (int index = itemPosition - 1; index >= 0; index--) {
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(index);
            if (vh == null) {
                return true;
            }
            View itemView = vh.itemView;
            if (!hasFocusableChild(itemView)) {
                continue;
            }

            return true;
        }

        return false;
    }

    /**
     * Same rule as hasFocusableBefore, but scanning forward up to the adapter's item count; no
     * adapter or no items gives false.
     */
    public static boolean hasFocusableAfter(@NonNull RecyclerView recyclerView, int itemPosition) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        if (itemCount == 0) {
            return false;
        }

        for (int index = itemPosition + 1; index < itemCount; index++) {
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(index);
            if (vh == null) {
                return true;
            }
            View itemView = vh.itemView;
            if (!hasFocusableChild(itemView)) {
                continue;
            }

            return true;
        }

        return false;
    }

    /**
     * Zero or negative input gives "00:00:00". Hours are not padded while minutes and seconds are:
     * 3725 gives "1:02:05" and 125 gives "00:02:05".
     */
    public static String formatSeconds(int second) {
        String timeStr = "00:00:00";
        if (second > 0) {
            int hour = second / 3600;
            int minute = second % 3600 / 60;
            int second1 = second % 60;

            StringBuilder builder = new StringBuilder();
            if (hour != 0) {
                builder.append(hour + ":");
            } else {
                builder.append("00:");
            }

            if (minute < 10) {
                builder.append("0").append(minute).append(":");
            } else {
                builder.append(minute).append(":");
            }

            if (second1 < 10) {
                builder.append("0").append(second1);
            } else {
                builder.append(second1);
            }

            timeStr = builder.toString();
        }

        return timeStr;
    }

    /**
     * Like findViewHolderForView, but also asks a TvRecyclerViewGroup parent. Any other parent, or
     * no parent, gives null.
     */
    @Nullable
    public static RecyclerView.ViewHolder findViewHolderOf(View view) {
        final ViewParent vp = view.getParent();
        if (vp instanceof RecyclerView) {
            return ((RecyclerView) vp).findContainingViewHolder(view);
        } else if (vp instanceof TvRecyclerViewGroup) {
            return ((TvRecyclerViewGroup) vp).getChildViewHolder(view);
        } else
            return null;
    }

    public static int unboxOrDefault(@Nullable Integer original, int defaultValue) {
        return original == null ? defaultValue : original;
    }

    /**
     * Returns true only for error codes 1, 2, 3, 5, 6, 7, 10, 502 and 504; every other code gives
     * false.
     */
    public static boolean isRetryableError(@NonNull RequestError error) {
        switch (error.errorCode) {
            case 1:
            case 2:
            case 3:
                return true;
            case 5:
            case 6:
            case 7:
                return true;
            case 10:
                return true;
            case 502:
            case 504:
                return true;
            default:
            	break;
        }

        return false;
    }

    /**
     * Splits on "&" and then "=" and keeps only pairs with exactly two parts, with no URL
     * decoding. Example: "a=1&b&c=2=3&d=" keeps only {a:1}, because "d=" splits to one part. A
     * later duplicate key overwrites an earlier one.
     */
    @NonNull
    public static SimpleArrayMap<String, String> parseQuery(@Nullable String query) {
        SimpleArrayMap<String, String> queryParamsMap = new SimpleArrayMap<>();

        if (!TextUtils.isEmpty(query)) {
            String[] queryParams = query.split("&");
            if (queryParams != null) {
                // 参数个数可以预估，为SimpleArrayMap做初始化容量优化
                queryParamsMap.ensureCapacity(queryParams.length);

                String[] pairTerms;
                for (String queryPair : queryParams) {
                    if (queryPair == null) {
                        continue;
                    }

                    pairTerms = queryPair.split("=");
                    if (pairTerms.length == 2) {
                        queryParamsMap.put(pairTerms[0], pairTerms[1]);
                    }
                }
            }
        }

        return queryParamsMap;
    }

    @Nullable
    public static String getTypeParam(@Nullable String query) {
        // Shortcut for reading the "type" parameter through getQueryParam.
        return getQueryParam(query, "type");
    }

    /**
     * @return 不存在返回null，存在返回值
     */
    @Nullable
    public static String getQueryParam(@Nullable String query, @NonNull String key) {
        // Returns the text after the first "key=" match, with no decoding. A pair must be longer
        // than "key=", so "type=" with an empty value is skipped, and a later pair with the same
        // key is never reached. Example: "a=1&type=5" gives "5".
        if (!TextUtils.isEmpty(query)) {
            final String KeyEq = key + "=";

            String[] queryParams = query.split("&");
            for (String queryPair : queryParams) {
                if (queryPair == null) {
                    continue;
                }

                if (queryPair.length() > KeyEq.length() && queryPair.startsWith(KeyEq)) {
                    return queryPair.substring(KeyEq.length());
                }
            }
        }

        return null;
    }

    public static int getIntQueryParam(@Nullable String query, @NonNull String key, int defaultValue) {
        // A missing key hands null to Integer.valueOf, which throws; the catch turns that and any
        // text that does not parse into defaultValue.
        String value = getQueryParam(query, key);
        int result;
        try {
            result = Integer.valueOf(value);
        } catch (Throwable t) {
            result = defaultValue;
        }

        return result;
    }

    /**
     * Logs every key and value at debug level; a null bundle logs a single line instead.
     */
    public static void dumpBundle(@Nullable Bundle bundle) {
        if (bundle == null) {
            TvLog2.debug("TvVideoUtils", "dumpBundle: empty bundle");
            return;
        }


        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            TvLog2.debug("TvVideoUtils", "dumpBundle: " + key + " -> " + bundle.get(key));
        }
    }

    /**
     * 判断两个View的包含关系
     */
    public static boolean containsView(View parent, View child) {
        // Recursive depth-first search over the parent's subtree, where a view contains itself.
        // Either argument null gives false.
        if (parent == null || child == null) {
            return false;
        }
        if (parent == child) {
            return true;
        }
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            final int childCount = group.getChildCount();
            int nSubViewCount = childCount;
            if (nSubViewCount > 0) {
                for (int i = 0; i < nSubViewCount; i++) {
                    View childAt = group.getChildAt(i);
                    if (containsView(childAt, child)) {
                        return true;
                    }
                }
                return false;
            } else {
                return parent == child;
            }
        } else {
            return false;
        }
    }

    /**
     * Only a TVPlayerActivity context has isLaunchOnSelf set to true; any other context is left
     * unchanged, and null is logged.
     */
    public static void markReleasePlayerPolicy(Context context) {
        if (context == null) {
            TvLog2.info("TvVideoUtils", "setReleasePlayerPolicy context is NULL");
            return;
        }
        if (context instanceof TVPlayerActivity) {
            ((BaseActivity) context).isLaunchOnSelf = true;
        }
    }

    /**
     * r是否在区域内
     */
    public static boolean isRectInside(Rect r, int left, int top, int right, int bottom) {
        // Picks the test by width. When r is wider than the region it must cover the whole region.
        // Otherwise r must lie within it. Example: region (0,0,100,100) and r (10,10,50,50) use
        // the second test and return true.
        if (r == null) {
            return false;
        }
        int ourWidth = right - left;
        if (r.width() > ourWidth) {
            if (r.left <= left && r.top <= top && r.right >= right && r.bottom >= bottom) {
                return true;
            } else {
                return false;
            }
        } else {
            if (r.left >= left && r.top >= top && r.right <= right && r.bottom <= bottom) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Unknown values come back as their decimal text.
     */
    public static String visibilityToString(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return "VISIBLE";
            case View.INVISIBLE:
                return "INVISIBLE";
            case View.GONE:
                return "GONE";
            default:
                return String.valueOf(visibility);
        }
    }

    /**
     * For an Activity context, the view counts only when its root is that activity's decor view. A
     * context whose class is simply named "DecorContext" always counts. Any other context gives
     * false.
     */
    public static boolean isInActivityWindow(@Nullable View view) {
        if (view == null) {
            return false;
        }

        View root = view.getRootView();
        if (root == null) {
            return false;
        }

        Context context = root.getContext();
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                return window.getDecorView() == root;
            }
        } else if (TextUtils.equals("DecorContext", context.getClass().getSimpleName())) {
            return true;
        }

        return false;
    }

    /**
     * 解析url中的参数
     */
    public static HashMap<String, String> parseUrlParams(String url) {
        // The whole URL is decoded before it is split, so an encoded "&" or "=" inside a value
        // also splits it. Without "?", indexOf gives -1 and the entire decoded string is parsed as
        // parameters. Example: "h/p?a=1&b=2" gives {a:1, b:2}. An empty url gives null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        String decodedUrl = URLDecoder.decode(url);
        if (!TextUtils.isEmpty(decodedUrl)) {
            int pos = decodedUrl.indexOf("?");
            String params = decodedUrl.substring(pos + 1);
            if (!TextUtils.isEmpty(params)) {
                String[] items = params.split("&");
                String[] paramPairs = null;
                for (String item : items) {
                    if (!TextUtils.isEmpty(item)) {
                        paramPairs = item.split("=");
                        if (paramPairs != null && paramPairs.length == 2) {
                            paramMap.put(paramPairs[0], paramPairs[1]);
                            TvLog2.debug("TvVideoUtils", "key:" + paramPairs[0] + " " + "value:" + paramPairs[1]);
                        }
                    }
                }
            }
        }
        return paramMap;
    }

    /**
     * 高亮显示关键字的处理
     */
    public static SpannableString highlightKeywords(String s, @ColorRes int color1, @ColorRes int color2) {
        // Strips <hl> and </hl> tags while recording span boundaries in charIndexes. Even-numbered
        // segments, the text outside tags, get color2, and odd ones, the tagged text, get color1.
        // Example: "ab<hl>cd</hl>e" becomes "abcde" with boundaries [0, 2, 4, 5], so "cd" is
        // colored color1.
        StringBuffer stripped = new StringBuffer("");
        List<Integer> charIndexes = new ArrayList<Integer>();
        charIndexes.add(0);
        int hlIndex0 = 0;
        int hlIndex1 = 0;
        int startIndex = 0;
        while ((hlIndex0 = s.indexOf("<hl>", startIndex)) != -1) {
            stripped.append(s.substring(startIndex, hlIndex0));
            hlIndex1 = s.indexOf("</hl>", startIndex);
            charIndexes.add(stripped.length());
            // The highlighted segment is hlIndex1 - hlIndex0 - 4 characters long, since 4 is the
            // length of "<hl>"; the 5 added below skips "</hl>".
            charIndexes.add(stripped.length() + hlIndex1 - hlIndex0 - 4);
            stripped.append(s.substring(hlIndex0 + 4, hlIndex1));
            startIndex = hlIndex1 + 5;
        }
        stripped.append(s.substring(startIndex));
        charIndexes.add(stripped.length());
        SpannableString spannableString = new SpannableString(stripped);
        for (int i = 0; i < charIndexes.size() - 1; i++) {
            if (i % 2 == 0) {
                spannableString.setSpan(
                        new ForegroundColorSpan(QQLiveApplication.getApplication().getResources().getColor(color2)),
                        charIndexes.get(i), charIndexes.get(i + 1),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(
                        new ForegroundColorSpan(QQLiveApplication.getApplication().getResources().getColor(color1)),
                        charIndexes.get(i), charIndexes.get(i + 1),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 移除字符串中的高亮显示标签
     */
    public static String removeHighlightTags(String s) {
        // Tags are removed anywhere in the text; neither tag holds a regex metacharacter, so
        // replaceAll matches them literally. An empty or null input gives "".
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s.replaceAll("<hl>", "").replaceAll("</hl>", "");
    }

    /**
         * 检查view是否在用户当前可视区域
         *
         * @param view
         * @return true:在可视区域（可以在当前visibility属性等于Visible的前提下，至少有1个像素位于用户可视区域）
         * false:不在可视区域(如果已经不在可视区域，或者此时visibility属性等于gone或者invisible那么都会返回false)
         */
        public static boolean isViewVisibleOnScreen(View view) {
            // getGlobalVisibleRect fills visibleRect, and intersect then tests it against the full
            // screen size from AppUtils, so any single pixel of overlap counts as visible.
            if (view == null) {
                return false;
            }
            if (!view.isShown()) {
                return false;
            }
            Rect visibleRect = new Rect();
            view.getGlobalVisibleRect(visibleRect);
            Rect screenRect = new Rect(0, 0, AppUtils.getScreenWidth(QQLiveApplication.getAppContext()),
                    AppUtils.getScreenHeight(QQLiveApplication.getAppContext()));
            return visibleRect.intersect(screenRect);
        }

    /**
     * A null intent or one without extras gives null through readActionValueMap.
     */
    @Nullable
    public static ActionValueMap getActionValueMapFromIntent(@Nullable Intent intent, @NonNull String key) {
        return readActionValueMap(intent == null ? null : intent.getExtras(), key);
    }

    /**
     * A value stored under the key that is not an ActionValueMap makes the cast throw; the error
     * is logged and null is returned.
     */
    @Nullable
    public static ActionValueMap readActionValueMap(@Nullable Bundle bundleData, @NonNull String key) {
        if (bundleData == null) {
            return null;
        }

        ActionValueMap result = null;
        try {
            result = (ActionValueMap) bundleData.getSerializable(key);
        } catch (Exception e) {
            TvLog2.error("TvVideoUtils", "getActionValueMap:" + e.getMessage());
        }

        return result;
    }

    /**
     * Prints scalar values in full; arrays, objects and other types are shown as "[...]".
     */
    public static void dumpActionValueMap(@Nullable ActionValueMap actionValueMap) {
        if (actionValueMap == null) {
            TvLog2.info("TvVideoUtils", "dumpActionValueMap: empty map");
            return;
        }


        ArrayList<String> keys = actionValueMap.getKeyList();

        ActionValue value;
        for (String key : keys) {
            value = actionValueMap.get(key);
            if (value == null) {
                TvLog2.info("TvVideoUtils", "dumpActionValueMap: " + key + " -> null");
                continue;
            }

            int valueType = value.getValueType();
            if (valueType == ActionValue.ValueType.VT_STRING.ordinal()) {
                TvLog2.info("TvVideoUtils", "dumpActionValueMap: " + key + " -> " + value.getStrVal());
            } else if (valueType == ActionValue.ValueType.VT_INT.ordinal()) {
                TvLog2.info("TvVideoUtils", "dumpActionValueMap: " + key + " -> " + value.getIntVal());
            } else if (valueType == ActionValue.ValueType.VT_FLOAT.ordinal()) {
                TvLog2.info("TvVideoUtils", "dumpActionValueMap: " + key + " -> " + value.getFloatVal());
            } else if (valueType == ActionValue.ValueType.VT_BOOL.ordinal()) {
                TvLog2.info("TvVideoUtils", "dumpActionValueMap: " + key + " -> " + value.isBooVal());
            } else {
                TvLog2.info("TvVideoUtils", "dumpActionValueMap: " + key + " -> [...]");
            }
        }
    }

    /**
     * isInstance is false for null, so a null object always gives null.
     */
    @Nullable
    public static <T> T castTo(@Nullable Object object, @NonNull Class<T> clazz) {
        if (clazz.isInstance(object)) {
            return (T) object;
        } else {
            return null;
        }
    }

    /**
     * Keys are tried in order, and the first usable one wins. An INT value is narrowed from long
     * to int, and a STRING value is parsed. A string that does not parse falls through to the next
     * key, and values of other types are skipped. Example: "a" holds "x" and "b" holds int 5, so
     * the result is 5.
     */
    public static int getIntParam(@Nullable ActionValueMap action, int defaultValue, String... paramKeys) {
        if (action != null) {
            for (String key : paramKeys) {
                ActionValue param = action.get(key);
                if (param != null) {
                    if (param.getValueType() == ActionValue.ValueType.VT_INT.ordinal()) {
                        return (int) param.getIntVal();
                    } else if (param.getValueType() == ActionValue.ValueType.VT_STRING.ordinal()) {
                        try {
                            return Integer.valueOf(param.getStrVal());
                        } catch (NumberFormatException e) {
                            // ignore
                        }
                    }
                }
            }
        }

        return defaultValue;
    }

    /**
     * BOOL values return as is, and INT values count as true when 1 or more, so 0 and negatives
     * are false. Other types are skipped.
     */
    public static boolean getBoolParam(@Nullable ActionValueMap action, boolean defaultValue, String... paramKeys) {
        if (action != null) {
            for (String key : paramKeys) {
                ActionValue param = action.get(key);
                if (param != null) {
                    if (param.getValueType() == ActionValue.ValueType.VT_BOOL.ordinal()) {
                        return param.isBooVal();
                    } else if (param.getValueType() == ActionValue.ValueType.VT_INT.ordinal()) {
                        return param.getIntVal() >= 1;
                    }
                }
            }
        }

        return defaultValue;
    }

    /**
     * STRING values return as is, while INT and FLOAT values are turned into text. BOOL and other
     * types fall through to the next key.
     */
    public static String getStringParam(@Nullable ActionValueMap action, String defaultValue, String... paramKeys) {
        if (action != null) {
            for (String key : paramKeys) {
                ActionValue param = action.get(key);
                if (param != null) {
                    if (param.getValueType() == ActionValue.ValueType.VT_STRING.ordinal()) {
                        return param.getStrVal();
                    } else if (param.getValueType() == ActionValue.ValueType.VT_INT.ordinal()) {
                        return String.valueOf(param.getIntVal());
                    } else if (param.getValueType() == ActionValue.ValueType.VT_FLOAT.ordinal()) {
                        return String.valueOf(param.getFloatVal());
                    }
                }
            }
        }

        return defaultValue;
    }

    /**
     * Null entries are skipped by showView, and a null array does nothing.
     */
    public static void showViews(View[] views) {
        if (views != null) {
            for (int i = 0; i < views.length; ++i) {
                showView(views[i]);
            }
        }
    }

    public static void hideViews(View[] views) {
        if (views != null) {
            for (int i = 0; i < views.length; ++i) {
                hideView(views[i]);
            }
        }
    }

    public static void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides with GONE, so the view also gives up its layout space, unlike INVISIBLE.
     */
    public static void hideView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public static int levelEight = 8;
    public static int levelSeven = 7;
    public static int levelSix = 6;
    public static int levelFive = 5;
    public static int levelFour = 4;
	
	/**
	 * Maps one code space onto another by a fixed table. For example 2 becomes 1 and 88 stays 88,
	 * while any code not listed becomes 0.
	 */
	public static final int convertCode(int currentCode) {
		switch (currentCode) {
		case 0:
			return 4;
		case 1:
			return 3;
		case 2:
			return 1;
		case 4:
			return 11;
		case 5:
			return 9;
		case 6:
			return 6;
		case 9:
			return 14;
		case 10:
			return 41;
		case 11:
			return 34;
		case 12:
			return 17;
		case 13:
			return 15;
		case 14:
			return 19;
		case 15:
			return 20;
		case 16:
			return 18;
		case 17:
			return 36;
		case 18:
			return 21;
		case 19:
			return 28;
		case 21:
			return 25;
		case 22:
			return 24;
		case 23:
			return 35;
		case 25:
			return 37;
		case 26:
			return 38;
		case 27:
			return 43;
		case 30:
			return 39;
		case 31:
			return 30;
		case 32:
			return 31;
		case 33:
			return 32;
		case 36:
			return 57;
		case 37:
			return 59;
		case 88:
			return 88;
		default:
			return 0;
		}
	}

}
