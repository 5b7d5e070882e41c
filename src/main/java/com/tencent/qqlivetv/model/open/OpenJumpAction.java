/*
 * Turns an open-platform jump into app navigation. The caller first sets proto_name, action_name
 * and the string attributes; doAction then checks the scheme, dismisses the guide and shortcut
 * overlays, and doActionImpl switches on action_name to start a detail, channel list, player,
 * search, settings, H5, Hippy or frame page. Most pages are started through FrameManager with
 * request code OPEN_MAIN_RETURN_CODE. Any case that leaves its success flag false also starts
 * Home, while a successful case is reported as a statistics event. sIsFromVideo is static, so
 * every instance and the asynchronous random-cover callback read the value set by the last
 * doAction or setFromVideo call.
 */
package com.tencent.qqlivetv.model.open;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.msg.lib.page.PushMsgListActivity;
import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.tencent.volley.Request;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.activity.ChannelActivity;
import com.lanvenex.video.activity.ErrorPageActivity;
import com.lanvenex.video.activity.HistoryFollowActivity;
import com.lanvenex.video.activity.NetworkSniffActivity;
import com.lanvenex.video.activity.NetworkSpeedActivity;
import com.lanvenex.video.activity.NoCopyRightActivity;
import com.lanvenex.video.activity.OSChannelActivity;
import com.lanvenex.video.activity.SearchActivity;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.activity.detail.DetailCoverActivity;
import com.lanvenex.video.activity.detail.DetailLiveActivity;
import com.lanvenex.video.activity.self.UserSettingActivity;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.utils.FeedbackUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.guide.GuideHelper;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.record.VideoRecordManager;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.zshortcut.Zshortcut;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 开放平台跳转action指令
 *
 */
public class OpenJumpAction {
    private static final String TAG = OpenJumpAction.class.getSimpleName();
    public static final String OPEN_INTENT_FILTER_ACTION = "com.tencent.qqlivetv.open";
    public static final String OPEN_INTENT_SEARCH_ACTION = "com.androidtv.search.open";
    public static final String OPEN_PROJECTION_INTENT_FILTER_ACTION = "com.tencent.qqlivetv.projection.open";
    public static final String TV_ACTION = "qqlivetv_action";
    public static final String URI = "uri";
    public static final String ACTION = "action";
    /**
     * Extra key under which gotoHistoryFollowPage passes its ActionValueMap holding the main and
     * sub tab ids.
     */
    public static final String ACTION_ARGS = "actionArgs";
    /**
     * Read as the string "1" from attrs in the ACTION_HOME case, but written by goHome into its
     * frame map as a boolean.
     */
    public static final String NEED_PARENTDIALOG_SHOW_ID = "needParentDialogShow";
    /**
     * Put as the "req_scene" extra on every player intent built in this class, including live and
     * history playback.
     */
    public static final String REQ_SCENE = "out_pull";
    /**
     * doAction compares proto_name to this value ignoring case; any other scheme is rejected
     * before any overlay is dismissed or page started.
     */
    public static final String SCHEME_PREFIX = "tenvideo2";
    public static final String ATTR_VIDEO_NAME = "video_name";
    public static final String ATTR_EPISODE_IDX = "episode_idx";
    public static final String ATTR_COLUMN_TYPE = "column_type";
    public static final String ATTR_COLUMNID = "column_id";
    public static final String ATTR_FAN_TYPE = "fan_type";
    /**
     * Same key string as ATTR_ROTATE_CHANNELID, so both names read and write the same attrs entry.
     */
    public static final String ATTR_FAN_CHANNELID = "channel_id";
    public static final String ATTR_VIP_COMING_ID = "upcoming_id";
    public static final String ATTR_VIP_POSITION_ID = "position_cid";
    public static final String ATTR_SEARCH_KEYWORD = "search_keyword";
    public static final String ATTR_ACTION_ID = "action_id";
    public static final String ATTR_TOPIC_ID = "topic_id";
    public static final String ATTR_COVER_PULLTYPE = "cover_pulltype";
    public static final String ATTR_CHANNEL_SUB_PID = "sub_pid";
    public static final String ATTR_HOME_FLAG = "home_flag";
    public static final String ATTR_BIND_TYPE = "bind_type";
    public static final String ATTR_IS_CHILD_MODE = "is_child_mode";
    public static final String ATTR_ROTATE_CMS_NAME = "cms_name";
    public static final String ATTR_ROTATE_CHANNELID = "channel_id";
    public static final String ATTR_ROTATE_MEMORY = "memory";
    public static final String ATTR_ROTATE_CONTENTFLAG = "content_flag";
    public static final String ATTR_ROTATE_CONTENT_ID = "round_play_id";
    public static final String ATTR_SPORT_MATCH_ID = "match_id";
    public static final String ATTR_SPORT_CATEID = "cateid";
    public static final String ATTR_SPORT_COMPETITION_ID = "competition_id";
    public static final String ATTR_LIVE_LIVEID = "live_id";
    public static final String ATTR_LIVE_PID = "pid";
    public static final String ATTR_STAR_NAME = "starname";
    public static final String ATTR_STAR_SECTION_ID = "section_id";
    public static final String ATTR_STREAM_ID = "stream_id";
    /**
     * Looked up in attrs by gotoPlayer and passed through under the identical extra name, null
     * when absent.
     */
    public static final String ATTR_DEFINITIONNEW = "VideoDefinition";
    public static final String ATTR_CHANNEL_FILTER = "filters";

    public static final String ATTR_SEARCH_KEY = "search_key";
    public static final String ATTR_CHANNEL_ID_VALUE = "channel_id_value";
    public static final String ATTR_MENU_NAME = "menu_name";
    public static final String ATTR_MOVIE_RANK_SITE = "site";

    /**
     * The value 1 of STAY_FLAG_VIDEO_HOME matches the stay_flag carried in
     * OPEN_INTENT_POSTFIX_ANDROIDTV.
     */
    public static final int STAY_FLAG_DEFAULT = 0;
    public static final int STAY_FLAG_VIDEO_HOME = 1;
    public static final int STAY_FLAG_VIDEO_TIPS = 2;

    public String url = "";
    /**
     * Read and then reset to false by the failure path of doActionImpl, so its toast shows only
     * once. Because it is static, a value set on one instance affects the next failing jump on any
     * instance.
     */
    private static boolean isRejectByBlackList;
    /**
     * Shared by all instances; it is passed to players, H5 pages and Hippy pages, and it decides
     * whether the page stack is cleared before playback.
     */
    private static boolean sIsFromVideo;

