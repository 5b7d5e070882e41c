/*
 * Obtains and caches session keys for the device and for virtual users, and reports a device
 * serial value to a server. Native methods make a random string, build a client ticket from it,
 * and later decrypt the server's ticket_server with that same random string. A device-key request
 * sends the GUID, the ticket and a Q-UA string in a GET query; a successful reply stores the key,
 * notifies listeners and schedules the next refresh. Static fields are shared by every request
 * path without locking: the cached keys, their expiry in seconds, success and failure times, retry
 * counters and the last server time. Failures raise a counter and call the request method again,
 * so those counters and timestamps are what bound the retry chains.
 */
package com.LanmeVan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lanvenex.tvapp.easyndk.TvCommonSyncHelper;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.login.LoginManager;
import com.lanvenex.video.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything here is static, so every caller in the process shares the same cached keys, counters
 * and server time.
 */
public class LanmeVan {
    /**
     * Limit on consecutive attempts for the device key and the virtual key; for the device key the
     * limit lifts once RESET_REQUEST_COUNT_DURATION has passed since the last failure.
     */
    private static final int MAX_REPEAT_COUNT = 3;
    private static final String TAG = "LanmeVan";
    /**
     * Limit on reportSN attempts; mReportCount is only ever incremented in this class, so at most
     * three report attempts run per process.
     */
    private static final int MAX_REPORT_COUNT = 3;
    /**
     * Millisecond time of the last decrypted virtual key, compared in getVirtualTVSKey against
     * mVirtualExpiresTime minus ten seconds.
     */
    private static long mLastVirtualReqSucceedTime = 0;
    /**
     * Attempts counted for the current virtual key cycle; set back to zero on success, on reaching
     * the limit and on every early-failure exit.
     */
    private static int mVirtualSkeyCount = 0;
    private static int mVirtualExpiresTime = 0;

    private static int mReportCount = 0;
    /**
     * Set while a report is in flight and cleared before each retry and at the end of the worker;
     * reportSN only logs when it finds it already set.
     */
    private static boolean mIsReporting = false;
    /**
     * Cached device session key; empty until the first successful decryption and replaced only
     * when a different non-empty key arrives.
     */
    private static String mSkey = "";
    /**
     * Millisecond time of the last device key success; getTVSKey serves mSkey while now minus this
     * stays within mExpiresTime seconds.
     */
    private static long mLastReqSucceedTime = 0;
    /**
     * Millisecond time of the last failed device attempt, used to lift the retry limit three
     * minutes later.
     */
    private static long mLastReqFailedTime = 0;
    /**
     * Lifetime in seconds of mSkey, taken from the expires field of the server reply.
     */
    private static int mExpiresTime = 0;
    /**
     * Consecutive failed device key attempts since the last success or reset.
     */
    private static int mSkeyCount = 0;
    /**
     * Server time from sys_time of an error reply; it is passed into every later ticket build,
     * device, virtual or report, and stays zero until a server sends one.
     */
    private static int mSysTime = 0;
    /**
     * Each scheduled refresh captures the value current at scheduling and compares it with this
     * counter when it fires.
     */
    private static final AtomicInteger mRefreshGeneration = new AtomicInteger(0);
    private static String mVirtualSkey = "";
    /**
     * Cached Q-UA value; once getQua fills it, all later device requests reuse it, whatever pt and
     * channelId they pass.
     */
    private static String strQua = "";

    /**
     * Three minutes in milliseconds.
     */
    private static final long RESET_REQUEST_COUNT_DURATION = 180 * 1000;

    static {
        // The native methods below depend on this library; a load failure is only logged, so later
        // native calls throw, and the Imp wrappers turn that into an empty string.
        try {
            System.loadLibrary("tv-ticket-tool");
        } catch (Throwable e) {
            TvLog2.error(TAG, "loadLibrary tv-ticket-tool failed: " + e.toString());
        }
    }

    /**
     * Result channel for getVirtualTVSKey: onSuccess receives the decrypted key, and onFailure
     * receives a code from 101 to 106 plus a message.
     */
    public interface TicketCallback {
        void onSuccess(String skey);

