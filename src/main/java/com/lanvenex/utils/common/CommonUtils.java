/*
 * Static helpers: a case-insensitive package install check, formatting of second-based timestamps,
 * a background report of device data over HTTP with retries, HTTP and HTTPS connection and client
 * setup, and text filters. reportAppInfo sends its GET through connentUrl, which opens its
 * connection through getCommonHttpsConn. filterSpecialAndControlCharacter chains the filters: it
 * trims, then drops abnormal chars and surrogates, then drops bidi control code points. The class
 * holds no mutable state.
 */
package com.lanvenex.utils.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    private static final String ANDROID_RESOURCE = "android.resource://";
    public static final String COOKIE = "cookie";
    private static final String FOREWARD_SLASH = "/";
    private static final int REPORT_REQUEST_COUNT_MAX = 3;
    private static final String TAG = "CommonUtils";

    /**
     * getPackageInfo throws when the package is absent; that exception is caught and logged, so
     * false means absent, not found, or a name mismatch.
     */
    public static boolean appIsInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (!(info == null || info.applicationInfo == null)) {
                if (packageName.equalsIgnoreCase(info.applicationInfo.packageName)) {
                    installed = true;
                } else {
                    installed = false;
                }
            }
        } catch (Exception e) {
            TvLog2.error(TAG, e.toString());
        }
        return installed;
    }

    /**
     * time is in seconds and is turned into milliseconds, so time=90 gives 1970-01-01 00:01:30
     * UTC, printed in the default time zone; formate is any SimpleDateFormat pattern.
     */
    public static String timeFormate(long time, String formate) {
        Date date = new Date(1000 * time);
        return new SimpleDateFormat(formate).format(date);
    }

    /**
     * Returns at once; the report runs on a pool thread and its outcome is only logged, never
     * handed back to the caller.
     */
    public static void reportAppInfo(final Context context, final String domain) {
        if (context == null || TextUtils.isEmpty(domain)) {
            TvLog2.error(TAG, "reportAppInfo, " + (context == null ? "context" : "domain") + " is null.");
        } else {
            ThreadPoolManager.execute2(new Runnable() {
                @Override
                public void run() {
                    boolean reportSuccess = false;
                    TvLog2.debug(CommonUtils.TAG, "reportAppInfo, start");
                    // Without an active, available network no request is made and the task ends
                    // without retrying later.
                    NetworkInfo mNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (!(mNetworkInfo == null || !mNetworkInfo.isAvailable())) {
                        String url;
                        String result;
                        int requestCount = 0;
                        do {
                            requestCount++;
                            url = new StringBuilder(domain).append("/i-tvbin/user_info/register_apk_info?").append("&format=json").append("&guid=").append(DeviceHelper.getGuid()).append("&Q-UA=").append(DeviceHelper.getQuaParam(true)).append("&PR=").append(DeviceHelper.getPr()).toString();
                            result = CommonUtils.connentUrl(url);
                            TvLog2.debug(CommonUtils.TAG, "reportAppInfo, result=" + result);
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    int status;
                                    if (obj != null) {
                                        // getInt("code") and getString("msg") throw when those
                                        // keys are missing, so a reply with ret 0 but no code or
                                        // msg still counts as a failed attempt.
                                        JSONObject resultObj = obj.getJSONObject("result");
                                        status = resultObj.getInt("ret");
                                        resultObj.getInt("code");
                                        resultObj.getString("msg");
                                        if (status == 0) {
                                            TvLog2.debug(CommonUtils.TAG, "reportAppInfo, report success.");
                                            reportSuccess = true;
                                        }
                                    }
                                } catch (JSONException e) {
                                    TvLog2.error(CommonUtils.TAG, "Exception: " + e.getMessage());
                                }
                            }
                            // The 200 ms pause also follows the third failed try, so a fully
                            // failed report makes three requests and sleeps 600 ms in all.
                            if (!reportSuccess) {
                                TvLog2.debug(CommonUtils.TAG, "reportAppInfo, report failed requestCount=" + requestCount);
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e2) {
                                    e2.printStackTrace();
                                }
                            }
                            if (reportSuccess) {
                                break;
                            }
                        } while (requestCount < 3);
                    }
                    TvLog2.debug(CommonUtils.TAG, "reportAppInfo, end");
                }
            });
        }
    }

    public static String connentUrl(String url) {
        return connentUrl(url, null);
    }

    /**
     * Returns null when openConnection fails; https URLs give an HttpsURLConnection and every
     * other protocol a plain HttpURLConnection.
     */
    public static HttpURLConnection getCommonHttpsConn(URL url) {
        try {
            if (url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                return (HttpsURLConnection) url.openConnection();
            }
            return (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
            return null;
        }
    }

    public static HttpClient getHttpClient4HTTPS() {
        if (HttpProtocolHelper.getHttpScheme().equals("https://")) {
            return HttpsClientFactory.createHttpsClient();
        }
        return new DefaultHttpClient();
    }

    /**
     * GET request with an optional cookie header; the result is never null, and "" stands for no
     * connection, a non-200 status or an empty body.
     */
    public static String connentUrl(String url, String cookie) {
        InputStream is = null;
        StringBuffer sb = new StringBuffer();
        HttpURLConnection httpConn = null;
        try {
            httpConn = getCommonHttpsConn(new URL(url));
            if (httpConn == null) {
                TvLog2.error(TAG, "connectUrl http null, url: " + url);
                return "";
            }
            if (!TextUtils.isEmpty(cookie)) {
                httpConn.setRequestProperty(COOKIE, cookie);
            }
            httpConn.setDoInput(true);
            httpConn.setConnectTimeout(10000);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("accept", "*/*");
            int resCode = httpConn.getResponseCode();
            httpConn.connect();
            // Lines are joined with no line breaks between them, so a body "a\nb" comes back as
            // "ab".
            if (resCode == 200) {
                is = httpConn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
            } else {
                TvLog2.error(TAG, "connectUrl failed resCode " + resCode + ", url: " + url);
            }
            return sb.toString();
        } catch (Exception e) {
            TvLog2.error(TAG, "Exception: " + e.getMessage());
            return sb.toString();
        } finally {
            // Runs on every path, the early "" return included, so the stream is closed and the
            // connection released.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    TvLog2.error(TAG, "Exception: " + e2.getMessage());
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    // Directionalities 14-18: bidi embedding, override and pop-format controls.
    public static boolean isControlCharacter(int codePoint) {
        // Undefined code points report DIRECTIONALITY_UNDEFINED (-1) and fall to false.
        switch (Character.getDirectionality(codePoint)) {
            case (byte) 14:
            case (byte) 15:
            case (byte) 16:
            case (byte) 17:
            case (byte) 18:
                return true;
            default:
                return false;
        }
    }

    public static String filiterControlCharacter(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int length = source.length();
        for (int i = 0; i < length; ) {
            int charCode = source.codePointAt(i);
            if (!isControlCharacter(charCode)) {
                sb.appendCodePoint(charCode);
            }
            // Steps two chars past a supplementary code point and one past any other.
            i += Character.charCount(charCode);
        }
        return sb.toString();
    }

    // High surrogates are dropped, low surrogates become '*', other abnormal chars are dropped.
    public static String filterSpecialCharacter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int len = text.length();
        // Steps one char at a time, so a surrogate pair is split: an emoji in "a😀b" becomes "a*b".
        for (int cp = 0; cp < len; cp++) {
            char ch = text.charAt(cp);
            if (isNormalCharacter(ch)) {
                sb.appendCodePoint(ch);
            } else if (!Character.isHighSurrogate(ch) && Character.isLowSurrogate(ch)) {
                sb.append('*');
            }
        }
        return sb.toString();
    }

    public static String filterSpecialAndControlCharacter(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        return filiterControlCharacter(filterSpecialCharacter(source.trim()));
    }

    public static byte[] filterSpecialAndControlCharacter(byte[] src) {
        if (src == null) {
            return null;
        }
        try {
            // Malformed UTF-8 decodes to U+FFFD, which lies in the accepted range and so survives
            // the filtering.
            return filterSpecialAndControlCharacter(new String(src, "utf-8")).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static Uri resourceIdToUri(Context context, int resourceId) {
        StringBuilder append = new StringBuilder().append(ANDROID_RESOURCE).append(context.getPackageName()).append(FOREWARD_SLASH).append(resourceId);
        return Uri.parse(append.toString());
    }

    /**
     * For a char this accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD; surrogates, 0xFFFE,
     * 0xFFFF and other controls below 0x20 fail.
     */
    private static boolean isNormalCharacter(char ch) {
        return ch == 0 || ch == 9 || ch == 10 || ch == 13 || ((ch >= ' ' && ch <= 55295) || ((ch >= 57344 && ch <= 65533) || (ch >= 65536 && ch <= 1114111)));
    }
}
