/*
 * Collects the app's analytics helpers. It builds Properties bundles of event fields and hands
 * them to StatHelper, which does the actual sending. Many reports go out twice: once as a custom
 * event through reportCustomEvent, and once as a uniform UA record made by
 * StatHelper.createUniformStatData, setUniformStatData and reportUAStream. All state is static.
 * The application context from setApplicationContext gates most sending, and identity values (QUA,
 * GUID, device id, session, Ethernet MAC) are cached on first use and reused afterwards. Crash,
 * ANR, child-start and kill-by-system data is kept in SharedPreferences so that a later call,
 * chiefly reportAppStart, can send it and clear it.
 */
package com.tencent.qqlivetv.model.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.app.PackageUtil;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.httpdns.HttpDNS;
import com.tencent.qqlive.utils.netdetect.NetDetector;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class serves as a shared global store of reporting state. The
 * suppression covers deprecated platform APIs used below, such as PreferenceManager and
 * Context.MODE_MULTI_PROCESS.
 */
@SuppressWarnings("deprecation")
public class StatUtil {
    /**
     * Log tag used by every TvLog2 call in this class.
     */
    private static final String TAG = "StatUtil";

    public static final String PLAYERSDK_INVALID_VINFO_REQUEST = "invalid_vinfo_request";
    public static final String PLAYERSDK_INVALID_VINFO_RETURN = "invalid_vinfo_return";
    public static final String PLAYERSDK_INVALID_VINFO_EXCEPTION = "invalid_vinfo_exception";
    /**
     * 页面ID
     */
    public static final String PAGE_ID_IMAGE_SLIDE_ACTIVITY = "ImageSlideActivity";
    public static final String PAGE_ID_LOGIN_ACTIVITY = "LoginActivity";
    public static final String PAGE_ID_ACCOUNT_LOGIN_ACTIVITY = "AccountLoginActivity";
    public static final String PAGE_ID_CHARGE_ACTIVITY = "ChargeActivity";
    public static final String PAGE_ID_CHARGE_FOR_MULTI_VIP_ACTIVITY = "ChargeForMultiVIPActivity";
    public static final String PAGE_ID_LIVE_PLAYER_ACTIVITY = "LivePlayerActivity";
    /**
     * Used as the page field of the UA records sent by reportH5loadFinish and reportH5loadCancle.
     */
    public static final String PAGE_ID_H5_PAGE_ACTIVITY = "H5PageActivity";
    public static final String PAGE_ID_KONKA_TV_ACTIVITY = "KonkaTVActivity";
    public static final String PAGE_ID_FEED_BACK_ACTIVITY = "FeedBackActivity";
    public static final String PAGE_ID_PLAYER_ACTIVITY = "PlayerActivity";
    public static final String PAGE_ID_LOCAL_PLAYER_ACTIVITY = "LocalPlayerActivity";
    public static final String PAGE_ID_FEED_BACK_NEW_ACTIVITY = "FeedBackNewActivity";

    /**
     * 参数 Key
     */
    public static final String PARAM_KEY_ENTRANCE = "entrance";
    public static final String PARAM_KEY_UPGRADE_CURRENT_VERSION = "current_version";
    public static final String PARAM_KEY_UPGRADE_TARGET_VERSION = "target_version";
    public static final String PARAM_KEY_UPGRADE_STATUS_CODE = "status_code";
    public static final String PARAM_KEY_UPGRADE_TIMECOST = "timecost";
    public static final String PARAM_KEY_CID = "cid";
    public static final String PARAM_KEY_TIMESPAN = "timespan";
    public static final String PARAM_KEY_URL = "url";
    /**
     * Equals 3,600,000 ms, which is one hour. setOpenShowReport divides the wall clock by this
     * value times the bucket width, so its sampling offset moves up by one every (end - start + 1)
     * hours.
     */
    private static final int DAY_MILLS = 60 * 60 * 1000;
    public static final String IP_KEY = "client_ip";
    /**
     * Property keys for the charge page events built in reportChargePageLoaded and
     * reportChargeVipSucceed.
     */
    private static final String PARAM_KEY_CHARGE_PAGE_FROM = "charge_from";
    private static final String PARAM_KEY_CHARGE_PAGE_CHARGE_TYPE = "charge_type";
    private static final String PARAM_KEY_CHARGE_PAGE_VIP_TYPE = "vip_type";
    private static final String PARAM_KEY_CHARGE_PAGE_CHARGE_MONTH = "charge_month";
    /**
     * Starting value of s_PullFrom until something assigns another source.
     */
    private static final String DEFAULT_PULL_FROM = "10000";
    public static final String PULL_FROM_KEY = "pull_from";
    public static final String PARAM_KEY_ACTIVITY_ID = "activity_id";
    /**
     * Keys in the default SharedPreferences that hold the last seen version code and version name.
     * reportAppInstalledEvent compares the running build against them and then overwrites them.
     */
    private static final String VERSION_CODE_SP_KEY = "version_code";
    //版本名称
    private static final String VERSION_NAME_SP_KEY = "version_name";

    /**
     * Severity levels ordered from debug (1) up to fatal (5).
     */
    public static final int EM_ERROR_LEVEL_DEBUG = 1;
    public static final int EM_ERROR_LEVEL_INFO = 2;
    public static final int EM_ERROR_LEVEL_WARNING = 3;
    public static final int EM_ERROR_LEVEL_ERROR = 4;
    public static final int EM_ERROR_LEVEL_FATAL = 5;

