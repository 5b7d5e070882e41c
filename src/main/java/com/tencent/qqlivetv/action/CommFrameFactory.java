/*
 * Routes numeric jump actions to app screens, the video and live players, dialogs, follow toggles
 * and hippy or H5 pages, as the low-priority FrameFactoryIf. The frame manager calls startAction,
 * which hands the activity, action id and ActionValueMap to dispatchAction. dispatchAction first
 * calls resolveCoverId and then picks a branch through three nested switch statements on the
 * action id. Most branches read keys from the map and start an activity through FrameManager. The
 * boolean result is not a plain launch flag: some branches that start an activity break and return
 * false, and others that do nothing return true.
 */
package com.tencent.qqlivetv.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.msg.lib.page.PushMsgListActivity;
import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.activity.ChannelActivity;
import com.lanvenex.video.activity.ErrorPageActivity;
import com.lanvenex.video.activity.HistoryFollowActivity;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.NetworkSniffActivity;
import com.lanvenex.video.activity.NetworkSpeedActivity;
import com.lanvenex.video.activity.NoCopyRightActivity;
import com.lanvenex.video.activity.OSChannelActivity;
import com.lanvenex.video.activity.SearchActivity;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.activity.detail.DetailCoverActivity;
import com.lanvenex.video.activity.detail.DetailLiveActivity;
import com.lanvenex.video.activity.self.AboutUsActivity;
import com.lanvenex.video.activity.self.SoftwareInfoActivity;
import com.lanvenex.video.activity.self.UserSettingActivity;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.partner.launcher.LauncherBridge;
import com.tencent.ads.canvasad.AdCanvasActivity;
import com.tencent.qqlive.utils.FeedbackUtils;
import com.tencent.qqlivetv.arch.viewmodels.event.NameSizeHolder;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameFactoryIf;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountManager;
import com.tencent.qqlivetv.model.advertisement.AdUtil;
import com.tencent.qqlivetv.model.child.ChildManager;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.AccountChangeDialog;
import com.tencent.qqlivetv.widget.LoginExitDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so every call works only on its arguments and on the singletons it reaches,
 * such as FrameManager, FollowManager and AccountManager.
 */
public class CommFrameFactory implements FrameFactoryIf {
    @Override
    public FrameFactoryIf.FrameFactoryPriority getPriority() {
        // Reports FF_Low as this factory's priority to the frame manager.
        return FrameFactoryIf.FrameFactoryPriority.FF_Low;
    }

    @Override
    public boolean startAction(Activity activity, int actionId, ActionValueMap actionValueMap) {
        // The frame manager receives the boolean from dispatchAction unchanged.
        return dispatchAction(activity, actionId, actionValueMap);
    }

    // Looks up the cover id for detail and player actions; the result is not used and the action is never treated as handled here.
    private boolean resolveCoverId(Activity activity, int actionId, ActionValueMap actionValueMap) {
        // A null map or a map without a key list returns false before any key is read.
        if (actionValueMap == null || actionValueMap.getKeyList() == null) {
            return false;
        }
        // For cover actions, the id is looked up in the cover_id key, then the id key, then the
        // query parameters of the url key.
        if (actionId == OpenJumpAction.ACTION_COVER_VARIETY || actionId == OpenJumpAction.ACTION_COVER_ALBUM) {
            String coverId = actionValueMap.getString("cover_id");
            if (TextUtils.isEmpty(coverId)) {
                coverId = actionValueMap.getString("id");
            }
            if (TextUtils.isEmpty(coverId)) {
                HashMap<String, String> urlParams = TvVideoUtils.parseUrlParams(actionValueMap.getString("url"));
                if (urlParams != null && TextUtils.isEmpty(urlParams.get("id"))) {
                    urlParams.get("cover_id");
                }
            }
        } else if (actionId == OpenJumpAction.ACTION_PLAYER_TV || actionId == OpenJumpAction.ACTION_LIVE_PLAYER || actionId == OpenJumpAction.ACTION_PLAYER) {
            // For player actions, the lookup order is cover_id, id, the first entry of cover_ids,
            // the id or cover_id url parameter, and finally video_id.
            String coverId = actionValueMap.getString("cover_id");
            if (TextUtils.isEmpty(coverId)) {
                coverId = actionValueMap.getString("id");
            }
            if (TextUtils.isEmpty(coverId)) {
                String coverIds = actionValueMap.getString("cover_ids");
                if (!TextUtils.isEmpty(coverIds)) {
                    // Worked cases: "a,b,c" gives comma index 1 and coverId "a"; "abc" has no
                    // comma and is used whole; ",b" gives index 0 and an empty substring, so the
                    // url fallback below is tried next.
                    int commaIndex = coverIds.indexOf(",");
                    if (commaIndex == -1) {
                        coverId = coverIds;
                    } else if (commaIndex >= 0 && commaIndex < coverIds.length()) {
                        coverId = coverIds.substring(0, commaIndex);
                    }
                }
            }
            if (TextUtils.isEmpty(coverId)) {
                HashMap<String, String> urlParams = TvVideoUtils.parseUrlParams(actionValueMap.getString("url"));
                if (urlParams != null) {
                    coverId = urlParams.get("id");
                    if (TextUtils.isEmpty(coverId)) {
                        coverId = urlParams.get("cover_id");
                    }
                }
            }
            if (TextUtils.isEmpty(coverId)) {
                actionValueMap.getString("video_id");
            }
        }
        return false;
    }

