/*
 * Collects results a Hippy page reports back into static fields, then packs them into one Intent
 * for the caller. processQueryResult runs when a page is launched and records the source. The
 * instance process methods set flags while the page runs, and they write the same static fields
 * whichever instance is used. getIntentResult copies every field into extras, and clear resets the
 * flags for the next page; without clear, flags carry over from one page to the next.
 */
package com.lanvenex.video.hippy.intent;

import android.content.Intent;
import android.text.TextUtils;

//Hippy页面回传数据到Native
public class HippyIntentResult {

    //由登录页面返回回来的数据
    private static boolean isLoginStateChaged;

    //支付成功标志
    private static boolean isPay;

    //是否可以试看
    private static boolean isCanPlayPreview;

    //播放成功的时候返回tips提示
    private static String playTips = "";

    //关闭当前页面
    private static boolean isClosePage;

    private static boolean isVipDefPay;

    /**
     * -1 means no source was recorded; clear() does not reset it, so it keeps the last numeric
     * from until another launch supplies one.
     */
    private static int from = -1;

    private static boolean isAcctBanReopen;

    /**
     * 打卡结果
     */
    private static boolean isFollow;

    /**
     * 打卡结果
     */
    private static boolean isSignFinish;

    /**
     * 玩主返回打卡完成状态
     */
    private static boolean isHitFinish;

    /**
     * 天气数据刷新状态
     */
    private static boolean isWeatherUpdate;

    //查询接口返回结果的解析
    public static void processQueryResult(HippyIntentQuery hippyIntentQuery) {
        if (hippyIntentQuery == null) {
            return;
        }
        // Sources 230 and 240 mark a VIP definition purchase; the flag stays set until clear().
        if (TextUtils.equals(hippyIntentQuery.getFrom(), "230") || TextUtils.equals(hippyIntentQuery.getFrom(), "240")) {
            isVipDefPay = true;
        }

        if (!TextUtils.isEmpty(hippyIntentQuery.getFrom())) {
            // from must be a decimal integer string here; anything else makes Integer.valueOf
            // throw NumberFormatException.
            from = Integer.valueOf(hippyIntentQuery.getFrom());
        }
    }

    public void processLoginResult() {
        isLoginStateChaged = true;
    }

    public void processLoginStateChanged() {
        isLoginStateChaged = true;
    }

    public void processPayResult() {
        isPay = true;
    }

    public void processPlayResult(String tipsInfo) {
        // A play result sets the pay flag as well and replaces the tips text.
        isPay = true;
        playTips = tipsInfo;

    }

    public void processTryPlayResult() {
        isCanPlayPreview = true;
    }

    public void processClosePageBanReopen() {
        isAcctBanReopen = true;
    }

    public void processClosePage() {
        isClosePage = true;
    }

    public void processDokiHitResult(boolean isFollow, boolean isSignFinish, boolean isHitFinish) {
        this.isFollow = isFollow;
        this.isSignFinish = isSignFinish;
        this.isHitFinish = isHitFinish;
    }

    public void processWeatherResult(boolean isDataUpdate) {
        isWeatherUpdate = isDataUpdate;
    }

    /**
     * Extras are written on every call, so a false flag, empty tips or a from of -1 still appear;
     * the keys IS_ACCTBAN_REOPEN and IS_WEATHER_UPDATE are cased differently from the rest.
     */
    public static Intent getIntentResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isLoginStateChaged", isLoginStateChaged);
        returnIntent.putExtra("isPay", isPay);
        returnIntent.putExtra("isCanPlayPreview", isCanPlayPreview);
        returnIntent.putExtra("playTips", playTips);
        returnIntent.putExtra("isClosePage", isClosePage);
        returnIntent.putExtra("isVipDefPay", isVipDefPay);
        returnIntent.putExtra("IS_ACCTBAN_REOPEN", isAcctBanReopen);
        returnIntent.putExtra("isFollow", isFollow);
        returnIntent.putExtra("isSignFinish", isSignFinish);
        returnIntent.putExtra("isHitFinish", isHitFinish);
        returnIntent.putExtra("from", from);
        returnIntent.putExtra("IS_WEATHER_UPDATE", isWeatherUpdate);
        return returnIntent;
    }

    public static void clear() {
        isLoginStateChaged = false;
        isPay = false;
        playTips = "";
        isCanPlayPreview = false;
        isClosePage = false;
        isVipDefPay = false;
        isAcctBanReopen = false;
        isFollow = false;
        isSignFinish = false;
        isHitFinish = false;
        isWeatherUpdate = false;
    }

}