    /**
     * Joda-Time formatters are immutable, so one static instance can be shared. It prints local
     * time to the second for the time field of render-time events.
     */
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * setTupeImp keeps these three paths. s_CurrentTupe is the path of the last show or click, and
     * s_PreviousTupe is the one before it. s_reportTupe holds the last elementShow path, and
     * setting it does not shift the other two.
     */
    private static String s_CurrentTupe = "";
    private static String s_PreviousTupe = "";
    private static String s_reportTupe = "";
    public static int sMultiMode = 0;
    //qua
    private static String QUA;
    //guid
    private static String GUID;
    //tvDeviceId
    private static String TVDEVID;
    //版本包名
    private static String APK_NAME;
    public static final int LENGTH_VV_REPORT_EXTRA_INFO = 2 * 1024;
    private static String s_WifiMac = "";
    /**
     * Filled lazily by reportAppStart from NetworkUtils.getEthernetMac, then reused for every
     * later start report.
     */
    private static String s_EthMac = "";
    /**
     * Process-wide session id. It stays null until refreshAppSession creates a random UUID and
     * then keeps that value. Reports built while it is still null send an empty app_session.
     */
    private static String s_Session;
    private static String s_RefPageId = "";
    /**
     * Keys in the crash_stat preferences file. saveCrashInfo and addChildStart write them, and
     * reportAppStart reads them on the next start.
     */
    private static final String REPORTSTART_KEY_TYPE = "reportstart_type";
    private static final String REPORTSTART_KEY_CHILDCRASH = "reportstart_childcrash";
    private static final String REPORTSTART_KEY_CHILDSTART = "reportstart_childstart";
    private static final String REPORTSTART_KEY_ANRNUM = "reportstart_anrnum";
    private static final String REPORTSTART_KEY_CHILDANRNUM = "reportstart_childanrnum";
    private static final String REPORTSTART_KEY_CRASHTYPE = "reportstart_crashtype";
    private static final String REPORTSTART_KEY_PLUGININFO = "reportstart_plugininfo";
    /**
     * Layout of the crash-push preferences file: a running crash count, a string set of
     * elapsedRealtime crash times, and the flag that recordPushCrash raises when crashes cluster.
     */
    private static final String CRASH_PUSH_INFO_SP = "ktcp_crash_push_info_sp";
    private static final String CRASH_PUSH_INFO_CRASH_COUNT = "ktcp_crash_push_info_count";
    private static final String CRASH_PUSH_INFO_CRASH_TIME = "ktcp_crash_push_info_time";
    /**
     * Boolean written by recordKillBySystemFlag and read by getIsKillBySystemSp, both in the file
     * named by CRASH_KILLED_BY_SYSTEM_SP.
     */
    private static final String CRASH_KILLED_BY_SYSTEM_FLAG = "ktcp_kill_by_system_flag";
    public static final String CRASH_KILLED_BY_SYSTEM_SP = "ktcp_kill_by_system_sp";
    public static final String CRASH_PUSH_CONDITION_TRUE = "ktcp_crash_push_condition";
    /**
     * Serves two purposes: the most crash times kept (10), and the count that the stored crash
     * counter must exceed before the push condition can be set.
     */
    private static final int CRASH_PUSH_MAX_THRESHOLD = 10;
    /**
     * Values of the crashtype field. saveCrashInfo checks for the ANR value "3" to bump an ANR
     * counter instead of recording a crash, and reportAppStart sends "0" when nothing was saved.
     */
    public static final String REPORTSTART_VALUE_CRASHTYPE_INVALID = "0";
    public static final String REPORTSTART_VALUE_CRASHTYPE_CRASH = "1";
    public static final String REPORTSTART_VALUE_CRASHTYPE_NATIVECRASH = "2";
    public static final String REPORTSTART_VALUE_CRASHTYPE_ANR = "3";
    /**
     * Opened with MODE_MULTI_PROCESS by saveCrashInfo, addChildStart and reportAppStart, so values
     * written by a child process are re-read from disk.
     */
    private static final String CRASH_SP_FILENAME = "crash_stat";
    /**
     * Sub-model passed to StatHelper.reportVideoError when reportCgiAccessQuality detects no
     * connectivity or a failing NetDetector check.
     */
    private static final String REPORTEAGLE_SUBMODEL_NETUNUSED = "NetUnused";
    public static final String REPORTEAGLE_SUBMODEL_PLUGIN = "Plugin";
    public static final String REPORTEAGLE_SUBMODEL_COPYRIGHT = "copyRight";
    public static final String REPORTEAGLE_SUBMODEL_HTTPDNS = "httpdns";
    public static final String REPORTEAGLE_SUBMODEL_GETCFG = "Getcfg";
    public static final String REPORTEAGLE_SUBMODEL_BXBKCHANEL = "BXBKChanel";
    public static final String REPORTEAGLE_SUBMODEL_BXBKVIDEO = "BXBKVideo";
    public static final String REPORTEAGLE_SUBMODEL_VODPLAYER = "vodPlayer";
    public static final String REPORTEAGLE_SUBMODEL_LIVEPLAYER = "livePlayer";
    public static final String REPORTEAGLE_SUBMODEL_PROJECTPLAYER = "projectPlayer";
    public static final String REPORTEAGLE_SUBMODEL_MOVIECOMING = "movieComing";
    public static final String REPORTEAGLE_SUBMODEL_CAROUSEPLAYER = "carouselPlayer";
    public static final String REPORTEAGLE_SUBMODEL_SEARCHRESULT = "searchResult";
    public static final String REPORTEAGLE_SUBMODEL_MATCHPLAYER = "matchPlayer";
    public static final String REPORTEAGLE_SUBMODEL_READCONFIG = "readConfig";
    public static final String REPORTEAGLE_SUBMODEL_ROTATECHANNEL = "rotateChannelList";
    public static final String REPORTEAGLE_SUBMODEL_ROTATEVIDEO = "rotateNextVideo";
    public static final String REPORTEAGLE_SUBMODEL_ROTATEPLAYER = "rotatePlayer";
    public static final String REPORTEAGLE_SUBMODEL_GETPLAYINFO = "GetPlayInfo";
    public static final String REPORTEAGLE_SUBMODEL_AUTH = "Authenticate";
    public static final String REPORTEAGLE_SUBMODEL_COCOSPRELOAD = "PreLoadCocosview";
    public static final String REPORTEAGLE_SUBMODEL_LOGUPLOAD = "logUpload";
    public static final String REPORTEAGLE_SUBMODEL_LOGIN = "Login";
    public static final String REPORTEAGLE_SUBMODEL_CHARGE = "Charge";
    public static final String REPORTEAGLE_SUBMODEL_VIPINFO = "GetVipInfo";
    public static final String REPORTEAGLE_SUBMODEL_VIPSHOP = "GetVipShop";
    public static final String REPORTEAGLE_SUBMODEL_PLAYERSDK = "PlayerSDK";
    public static final String REPORTEAGLE_SUBMODEL_MATCHINFO = "MatchInfo";

    private static String s_Ip = "";
    /**
     * Set only by setRenderTimeParams, and only while empty. It therefore keeps the network type
     * seen at the first render-time report for the rest of the process.
     */
    private static String s_NetType = "";
    private static String s_PageId = "";
    private static int s_PageStep = 0;
    private static String s_PullFrom = DEFAULT_PULL_FROM;
    /**
     * Result of the last setOpenShowReport sampling, read by isOpenShowReport. It stays false
     * until sampling runs.
     */
    private static boolean mOpenShowReport = false;

    /**
     * reportCustomEvent, reportRenderTimeEvent, reportAppInstalledEvent and the preference-based
     * helpers check this and log or skip while it is null.
     */
    private static Context sAppContext;
    private static boolean sAppInitFinished = false;
    private static boolean sStatHostSetFinished;

    /**
     * Call this before any reporting. It also forwards the same context to StatHelper, which
     * performs the sends.
     */
    public static void setApplicationContext(Context context) {
        sAppContext = context;
        StatHelper.setAppContext(context);
    }

    /**
     * Records the flag, then makes sure a session id exists. refreshAppSession fills only an empty
     * session, so repeated calls keep the same id.
     */
    public static void setCocos2dInitFinished(boolean set) {
        sCocos2dInitFinished = set;
        refreshAppSession();
    }

    /**
     * Assigns a UUID only while s_Session is null or empty. Later calls leave the existing id
     * unchanged, so the session lasts as long as the static field.
     */
    public static void refreshAppSession() {
        if (TextUtils.isEmpty(s_Session)) {
            s_Session = UUID.randomUUID().toString();
        }
    }

    /**
     * Delegates straight to StatHelper.setPageId. Nothing in this class, including s_PageId, is
     * updated here.
     */
    @Deprecated
    public static void setPageId(String pageId, boolean refresh) {
        StatHelper.setPageId(pageId, refresh);
    }

    /**
     * 改接口已废弃，请调用StatHelper.getTupe方法
     */
    @Deprecated
    public static String getCurrentTupe() {
        // Returns StatHelper's tupe, not the s_CurrentTupe kept by setTupeImp in this class.
        return StatHelper.getTupe();
    }

    /**
     * Likewise returns StatHelper's reference tupe rather than s_PreviousTupe.
     */
    public static String getPreviousTupe() {
        return StatHelper.getRefTupe();
    }

    /**
     * Serialises five element fields into a query-style path. For example, page A and module B
     * with the rest empty give page=A&module=B&sub_module=&position=&sub_position=. An empty page
     * gives "". Values are not escaped, and a null field after page is appended as the text null
     * by StringBuffer.
     */
    private static String element2Tupe(String page, String module, String subModule, String position, String subPosition) {
        if (TextUtils.isEmpty(page))
            return "";
        StringBuffer strBuf = new StringBuffer();
        //page=PLAYER_PANEL&module=bx_panel&sub_module=&position=process_bar&sub_position=
        strBuf.append("page").append("=").append(page).append("&")
                .append("module").append("=").append(module).append("&")
                .append("sub_module").append("=").append(subModule).append("&")
                .append("position").append("=").append(position).append("&")
                .append("sub_position").append("=").append(subPosition);

        return strBuf.toString();
    }

    /**
     * Returns without touching anything when ei is null. Otherwise newTupe must be non-null,
     * because setTupeImp writes tupe and ref_tupe into it.
     */
    public static void recordAndSetTupe(UniformStatData.ElementInfo ei, String action, Properties newTupe, String jumpTo) {
        if (ei == null) {
            return;
        }
        String strTupe = element2Tupe(ei.page, ei.module, ei.subModule, ei.position, ei.subPosition);
        setTupeImp(newTupe, action, jumpTo, strTupe);
    }

    /**
     * Reads the element fields plus action and jumpto from the same Properties it then updates,
     * using "" for missing keys. For example, action show with page P moves the old current path
     * into ref_tupe and makes P's path the current tupe.
     */
    public static void recordAndSetTupe(Properties newTupe) {
        if (newTupe == null) {
            return;
        }
        String strTupe = element2Tupe(newTupe.getProperty("page", ""),
                newTupe.getProperty("module", ""),
                newTupe.getProperty("sub_module", ""),
                newTupe.getProperty("position", ""),
                newTupe.getProperty("sub_position", ""));
        setTupeImp(newTupe, newTupe.getProperty("action", ""), newTupe.getProperty("jumpto", ""), strTupe);
    }

    /**
     * show and click both shift current into previous and store the new path. elementShow only
     * records s_reportTupe. Any other action changes no state and writes an empty tupe. In every
     * case ref_tupe carries s_PreviousTupe as it stands after the update.
     */
    private static void setTupeImp(Properties newTupe, String action, String jumpTo, String strTupe) {
        String toTupe = "";
        if (TextUtils.equals(action, "show")) {
            s_PreviousTupe = s_CurrentTupe;
            s_CurrentTupe = strTupe;
            toTupe = s_CurrentTupe;
        } else if (TextUtils.equals(action, "elementShow")) {
            s_reportTupe = strTupe;
            toTupe = s_reportTupe;
        } else if (TextUtils.equals(action, "click")) {
            s_PreviousTupe = s_CurrentTupe;
            s_CurrentTupe = strTupe;
            toTupe = s_CurrentTupe;
        }

        // Neither value can be null here, which matters because Properties, as a Hashtable,
        // rejects null values.
        newTupe.put("tupe", toTupe);
        newTupe.put("ref_tupe", s_PreviousTupe);
    }