    /**
     * Values of action_name handled by doActionImpl; several other cases there use bare numbers
     * that have no constant.
     */
    public static final int ACTION_COVER_ALBUM = 1; // 专辑，电影信息
    public static final int ACTION_COVER_VARIETY = 2; // 专辑，综艺信息
    public static final int ACTION_LIST = 3;
    public static final int ACTION_HOME = 4;
    public static final int ACTION_COVER_SINGLE = 5;
    public static final int ACTION_COVER_TOPIC = 6; //电影专题
    public static final int ACTION_PLAYER = 7;
    public static final int ACTION_PLAYER_TV = 8;
    public static final int ACTION_SEARCH = 9;
    public static final int ACTION_HISTORY = 10;
    public static final int ACTION_PERSONAL_CENTER = 11;
    public static final int ACTION_FAVORITE = 12;
    public static final int ACTION_PAY_WITH_CARD = 13;
    public static final int ACTION_STARDETAIL = 14;
    public static final int ACTION_LIVEDETAIL = 15;
    public static final int ACTION_LIVE_PLAYER = 16;
    public static final int ACTION_SPORT_MATCH = 18;
    public static final int ACTION_RANDOM_ONE_COVER = 22;
    public static final int ACTION_RANDOM_VIP = 23;
    public static final int ACTION_LIVE_LIST = 28;
    public static final int ACTION_ROTATE_PLAY = 29;
    public static final int ACTION_STAR = 30;
    public static final int ACTION_STAR_SECTION = 31;
    public static final int ACTION_TIME_LINE = 32;
    public static final int ACTION_BXBK = 33;
    public static final int ACTION_CHILDREN_HISTORY = 44;
    public static final int ACTION_COVERSET_DETAIL = 57;
    public static final int ACTION_MOVIE_COMING = 58;

    /**
     * Must be set before doAction; the default 0 matches no case, so an unset action simply goes
     * Home.
     */
    public int action_name;

    /**
     * Request code used for nearly every page this class starts, whether through FrameManager or
     * directly on mActivity.
     */
    public static final int OPEN_MAIN_RETURN_CODE = 1000;
    public static final int OPEN_PAY_WITH_CARD = 1001;
    public static final int OPEN_ONE_COVER_ERROR_PAGE = 1002;
    public static final int OPEN_BIND_LIST_ACTION = -100;

    /**
     * Starts with SCHEME_PREFIX followed by the query separator.
     */
    public static final String QQLIVE_TV_OPEN_SCHEME_STRING = "tenvideo2://?";
    public static final String OPEN_INTENT_POSTFIX_ANDROIDTV = "&stay_flag=1&pull_from=androidTV";

    /**
     * Code and display-name pairs that gotoVideoList uses to fill in the cname URL parameter when
     * neither the argument nor attrs supplies a channel name.
     */
    private static final String CHANNEAL_CODE_MOVIE = "movie";
    private static final String CHANNEAL_CODE_TV = "tv";
    private static final String CHANNEAL_NAME_MOVIE = "电影";
    private static final String CHANNEAL_NAME_TV = "电视剧";
    private static final String CHANNEL_CODE_VARIETY = "variety";
    private static final String CHANNEL_NAME_VARIETY = "综艺";
    private static final String CHANNEL_CODE_CARTOON = "cartoon";
    private static final String CHANNEL_NAME_CARTOON = "动漫";
    private static final String CHANNEL_CODE_USTV = "ustv";
    private static final String CHANNEL_NAME_USTV = "美剧";
    private static final String CHANNEL_CODE_UKTV = "uktv";
    private static final String CHANNEL_NAME_UKTV = "英剧";
    private static final String CHANNEL_CODE_CHILDREN = "children";
    private static final String CHANNEL_NAME_CHILDREN = "少儿";
    private static final String CHANNEL_CODE_PLAYLIST = "playlist";
    private static final String CHANNEL_NAME_PLAYLIST = "影集";
    private static final String CHANNEL_CODE_HOLLYWOOD = "hollywood";
    private static final String CHANNEL_NAME_HOLLYWOOD = "好莱坞";
    private static final String CHANNEL_CODE_HOLLYWOOD_PAY = "hollywood_pay";
    private static final String CHANNEL_NAME_HOLLYWOOD_PAY = "企鹅影院";
    private static final String CHANNEL_CODE_HEVC = "hevc";
    private static final String CHANNEL_NAME_HEVC = "4K专区";
    private static final String CHANNEL_CODE_HDZONE = "hd_zone";
    private static final String CHANNEL_NAME_HDZONE = "超清专区";

    /**
     * Child sub-channel codes and names. getChildMenuName maps an exact code and name pair to a
     * menu name, and convertChannelCode turns each code into CHANNEL_CODE_CHILDREN.
     */
    private static final String CHANNEL_NAME_CHILDREN_SING = "唱儿歌";
    private static final String CHANNEL_CODE_CHILDREN_SING = "chld_song";
    private static final String CHANNEL_NAME_CHILDREN_WATCH = "看动画";
    private static final String CHANNEL_CODE_CHILDREN_WATCH = "chld_anime";
    private static final String CHANNEL_NAME_CHILDREN_LEARN = "学知识";
    private static final String CHANNEL_CODE_CHILDREN_LEARN = "chld_edu";
    private static final String CHANNEL_MENU_CHILDREN_SING = "儿歌";
    private static final String CHANNEL_MENU_CHILDREN_WATCH = "最热";
    private static final String CHANNEL_MENU_CHILDREN_LEARN = "早教";

    public static final String RECOMMEND_SCENCE = "scence";
    public static final String RECOMMEND_ID = "recommend_frame_id";
    public static final String FRAME_ACTION = "frame_action";
    public static final String RELOAD_TAB_ID = "reload_tab_id";
    public static final String BACK_STRATGY = "back_strategy";
    public static final String TAB_ID = "tab_id";
    public static final String HERO_ID = "hero_id";
    public static final String HOME_FAKE = "home_fake";

    public static final String ATTR_CHANNELCODE = "channel_code";
    public static final String ATTR_CHANNELNAME = "channel_name";
    public static final String ATTR_TARGETURL = "target_url";
    public static final String ATTR_DETAIL_IN_HOME = "detail_in_home";
    public static final String ATTR_COVERID_INDEX = "cover_index";
    public static final String ATTR_VID = "video_id";
    public static final String ATTR_COVERID = "cover_id";
    /**
     * These three report keys are forwarded inside "native_params" only when all three values are
     * non-empty.
     */
    public static final String ATTR_ALG_ID = "report_preFrame_algorithm_id";
    public static final String ATTR_BUCKET_ID = "report_preFrame_bucket_id";
    public static final String ATTR_REC_SCENE = "report_preFrame_rec_scene";
    public static final String ATTR_FRAME_KEY = "frame_key";
    public static final String ATTR_ACTIONURL = "actionurl";
    public static final String ATTR_COVERSET_DETAIL_PLAYLIST_ID = "plid";


    /**
     * Live map filled by putAttribute; getAttrs hands out this same object, so outside changes
     * affect later dispatch.
     */
    private HashMap<String, String> attrs;
    /**
     * Context for every Intent built here and the page from which actions are started.
     */
    private final Activity mActivity;
    /**
     * Of these fields only proto_name is read here, by the scheme check in doAction.
     */
    public String channel_id, version, proto_name;
    private static final int MAX_SEARCH_KEY_LENGTH = 10;
    /**
     * Delay in milliseconds between the checks in gotoFrameImpl for Home being on top.
     */
    private static final int CHECK_HOMEPAGE_INTERVAL = 500;


    /**
     * Starts with an empty attribute map; the public fields must be filled before doAction is
     * called.
     */
    public OpenJumpAction(Activity activity) {
        mActivity = activity;
        attrs = new HashMap<String, String>();
    }

    /**
     * A repeated key overwrites the earlier value, so the last value put for a key wins.
     */
    public void putAttribute(final String key, final String value) {
        attrs.put(key, value);
    }

    public String getAttribute(final String key) {
        return attrs.get(key);
    }

