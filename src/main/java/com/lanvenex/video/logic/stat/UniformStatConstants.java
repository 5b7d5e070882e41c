/*
 * Defines a three-level naming hierarchy for uniform stat reporting. Page constants carry a title
 * and an optional array of Module constants. Module constants carry a module name and an optional
 * array of SubModule constants, and SubModule constants carry only a name. A null array means the
 * page or module declares no children.
 */
package com.lanvenex.video.logic.stat;

public class UniformStatConstants {

    /**
     * Most titles are the screen's class name. A few use other strings, e.g. PAGE_QQ_LIVE_TV uses
     * "QQLiveTV", PAGE_ROTATE_PLAYER uses "WatchtvFrame" and PAGE_CLEARSPACE uses "TVMASTER".
     */
    public static enum Page {
        PAGE_MAIN_ACTIVITY("MainActivity", null), //main页
        PAGE_QQ_LIVE_TV("QQLiveTV", null),
        /**
         * The carousel, live and projection player pages share the same three modules: menu, play
         * control and error. PAGE_PLAYER_ACTIVITY adds recommend and vod view to those three.
         */
        PAGE_CAROUSEL_PLAYER_ACTIVITY("CarouselPlayerActivity", new Module[]{Module.MODULE_MENU,Module.MODULE_PLAY_CONTROL,Module.MODULE_ERROR}), //直播轮播页
        PAGE_CHARGE_ACTIVITY("ChargeActivity", null), //充值
        PAGE_CHARGE_FOR_MULTI_VIP_ACTIVITY("ChargeForMultiVIPActivity", null), //充值
        PAGE_DIALOG_ACTIVITY("DialogActivity", null), //DIALOG页
        PAGE_EASTER_EGGS_ACTIVITY("EasterEggsActivity", null), //彩蛋页
        PAGE_FEED_BACK_ACTIVITY("FeedBackActivity", null), //FEEDBACK页
        PAGE_FEED_BACK_MORE_ACTIVITY("FeedBackNewActivity", null), //更多反馈
        PAGE_H5_PAGE_ACTIVITY("H5PageActivity", null), //H5PAGE页
        PAGE_IMAGE_SLIDE_ACTIVITY("ImageSlideActivity", new Module[]{Module.MODULE_MENU}), //图片播放页
        PAGE_LIVE_NOTIFY_DIALOG_ACTIVITY("LiveNotifyDialogActivity", null), //live dialog页
        PAGE_LIVE_PLAYER_ACTIVITY("LivePlayerActivity", new Module[]{Module.MODULE_MENU,Module.MODULE_PLAY_CONTROL,Module.MODULE_ERROR}), //live player页
        PAGE_LOGIN4K_ACTIVITY("Login4KActivity", null), //登入页
        PAGE_LOGIN_ACTIVITY("LoginActivity", null), //登入页
        PAGE_PLAYER_ACTIVITY("PlayerActivity", new Module[]{Module.MODULE_MENU,Module.MODULE_PLAY_CONTROL,Module.MODULE_ERROR,Module.MODULE_RECOMMEND, Module.MODULE_VOD_VIEW}), //主页player页
        /**
         * The sport pages each pair two sport modules, e.g. squad with team list, or team info
         * with team match. PAGE_SPORT_MATCH_ACTIVITY instead pairs live with recommend.
         */
        PAGE_SPORT_MATCH_ACTIVITY("SportMatchActivity", new Module[]{Module.MODULE_LIVE, Module.MODULE_RECOMMEND}), //详细比赛页
        PAGE_SPORT_PLAYER_ACTIVITY("SportPlayersActivity", new Module[]{Module.MODULE_SQUAD, Module.MODULE_TEAM_LIST}), //sport
        PAGE_SPORT_PLAYER_DETAIL_ACTIVITY("SportPlayerDetailActivity", new Module[]{Module.MODULE_PLAYER_INFO, Module.MODULE_PLAYER_MATCH}), //SportPlayerDetailActivity
        PAGE_SPORT_TEAM_DETAIL_ACTIVITY("SportTeamDetailActivity", new Module[]{Module.MODULE_TEAM_INFO, Module.MODULE_TEAM_MATCH}), //SportTeamDetailActivity
        PAGE_SPORT_TEAMS_ACTIVITY("SportTeamsActivity", null),
        PAGE_PROJECTION_PLAYER_ACTIVITY("ProjectionPlayerActivity", new Module[]{Module.MODULE_MENU,Module.MODULE_PLAY_CONTROL,Module.MODULE_ERROR}),
        PAGE_TERMINATE_APP_DIALOG("TerminateAppDialog", new Module[]{Module.MODULE_RECOMMEND}),

