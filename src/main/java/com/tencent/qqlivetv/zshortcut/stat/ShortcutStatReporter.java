/*
 * Reports shortcut layer events to statistics: show, close, button focus and button click. Each
 * method normalizes the current page with PageAliasMapper and fills a Properties map with the
 * event's fields. It then sets the element info and path on a fresh UniformStatData and sends it
 * as a UA stream, with the same map sent as a custom event. Jump targets come from PageNameMapper
 * applied to a button's action.
 */
package com.tencent.qqlivetv.zshortcut.stat;

import android.text.TextUtils;

import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.zshortcut.model.ShortcutCfg;
import com.tencent.qqlivetv.zshortcut.model.ShortcutVipInfo;

import java.util.Properties;

public class ShortcutStatReporter {

    /**
     * 展示
     */
    public static void reportShow(String page) {
        final String normalizedPage = PageAliasMapper.normalizePage(page);
        Properties map = new Properties();
        // Properties is a Hashtable and rejects null values, so each value is concatenated with ""
        // first; a null page is therefore reported as the text "null".
        map.put("page", normalizedPage + "");
        map.put("module", "shortcut_layer");
        map.put("action", "show");
        map.put("event_name", "sl_load_finished");

        //上报
        final UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo(normalizedPage, "shortcut_layer", "", "", null, null);
        StatUtil.setUniformStatData(data, map, PathRecorder.getInstance().getPathInfo(), "show", normalizedPage);
        StatUtil.reportUAStream(data);
        StatUtil.reportCustomEvent("sl_load_finished", map);
    }

    /**
     * 关闭
     *
     * @param fallbackPage 无跳转目标时上报的页面
     */
    public static void reportClose(String page, String closeType, String fallbackPage, ShortcutCfg.Action2 action2) {
        final String normalizedPage = PageAliasMapper.normalizePage(page);
        Properties map = new Properties();
        map.put("action", "close");
        map.put("page", normalizedPage + "");
        map.put("module", "shortcut_layer");
        map.put("event_name", "sl_closed");
        map.put("closed_type", closeType + "");
        // The action's target page, when it has one, overrides the caller's fallback; an action of
        // type 2 with actionId 1 reports "FeedBackNewActivity" whatever fallbackPage is.
        final String jumpPage = PageAliasMapper.normalizePage(PageNameMapper.jumpPageName(action2));
        fallbackPage = TextUtils.isEmpty(jumpPage) ? fallbackPage : jumpPage;
        map.put("jumpto", fallbackPage + "");

        // Without an action the event carries no actionid or actiontype fields, only a jumpto
        // taken from fallbackPage.
        if (action2 != null) {
            map.put("actionid", action2.actionId + "");
            map.put("actiontype", action2.type + "");
        }
        //上报
        final UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo(normalizedPage, "shortcut_layer", "", "", null, null);
        // The target passed here is the same resolved value reported as jumpto.
        StatUtil.setUniformStatData(data, map, PathRecorder.getInstance().getPathInfo(), "end",
                fallbackPage);
        StatUtil.reportUAStream(data);
        StatUtil.reportCustomEvent("sl_closed", map);
    }

    /**
     * 焦点
     */
    public static void reportFocus(String page, int sectionPos, int indexPos, ShortcutCfg.ShortcutButton data) {
        final String normalizedPage = PageAliasMapper.normalizePage(page);
        Properties map = new Properties();
        map.put("action", "focus");
        map.put("page", normalizedPage + "");
        map.put("module", "shortcut_layer");
        // Positions arrive zero-based and are reported one-based, so sectionPos 0 and indexPos 2
        // become "1" and "3".
        map.put("btn_position", (sectionPos + 1) + "");
        map.put("btn_subposition", (indexPos + 1) + "");
        map.put("event_name", "sl_btn_focused");

        if (data != null) {
            // btn_id takes the button's nick, not its numeric id.
            map.put("btn_id", data.nick + "");
            map.put("btn_type", data.type + "");
            map.put("btn_title", data.title + "");
        }

        //上报
        final UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(normalizedPage, "shortcut_layer", "", "", null, null);
        StatUtil.setUniformStatData(statData, map, PathRecorder.getInstance().getPathInfo(),
                "getFocus", "");
        StatUtil.reportUAStream(statData);
        StatUtil.reportCustomEvent("sl_btn_focused", map);
    }

    /**
     * 点击上报
     */
    public static void reportClick(String page, int sectionPos, int indexPos, ShortcutCfg.ShortcutButton data, ShortcutVipInfo vipInfo) {
        final String normalizedPage = PageAliasMapper.normalizePage(page);
        Properties map = new Properties();
        map.put("action", "click");
        map.put("page", normalizedPage + "");
        map.put("module", "shortcut_layer");
        map.put("btn_position", (sectionPos + 1) + "");
        map.put("btn_subposition", (indexPos + 1) + "");
        map.put("event_name", "sl_btn_clicked");
        if (data != null) {
            map.put("btn_id", data.nick + "");
            map.put("btn_type", data.type + "");
            map.put("btn_title", data.title + "");
        }

        // Stays 0 when vipInfo is null, which also disables the ChargeActivity redirect below.
        int login_status = 0;
        //登陆状态、VIP状态
        if (vipInfo != null) {
            login_status = vipInfo.userLogin ? 1 : 0;
            int vip_status = vipInfo.isVip ? 1 : 0;
            // An opening-in-progress state outranks the VIP flag: isOpened gives 2 even when isVip
            // is false.
            if (vipInfo.isOpened) {
                vip_status = 2;
            }
            map.put("login_status", login_status + "");//0未登陆，1登陆
            map.put("vip_status", vip_status + "");//0非VIP，1VIP，2开通中
        }

        // jumpPage starts as the current page and stays so when there is no button action; in that
        // case jumpto is left out of the map, but the page is still passed as the click target.
        String jumpPage = normalizedPage;
        if (data != null && data.action != null) {
            ShortcutCfg.Action2 action2 = data.action;
            //功能ID
            map.put("actionid", action2.actionId + "");
            map.put("actiontype", action2.type + "");
            jumpPage = PageNameMapper.jumpPageName(action2);
            jumpPage = TextUtils.isEmpty(jumpPage) ? normalizedPage :
                    jumpPage;

            // When a logged-in user clicks a type-1 action to page 4 or 54, the click is reported
            // as going to ChargeActivity instead of HOMEPAGE or Login4KActivity.
            if (login_status == 1
                    && action2.type == 1
                    && (action2.actionId == 4
                    || action2.actionId == 54)) {
                jumpPage = "ChargeActivity";
            }
            map.put("jumpto", jumpPage + "");
        }

        //上报
        final UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(normalizedPage, "shortcut_layer", "", "", null, null);
        StatUtil.setUniformStatData(statData, map, PathRecorder.getInstance().getPathInfo(),
                "click", jumpPage);
        StatUtil.reportUAStream(statData);
        StatUtil.reportCustomEvent("sl_btn_clicked", map);
    }
}