    /**
     * Returns the internal map itself, not a copy.
     */
    public HashMap<String, String> getAttrs() {
        return attrs;
    }

    /**
     * check 是否需要清空栈
     */
    public boolean checkClearStack() {
        // Returns true only for a jump from the video side whose action is ACTION_HOME or
        // ACTION_PERSONAL_CENTER. Because the flag is static, the answer reflects the last
        // doAction or setFromVideo call on any instance.
        if (!sIsFromVideo) {
            return false;
        }
        return (action_name == OpenJumpAction.ACTION_HOME || action_name == OpenJumpAction.ACTION_PERSONAL_CENTER);
    }

    /**
     * 开放平台的处理
     */
    public boolean doAction(boolean isFromVideo) {
        TvLog2.info(TAG, "doAction action_name is " + action_name);
        // The flag is stored before the scheme check, so a call that is rejected still changes it
        // for every instance.
        sIsFromVideo = isFromVideo;
        //如果不支持此uri，返回false
        if (TextUtils.isEmpty(proto_name) || !proto_name.equalsIgnoreCase(SCHEME_PREFIX)) {
            return false;
        }
        // Both overlays are dismissed before doActionImpl starts the target page.
        interruptUserGuideImpl();
        interruptZshorcutImpl();
        doActionImpl();
        // True only means the scheme was accepted; an action that fails inside doActionImpl has
        // already fallen back to Home.
        return true;
    }

    public void setFromVideo(boolean isFromVideo) {
        sIsFromVideo = isFromVideo;
    }