    /**
     * Receives the action from startAction. A matched case either starts its target and returns,
     * or breaks to the shared return false at the end, which is also where any id that no case
     * matches ends up.
     */
    private boolean dispatchAction(Activity activity, int actionId, ActionValueMap actionValueMap) {
        Intent intent;
        String reportInfo;
        if (resolveCoverId(activity, actionId, actionValueMap)) {
            return false;
        }
        switch (actionId) {
            // Both cover kinds open the same detail page. The same map is attached under both
            // actionArgs and extra_data, along with the caller's package name.
            case OpenJumpAction.ACTION_COVER_ALBUM:
            case OpenJumpAction.ACTION_COVER_VARIETY:
                intent = new Intent(activity, DetailCoverActivity.class);
                intent.putExtra("actionArgs", actionValueMap);
                intent.putExtra("from_package_name", activity.getPackageName());
                intent.putExtra("extra_data", actionValueMap);
                FrameManager.getInstance().startActivity(activity, intent);
                return true;
            case OpenJumpAction.ACTION_LIST:
                // The channel page gets the whole map as extra_data. The case breaks, so it
                // returns false even after the launch.
                Intent channelIntent = new Intent(activity, ChannelActivity.class);
                channelIntent.putExtra("extra_data", actionValueMap);
                FrameManager.getInstance().startActivity(activity, channelIntent);
                break;
            case OpenJumpAction.ACTION_HOME:
                // Home is launched directly unless multi-mode reports mode 2 and the map carries a
                // tab_id. A null map always takes the direct path.
                if (MultiModeManager.getInstance().getMode() != 2 || actionValueMap == null || actionValueMap.get("tab_id") == null) {
                    // The frame stack is cleared first. Home is then started on the activity
                    // itself, not through FrameManager.startActivity, with NEW_TASK and CLEAR_TOP
                    // set.
                    FrameManager.getInstance().clearStack(true);
                    Intent homeIntent = new Intent(activity, HomeActivity.CLASS);
                    homeIntent.putExtra("actionArgs", actionValueMap);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(homeIntent);
                    return true;
                }
                // In mode 2 with a tab_id, the map is re-dispatched as action 86. The result of
                // that call is dropped, and this case breaks to return false.
                dispatchAction(activity, 86, actionValueMap);
                break;
            case OpenJumpAction.ACTION_PLAYER:
                String videoId = actionValueMap.getString("video_id");
                String videoName = actionValueMap.getString("video_name");
                String reqScene = actionValueMap.getString("req_scene");
                String videoDuration = actionValueMap.getString("video_duration");
                boolean fromVoice = actionValueMap.getBoolean("from_voice");
                boolean hasUhd = actionValueMap.getBoolean("has_uhd");
                boolean isIgnoreCopyRight = actionValueMap.getBoolean("isIgnoreCopyRight");
                // Only the integer 1 counts as child mode. Any other value, including an absent
                // key, gives false.
                boolean isChildMode = actionValueMap.getInt("is_child_mode") == 1;
                // Here the id key is tried before cover_id, which is the reverse of the order used
                // in resolveCoverId.
                String coverId = actionValueMap.getString("id");
                if (TextUtils.isEmpty(coverId)) {
                    coverId = actionValueMap.getString("cover_id");
                }
                String coverIds = actionValueMap.getString("cover_ids");
                String videoDefinition = actionValueMap.getString("VideoDefinition");
                String loadingInfo = actionValueMap.getString("loading_info");
                String componentId = actionValueMap.getString("componentId");
                String rawReportInfo = actionValueMap.getString("report_info");
                reportInfo = rawReportInfo;
                // With no report_info, one is built from native_params, e.g.
                // {"rec_scene":"r","bucket_id":"b","algorithm_id":"a"}. In org.json a put with a
                // null value removes the key, so missing params shrink the object, down to "{}".
                // Without native_params, reportInfo keeps the empty report_info.
                if (TextUtils.isEmpty(rawReportInfo)) {
                    ActionValueMap map = actionValueMap.getMap("native_params");
                    if (map != null) {
                        String recScene = map.getString("report_preFrame_rec_scene");
                        String bucketId = map.getString("report_preFrame_bucket_id");
                        String algorithmId = map.getString("report_preFrame_algorithm_id");
                        JSONObject reportJson = new JSONObject();
                        try {
                            reportJson.put("rec_scene", recScene);
                            reportJson.put("bucket_id", bucketId);
                            reportJson.put("algorithm_id", algorithmId);
                            reportInfo = reportJson.toString();
                        } catch (JSONException ignored) {
                        }
                    }
                }
                String entrancePageUrl = actionValueMap.getString("entrance_page_url");
                // play_list is expected to be a JSON object whose own play_list key holds the
                // array, e.g. {"play_list":[{"vid":"v1","title":"T"},7]}. That example yields one
                // Video, because the non-object entry 7 is skipped.
                String playListJson = actionValueMap.getString("play_list");
                ArrayList<Video> videoList = null;
                if (!TextUtils.isEmpty(playListJson)) {
                    try {
                        ArrayList<Video> parsedVideos = new ArrayList<>();
                        JSONArray playListArray = new JSONObject(playListJson).optJSONArray("play_list");
                        if (playListArray != null) {
                            int index = 0;
                            while (true) {
                                if (index < playListArray.length()) {
                                    JSONObject videoJson = playListArray.optJSONObject(index);
                                    if (videoJson != null) {
                                        Video video = new Video();
                                        // optString returns an empty string for a missing key, so
                                        // a sparse entry still becomes a Video with blank fields.
                                        video.vid = videoJson.optString("vid");
                                        video.title = videoJson.optString("title");
                                        video.menuPicUrl = videoJson.optString("pic_332x187");
                                        video.totalTime = videoJson.optString("timelong_sec");
                                        // An absent or non-numeric aspectRatio is stored as
                                        // negative infinity, which keeps it apart from any real
                                        // ratio.
                                        video.aspectRatio = videoJson.optDouble("aspectRatio", Double.NEGATIVE_INFINITY);
                                        parsedVideos.add(video);
                                    }
                                    index++;
                                } else {
                                    videoList = parsedVideos;
                                    break;
                                }
                            }
                        }
                        // A missing inner array still yields an empty list. Only a parse failure
                        // of the outer object leaves videoList null. An empty list is later left
                        // off the intent.
                        videoList = parsedVideos;
                    } catch (JSONException ignored) {
                    }
                }
                String ptag = actionValueMap.getString("ptag");
                // The flag defaults to true only when the key is absent. A key that is present is
                // read as a boolean, even if its value is false.
                boolean saveHistory = actionValueMap.containsKey("save_history_flag") ? actionValueMap.getBoolean("save_history_flag") : true;
                TvLog2.debug("CommFrameFactory.java", "felixlog:ptag=" + ptag);
                // The nineteen values must follow startVideoPlayer's parameter order exactly. Many
                // are adjacent Strings, so a swap would still compile but would send the wrong
                // extras.
                startVideoPlayer(activity, videoId, videoName, fromVoice, reqScene, hasUhd, isIgnoreCopyRight, coverId, coverIds, videoDefinition, isChildMode, loadingInfo, componentId, reportInfo, entrancePageUrl, videoDuration, ptag, videoList, saveHistory);
                return true;
            case OpenJumpAction.ACTION_SEARCH:
                // The search page gets the map as extra_data. The case breaks and returns false.
                Intent searchIntent = new Intent(activity, SearchActivity.class);
                searchIntent.putExtra("extra_data", actionValueMap);
                FrameManager.getInstance().startActivity(activity, searchIntent);
                break;
            case OpenJumpAction.ACTION_LIVEDETAIL:
                // Live detail gets the same three extras as cover detail, and it returns true.
                Intent liveDetailIntent = new Intent(activity, DetailLiveActivity.class);
                liveDetailIntent.putExtra("actionArgs", actionValueMap);
                liveDetailIntent.putExtra("from_package_name", activity.getPackageName());
                liveDetailIntent.putExtra("extra_data", actionValueMap);
                FrameManager.getInstance().startActivity(activity, liveDetailIntent);
                return true;
            case OpenJumpAction.ACTION_LIVE_PLAYER:
                String liveVideoId = actionValueMap.getString("video_id");
                String liveVideoName = actionValueMap.getString("video_name");
                String livePid = actionValueMap.getString("pid");
                TvLog2.info("CommFrameFactory.java", "ACTION_LIVE_PLAYER pid: " + livePid);
                // Empty strings fill the channel id and name slots. Only pid, play_data and
                // from_voice are passed on from the map.
                startLivePlayer(activity, liveVideoId, liveVideoName, "", "", livePid, actionValueMap.getString("play_data"), actionValueMap.getBoolean("from_voice"));
                return true;
            // Ids 18, 29, 40, 65, 68, 71, 74 and 198 report the action as handled without doing
            // anything.
            case 18:
                return true;
            case 28:
                // The action id is passed along with the map, so one hippy entry point serves ids
                // 13, 28 and 51.
                H5Helper.startHippy(activity, actionId, actionValueMap, true);
                return true;
            case 29:
                return true;
            case 37:
                Intent noCopyRightIntent = new Intent(activity, NoCopyRightActivity.class);
                // The caller's map is changed: action_id is written into it before it is attached,
                // so the page can tell which id opened it.
                actionValueMap.put("action_id", actionId);
                noCopyRightIntent.putExtra("extra_data", actionValueMap);
                FrameManager.getInstance().startActivity(activity, noCopyRightIntent);
                break;
            case 38:
                // The error page is opened with no extras and reports the action as handled.
                FrameManager.getInstance().startActivity(activity, new Intent(activity, ErrorPageActivity.class));
                return true;
            case 40:
                return true;
            case 42:
                // Software info and about pages take no extras. Both cases break and return false.
                Intent softwareInfoIntent = new Intent(activity, SoftwareInfoActivity.class);
                FrameManager.getInstance().startActivity(activity, softwareInfoIntent);
                break;
            case 45:
                Intent aboutUsIntent = new Intent(activity, AboutUsActivity.class);
                FrameManager.getInstance().startActivity(activity, aboutUsIntent);
                break;
            case 51:
                H5Helper.startHippy(activity, actionId, actionValueMap, true);
                return true;
            case 53:
                // When the configured third-party pay SDK tag equals this literal, the SDK's
                // static no-argument login method is called by reflection.
                if ("MEIXUN".equals(TvBaseHelper.getUseThirdpartyPaySdk())) {
                    try {
                        TvLog2.info("CommFrameFactory.java", "startActivity, MeiXun SDK login");
                        Class.forName("com.tencent.qqlivetv.thirdpartypay.meixunpay.MeiXunUtils").getMethod("login", new Class[0]).invoke(null, new Object[0]);
                    } catch (Exception e) {
                        TvLog2.error("CommFrameFactory.java", "startActivity, " + e.getMessage());
                    }
                } else {
                    String loginFrom = actionValueMap.getString("from");
                    // The player release policy is marked before the H5 login page opens.
                    TvVideoUtils.markReleasePlayerPolicy(activity);
                    // A missing or empty from value is passed as null, so the login page sees a
                    // single absent state for both.
                    if (TextUtils.isEmpty(loginFrom)) {
                        H5Helper.startH5PageLogin(activity, null);
                    } else {
                        H5Helper.startH5PageLogin(activity, loginFrom);
                    }
                }
                return true;
            case 65:
                return true;
            case 68:
                return true;
            // Ids 69, 76, 77, 89, 95, 96, 97 and 201 match a case but do nothing and return false.
            case 69:
            case 76:
            case 77:
                break;
            case 70:
                // The in-app message list is used unless the strategy tag equals "service"
                // ignoring case and the message center package is installed.
                if (!TvBaseHelper.getMessageStrategyTag().equalsIgnoreCase("service") || !MsgAppUtils.isPackageInstalled(activity, "com.lanvenex.message.center")) {
                    Intent msgListIntent = new Intent(activity, PushMsgListActivity.class);
                    if (activity != null) {
                        msgListIntent.putExtra("from_package_name", activity.getPackageName());
                    }
                    FrameManager.getInstance().startActivity(activity, msgListIntent);
                    return true;
                }
                // The external message list is addressed by explicit package and class name and
                // started in a new task directly on the activity.
                Intent msgCenterIntent = new Intent();
                msgCenterIntent.setClassName("com.lanvenex.message.center", "com.lanvenex.msg.lib.page.PushMsgListActivity");
                msgCenterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(msgCenterIntent);
                return true;
            case 71:
                return true;
            case 72:
                // Posts a NameSizeHolder on the default EventBus with the channel id. A null map
                // sends an empty string.
                EventBus.getDefault().post(new NameSizeHolder(actionValueMap != null ? actionValueMap.getString("channel_id") : ""));
                return true;
            case 73:
                // Follow toggle: area_id is checked first, then cid, then pgc_id, and only the
                // first non-empty key is acted on. If none is set, the case still returns true.
                String areaId = actionValueMap.getString("area_id");
                if (!TextUtils.isEmpty(areaId)) {
                    TopicInfo topicInfo = new TopicInfo();
                    topicInfo.topic_id = areaId;
                    topicInfo.title = actionValueMap.getString("title");
                    TopicInfo topicFollow = FollowManager.getTopicFollow(areaId);
                    // A stored follow counts only if it exists and has a non-empty id. Otherwise
                    // the item is added; if it counts, it is removed. For example, area_id "a1"
                    // with a stored topic "a1" is unfollowed.
                    if (topicFollow == null || TextUtils.isEmpty(topicFollow.topic_id)) {
                        FollowManager.addTopicFollow(topicInfo);
                        return true;
                    }
                    FollowManager.deleteTopicFollow(topicInfo);
                    return true;
                }
                String cid = actionValueMap.getString("cid");
                if (!TextUtils.isEmpty(cid)) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.c_cover_id = cid;
                    videoInfo.c_title = actionValueMap.getString("title");
                    VideoInfo videoFollow = FollowManager.getVideoFollow(cid);
                    if (videoFollow == null || TextUtils.isEmpty(videoFollow.c_cover_id)) {
                        FollowManager.addVideoFollow(videoInfo);
                        return true;
                    }
                    FollowManager.deleteVideoFollow(videoInfo);
                    return true;
                }
                String pgcId = actionValueMap.getString("pgc_id");
                if (!TextUtils.isEmpty(pgcId)) {
                    boolean isLogin = AccountManager.getInstance().isLogin();
                    // Without a login, a toast is shown and no PGC follow is read or changed.
                    if (!isLogin) {
                        TvBaseHelper.showToast("请登录后再订阅");
                        return true;
                    } else if (isLogin) {
                        PgcInfo pgcInfo = new PgcInfo();
                        pgcInfo.pgc_id = pgcId;
                        PgcInfo pgcFollow = FollowManager.getPgcFollow(pgcId);
                        if (pgcFollow == null || TextUtils.isEmpty(pgcFollow.pgc_id)) {
                            FollowManager.addPgcFollow(pgcInfo);
                            return true;
                        }
                        FollowManager.deletePgcFollow(pgcInfo);
                        return true;
                    }
                }
                return true;
            case 74:
                return true;
            case 75:
                // Parent identification starts only when parent_ident_ok is empty. In both paths
                // the case breaks and returns false.
                if (TextUtils.isEmpty(actionValueMap.getString("parent_ident_ok"))) {
                    ChildManager.startParentIdentFromNative(activity);
                    break;
                }
                break;
            case 81:
                // The network sniff and speed pages take no extras and return true.
                Intent sniffIntent = new Intent(activity, NetworkSniffActivity.class);
                FrameManager.getInstance().startActivity(activity, sniffIntent);
                return true;
            case 82:
                Intent speedIntent = new Intent(activity, NetworkSpeedActivity.class);
                FrameManager.getInstance().startActivity(activity, speedIntent);
                return true;
            case 89:
            case 95:
            case 96:
            case 97:
                break;
            case 90:
                // Shows a LoginExitDialog on the given activity.
                showPopup(activity);
                return true;
            case 91:
                // Only the data string reaches startAdCanvas, which parses it as JSON.
                startAdCanvas(activity, actionValueMap.getString("data"));
                return true;
            case 198:
                return true;
            case 201:
                break;
            case 202:
                // An AccountChangeDialog gets the whole map.
                showPopupWithArgs(activity, actionValueMap);
                return true;
            case 206:
                // The OS channel page gets the map as extra_data, then breaks and returns false.
                Intent osChannelIntent = new Intent(activity, OSChannelActivity.class);
                osChannelIntent.putExtra("extra_data", actionValueMap);
                FrameManager.getInstance().startActivity(activity, osChannelIntent);
                break;
            default:
                // A second switch handles ids that the first one leaves to its default.
                switch (actionId) {
                    case OpenJumpAction.ACTION_HISTORY:
                    case OpenJumpAction.ACTION_FAVORITE:
                    case OpenJumpAction.ACTION_CHILDREN_HISTORY:
                        // History, favorite and children's history share one page. The map goes
                        // under actionArgs, which is all that tells them apart there.
                        Intent historyIntent = new Intent(activity, HistoryFollowActivity.class);
                        historyIntent.putExtra("actionArgs", actionValueMap);
                        FrameManager.getInstance().startActivity(activity, historyIntent);
                        break;
                    case 13:
                        H5Helper.startHippy(activity, actionId, actionValueMap, true);
                        return true;
                    case 32:
                    case 33:
                        return true;
                    case 47:
                    case 94:
                        // Feedback opens from the frame manager's top activity, not the passed
                        // activity. It is skipped if there is none, and the case returns true
                        // either way.
                        Activity topActivity = FrameManager.getInstance().getTopActivity();
                        if (topActivity != null) {
                            FeedbackUtils.gotoFeedback(topActivity);
                        }
                        return true;
                    case 48:
                    case 204:
                        // Ids 48 and 204 open the same settings page and return false.
                        Intent settingIntent = new Intent(activity, UserSettingActivity.class);
                        FrameManager.getInstance().startActivity(activity, settingIntent);
                        break;
                    case 56:
                        // Only splashAd equal to 1 marks a splash ad click.
                        boolean isSplashAd = ((int) actionValueMap.getInt("splashAd")) == 1;
                        String oid = actionValueMap.getString("oid");
                        int adType = (int) actionValueMap.getInt("type");
                        ActionValueMap adActionMap = actionValueMap.getMap("action");
                        // Without a nested action map, the click is logged and dropped but still
                        // reported as handled.
                        if (adActionMap == null) {
                            TvLog2.error("CommFrameFactory.java", "error: actionMap is null");
                            return true;
                        }
                        String landingPageOrder = adActionMap.getString("AD_LANDING_PAGE_OERDER");
                        String landingPageUrl = adActionMap.getString("AD_LANDING_PAGE_URL");
                        try {
                            // Builds a click payload such as {"oid":"o1","type":2,"action":{...}}.
                            // The two landing-page keys are copied verbatim from the nested map,
                            // and a null value leaves its key out.
                            JSONObject clickJson = new JSONObject();
                            clickJson.put("oid", oid);
                            clickJson.put("type", adType);
                            JSONObject clickActionJson = new JSONObject();
                            clickActionJson.put("AD_LANDING_PAGE_OERDER", landingPageOrder);
                            clickActionJson.put("AD_LANDING_PAGE_URL", landingPageUrl);
                            clickJson.put("action", clickActionJson);
                            AdUtil.doAdClick(activity, clickJson.toString(), isSplashAd);
                            return true;
                        } catch (JSONException e) {
                            TvLog2.error("CommFrameFactory.java", "HomeAd: startActivity JSONException: " + e.getMessage());
                            return true;
                        }
                    case 58:
                        return true;
                    default:
                        // A third switch handles the remaining ids. Ids 83, 86, 87, 88, 92 and 93
                        // return true with no action.
                        switch (actionId) {
                            case 83:
                            case 86:
                            case 87:
                            case 88:
                            case 92:
                            case 93:
                                return true;
                            case 194:
                                // The launcher proxy is told to launch, but the action falls through to return
                                // false.
                                LauncherBridge.getInstance().onLaunch();
                                break;
                            // Any id matched by none of the switches ends at the shared return
                            // false.
                            default:
                                break;
                        }
                }
                break;
        }
        return false;
    }

    private void showPopup(Context context) {
        // The dialog is built on the given context and shown right away.
        new LoginExitDialog(context).show();
    }

    private void showPopupWithArgs(Context context, ActionValueMap actionValueMap) {
        new AccountChangeDialog(context, actionValueMap).show();
    }

    private void startAdCanvas(Context context, String data) {
        // A null data string or context skips the launch without logging.
        if (data != null && context != null) {
            try {
                JSONObject json = new JSONObject(data);
                // Absent keys give an empty string or false, e.g.
                // {"canvasUrl":"u","isVertical":true} sends empty oid, soid and adtype and
                // isVideoDefaultMute false.
                String canvasUrl = json.optString("canvasUrl");
                boolean isVertical = json.optBoolean("isVertical");
                boolean isVideoDefaultMute = json.optBoolean("isVideoDefaultMute");
                String oid = json.optString("oid");
                String soid = json.optString("soid");
                String adType = json.optString("adtype");
                Intent intent = new Intent(context, AdCanvasActivity.class);
                intent.putExtra("canvasUrl", canvasUrl);
                intent.putExtra("isVertical", isVertical);
                intent.putExtra("isVideoDefaultMute", isVideoDefaultMute);
                intent.putExtra("oid", oid);
                intent.putExtra("soid", soid);
                intent.putExtra("adtype", adType);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FrameManager.getInstance().startActivity(context, intent);
            } catch (Exception e) {
                TvLog2.error("CommFrameFactory.java", "callAdCanvasActivity: ", e);
            }
        }
    }

    /**
     * Starts the player in live mode. channelId and channelName are accepted but never put on the intent.
     */
    public void startLivePlayer(Context context, String videoId, String videoName, String channelId, String channelName, String pid, String playData, boolean fromVoice) {
        // CLEAR_TOP and NEW_TASK are set as in startVideoPlayer. isLive true is the flag the video
        // path never sets.
        Intent intent = new Intent(context, TVPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_name", videoName);
        intent.putExtra("isLive", true);
        intent.putExtra("pid", pid);
        intent.putExtra("play_data", playData);
        intent.putExtra("from_voice", fromVoice);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FrameManager.getInstance().startActivity(context, intent);
    }

    public void startVideoPlayer(Context context, String videoId, String videoName, boolean fromVoice, String reqScene, boolean hasUhd, boolean isIgnoreCopyRight, String coverId, String coverIds, String videoDefinition, boolean isChildMode, String loadingInfo, String componentId, String reportInfo, String entrancePageUrl, String videoDuration, String ptag, ArrayList<Video> videoList, boolean saveHistory) {
        // Each argument is put under the same key dispatchAction read it from, so the player sees
        // the original key names.
        Intent intent = new Intent(context, TVPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_name", videoName);
        intent.putExtra("req_scene", reqScene);
        intent.putExtra("from_voice", fromVoice);
        intent.putExtra("has_uhd", hasUhd);
        intent.putExtra("isIgnoreCopyRight", isIgnoreCopyRight);
        intent.putExtra("cover_id", coverId);
        intent.putExtra("cover_ids", coverIds);
        intent.putExtra("VideoDefinition", videoDefinition);
        // Child mode is sent as a boolean, while dispatchAction read it from the map as an
        // integer.
        intent.putExtra("is_child_mode", isChildMode);
        intent.putExtra("loading_info", loadingInfo);
        intent.putExtra("componentId", componentId);
        intent.putExtra("report_info", reportInfo);
        intent.putExtra("entrance_page_url", entrancePageUrl);
        intent.putExtra("video_duration", videoDuration);
        intent.putExtra("ptag", ptag);
        intent.putExtra("save_history_flag", saveHistory);
        // The list is attached only when it has entries, so a null or empty list leaves the
        // videoList extra absent.
        if (videoList != null && videoList.size() > 0) {
            intent.putParcelableArrayListExtra("videoList", videoList);
        }
        FrameManager.getInstance().getTopActivity();
        FrameManager.getInstance().startActivity(context, intent);
    }
}
