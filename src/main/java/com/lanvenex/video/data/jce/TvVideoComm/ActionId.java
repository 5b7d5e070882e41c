/*
 * Maps the integer page and action codes that travel in data objects to typed ActionId instances
 * and back, using a hand-written enum pattern. Each int constant is a wire code. Each ActionId
 * instance pairs one of those codes with its name and registers itself in the static __values
 * table at a fixed slot while the class initializes. convert(int) and convert(String) scan that
 * table linearly to resolve a code or a name to its shared instance, and return null when nothing
 * matches; value() and toString() read the two fields back. The table is complete only after every
 * instance initializer has run, so the order of the static declarations matters.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

/**
 * 这个类用来描述各种页面ID
 */
public final class ActionId
     implements Serializable
{
    /**
     * Always true once the class is initialized. In this class it is used only as the operand of
     * the asserts in both convert methods, so those asserts never throw even with assertions
     * enabled, and a failed lookup falls through to its null return.
     */
    private static final boolean assertionsOff;
    /**
     * First static initializer to run; the table and instance initializers further down run after
     * it, in textual order.
     */
    static 
    {
        // Assigned here rather than inline, so assertionsOff is not a compile-time constant and
        // the asserts read it at run time.
        assertionsOff = true;
    }
    /**
     * 空
     */
    public static final int _ACTION_ID_NULL = 0;
    /**
     * 垂直发散封面页
     */
    public static final int _ACTION_COVER_ALBUM = 1;
    /**
     * 综艺发散封面页
     */
    public static final int _ACTION_COVER_VARIETY = 2;
    /**
     * 横版列表页
     */
    public static final int _ACTION_LIST = 3;
    /**
     * 首页
     */
    public static final int _ACTION_HOME = 4;
    /**
     * 专辑详情页
     */
    public static final int _ACTION_TOPIC_DETAIL = 6;
    /**
     * 播放页
     */
    public static final int _ACTION_PLAYER = 7;
    /**
     * 轮播台播放页
     */
    public static final int _ACTION_PLAYER_TV = 8;
    /**
     * 搜索页
     */
    public static final int _ACTION_SEARCH = 9;
    /**
     * 历史记录页
     */
    public static final int _ACTION_HISTORY = 10;
    /**
     * 个人中心页
     */
    public static final int _ACTION_PERSONAL_CENTER = 11;
    /**
     * 我喜欢播放列表页
     */
    public static final int _ACTION_FAVORITE = 12;
    /**
     * 兑换页
     */
    public static final int _ACTION_PAY_WITH_CARD = 13;
    /**
     * 明星专题详情页
     */
    public static final int _ACTION_STARDETAIL = 14;
    /**
     * 直播大厅,直播详情模板
     */
    public static final int _ACTION_LIVEDETAIL = 15;
    /**
     * 直播播放页
     */
    public static final int _ACTION_LIVE_PLAYER = 16;
    /**
     * 栏目缩略专辑页
     */
    public static final int _ACTION_COLUMNDETAIL = 17;
    /**
     * 体育直播间赛事中心
     */
    public static final int _ACTION_SPORT_MATCH = 18;
    /**
     * 体育直播间赛事列表
     */
    public static final int _ACTION_MATCH_LIST = 19;
    /**
     * hotMatch列表
     */
    public static final int _ACTION_HOTMATCH_LIST = 20;
    /**
     * teamMatch列表
     */
    public static final int _ACTION_TEAMMATCH_LIST = 21;
    /**
     * 随机播放一部正片CMD
     */
    public static final int _ACTION_RANDOM_ONE_COVER = 22;
    /**
     * 随机播放一部VIP正片CMD
     */
    public static final int _ACTION_RANDOM_VIP = 23;
    /**
     * 体育球队列表页
     */
    public static final int _ACTION_SPORT_TEAM_LISTS = 24;
    /**
     * 体育球员列表页
     */
    public static final int _ACTION_SPORT_PLAYER_LISTS = 25;
    /**
     * 体育球队详情页
     */
    public static final int _ACTION_SPORT_TEAM_DETAIL = 26;
    /**
     * 体育球员详情页
     */
    public static final int _ACTION_SPORT_PLAYER_DETAIL = 27;
    /**
     * H5页
     */
    public static final int _ACTION_H5 = 28;
    /**
     * 轮播页
     */
    public static final int _ACTION_ROTATE_PLAY = 29;
    /**
     * 明星大片模板
     */
    public static final int _ACTION_STAR = 30;
    /**
     * 明星小片模板
     */
    public static final int _ACTION_STAR_SECTION = 31;
    /**
     * 时间轴模板
     */
    public static final int _ACTION_TIMELINE = 32;
    /**
     * 竖版列表
     */
    public static final int _ACTION_SELECT_AND_SEE = 33;
    /**
     * 播放列表
     */
    public static final int _ACTION_PLAY_BILL_LIST = 34;
    /**
     * 精选
     */
    public static final int _ACTION_SELECTION = 35;
    /**
     * 入口列表页
     */
    public static final int _ACTION_ENTRY_LIST = 36;
    /**
     * 无版权
     */
    public static final int _ACTION_NOCOPYRIGHT = 37;
    /**
     * 错误
     */
    public static final int _ACTION_ERROR = 38;
    /**
     * 儿童频道
     */
    public static final int _ACTION_CHILDREN_CHANNEL = 39;
    /**
     * 图片轮播
     */
    public static final int _ACTION_IMAGE_SLIDE = 40;
    /**
     * 看点竖版列表
     */
    public static final int _ACTION_HOT_LIST = 41;
    /**
     * 软件信息
     */
    public static final int _ACTION_SOFTWARE_INFO = 42;
    /**
     * 多屏绑定
     */
    public static final int _ACTION_MULTYSCREEN_BIND = 43;
    /**
     * 儿童历史记录
     */
    public static final int _ACTION_CHILDREN_HISTORY = 44;
    /**
     * 关于
     */
    public static final int _ACTION_ABOUT = 45;
    /**
     * 精彩活动
     */
    public static final int _ACTION_WONDERFUL_ACTIVITY = 46;
    /**
     * 反馈
     */
    public static final int _ACTION_FEEDBACK = 47;
    /**
     * 设置
     */
    public static final int _ACTION_SETTINGS = 48;
    /**
     * 投影模板页
     */
    public static final int _ACTION_PROJECTIONTV = 49;
    /**
     * 账户中心
     */
    public static final int _ACTION_ACCOUNT_INFO = 50;
    /**
     * 充值活动页
     */
    public static final int _ACTION_CHARGE_ACTIVITY = 51;
    /**
     * 循环播放
     */
    public static final int _ACTION_LOOP_PLAYER = 52;
    /**
     * 扫码登录
     */
    public static final int _ACTION_LOGIN = 53;
    /**
     * 4K视频登陆
     */
    public static final int _ACTION_LOGIN_4K = 54;
    /**
     * 扫一扫看看
     */
    public static final int _ACTION_SBKK = 55;
    /**
     * OTT广告落地页
     */
    public static final int _ACTION_AD_WEBVIEW = 56;
    /**
     * 播放列表详情
     */
    public static final int _ACTION_PLAY_LIST_DETAIL = 57;
    /**
     * 即将上映模板
     */
    public static final int _ACTION_UP_COMING = 58;
    /**
     * 搜索结果页
     */
    public static final int _ACTION_SEARCH_RESULT = 59;
    /**
     * 切换
     */
    public static final int _ACTION_SWITCH = 60;
    /**
     * 猜你喜欢落地页
     */
    public static final int _ACTION_RECOMMEND_LIST = 61;
    /**
     * 体育直播无版权
     */
    public static final int _ACTION_SPORT_LIVE_NO_RIGHT = 62;
    /**
     * 第三方支付
     */
    public static final int _ACTION_THIRDPARTY_PAY = 63;
    /**
     * 应用入口
     */
    public static final int _ACTION_APP_ENTRANCE = 64;
    /**
     * 管家入口
     */
    public static final int _ACTION_TXGJ_ENTRANCE = 65;
    /**
     * 系统设置
     */
    public static final int _ACTION_CW_SYSTEM_SETTINGS = 66;
    /**
     * 推荐
     */
    public static final int _ACTION_RECOMMEND = 67;
    /**
     * 打开插件页面
     */
    public static final int _ACTION_LAUNCH_PLUGIN = 68;
    /**
     * 粉丝页
     */
    public static final int _ACTION_FAN = 69;
    /**
     * 消息中心
     */
    public static final int _ACTION_MSG_CENTER = 70;
    /**
     * 回到顶部
     */
    public static final int _ACTION_BACK_TO_TOP = 71;
    /**
     * 首页切换导航tab
     */
    public static final int _ACTION_HOME_PAGE_NAVIGATE_TAB = 72;
    /**
     * 关注
     */
    public static final int _ACTION_FOLLOW = 73;
    /**
     * 微信关注
     */
    public static final int _ACTION_WECHAT_FOLLOW = 74;
    /**
     * 家长设置
     */
    public static final int _ACTION_CHILDREN_PARENT_SETTING = 75;
    /**
     * 游戏列表页
     */
    public static final int _ACTION_KING_HERO = 76;
    /**
     * 游戏专区详情页
     */
    public static final int _ACTION_KING_HERO_DETAIL = 77;
    /**
     * 儿童模式
     */
    public static final int _ACTION_CHILDREN_MODE_SETTING = 78;
    /**
     * 儿童定时锁屏设置
     */
    public static final int _ACTION_CHILDREN_CLOCK_SETTING = 79;
    /**
     * 黑名单列表
     */
    public static final int _ACTION_CHILDREN_BLACK_LIST = 80;
    /**
     * 网络质量页
     */
    public static final int _ACTION_NETWORK_SNIFF = 81;
    /**
     * 网络测速页
     */
    public static final int _ACTION_NETWORK_SPEED = 82;
    /**
     * 语音播报
     */
    public static final int _ACTION_VOICE_GUIDE = 83;
    /**
     * 签到领V币
     */
    public static final int _ACTION_SIGN_IN_VCOIN = 84;
    /**
     * 切换账号
     */
    public static final int _ACTION_SWITCH_LOGIN = 85;
    /**
     * 长辈版首页
     */
    public static final int _ACTION_ELDER_MAIN = 86;
    /**
     * 4K视频检测
     */
    public static final int _ACTION_4K_DETECTION = 87;
    /**
     * 短视频页面
     */
    public static final int _ACTION_SHORT_VIDEO_PAGE = 88;
    /**
     * 播放排行页
     */
    public static final int _ACTION_PLAY_RANK_PAGE = 89;
    /**
     * 退出登录
     */
    public static final int _ACTION_LOGOUT = 90;
    /**
     * 广告落地页
     */
    public static final int _ACTION_AD_CANVAS = 91;
    /**
     * 打开外部应用
     */
    public static final int _ACTION_START_EXTERNAL_APP = 92;
    /**
     * 青年mv
     */
    public static final int _ACTION_YOUNG_MV = 93;
    /**
     * 意见反馈
     */
    public static final int _ACTION_FEEDBACK_NEW = 94;
    /**
     * 音乐明星页
     */
    public static final int _ACTION_MUSIC_STAR_LISTS = 95;
    /**
     * 汽车品牌列表页
     */
    public static final int _ACTION_CAR_BRAND_LIST = 96;
    /**
     * doki排行榜单页
     */
    public static final int _ACTION_DOKI_RANK_LIST = 97;
    /**
     * 全屏
     */
    public static final int _ACTION_FULL_SCREEN = 98;
    /**
     * 播放
     */
    public static final int _ACTION_PLAY = 99;
    /**
     * 喜欢
     */
    public static final int _ACTION_LIKE = 100;
    /**
     * 蓝牙页
     */
    public static final int _ACTION_BLUETOOTH = 190;
    /**
     * 一键优化
     */
    public static final int _ACTION_ONE_KEY_CLEAN = 191;
    /**
     * 无线投屏
     */
    public static final int _ACTION_MIRACAST_SETTING = 192;
    /**
     * 网络设置入口
     */
    public static final int _ACTION_NETWORK_SETTING = 193;
    /**
     * 系统设置
     */
    public static final int _ACTION_SYSTEM_SETTING = 194;
    /**
     * 频道聚合源
     */
    public static final int _ACTION_CHANNEL_SOURCE = 195;
    /**
     * 聚合源通用页
     */
    public static final int _ACTION_ALL_SOURCE = 196;
    /**
     * 媒体管理
     */
    public static final int _ACTION_MEDIA_CENTER = 197;
    /**
     * 合作伙伴页
     */
    public static final int _ACTION_PARTNER_ABOUT = 198;
    /**
     * 启动第三方应用
     */
    public static final int _ACTION_START_APP = 199;
    /**
     * 语音历史记录
     */
    public static final int _ACTION_VOICE_HISTORY_SEARCH = 200;
    /**
     * PGC详情
     */
    public static final int _ACTION_PGC_DETAIL = 201;
    /**
     * 账号管理
     */
    public static final int _ACTION_ACCOUNT_MANAGE = 202;
    /**
     * 儿童模式定时列表设置
     */
    public static final int _ACTION_CHILDREN_CLOCK_LIST_SETTING = 203;
    /**
     * 系统设置-语言切换
     */
    public static final int _ACTION_CHANGE_LANGUAGE = 204;
    /**
     * 自定义导航
     */
    public static final int _ACTION_USER_DEFINED_NAVIGATION = 205;
    /**
     * 海外频道入口
     */
    public static final int _ACTION_CHANNEL_ENTRANCE_OVERSEA = 206;
    /**
     * The instance field initializer runs before the constructor body, so this value is replaced
     * immediately by the constructor's str argument, which toString() and convert(String) then
     * read.
     */
    private String name = new String();
    /**
     * Returns the numeric wire code, not the table slot: ACTION_TOPIC_DETAIL sits at slot 5 but
     * value() gives 6. The int constants above are compile-time constants, so callers that use
     * them directly inline the number and must be recompiled if one changes.
     */
    public int value() 
    {
        return this.code;
    }

    /**
     * Holds every instance, indexed by the slot argument passed to the constructor. The size, 117,
     * must equal the number of instances. A larger array leaves null slots that throw
     * NullPointerException in any lookup that reaches them, and a slot past 116 throws
     * ArrayIndexOutOfBoundsException during class initialization. This initializer must stay above
     * the instance declarations, because static initializers run in order and the constructor
     * writes into this array.
     */
    private static ActionId[] __values = new ActionId[117];
    /**
     * Numeric wire code matched by convert(int); independent of the slot index used in __values.
     */
    private int code;
    /**
     * Private, so only this class can call it. Each constant below passes its slot, its code and
     * its name. Writing to __values[_index] overwrites whatever an earlier constructor stored at
     * that slot, so two constants given the same index would leave the first one unreachable
     * through convert.
     */
    private ActionId(int _index, int _v, String str)
    {
        // This name is the text that convert(String) matches, exactly and case-sensitively.
        this.name = str;
        this.code = _v;
        // This self-registration is the only place __values is filled, so the table is full only
        // after the last constant declaration has executed.
        __values[_index] = this;
    }
    /**
     * Scans linearly from slot 0 and returns the first instance whose code equals _v, costing up
     * to 117 comparisons. Example: convert(190) checks slots 0..99, which hold codes 0..100, and
     * then matches ACTION_BLUETOOTH at slot 100. A code with no instance, such as 5 or anything
     * from 101 to 189, runs through every slot and returns null, so callers must handle null.
     */
    public static ActionId convert(int _v)
    {
        // Scan order is slot order, which is the declaration order of the constants below.
        for (int i = 0; i < __values.length; i ++ ) {
            // Compares through value(). The first matching slot wins, and because all 117 codes
            // are distinct, each code has at most one match.
            if (__values[i].value() == _v) {
                return __values[i];
            }
        }
        // assertionsOff is true, so this assert never fails, and an unmatched code always reaches
        // the return below.
        assert (assertionsOff);
        // Callers get null, not ACTION_ID_NULL, for an unknown code; ACTION_ID_NULL comes back
        // only for input 0.
        return null;
    }
    /**
     * Looks up by the stored name, which equals the public constant's field name. For example,
     * "ACTION_HOME" returns the slot-4 instance, while "action_home" or "HOME" returns null after
     * a full scan.
     */
    public static ActionId convert(String str)
    {
        for (int i = 0; i < __values.length; i ++ ) {
            // equals is called on the stored name rather than on str, so a null argument just
            // compares false at every slot and yields null instead of throwing.
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        assert (assertionsOff);
        // Unknown or wrongly cased names also end here with null; ACTION_ID_NULL comes back only
        // when the input is exactly "ACTION_ID_NULL".
        return null;
    }
    /**
     * Returns the name, which also serves as the key for convert(String), so renaming a constant's
     * string changes what that lookup accepts.
     */
    @Override
    public String toString() 
    {
        return this.name;
    }

    /**
     * Because the value is explicit, Java serialization does not compute one from the class
     * structure. Changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Slot 0, code 0. Slots follow declaration order and each instance reuses its own int constant
     * as its code, so slot and code agree only for slots 0 to 4.
     */
    public static final ActionId ACTION_ID_NULL = new ActionId(0, _ACTION_ID_NULL, "ACTION_ID_NULL");
    public static final ActionId ACTION_COVER_ALBUM = new ActionId(1, _ACTION_COVER_ALBUM, "ACTION_COVER_ALBUM");
    public static final ActionId ACTION_COVER_VARIETY = new ActionId(2, _ACTION_COVER_VARIETY, "ACTION_COVER_VARIETY");
    public static final ActionId ACTION_LIST = new ActionId(3, _ACTION_LIST, "ACTION_LIST");
    public static final ActionId ACTION_HOME = new ActionId(4, _ACTION_HOME, "ACTION_HOME");
    /**
     * From here on, slot and code differ by one because no code 5 exists. Slot 5 holds code 6, and
     * this offset continues through slot 99, which holds code 100.
     */
    public static final ActionId ACTION_TOPIC_DETAIL = new ActionId(5, _ACTION_TOPIC_DETAIL, "ACTION_TOPIC_DETAIL");
    public static final ActionId ACTION_PLAYER = new ActionId(6, _ACTION_PLAYER, "ACTION_PLAYER");
    public static final ActionId ACTION_PLAYER_TV = new ActionId(7, _ACTION_PLAYER_TV, "ACTION_PLAYER_TV");
    public static final ActionId ACTION_SEARCH = new ActionId(8, _ACTION_SEARCH, "ACTION_SEARCH");
    public static final ActionId ACTION_HISTORY = new ActionId(9, _ACTION_HISTORY, "ACTION_HISTORY");
    public static final ActionId ACTION_PERSONAL_CENTER = new ActionId(10, _ACTION_PERSONAL_CENTER, "ACTION_PERSONAL_CENTER");
    public static final ActionId ACTION_FAVORITE = new ActionId(11, _ACTION_FAVORITE, "ACTION_FAVORITE");
    public static final ActionId ACTION_PAY_WITH_CARD = new ActionId(12, _ACTION_PAY_WITH_CARD, "ACTION_PAY_WITH_CARD");
    public static final ActionId ACTION_STARDETAIL = new ActionId(13, _ACTION_STARDETAIL, "ACTION_STARDETAIL");
    public static final ActionId ACTION_LIVEDETAIL = new ActionId(14, _ACTION_LIVEDETAIL, "ACTION_LIVEDETAIL");
    public static final ActionId ACTION_LIVE_PLAYER = new ActionId(15, _ACTION_LIVE_PLAYER, "ACTION_LIVE_PLAYER");
    public static final ActionId ACTION_COLUMNDETAIL = new ActionId(16, _ACTION_COLUMNDETAIL, "ACTION_COLUMNDETAIL");
    public static final ActionId ACTION_SPORT_MATCH = new ActionId(17, _ACTION_SPORT_MATCH, "ACTION_SPORT_MATCH");
    public static final ActionId ACTION_MATCH_LIST = new ActionId(18, _ACTION_MATCH_LIST, "ACTION_MATCH_LIST");
    public static final ActionId ACTION_HOTMATCH_LIST = new ActionId(19, _ACTION_HOTMATCH_LIST, "ACTION_HOTMATCH_LIST");
    public static final ActionId ACTION_TEAMMATCH_LIST = new ActionId(20, _ACTION_TEAMMATCH_LIST, "ACTION_TEAMMATCH_LIST");
    public static final ActionId ACTION_RANDOM_ONE_COVER = new ActionId(21, _ACTION_RANDOM_ONE_COVER, "ACTION_RANDOM_ONE_COVER");
    public static final ActionId ACTION_RANDOM_VIP = new ActionId(22, _ACTION_RANDOM_VIP, "ACTION_RANDOM_VIP");
    public static final ActionId ACTION_SPORT_TEAM_LISTS = new ActionId(23, _ACTION_SPORT_TEAM_LISTS, "ACTION_SPORT_TEAM_LISTS");
    public static final ActionId ACTION_SPORT_PLAYER_LISTS = new ActionId(24, _ACTION_SPORT_PLAYER_LISTS, "ACTION_SPORT_PLAYER_LISTS");
    public static final ActionId ACTION_SPORT_TEAM_DETAIL = new ActionId(25, _ACTION_SPORT_TEAM_DETAIL, "ACTION_SPORT_TEAM_DETAIL");
    public static final ActionId ACTION_SPORT_PLAYER_DETAIL = new ActionId(26, _ACTION_SPORT_PLAYER_DETAIL, "ACTION_SPORT_PLAYER_DETAIL");
    public static final ActionId ACTION_H5 = new ActionId(27, _ACTION_H5, "ACTION_H5");
    public static final ActionId ACTION_ROTATE_PLAY = new ActionId(28, _ACTION_ROTATE_PLAY, "ACTION_ROTATE_PLAY");
    public static final ActionId ACTION_STAR = new ActionId(29, _ACTION_STAR, "ACTION_STAR");
    public static final ActionId ACTION_STAR_SECTION = new ActionId(30, _ACTION_STAR_SECTION, "ACTION_STAR_SECTION");
    public static final ActionId ACTION_TIMELINE = new ActionId(31, _ACTION_TIMELINE, "ACTION_TIMELINE");
    public static final ActionId ACTION_SELECT_AND_SEE = new ActionId(32, _ACTION_SELECT_AND_SEE, "ACTION_SELECT_AND_SEE");
    public static final ActionId ACTION_PLAY_BILL_LIST = new ActionId(33, _ACTION_PLAY_BILL_LIST, "ACTION_PLAY_BILL_LIST");
    public static final ActionId ACTION_SELECTION = new ActionId(34, _ACTION_SELECTION, "ACTION_SELECTION");
    public static final ActionId ACTION_ENTRY_LIST = new ActionId(35, _ACTION_ENTRY_LIST, "ACTION_ENTRY_LIST");
    public static final ActionId ACTION_NOCOPYRIGHT = new ActionId(36, _ACTION_NOCOPYRIGHT, "ACTION_NOCOPYRIGHT");
    public static final ActionId ACTION_ERROR = new ActionId(37, _ACTION_ERROR, "ACTION_ERROR");
    public static final ActionId ACTION_CHILDREN_CHANNEL = new ActionId(38, _ACTION_CHILDREN_CHANNEL, "ACTION_CHILDREN_CHANNEL");
    public static final ActionId ACTION_IMAGE_SLIDE = new ActionId(39, _ACTION_IMAGE_SLIDE, "ACTION_IMAGE_SLIDE");
    public static final ActionId ACTION_HOT_LIST = new ActionId(40, _ACTION_HOT_LIST, "ACTION_HOT_LIST");
    public static final ActionId ACTION_SOFTWARE_INFO = new ActionId(41, _ACTION_SOFTWARE_INFO, "ACTION_SOFTWARE_INFO");
    public static final ActionId ACTION_MULTYSCREEN_BIND = new ActionId(42, _ACTION_MULTYSCREEN_BIND, "ACTION_MULTYSCREEN_BIND");
    public static final ActionId ACTION_CHILDREN_HISTORY = new ActionId(43, _ACTION_CHILDREN_HISTORY, "ACTION_CHILDREN_HISTORY");
    public static final ActionId ACTION_ABOUT = new ActionId(44, _ACTION_ABOUT, "ACTION_ABOUT");
    public static final ActionId ACTION_WONDERFUL_ACTIVITY = new ActionId(45, _ACTION_WONDERFUL_ACTIVITY, "ACTION_WONDERFUL_ACTIVITY");
    public static final ActionId ACTION_FEEDBACK = new ActionId(46, _ACTION_FEEDBACK, "ACTION_FEEDBACK");
    public static final ActionId ACTION_SETTINGS = new ActionId(47, _ACTION_SETTINGS, "ACTION_SETTINGS");
    public static final ActionId ACTION_PROJECTIONTV = new ActionId(48, _ACTION_PROJECTIONTV, "ACTION_PROJECTIONTV");
    public static final ActionId ACTION_ACCOUNT_INFO = new ActionId(49, _ACTION_ACCOUNT_INFO, "ACTION_ACCOUNT_INFO");
    public static final ActionId ACTION_CHARGE_ACTIVITY = new ActionId(50, _ACTION_CHARGE_ACTIVITY, "ACTION_CHARGE_ACTIVITY");
    public static final ActionId ACTION_LOOP_PLAYER = new ActionId(51, _ACTION_LOOP_PLAYER, "ACTION_LOOP_PLAYER");
    public static final ActionId ACTION_LOGIN = new ActionId(52, _ACTION_LOGIN, "ACTION_LOGIN");
    public static final ActionId ACTION_LOGIN_4K = new ActionId(53, _ACTION_LOGIN_4K, "ACTION_LOGIN_4K");
    public static final ActionId ACTION_SBKK = new ActionId(54, _ACTION_SBKK, "ACTION_SBKK");
    public static final ActionId ACTION_AD_WEBVIEW = new ActionId(55, _ACTION_AD_WEBVIEW, "ACTION_AD_WEBVIEW");
    public static final ActionId ACTION_PLAY_LIST_DETAIL = new ActionId(56, _ACTION_PLAY_LIST_DETAIL, "ACTION_PLAY_LIST_DETAIL");
    public static final ActionId ACTION_UP_COMING = new ActionId(57, _ACTION_UP_COMING, "ACTION_UP_COMING");
    public static final ActionId ACTION_SEARCH_RESULT = new ActionId(58, _ACTION_SEARCH_RESULT, "ACTION_SEARCH_RESULT");
    public static final ActionId ACTION_SWITCH = new ActionId(59, _ACTION_SWITCH, "ACTION_SWITCH");
    public static final ActionId ACTION_RECOMMEND_LIST = new ActionId(60, _ACTION_RECOMMEND_LIST, "ACTION_RECOMMEND_LIST");
    public static final ActionId ACTION_SPORT_LIVE_NO_RIGHT = new ActionId(61, _ACTION_SPORT_LIVE_NO_RIGHT, "ACTION_SPORT_LIVE_NO_RIGHT");
    public static final ActionId ACTION_THIRDPARTY_PAY = new ActionId(62, _ACTION_THIRDPARTY_PAY, "ACTION_THIRDPARTY_PAY");
    public static final ActionId ACTION_APP_ENTRANCE = new ActionId(63, _ACTION_APP_ENTRANCE, "ACTION_APP_ENTRANCE");
    public static final ActionId ACTION_TXGJ_ENTRANCE = new ActionId(64, _ACTION_TXGJ_ENTRANCE, "ACTION_TXGJ_ENTRANCE");
    /**
     * Code 66. This is a separate entry from ACTION_SYSTEM_SETTING, which has code 194, so
     * convert(int) resolves the two to different instances despite the similar names.
     */
    public static final ActionId ACTION_CW_SYSTEM_SETTINGS = new ActionId(65, _ACTION_CW_SYSTEM_SETTINGS, "ACTION_CW_SYSTEM_SETTINGS");
    public static final ActionId ACTION_RECOMMEND = new ActionId(66, _ACTION_RECOMMEND, "ACTION_RECOMMEND");
    public static final ActionId ACTION_LAUNCH_PLUGIN = new ActionId(67, _ACTION_LAUNCH_PLUGIN, "ACTION_LAUNCH_PLUGIN");
    public static final ActionId ACTION_FAN = new ActionId(68, _ACTION_FAN, "ACTION_FAN");
    public static final ActionId ACTION_MSG_CENTER = new ActionId(69, _ACTION_MSG_CENTER, "ACTION_MSG_CENTER");
    public static final ActionId ACTION_BACK_TO_TOP = new ActionId(70, _ACTION_BACK_TO_TOP, "ACTION_BACK_TO_TOP");
    public static final ActionId ACTION_HOME_PAGE_NAVIGATE_TAB = new ActionId(71, _ACTION_HOME_PAGE_NAVIGATE_TAB, "ACTION_HOME_PAGE_NAVIGATE_TAB");
    public static final ActionId ACTION_FOLLOW = new ActionId(72, _ACTION_FOLLOW, "ACTION_FOLLOW");
    public static final ActionId ACTION_WECHAT_FOLLOW = new ActionId(73, _ACTION_WECHAT_FOLLOW, "ACTION_WECHAT_FOLLOW");
    public static final ActionId ACTION_CHILDREN_PARENT_SETTING = new ActionId(74, _ACTION_CHILDREN_PARENT_SETTING, "ACTION_CHILDREN_PARENT_SETTING");
    public static final ActionId ACTION_KING_HERO = new ActionId(75, _ACTION_KING_HERO, "ACTION_KING_HERO");
    public static final ActionId ACTION_KING_HERO_DETAIL = new ActionId(76, _ACTION_KING_HERO_DETAIL, "ACTION_KING_HERO_DETAIL");
    public static final ActionId ACTION_CHILDREN_MODE_SETTING = new ActionId(77, _ACTION_CHILDREN_MODE_SETTING, "ACTION_CHILDREN_MODE_SETTING");
    public static final ActionId ACTION_CHILDREN_CLOCK_SETTING = new ActionId(78, _ACTION_CHILDREN_CLOCK_SETTING, "ACTION_CHILDREN_CLOCK_SETTING");
    public static final ActionId ACTION_CHILDREN_BLACK_LIST = new ActionId(79, _ACTION_CHILDREN_BLACK_LIST, "ACTION_CHILDREN_BLACK_LIST");
    public static final ActionId ACTION_NETWORK_SNIFF = new ActionId(80, _ACTION_NETWORK_SNIFF, "ACTION_NETWORK_SNIFF");
    public static final ActionId ACTION_NETWORK_SPEED = new ActionId(81, _ACTION_NETWORK_SPEED, "ACTION_NETWORK_SPEED");
    public static final ActionId ACTION_VOICE_GUIDE = new ActionId(82, _ACTION_VOICE_GUIDE, "ACTION_VOICE_GUIDE");
    public static final ActionId ACTION_SIGN_IN_VCOIN = new ActionId(83, _ACTION_SIGN_IN_VCOIN, "ACTION_SIGN_IN_VCOIN");
    public static final ActionId ACTION_SWITCH_LOGIN = new ActionId(84, _ACTION_SWITCH_LOGIN, "ACTION_SWITCH_LOGIN");
    public static final ActionId ACTION_ELDER_MAIN = new ActionId(85, _ACTION_ELDER_MAIN, "ACTION_ELDER_MAIN");
    public static final ActionId ACTION_4K_DETECTION = new ActionId(86, _ACTION_4K_DETECTION, "ACTION_4K_DETECTION");
    public static final ActionId ACTION_SHORT_VIDEO_PAGE = new ActionId(87, _ACTION_SHORT_VIDEO_PAGE, "ACTION_SHORT_VIDEO_PAGE");
    public static final ActionId ACTION_PLAY_RANK_PAGE = new ActionId(88, _ACTION_PLAY_RANK_PAGE, "ACTION_PLAY_RANK_PAGE");
    public static final ActionId ACTION_LOGOUT = new ActionId(89, _ACTION_LOGOUT, "ACTION_LOGOUT");
    public static final ActionId ACTION_AD_CANVAS = new ActionId(90, _ACTION_AD_CANVAS, "ACTION_AD_CANVAS");
    public static final ActionId ACTION_START_EXTERNAL_APP = new ActionId(91, _ACTION_START_EXTERNAL_APP, "ACTION_START_EXTERNAL_APP");
    public static final ActionId ACTION_YOUNG_MV = new ActionId(92, _ACTION_YOUNG_MV, "ACTION_YOUNG_MV");
    public static final ActionId ACTION_FEEDBACK_NEW = new ActionId(93, _ACTION_FEEDBACK_NEW, "ACTION_FEEDBACK_NEW");
    public static final ActionId ACTION_MUSIC_STAR_LISTS = new ActionId(94, _ACTION_MUSIC_STAR_LISTS, "ACTION_MUSIC_STAR_LISTS");
    public static final ActionId ACTION_CAR_BRAND_LIST = new ActionId(95, _ACTION_CAR_BRAND_LIST, "ACTION_CAR_BRAND_LIST");
    public static final ActionId ACTION_DOKI_RANK_LIST = new ActionId(96, _ACTION_DOKI_RANK_LIST, "ACTION_DOKI_RANK_LIST");
    public static final ActionId ACTION_FULL_SCREEN = new ActionId(97, _ACTION_FULL_SCREEN, "ACTION_FULL_SCREEN");
    public static final ActionId ACTION_PLAY = new ActionId(98, _ACTION_PLAY, "ACTION_PLAY");
    /**
     * Last entry of the contiguous code run 6 to 100. Codes 101 to 189 have no instance, so
     * convert(int) returns null for them.
     */
    public static final ActionId ACTION_LIKE = new ActionId(99, _ACTION_LIKE, "ACTION_LIKE");
    /**
     * Codes jump here from 100 to 190 while slots continue from 100, so for the remaining entries
     * slot equals code minus 90, up to slot 116 with code 206.
     */
    public static final ActionId ACTION_BLUETOOTH = new ActionId(100, _ACTION_BLUETOOTH, "ACTION_BLUETOOTH");
    public static final ActionId ACTION_ONE_KEY_CLEAN = new ActionId(101, _ACTION_ONE_KEY_CLEAN, "ACTION_ONE_KEY_CLEAN");
    public static final ActionId ACTION_MIRACAST_SETTING = new ActionId(102, _ACTION_MIRACAST_SETTING, "ACTION_MIRACAST_SETTING");
    public static final ActionId ACTION_NETWORK_SETTING = new ActionId(103, _ACTION_NETWORK_SETTING, "ACTION_NETWORK_SETTING");
    public static final ActionId ACTION_SYSTEM_SETTING = new ActionId(104, _ACTION_SYSTEM_SETTING, "ACTION_SYSTEM_SETTING");
    public static final ActionId ACTION_CHANNEL_SOURCE = new ActionId(105, _ACTION_CHANNEL_SOURCE, "ACTION_CHANNEL_SOURCE");
    public static final ActionId ACTION_ALL_SOURCE = new ActionId(106, _ACTION_ALL_SOURCE, "ACTION_ALL_SOURCE");
    public static final ActionId ACTION_MEDIA_CENTER = new ActionId(107, _ACTION_MEDIA_CENTER, "ACTION_MEDIA_CENTER");
    public static final ActionId ACTION_PARTNER_ABOUT = new ActionId(108, _ACTION_PARTNER_ABOUT, "ACTION_PARTNER_ABOUT");
    public static final ActionId ACTION_START_APP = new ActionId(109, _ACTION_START_APP, "ACTION_START_APP");
    public static final ActionId ACTION_VOICE_HISTORY_SEARCH = new ActionId(110, _ACTION_VOICE_HISTORY_SEARCH, "ACTION_VOICE_HISTORY_SEARCH");
    public static final ActionId ACTION_PGC_DETAIL = new ActionId(111, _ACTION_PGC_DETAIL, "ACTION_PGC_DETAIL");
    public static final ActionId ACTION_ACCOUNT_MANAGE = new ActionId(112, _ACTION_ACCOUNT_MANAGE, "ACTION_ACCOUNT_MANAGE");
    public static final ActionId ACTION_CHILDREN_CLOCK_LIST_SETTING = new ActionId(113, _ACTION_CHILDREN_CLOCK_LIST_SETTING, "ACTION_CHILDREN_CLOCK_LIST_SETTING");
    public static final ActionId ACTION_CHANGE_LANGUAGE = new ActionId(114, _ACTION_CHANGE_LANGUAGE, "ACTION_CHANGE_LANGUAGE");
    public static final ActionId ACTION_USER_DEFINED_NAVIGATION = new ActionId(115, _ACTION_USER_DEFINED_NAVIGATION, "ACTION_USER_DEFINED_NAVIGATION");
    /**
     * Slot 116 fills the final element of the 117-entry __values. Adding a constant means using
     * slot 117, enlarging the array and choosing an unused code, since convert(int) returns the
     * first match.
     */
    public static final ActionId ACTION_CHANNEL_ENTRANCE_OVERSEA = new ActionId(116, _ACTION_CHANNEL_ENTRANCE_OVERSEA, "ACTION_CHANNEL_ENTRANCE_OVERSEA");
}
