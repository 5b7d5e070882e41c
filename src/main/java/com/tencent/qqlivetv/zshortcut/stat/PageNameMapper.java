/*
 * Converts shortcut actions and numeric page ids into the page names reported by statistics.
 * jumpPageName picks a name from an action's type and id, and pageIdName maps page ids through a
 * fixed table. actionIdName defers to the ActionId enum, and isSpecialPageId flags three page ids.
 */
package com.tencent.qqlivetv.zshortcut.stat;

import com.lanvenex.video.data.jce.TvVideoComm.ActionId;
import com.tencent.qqlivetv.zshortcut.model.ShortcutCfg;

public class PageNameMapper {

    /**
     * 跳转目标页名
     */
    public static String jumpPageName(ShortcutCfg.Action2 action) {
        if (action == null) {
            return "";
        }

        // Type 1 treats actionId as a page id, so actionId 9 gives "SEARCHPAGE"; type 2 is named
        // only for actionId 1. Every other combination gives an empty string, which the reporter
        // replaces with a fallback page.
        if (action.type == 1) {
            return pageIdName(action.actionId);
        }

        if (action.type == 2 && action.actionId == 1) {
            return "FeedBackNewActivity";
        }

        return "";
    }

    /**
     * 页面名
     */
    public static String pageIdName(int pageId) {
        // Several ids share one name, so the mapping cannot be reversed: 10, 11, 12, 45, 48, 49
        // and 50 all give "PERSONLAPAGE". Ids absent from the table, such as 2, 5 or 17, fall
        // through to "UNKNOWNPAGE", the same name as id 0.
        switch (pageId) {
            case 0:
                return "UNKNOWNPAGE";
            case 1:
                return "DETAILPAGE";
            case 3:
                return "CHANNELPAGE";
            case 4:
                return "HOMEPAGE";
            case 9:
                return "SEARCHPAGE";
            case 6:
                return "TOPICPAGE";
            case 7:
                return "player";
            case 8:
                return "player_tv";
            case 10:
                return "PERSONLAPAGE";
            case 11:
                return "PERSONLAPAGE";
            case 12:
                return "PERSONLAPAGE";
            case 13:
                return "PAY_WITH_CARD";
            case 14:
                return "STARDETAIL";
            case 15:
                return "LIVE_DETAIL_PAGE";//直播详情页
            case 16:
                return "LIVE_PLAYER";//直播player页
            case 18:
                return "SportMatchActivity";//赛程页
            case 30:
                return "STAR_PAGE";
            case 31:
                return "STAR_SECTION_PAGE";
            case 22:
                return "RANDOM_ONE_COVER";
            case 23:
                return "RANDOM_VIP";
            case 26:
                return "SportTeamDetailActivity";//球队详情
            case 27:
                return "SportPlayerDetailActivity";//球员详情
            case 28:
                return "H5PAGE";
            case 29:
                return "RotatePlayerActivity";//竖屏player页
            case 33:
                return "YoungMvActivity";
            case 35:
                return "SELECTIONPAGE";//精选页
            case 38:
                return "ERRORPAGE"; //错误页
            case 39:
                return "CHILDREN_CHANNEL_PAGE"; //儿童频道页
            case 40:
                return "ImageSlideActivity";//图集页面
            case 43:
                return "MULTISCREENDATALISTPAGE";//多视角
            case 58:
                return "MovieComingActivity";
            case 62:
                return "NOCOPYRIGHTPAGE";//无版权页
            case 65:
                return "TVMASTER";
            case 67:
                return "RECOMMEND_PAGE";
            case 44:
                return "CHILDREN_HISTORY";//儿童观影历史
            case 45:
                return "PERSONLAPAGE";
            case 46:
                return "WONDERFUL_ACTIVITY";
            case 47:
                return "FeedBackNewActivity";//问题反馈页面
            case 48:
                return "PERSONLAPAGE";
            case 49:
                return "PERSONLAPAGE";
            case 50:
                return "PERSONLAPAGE";
            case 51:
                return "ChargeActivity";
            case 53:
                return "LoginActivity";//登录页
            case 54:
                return "Login4KActivity";//4k登录页
            case 56:
                return "AD_WEBVIEW"; //webview页面
            case 57:
                return "PLAYLISTPAGE"; //播放列表
            case 61:
                return "RECOMMENDLIST_PAGE";
            case 59:
                return "SEARCHCATEGORY_PAGE";
            case 68:
                return "DLAPKLaunchActivity";
            case 69:
                return "FANFRAME_PAGE";
            case 70:
                return "PushMsgListActivity";
            case 32:
                return "TimelineNewsActivity";//时间线新闻
        }
        return "UNKNOWNPAGE";
    }

    public static String actionIdName(int actionId) {
        ActionId id = ActionId.convert(actionId);
        // A null from ActionId.convert yields an empty string; otherwise the enum constant's
        // toString is the name.
        if (id != null) {
            return id.toString();
        }
        return "";
    }

    public static boolean isSpecialPageId(int pageId) {
        // Going by pageIdName, these ids are PAY_WITH_CARD (13), H5PAGE (28) and ChargeActivity
        // (51).
        if (pageId == 13 || pageId == 28 || pageId == 51) {
            return true;
        }
        return false;
    }
}