    private static boolean sCocos2dInitFinished = false;

    /**
     * Fills the identity fields on their first empty check and caches them, then adds StatHelper's
     * login properties, the identity fields (empty when unavailable), session, network type and
     * the current time.
     */
    private static void setRenderTimeParams(Properties params) {
        if (TextUtils.isEmpty(QUA))
            QUA = DeviceHelper.getQuaParam(true);
        if (TextUtils.isEmpty(GUID))
            GUID = TvBaseHelper.getGUID();
        if (TextUtils.isEmpty(TVDEVID))
            TVDEVID = TvBaseHelper.getTvDevid();
        if(TextUtils.isEmpty(APK_NAME) && sAppContext != null)
            APK_NAME = sAppContext.getPackageName();
        // Decided once per process. It is ethernet when NetworkUtils reports Ethernet available,
        // and otherwise wifi without any further check. With no context it stays empty and is sent
        // as "".
        if (TextUtils.isEmpty(s_NetType) && sAppContext != null) {
            if (NetworkUtils.isEthernetAvailable(sAppContext)) {
                s_NetType = "ethernet";
            } else {
                s_NetType = "wifi";
            }
        }
        // Formatted in the device's default time zone with the shared pattern.
        String strTime =  DateTime.now().toString(DATE_TIME_FORMATTER);
        // Login properties go in first, so any key StatHelper also sets among those below is
        // overwritten by the following puts.
        StatHelper.fillLoginProperties(params);
        params.put("guid", GUID != null ? GUID : "");
        params.put("tv_devid", TVDEVID != null ? TVDEVID : "");
        params.put("qua", QUA != null ? QUA : "");
        params.put("apk_name", APK_NAME != null ? APK_NAME : "");
        params.put("app_session", s_Session != null ? s_Session : "");
        params.put("net_type", s_NetType);
        params.put("time", strTime);
    }

    /**
     * 该类已废弃，请调用StatHelper相关接口
     */
    @Deprecated
    public static UniformStatData getInitedStatData() {
        return StatHelper.createUniformStatData();
    }

    /**
     * With no context it answers true. reportCgiAccessQuality then skips its no-network branch and
     * moves on to the NetDetector check.
     */
    private static boolean hasConnectivity() {
        if (sAppContext == null)
            return true;

        return NetworkUtils.isNetworkConnected(sAppContext);
    }

    /**
     * Hosts whose CGI reports are skipped. reportCgiAccessQuality matches them exactly against the
     * host part it cuts from the URL, including any port.
     */
    public static HashSet<String> sCgiReportFilters = new HashSet<String>();

    /**
     * The order of steps is fixed. With no connectivity and an HTTP code other than 200, it
     * reports a network error and stops. A failing NetDetector check is also reported, but the
     * method continues. It then parses the domain and interface name, returns for filtered hosts,
     * and sends a UA record and a cgi_access_quality event before passing the result to HttpDNS.
     */
    public static void reportCgiAccessQuality(String urlRequested, String clientIp, int resultCode, int vrt, int bodyLen, int conSpeed, int tranSpeed, int reliability, String reqTime, int ptrate, int bRetry, int nRet, int moduleId) {
        if (TextUtils.isEmpty(urlRequested)) {
            TvLog2.error(TAG, "reportCgiAccessQuality, URL is empty!");
            return;
        }
        boolean isNetworkOk = hasConnectivity();
        //网络不可用,上报网络不可用，并且返回
        if (!isNetworkOk && resultCode != 200) {
            // 10000 + resultCode keeps the HTTP code readable inside the error code. For example,
            // 404 becomes 10404 and 0 becomes 10000.
            StatHelper.reportVideoError(StatUtil.sAppContext, 4, REPORTEAGLE_SUBMODEL_NETUNUSED, 1020, 10000 + resultCode, "wifi_not_connect");
            TvLog2.error(TAG, "reportCgiAccessQuality, userNetwork wifi is not connect!");
            return;
        }

        // Unlike the branch above, a failed check here only sends an extra error. The quality
        // report below still goes out.
        boolean isOk = NetDetector.getInstance().isNetworkOk(urlRequested, resultCode, vrt);
        if (!isOk) {
            String netStat = NetDetector.getInstance().getNetStat();
            TvLog2.debug(TAG, "reportCgiAccessQuality,netStat=" + netStat);
            String msg = "user network isnot ok.retcode=" + vrt + "netstat=" + netStat;
            StatHelper.reportVideoError(StatUtil.sAppContext, 4, REPORTEAGLE_SUBMODEL_NETUNUSED, 1020, resultCode, msg);
            TvLog2.error(TAG, "reportCgiAccessQuality, userNetwork is not ok!");
        }

        String domain = null;
        String cgiName = null;

        int iBegin = "://".length();
        int iPos = urlRequested.indexOf("://");
        int iEnd = -1;
        if (iPos == -1) {
            TvLog2.error(TAG, "reportCgiAccessQuality, domain \"://\" NOT found!");
            return;
        }
        iEnd = iPos + iBegin;

        iPos = urlRequested.indexOf("/", iEnd);
        if (iPos == -1) {
            TvLog2.error(TAG, "reportCgiAccessQuality, domain \"/\" NOT found!");
            return;
        }
        if (TextUtils.isEmpty(domain = urlRequested.substring(iEnd, iPos)) == false) {
            if (sCgiReportFilters.contains(domain)) {
                return;
            }
        }

        iBegin = "/".length();
        // A slash after the host was already found above, so this cannot be -1 once those checks
        // have passed.
        iPos = urlRequested.lastIndexOf("/");
        iEnd = -1;
        if (iPos == -1) {
            TvLog2.error(TAG, "reportCgiAccessQuality, cgiName \"/\" NOT found!");
            return;
        }
        iEnd = iPos + iBegin;
        // The '?' is searched only after the last slash. Without one, everything after that slash
        // becomes the name.
        iPos = urlRequested.indexOf("?", iEnd);
        boolean bNoTag = (iPos == -1);
        if (bNoTag)
            cgiName = urlRequested.substring(iEnd);
        else
            cgiName = urlRequested.substring(iEnd, iPos);

        //cgiName为空时取域名之后的路径
        if (TextUtils.isEmpty(cgiName)) {
            int urlBegIdx = urlRequested.indexOf("://");
            if (urlBegIdx >= 0) {
                urlBegIdx = urlBegIdx + "://".length();
                int domainEndIdx = urlRequested.indexOf("/", urlBegIdx);
                if (domainEndIdx > 0)
                    urlBegIdx = domainEndIdx;
                if (iPos > urlBegIdx)
                    cgiName = urlRequested.substring(urlBegIdx, iPos);
                else
                    cgiName = urlRequested.substring(urlBegIdx);
            }
        }

        TvLog2.info(TAG, "Domain = " + domain + ", cgiName = " + cgiName);
        // An empty domain or name is only logged. The report below still goes out with those
        // values.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(cgiName)) {
            TvLog2.error(TAG, "domain or cgiName empty, url = " + urlRequested);
        }