        void onFailure(int ret, String msg);
    }

    public static native String getSecureRandString();

    /**
     * Any Throwable from the native call, including a missing library, yields an empty string;
     * every caller treats an empty random as a reason to stop.
     */
    public static String getSecureRandStringImp() {
        String strRandom = "";
        try {
            strRandom = getSecureRandString();
        } catch (Throwable e) {
            TvLog2.error(TAG, "LanmeVan: getSecureRandString failed");
        }
        return strRandom;
    }

    public static native String getGuidBigTicket(String guid, String guidToken, String random, int sysTime);

    /**
     * Returns an empty string on any native error; requestTvskeyFromNetWork and reportSN send the
     * ticket without checking for that.
     */
    public static String getGuidBigTicketImp(String guid, String guidToken, String random, int sysTime) {
        String strGuidBigTicket = "";
        try {
            strGuidBigTicket = getGuidBigTicket(guid, guidToken, random, sysTime);
        } catch (Throwable e) {
            TvLog2.error(TAG, "LanmeVan: getGuidBigTicket failed");
        }
        return strGuidBigTicket;
    }

    public static native String getBigTicket(long vuid, String vtokenKey, String random, int sysTime);

    /**
     * Same wrapping as getGuidBigTicketImp, but keyed by the virtual user id and its token key.
     */
    public static String getBigTicketImp(long vuid, String vtokenKey, String random, int sysTime) {
        String strBigTicket = "";
        try {
            strBigTicket = getBigTicket(vuid, vtokenKey, random, sysTime);
        } catch (Throwable e) {
            TvLog2.error(TAG, "LanmeVan: getBigTicket failed");
        }
        return strBigTicket;
    }

    /**
     * Must get the same random string that built the request ticket; both native decrypt methods
     * have no wrapper, so callers catch Throwable themselves.
     */
    public static native String decGuidSkey(String ticketServer, String random, String guid);

    public static native String decServerTicket(String ticketServer, String random, long vuid);

    /**
     * 获取tvskey
     */
    public static String getTVSKey(Context context) {


        // Serves the cache while it is non-empty and fresh. For example, with expires 7200 and the
        // last success 100 s ago, 100000 <= 7200000 holds and mSkey is returned.
        if (!TextUtils.isEmpty(mSkey)) {
            if (System.currentTimeMillis() - mLastReqSucceedTime
                    <= mExpiresTime * 1000) {
                return mSkey;
            }
        }

        // Otherwise a network refresh is started and the current, possibly stale or empty, key is
        // returned at once; a new key only appears on a later call.
        TvLog2.error(TAG, "getTVSKey fail");
        requestTvskeyFromNetWork(context);
        return mSkey;
    }

    public static void requestTvskeyFromNetWork(final Context context) {
        // After three consecutive failures, calls are refused until three minutes pass since the
        // last failure. For example, after a failure at t=0, a call at t=60 s returns, while a
        // call at t=181 s resets the counter and proceeds.
        if (mSkeyCount >= MAX_REPEAT_COUNT) {

            boolean resetCount = (System.currentTimeMillis()
                    - mLastReqFailedTime > RESET_REQUEST_COUNT_DURATION);

            TvLog2.error(TAG, "[getTvskeyFromNetWork] extend retrycount resetCount? "
                    + resetCount);

            if (resetCount) {
                mSkeyCount = 0;
            } else {
                return;
            }
        }

        // The precondition exits below return without touching mSkeyCount or mLastReqFailedTime,
        // so they do not count as failures.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            TvLog2.error(TAG, "[getTvskeyFromNetWork] NetworkInfo is null");
            return;
        }

        final String pt = TvBaseHelper.getPt();
        final String channelId = DeviceHelper.getChannelId() + "";
        final String guid = TvBaseHelper.getGUID();
        final String guidToken = TvBaseHelper.getGUIDToken();

