/*
 * Constant codes that tag where a VIP purchase entry came from. The first-source and second-source
 * groups reuse the same numbers, such as 701 and 799, and are told apart only by which URL
 * parameter carries them: VipSourceManager sends first sources as source1 and second sources as
 * source2.
 */
package com.tencent.qqlivetv.model.vip;

/**
 * Holds only static int constants; the values are not in numeric order, so a new code must be
 * checked against every existing value in its group, not just its neighbours.
 */
public class VipSourceConst {
    // 第一来源
    public static final int FIRST_SRC_LIST = 701;
    /**
     * First-source codes are stored through VipSourceManager.setFirstSource, either directly or
     * from the broadcast extra, and are emitted as source1.
     */
    public static final int FIRST_SRC_USERCENTER = 702;
    public static final int FIRST_SRC_EVENTS = 703;
    public static final int FIRST_SRC_SPORTS = 704;
    public static final int FIRST_SRC_DETAIL = 705;
    public static final int FIRST_SRC_VIP_STATUS_BAR = 706;
    public static final int FIRST_SRC_VIPFEATURE = 707;
    public static final int FIRST_SRC_SPORTVIP = 709;
    public static final int FIRST_SRC_DETAIL_BUY = 710;
    public static final int FIRST_SRC_DETAIL_PLAY = 711;
    public static final int FIRST_SRC_MULTI_ANGLE = 712;
    public static final int FIRST_SRC_4K = 713;
    public static final int FIRST_SRC_DETAIL_ACT = 716;

    // push
    public static final int FIRST_SRC_PUSH_MSG = 717;
    /**
     * These entries continue the first-source group, so they share its value space with the codes
     * above.
     */
    public static final int FIRST_SRC_CLOSE_AD = 718;
    public static final int FIRST_SRC_FULL_TRY = 719;
    public static final int FIRST_SRC_SMALL_TRY_FINISH = 720;
    public static final int FIRST_SRC_VIP_BOX = 722;
    public static final int FIRST_SRC_CHOOSEN_BOX = 723;
    public static final int FIRST_SRC_AD_BAR = 724; // 播放页广告条
    public static final int FIRST_SRC_SPLASH = 725;
    public static final int FIRST_SRC_TRY_FINISH = 726;
    public static final int FIRST_SRC_DETAIL_AD_BAR = 728; // 详情页广告条，包括海报页试看广告条

    public static final int FIRST_SRC_DEF_VIP_FHD = 735; // 默认VIP下全高清的来源
    public static final int FIRST_SRC_HDR = 736;

    public static final int FIRST_SRC_HOME_VIP_ACCOUNT_INFO_BUY = 733;

    public static final int FIRST_SRC_EXITDIALOG = 739; // 退出页面

    public static final int FIRST_SRC_CHANNEL_AD_BAR = 741; // 频道页的广告条

    public static final int FIRST_SRC_CHILDONLY_BLACKLIST = 742; // 儿童频道黑名单
    public static final int FIRST_SRC_CHILDONLY = 743; // 儿童频道用户

    public static final int FIRST_SRC_DEF_VIP_DOLBY = 744; // 默认VIP下杜比的来源

    public static final int FIRST_SRC_DOLBY_AUDIO_PAY_GUIDE = 745; // 杜比音效付费引导
    public static final int FIRST_SRC_CHANNEL_DOLBY = 746; // 频道杜比入口

    public static final int FIRST_SRC_PRESENT = 747; // 赠送VIP入口渠道号
    public static final int FIRST_SRC_DOLBY_AUDIO_PAY_TRYING = 747; // 杜比音效付费用户试听开始
    public static final int FIRST_SRC_DOLBY_AUDIO_PAY_TRYING_FINISH = 748; // 杜比音效付费用户试听结束

    public static final int FIRST_SRC_DETAIL_STATUS_BAR = 752; // 海报页渠道状态栏
    public static final int FIRST_SRC_ROTATE_PLAYER = 753; // 横屏播放页

    public static final int FIRST_PREVIEW_END_CLICK = 758; //点播预览结束插卡页购买

    public static final int FIRST_SRC_DEF_VIP_DOLBY_LIVE = 760; // 默认VIP下杜比的来源 直播
    /**
     * Default first source. VipSourceManager starts with it, falls back to it when a broadcast
     * lacks the extra, and restores it after a suffix has used the stored code.
     */
    public static final int FIRST_SRC_OTHER = 799; // 其它无法确定入口方式

    /**
     * The live and cover try-play codes sit in the 2000s range, outside the 7xx block, yet they
     * are still first sources and are sent as source1.
     */
    public static final int FIRST_SRC_LIVE_PLAYER_TRY_PLAY = 2028; // 直播播放试看
    public static final int FIRST_SRC_LIVE_DETAIL_PAGE = 2029; // 直播详情页试看

    public static final int FIRST_SRC_COVER_PLAYER_TRY_PLAY = 2017; // 直接播放试看
    public static final int FIRST_SRC_COVER_DETAIL_PAGE = 2018; // 封面详情页试看
    public static final int FIRST_SRC_PERSONAL_PANNEL = 2019;
    public static final int FIRST_SRC_STATUS_BAR = 2020;

    // 第二来源
    public static final int SECOND_SRC_HOMEPAGE = 701;
    /**
     * Second-source codes are never set by callers; VipSourceManager.getSecondSourceByPath derives
     * them from the name of the last recorded page path.
     */
    public static final int SECOND_SRC_LIST = 702;
    public static final int SECOND_SRC_SEARCH = 703;
    public static final int SECOND_SRC_HISTORY = 704;
    public static final int SECOND_SRC_FAV = 705;
    public static final int SECOND_SRC_H5 = 706;
    public static final int SECOND_SRC_ROTATE = 707;
    public static final int SECOND_SRC_DETAIL = 709;
    public static final int SECOND_SRC_FAMOUSDETAIL = 708;

    public static final int SECOND_SRC_OLDMODE_VIPINFO = 806; //老年模式个人中心

    /**
     * Returned when there is no recorded path, its name is empty, or the name matches none of the
     * known pages.
     */
    public static final int SECOND_SRC_OTHER = 799; // 无法确定的其它情况
}
