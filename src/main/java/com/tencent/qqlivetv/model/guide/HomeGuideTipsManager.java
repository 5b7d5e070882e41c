/*
 * Shows short toast tips on the home screen and caps each kind at three showings, using counters
 * stored through Cocos2dxHelper. Each show method runs on a pool thread and first advances a
 * shared first-show state. It then reads its counter, shows its string and, while the counter is
 * below 3, stores the counter plus one. The first-show state moves from 0 to 1 on the first tip
 * and records that day. Once 14 days have passed it moves to 2 and resets all three counters, so
 * each tip can appear up to three more times.
 */
package com.tencent.qqlivetv.model.guide;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Toast类文案提醒
 */
public class HomeGuideTipsManager {

    private static final String TAG = GuideHelper.class.getSimpleName();

    public static void showSectionSwitchTip(boolean isRightSwitch) {
        if (!isGuideEnabled()) {
            return;
        }
        ThreadPoolManager.execute2(()-> {
            updateFirstShowState();
            // Left and right section switches share this one counter, so both directions together
            // get three toasts.
            int count = Cocos2dxHelper.getIntegerForKey(
                    "SECTION_SWITCH_TOAST_TIPS_COUNT", 0);
            if (count < 3) {
                count ++;
                if (isRightSwitch) {
                    TvBaseHelper.showToast(
                            QQLiveApplication.getAppContext().getString(R.string.usertips_section_right_switch));
                } else {
                    TvBaseHelper.showToast(
                            QQLiveApplication.getAppContext().getString(R.string.usertips_section_left_switch));
                }
                Cocos2dxHelper.setIntegerForKey(
                        "SECTION_SWITCH_TOAST_TIPS_COUNT", count);
            }
        });
    }

    public static void showPageBackTip() {
        ThreadPoolManager.execute2(()-> {
            updateFirstShowState();
            int count = Cocos2dxHelper.getIntegerForKey(
                    "PAGE_BACK_TOAST_TIPS_COUNT", 0);
            if (count < 3) {
                count ++;
                TvBaseHelper.showToast(
                        QQLiveApplication.getAppContext().getString(R.string.usertips_page_back2top));
                Cocos2dxHelper.setIntegerForKey(
                        "PAGE_BACK_TOAST_TIPS_COUNT", count);
            }
        });
    }

    public static void showMenuTip() {
        if (!isGuideEnabled()) {
            return;
        }
        ThreadPoolManager.execute2(()-> {
            updateFirstShowState();
            int count = Cocos2dxHelper.getIntegerForKey(
                    "MENU_TOAST_TIPS_COUNT", 0);
            if (count < 3) {
                count ++;
                TvBaseHelper.showToast(
                        QQLiveApplication.getAppContext().getString(R.string.usertips_menu_back2chosen));
                Cocos2dxHelper.setIntegerForKey(
                        "MENU_TOAST_TIPS_COUNT", count);
            }
        });
    }

    public static boolean isGuideEnabled() {
        //用户模式为1时，不显示各种提示
        if (MultiModeManager.getInstance().getMode() == 1) {
            return false;
        }
        return true;
    }

    public static void updateFirstShowState() {
        int state = Cocos2dxHelper.getIntegerForKey("HOME_FIRST_TIPS_SHOW", 0);
        // State 0 means no tip has been shown yet; state 2 matches neither branch, so after the
        // single reset nothing here changes again.
        if (state == 0) {
            Cocos2dxHelper.setIntegerForKey("HOME_FIRST_TIPS_SHOW", 1);
            Cocos2dxHelper.setIntegerForKey("HOME_FIRST_TIPS_SHOW_TIME", getCurrentDay());
        } else if (state == 1) {
            int firstDay = Cocos2dxHelper.getIntegerForKey(
                    "HOME_FIRST_TIPS_SHOW_TIME", 0);
            int toDay = getCurrentDay();
            // Example: a first day of 100 and today 114 give a difference of 14, so the counters
            // reset; a stored first day of 0 never triggers a reset.
            if (firstDay != 0 && (toDay - firstDay) >= 14) {
                TvLog2.info(TAG, "HomeGuiderTipsManager::setFirstTipsShow today= + " + toDay + "firstDay=" + firstDay);
                Cocos2dxHelper.setIntegerForKey("HOME_FIRST_TIPS_SHOW", 2);
                Cocos2dxHelper.setIntegerForKey("MENU_TOAST_TIPS_COUNT", 0);
                Cocos2dxHelper.setIntegerForKey("PAGE_BACK_TOAST_TIPS_COUNT", 0);
                Cocos2dxHelper.setIntegerForKey("SECTION_SWITCH_TOAST_TIPS_COUNT", 0);
            }
        }
    }

    public static int getCurrentDay() {
        // Whole days since the epoch in UTC; for example 864,000,000 ms gives 864,000 s, which is
        // day 10.
        return (int)(System.currentTimeMillis() / 1000) / (24 * 60 * 60);
    }

}