        if (TextUtils.isEmpty(guid)) {
            TvLog2.error(TAG, "[getTvskeyFromNetWork] guid is null");
            return;
        }

        if (TextUtils.isEmpty(guidToken)) {
            TvLog2.error(TAG, "[getTvskeyFromNetWork] guidToken token is null");
            return;
        }

        if (TextUtils.isEmpty(pt) || TextUtils.isEmpty(channelId)) {
            TvLog2.error(TAG, "[getTvskeyFromNetWork] pt or channelId is empty.");
            return;
        }
        // The same random string must later reach decGuidSkey, so it is captured as final for the
        // task.
        final String random = getSecureRandStringImp();
        if (TextUtils.isEmpty(random)) {
            TvLog2.error(TAG, "[getTvskeyFromNetWork] strRandom is null");
            return;
        }

        // The request and reply handling run inside the Runnable given to execute2, and this
        // method returns before any key arrives.
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                // mSysTime is read when the task runs, so a sys_time saved from an earlier error
                // reply goes into this ticket.
                String strBigTicket = getGuidBigTicketImp(guid, guidToken, random, mSysTime);

                String host = GlobalCompileConfig.getVideoDomain();
                String url = HttpProtocolHelper.getHttpScheme() + host + "/pivos-tvbin/auth/get_tvskey";

                StringBuilder sb = new StringBuilder(url);
                // Parameter values are appended raw except Q-UA, which getQua returns URL-encoded
                // as a whole.
                sb.append("?version=").append(1).append("&format=").append("json");
                sb.append("&guid=" + guid);
                sb.append("&ticket_client=" + strBigTicket);
                sb.append("&Q-UA" + "=" + getQua(context, pt, channelId));

                String requestUrl = sb.toString();
                // A non-200 status or an exception yields an empty string, which makes new
                // JSONObject throw and leads to the failure branch.
                String strRet = connentUrl(requestUrl);

                // the query carries the client ticket, so only the base url is logged
                TvLog2.info(TAG, "[getTvskeyFromNetWork] requestUrl: " + url);
                TvLog2.info(TAG, "[getTvskeyFromNetWork] auth ret: " + strRet);

