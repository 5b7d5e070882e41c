/*
 * Static helpers that set up HttpDNS and its native hooks, manage fallback default IPs, configure
 * the ad SDK, build login property objects and read device facts such as storage size and maximum
 * CPU frequency. initHttpDNS and initHttpDNSinH5 both check canInitHttpDns first, then share
 * initHttpDnsComm, which takes hook library paths from a capability string and supported hosts
 * from the "httpdns_support" config. getDefaultIP reads that same config key and keeps the last
 * string it parsed in static fields, so it parses again only when the string changes. Repeated
 * HTTP error codes start a background network sniff, and mNetworkSniffRunning keeps a second one
 * from starting while one is still running.
 */
package com.tencent.qqlivetv.utils;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.hash.FileHashUtils;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.httpdns.DefaultIpManager;
import com.tencent.httpdns.HttpDNS;
import com.tencent.httpdns.HttpDnsResolver;
import com.tencent.httpdns.HttpResultMonitor;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.networksniff.BackgroundDetector;
import com.tencent.qqlive.networksniff.NetworkSniffer;
import com.tencent.qqlive.networksniff.model.Procedure;
import com.tencent.qqlive.networksniff.callback.DiagnosisLogger;
import com.tencent.qqlive.networksniff.callback.DiagnosisStepListener;
import com.tencent.qqlive.utils.ContextNotifier;
import com.tencent.qqlivetv.accountcenter.AccountUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.advertisement.AdServiceHandler;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.open.LoginStateSyncManager;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.AppAdConfig;
import com.tencent.tads.main.IAdConfig;
import com.tencent.tads.main.SLog;
import com.lanvenex.lib.timealign.TimeAlign;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVUtils {
	private static final String TAG = "TVUTILS";
	/**
	 * Process-wide static settings read through the getters below; of these, only
	 * isInterruptAutoRate has a setter in this class.
	 */
	private static boolean isInterruptAutoRate = false;
	private static int mTinyPlayDelay = 0;
	private static int mPageLoadDelay = 0;
	private static boolean mIsEnableQuickplay = false;

	public static void setInterruptAutoRate(boolean isInterruptAutoRate){
		TVUtils.isInterruptAutoRate = isInterruptAutoRate;
	}

	public static boolean isInterruptAutoRate() {
		return TVUtils.isInterruptAutoRate;
	}

	public static boolean isEnableQuickplay() {
		return mIsEnableQuickplay;
	}

	public static int getTinyPlayDelay() {
		return mTinyPlayDelay;
	}

	public static int getPageLoadDelay() {
		return mPageLoadDelay;
	}

	/**
	 * Every HttpDNS entry point returns early unless this returns true; a null context is logged
	 * and rejected.
	 */
	private static boolean canInitHttpDns(Context ctx) {
		if (ctx == null) {
			TvLog2.error(TAG, "canInitHttpDns return false,context=null");
			return false;
		}
		return false;

	}

	/**
	 * Returns true only below Android N (API 24); on N and later it logs and returns false, which
	 * makes initHttpDNSinH5 stop before any hooking.
	 */
	private static boolean needInitHttpDnsWithHook() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			TvLog2.error(TAG, "canInitHttpDns return false,sdk_int=" + Build.VERSION.SDK_INT);
			return false;
		}
		return true;

	}

	/**
	 * Only onFinished does work: it clears mNetworkSniffRunning, so the next repeated HTTP error
	 * code may start a new sniff; the other callbacks ignore their progress reports.
	 */
	private static NetworkSniffer.SniffListener mNetSniffStateListener = new NetworkSniffer.SniffListener() {
		@Override
		public void onBegin(int capacity) {
		}

		@Override
		public void onPingGatewayFinished(int errorCode) {
		}

		@Override
		public void onPingInternetFinished(int errorCode, HashMap<String, Boolean> hashMap) {
		}

		@Override
		public void onPingLocalFinished(int errorCode) {
		}

		@Override
		public void onPingServerFinished(int errorCode, HashMap<String, Boolean> hashMap) {
		}

		@Override
		public void onFinished(Procedure procedure) {
			mNetworkSniffRunning = false;

		}

		@Override
		public void onProcess(final int symbol) {
		}

	};

	/**
	 * Sends the sniffer's diagnostic output to TvLog2 under the fixed tag "NetworkSniff".
	 */
	private static DiagnosisLogger mLogger = new DiagnosisLogger() {

		@Override
		public void debug(String msg) {
			TvLog2.debug("NetworkSniff",  msg);
		}

		@Override
		public void info(String msg) {
			TvLog2.info("NetworkSniff",  msg);
		}

	};

	/**
	 * Set by the HttpResultMonitor listener before it starts a background sniff and cleared in
	 * mNetSniffStateListener.onFinished, so no new sniff starts while one is running.
	 */
	private static boolean mNetworkSniffRunning;



	/**
	 * Runs once per process: the synchronized modifier and sDNSInited stop a second run, and the
	 * flag is set only at the end, so an early return leaves initialisation open to a later call.
	 * The main process passes an empty database suffix to HttpDNS.init; other processes pass
	 * dbSuffix.
	 */
	public synchronized static void initHttpDNS(Context context, boolean isProcessMain, boolean needIPList, String dbSuffix) {
		if (sDNSInited.get()) {
			return;
		}

		if (!canInitHttpDns(context)) {
			return;
		}
		// A missing suffix in a non-main process is only logged; initialisation goes on and passes
		// the empty suffix to HttpDNS.init.
		if (!isProcessMain && TextUtils.isEmpty(dbSuffix)) {
			TvLog2.error(TAG, "other process must set dbSuffix!!");
		}
		// Forwards each HttpDNS connection report as a video error with code 1008, appending the
		// report properties to the connection URL.
		HttpDNS.setReporter(new HttpDNS.ConnectionReportListener() {
			public void onReport(int respCode, String dnsUrl, int connectState, String ip, String connUrl, Properties prop) {
				StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 4, "httpdns", 1008, connectState, connUrl + "&properties=" + prop.toString());
			}
		});
		TvLog2.info(TAG, "initHttpDNS started,isMainProcess=" + isProcessMain + ",needIPList=" + needIPList + ",dbSuffix=" + dbSuffix);
		HttpDNS.init(context, isProcessMain ? "" : dbSuffix, false);
		initHttpDnsComm();


		HttpDNS.enableDnsHook();

		// The compiled-in default IP list is installed only for non-debug builds that have host
		// default IPs enabled; getDefaultIP may later replace it from remote config.
		if (needIPList) {
			HttpDNS.initIPList();
			if (TvBaseHelper.isSetHostDefaultIP() && !GlobalCompileConfig.isDebugVersion()) {
				TvLog2.info(TAG, "initHttpDNS initIPList 2!pt=" + TvBaseHelper.getPt());
				DefaultIpManager.setDefaultIps(TvBaseHelper.getVideoDomain(), TvBaseHelper.getDefaultIPList());
			}
		}

		HttpDnsResolver.registerResolver();
		// When HttpResultMonitor reports a repeated response code, this starts one background
		// diagnosis that pings two fixed internet hosts and the video domain, with an empty local
		// host and no gateway host.
		HttpResultMonitor.setListener(new HttpResultMonitor.SniffListener() {
			@Override
			public void onRepeatedCode(int code, int count) {
				if (!mNetworkSniffRunning) {
					mNetworkSniffRunning = true;
					DiagnosisStepListener mListener = new DiagnosisStepListener();
					mListener.internetHosts = new ArrayList<String>();
					mListener.internetHosts.add("www.baidu.com");
					mListener.internetHosts.add("www.portal.example");
					mListener.serverHosts = new ArrayList<String>();
					mListener.serverHosts.add(GlobalCompileConfig.getVideoDomain());
					mListener.localHost = "";
					mListener.gatewayHost = null;

					BackgroundDetector.getInstance().startDetectInBackground(
							context,
							mLogger, mListener,
							mNetSniffStateListener);
				}
			}
		});

		// Set last, so a failure before this point lets a later call try again.
		sDNSInited.set(true);
	}

	/**
	 * Registers only the resolver, with no hooks or host list, and only when canInitHttpDns allows
	 * it.
	 */
	public static void initDnsResolverIfNeed(Context ctx) {
		if (canInitHttpDns(ctx)) {
			HttpDnsResolver.registerResolver();
		}
	}



	/**
	 * Public so other code can check whether initHttpDNS has finished; nothing else in this class
	 * sets it.
	 */
	public static final AtomicBoolean sDNSInited = new AtomicBoolean(false);

	/**
	 * These three hold the state getDefaultIP derived from the last config string: the raw string,
	 * the default IP list last given to DefaultIpManager, and the use-default-IP flag, which
	 * starts as true.
	 */
	private static String sHttpdnsConfig = "";//httpdns的配置
	private static String sDefaultIpStr = "";
	private static boolean sUseDefaultIp = true;


	/**
	 * Reads the "httpdns_support" config and parses it only when it differs from sHttpdnsConfig.
	 * For example, if the first call sees string A, it parses A and may reset the default IPs;
	 * later calls that still see A skip parsing and reuse the cached flag. The result comes from
	 * DefaultIpManager for the given domain.
	 */
	public static String getDefaultIP(String domain) {
		TvLog2.info(TAG, "getDefaultIP.host=" + domain + ",sHttpdnsConfig=" + sHttpdnsConfig + ",sUseDefaultIp=" + sUseDefaultIp);
		String supportStr = ConfigManager.getInstance().getString("httpdns_support");

		// sHttpdnsConfig is updated before parsing, so a string that fails to parse is not parsed
		// again; sUseDefaultIp then keeps its previous value.
		if (!TextUtils.isEmpty(supportStr) && !supportStr.equals(sHttpdnsConfig)) {//httpdns配置改变了，重新读取
			sHttpdnsConfig = supportStr;
			TvLog2.info(TAG, "getDefaultIP.supportStr=" + supportStr);

			String defaultIp = "";
			try {
				JSONObject object = new JSONObject(supportStr);
				if (object != null && object.has("httpdns_support_value")) {
					sUseDefaultIp = object.getBoolean("httpdns_support_value");
				}
				if (object != null && object.has("default_iplist")) {
					defaultIp = object.getString("default_iplist");
				}

				TvLog2.info(TAG, "getDefaultIP.sUseDefaultIp=" + sUseDefaultIp + ",configIp=" + defaultIp);

			} catch (JSONException e) {
				TvLog2.error(TAG, "getDefaultIP is Supoort DefaultIP, JSONException:" + e.getMessage());
			}
			// The default IPs are replaced only when the config gives a non-empty list that
			// differs from the last one applied; an empty or missing list leaves the earlier IPs
			// in place.
			if (!TextUtils.isEmpty(defaultIp) && !defaultIp.equals(sDefaultIpStr)) {//默认ip改变了,重设置
				sDefaultIpStr = defaultIp;
				DefaultIpManager.setDefaultIps(TvBaseHelper.getVideoDomain(), sDefaultIpStr);
			}
		}
		return DefaultIpManager.getHostDefaultIp(domain, sUseDefaultIp);
	}

	public static String getUnusedIp(String domain, String lastIp) {
		return DefaultIpManager.getUnusedIp(domain, lastIp);
	}

	public static void setDefaultIPStatus(String ip, boolean connectedSucceed) {
		DefaultIpManager.setDefaultIpStatus(ip, connectedSucceed);
	}

	/**
	 * Defers H5 setup until ContextNotifier supplies a context; each context it delivers triggers
	 * initHttpDNSinH5.
	 */
	public static void initHttpDNSinH5Proxy() {
		ContextNotifier.setListener(new ContextNotifier.ContextListener() {
			public void onContext(Context ctx) {
				initHttpDNSinH5(ctx);
			}
		});
	}

	/**
	 * Unlike initHttpDNS, this has no once-only guard and returns early on Android N and later.
	 * Errors are reported with code 1015, and the process's short name is used as the database
	 * suffix.
	 */
	public static void initHttpDNSinH5(Context ctx) {
		if (!canInitHttpDns(ctx)) {
			return;
		}
		boolean needInitHttpDnsWithHook = needInitHttpDnsWithHook();
		TvLog2.info(TAG, "initHttpDNSinH5 started, needHook=" + needInitHttpDnsWithHook);

		if (!needInitHttpDnsWithHook) {
			return;
		}

		HttpDNS.setReporter(new HttpDNS.ConnectionReportListener() {
			public void onReport(int respCode, String dnsUrl, int connectState, String ip, String connUrl, Properties prop) {
				StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 4, "httpdns", 1015, connectState, connUrl + "&properties=" + prop.toString());
			}

		});

		// HttpDNS.init runs on the calling thread; the shared setup and the DNS and WebView hooks
		// run afterwards on a pool thread.
		HttpDNS.init(ctx, TvBaseHelper.getProcessSimpleNameOrEmpty(ctx), needInitHttpDnsWithHook);
		ThreadPoolManager.execute2(new Runnable() {
			@Override
			public void run() {
				initHttpDnsComm();
				HttpDNS.enableDnsHook();
				HttpDNS.enableWebviewHook();
			}
		});
	}

	/**
	 * Shared setup for both init paths. It sets the hook library paths first, enables the connect
	 * hook except in the push process, adds the strcmp hook below API 21, routes HttpDNS logs and
	 * sets the supported hosts and the BGP IP URL.
	 */
	private static void initHttpDnsComm() {
		initHttpDnsAllHookPath();
		if(!ProcessUtils.isPushProcess()){
			HttpDNS.enableConnectHook();
		}
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {//android5.0。 5.0之前走strcmphook
			HttpDNS.enableStrcmpHook();
		}
		// Maps HttpDNS log priorities onto the matching TvLog2 levels; priorities other than the
		// five handled ones are dropped.
		HttpDNS.setLogger(new HttpDNS.LogListener2() {

			@Override
			public void onLog(int priority, String tag, String info) {
				switch (priority) {
					case android.util.Log.DEBUG:
						TvLog2.debug(tag, info);
						break;
					case android.util.Log.ERROR:
						TvLog2.error(tag, info);
						break;
					case android.util.Log.VERBOSE:
						TvLog2.verbose(tag, info);
						break;
					case android.util.Log.INFO:
						TvLog2.info(tag, info);
						break;
					case android.util.Log.WARN:
						TvLog2.warn(tag, info);
						break;
					default:
						break;
				}
			}
		});

		// The host list from config wins when it is non-empty; otherwise the built-in list of host
		// suffixes and domains is used.
		ArrayList<String> hosts = getSupportHosts();
		if (hosts != null && hosts.size() > 0) {
			HttpDNS.setSupportedHost(hosts.toArray(new String[0]));
		} else {
			HttpDNS.setSupportedHost(new String[] {
					".portal.example",
					".avatar.example",
					".static-cn.example",
					".pic.example",
					".static.example",
					".ott-partner-a.example",
					".ott-partner-b.example",
					".ott-partner-c.example",
					".cdn.example",
					"irs01.com",
					"miaozhen.com",
					"admind.example",
					"vqq.admaster.com.cn",
					"adserver.example",
			});
		}
		HttpDNS.setBGPIPUrl(makeBGPIPRequestUrl());
	}
	/**
	 * Every path stays null when the capability string is empty or not valid JSON; when it parses,
	 * optString turns each missing key into an empty string.
	 */
	private static void initHttpDnsAllHookPath() {
		String capabilityConfigStr = CapabilityHelper.getCapabilityString(QQLiveApplication.getAppContext(),
				"hook_all_sopath", "");
		String libcSopath = null;
		String libjavacoreSopath = null;
		String libandroidruntimeSopath = null;
		String webviewSopath = null;
		String externalCommSopath = null;
		if(!TextUtils.isEmpty(capabilityConfigStr)) {
			try {
				JSONObject value = new JSONObject(capabilityConfigStr);
				libcSopath = value.optString("libc");
				libjavacoreSopath = value.optString("libjavacore");
				libandroidruntimeSopath = value.optString("libandroid_runtime");
				webviewSopath = value.optString("webview");
				externalCommSopath = value.optString("externals_comm");
			} catch (JSONException e) {
				TvLog2.error(TAG, "initHttpDnsAllHookPath error");
			}
		}

		TvLog2.info(TAG, "initHttpDnsAllHookPath libcSoPath=" + libcSopath + " libJavacoreSopath=" + libjavacoreSopath
				+ " libAndroidRuntimeSoPath=" + libandroidruntimeSopath
				+ " webviewsopath=" + webviewSopath
				+ " externalCommSoPath=" + externalCommSopath);
		HttpDNS.initHookCommSoPaths(libcSopath, libjavacoreSopath, libandroidruntimeSopath, externalCommSopath);
		HttpDNS.initHookWebviewSoPath(webviewSopath);
	}

	/**
	 * Returns an empty list, never null, when the config is absent, has no "supported_hosts" key
	 * or fails to parse.
	 */
	private static ArrayList<String> getSupportHosts() {
		ArrayList<String> hosts = new ArrayList<String>();

		TvLog2.info(TAG, "getSupportHosts");
		String supportStr = ConfigManager.getInstance().getString("httpdns_support");

		if (!TextUtils.isEmpty(supportStr)) {
			TvLog2.info(TAG, "getSupportHosts.supportStr=" + supportStr);

			try {
				JSONObject object = new JSONObject(supportStr);
				if (object != null && object.has("supported_hosts")) {
					JSONArray jsonArray = object.optJSONArray("supported_hosts");
					for (int i = 0; i < jsonArray.length(); i++) {
						hosts.add(jsonArray.optString(i));
					}
				}
			} catch (JSONException e) {
				TvLog2.error(TAG, "getDefaultIP is Supoort DefaultIP, JSONException:" + e.getMessage());
			}
		}

		return hosts;
	}

	/**
	 * Defaults to true: it returns false only when the config parses and holds "use_httpdns" with
	 * a false value.
	 */
	private static boolean getCfgUseHttpdns() {
		boolean httpdnsVal = true;
		String supportStr = ConfigManager.getInstance().getString("httpdns_support");

		if (!TextUtils.isEmpty(supportStr)) {
			try {
				JSONObject object = new JSONObject(supportStr);
				if (object != null && object.has("use_httpdns")) {
					httpdnsVal = object.optBoolean("use_httpdns", true);
				}
			} catch (JSONException e) {
				TvLog2.error(TAG, "getCfgUseHttpdns, JSONException:" + e.getMessage());
			}
		}

		TvLog2.info(TAG, "getCfgUseHttpdns.ret=" + httpdnsVal);
		return httpdnsVal;
	}

	/**
	 * Joins the config CGI base URL, a fixed query asking for "httpdns_svr_ip" in JSON, and the
	 * common URL parameters; the fixed part ends in "&" so the common parameters follow it
	 * directly.
	 */
	private static String makeBGPIPRequestUrl() {
		StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.CgiUrls.configUrl);
        sb.append("cfg_names=httpdns_svr_ip&need_client_ip=0&need_server_time=0&protocol_version=1&user_info={}&version=0&format=json&");
        sb.append(CommonParams.getCommonUrlParams());
        TvLog2.info("HttpDNS", "makeBGPIPRequestUrl=" + sb.toString());
		return sb.toString();
	}

	/**
	 * Routes the ad SDK's log levels to TvLog2, fills in the shared ad config, and then calls init
	 * on that config before AdManager.start; the landing page background colour is set between the
	 * two.
	 */
	public static void configAd(Context ctx) {
		SLog.setOnLogListener(new SLog.OnLogListener() {
			@Override
			public void w(String tag, String msg) {
				TvLog2.warn(tag,msg);
			}

			@Override
			public void v(String tag, String msg) {
				TvLog2.verbose(tag,msg);
			}

			@Override
			public void i(String tag, String msg) {
				TvLog2.info(tag,msg);
			}

			@Override
			public void e(String tag, String msg, Throwable t) {
				TvLog2.error(tag,msg,t);
			}

			@Override
			public void e(String tag, String msg) {
				TvLog2.error(tag,msg);
			}

			@Override
			public void d(String tag, String msg) {
				TvLog2.debug(tag,msg);
			}
		});
		// The mini-window option is set only when the config is an AppAdConfig; every other
		// setting goes through the IAdConfig interface.
		IAdConfig adConfig = AdManager.getAdConfig();
		if (adConfig instanceof AppAdConfig) {
			((AppAdConfig) adConfig).setSupportMiniWindow(true);
		}
		adConfig.setAppChannel(TvBaseHelper.getPt());
		adConfig.setTvChid(String.valueOf(DeviceHelper.getChannelId()));
		adConfig.setMid(StatHelper.getMid(ctx));//设置广告服务使用的mid
		adConfig.setInterceptList(null, false);//设置广告落地页拦截的href列表
		adConfig.setOpenLandingPageWay(1);//设置打开广告落地页的方式
		adConfig.setUseMma(true);//发送广告Mma监控开关
		adConfig.setShowAdLog(true);//展示广告日志开关

		//传入ServiceHandler对象
		adConfig.setAdServiceHandler(new AdServiceHandler());
		//初始化
		adConfig.init();
		//webview background color
		adConfig.setLandingPageBackgroundColor(ctx.getResources().getColor(TvBaseHelper.getColorResIDByName(ctx, "webview_bg")));
		//启动SDK
		AdManager.getInstance().start(ctx, "");
		TvLog2.info(TAG, "app configAd end success");
	}

	/**
	 * Uses the default of including the playback extras (qua, player path, video type and person
	 * status).
	 */
	public static JSONObject getLoginCommonProperties() {
		return getLoginCommonProperties(true);
	}

	/**
	 * Builds a new JSON object on each call. A logged-out user gets empty strings and kt_login
	 * "nologin", with no user_gtk, vtoken or channel_id keys. If a put throws JSONException, the
	 * error is logged and the partly filled object is still returned.
	 */
	public static JSONObject getLoginCommonProperties(boolean pPlayExtra) {
		JSONObject object = new JSONObject();
		String licenseAccount = DeviceHelper.getString4("license_account", "");
		try {
			object.put("license_account", licenseAccount);
			object.put(new StringBuilder().append("appid").toString(), AppConstants.OPEN_APP_ID);
			AccountInfo acConfig = AccountProxy.getAccount();
			if (acConfig != null) {
				object.put(new StringBuilder().append("openid").toString(), acConfig.open_id);

				// A logged-in account with an empty kt_login is also reported as "nologin".
				object.put(new StringBuilder().append("kt_login").toString(),
						TextUtils.isEmpty(acConfig.kt_login) ? "nologin" : acConfig.kt_login);
				object.put(new StringBuilder().append("main_login").toString(), acConfig.main_login);
				object.put(new StringBuilder().append("kt_userid").toString(), acConfig.kt_userid);
				object.put(new StringBuilder().append("vuserid").toString(), acConfig.vuserid);
				object.put(new StringBuilder().append("vusession").toString(), acConfig.vusession);
				object.put(new StringBuilder().append("user_gtk").toString(), acConfig.user_gtk);
				object.put(new StringBuilder().append("vtoken").toString(), acConfig.vtoken);
				object.put(new StringBuilder().append("channel_id").toString(), acConfig.channel_id);
			} else {
				object.put(new StringBuilder().append("kt_login").toString(), "nologin");

				object.put(new StringBuilder().append("main_login").toString(), "");
				object.put(new StringBuilder().append("openid").toString(), "");
				object.put(new StringBuilder().append("kt_userid").toString(), "");
				object.put(new StringBuilder().append("vuserid").toString(), "");
				object.put(new StringBuilder().append("vusession").toString(), "");
			}
			object.put(new StringBuilder().append("guid").toString(), TvBaseHelper.getGUID());
			if (pPlayExtra) {
				object.put(new StringBuilder().append("qua").toString(), DeviceHelper.getQuaParam(false));
				object.put(new StringBuilder().append("player_path").toString(), AndroidNDKSyncHelper.getUserRoutesImpl());

				object.put(new StringBuilder().append("video_type_ex").toString(), "Carousel");
				object.put(new StringBuilder().append("person_status").toString(), AndroidNDKSyncHelper.getPersonStatusImpl());

			}
		} catch (JSONException e) {
			TvLog2.error(TAG, e.getMessage());
		}

		return object;
	}

	/**
	 * Does nothing if either argument is null. Device level 2 gets the "background_color"
	 * drawable; every other level gets "bg_default".
	 */
	public static void setBackground(Context pContext, View pView) {
		if ((pContext == null) || (pView == null)) {
			return;
		}
		if (AndroidNDKSyncHelper.getDevLevel() == 2) {
			TvLog2.info(TAG, "background_color xml");
			pView.setBackgroundDrawable(pContext.getResources().getDrawable(
					ResourceHelper.getDrawableResId(pContext, "background_color")));

			return;
		}
		pView.setBackgroundDrawable(pContext.getResources().getDrawable(
				ResourceHelper.getDrawableResId(pContext, "bg_default")));
	}



	/**
	 * Writes into the caller's map and overwrites any existing "platform" and "source" entries; a
	 * null map is ignored.
	 */
	public static void setCommonPlayerReportProperties(HashMap<String, String> pMap) {
		if (pMap == null) {
			return;
		}

		pMap.put("platform", "1003");

		pMap.put("source", "5");
	}


	/**
	 * Removes the view from the window's decor view only; it returns false when the view has no
	 * parent, the window is null or removeView throws.
	 */
	public static boolean removeActivityChildView(Activity pActivity, View pView) {
		if ((pView == null) || (pView.getParent() == null) || (pActivity.getWindow() == null)) {
			return false;
		}
		try {
			((ViewGroup) pActivity.getWindow().getDecorView()).removeView(pView);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Multiplies in long arithmetic: for example, a 4096-byte block size times 1,000,000 blocks
	 * gives 4,096,000,000 bytes, which is above the int range. If StatFs cannot be built, both
	 * factors are 0 and zero bytes are formatted.
	 */
	public static String getSDTotalSize(Context ctx) {
		if (ctx == null) {
			TvLog2.error(TAG, "error: getSDTotalSize context is null");
			return "";
		}
		File path = Environment.getExternalStorageDirectory();
        StatFs stat = null;
        try {
             stat = new StatFs(path.getPath());
        } catch (IllegalArgumentException ex) {
            TvLog2.error(TAG, "getSDTotalSize ex:" + ex.getMessage());
        } catch (Exception e) {
            TvLog2.error(TAG, "getSDTotalSize e:" + e.getMessage());
        }

        long blockSize = stat !=null ?  stat.getBlockSize() : 0;
        long totalBlocks = stat !=null ? stat.getBlockCount() : 0;
        return Formatter.formatFileSize(ctx, blockSize * totalBlocks);
	}

	/**
	 * Same as getSDTotalSize, except that it counts the blocks available to the app rather than
	 * all blocks.
	 */
	public static String getSDAvailableSize(Context ctx) {
		if (ctx == null) {
			TvLog2.error(TAG, "error: getSDAvailableSize context is null");
			return "";
		}
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = null;
		try {
			stat = new StatFs(path.getPath());
		} catch (IllegalArgumentException ex) {
			TvLog2.error(TAG, "getSDAvailableSize ex:" + ex.getMessage());
		} catch (Exception e) {
			TvLog2.error(TAG, "getSDAvailableSize e:" + e.getMessage());
		}
		long blockSize = stat !=null ?  stat.getBlockSize() : 0;
		long totalBlocks = stat !=null ? stat.getAvailableBlocks() : 0;
		return Formatter.formatFileSize(ctx, blockSize * totalBlocks);
	}

	/**
	 * Reads each core's cpuinfo_max_freq file and keeps the largest value. The first read or parse
	 * failure ends the loop, so later cores are skipped and the maximum comes only from cores
	 * already read.
	 */
	public static String getMaxCpuFreq() {
		String result = "";
		int max = 0;
		int coreNum = TvBaseHelper.getCPUNumCores();
		for (int i = 0; i < coreNum; i++) {
			FileReader fr = null;
			BufferedReader br = null;
			try {
				String path = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
				fr = new FileReader(path);
				br = new BufferedReader(fr);
				String text;
				text = br.readLine();
				if(!TextUtils.isEmpty(text)){
					int curFreq = Integer.parseInt(text.trim());
					if (curFreq > max)
						max = curFreq;
				}
				fr.close();
				br.close();
			} catch (FileNotFoundException e) {
	        	TvLog2.error(TAG, "getMaxCpuFreq FileNotFoundException: " + e.getMessage());
				break;
			} catch (IOException e) {
	        	TvLog2.error(TAG, "getMaxCpuFreq IOException: " + e.getMessage());
				break;
			} catch (Exception e) {
	        	TvLog2.error(TAG, "getMaxCpuFreq Exception: " + e.getMessage());
				break;
			} finally {
				if (fr != null) {
					try {
						fr.close();
					} catch (IOException e) {
			        	TvLog2.error(TAG, "getMaxCpuFreq fr IOException: " + e.getMessage());
					}
				}
		        if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
			        	TvLog2.error(TAG, "getMaxCpuFreq br IOException: " + e.getMessage());
					}
				}
			}
		}

		// frequencies are read in kHz, the result is in GHz
		double cpuMaxFreq = ((double) max / 1024 / 1024);
		// For example, a maximum of 1,800,000 gives 1.7166 and formats as "1.72"; with no
		// readings, max stays 0 and the pattern has no required integer digit.
		DecimalFormat df = new DecimalFormat("#.00"); 
		result = df.format(cpuMaxFreq);
		return result;
	}

	/**
	 * Runs on a pool thread because Instrumentation's synchronous key injection blocks and is
	 * refused on the main thread; any failure is only logged.
	 */
	public static void sendKeyEvent(final int keyCode){
		ThreadPoolManager.execute2(new Runnable() {
			@Override
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(keyCode);
				} catch (Exception e) {
					TvLog2.error(TAG, "sendKeyEvent Exception" + e.getMessage());
				}
			}
		});
	}

	/**
	 * Copies the database account into an account-centre record with a fixed package name, not
	 * marked expired, and stamped with the aligned time, then saves and broadcasts it through
	 * LoginStateSyncManager.
	 */
	public static void saveLoginInfo(AccountInfo ai) {
		com.tencent.qqlivetv.accountcenter.AccountInfo info = new com.tencent.qqlivetv.accountcenter.AccountInfo();
		info.packageName = "com.lanvenex.video";
		info.isExpired = false;
		info.openId = ai.open_id;
		info.accessToken = AccountUtils.init(ai.access_token,info.packageName);
		info.nick = ai.nick;
		info.logo = ai.logo;
		// The hash is the MD5 of the account's toString output, so any field that toString
		// includes changes it.
		info.hash = FileHashUtils.md5(ai.toString());
		info.thirdAccountName = ai.thd_account_name;
		info.thirdAccountId = ai.thd_account_id;
		info.timestamp = TimeAlign.getInstance().getAlignedTime();
		LoginStateSyncManager.getInstance().saveLoginInfoAndBroadcast(info);
	}
}