    private void doActionImpl() {

        // Defaults to true, so cases that never assign it, such as search, settings, message list
        // and login, are always reported as successful.
        boolean isSuccess = true;
        switch (action_name) {
            case ACTION_HISTORY:{
                // Opens the history and follow page on the "history" main tab and the
                // "history_long" sub tab.
                isSuccess = gotoHistoryFollowPage("history", "history_long");
                break;
            }
            case ACTION_FAVORITE:
                isSuccess = gotoHistoryFollowPage("kandan", "kandan_video");
                break;
            case ACTION_COVER_ALBUM:
            case ACTION_COVER_VARIETY: {
                // Only the exact string "1" enables child mode; a missing value or any other value
                // disables it.
                boolean isChildMode = "1".equals(attrs.get(ATTR_IS_CHILD_MODE));
                String pullType = attrs.get(ATTR_COVER_PULLTYPE);
                isSuccess = gotoAlbumCover(attrs.get(ATTR_COVERID), attrs.get(ATTR_EPISODE_IDX), pullType, isChildMode, attrs.get(ATTR_ACTION_ID));
                break;
            }
            case ACTION_STAR_SECTION:
                // Opens the children channel list with no filter, whatever attributes were sent
                // with the jump.
                isSuccess = gotoVideoList(CHANNEL_CODE_CHILDREN, CHANNEL_NAME_CHILDREN, "");
                break;
            case ACTION_CHILDREN_HISTORY:
                // The frame waits until Home is on top. Setting isSuccess to false makes the
                // fallback below start Home, which is the page that wait needs.
                gotoFrameImpl(ACTION_CHILDREN_HISTORY, null, false, true);
                isSuccess = false;
                break;
            case 39: {
                // Channel code, name and filters all come from attrs; a missing code makes
                // gotoVideoList return false, which leads to Home.
                isSuccess = gotoVideoList(attrs.get(ATTR_CHANNELCODE), attrs.get(ATTR_CHANNELNAME), attrs.get(ATTR_CHANNEL_FILTER));
                break;
            }
            case ACTION_HOME: {
                // The parent-dialog check is requested only when the attribute is exactly "1";
                // goHome always returns true.
                isSuccess = goHome(attrs.get(TAB_ID), "1".equals(attrs.get(NEED_PARENTDIALOG_SHOW_ID)));
                break;
            }
            case 45:
            case 48:
            case 49:
            case 204: {
                // All four action numbers open the same settings page, and no attribute is passed
                // to it.
                Intent intent = new Intent(mActivity, UserSettingActivity.class);
                FrameManager.getInstance().startTvActivityForResult(mActivity, intent, OPEN_MAIN_RETURN_CODE);
                break;
            }
            case ACTION_SEARCH: {
                String actionId = attrs.get(ATTR_ACTION_ID);
                // Counted as success even without a keyword, because the search page then opens
                // with no keyword.
                gotoSearchResult(attrs.get(ATTR_SEARCH_KEYWORD), actionId);
                break;
            }
            case ACTION_PAY_WITH_CARD:
                isSuccess = gotoCharge();
                break;
            case ACTION_LIVEDETAIL:
                // 直播详情页
                isSuccess = gotoLiveDetailPage(attrs.get(ATTR_LIVE_PID));
                break;
            case ACTION_LIVE_PLAYER:
                isSuccess = gotoLivePlayer();
                break;
            case ACTION_LIVE_LIST:
                // 直播列表
                isSuccess = gotoH5Page();
                break;
            case ACTION_PLAYER:
                isSuccess = gotoPlayer();
                break;
            case ACTION_RANDOM_ONE_COVER:
                // The request is asynchronous. Marking the case as failed starts Home now, and the
                // callback opens the detail or error page later.
                onRandomOneCoverImpl();
                isSuccess = false;
                break;
            case ACTION_RANDOM_VIP:
                // gotoVideoList has already started the pay channel list; forcing false still
                // starts Home after it and skips the success report.
                onRandomVipImpl();
                isSuccess = false;
                break;
            case 47: {
                // Feedback opens on the page currently on top; when there is none, the jump falls
                // back to Home.
                Activity topActivity = FrameManager.getInstance().getTopActivity();
                if (topActivity != null) {
                    FeedbackUtils.gotoFeedback(topActivity);
                } else {
                    isSuccess = false;
                }
                break;
            }
            case 56: {
                // Copies every attribute into the frame arguments and uses action_name itself as
                // the frame id passed to startAction.
                ActionValueMap params = new ActionValueMap();
                for (Map.Entry<String, String> entry : attrs.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
                FrameManager.getInstance().startAction(mActivity, action_name, params);
                break;
            }
            case 81:
                Intent sniffIntent = new Intent(mActivity, NetworkSniffActivity.class);
                // Started directly on mActivity instead of through FrameManager, as is the speed
                // page below.
                mActivity.startActivityForResult(sniffIntent, OPEN_MAIN_RETURN_CODE);
                break;
            case 82:
                Intent speedIntent = new Intent(mActivity, NetworkSpeedActivity.class);
                mActivity.startActivityForResult(speedIntent, OPEN_MAIN_RETURN_CODE);
                break;
            case 70: {
                // With the "service" message strategy and the separate package installed, the list
                // opens there in a new task. The early return skips both the Home fallback and the
                // success report.
                if (TvBaseHelper.getMessageStrategyTag().equalsIgnoreCase("service") &&
                        MsgAppUtils.isPackageInstalled(mActivity, "com.lanvenex.message.center")) {
                    Intent msgIntent = new Intent();
                    msgIntent.setClassName("com.lanvenex.message.center", PushMsgListActivity.class.getName());
                    msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(msgIntent);
                    return;
                }
                // Otherwise the in-app message list opens; the tab is forwarded when present, and
                // the caller package only when the jump comes from the video side.
                Intent msgIntent = new Intent(mActivity, PushMsgListActivity.class);
                String tab = attrs.get("tab");
                if (!TextUtils.isEmpty(tab)) {
                    msgIntent.putExtra("tab", tab);
                }
                if (sIsFromVideo && mActivity != null) {
                    msgIntent.putExtra("from_package_name", mActivity.getPackageName());
                }
                FrameManager.getInstance().startTvActivityForResult(mActivity, msgIntent, OPEN_MAIN_RETURN_CODE);
                break;
            }
            case 37: {
                Intent openIntent = new Intent(mActivity, NoCopyRightActivity.class);
                openIntent.putExtra("from_package_name", mActivity.getPackageName());
                FrameManager.getInstance().startTvActivityForResult(mActivity, openIntent, OPEN_MAIN_RETURN_CODE);
                break;
            }
            case 51: {
                String actionUrl = attrs.get(ATTR_ACTIONURL);
                try {
                    // If decoding throws, the error is logged and the undecoded value is passed
                    // on.
                    actionUrl = URLDecoder.decode(actionUrl, "UTF-8");
                } catch (Exception e) {
                    TvLog2.error(TAG, "Exception: " + e.getMessage());
                }
                H5Helper.startH5PageCharge(mActivity, actionUrl, sIsFromVideo);
                // Forced to false after the charge page has started, so Home is also started
                // afterwards and no success report is sent.
                isSuccess = false;
                break;
            }
            case 53:
                // Opens the H5 login page with no URL.
                H5Helper.startH5PageLogin(mActivity, null, sIsFromVideo);
                break;
            case 200:
                // Picks a page from playback history; this case always counts as success, even
                // when it ends on a search page.
                handleHistorySearch();
                break;
            case 206:
                isSuccess = gotoOSChannelList();
                break;
            // Any unhandled action number lands here and starts Home.
            default:
                isSuccess = false;
                break;
        }

        if (!isSuccess) {
            // Both branches start Home with no tab and no parent dialog; the black-list branch
            // first shows a toast and clears the flag.
            if (isRejectByBlackList) {
                isRejectByBlackList = false;
                TvBaseHelper.showToast(mActivity.getString(ResourceHelper.getStringResId(mActivity, "black_list_not_avaliable")));
                goHome("", false);
            } else {
                goHome("", false);
            }
        } else {
            // 跳转成功时上报
            Properties pro = new Properties();
            // Reports the action number as a "show" event together with the current path info.
            pro.put("aciton_ID", "" + action_name);
            pro.put("event_name", "action_outer");
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo("", "", "", "", null, null);
            StatUtil.setUniformStatData(statData, pro, PathRecorder.getInstance().getPathInfo(), "show", "");
            StatUtil.reportUAStream(statData);
        }
    }

    private void handleHistorySearch() {
        // Candidates come from four comma-separated id lists in attrs. Each id is looked up in the
        // child-mode record store or in normal history, depending on the current mode.
        ArrayList<VideoInfo> historyList = new ArrayList<>();
        // Only mode 1 is treated as child mode here; every other mode searches normal history.
        boolean isChildMode = MultiModeManager.getInstance().getMode() == 1;
        String keyword = attrs.get(ATTR_SEARCH_KEYWORD);
        String albumIds = attrs.get("albumIds");
        String columnIds = attrs.get("columnIds");
        String videoIds = attrs.get("videoIds");
        String topicIds = attrs.get("topicIds");
        TvLog2.info(TAG, "handleHistorySearch isChildMode: " + isChildMode
                + ", albumIds: " + albumIds
                + ", columnIds: " + columnIds
                + ", videoIds: " + videoIds
                + ", topicIds: " + topicIds);
        if (!TextUtils.isEmpty(albumIds)) { // 指定cid
            // For example "c1,c2" gives two lookups. The same record may be added twice through
            // different lists, but only the first match of each kind is used later.
            String[] cids = albumIds.split(",");
            if (cids != null) {
                for (String cid : cids) {
                    if (isChildMode) {
                        VideoInfo rec = VideoRecordManager.getVideoRecord(cid, "");
                        if (rec != null) {
                            historyList.add(rec);
                        }
                    } else {
                        VideoInfo rec = HistoryManager.getRecordByCid(cid);
                        if (rec != null) {
                            historyList.add(rec);
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(columnIds)) {
            String[] columns = columnIds.split(",");
            if (columns != null) {
                for (String column : columns) {
                    if (isChildMode) {
                        // Each column id may add several records at once.
                        ArrayList<VideoInfo> rec = VideoRecordManager.getVideoRecordsByCid(column);
                        if (rec != null && rec.size() > 0) {
                            historyList.addAll(rec);
                        }
                    } else {
                        ArrayList<VideoInfo> rec = HistoryManager.getRecordsByCover(column);
                        if (rec != null && rec.size() > 0) {
                            historyList.addAll(rec);
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(videoIds)) { // 指定vid
            String[] vids = videoIds.split(",");
            if (vids != null) {
                for (String vid : vids) {
                    if (isChildMode) {
                        VideoInfo rec = VideoRecordManager.getVideoRecord("", vid);
                        if (rec != null) {
                            historyList.add(rec);
                        }
                    } else {
                        VideoInfo rec = HistoryManager.getRecordByIds("", vid);
                        if (rec != null) {
                            historyList.add(rec);
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(topicIds)) {
            // Topic ids are looked up only outside child mode, and each one is passed to the
            // lookup by vid.
            String[] tids = topicIds.split(",");
            if (tids != null && !isChildMode) {
                for (String tid : tids) {
                    ArrayList<VideoInfo> rec = HistoryManager.getRecordsByVid(tid);
                    if (rec != null && rec.size() > 0) {
                        historyList.addAll(rec);
                    }
                }
            }
        }
        TvLog2.info(TAG, "doAction ACTION_VOICE_HISTORY_SEARCH historyList size: " + historyList.size());
        if (historyList.size() > 0) {
            // The list is sorted by view time first, so "first" in the choices below means first
            // in that sorted order.
            RecordCommonUtils.sortVideoListByViewTime(historyList);
            // A single match opens its cover detail when it has a cover id; otherwise the recorded
            // video is played directly.
            if (historyList.size() == 1) {
                VideoInfo rec = historyList.get(0);
                TvLog2.info(TAG, "handleHistorySearch: cid=" + rec.c_cover_id + ", vid=" + rec.v_vid + ", vtime=" + rec.v_time + ", c_episode=" + rec.c_episode + ", viewTime=" + rec.viewTime);
                if (!TextUtils.isEmpty(rec.c_cover_id)) { // 有cid信息
                    gotoAlbumCover(rec.c_cover_id, null, null, false, null);
                } else {
                    gotoPlayer(rec); // 没有cid信息，只能从历史记录直接播放
                }
            } else {
                // With several matches, the first record of each kind is taken, and the kinds are
                // tried in this order: cover with positive v_time, video-only with positive
                // v_time, cover with v_time of 0 or less, video-only with v_time of 0 or less.
                // Example: sorted [A no cid v_time "30", B cid v_time "0", C cid v_time "12"]
                // opens the detail of C, even though A comes first.
                VideoInfo vtimeCover = null;
                VideoInfo vtimeVideo = null;
                VideoInfo ctimeCover = null;
                VideoInfo ctimeVideo = null;
                for (VideoInfo rec : historyList) {
                    TvLog2.info(TAG, "handleHistorySearch: cid=" + rec.c_cover_id + ", vid=" + rec.v_vid + ", vtime=" + rec.v_time + ", c_episode=" + rec.c_episode + ", viewTime=" + rec.viewTime);
                    // Records with an empty v_time match no kind; if every record is like that,
                    // the keyword search below runs.
                    if (!TextUtils.isEmpty(rec.v_time)) {
                        // v_time must be a decimal number, because a non-numeric value throws
                        // NumberFormatException out of this method.
                        long vtime = Long.valueOf(rec.v_time);
                        if (!TextUtils.isEmpty(rec.c_cover_id)) {
                            if (vtime > 0 && vtimeCover == null) {
                                vtimeCover = rec;
                            } else if (vtime <= 0 && ctimeCover == null) {
                                ctimeCover = rec;
                            }
                        } else {
                            if (vtime > 0 && vtimeVideo == null) {
                                vtimeVideo = rec;
                            } else if (vtime <= 0 && ctimeVideo == null) {
                                ctimeVideo = rec;
                            }
                        }
                    }
                }
                if (vtimeCover != null) {
                    gotoAlbumCover(vtimeCover.c_cover_id, null, null, false, null);
                } else if (vtimeVideo != null) {
                    gotoPlayer(vtimeVideo);
                } else if (ctimeCover != null) {
                    gotoAlbumCover(ctimeCover.c_cover_id, null, null, false, null);
                } else if (ctimeVideo != null) {
                    gotoPlayer(ctimeVideo);
                } else {
                    gotoSearchResult(keyword, null);
                }
            }
        } else { // 没有任何历史
            // With no history at all, the search page opens, and without a keyword when none was
            // sent.
            gotoSearchResult(keyword, null);
        }
    }

    /**
     * 跳转到详情页
     */
    public boolean gotoAlbumCover(final String cid, final String index, final String pullType,
                                  final boolean isChildMode, String actionId) {
        // Delegates with no specific vid and no recommendation report values.
        return gotoAlbumCover(cid, index, pullType, isChildMode, null, null, null, null, actionId);
    }

    /**
     * 跳转到详情页
     */
    public boolean gotoAlbumCover(final String cid, final String index, final String pullType,
                                  final boolean isChildMode, String specifyVid, String recScene, String bucketId, String algorithmId, String actionId) {
        // An empty cover id returns false, which is the only way this method reports failure.
        if (TextUtils.isEmpty(cid)) {
            return false;
        }
        // index defaults to -1 when it is missing or not numeric: "3" gives 3, while "abc" is
        // logged and gives -1.
        int coverIndex = -1;
        try {
            if (!TextUtils.isEmpty(index))
                coverIndex = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            TvLog2.error(TAG, "gotoAlbumCover NumberFormatException coveIndex is " + index);
        }
        // pullType is parsed the same way and defaults to 0.
        int type = 0;
        try {
            if (!TextUtils.isEmpty(pullType))
                type = Integer.parseInt(pullType);
        } catch (NumberFormatException e) {
            TvLog2.error(TAG, "gotoAlbumCover NumberFormatException pullScene is " + pullType);
        }
        ActionValueMap data = new ActionValueMap();

        data.put("id", cid);
        data.put("index", coverIndex);
        data.put("pullType", type);
        data.put("specify_vid", specifyVid);
        data.put(ATTR_ACTION_ID, actionId);
        if (!TextUtils.isEmpty(recScene) && !TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(algorithmId)) {
            ActionValueMap nativeParams = new ActionValueMap();
            nativeParams.put(ATTR_REC_SCENE, recScene);
            nativeParams.put(ATTR_BUCKET_ID, bucketId);
            nativeParams.put(ATTR_ALG_ID, algorithmId);
            data.put("native_params", nativeParams);
        }
        // Child mode is passed to the detail page as the integer 1 or 0.
        data.put(ATTR_IS_CHILD_MODE, isChildMode ? 1 : 0);
        Intent intent = new Intent(mActivity, DetailCoverActivity.class);
        intent.putExtra("from_package_name", mActivity.getPackageName());
        intent.putExtra("extra_data", data);
        FrameManager.getInstance().startTvActivityForResult(mActivity, intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

    /**
     * Opens the live detail page for pid; an empty pid returns false so that doActionImpl falls
     * back to Home.
     */
    private boolean gotoLiveDetailPage(final String pid) {
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        ActionValueMap data = new ActionValueMap();
        data.put(ATTR_LIVE_PID, pid);
        Intent intent = new Intent(mActivity, DetailLiveActivity.class);
        intent.putExtra("from_package_name", mActivity.getPackageName());
        intent.putExtra("extra_data", data);
        FrameManager.getInstance().startTvActivityForResult(mActivity, intent, OPEN_MAIN_RETURN_CODE);

        return true;
    }

    /**
     * Both the code and the name must match one pair exactly; for example
     * CHANNEL_CODE_CHILDREN_SING with CHANNEL_NAME_CHILDREN_SING gives CHANNEL_MENU_CHILDREN_SING,
     * while the same code with another name gives "".
     */
    private String getChildMenuName(String channelCode, String channelName) {
        String menuName = "";
        if (TextUtils.equals(CHANNEL_CODE_CHILDREN_SING, channelCode) && TextUtils.equals(CHANNEL_NAME_CHILDREN_SING, channelName)) {
            menuName = CHANNEL_MENU_CHILDREN_SING;
        } else if (TextUtils.equals(CHANNEL_CODE_CHILDREN_WATCH, channelCode) && TextUtils.equals(CHANNEL_NAME_CHILDREN_WATCH, channelName)) {
            menuName = CHANNEL_MENU_CHILDREN_WATCH;
        } else if (TextUtils.equals(CHANNEL_CODE_CHILDREN_LEARN, channelCode) && TextUtils.equals(CHANNEL_NAME_CHILDREN_LEARN, channelName)) {
            menuName = CHANNEL_MENU_CHILDREN_LEARN;
        }
        return menuName;
    }

    /**
     * The three child sub-channel codes collapse to CHANNEL_CODE_CHILDREN; any other value, null
     * included, is returned unchanged.
     */
    private String convertChannelCode(String pid) {
        if (TextUtils.equals(CHANNEL_CODE_CHILDREN_LEARN, pid) ||
                TextUtils.equals(CHANNEL_CODE_CHILDREN_SING, pid) ||
                TextUtils.equals(CHANNEL_CODE_CHILDREN_WATCH, pid)) {
            return CHANNEL_CODE_CHILDREN;
        }
        return pid;
    }

    /**
     * 跳转到二级列表页
     *
     * @param channelCode 频道id，如movie，tv
     * @param channelName 频道名字
     */
    public boolean gotoVideoList(final String channelCode, final String channelName, final String filters) {
        // An empty argument falls back to the channel_code attribute; if that is empty too, the
        // method returns false.
        String channelCodeNew = channelCode;
        if (TextUtils.isEmpty(channelCodeNew)) {
            channelCodeNew = attrs.get(ATTR_CHANNELCODE);
        }
        if (TextUtils.isEmpty(channelCodeNew)) {
            return false;
        }

        ActionValueMap data = new ActionValueMap();
        // pid is sent after conversion, so "chld_edu" becomes "children", but every later check
        // still uses the unconverted channelCodeNew.
        data.put("pid", convertChannelCode(channelCodeNew));

        if (!TextUtils.isEmpty(filters)) {
            data.put(ATTR_CHANNEL_FILTER, filters);
        }

        String subPid = attrs.get(ATTR_CHANNEL_SUB_PID);
        if (!TextUtils.isEmpty(subPid)) {
            data.put(ATTR_CHANNEL_SUB_PID, subPid);
        }

        // A menu name from the child mapping takes precedence over the menu_name attribute.
        String menuName = getChildMenuName(channelCodeNew, channelName);
        if (!TextUtils.isEmpty(menuName)) {
            data.put(ATTR_MENU_NAME, menuName);
        } else {
            String name = attrs.get(ATTR_MENU_NAME);
            if (!TextUtils.isEmpty(name)) {
                data.put(ATTR_MENU_NAME, name);
            }
        }

        String actionId = attrs.get(ATTR_ACTION_ID);
        if (!TextUtils.isEmpty(actionId)) {
            data.put(ATTR_ACTION_ID, actionId);
        }

        // The data map receives cname only from the argument, while the URL below also has
        // fallbacks.
        if (!TextUtils.isEmpty(channelName)) {
            data.put("cname", channelName);
        }

        // Parameters are appended to the channel index URL. For example, with attribute
        // channel_code "movie" and no name, sub_pid or index, the result ends
        // "pid=movie&sub_pid=&fieldset=2003&cname=" followed by CHANNEAL_NAME_MOVIE.
        StringBuilder url = new StringBuilder(ApiUrls.CgiUrls.channelIndexUrl);

        url.append("pid=" + convertChannelCode(channelCodeNew));

        // sub_pid is always present in the URL, and is empty when the attribute is absent.
        if (!TextUtils.isEmpty(subPid)) {
            url.append("&sub_pid=" + subPid);
        } else {
            url.append("&sub_pid=");
        }

        // The index id goes both into the data map and into the URL.
        String indexId = attrs.get(ATTR_CHANNEL_ID_VALUE);
        if (!TextUtils.isEmpty(indexId)) {
            data.put("index_id", indexId);
            url.append("&index_id=" + indexId);
        }

        // 如果是游戏电影,用2001, 播放列表，用2012, 其他的频道，用2003
        if (channelCodeNew.equals("game") || channelCodeNew.equals("yueshow_video")) {
            url.append("&fieldset=2001");
        } else if (channelCodeNew.equals(CHANNEL_CODE_PLAYLIST)) {
            url.append("&fieldset=2012");
        } else {
            url.append("&fieldset=2003");
        }
        // cname comes from the argument first, then from the channel_name attribute, then from the
        // built-in table of known codes. Any other code, CHANNEL_CODE_HOLLYWOOD_PAY included, gets
        // no cname parameter.
        if (TextUtils.isEmpty(channelName)) {
            final String oneName = attrs.get(ATTR_CHANNELNAME);
            if (TextUtils.isEmpty(oneName)) {
                if (TextUtils.equals(channelCodeNew, CHANNEAL_CODE_TV)) {
                    url.append("&cname=" + CHANNEAL_NAME_TV);
                } else if (TextUtils.equals(channelCodeNew, CHANNEAL_CODE_MOVIE)) {
                    url.append("&cname=" + CHANNEAL_NAME_MOVIE);
                } else if (TextUtils.equals(channelCodeNew, CHANNEL_CODE_VARIETY)) {
                    url.append("&cname=" + CHANNEL_NAME_VARIETY);
                } else if (TextUtils.equals(channelCodeNew, CHANNEL_CODE_CARTOON)) {
                    url.append("&cname=" + CHANNEL_NAME_CARTOON);
                } else if (TextUtils.equals(channelCodeNew, CHANNEL_CODE_UKTV)) {
                    url.append("&cname=" + CHANNEL_NAME_UKTV);
                } else if (TextUtils.equals(channelCodeNew, CHANNEL_CODE_USTV)) {
                    url.append("&cname=" + CHANNEL_NAME_USTV);
                } else if (TextUtils.equals(channelCodeNew, CHANNEL_CODE_HOLLYWOOD)) {
                    url.append("&cname=" + CHANNEL_NAME_HOLLYWOOD);
                } else if (TextUtils.equals(channelCodeNew, CHANNEL_CODE_HEVC)) {
                    url.append("&cname=" + CHANNEL_NAME_HEVC);
                } else if (TextUtils.equals(channelCodeNew, CHANNEL_CODE_HDZONE)) {
                    url.append("&cname=" + CHANNEL_NAME_HDZONE);
                } else if (TextUtils.equals(channelCodeNew, CHANNEL_CODE_CHILDREN) || TextUtils.equals(channelCodeNew, CHANNEL_CODE_CHILDREN_SING)
                        || TextUtils.equals(channelCodeNew, CHANNEL_CODE_CHILDREN_WATCH) || TextUtils.equals(channelCodeNew, CHANNEL_CODE_CHILDREN_LEARN)) {
                    url.append("&cname=" + CHANNEL_NAME_CHILDREN);
                } else if (TextUtils.equals(channelCodeNew, CHANNEL_CODE_PLAYLIST)) {
                    url.append("&cname=" + CHANNEL_NAME_PLAYLIST);
                }
            } else {
                url.append("&cname=" + oneName);
            }
        } else {
            url.append("&cname=" + channelName);
        }

        data.put("url", url.toString());

        Intent intent = new Intent(mActivity, ChannelActivity.class);
        intent.putExtra("from_package_name", mActivity.getPackageName());
        intent.putExtra("extra_data", data);
        // Returns true once a channel code is known, whatever the other values are.
        FrameManager.getInstance().startTvActivityForResult(mActivity, intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

    /**
     * 播放
     */
    private boolean gotoPlayer() {
        // Needs at least a vid or a cid; with neither, no page starts and false sends the jump
        // Home.
        Intent intent = new Intent(mActivity, TVPlayerActivity.class);

        String vid = attrs.get(ATTR_VID);
        String cid = attrs.get(ATTR_COVERID);
        final String vname = attrs.get(ATTR_VIDEO_NAME);
        final String index = attrs.get(ATTR_COVERID_INDEX);
        final String isChildMode = attrs.get(ATTR_IS_CHILD_MODE);
        final String definition = attrs.get(ATTR_DEFINITIONNEW);

        boolean isOK = true;
        if (!TextUtils.isEmpty(vid) || !TextUtils.isEmpty(cid)) {
            intent.putExtra("cover_id", cid);
            intent.putExtra("video_id", vid);
            intent.putExtra("video_name", vname);
            // The cover_index attribute gives the start position: missing or non-numeric gives -1.
            int position = -1;
            try {
                if (!TextUtils.isEmpty(index))
                    position = Integer.parseInt(index);
            } catch (NumberFormatException e) {
                TvLog2.error(TAG, "gotoPlayer NumberFormatException index is " + index);
            }
            intent.putExtra("CurrentPosition", position);
            intent.putExtra("req_scene", REQ_SCENE);

            // The child-mode extra is set only for "0" or "1"; any other value leaves it out.
            if (TextUtils.equals("0", isChildMode)) {
                intent.putExtra("is_child_mode", false);
            } else if (TextUtils.equals("1", isChildMode)) {
                intent.putExtra("is_child_mode", true);
            }
            intent.putExtra("video", sIsFromVideo);

            intent.putExtra("VideoDefinition", definition);
            FrameManager.getInstance().startTvActivityForResult(mActivity, intent, OPEN_MAIN_RETURN_CODE);
        } else {
            isOK = false;
        }
        return isOK;
    }

    /**
     * Plays a history record in a new task and starts it directly on mActivity. It returns
     * nothing, so a record with neither id silently does nothing and no fallback follows.
     */
    private void gotoPlayer(VideoInfo rec) {
        if (rec == null) {
            return;
        }
        Intent intent = new Intent(mActivity, TVPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String vid = rec.v_vid;
        String cid = rec.c_cover_id;
        final String vname = rec.v_title;
        final int isChildMode = rec.isChildMode;
        if (!TextUtils.isEmpty(vid) || !TextUtils.isEmpty(cid)) {
            // When the jump does not come from the video side, the page stack is cleared before
            // the player starts.
            if (!sIsFromVideo) {
                clearStackImpl();
            }
            intent.putExtra("cover_id", cid);
            intent.putExtra("video_id", vid);
            intent.putExtra("video_name", vname);
            intent.putExtra("req_scene", REQ_SCENE);
            intent.putExtra("is_child_mode", isChildMode == 1);
            intent.putExtra("video", sIsFromVideo);
            mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
        }
    }


    /**
     * Starts live playback, preferring stream_id over live_id: live_id "L1" with stream_id "S9"
     * sends video_id "S9". With neither id it returns false, and the stack is cleared first when
     * the jump is not from the video side.
     */
    private boolean gotoLivePlayer() {
        Intent intent = new Intent(mActivity, TVPlayerActivity.class);
        boolean isOK = true;
        String liveId = attrs.get(ATTR_LIVE_LIVEID);
        String streamId = attrs.get(ATTR_STREAM_ID);
        final String vname = attrs.get(ATTR_VIDEO_NAME);
        if (TextUtils.isEmpty(liveId) && TextUtils.isEmpty(streamId)) {
            isOK = false;
        } else {
            if (!sIsFromVideo) {
                clearStackImpl();
            }
            String videoId = !TextUtils.isEmpty(streamId) ? streamId : liveId;
            intent.putExtra("video_id", videoId);
            intent.putExtra("video_name", vname);
            intent.putExtra("video", sIsFromVideo);
            intent.putExtra("isLive", true);
            FrameManager.getInstance().startTvActivityForResult(mActivity, intent, OPEN_MAIN_RETURN_CODE);
        }
        return isOK;
    }

    /**
     * Starts the ACTION_HISTORY frame through startAction with empty arguments, unlike the switch,
     * which opens the history and follow page.
     */
    public void gotoHistoryPage() {
        ActionValueMap actionArgs = new ActionValueMap();
        FrameManager.getInstance().startAction(mActivity, ACTION_HISTORY, actionArgs);
    }

    /**
     * Opens the history and follow page on the given tabs and always returns true.
     */
    private boolean gotoHistoryFollowPage(String main_tab_id, String sub_tab_id) {
        ActionValueMap actionArgs = new ActionValueMap();
        actionArgs.put("main_tab_id", main_tab_id);
        actionArgs.put("sub_tab_id", sub_tab_id);

        Intent intent = new Intent(mActivity, HistoryFollowActivity.class);
        intent.putExtra(ACTION_ARGS, actionArgs);
        FrameManager.getInstance().startTvActivityForResult(mActivity, intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

    /**
     * actionurl takes precedence, and hippyConfig is used only when actionurl is empty; the unused
     * one is passed as "". Both missing, or a decode failure, return false. Example: actionurl
     * "a%3Db" is passed on as "a=b".
     */
    private boolean gotoCharge() {

        String actionurl = attrs.get(ATTR_ACTIONURL);
        String hippyConfig = attrs.get("hippyConfig");
        String decodedUrl = "";
        String decodedConfig = "";
        if (!TextUtils.isEmpty(actionurl)) {
            try {
                decodedUrl = URLDecoder.decode(actionurl, "UTF-8");
            } catch (Exception e) {
                TvLog2.error(TAG, "Exception: " + e.getMessage());
                return false;
            }
        } else if (!TextUtils.isEmpty(hippyConfig)) {
            try {
                decodedConfig = URLDecoder.decode(hippyConfig, "UTF-8");
            } catch (Exception e) {
                TvLog2.error(TAG, "Exception: " + e.getMessage());
                return false;
            }
        } else {
            return false;
        }

        ActionValueMap data = new ActionValueMap();
        data.put("hippyConfig", decodedConfig);
        data.put(ATTR_ACTIONURL, decodedUrl);
        H5Helper.startHippy(mActivity, ACTION_PAY_WITH_CARD, data, sIsFromVideo);
        return true;
    }

    /**
     * 跳转到h5页面 - 活动页面
     */
    private boolean gotoH5Page() {
        // Both values come straight from attrs; a missing actionurl ends as false, either through
        // a decode failure or through the emptiness check below.
        String actionurl = attrs.get(ATTR_ACTIONURL);
        String page = attrs.get("page");
        String new_url = null;
        try {
            new_url = URLDecoder.decode(actionurl, "UTF-8");
        } catch (Exception e) {
            TvLog2.error(TAG, "Exception: " + e.getMessage());
            return false;
        }
        if (!TextUtils.isEmpty(new_url)) {
            StringBuffer url = new StringBuffer(new_url);
            if (!TextUtils.isEmpty(page)) {
                url.append("&");
                url.append("page=" + page);
            }
            H5Helper.startH5Page(mActivity, url.toString(), sIsFromVideo);
            return true;
        }
        return false;
    }


    /**
     * 跳转到搜索结果
     *
     * @param keyword 搜索关键词
     */
    public void gotoSearchResult(final String keyword, final String actionId) {
        // keyword and actionId are added only when non-empty; the search page opens in every case.
        ActionValueMap searchMap = new ActionValueMap();
        if (!TextUtils.isEmpty(keyword)) {
            searchMap.put(ATTR_SEARCH_KEYWORD, keyword);
        }
        if (!TextUtils.isEmpty(actionId)) {
            searchMap.put(ATTR_ACTION_ID, actionId);
        }
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("extra_data", searchMap);
        intent.putExtra("from_package_name", mActivity.getPackageName());
        FrameManager.getInstance().startTvActivityForResult(mActivity, intent, OPEN_MAIN_RETURN_CODE);
    }

    /**
     * 回到首页
     *
     * @param needParentDialogShow 是否传参需要弹窗检测
     */
    public boolean goHome(final String tabId, boolean needParentDialogShow) {
        // The tab is set only when non-empty, the splash ad request is always turned off, and the
        // method always returns true.
        ActionValueMap data = new ActionValueMap();
        if (!TextUtils.isEmpty(tabId)) {
            data.put(TAB_ID, tabId);
        }
        data.put("need_request_splash_ad", false);
        data.put(NEED_PARENTDIALOG_SHOW_ID, needParentDialogShow);
        FrameManager.getInstance().startAction(mActivity, ACTION_HOME, data);
        return true;
    }


    /**
     * 当解析uri有异常时,跳转到ErrorPage
     */
    static void gotoError() {
        // Posted to the main thread, so it may be called from any thread. It opens frame 38 with
        // empty arguments after clearing the stack, without waiting for Home.
        ThreadPoolManager.postToMain(() -> {
            TvLog2.info(TAG, "gotoError");
            OpenJumpAction.gotoFrameImpl(38, new ActionValueMap(), true, false);
        });
    }

    /**
     * Opens frame hashId through FrameManager. With checkIsHome the frame opens over Home: until
     * Home is on top (an open jump may be starting it) the check is repeated every
     * CHECK_HOMEPAGE_INTERVAL ms.
     */
    private static void gotoFrameImpl(int hashId, ActionValueMap args, boolean clearFlag,
                                      boolean checkIsHome) {
        // There is no retry limit: while Home stays off the top, the same arguments are posted
        // again every CHECK_HOMEPAGE_INTERVAL ms.
        if (checkIsHome && !FrameManager.getInstance().isHomeOnTop()) {
            ThreadPoolManager.postToMainDelayed(() -> gotoFrameImpl(hashId, args, clearFlag, checkIsHome),
                    CHECK_HOMEPAGE_INTERVAL);
            return;
        }
        gotoFrameImplImpl(hashId, args, clearFlag, checkIsHome);
    }

    /**
     * clearFlag first clears the page stack down to its root; the frame is started from the page
     * that was on top.
     */
    private static void gotoFrameImplImpl(int hashId, ActionValueMap args, boolean clearFlag,
                                          boolean checkIsHome) {
        // The top page may be null, as the feedback case in doActionImpl allows, and it is passed
        // on to startAction as it is.
        Activity top = FrameManager.getInstance().getTopActivity();
        TvLog2.info(TAG, "gotoFrameImplImpl " + hashId + " from " + top + ", home checked: " + checkIsHome);
        if (clearFlag) {
            FrameManager.getInstance().clearStack(true);
        }
        FrameManager.getInstance().startAction(top, hashId, args);
    }

    /**
     * Shows the error page with the given code: -1 for an empty cid or result type 2, otherwise
     * the code from the failed request.
     */
    private void addRandomErrorPage(int i) {
        Intent intent = new Intent(mActivity, ErrorPageActivity.class);
        intent.putExtra("error_code", i);
        FrameManager.getInstance().startTvActivityForResult(mActivity, intent,
                OpenJumpAction.OPEN_MAIN_RETURN_CODE);
    }

    /**
     * Opens frame 43 with the bind type once Home is on top, retrying through gotoFrameImpl.
     */
    public void gotoBindList(int type) {
        ActionValueMap actionValue = new ActionValueMap();
        actionValue.put(ATTR_BIND_TYPE, type);
        gotoFrameImpl(43, actionValue, false, true);
    }

    private void clearStackImpl() {
        TvLog2.info(TAG, "clearStackImpl.");
        FrameManager.getInstance().clearStack(true);
    }


    /**
     * Asks the network for one random cover, never using a cached response. Nothing is sent when
     * mActivity is null; otherwise the request is sent from the UI thread and
     * RandomOneCoverCallback handles the reply.
     */
    public void onRandomOneCoverImpl() {
        final RandomOneCoverRequest request = new RandomOneCoverRequest();
        request.setRequestMode(Request.REQUEST_MODE_NETWORK_ONLY);
        if (mActivity != null) {
            //确保在主线程
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlobalManager.getInstance().getAppEngine().sendRequest(request, new RandomOneCoverCallback());
                }
            });
        }
    }

    /**
     * The boolean result of gotoVideoList is dropped; doActionImpl treats this action as failed
     * anyway.
     */
    private void onRandomVipImpl() {
        gotoVideoList(CHANNEL_CODE_HOLLYWOOD_PAY, CHANNEL_NAME_HOLLYWOOD_PAY, "");
    }

    public void interruptUserGuideImpl() {
        // 取消新手引导
        GuideHelper.postRemoveGuideEvent();
    }

    public void interruptZshorcutImpl() {
        // 取消快捷键窗口
        Zshortcut.getInstance().dismissDialog();
    }

    /**
     * site and filters are forwarded only when present, and the method always returns true.
     */
    private boolean gotoOSChannelList() {
        ActionValueMap actionValueMap = new ActionValueMap();
        String site = attrs.get(ATTR_MOVIE_RANK_SITE);
        String filters = attrs.get(ATTR_CHANNEL_FILTER);
        if (!TextUtils.isEmpty(site)) {
            actionValueMap.put(ATTR_MOVIE_RANK_SITE, site);
        }
        if (!TextUtils.isEmpty(filters)) {
            actionValueMap.put(ATTR_CHANNEL_FILTER, filters);
        }
        Intent intent = new Intent(mActivity, OSChannelActivity.class);
        intent.putExtra("extra_data", actionValueMap);
        FrameManager.getInstance().startTvActivityForResult(mActivity, intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

    /**
     * Inner class that uses the enclosing instance's activity and navigation methods once the
     * random-cover request finishes.
     */
    private class RandomOneCoverCallback extends ResponseCallback {
        @Override
        public void onSuccess(Object data, boolean isImmediately) {
            handleData((RandomOneCoverResult) data, isImmediately);
        }

        public void handleData(RandomOneCoverResult data, boolean isImmediately) {
            if (data == null) {
                TvLog2.error(TAG, "data == null");
                return;
            }
            // Results flagged isImmediately are dropped, so only the other delivery opens a page.
            if (isImmediately) {
                return;
            }
            // Type 1 with a cid reports the cid and opens its detail, where "-1" and "0" parse to
            // the same index and pull type as the defaults. Type 1 without a cid and type 2 show
            // error page -1, and any other type is only logged.
            switch (data.type) {
                case 1:
                    if (TextUtils.isEmpty(data.cid)) {
                        addRandomErrorPage(-1);
                        TvLog2.error(TAG, "error random cid, cid is empty");
                    } else {
                        Properties pro = new Properties();
                        pro.put("cid", data.cid == null ? "" : data.cid);
                        UniformStatData statData = StatUtil.getInitedStatData();
                        statData.setElementInfo(null, null, null,
                                "event_open_one_cover_cid", null, null);
                        StatUtil.setUniformStatData(statData, pro, PathRecorder.getInstance().getPathInfo(), null, null);
                        StatUtil.reportUAStream(statData);
                        StatUtil.reportCustomEvent("open_one_cover_cid", pro);

                        gotoAlbumCover(data.cid, "-1", "0", false, null);
                    }
                    break;

                case 2:
                    TvLog2.error(TAG, "RANDOM_REDPACKAGE");
                    addRandomErrorPage(-1);
                    break;

                default:
                    TvLog2.error(TAG, "error type: " + data.type);
                    break;

            }

        }

        @Override
        public void onFailure(RequestError requestError) {
            // A null error leaves both codes at 0, so the error page receives 0.
            int errCode = 0;
            int bizCode = 0;
            if (requestError != null) {
                errCode = requestError.errorCode;
                bizCode = requestError.bizCode;
            }
            TvLog2.error(TAG, "onFailure errorCode: " + errCode + ",bizCode=" + bizCode);
            addRandomErrorPage(errCode);
        }
    }

}