                try {
                    JSONObject reader = new JSONObject(strRet);
                    // A missing result object throws JSONException, while a result without ret
                    // counts as success because the default is 0.
                    int ret = reader.getJSONObject("result").optInt("ret", 0);
                    if (ret == 0) {
                        JSONObject data = reader.getJSONObject("data");

                        String strTicketSerter = data.optString("ticket_server");
                        // Expiry is stored before decryption, so it changes even when decryption
                        // then fails.
                        mExpiresTime = data.optInt("expires");
                        TvLog2.info(TAG, "[getTvskeyFromNetWork] strTicketSerter: " +
                                strTicketSerter);
                        String strTvSkey = "";
                        try {
                            strTvSkey = decGuidSkey(strTicketSerter, random, guid);
                        } catch (Throwable e) {
                            TvLog2.error(TAG, "LanmeVan: decGuidSkey failed");
                        }

                        TvLog2.info(TAG, "strTvSkey empty: " + TextUtils.isEmpty(strTvSkey)
                                + ", expires: " + mExpiresTime);

                        // A non-empty key clears the failure counter; the event and native sync
                        // fire only when the key value actually changes.
                        if (!TextUtils.isEmpty(strTvSkey)) {
                            mSkeyCount = 0;
                            if (!TextUtils.equals(mSkey, strTvSkey)) {
                                mSkey = strTvSkey;
                                EventBus.getDefault().post(new TvskeyChangedEvent());
                                // Both catches guard the native sync, so a failure there cannot
                                // skip the timestamp and the refresh scheduling below.
                                try {
                                    TvCommonSyncHelper.onTVSkeyChanged();
                                } catch (Exception e) {
                                    TvLog2.error(TAG, "onTVSkeyChanged Exception error: " + e.getMessage());
                                } catch (Throwable ex) {
                                    TvLog2.error(TAG, "onTVSkeyChanged Throwable error: " + ex.getMessage());
                                }

                            }

                            mLastReqSucceedTime = System.currentTimeMillis();
                            // refresh the key 10 seconds before it expires; only the latest
                            // scheduled refresh runs
                            final int generation = mRefreshGeneration.incrementAndGet();
                            // Keys that live ten seconds or less get no scheduled refresh. For
                            // example, expires 7200 schedules a refresh after 7190000 ms, while
                            // expires 10 schedules none.
                            if (mExpiresTime > 10) {
                                ThreadPoolManager.postToMainDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (generation == mRefreshGeneration.get()) {
                                            LanmeVan.requestTvskeyFromNetWork(context);
                                        }
                                    }
                                }, 1000 * (mExpiresTime - 10));
                            }
                        } else {
                            // Decryption gave nothing, so a failure is counted and the request is
                            // retried at once; the counter check at the top ends the chain after
                            // three failures within three minutes.
                            mSkeyCount++;
                            mLastReqFailedTime = System.currentTimeMillis();
                            LanmeVan.requestTvskeyFromNetWork(context);
                        }
                    } else {
                        // A non-zero ret: sys_time is saved so the retry builds its ticket with
                        // the server's time. If data is absent, getJSONObject throws, and the
                        // catch below counts the failure instead.
                        JSONObject data = reader.getJSONObject("data");
                        if (data != null) {
                            mSysTime = data.optInt("sys_time");
                        }
                        mSkeyCount++;
                        mLastReqFailedTime = System.currentTimeMillis();
                        LanmeVan.requestTvskeyFromNetWork(context);
                    }
                } catch (JSONException e) {
                    // Malformed or empty replies count as failures and retry the same way as the
                    // other failure branches.
                    mSkeyCount++;
                    mLastReqFailedTime = System.currentTimeMillis();
                    LanmeVan.requestTvskeyFromNetWork(context);
                    TvLog2.error(TAG, "[getTvskeyFromNetWork] Exception: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取虚拟用户tvskey
     */
    public static void getVirtualTVSKey(final Context context, final String qua,
                                        final long vuid, final String vtokenKey,
                                        final String accessToken, final TicketCallback callback) {
        // Once three attempts have run, the counter resets and the caller gets code 101, so the
        // next call starts a fresh cycle of three.
        if (mVirtualSkeyCount >= MAX_REPEAT_COUNT) {
            Log.i(TAG, "[getVirtualTVSKey] mSkeyCount >= MAX_REPEAT_COUNT, mSkeyCount: " +
                    mSkeyCount);
            mVirtualSkeyCount = 0;

            if (callback != null) {
                callback.onFailure(101, "retry extend max count 3");
            }

            return;
        }

        long currentTime = System.currentTimeMillis();
        TvLog2.info(TAG, "getVirtualTVSKey currentTime: " + currentTime +
                "时间差: " + (currentTime - mLastVirtualReqSucceedTime) + "超时： " +
                mVirtualExpiresTime);

        // Returns the cached virtual key only if it is non-empty and younger than
        // mVirtualExpiresTime minus ten seconds, measured in milliseconds.
        if (((currentTime - mLastVirtualReqSucceedTime)
                < (mVirtualExpiresTime - 10) * 1000) && !TextUtils.isEmpty(mVirtualSkey)) {
            TvLog2.info(TAG, "No need to request again, " +
                    "expireTime: " + mExpiresTime + ", spended time: " +
                    (currentTime - mLastReqSucceedTime));
            callback.onSuccess(mVirtualSkey);
            return;
        }

        // Every call that passes the cache check counts as an attempt, including retries made from
        // the task below.
        mVirtualSkeyCount++;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            mVirtualSkeyCount = 0;

            if (callback != null) {
                callback.onFailure(102, "network isn't available.");
            }
            return;
        }

        // Only a negative vuid is rejected; zero passes this check.
        if (vuid < 0) {
            Log.e(TAG, "[getVirtualTVSKey] vuid isn't available.");
            mVirtualSkeyCount = 0;

            if (callback != null) {
                callback.onFailure(103, "vuid is empty, vuid: " + vuid);
            }
            return;
        }

        if (TextUtils.isEmpty(accessToken)) {
            Log.e(TAG, "[getVirtualTVSKey] accessToken is null");
            mVirtualSkeyCount = 0;

            if (callback != null) {
                callback.onFailure(104, "accessToken is empty, accessToken: " + accessToken);
            }
            return;
        }

        if (TextUtils.isEmpty(vtokenKey)) {
            Log.e(TAG, "[getTVSKey] vtokenKey is empty.");
            mVirtualSkeyCount = 0;

            if (callback != null) {
                callback.onFailure(105, "vtokenKey is empty, vtokenKey: " + vtokenKey);
            }
            return;
        }

        // The random string is captured for decServerTicket, which must use the same value as the
        // ticket build.
        final String random = getSecureRandStringImp();
        if (TextUtils.isEmpty(random)) {
            Log.e(TAG, "[getVirtualTVSKey] strRandom is null");
            mVirtualSkeyCount = 0;

            if (callback != null) {
                callback.onFailure(106, "generate random number failed.");
            }
            return;
        }

        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                // Uses mSysTime, which is shared with the device key path, so a server time from
                // either path affects this ticket.
                String strBigTicket = getBigTicketImp(vuid, vtokenKey, random, mSysTime);
                Log.i(TAG, "[getVirtualTVSKey] strBigTicket empty: " + TextUtils.isEmpty(strBigTicket));
                String host = GlobalCompileConfig.getVideoDomain();
                String url = HttpProtocolHelper.getHttpScheme() + host + "/i-tvbin/open/get_sesskey";

                StringBuilder sb = new StringBuilder(url);
                sb.append("?version=").append(1).append("&format=").append("json");
                sb.append("&ticket_client=" + strBigTicket);
                sb.append("&vuid=" + vuid);
                // The access token and ticket go into the query as given, without URL encoding.
                sb.append("&access_token=" + accessToken);

                String requestUrl = sb.toString();
                String strRet = connentUrl(requestUrl);

                // the query carries the ticket and access token, so only the base url is logged
                TvLog2.info(TAG, "[getVirtualTVSKey] requestUrl: " + url);
                TvLog2.info(TAG, "[getVirtualTVSKey] auth ret: " + strRet);

                try {
                    JSONObject reader = new JSONObject(strRet);
                    // As in the device path, a missing result object throws, and a missing ret
                    // counts as success.
                    int ret = reader.getJSONObject("result").optInt("ret", 0);
                    if (ret == 0) {
                        JSONObject data = reader.getJSONObject("data");

                        String strTicketSerter = data.optString("ticket_server");
                        int iExpires = data.optInt("expires");
                        Log.i(TAG, "[getVirtualTVSKey] strTicketSerter: " + strTicketSerter +
                                ", iExpires: " + iExpires);
                        String strTvSeky = "";
                        try {
                            strTvSeky = decServerTicket(strTicketSerter, random, vuid);
                        } catch (Throwable e) {
                            TvLog2.error(TAG, "LanmeVan: decServerTicket failed");
                        }
                        Log.i(TAG, "[getVirtualTVSKey] strTvSeky empty: " + TextUtils.isEmpty(strTvSeky));

                        // The key, its timestamp and the counter reset are stored only when a
                        // callback exists; with a null callback the decrypted key is dropped.
                        if (!TextUtils.isEmpty(strTvSeky)) {
                            if (callback != null) {
                                mVirtualSkey = strTvSeky;
                                mLastVirtualReqSucceedTime = System.currentTimeMillis();
                                mVirtualSkeyCount = 0;
                                callback.onSuccess(strTvSeky);
                            }
                        } else {
                            // An empty decryption retries through the public method, which counts
                            // the attempt and reports 101 once the limit is reached.
                            LanmeVan.getVirtualTVSKey(context, qua, vuid, vtokenKey, accessToken, callback);
                        }
                    } else {
                        // Saves the server time for the retry's ticket; a missing data object
                        // throws instead, and the catch below retries.
                        JSONObject data = reader.getJSONObject("data");
                        if (data != null) {
                            mSysTime = data.optInt("sys_time");
                        }

                        LanmeVan.getVirtualTVSKey(context, qua, vuid, vtokenKey, accessToken, callback);
                    }
                } catch (JSONException e) {
                    // Malformed or empty replies also retry through the public method, so they
                    // count toward the same limit.
                    LanmeVan.getVirtualTVSKey(context, qua, vuid, vtokenKey, accessToken, callback);
                    Log.e(TAG, "[getVirtualTVSKey] Exception: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Builds the Q-UA value once and caches it in strQua, so the first successful build decides
     * the value for the rest of the process.
     */
    private static String getQua(Context context, String pt, String channelId) {
        if (!TextUtils.isEmpty(strQua)) {
            return strQua;
        }

        String strVNBuild = "0";

        String strBuffer = getVersionName(context);
        int versionCode = getVersionCode(context);
        String[] strSplit = strBuffer.split("\\.");
        if (strSplit.length > 3) {
            strVNBuild = strSplit[3];
            strBuffer = strSplit[0] + "." + strSplit[1] + "." + strSplit[2];
        }

        String strResolution = getScreenResolution(context);

        StringBuilder qua = new StringBuilder();
        qua.append("QV=").append(1);

        // app型号
        qua.append("&PR=").append("VIDEO");

        // 平台类型
        qua.append("&PT=").append(pt);

        // 渠道号
        qua.append("&CHID=").append(channelId);

        // Fallback without resolution, version or device fields; it is returned unencoded and is
        // not cached if UTF-8 encoding throws.
        String default_qua = qua.toString();

        try {
            // Field values are encoded here and the whole string is encoded again at the end, so
            // reserved characters in them are encoded twice, e.g. a space becomes + and then %2B.
            strResolution = URLEncoder.encode(strResolution, "UTF-8");
            qua.append("&RL=").append(strResolution);
            strBuffer = URLEncoder.encode(strBuffer, "UTF-8");
            qua.append("&VN=").append(strBuffer);
            qua.append("&VN_CODE=").append(versionCode);
            strBuffer = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
            qua.append("&SV=").append(strBuffer);
            qua.append("&DV=").append(getDevice());
            qua.append("&VN_BUILD=").append(strVNBuild);
            qua.append("&MD=").append(getModel());
            qua.append("&BD=").append(getBoard());

            // The one-argument encode uses the platform default charset; the result is cached and
            // logged.
            strQua = URLEncoder.encode(qua.toString());
            Log.i(TAG, "encode qua: " + strQua);
            return strQua;
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, "getTvAppQUA UnsupportedEncodingException, ex: " + ex.toString());
            Log.i(TAG, "qua: " + default_qua + ".");
            return default_qua;
        }
    }

    /**
     * Runs a GET with a ten-second connect timeout and returns the body, or an empty string on a
     * non-200 status or any exception; callers rely on that empty string failing JSON parsing.
     */
    private static String connentUrl(String str) {
        StringBuffer buffer = new StringBuffer();
        URL url;
        HttpURLConnection httpConn = null;
        InputStream input = null;
        try {
            url = new URL(str);
            httpConn = CommonUtils.getCommonHttpsConn(url);
            httpConn.setDoInput(true);
            httpConn.setConnectTimeout(10000);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("accept", "*/*");
            int replyCode = httpConn.getResponseCode();
            httpConn.connect();
            if (replyCode == HttpURLConnection.HTTP_OK) {
                input = httpConn.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(input,
                        "UTF-8"));
                String line;

                // readLine drops line breaks, so a multi-line body is joined into one string.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        } finally {
            // The stream and the connection are released on every path, including after an
            // exception.
            if (input != null) {
                try {
                    input.close();
                    input = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        return buffer.toString();
    }

    private static String getVersionName(Context context) {
        String versionNameBuffer = "0.0.0.0";
        try {
            PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (null != mPackageInfo) {
                versionNameBuffer = mPackageInfo.versionName;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
            versionNameBuffer = "0.0.0.0";
        }
        return versionNameBuffer;
    }

    /**
     * Reads the int versionCode field and returns 0 when the package lookup throws.
     */
    private static int getVersionCode(Context context) {
        int versionCodeBuffer = 0;
        try {
            PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (null != mPackageInfo) {
                versionCodeBuffer = mPackageInfo.versionCode;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
            versionCodeBuffer = 0;
        }
        return versionCodeBuffer;
    }

    /**
     * Formats the size as width*height in pixels, e.g. 1920*1080, and returns an empty string for
     * a null context.
     */
    private static String getScreenResolution(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * The value is URL-encoded here and again when getQua encodes the whole string; it is empty if
     * encoding throws.
     */
    private static String getDevice() {
        String device = "";
        try {
            device = URLEncoder.encode(Build.DEVICE, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, "getDevice UnsupportedEncodingException, ex: " + ex.toString());
        }
        return device;
    }

    /**
     * Same handling as getDevice, applied to the model name.
     */
    private static String getModel() {
        String model = "";
        try {
            model = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, "getModel UnsupportedEncodingException, ex: " + ex.toString());
        }
        return model;
    }

    /**
     * Same handling as getDevice, applied to the board name.
     */
    private static String getBoard() {
        String board = "";
        try {
            board = URLEncoder.encode(Build.BOARD, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, "getBoard UnsupportedEncodingException, ex: " + ex.toString());
        }
        return board;
    }

    /**
     * Sends the default GET with the GUID, the decrypted key and the login cookie joined into one
     * cookie header. It returns the body joined without line breaks, or an empty string on a
     * non-200 status or any exception.
     */
    private static String report(String requestUrl, String strGuid, String strTvSkey) {
        StringBuilder returnSrc = new StringBuilder();   // 用来存返回资源的字符串

        try {
            URL strUrl = new URL(requestUrl);
            HttpURLConnection httpConn = CommonUtils.getCommonHttpsConn(strUrl);
            httpConn.setRequestProperty("cookie", "guid=" + strGuid + ";guid_tvskey=" + strTvSkey + ";"
                    + LoginManager.getCookie());
            int returnCode = httpConn.getResponseCode();
            if (returnCode == 200) {
                InputStream inputStream = httpConn.getInputStream();
                if (inputStream != null) {
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            returnSrc.append(line);
                        }
                        reader.close();         // 关闭读取流

                    } catch (Exception e) {
                    } finally {
                        try {
                            inputStream.close();    // 关闭字节流

                        } catch (IOException e) {

                        }
                        try {
                            if (reader != null) {
                                reader.close();     // 关闭字符流

                            }
                        } catch (IOException e) {

                        }
                    }
                }
            } else {
                TvLog2.error(TAG, "error returnCode: " + returnCode);
            }
        } catch (Exception e) {
            TvLog2.error(TAG, "error:" + e.getMessage());
        }
        // Logs the body on every path, including the empty result after a failure.
        TvLog2.info(TAG, "retSrc: " + returnSrc.toString());

        return returnSrc.toString();
    }


    /**
     * 上报tvsn
     */
    public static void reportSN(final Context context, final String domain) {
        // Only logs when a report is already in flight; the call still goes on.
        if (mIsReporting) {
            TvLog2.info(TAG, "mIsReporting is true");
        }
        // Retries below re-enter here, so a first call and its retries stop after three attempts
        // in total.
        if (mReportCount >= MAX_REPORT_COUNT) {
            TvLog2.info(TAG, "mReportCount >= MAX_REPORT_COUNT");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        // The flag and counter are raised before the GUID, token and random checks, so those exits
        // still use up an attempt and leave mIsReporting set.
        mIsReporting = true;
        mReportCount++;

        final String guid = TvBaseHelper.getGUID();
        if (TextUtils.isEmpty(guid)) {
            TvLog2.error(TAG, "strGuid is null");
            return;
        }
        final String strSecret = TvBaseHelper.getGUIDToken();
        if (TextUtils.isEmpty(strSecret)) {
            TvLog2.error(TAG, "strSecret is null");
            return;
        }

        final String random = getSecureRandStringImp();
        if (TextUtils.isEmpty(random)) {
            TvLog2.error(TAG, "strRandom is null");
            return;
        }

        // Unlike the device key path, the ticket is built before the task is queued, using
        // mSysTime as it is at this moment.
        final String guidBigTicket = getGuidBigTicketImp(guid, strSecret, random, mSysTime);


        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                // Targets the domain passed in rather than GlobalCompileConfig, and takes Q-UA
                // from DeviceHelper.getQuaParam instead of getQua.
                String url = HttpProtocolHelper.getHttpScheme() + domain +
                        "/pivos-tvbin/auth/get_tvskey";

                StringBuilder sb = new StringBuilder(url);
                sb.append("?version=").append(1).append("&format=").append("json");
                sb.append("&guid=" + guid);
                sb.append("&ticket_client=" + guidBigTicket);
                sb.append("&Q-UA" + "=" + DeviceHelper.getQuaParam(true));
                String requestUrl = sb.toString();
                String strRet = connentUrl(requestUrl);
                TvLog2.info(TAG, "auth ret: " + strRet);

                try {
                    JSONObject reader = new JSONObject(strRet);
                    int ret = reader.getJSONObject("result").optInt("ret", 0);
                    if (ret == 0) {
                        JSONObject data = reader.getJSONObject("data");
                        String strTicketSerter = data.optString("ticket_server");
                        TvLog2.info(TAG, "strTicketSerter: " + strTicketSerter);
                        String strTvSeky = "";
                        try {
                            strTvSeky = decGuidSkey(strTicketSerter, random, guid);
                        } catch (Throwable e) {
                            TvLog2.error(TAG, "LanmeVan: decGuidSkey failed");
                        }
                        TvLog2.info(TAG, "strTvSeky empty: " + TextUtils.isEmpty(strTvSeky));

                        // The decrypted key is only sent as a cookie on the update request; it is
                        // not stored in mSkey, and the update is sent even if decryption gave an
                        // empty string.
                        String reportUrl = HttpProtocolHelper.getHttpScheme() + domain
                                + "/pivos-tvbin/auth/update_guid_info";

                        sb = new StringBuilder(reportUrl);
                        sb.append("?guid=" + guid);
                        // license_sequence is read through DeviceHelper.getString4 under
                        // future_tv_sn, with an empty default.
                        sb.append("&license_sequence=" + DeviceHelper.getString4("future_tv_sn", ""));
                        sb.append("&Q-UA" + "=" + DeviceHelper.getQuaParam(true));
                        sb.append("&hv=1");
                        requestUrl = sb.toString();
                        strRet = report(requestUrl, guid, strTvSeky);
                        reader = new JSONObject(strRet);
                        ret = reader.getJSONObject("result").optInt("ret", 0);
                        // A zero ret is persisted under future_tv_sn_report_result. Any other ret
                        // clears the flag and re-enters reportSN, which stops once three attempts
                        // have run.
                        if (ret == 0) {
                            TvBaseHelper.setBoolForKey("future_tv_sn_report_result", true);
                        } else {
                            mIsReporting = false;
                            reportSN(context, domain);
                        }
                    } else {
                        // Saves the server time for the retry's ticket build, the same way the key
                        // paths do.
                        JSONObject data = reader.getJSONObject("data");
                        if (data != null) {
                            mSysTime = data.optInt("sys_time");
                        }
                        mIsReporting = false;
                        reportSN(context, domain);
                    }
                } catch (JSONException e) {
                    // An empty or malformed reply from either request lands here and retries under
                    // the same three-attempt limit.
                    mIsReporting = false;
                    reportSN(context, domain);
                    TvLog2.error(TAG, "Exception: " + e.getMessage());
                }
                // Runs after every branch of the try, including after a retry has been started, so
                // the flag ends cleared.
                mIsReporting = false;
            }

        });
    }
}