        PAGE_ROTATE_PLAYER("WatchtvFrame", null),
        /**
         * PAGE_TIMELINE is the only page that lists MODULE_TIMELINE, just as PAGE_ANDROIDTV is the
         * only one with the two androidtv modules.
         */
        PAGE_TIMELINE("TimelineNewsActivity", new Module[]{Module.MODULE_TIMELINE}),

        PAGE_ANDROIDTV("AndroidTV", new Module[]{Module.MODULE_ANDROIDTV_RECOMMEND, Module.MODULE_ANDROIDTV_SEARCH}),

        PAGE_CLEARSPACE("TVMASTER", null),
        PAGE_NETWORK_DIAGNOSIS_ACTIVIEY("NetworkDiagnosisActivity", null),
        PAGE_NETWORK_SPEED_ACTIVIEY("NetworkSpeedActivity", null);

        /**
         * modules is null for pages that declare no modules, so code that loops over it has to
         * check for null first.
         */
        public String title;
        public Module[] modules;

        Page(String title, Module[] modules) {
            this.title = title;
            this.modules = modules;
        }
    }
    /**
     * Most module names are lowercase strings prefixed with "module_". The exceptions are
     * MODULE_AD ("Player_Ad"), the two rotate-player entries ("ChannelList", "WatchtvSettings")
     * and MODULE_TIMELINE ("timeline").
     */
    public static enum Module {
        MODULE_RECOMMEND("module_recommend", null), // 推荐组
        MODULE_ERROR("module_error", null), // 播放报错组
        MODULE_LIVE("module_live", null), // 直播列表
        MODULE_SQUAD("module_squad", null),
        MODULE_MENU("module_menu", null),
        MODULE_TEAM_LIST("module_team_list", null),
        MODULE_TEAM_INFO("module_team_info", null),
        MODULE_TEAM_MATCH("module_team_match", null),
        MODULE_PLAYER_INFO("module_player_info", null),
        MODULE_PLAYER_MATCH("module_player_match", null),
        /**
         * MODULE_PLAY_CONTROL is the only module with sub-modules: voice and progress. Through it,
         * each page that lists play control reaches the third level of the hierarchy.
         */
        MODULE_PLAY_CONTROL("module_play_control", new SubModule[]{SubModule.SUB_MODULE_VOICE,SubModule.SUB_MODULE_PROGRESS}),
        MODULE_AD("Player_Ad", null), // 广告组
        MODULE_VOD_VIEW("module_vod_view", null), // 点播结束推荐
        MODULE_ROTATE_PLAYER_CHANNEL_LIST("ChannelList", null),
        MODULE_ROTATE_PLAYER_SETTINGS("WatchtvSettings", null),
        MODULE_SPLASH("module_splash", null),
        MODULE_ANDROIDTV_RECOMMEND("module_androidtv_recommend", null),
        MODULE_ANDROIDTV_SEARCH("module_androidtv_search", null),
        MODULE_TIMELINE("timeline", null);

        public String moduleName;
        /**
         * subModules is null for every module except MODULE_PLAY_CONTROL.
         */
        public SubModule[] subModules;

        Module(String moduleName, SubModule[] subModules) {
            this.moduleName = moduleName;
            this.subModules = subModules;
        }
    }

    /**
     * Leaf level of the hierarchy: each constant holds only a name string and has no children.
     */
    public static enum SubModule {
        SUB_MODULE_VOICE("sub_module_voice"),
        SUB_MODULE_PROGRESS("sub_module_progress"),
        SUB_MODULE_ROTATE_PLAYER_QUALITY("video_quality"),
        SUB_MODULE_ROTATE_PLAYER_DEFAULT_ENTER("default_enter");

        private String subModuleName;

        SubModule(String subModuleName) {
            this.subModuleName = subModuleName;
        }
    }
}
