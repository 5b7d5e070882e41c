/*
 * Shared keys and codes for Hippy pages. The string keys name intent extras and result fields such
 * as entry source, play state, payment, follow, sign-in and weather updates, and the integer codes
 * identify where a payment was started.
 */
package com.lanvenex.video.hippy;

/**
 * Each key is matched by its exact string value, including case, so the value rather than the
 * constant name must agree with the reading side; the payment codes are 201 and 205 to 207.
 */
public class HippyLogicConst {
    // 拉起页面的入口
    public static final String INTENT_ENTRY_FROM = "from";
    // 播放事件的状态
    public static final String PLAY_TIPS = "playTips";
    // 是否可以播放体验画面
    public static final String INTENT_EXTRA_IS_CAN_PLAY_PREVIEW = "isCanPlayPreview";
    // 是否关闭页面
    public static final String IS_CLOSE_PAGE = "isClosePage";
    // 是否支付了
    public static final String IS_PAY = "isPay";
    // 是否是VIP清晰度支付
    public static final String IS_VIP_DEF_PAY = "isVipDefPay";
    // 是否账号封禁重置
    public static final String IS_ACCTBAN_REOPEN = "IS_ACCTBAN_REOPEN";
    // 是否点击完成
    public static final String IS_HIT_FINISH = "isHitFinish";
    // 是否关注
    public static final String IS_FOLLOW = "isFollow";
    // 登录状态是否发生改变
    public static final String IS_LOGIN_STATE_CHANGED = "isLoginStateChaged";
    // 是否签到完成
    public static final String IS_SIGN_FINISH = "isSignFinish";
    // 天气是否更新
    public static final String IS_WEATHER_UPDATE = "IS_WEATHER_UPDATE";

    // hippy支付来源 - 直播试看条支付
    public static final int PAY_FROM_LIVE_PLAY_BTN = 205;

    // hippy支付来源 - 直播支付按钮
    public static final int PAY_FROM_LIVE_PAY_BTN = 206;

    // 支付来源 - 赛事支付按钮
    public static final int PAY_FROM_SPORT_PAY_BTN = 207;

    // 支付来源 - 播放按钮
    public static final int CHARGE_FROM_PLAY_BTN = 201;

}
