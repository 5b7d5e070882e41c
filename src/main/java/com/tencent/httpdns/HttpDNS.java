/*
 * Sends hostname lookups through an HTTP-based resolver when native hooks on the getaddrinfo
 * family are active. init decides once, under double-checked locking, whether to load the httpdns
 * native library; each enable and path-setup method then requires both sInit and sHooked. Native
 * code calls back into the private lookup methods, which all go through impl: it tries
 * HttpDnsResolver first and passes a resolved IP to the native lookup, otherwise it falls back to
 * the system lookup. Library paths are stored even before init, so reportHookOnce can include them
 * in a failure report.
 */
package com.tencent.httpdns;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.httpdns.httpdns3.HttpDnsImpl3;

import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 对外接口
 */
public class HttpDNS {

    /**
     * True only after init has loaded the native library; volatile so that other threads see the
     * value init wrote.
     */
    private static volatile boolean sHooked = false;
    /**
     * Written last inside the lock, so a thread that reads true also sees the logger and sHooked
     * that init set.
     */
    private static volatile boolean sInit;
    private static final Object INIT_LOCK = new Object();
    private static ConcurrentLinkedQueue<Object> pool = new ConcurrentLinkedQueue<Object>();
    private static String mIpListContent = "";
    /**
     * Set by impl on the first native callback; reportHookOnce reports a failure only while this
     * is still false.
     */
    private static boolean sIsHookSuccessReally;
    private static final String KEY_CACHEIPLIST = "cache_iplist";
    private static boolean mSaveIPList = false;
    /**
     * Starts true and is replaced by checkGaiException during init.
     */
    private static boolean sGaiExceptionExist = true;
    public static final String TAG = "HttpDNS";
    private static boolean sIsReportedHook = false;
    private static String sLibcPath = "";
    private static String sLibjavacorePath = "";
    private static String sLibrumtimePath = "";
    private static String sLibExternalPath = "";
    private static String sLibwebviewPath = "";


    static final Map<Integer, Object> nonBlockingConnections = new ConcurrentHashMap<Integer, Object>();

    public static void init(Context context, String cfgUrl, boolean enableHookDns) {
        // Uses the default HttpDnsLog logger.
        init(context, com.tencent.httpdns.utils.HttpDnsLog.logger, cfgUrl, enableHookDns);
    }

    public static void init(Context context, LogListener2 logger, String cfgUrl, boolean enableHookDns) {
        // Unlocked fast path; the second check under the lock stops two racing callers from both
        // initializing.
        if (sInit) return;
        synchronized (INIT_LOCK) {
            if (sInit) return;
            com.tencent.httpdns.utils.HttpDnsLog.setLogger(logger);
            // Hooking is enabled when the caller asks for it, or when the API level is below N and
            // shouldSkipHook is false. Example: API 23, shouldSkipHook false, caller false gives
            // true; API 26 with caller false gives false.
            enableHookDns = (!HttpDnsImpl3.shouldSkipHook(context, cfgUrl) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) || enableHookDns;
            checkGaiException();
            // A missing GaiException class turns hooking off even when the caller asked for it.
            enableHookDns = sGaiExceptionExist && enableHookDns;
            if (enableHookDns) {
                // If loading the library throws, sHooked and sInit stay false, so a later init
                // call runs again.
                System.loadLibrary("httpdns");
                sHooked = true;
            } else {
                sHooked = false;
            }
            sInit = true;
        }
    }

    public static boolean isInit() {
        return sInit;
    }

    interface NativeGaiDelegate {
        /**
         * impl runs the same fallback logic for every native lookup through this interface; each
         * implementation's toString names its native function in logs and exception reports.
         */
        int invoke(boolean hit, String uri, String serviceName, int hints, int callback, int type, int closesat);
    }

