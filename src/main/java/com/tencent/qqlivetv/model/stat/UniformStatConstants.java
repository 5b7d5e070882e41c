/*
 * Names the pages, modules and sub-modules used in uniform statistics as enum constants, each
 * carrying the string that identifies it. A Page lists the Modules it contains, and a Module lists
 * its SubModules. Entries with nothing nested hold null rather than an empty array, so any caller
 * that walks the hierarchy must null-check. Page's constructor arguments refer to Module
 * constants, and Module refers only to SubModule, so the three enums initialize in the order
 * SubModule, Module, Page without a cycle.
 */
package com.tencent.qqlivetv.model.stat;

public class UniformStatConstants {

    public enum Page {
        PAGE_MAIN_ACTIVITY("MainActivity", null),
        PAGE_QQ_LIVE_TV("QQLiveTV", null),
        /**
         * The carousel, live, projection and plain player pages share the menu, play-control and
         * error modules.
         */
        PAGE_CAROUSEL_PLAYER_ACTIVITY("CarouselPlayerActivity", new Module[]{Module.MODULE_MENU,
            Module.MODULE_PLAY_CONTROL, Module.MODULE_ERROR}),
        PAGE_CHARGE_ACTIVITY("ChargeActivity", null),
        PAGE_CHARGE_FOR_MULTI_VIP_ACTIVITY("ChargeForMultiVIPActivity", null),
        PAGE_DIALOG_ACTIVITY("DialogActivity", null),
        PAGE_EASTER_EGGS_ACTIVITY("EasterEggsActivity", null),
        PAGE_FEED_BACK_ACTIVITY("FeedBackActivity", null),
        PAGE_FEED_BACK_MORE_ACTIVITY("FeedBackNewActivity", null),
        PAGE_H5_PAGE_ACTIVITY("H5PageActivity", null),
        PAGE_IMAGE_SLIDE_ACTIVITY("ImageSlideActivity", new Module[]{Module.MODULE_MENU}),
        PAGE_LIVE_NOTIFY_DIALOG_ACTIVITY("LiveNotifyDialogActivity", null),
        PAGE_LIVE_PLAYER_ACTIVITY("LivePlayerActivity", new Module[]{Module.MODULE_MENU,
            Module.MODULE_PLAY_CONTROL, Module.MODULE_ERROR}),
        PAGE_LOGIN4K_ACTIVITY("Login4KActivity", null),
        PAGE_LOGIN_ACTIVITY("LoginActivity", null),
        /**
         * The richest page, with five modules including recommendation and the VOD view.
         */
        PAGE_PLAYER_ACTIVITY("PlayerActivity", new Module[]{Module.MODULE_MENU,
            Module.MODULE_PLAY_CONTROL, Module.MODULE_ERROR, Module.MODULE_RECOMMEND, Module.MODULE_VOD_VIEW}),
        PAGE_SPORT_MATCH_ACTIVITY("SportMatchActivity", new Module[]{Module.MODULE_LIVE, Module.MODULE_RECOMMEND}),
        PAGE_SPORT_PLAYER_ACTIVITY("SportPlayersActivity", new Module[]{Module.MODULE_SQUAD, Module.MODULE_TEAM_LIST}),
        PAGE_SPORT_PLAYER_DETAIL_ACTIVITY("SportPlayerDetailActivity", new Module[]{Module.MODULE_PLAYER_INFO,
            Module.MODULE_PLAYER_MATCH}),
        PAGE_SPORT_TEAM_DETAIL_ACTIVITY("SportTeamDetailActivity", new Module[]{Module.MODULE_TEAM_INFO,
            Module.MODULE_TEAM_MATCH}),
        PAGE_SPORT_TEAMS_ACTIVITY("SportTeamsActivity", null),
        PAGE_PROJECTION_PLAYER_ACTIVITY("ProjectionPlayerActivity", new Module[]{Module.MODULE_MENU,
            Module.MODULE_PLAY_CONTROL, Module.MODULE_ERROR}),
        PAGE_TERMINATE_APP_DIALOG("TerminateAppDialog", new Module[]{Module.MODULE_RECOMMEND}),//退出时展示的大推界面
        PAGE_ROTATE_PLAYER("WatchtvFrame", null),
        PAGE_TIMELINE("TimelineNewsActivity", new Module[]{Module.MODULE_TIMELINE}),
        PAGE_ANDROIDTV("AndroidTV", new Module[]{Module.MODULE_ANDROIDTV_RECOMMEND, Module.MODULE_ANDROIDTV_SEARCH}),
        PAGE_CLEARSPACE("TVMASTER",null),
        PAGE_NETWORK_DIAGNOSIS_ACTIVIEY("NetworkDiagnosisActivity",null),
        PAGE_NETWORK_SPEED_ACTIVIEY("NetworkSpeedActivity",null);
        ;
        /**
         * The reported page name. It is public and not final.
         */
        public String pageName;
        /**
         * The modules on this page, or null when there are none.
         */
        public Module[] modules;

        Page(String pageName, Module[] modules) {
            this.pageName = pageName;
            this.modules = modules;
        }
    }

    /**
     * Modules may appear under several pages. MODULE_RECOMMEND, for example, belongs to the
     * player, sport match and terminate dialog pages.
     */
    public enum Module {
        MODULE_RECOMMEND("module_recommend", null),
        MODULE_ERROR("module_error", null),
        MODULE_LIVE("module_live", null),
        MODULE_SQUAD("module_squad", null),
        MODULE_MENU("module_menu", null),
        MODULE_TEAM_LIST("module_team_list", null),
        MODULE_TEAM_INFO("module_team_info", null),
        MODULE_TEAM_MATCH("module_team_match", null),
        MODULE_PLAYER_INFO("module_player_info", null),
        MODULE_PLAYER_MATCH("module_player_match", null),
        /**
         * This is the only Module with sub-modules: voice and progress.
         */
        MODULE_PLAY_CONTROL("module_play_control", new SubModule[]{SubModule.SUB_MODULE_VOICE,
                SubModule.SUB_MODULE_PROGRESS}),
        MODULE_AD("Player_Ad", null),
        MODULE_VOD_VIEW("module_vod_view", null),
        MODULE_ROTATE_PLAYER_CHANNEL_LIST("ChannelList", null),
        MODULE_ROTATE_PLAYER_SETTINGS("WatchtvSettings", null),
        MODULE_SPLASH("module_splash", null),
        MODULE_ANDROIDTV_RECOMMEND("module_androidtv_recommend", null),
        MODULE_ANDROIDTV_SEARCH("module_androidtv_search", null),
        MODULE_TIMELINE("timeline", null);

        public String moduleName;
        /**
         * Null for every Module except MODULE_PLAY_CONTROL.
         */
        public SubModule[] subModules;

        Module(String moduleName, SubModule[] subModules) {
            this.moduleName = moduleName;
            this.subModules = subModules;

        }
    }

    /**
     * Leaf level of the hierarchy. Each constant holds only its reported string.
     */
    public enum SubModule {
        SUB_MODULE_VOICE("sub_module_voice"),
        SUB_MODULE_PROGRESS("sub_module_progress"),

        SUB_MODULE_ROTATE_PLAYER_QUALITY("video_quality"),
        SUB_MODULE_ROTATE_PLAYER_DEFAULT_ENTER("default_enter");

        private String value;

        SubModule(String value) {
            this.value = value;
        }

    }


}