        // A missing request time is replaced with TvBaseHelper's current date-time before it is
        // sent as cgi_referer.
        if (TextUtils.isEmpty(reqTime)) {
            reqTime = TvBaseHelper.getDateTime();
        }
        final Properties params = new NullableProperties();
        //上报下
        params.put("cgi_svr_ip", "" + clientIp);   //服务器IP地址
        params.put("cgi_module_id", ""+ moduleId);
        params.put("cgi_domain", domain);   //服务器域名
        params.put("cgi_name", cgiName);          //接口名
        params.put("cgi_referer", reqTime);  //引用页面
        params.put("cgi_retry_flag", "" + bRetry); //是否重试了
        params.put("cgi_retry_step", "" + nRet);   //重试的序号
        params.put("cgi_connect_costtime", "" + conSpeed);  /*连接时间 毫秒cost_time.connection*/
        params.put("cgi_transfer_costtime", "" + tranSpeed);    /*传输时间 毫秒cost_time.in*/
        params.put("cgi_data_len", "" + bodyLen);       /*传输数据量 byte:response->content_size*/
        params.put("cgi_retcode", "" + vrt);       /*错误码网络层的错误码*/
        params.put("cgi_http_code", "" + resultCode);   /*http错误码http返回的错误码*/
        params.put("cgi_ptrate", "" + ptrate);       // iCgiPTRate
        params.put("cgi_op_type", "" + reliability);
        // These use the cached identity fields as they are. They stay empty until
        // setRenderTimeParams or reportAppStart has filled them, or after clearQUA.
        params.put("guid", GUID != null ? GUID : "");
        params.put("tv_devid", TVDEVID != null ? TVDEVID : "");
        params.put("qua", QUA != null ? QUA : "");
        {
            // The same params object feeds the UA record here and the custom event below.
            // fillCommonProperties runs only inside reportCustomEvent, after this record has been
            // built.
            UniformStatData uniformStatData = StatHelper.createUniformStatData();
            uniformStatData.setElementInfo(null, null, null, "cgi_access_quality", null, null);
            StatUtil.setUniformStatData(uniformStatData, params, null, null, null);
            StatUtil.reportUAStream(uniformStatData);
        }
        reportCustomEvent("cgi_access_quality", params);
        // HttpDNS receives the parsed host, the server IP and the HTTP code even when the host is
        // empty.
        HttpDNS.updateHttpResult(domain, clientIp, resultCode);
    }

    /**
     * Lighter variant for H5 loads. It does no connectivity or NetDetector checks, applies no host
     * filter and sends no UA record. The name is always get_h5_content, and the full URL goes in
     * as cgi_referer. The host is parsed exactly as in reportCgiAccessQuality.
     */
    public static void reportH5Quality(final String urlRequested, final String clientIp, final int resultCode, final int vrt, final int conSpeed, final int ptrate, final int bRetry, final int nRet) {
        if (TextUtils.isEmpty(urlRequested)) {
            TvLog2.error(TAG, "reportH5Quality, URL is empty!");
            return;
        }

        String domain = null;
        String cgiName = null;

        int iBegin = "://".length();
        int iPos = urlRequested.indexOf("://");
        int iEnd = -1;

        if (iPos == -1) {
            TvLog2.error(TAG, "reportH5Quality, domain \"://\" NOT found!");
            return;
        }
        iEnd = iPos + iBegin;

        iPos = urlRequested.indexOf("/", iEnd);

        if (iPos == -1) {
            TvLog2.error(TAG, "reportH5Quality, domain \"/\" NOT found!");
            return;
        }
        domain = urlRequested.substring(iEnd, iPos);
        cgiName = "get_h5_content";
        // cgiName is a non-empty constant here, so only an empty host can trigger this log.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(cgiName)) {
            TvLog2.error(TAG, "domain or cgiName empty, url = " + urlRequested);
        }

        final Properties params = new NullableProperties();
        //上报下
        params.put("cgi_svr_ip", clientIp);   //服务器IP地址
        params.put("cgi_module_id", "");
        params.put("cgi_domain", domain);   //服务器域名
        params.put("cgi_name", cgiName);          //接口名
        params.put("cgi_referer", urlRequested);  //引用页面
        params.put("cgi_retry_flag", "" + bRetry); //是否重试了
        params.put("cgi_retry_step", "" + nRet);   //重试的序号
        params.put("cgi_connect_costtime", "" + vrt);  /*连接时间 毫秒cost_time.connection*/
        params.put("cgi_transfer_costtime", "" + conSpeed);    /*传输时间 毫秒cost_time.in*/
        params.put("cgi_data_len", "0");       /*传输数据量 byte:response->content_size*/
        params.put("cgi_retcode", "0");       /*错误码网络层的错误码*/
        params.put("cgi_http_code", "" + resultCode);   /*http错误码http返回的错误码*/
        params.put("cgi_ptrate", "" + ptrate);       // iCgiPTRate
        params.put("cgi_op_type", "");
        reportCustomEvent("cgi_access_quality", params);
    }

    /**
     * Sends load timings both as a UA record, whose setElementInfo call takes h5_load_finish as an
     * extra seventh argument, and as an h5_load_finish event. Here params holds Integer, Long and
     * Boolean objects rather than the strings used by the CGI reports.
     */
    public static void reportH5loadFinish(String url, int initError, long luanchActivityCost, long initUICost, long webviewConnectCost, long overrideUrlLoadingCost,
                                          long pageFinishCost, long firstSceenLoadCost, String qrencodeLoadFinishCost,
                                          boolean isFromSonicCache, boolean isWebProcessPreload) {
        final Properties params = new NullableProperties();
        //上报下
        params.put("h5_url", url);
        params.put("h5_httpCode", initError);
        params.put("luanchActivityCost", luanchActivityCost);
        params.put("initUICost", initUICost);
        params.put("webviewConnectCost", webviewConnectCost);
        params.put("overrideUrlLoadingCost", overrideUrlLoadingCost);
        params.put("pageFinishCost", pageFinishCost);
        params.put("firstSceenLoadCost", firstSceenLoadCost);
        params.put("qrencodeLoadFinishCost", qrencodeLoadFinishCost);
        params.put("isFromSonicCache", isFromSonicCache);
        params.put("isWebProcessPreload", isWebProcessPreload);
        {
            UniformStatData uniformStatData = StatHelper.createUniformStatData();
            uniformStatData.setElementInfo(PAGE_ID_H5_PAGE_ACTIVITY, null, null, "event_h5_load_finish", null, null, "h5_load_finish");
            setUniformStatData(uniformStatData, params, null, null, null);
            reportUAStream(uniformStatData);
        }
        reportCustomEvent("h5_load_finish", params);
    }

    /**
     * The UA record reuses the event_h5_load_finish position through the six-argument
     * setElementInfo, so only the custom event id h5_load_cancle separates a cancel from a finish.
     */
    public static void reportH5loadCancle(String url, long luanchActivityCost, long initUICost, long webviewConnectCost, long overrideUrlLoadingCost) {
        final Properties params = new NullableProperties();
        //上报下
        params.put("h5_url", url);
        params.put("luanchActivityCost", luanchActivityCost);
        params.put("initUICost", initUICost);
        params.put("webviewConnectCost", webviewConnectCost);
        params.put("overrideUrlLoadingCost", overrideUrlLoadingCost);
        {
            UniformStatData uniformStatData = StatHelper.createUniformStatData();
            uniformStatData.setElementInfo(PAGE_ID_H5_PAGE_ACTIVITY, null, null, "event_h5_load_finish", null, null);
            setUniformStatData(uniformStatData, params, null, null, null);
            reportUAStream(uniformStatData);
        }
        reportCustomEvent("h5_load_cancle", params);
    }

    /**
     * Single sink for custom events. It drops the event with a log when the id is empty or no
     * context is set, and substitutes an empty NullableProperties for null. It then passes that
     * same object to StatHelper.fillCommonProperties before reporting.
     */
    public static void reportCustomEvent(String type, Properties params) {
        if (TextUtils.isEmpty(type)) {
            TvLog2.error(TAG, "reportCustomeEvent: eventId is null or empty!");
            return;
        }

        if (sAppContext == null) {
            TvLog2.error(TAG, "reportCustomEvent: sAppContext is null!");
            return;
        }

        if (params == null)
            params = new NullableProperties();

        StatHelper.fillCommonProperties(params);
        StatHelper.reportEvent(sAppContext, type, params);
    }

    /**
     * Unlike reportCustomEvent, it fills params through setRenderTimeParams instead of the common
     * properties, and it always sends under the tv_video_render_time id.
     */
    public static void reportRenderTimeEvent(Properties params) {
        if (sAppContext == null) {
            TvLog2.error(TAG, "reportRenderTimeEvent: sAppContext is null!");
            return;
        }

        if (params == null)
            params = new NullableProperties();

        StatUtil.setRenderTimeParams(params);
        StatHelper.reportEvent(sAppContext, "tv_video_render_time", params);
    }

    /**
     * Chooses between first install, upgrade or nothing. A missing stored code means first
     * install, a higher current code means upgrade, and otherwise the version names are compared.
     * It then stores the current code and name, and when a report is due it sends an app_installed
     * event and a UA record.
     */
    public static void reportAppInstalledEvent() {
        if (sAppContext == null) {
            TvLog2.error(TAG, "reportAppInstalledEvent: sAppContext is null!");
            return;
        }
        boolean bIsFirstInstall = false;
        boolean bIsNeedReport = false;
        //存储版本号
        int versionCode = PreferenceManager.getDefaultSharedPreferences(sAppContext).getInt(VERSION_CODE_SP_KEY, -1);
        int curVersionCode = PackageUtil.getVersionCode(sAppContext);
        // -1 is the default returned when the key has never been written, which is the marker for
        // a first install.
        if (versionCode == -1) {
            bIsFirstInstall = true;
            bIsNeedReport = true;
            TvLog2.info(TAG, "reportAppInstalledEvent: first install");
        } else {
            // A lower current code, as in a downgrade, is not reported, but the stored code is
            // still overwritten below.
            if (curVersionCode > versionCode) {
                bIsNeedReport = true;
                TvLog2.info(TAG, "reportAppInstalledEvent: upgrade");
            }
        }
        //存储版本名称
        String prevVersionName = PreferenceManager.getDefaultSharedPreferences(sAppContext).getString(VERSION_NAME_SP_KEY, "");
        String curVersionName = PackageUtil.getVersionName(sAppContext);
        // Names are compared only when the code comparison found nothing. A stored name that is
        // empty counts as an upgrade.
        if(!bIsFirstInstall && !bIsNeedReport) {
            if(TextUtils.isEmpty(prevVersionName)) {
                bIsNeedReport = true;
                TvLog2.info(TAG, "reportAppInstalledEvent: prevVersionName is empty!");
            } else if(!TextUtils.isEmpty(curVersionName)) {
                // Names are split on dots. More parts than before counts as an upgrade, for
                // example 1.2 to 1.2.1. Equal part counts are compared position by position, so
                // 1.2.3 to 1.2.4 is caught at the third part.
                String[] versionNameArray = prevVersionName.split("\\.");
                String[] curVersionArray = curVersionName.split("\\.");
                if(curVersionArray.length > versionNameArray.length) {
                    bIsNeedReport = true;
                    TvLog2.info(TAG, "reportAppInstalledEvent: versionName updated [" + prevVersionName + "] --> [" + curVersionName +"]");
                } else if(curVersionArray.length == versionNameArray.length) {
                    for(int i=0; i<curVersionArray.length; i++) {
                        int prevVal = 0;
                        try {
                            // A part that is not a plain integer, such as 3a, counts as 0 for the
                            // comparison.
                            prevVal = Integer.parseInt(versionNameArray[i]);
                        } catch (NumberFormatException e) {}
                        //新版本组成部分数据不规范，可能存在转不过来的情况，会抛出异常
                        int curVal = 0;
                        try {
                            curVal = Integer.parseInt(curVersionArray[i]);
                        } catch (NumberFormatException e) {}

                        if(curVal > prevVal) {
                            bIsNeedReport = true;
                            TvLog2.info(TAG, "reportAppInstalledEvent: versionName updated [" + prevVersionName + "] --> [" + curVersionName +"]");
                            break;
                        }
                    }
                }
            }
        }

        // Any difference, including a downgrade, rewrites the stored code, so the next launch
        // compares against the build that is running now.
        if (versionCode != curVersionCode) {
            PreferenceManager.getDefaultSharedPreferences(sAppContext).edit().putInt(VERSION_CODE_SP_KEY, curVersionCode).apply();
        }

        // The name is stored only when it is non-empty and has changed. An empty current name
        // leaves the old one in place.
        if(!TextUtils.isEmpty(curVersionName) && !TextUtils.equals(prevVersionName, curVersionName)) {
            PreferenceManager.getDefaultSharedPreferences(sAppContext).edit().putString(VERSION_NAME_SP_KEY, curVersionName).apply();
        }

        if (bIsNeedReport) {
            Properties params = new NullableProperties();
            params.put("type", bIsFirstInstall ? "first_install" : "upgrade");
            params.put("version", PackageUtil.getVersionName(sAppContext));
            params.put("dv", com.tencent.mid.api.c.b(sAppContext));
            params.put("ch", "" + DeviceHelper.getChannelId());
            reportCustomEvent("app_installed", params);
            //UA
            {
                UniformStatData uniformStatData = StatHelper.createUniformStatData();
                uniformStatData.setElementInfo(null, null, null, "event_app_installed", null, null);
                // The status field is set after setElementInfo so the UA record says which of the
                // two cases occurred.
                uniformStatData.getElementInfo().status = bIsFirstInstall ? "first_install" : "upgrade";
                StatUtil.setUniformStatData(uniformStatData, params, null, null, null);
                reportUAStream(uniformStatData);
            }
        }

    }

    /**
     * Sends app_foreground and a UA record. Unlike the background report, it does not pass the
     * record through setUniformStatData.
     */
    public static void reportAppGoForeground() {
        reportCustomEvent("app_foreground", null);
        UniformStatData uniformStatData = StatHelper.createUniformStatData();
        uniformStatData.setElementInfo(null, null, null, "event_app_foreground", null, null);
        reportUAStream(uniformStatData);
    }

    /**
     * Both reports are issued before StatHelper.resetPageStep runs, so the step reset affects only
     * what is reported afterwards.
     */
    public static void reportAppGoBackground() {
        reportCustomEvent("app_background", null);
        UniformStatData uniformStatData = StatHelper.createUniformStatData();
        uniformStatData.setElementInfo(null, null, null, "event_app_background", null, null);
        setUniformStatData(uniformStatData, null, null, null, null);
        reportUAStream(uniformStatData);

        //切到后台后，重置页面和元素步骤
        StatHelper.resetPageStep();
    }

    //=========================================Tracker 上报==========================================
    public static void reportChargePageLoaded(String source, String chargeType,
                                              int vipType, int chargeMonth) {
        // vipType and chargeMonth are stored as Integer objects, while source and chargeType are
        // stored as given.
        Properties params = new NullableProperties();
        params.put(PARAM_KEY_CHARGE_PAGE_FROM, source);
        params.put(PARAM_KEY_CHARGE_PAGE_CHARGE_TYPE, chargeType);
        params.put(PARAM_KEY_CHARGE_PAGE_VIP_TYPE, vipType);
        params.put(PARAM_KEY_CHARGE_PAGE_CHARGE_MONTH, chargeMonth);
        reportCustomEvent("paycharge_page_load_finished", params);
    }

    public static void reportChargeVipSucceed(int vipType, int chargeMonth) {
        Properties params = new NullableProperties();
        params.put(PARAM_KEY_CHARGE_PAGE_VIP_TYPE, vipType);
        params.put(PARAM_KEY_CHARGE_PAGE_CHARGE_MONTH, chargeMonth);
        reportCustomEvent("paycharge_vip_succeed", params);
    }

    /**
     * Sends an empty property set, to which reportCustomEvent then adds only the common
     * properties.
     */
    public static void reportLoginPageLoaded() {
        Properties params = new NullableProperties();
        reportCustomEvent("paylogin_page_load_finished", params);
    }

    /**
     * fromSymbol must be non-null, because its entrance name is read before anything is sent.
     * source becomes the page of the UA record.
     */
    public static void reportLoginSucceed(String source, LoginPageEntrance fromSymbol) {
        Properties params = new NullableProperties();
        params.put(PARAM_KEY_ENTRANCE, fromSymbol.getEntranceName());
        UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo(source, null, null, "event_login_succeed", null, null);
        setUniformStatData(data, params, null, null, null);
        reportUAStream(data);
        reportCustomEvent("login_succeed", params);
    }

    /**
     * Maps each login entrance to the string sent under the entrance key.
     */
    public static enum LoginPageEntrance {
        LOGIN_PAGE_ENTRANCE_DETAIL("detail_page"),      //详情页登录
        LOGIN_PAGE_ENTRANCE_ACCOUNT("account_page"),    //账号中心登录
        LOGIN_PAGE_ENTRANCE_ACYIVITY("activity_page");  //活动页登录

        private String entranceName;

        private LoginPageEntrance(String entrance) {
            this.entranceName = entrance;
        }

        /**
         * Package-private, so only code in this package reads the name directly.
         */
        String getEntranceName() {
            return entranceName;
        }
    }

    /**
     * Same report as the enum overload, but it can express only two entrances: true sends
     * detail_page and false sends account_page.
     */
    public static void reportLoginSucceed(String source, boolean fromDetailPage) {
        Properties params = new NullableProperties();
        String fromStr = fromDetailPage ? "detail_page" : "account_page";
        params.put(PARAM_KEY_ENTRANCE, fromStr);
        UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo(source, null, null, "event_login_succeed", null, null);
        setUniformStatData(data, params, null, null, null);
        reportUAStream(data);
        reportCustomEvent("login_succeed", params);
    }

    /**
     * The five upgrade reports share one pattern. A UA record whose only element argument is the
     * stage name is filled from the caller's properties, then a custom event with the same name
     * follows using the same Properties object.
     */
    public static void reportUpgradeStarted(Properties properties) {
        UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo(null, null, null, null, null, null, "upgrade_started");
        setUniformStatData(data, properties, null, null, null);
        reportUAStream(data);
        reportCustomEvent("upgrade_started", properties);
    }

    public static void reportUpgradeFinished(Properties properties) {
        UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo(null, null, null, null, null, null, "upgrade_finished");
        setUniformStatData(data, properties, null, null, null);
        reportUAStream(data);
        reportCustomEvent("upgrade_finished", properties);
    }

    public static void reportUpgradeShowTips(Properties properties) {
        UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo(null, null, null, null, null, null, "upgrade_show_tips");
        setUniformStatData(data, properties, null, null, null);
        reportUAStream(data);
        reportCustomEvent("upgrade_show_tips", properties);
    }

    public static void reportUpgradeDownloadFinished(Properties properties) {
        UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo(null, null, null, null, null, null, "upgrade_download_finished");
        setUniformStatData(data, properties, null, null, null);
        reportUAStream(data);
        reportCustomEvent("upgrade_download_finished", properties);
    }

    public static void reportUpgradeNeedUpgrade(Properties properties) {
        UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo(null, null, null, null, null, null, "upgrade_need_upgrade");
        setUniformStatData(data, properties, null, null, null);
        reportUAStream(data);
        reportCustomEvent("upgrade_need_upgrade", properties);
    }

    /**
     * A null cid is sent as an empty string instead of being passed through.
     */
    public static void reportOneCoverCid(String cid) {
        Properties params = new NullableProperties();
        params.put(PARAM_KEY_CID, (cid == null ? "" : cid)
        );
        reportCustomEvent("open_one_cover_cid", params);
    }

    //================BOSS omgid错误上报========================
    public static void reportBossOmgIdError(int errcode) {
        // The error code is stored as an Integer under errorCode.
        Properties properties = new NullableProperties();
        properties.put("errorCode", errcode);
        reportCustomEvent("boss_omgid_error", properties);
    }

    /**
     * 该接口已废弃，请调用StatHelper对应接口
     */
    @Deprecated
    public static void reportUAStream(UniformStatData data) {
        StatHelper.reportUAStream(data);
    }

    /**
     * 该接口已废弃，请调用StatHelper对应接口
     */
    @Deprecated
    public static void setUniformStatData(UniformStatData data, Properties subelement, String module, String position, String type) {
        StatHelper.setUniformStatElement(data, subelement, module, position, type);
    }

    /**
     * Builds the kill-by-system event from the cached identity fields, which are empty until
     * another report has filled them, plus version data. The build is the fourth dot-separated
     * part of the version, so 1.2.3.4567 gives 4567, and fewer than four parts give 0. Nothing is
     * sent without a context, although the version lookups still run.
     */
    public static void reportIsKilledBySystem() {
        TvLog2.info(TAG, "reportIsKilledBySystem");
        String version = TvBaseHelper.getAppVersion();
        String strBuild = "0";
        String[] infos = version.split("\\.");
        if (infos.length > 3) {
            strBuild = infos[3];
        }
        String strVersionCode = Integer.toString(TvBaseHelper.getAppVersionCode());
        Properties params = new NullableProperties();

        params.put("guid", GUID != null ? GUID : "");
        params.put("tv_devid", TVDEVID != null ? TVDEVID : "");
        params.put("qua", QUA != null ? QUA : "");
        params.put("pt", TvBaseHelper.getPt());
        params.put("channel_id", Integer.toString(DeviceHelper.getChannelId()));
        params.put("app_session", s_Session != null ? s_Session : "");
        params.put("version", version);
        params.put("version_build", strBuild);
        params.put("version_code", strVersionCode);
        // Goes straight to StatHelper.reportEvent, so this event carries no common properties from
        // fillCommonProperties.
        if (sAppContext != null)
            StatHelper.reportEvent(sAppContext, "tv_video_kill_by_system", params);

    }

    /**
     * Runs on a pool thread, so the caller returns before the flag is saved. commit is tried
     * first, and apply is used as a fallback when commit reports failure.
     */
    public static void recordKillBySystemFlag(final Boolean isKillBySystem) {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                TvLog2.info(TAG, "recordKillBySystemFlag " + String.valueOf(isKillBySystem));
                if (sAppContext == null)
                    return;
                SharedPreferences sp = sAppContext.getSharedPreferences(CRASH_KILLED_BY_SYSTEM_SP, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(CRASH_KILLED_BY_SYSTEM_FLAG, isKillBySystem);

                if (!editor.commit()) {
                    TvLog2.error(TAG, "recordKillBySystemFlag " + String.valueOf(isKillBySystem) + " commit failed!!!!!");
                    editor.apply();
                }
            }
        });
    }

    /**
     * Reads on the calling thread. A value just queued by recordKillBySystemFlag may not be
     * visible yet, and an unset key reads as false.
     */
    public static Boolean getIsKillBySystemSp() {
        SharedPreferences sp = sAppContext.getSharedPreferences(CRASH_KILLED_BY_SYSTEM_SP, Context.MODE_PRIVATE);
        Boolean ret = false;
        ret = sp.getBoolean(CRASH_KILLED_BY_SYSTEM_FLAG, false);
        TvLog2.info(TAG, "getIsKillBySystemSp ret: " + ret);
        return ret;
    }


    /**
     * Checks by reflection whether SharedPreferences declares getStringSet(String, Set). That
     * method exists from API level 11 on, and recordPushCrash does nothing at all when this
     * returns false.
     */
    private static boolean getIsSupportSpStringSet() {
        boolean sdkSupport = false;
        try {
            Class cls = Class.forName("android.content.SharedPreferences");
            Method method = cls.getDeclaredMethod("getStringSet", String.class, java.util.Set.class);
            sdkSupport = true;
        } catch (ClassNotFoundException e) {
            TvLog2.error(TAG, "getIsSupportSpStringSet ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            TvLog2.error(TAG, "getIsSupportSpStringSet NoSuchMethodException");
        } catch (SecurityException e) {
            TvLog2.error(TAG, "getIsSupportSpStringSet SecurityException");
        }

        TvLog2.error(TAG, "getIsSupportSpStringSet isSupport: " + sdkSupport);
        return sdkSupport;
    }


    /**
     * On a pool thread, counts one crash and keeps at most ten crash times taken from
     * elapsedRealtime. It raises the push flag when the oldest kept time lies within
     * push_crash_maximum_time minutes (default 30) of now and the stored count, before this crash,
     * is above ten.
     */
    public static void recordPushCrash() {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                if (sAppContext == null)
                    return;
                SharedPreferences sp = sAppContext.getSharedPreferences(CRASH_PUSH_INFO_SP, Context.MODE_PRIVATE);
                int crashCounter = sp.getInt(CRASH_PUSH_INFO_CRASH_COUNT, 0);
                Set<String> timeSet = null;
                if (getIsSupportSpStringSet()) {
                    timeSet = sp.getStringSet(CRASH_PUSH_INFO_CRASH_TIME, null);
                } else {
                    return;
                }
                // timeSet is null on the first recorded crash, or after clearPushCrashSp removed
                // the key.
                if (timeSet != null)
                    TvLog2.info(TAG, "recordPushCrash , count: " + crashCounter + ", timeSetSize: " + timeSet.size());
                SharedPreferences.Editor editor = sp.edit();
                Set<String> result = null;
                if (timeSet != null) {
                    // The set is ordered by the numeric value of the stored times. When
                    // CRASH_PUSH_MAX_THRESHOLD entries are already held, the first one is dropped
                    // before the new time is added, so at most 10 survive.
                    result = new TreeSet<>(new Comparator<String>() {
                        @Override
                        public int compare(String a, String b) {
                            // Compares numerically, so 999 sorts before 1000, unlike plain string
                            // order. A stored value that is not a number makes Long.valueOf throw.
                            return Long.valueOf(a).compareTo(Long.valueOf(b));
                        }
                    });
                    // Copies into a new set, because the set returned by getStringSet must not be
                    // modified in place.
                    result.addAll(timeSet);
                    TvLog2.info(TAG, "recordPushCrash, result.size:  " + result.size());
                    if (result.size() >= CRASH_PUSH_MAX_THRESHOLD) {
                        Comparator<? super String> comparator = ((TreeSet<String>) result).comparator();
                        ((TreeSet<String>) result).remove(((TreeSet<String>) result).first());
                    }
                    // elapsedRealtime counts from boot, including deep sleep, so the stored times
                    // are only comparable within one boot.
                    Long currentTime = SystemClock.elapsedRealtime();
                    String time = ((TreeSet<String>) result).first();
                    if (!TextUtils.isEmpty(time)) {
                        // The config value is in minutes. An empty or non-positive value keeps the
                        // default of 30.
                        String timeDuration = ConfigManager.getInstance().getStringOrDefault("push_crash_maximum_time", "");
                        TvLog2.info(TAG, "recordPushCrash timeDuration: " + timeDuration);
                        int timeMax = 30;
                        if (!TextUtils.isEmpty(timeDuration)) {
                            int tmp = Integer.valueOf(timeDuration);
                            if (tmp > 0) {
                                timeMax = tmp;
                            }
                        }
                        //分钟转毫秒
                        long timeMaxMillis = timeMax * 60 * 1000L;
                        // With the default of 30 minutes the window is 1,800,000 ms. An oldest
                        // time larger than now, for example after a reboot reset the clock, gives
                        // a negative difference and is ignored.
                        Long firstCrashTime = Long.valueOf(time);
                        // crashCounter is still the value before this crash. For example, it reads
                        // 11 on the twelfth crash, which is the first one that can set the flag.
                        if ((currentTime - firstCrashTime) >= 0 && (currentTime - firstCrashTime) < timeMaxMillis && crashCounter > CRASH_PUSH_MAX_THRESHOLD) {
                            TvLog2.info(TAG, "recordPushCrash  CRASH_PUSH_CONDITION_TRUE true");
                            editor.putBoolean(CRASH_PUSH_CONDITION_TRUE, true);
                        }
                    }
                    ((TreeSet<String>) result).add(String.valueOf(currentTime));
                } else {
                    TvLog2.info(TAG, "recordPushCrash , result the first , time: " + SystemClock.elapsedRealtime());
                    // First entry of a fresh set, so this crash's time is the only one stored. The
                    // count is incremented below as in the other branch.
                    result = new TreeSet<String>();
                    ((TreeSet<String>) result).add(String.valueOf(SystemClock.elapsedRealtime()));
                }
                TvLog2.info(TAG, "recordPushCrash , result: [" + ((TreeSet<String>) result).toString() + "]" + ", count: " + crashCounter);
                // Pre-increment stores the count including this crash, for example 1 after the
                // first.
                editor.putInt(CRASH_PUSH_INFO_CRASH_COUNT, ++crashCounter);
                editor.putStringSet(CRASH_PUSH_INFO_CRASH_TIME, result);

                // commit writes synchronously. If it reports failure, apply queues the same edits
                // again asynchronously.
                if (!editor.commit()) {
                    TvLog2.error(TAG, "recordPushCrash commit failed!!!!!");
                    editor.apply();
                }
            }
        });
    }

    //获取崩溃推送条件
    public static Boolean getPushCrashCondition() {
        // Returns false when there is no context. Otherwise the flag stays true across launches
        // until clearPushCrashSp resets it.
        Boolean ret = false;
        if (sAppContext == null)
            return ret;
        SharedPreferences sp = sAppContext.getSharedPreferences(CRASH_PUSH_INFO_SP, Context.MODE_PRIVATE);
        ret = sp.getBoolean(CRASH_PUSH_CONDITION_TRUE, false);
        TvLog2.info(TAG, "getPushCrashCondition ret: " + ret);
        return ret;
    }

    /**
     * Resets flag, count and times on a pool thread. putStringSet with null removes the key, so
     * the next recordPushCrash starts a new set.
     */
    public static void clearPushCrashSp() {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                TvLog2.info(TAG, "clearPushCrashSp");
                if (sAppContext == null)
                    return;
                SharedPreferences sp = sAppContext.getSharedPreferences(CRASH_PUSH_INFO_SP, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(CRASH_PUSH_CONDITION_TRUE, false);
                editor.putInt(CRASH_PUSH_INFO_CRASH_COUNT, 0);
                editor.putStringSet(CRASH_PUSH_INFO_CRASH_TIME, null);
                if (!editor.commit()) {
                    TvLog2.error(TAG, "clearPushCrashSp commit failed!!!!!");
                    editor.apply();
                }
            }
        });
    }


    /**
     * On a pool thread, caches identity values and the Ethernet MAC, then reads the crash_stat
     * values left by earlier runs and removes the keys listed below. It sends tv_video_start with
     * version data, crash and ANR counts, plugin info and device capability values, and resets the
     * runtime and level-change counters after reading them.
     */
    public static void reportAppStart(final String detaultPluginInfo) {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {

                TvLog2.info(TAG, "reportAppStart");
                if (TextUtils.isEmpty(QUA))
                    QUA = DeviceHelper.getQuaParam(true);
                if (TextUtils.isEmpty(GUID))
                    GUID = TvBaseHelper.getGUID();
                if (TextUtils.isEmpty(TVDEVID))
                    TVDEVID = TvBaseHelper.getTvDevid();
                if (TextUtils.isEmpty(s_EthMac))
                    s_EthMac = NetworkUtils.getEthernetMac();

                int reportType = 0; //0:normal 1:crash
                String pluginInfo = "";
                int childcrash = 0;
                int childstart = 0;
                int anrnum = 0;
                int childAnrNum = 0;
                String crashTypeValue = "";

                if (sAppContext != null) {
                    // MODE_MULTI_PROCESS makes this reload from disk, so counts written by a child
                    // process are picked up here.
                    SharedPreferences sp = ContextCompats.getSharedPreferences(sAppContext, CRASH_SP_FILENAME, Context.MODE_MULTI_PROCESS);
                    if (sp != null) {
                        reportType = sp.getInt(REPORTSTART_KEY_TYPE, 0);
                        childcrash = sp.getInt(REPORTSTART_KEY_CHILDCRASH, 0);
                        childstart = sp.getInt(REPORTSTART_KEY_CHILDSTART, 0);
                        anrnum = sp.getInt(REPORTSTART_KEY_ANRNUM, 0);
                        childAnrNum = sp.getInt(REPORTSTART_KEY_CHILDANRNUM, 0);
                        crashTypeValue = sp.getString(REPORTSTART_KEY_CRASHTYPE, "");
                        pluginInfo = sp.getString(REPORTSTART_KEY_PLUGININFO, "");
                        // remove related sp key
                        SharedPreferences.Editor editor = sp.edit();
                        editor.remove(REPORTSTART_KEY_TYPE);
                        editor.remove(REPORTSTART_KEY_CHILDCRASH);
                        editor.remove(REPORTSTART_KEY_CHILDSTART);
                        editor.remove(REPORTSTART_KEY_ANRNUM);
                        editor.remove(REPORTSTART_KEY_CRASHTYPE);
                        editor.remove(REPORTSTART_KEY_PLUGININFO);
                        // apply writes the removals in the background. The values have already
                        // been copied into locals, so this report is unaffected.
                        editor.apply();
                    }
                } else {
                    TvLog2.info(TAG, "reportAppStart.contex is null.get crash info false");
                }
                // The build is the fourth dot-separated part of the version name and 0 when there
                // is none, as in reportIsKilledBySystem.
                String strBuild = "0";
                String version = TvBaseHelper.getAppVersion();
                String[] infos = version.split("\\.");
                if (infos.length > 3) {
                    strBuild = infos[3];
                }
                String strVersionCode = Integer.toString(TvBaseHelper.getAppVersionCode());
                // The plugin info saved with a crash takes precedence. The argument is used only
                // when none was saved.
                if (TextUtils.isEmpty(pluginInfo))
                    pluginInfo = detaultPluginInfo;
                Properties params = new NullableProperties();
                params.put("guid", GUID != null ? GUID : "");
                params.put("tv_devid", TVDEVID != null ? TVDEVID : "");
                params.put("qua", QUA != null ? QUA : "");
                params.put("pt", TvBaseHelper.getPt());
                params.put("channel_id", Integer.toString(DeviceHelper.getChannelId()));
                params.put("app_session", s_Session != null ? s_Session : "");
                params.put("eth_mac", s_EthMac != null ? s_EthMac : "");
                params.put("type", Integer.toString(reportType));
                params.put("crashtype", TextUtils.isEmpty(crashTypeValue) ? REPORTSTART_VALUE_CRASHTYPE_INVALID : crashTypeValue);
                params.put("version", version);
                params.put("version_build", strBuild);
                params.put("version_code", strVersionCode);
                // Guards against a null argument falling through from the fallback above.
                params.put("plugin_info", pluginInfo == null ? "" : pluginInfo);
                params.put("pr", TvBaseHelper.getPr());
                params.put("anrnum", anrnum);
                params.put("childcrash", childcrash);
                params.put("childstart", childstart);
                params.put("childanrnum", childAnrNum);
                // 机型等级、app上次运行时长、app启动后等级变化次数
                if (sAppContext != null) {
                    // tv_video_start is sent only inside this block. With no context, the params
                    // are built but nothing is reported.
                    params.put("dev_level_static", "" + CapabilityHelper.getCapability(sAppContext, "dev_level_static"));
                    long appRuntime = CapabilityHelper.getCapabilityLong(sAppContext, "app_runtime", 0L);
                    params.put("app_runtime", "" + appRuntime);
                    // 上报后重置
                    CapabilityHelper.setCapabilityLong(sAppContext, "app_runtime", 0L);

                    // The change count is written back only when it is non-zero, which avoids a
                    // write when there is nothing to reset.
                    int devLevelChangeCount = CapabilityHelper.getCapabilityInt(sAppContext, "dev_level_change_count", 0);
                    if (devLevelChangeCount != 0) {
                        CapabilityHelper.setCapabilityInt(sAppContext, "dev_level_change_count", 0);
                    }
                    params.put("dev_level_change_count", "" + devLevelChangeCount);
                    TvLog2.debug(TAG, "appRuntime: " + appRuntime + ", devlevelChangeCount: " + devLevelChangeCount);
                    StatHelper.reportEvent(sAppContext, "tv_video_start", params);
                }
            }
        });
    }

    /**
     * Writes with commit on the caller's thread, so the record is on disk when the method returns.
     * In the main process an ANR bumps the ANR count, and anything else marks type 1 with its
     * crash type and plugin info. In other processes it bumps the child ANR or child crash count.
     */
    public static void saveCrashInfo(final String crashType, final String pluginInfo, final boolean isMainProcess) {

        if (sAppContext != null) {
            SharedPreferences sp = ContextCompats.getSharedPreferences(sAppContext, CRASH_SP_FILENAME, Context.MODE_MULTI_PROCESS);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    if (isMainProcess) {
                        if (TextUtils.equals(crashType, REPORTSTART_VALUE_CRASHTYPE_ANR)) {
                            int anrnum = sp.getInt(REPORTSTART_KEY_ANRNUM, 0);
                            // Each counter stops at Integer.MAX_VALUE instead of wrapping around
                            // to a negative number.
                            if (anrnum < Integer.MAX_VALUE) {
                                anrnum++;
                                editor.putInt(REPORTSTART_KEY_ANRNUM, anrnum);
                            }
                        } else {
                            editor.putInt(REPORTSTART_KEY_TYPE, 1);  //Java, Native Crash
                            // A later crash before the next start overwrites the type and plugin
                            // info, so reportAppStart sees only the most recent one.
                            editor.putString(REPORTSTART_KEY_CRASHTYPE, crashType);
                            editor.putString(REPORTSTART_KEY_PLUGININFO, pluginInfo);
                        }
                    } else {
                        if (TextUtils.equals(crashType, REPORTSTART_VALUE_CRASHTYPE_ANR)) {
                            int anrnum = sp.getInt(REPORTSTART_KEY_CHILDANRNUM, 0);
                            if (anrnum < Integer.MAX_VALUE) {
                                anrnum++;
                                editor.putInt(REPORTSTART_KEY_CHILDANRNUM, anrnum);
                            }
                        } else {
                            // Child crashes carry no type or plugin info. Only their count reaches
                            // the start report.
                            int childcrash = sp.getInt(REPORTSTART_KEY_CHILDCRASH, 0);
                            if (childcrash < Integer.MAX_VALUE) {
                                childcrash++;
                                editor.putInt(REPORTSTART_KEY_CHILDCRASH, childcrash);
                            }
                        }
                    }

                    if (!editor.commit()) {
                        TvLog2.info(TAG, "saveCrashInfo failed");
                    }
                }
            }
        }
    }

    /**
     * Counts one child-process start in crash_stat, capped at Integer.MAX_VALUE, for
     * reportAppStart to send and clear. The commit result is not checked.
     */
    public static void addChildStart() {
        if (sAppContext != null) {
            TvLog2.info(TAG, "addChildStart");
            SharedPreferences sp = ContextCompats.getSharedPreferences(sAppContext, CRASH_SP_FILENAME, Context.MODE_MULTI_PROCESS);
            if (sp != null) {
                int childstart = sp.getInt(REPORTSTART_KEY_CHILDSTART, 0);
                if (childstart < Integer.MAX_VALUE) {
                    childstart++;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(REPORTSTART_KEY_CHILDSTART, childstart);
                    editor.commit();
                }
            }
        }
    }


    /**
     * Returns null when there is no element info or its module is empty. Otherwise it builds JSON
     * from module and position, then sub_module and sub_position, then page and description when
     * ignoreParams is true. For example, module m, position p, a null subModule and false give
     * {"module":"m","position":"p"}.
     */
    public static String convertToPathInfo(UniformStatData statData, boolean ignoreParams) {
        if (statData == null || statData.getElementInfo() == null || TextUtils.isEmpty(statData.getElementInfo().module)) {
            return null;
        }

        JSONObject path = new JSONObject();
        UniformStatData.ElementInfo info = statData.getElementInfo();
        try {
            if (!TextUtils.isEmpty(info.module)) {
                path.put("module", info.module);
            }
            if (!TextUtils.isEmpty(info.position)) {
                path.put("position", info.position);
            }
            // sub_position is considered only when subModule is non-null. An empty subModule still
            // lets sub_position through, but a null one drops it.
            if (info.subModule != null) {
                if (!TextUtils.isEmpty(info.subModule)) {
                    path.put("sub_module", info.subModule);
                }

                if (!TextUtils.isEmpty(info.subPosition)) {
                    path.put("sub_position", info.subPosition);
                }
            }

            if (ignoreParams) {
                if (!TextUtils.isEmpty(info.page)) {
                    path.put("page", info.page);
                }

                if (!TextUtils.isEmpty(info.description)) {
                    path.put("description", info.description);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return path.toString();
    }

    /**
     * Null and strings no longer than max come back as they are. Longer ones are cut to the first
     * max characters, so abcdef with max 4 gives abcd. max must not be negative, or substring
     * throws.
     */
    public static String getLengthLimitedString(String raw, int max) {
        if (raw == null || raw.length() <= max)
            return raw;

        return raw.substring(0, max);
    }

    /* 取guid末6位的hash加上时间偏移,对100取余后加1,落在[start, end]区间内则打开曝光上报 */
    public static void setOpenShowReport(String guid, int start, int end) {
        // Worked example with start 1 and end 10: the interval is 10, so the offset grows by one
        // every 36,000,000 ms (10 hours). The hash of the last six guid characters plus that
        // offset, taken mod 100 plus 1, gives a bucket from 1 to 100. Reporting is on when the
        // bucket falls in 1 to 10, and the chosen devices rotate as the offset moves.
        boolean openShowReport = false;
        int iHash = 0;
        // A guid of exactly six characters also counts as too short, and reporting then turns off.
        if (TextUtils.isEmpty(guid) || guid.length() <= 6) {  // guid为空或太短时关闭
            TvLog2.info(TAG, "empty guid, close  show report.");
        } else {
            int offset = 0;
            // With end below start the offset is 0, and no bucket can lie in the empty range, so
            // reporting ends up off.
            if( end >= start) {
                int interval = end - start + 1;
                offset = (int) (System.currentTimeMillis() / (DAY_MILLS * interval));
            }else {
                offset = 0;//异常情况
            }
            String strHash = guid.substring(guid.length() - 6, guid.length());
            iHash = Math.abs(strHash.hashCode());
            iHash = offset + iHash;
            iHash = iHash % 100 + 1;

            if (iHash >= start && iHash <= end) {
                openShowReport = true;
            } else {
                openShowReport = false;
            }

        }
        // The new result replaces the previous state. isOpenShowReport returns it until the next
        // call.
        if (openShowReport != mOpenShowReport) {
            mOpenShowReport = openShowReport;
        }
    }

    public static boolean isOpenShowReport() {
        return mOpenShowReport;
    }

    /**
     * Packs the detection results under the property names below, adds the detection time from
     * TvBaseHelper, and sends them as tvvideo_network_sniff through reportCustomEvent.
     */
    public static void reportNetworkDetect(Context context, String userNetwork, String netconnect, String localIP, String gateWay, String dns, String proxy
            , String wifiSSID, String wifiStrength, String deviceMTU, String publicIP, String cityAndISP, String extraDns, String netSwitchStatus
            , String pingResult, String speedAverage, String speedMax, String extraInfo) {
        Properties info = new NullableProperties();
        info.put("detect_time", TvBaseHelper.getDateTime());
        info.put("net_type", userNetwork);
        info.put("net_connect", netconnect);
        info.put("localip", localIP);
        info.put("localdns", gateWay);
        info.put("gateway", dns);
        info.put("proxy", proxy);
        info.put("wifi_name", wifiSSID);
        info.put("signal_strength", wifiStrength);
        info.put("mtu", deviceMTU);
        info.put("public_ip", publicIP);
        info.put("public_dns", extraDns);
        info.put("public_cityisp", cityAndISP);
        info.put("net_stat", netSwitchStatus);
        info.put("ping_ret", pingResult);
        info.put("average_speed", speedAverage);
        info.put("max_speed", speedMax);
        info.put("extrainfo", extraInfo);
        reportCustomEvent("tvvideo_network_sniff", info);
    }

    /**
     * Only an exact host string, such as the one reportCgiAccessQuality cuts from a URL, takes
     * effect. A full URL never matches, and adding a duplicate changes nothing.
     */
    public static void addCgiReportFilter(String url) {
        sCgiReportFilters.add(url);
    }

    /**
     * Empties the cached QUA both here and in StatHelper, so the next setRenderTimeParams or
     * reportAppStart fetches it again. CGI and kill-by-system reports built before then send an
     * empty qua.
     */
    public static void clearQUA() {
        QUA = "";
        StatHelper.resetQua();
    }
}