    /**
     * The class is looked up in libcore.io before Lollipop and in android.system from Lollipop on;
     * any Throwable marks it missing and sends a report.
     */
    private static void checkGaiException() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                Class.forName("libcore.io.GaiException");
            else
                Class.forName("android.system.GaiException");
            sGaiExceptionExist = true;
        } catch (Throwable e) {
            com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.WARN, TAG, "GaiException not found: " + e);
            sGaiExceptionExist = false;
            com.tencent.httpdns.utils.HttpDnsReporter.reportGaiExceptionMissing();
        }
    }

    private static void setSaveFlag(boolean flag) {
        mSaveIPList = flag;
    }

    public static void initIPList() {
        HttpDNS.setSaveFlag(true);
    }

    /**
     * 更新某域名对应ip的请求结果
     *
     * @param host 域名
     * @param ip   调用的ip
     * @param code 调用结果
     */
    public static void updateHttpResult(String host, String ip, int code) {
        // DefaultIpManager is updated only when both host and ip are non-empty, but
        // HttpResultMonitor receives every code.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(ip)) {
            com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.DEBUG, TAG, "updateHttpResult.host=" + host + ",ip=" + ip + ",code=" + code);
            DefaultIpManager.updateIpResult(host, ip, code);
        }
        HttpResultMonitor.updateHttpCode(code);
    }

    /**
     * 从url中取出域名后更新请求结果
     */
    public static void updateHttpUrlResult(String url, String ip, int code) {
        com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.INFO, TAG, "updateHttpUrlResult.url=" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int start = url.indexOf("://");
        if (start == -1) {
            return;
        }
        int end = url.indexOf("/", start + "://".length());
        if (end == -1) {
            return;
        }
        String host = url.substring(start + "://".length(), end);
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(ip)) {
            com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.DEBUG, TAG, "updateHttpUrlResult.ip=" + ip + ",code=" + code);
            DefaultIpManager.updateIpResult(host, ip, code);
        }
        HttpResultMonitor.updateHttpCode(code);
    }

    public static void setLogger(LogListener2 logger) {
        com.tencent.httpdns.utils.HttpDnsLog.setLogger(logger);
    }

    public static void setReporter(ConnectionReportListener cb) {
        com.tencent.httpdns.utils.HttpDnsReporter.setReporter(cb);
    }

    public static void setSupportedHost(String[] supportedHost) {
        // An empty array is not rejected and is passed on as is.
        if (supportedHost == null) {
            throw new NullPointerException("hosts should not be null");
        }
        TvLog2.info(TAG, "setSupportedHost:hosts=" + Arrays.toString(supportedHost));
        HttpDnsImpl3.setSupportedHosts(supportedHost);
    }

    /**
     * 设置查询BGP IP列表的间隔
     *
     * @param seconds 间隔
     */
    public static void setQueryBGPIPListInterval(long seconds) {
        HttpDnsImpl3.setQueryBGPIPListInterval(seconds);
    }

    /**
     * 设置查询BGP接口的地址
     *
     * @param tempBGPIPUrl 查询BGP接口的地址
     */
    public static void setBGPIPUrl(String tempBGPIPUrl) {
        HttpDnsImpl3.setBGPIPUrl(tempBGPIPUrl);
    }

    /**
     * 开启DNS Hook,查询HttpDns
     */
    public static void enableDnsHook() {
        if ((!sInit) || (!sHooked)) {
            return;
        }
        int hookStatus = native_hook_dns();
        // Any status below 1 counts as failure; the outcome is only logged.
        if (hookStatus < 1) {
            com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.INFO, TAG, "enableDnsHook,failed.");
        } else {
            com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.INFO, TAG, "enableDnsHook,success.");
        }
    }

    /**
     * 开启Connect Hook
     */
    public static void enableConnectHook() {
        if ((!sInit) || (!sHooked)) {
            return;
        }
        native_hook_connect();
    }

    /**
     * 开启strcmp Hook
     */
    public static void enableStrcmpHook() {
        if ((!sInit) || (!sHooked)) {
            return;
        }
        native_hook_strcmp();
    }

    /**
     * 开启webview Hook
     */
    public static void enableWebviewHook() {
        if ((!sInit) || (!sHooked)) {
            return;
        }
        int web_status = native_hook_webview();
        if (web_status < 1) {
            com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.INFO, TAG, "enableWebviewHook,failed.");
        } else {
            com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.INFO, TAG, "enableWebviewHook,success.");
        }
    }

    /**
     * 配置webview hook的so路径
     */
    public static void initHookWebviewSoPath(String soPath) {
        // The path is stored before the guard, so reportHookOnce can report it even when the
        // native call is skipped.
        sLibwebviewPath = soPath;
        if ((!sInit) || (!sHooked)) {
            return;
        }
        native_init_hookwebview_sopath(soPath);
    }

    /**
     * 配置通用hook的so路径
     */
    public static void initHookCommSoPaths(String libc, String javacore, String rumtime, String external) {
        // Stored before the guard for the same reason as the webview path.
        sLibcPath = libc;
        sLibjavacorePath = javacore;
        sLibrumtimePath = rumtime;
        sLibExternalPath = external;
        if ((!sInit) || (!sHooked)) {
            return;
        }
        native_init_hookcomm_sopath(libc, javacore, rumtime, external);
    }

    public static String resolveHost(String host) {
        // Returns null until init has run; after that the resolver result is returned as is.
        if (!sInit) return null;
        return HttpDnsResolver.resolveHostToIp(host, true);
    }

    public static void reportHookOnce() {
        if ((!sInit) || (!sHooked)) {
            return;
        }
        if (!sIsReportedHook) {
            // The flag is set whether or not a report follows, so the check below runs at most
            // once per process.
            sIsReportedHook = true;
            if (!sIsHookSuccessReally) {
                String error = getHookFailMsg();
                int code = getHookFailCode();
                com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.DEBUG, TAG, "reportHookOnce hookFailMsg=" + error + ",hookFailCode=" + code + " ,sLibcPath=" + sLibcPath + ",sLibjavacorePath=" + sLibjavacorePath + ",sLibrumtimePath=" + sLibrumtimePath + ",sLibwebviewPath=" + sLibwebviewPath);
                com.tencent.httpdns.utils.HttpDnsReporter.reportHookFail(error, code, sLibcPath, sLibjavacorePath, sLibrumtimePath, sLibExternalPath, sLibwebviewPath);
            }
        }

    }

    private static native boolean native_is_connected(int socket);

    private static native String getIpStr(int res);

    private static native void setIpStr(int res, String ip);

    private static native int native_android_getaddrinfofornetcontext(boolean exp, String host, String serverName, int hits, int ai, int type, int closesat);

    private static native int native_android_getaddrinfofornet(boolean exp, String host, String serverName, int hits, int ai, int type, int closesat);

    private static native int native_getaddrinfo(boolean exp, String host, String serverName, int hits, int ai);

    private static native void native_hook_connect();

    private static native int native_hook_dns();

    private static native void native_hook_strcmp();

    private static native int native_hook_webview();

    private static native void native_init_hookwebview_sopath(String path);

    private static native void native_init_hookcomm_sopath(String libc, String javacore, String rumtime, String external);

    private static native String getHookFailMsg();

    private static native int getHookFailCode();

    public static boolean isValidIp(String ip) {
        // The whole string must match Patterns.IP_ADDRESS, unlike the find call in impl, which
        // accepts a match anywhere in the host.
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        return Patterns.IP_ADDRESS.matcher(ip).matches();
    }

    // ======== below methods are called from jni.

    private static int android_getaddrinfofornetcontext(String host, int flag, String serverName, int hits, int ai, int type, int closesat) {
        // Called from native code; uses the netcontext delegate.
        return impl(getaddrinfofornetcontextDelegate, host, flag, serverName, hits, ai, type, closesat);
    }


    private static final NativeGaiDelegate getaddrinfofornetDelegate = new NativeGaiDelegate() {
        @Override
        public int invoke(boolean exp, String host, String serverName, int hits, int ai, int type, int closesat) {
            return native_android_getaddrinfofornet(exp, host, serverName, hits, ai, type, closesat);
        }

        @Override
        public String toString() {
            return "android_getaddrinfofornet@" + hashCode();
        }
    };

    private static final NativeGaiDelegate getaddrinfoDelegate = new NativeGaiDelegate() {
        @Override
        public int invoke(boolean exp, String host, String serverName, int hits, int ai, int type, int closesat) {
            // native_getaddrinfo takes no ai or type, so closesat is passed in the fifth slot.
            return native_getaddrinfo(exp, host, serverName, hits, closesat);
        }

        @Override
        public String toString() {
            return "getaddrinfo@" + hashCode();
        }
    };

    private static final NativeGaiDelegate getaddrinfofornetcontextDelegate = new NativeGaiDelegate() {
        @Override
        public int invoke(boolean exp, String host, String serverName, int hits, int ai, int type, int closesat) {
            return native_android_getaddrinfofornetcontext(exp, host, serverName, hits, ai, type, closesat);
        }

        @Override
        public String toString() {
            return "android_getaddrinfofornetcontext@" + hashCode();
        }
    };

    private static int android_getaddrinfofornet(String host, int flag, String serverName, int hits, int ai, int type, int closesat) {
        // Called from native code; uses the fornet delegate.
        return impl(getaddrinfofornetDelegate, host, flag, serverName, hits, ai, type, closesat);
    }

    private static float convertNanos(long nanos) {
        // Converts nanoseconds to milliseconds rounded to two decimals: 1234567 ns becomes
        // 123.4567, rounds to 123, and is returned as 1.23.
        return Math.round(nanos / 1000f / 1000f * 100) / 100f;
    }

    private static int getaddrinfo(String host, int flag, String serverName, int hits, int ai) {
        // getaddrinfo's fifth argument is moved into closesat, the value impl logs as resPtr and
        // reads back with getIpStr; ai and type become 0.
        return impl(getaddrinfoDelegate, host, flag, serverName, hits, 0, 0, ai);
    }

    private static int impl(NativeGaiDelegate delegate, String host, int flag, String serverName, int hits, int ai, int type, int closesat) {
        // Any callback at all counts as proof that the hook works, even if the lookup below fails.
        sIsHookSuccessReally = true;
        com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.DEBUG, TAG, "impl, hostname: " + host + ", aiFlags: " + flag + ", servname: " + serverName + ", hintsPtr: " + hits + ", netid: " + ai + ", resPtr: " + closesat + ", " + delegate);
        long start = System.nanoTime();
        String sysProxyHost = System.getProperty("http.proxyHost");
        String sysProxyHostHttps = System.getProperty("https.proxyHost");
        // A JVM http or https proxy host property skips the HttpDNS step entirely and goes
        // straight to the system lookup.
        boolean hasSysProxy = !TextUtils.isEmpty(sysProxyHost) || !TextUtils.isEmpty(sysProxyHostHttps);
        if (hasSysProxy) {
            com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.INFO, TAG, "has system proxy, http: " + sysProxyHost + ", https: " + sysProxyHostHttps + ", fallback to system dns");
        }

        boolean ip = false;
        if (hasSysProxy == false) {
            try {
                // A host containing an IP match or a flag of 4 skips the resolver and keeps the
                // local lookup log below quiet.
                ip = Patterns.IP_ADDRESS.matcher(host).find();// 判断是否为ip
                if ((!ip) && (flag != 4)) {//ip地址或flag为4时不走httpdns
                    String ipStr = null;
                    // ipStr starts null, so valid is false here and the resolver branch always
                    // runs.
                    boolean valid = isValidIp(ipStr);
                    String stringBuilder;
                    int ret;
                    if (valid == false) {
                        ipStr = HttpDnsResolver.resolveHostToIp(host, true);
                        valid = isValidIp(ipStr);
                        if (valid == false) {
                            // Resetting start makes the local DNS timing below measure only the
                            // system lookup.
                            start = System.nanoTime();
                        } else {
                            // true plus the resolved IP goes to the native lookup, and its result
                            // is returned directly, skipping the local DNS path.
                            ret = delegate.invoke(true, ipStr, serverName, hits, ai, type, closesat);

                            // This cost is in raw nanoseconds, unlike the millisecond value logged
                            // for local DNS.
                            stringBuilder = "resolve: " + host + "=>" + ipStr + ", cost=" + (System.nanoTime() - start);
                            com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.INFO, TAG, stringBuilder);
                            return ret;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception from the resolver or from the native call is reported and then
                // falls through to the system lookup below.
                com.tencent.httpdns.utils.HttpDnsReporter.reportResolveException(delegate.toString(), host, e);
            }
        }
        int ret2 = delegate.invoke(false, host, serverName, hits, ai, type, closesat);
        if (flag != 4 && ret2 != 0 && !sGaiExceptionExist) {
            com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.INFO, TAG, "gaiException not found.ret=" + ret2 + ",flag=" + flag);
            ret2 = delegate.invoke(true, "0.0.0.0", serverName, hits, ai, type, closesat);
        }
        // Reads the address string from the closesat result slot; it is used only in the log line
        // below.
        String ipStr2 = getIpStr(closesat);
        if (!ip && flag != 4) {
            try {
                long end = System.nanoTime();
                long duration = end - start;
                com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.INFO, TAG, "[localdns] resolve: " + host + "=>" + ipStr2 + ", " + convertNanos(duration) + "ms");
            } catch (Exception e2) {
                com.tencent.httpdns.utils.HttpDnsLog.logger.onLog(Log.WARN, TAG, "impl exception with localdns!!\n" + Log.getStackTraceString(e2));
            }
        }
        return ret2;

    }

    private static void onConnect(String host, int port, int socket, long time) {
    }

    private static void onNonBlockingConnectBegin(int socket, String host, int port) {

    }

    private static void onNonBlockingConnectEnd(int socket) {
    }

    private static void onNonBlockingConnectError(int socket) {
    }

    public interface LogListener2 {
        /**
         * priority carries android.util.Log levels such as Log.INFO, as passed by this class.
         */
        void onLog(int priority, String tag, String message);
    }

    public interface ConnectionReportListener {
        void onReport(int state, String domain, int port, String ip, String error, Properties props);
    }
}
