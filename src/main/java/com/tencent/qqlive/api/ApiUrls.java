/*
 * Builds the request addresses the app uses to reach its server-side CGI endpoints and holds each
 * one as a constant string in the nested CgiUrls interface. Almost every address joins a prefix
 * returned by a helper, usually GlobalCompileConfig.getCGIPrefix(), with a fixed path and often a
 * fixed query. The prefix comes from a method call, so these fields are not compile-time
 * constants. They are computed once, in declaration order, when CgiUrls is first initialized, and
 * then never change. Callers finish a request by appending their own parameters to the chosen
 * string.
 */
package com.tencent.qqlive.api;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.tencent.qqlive.constants.AppConstants;

/**
 * Declares no members of its own and serves only as the enclosing scope, so code reaches the
 * addresses as ApiUrls.CgiUrls followed by the field name.
 */
public interface ApiUrls {
    /**
     * As a member interface it is implicitly public and static, and every field in it is
     * implicitly public static final. The first read of any field runs all the initializers. If a
     * prefix getter throws at that point, the read fails with ExceptionInInitializerError, and
     * later reads fail with NoClassDefFoundError.
     */
    interface CgiUrls {
        /**
         * Joins getProtocol() and getVideoDomain() instead of calling getCGIPrefix(), as
         * vipInfoUrl does too, so these two can point at a different host. The trailing '?' leaves
         * the whole query to the caller.
         */
        String p2qTransferUrl = GlobalCompileConfig.getProtocol() + GlobalCompileConfig.getVideoDomain() + "/i-tvbin/app/p2q_transfer?";
        /**
         * Already carries a complete query, so any extra parameter needs a leading '&'.
         */
        String vipInfoUrl = GlobalCompileConfig.getProtocol() + GlobalCompileConfig.getVideoDomain() + "/i-tvbin/open/vip_info?version=2.0&format=json";
        /**
         * Ends in '&', so the caller appends a first 'key=value' pair directly and puts '&' before
         * each later one. If a getter returned null, concatenation would insert the text 'null'
         * instead of raising an error.
         */
        String splashScreenUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/get_splash_screen?tv_cgi_ver=2.0&";
        String splashScreenAltUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/get_splash_screen?tv_cgi_ver=2.0&";
        /**
         * Aliases splashScreenAltUrl and therefore holds the same string. It must stay below that
         * field, because reading a field by simple name before its declaration in an initializer
         * is a compile-time error.
         */
        String splashScreenDefaultUrl = splashScreenAltUrl;
        String configUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/cfg/get_cfg?tv_cgi_ver=2.0&";
        /**
         * Has no separator after the version pair, so further parameters need a leading '&'.
         */
        String playInfoUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/get_play_info?tv_cgi_ver=2.0";
        /**
         * Ends with '?', so the caller writes the entire query. The same path with
         * 'version=1&type=2&format=jce' already fixed is matchInfoTypeUrl.
         */
        String matchInfoUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_match_info?";
        String matchDetailUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_match_detail?";
        String matchCollectionUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_match_collection?";
        /**
         * Shares its path with liveDetailsJceUrl, and only the fixed query differs, so choose the
         * field whose parameters match the request being built.
         */
        String liveDetailsUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/live_details/get_live_details?tv_cgi_ver=1.1&support_component=0";
        String overseasVideoInfoUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/video_info/get_overseas_video_info?hv=1&";
        String teamDetailUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_team_detail?";
        String playerDetailUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_player_detail?";
        String teamPlayerListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_team_player_list?";
        String teamListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_team_list?";
        String exitRecommendUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/video_recommend/exit_recommend?raw_recommend=0&mix_recommend=1&";
        String exitAppRecommendUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/video_recommend/exit_app_recommend?";
        String appUpgradeInfoUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/upgrade_apk/get_app_upgrade_info?tv_cgi_ver=2.0&";
        String suibianKankanListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/suibiankankan/suibiankankan_get_list.cgi?tv_cgi_ver=2.0&format=json";
        String channelIndexUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/get_channel_index?tv_cgi_ver=2.0&";
        String topicDetailUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/topic_detail/qtv_get_topic_detail?tv_cgi_ver=2.0&format=jce&version=1.0&licence=cnr";
        String liveDetailsJceUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/live_details/get_live_details?format=jce&req_from=INNER_APK";
        /**
         * Ends with 'pid=', so the caller appends only the raw value. For example, a pid of 123
         * gives '...&format=json&pid=123'. Nothing here encodes the value, so any escaping is up
         * to the caller.
         */
        String livePollingUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/live_details/live_polling?tv_cgi_ver=1.0&req_from=INNER_APK&format=json&pid=";
        /**
         * Same path as configUrl but without the 'tv_cgi_ver=2.0&' pair, for callers that build
         * the whole query themselves.
         */
        String configBaseUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/cfg/get_cfg?";
        String singleOrderUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/singlepay/get_single_order?";
        String singlePriceUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/singlepay/get_single_price?";
        String payProxyUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/singlepay/get_pay_proxy?";
        String assortUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/tv/assort?version_id=0";
        String rotatePlayChannelListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/rotate_play/query_channel_list?version_id=0";
        String rotatePlayProgramListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/rotate_play/query_program_in_channel?version_id=0";
        String commingVipFilmUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/vip_film/get_comming_data?";
        String bxbkChannelListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/bxbk/bxbk_channel_list?";
        String bxbkProgramListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/bxbk/bxbk_program_in_channel?";
        String apkFunctionsUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/user_info/get_apk_functions?";
        String ottFlagUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/singlepay/get_ott_flag?";
        String authRefreshUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/login/wetv_authrefresh?";
        String licenseAccountUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/license_account/get_license_account?";
        /**
         * Page and page size are fixed at 1 and 32. Used unmodified, this string only asks for the
         * first 32 entries, and appending another page value leaves the first one in the query.
         */
        String animeStarListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/anime_star/get_star_list?format=jce&req_type=0&page=1&pagesize=32";
        String animeStarDetailUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/anime_star/get_star_detail?format=jce";
        String abTestVersionUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/ab_test/get_ver_id?format=json&sceneId=0&flag=0";
        String homePageUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/home_page/hp?";
        /**
         * Differs from homePageUrl only by the '/openqq' segment placed before '/i-tvbin'.
         */
        String openHomePageUrl = GlobalCompileConfig.getCGIPrefix() + "/openqq/i-tvbin/qtv_video/home_page/hp?";
        String overseaHomePageUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/home_page/oversea_hp?format=jce&";
        String randomCoverUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/random_recommend/random_one_cover?";
        String timelineInfoUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/timeline/get_timeline_info?";
        String tvOnlineReportUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/report/tv_online?type=wulian";
        /**
         * Not an address but a query fragment that starts with '&'. It only makes sense appended
         * to an address that already has a query. It makes no prefix call and is built from a
         * literal and AppConstants.OPEN_APP_ID.
         */
        String openAppParamsSuffix = "&bid=31001&appid=" + AppConstants.OPEN_APP_ID;
        String wetvVipInfoUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/pay/wetv_vip_info?format=json";
        String vipShopUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/pay/vip_shop?format=json&tv_cgi_ver=2.0&auto_id=1012&version=10006&platform=10";
        String growInfoUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/growth_system/get_grow_info?format=json&all=1";
        String vipIconUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/pay/vip_icon?format=json";
        /**
         * Built from exactly the same text as growInfoUrl, so both fields hold equal strings.
         */
        String growInfoAllUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/growth_system/get_grow_info?format=json&all=1";
        String specialChannelUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/special_channel/get_special_channel?";
        String searchAllTypeUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/search/get_search_all_type?";
        String liveViewsUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/live/live_views_os?";
        String searchRankUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/search/get_search_rank?format=json";
        String statusLineUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/pay/wetv_status_line?";
        String weatherIconUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/pay/get_weather?func=get_icon";
        /**
         * Ends with 'intervene_type=', so the type value is appended right after it. Encoding, if
         * needed, is up to the caller.
         */
        String interveneInfoUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/operation_intervene/get_intervene_info?format=json&hv=1&intervene_type=";
        /**
         * Ends with 'cid=', so the id is appended directly.
         */
        String groupVideosUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/cover_details/group_videos?format=jce&req_type=1&cid=";
        String trialActUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/pay/trial_act?format=json&hv=1";
        String coverInfosUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/cover_infos/get_cover_infos?format=json";
        String bulletScreenRegisterKeyUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/bullet_screen/regist_key?format=json";
        String bulletScreenCommentListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/bullet_screen/get_comment_list?format=json";
        String bulletScreenReportCommentUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/bullet_screen/report_comment?format=json";
        String lookHimUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/get_lookhim?format=json";
        String attackAccountHistoryUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/pay/attack_account?func=get_history";
        String playInteractGuideUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/pay/play_interact?func=get_user_guide";
        String playInteractUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/pay/play_interact?func=get_interact";
        /**
         * Has no query at all, so the first appended parameter must start with '?'.
         */
        String interactCallUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/tv/common-cgi/interact/call";
        String shortVideoListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/short_video/short_video_list?format=jce";
        String matchInfoTypeUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_match_info?version=1&type=2&format=jce";
        /**
         * Ends with 'panel_type=', so the panel type value goes right after it.
         */
        String vipPanelInfoUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/home_page/vip_panel_info?format=jce&panel_type=";
        String wetvVipPanelUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/pay/wetv_vip_panel?format=jce";
        String hotTeamListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/hot_team_list/get_hot_team_list?format=jce&req_type=";
        /**
         * Ends with 'req_type=', so the request type value is appended directly, just as with
         * hotTeamListUrl.
         */
        String homeAsyncListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/home_page/hp_async_list?format=jce&req_type=";
        String trfMovieUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/trf_movie/get_trf_movie?format=jce";
        /**
         * Ends with 'req_para=', so the caller appends the parameter value directly.
         */
        String reddotWarnUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/tv_reddot/get_reddot_warn?format=jce&req_para=";
        /**
         * Has no query, so any parameter added by a caller must start with '?'.
         */
        String clearReddotWarnUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/tv_reddot/clear_reddot_warn";
        String vcoinSignUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/growth_system/vcoin_sign?format=jce&req_from=client";
        String statusBarEntryUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/status_bar_entry/get_status_bar_entry?format=jce";
        String starRankUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/star/get_star_rank?format=jce";
        /**
         * Same path and version as channelIndexUrl but without the trailing '&', so appended
         * parameters need their own leading '&'.
         */
        String channelIndexSimpleUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/get_channel_index?tv_cgi_ver=2.0";
        String osListPageUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/list/os_list_page?format=jce";
        String indexChannelListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/get_index_channel_list?tv_cgi_ver=2.0";
        String coverDetailOverseaUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/cover_details/cover_detail_oversea?format=jce";
        String liveDetailWaterfallUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/live/live_detail_waterfall_os?format=jce";
        /**
         * Like livePollingUrl, it ends in 'pid=' for the caller to append a value, but its path
         * differs and it fixes format=jce instead of json.
         */
        String livePollingOverseaUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/live/live_polling_os?tv_cgi_ver=1.0&req_from=INNER_APK&format=jce&pid=";
        String starDetailNewUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/star/get_star_detail_new?format=jce&sp_waterfall_component=1";
        String svipOnlinePopupUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/tv/svip_online_popup?";
        String asyncPushGetUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/tv/async_push_get?token_type=vuid&scene=svip_level_up";
        /**
         * Ends with 'message_id=', so the id is appended directly. token_type and scene are
         * already fixed in the string.
         */
        String asyncPushConsumeUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/tv/async_push_consume?token_type=vuid&scene=svip_level_up&message_id=";
        String pgcDetailUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/pgc/get_pgc_detail?format=jce";
        /**
         * Paging is fixed at page_num=0 and page_size=14. Appending a second page_num keeps the
         * first one in the query, so other pages need a separately built query.
         */
        String searchSmartBoxUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/search/get_search_smart_box?page_size=14&max_detail_id_num=5&page_num=0&format=jce";
        String searchInternationalResultUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/search/search_international_result?format=jce";
        String searchInternationalRankUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/search/search_international_rank?format=jce";
        String searchEmptyResultUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/video_recommend/search_empty_result?format=jce&tv_cgi_ver=2.1&length=5";
        /**
         * The filter value is already percent-encoded, with '%3d' standing for '='. Encoding this
         * whole string again would turn '%' into '%25' and change the value the server receives.
         */
        String videoListPageUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/video_list/get_list_page?platform=8&sub_platform=51&site=children&filter=itype%3d-1&sortby=13&fieldset=2003&list_route_type=4&index_id=121&index_type=1";
        String teamListJceUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_team_list?format=jce";
        String teamPlayerListJceUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_team_player_list?format=jce&teamlist=1";
        String dateListUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/date_list/get_date_list?format=jce";
        /**
         * Built from HttpProtocolHelper.getHttpScheme() and TvBaseHelper.getMatchWebDomain()
         * instead of the CGI prefix, so it follows separate scheme and host settings. The caller
         * supplies the query after '?'.
         */
        String matchQrCodeUrl = HttpProtocolHelper.getHttpScheme() + TvBaseHelper.getMatchWebDomain() + "/wx/qrcode?";
        String teamDetailJceUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_team_detail?format=jce";
        String playerDetailJceUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_player_detail?format=jce";
        /**
         * competitionId and type are fixed in the string, so this field covers only that one
         * combination, and any other values need their own address.
         */
        String teamMatchScheduleUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/match/get_team_match_schedule?format=jce&competitionId=100000&type=1";
        String kingHeroPageUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/tv_king_hero/get_hero_page?";
        String kingHeroDetailPageUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/tv_king_hero/get_hero_detail_page?";
        String animeStarsUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/anime_star/get_stars?";
        String popupUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/popup/get_popup?";
        String reportPopupUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/qtv_video/popup/report_popup?";
        /**
         * Like every other field, it is evaluated once when the interface is initialized. A prefix
         * change made later at run time is therefore not reflected in any of these strings.
         */
        String wetvTrialActUrl = GlobalCompileConfig.getCGIPrefix() + "/i-tvbin/pay/wetv_trial_act?format=jce";
    }
}
