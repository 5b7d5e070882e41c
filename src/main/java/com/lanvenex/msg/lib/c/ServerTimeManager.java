/*
 * Fetches the server's current time and keeps it in a singleton. getServerTimeInfo returns at once
 * if a time is already stored. Otherwise it queues fetchServerTime on a pool thread, which GETs a
 * checktime URL derived from the push channel domain. The response body is passed to parseOutput,
 * which strips a "QZOutputJson=" prefix and parses the rest as JSON. It stores "t" only when "s"
 * equals "o" and serverTime is still 0, so a nonzero stored time is never replaced by later
 * responses.
 */
package com.lanvenex.msg.lib.c;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.msg.lib.PushMsgService;
import com.lanvenex.msg.lib.utils.PushChannelInfo;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.helper.HttpProtocolHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeManager {
    private static final String TAG =
            "com.lanvenex.msg.lib.c.a";

    /**
     * Created lazily inside the class lock held by getInstance.
     */
    private static ServerTimeManager instance;

    public static synchronized ServerTimeManager getInstance() {
        if (instance == null) {
            instance = new ServerTimeManager();
        }
        return instance;
    }

    private ServerTimeManager() {
    }

    // server time 0 : not init ; > 0 : init success;

    private long serverTime = 0;

    /**
     * Fallback URL that getBaseUrl returns when the push domain gives no usable suffix.
     */
    private static final String checkTimeUrl =
            HttpProtocolHelper.getHttpScheme() + "vv.play.video.example/checktime";

    /**
     * 构建getServerTimeInfo url
     */
    public String buildCheckTimeUrl(Context context, String guid, String qua) {
        StringBuilder requestUrl = new StringBuilder(getBaseUrl(context));
        requestUrl.append("?otype=json");
        // Math.random makes each request URL differ. guid and qua are appended without URL
        // encoding.
        requestUrl.append("&randnum=" + Math.random());
        requestUrl.append("&guid=" + guid);
        requestUrl.append("&Q-UA=" + qua);
        return requestUrl.toString();
    }

    /**
     * Keeps everything after the first dot of the push domain and puts it after "vv.play.". For
     * example, "push.example.com" gives the scheme plus "vv.play.example.com/checktime". An empty
     * domain or one with no dot falls back to checkTimeUrl.
     */
    public String getBaseUrl(Context context) {
        String s = PushChannelInfo.getInstance(context).getDomain();
        if (TextUtils.isEmpty(s)) {
            return checkTimeUrl;
        }
        if (s.indexOf(".") == -1) {
            return checkTimeUrl;
        }
        s = s.substring(s.indexOf(".") + 1);
        return HttpProtocolHelper.getHttpScheme() + "vv.play." + s + "/checktime";
    }

    /**
     * A non-200 response is dropped silently. I/O errors and any other Throwable are only logged.
     * In both cases serverTime stays 0, so a later getServerTimeInfo call fetches again.
     */
    private void fetchServerTime(Context context, String checkTimeUrl) {
        try {
            URL url = new URL(checkTimeUrl);
            HttpURLConnection con = CommonUtils.getCommonHttpsConn(url);
            con.setRequestMethod("GET");
            // mTimeout of 5000 ms bounds connection setup only; no read timeout is set here.
            con.setConnectTimeout(mTimeout);
            int responseCode = con.getResponseCode();

            if (responseCode != HttpURLConnection.HTTP_OK) {
                return;
            }

            // try-with-resources closes both streams even when reading throws.
            try (InputStream is = con.getInputStream();
                 ByteArrayOutputStream output = new ByteArrayOutputStream()) {

                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }

                // ByteArrayOutputStream.toString decodes the bytes with the platform default
                // charset.
                parseOutput(output.toString());
            }

        } catch (MalformedURLException e) {
            TvLog2.error(TAG, "getRequestInfo MalformedURLException-->" + e.getMessage());
        } catch (IOException e) {
            TvLog2.error(TAG, "getRequestInfo IOException-->" + e.getMessage());
        } catch (Throwable e) {
            TvLog2.error(TAG, "getRequestInfo Throwable-->" + e.getMessage());
        }
    }

    private void parseOutput(String param) {
        try {
            String jsonRes = extractJson(param);
            JSONObject object = new JSONObject(jsonRes);
            // getString throws JSONException when "s" is missing, which is caught below and leaves
            // serverTime unchanged. A response whose "s" is not "o", or that has no "t", is
            // ignored.
            if ("o".equals(object.getString("s"))) {
                if (object.has("t")) {
                    // serverTime 0 means no time has been stored yet.
                    if (serverTime == 0) {
                        serverTime = object.getLong("t");
                        if (PushMsgService.getInstance() != null) {
                            TvLog2.debug(TAG,
                                    "parseOutput serverTime:" + serverTime);
                        }
                    } else {
                        TvLog2.debug(TAG,
                                "parseOutput serverTime has return");
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            TvLog2.verbose(TAG,
                    "parseOutput get serverTime error!");
        }
    }

    // 连接超时(毫秒)
    private final int mTimeout = 5000;

    /**
     * 服务器时间
     */
    public void getServerTimeInfo(Context context, String guid, String qua) {
        // Any positive stored time ends the call here, so a successful fetch happens at most once
        // per stored value.
        long tempServerTime = serverTime;
        if (tempServerTime > 0) {
            TvLog2.verbose(TAG,
                    "getServerTimeInfo serverTime !=0  return");
            return;
        }
        // The check above is not atomic with the fetch, so calls made before the first fetch
        // completes each queue their own request. parseOutput keeps only the first value stored.
        ThreadPoolManager.execute2(() ->
                fetchServerTime(context, buildCheckTimeUrl(context, guid, qua)));
    }

    private String extractJson(String output) {
        return stripOutputPrefix(output);
    }

    /**
     * Input without the prefix is returned unchanged, and "QZOutputJson={...}" becomes "{...}".
     */
    private String stripOutputPrefix(String output) {
        final String prefix = "QZOutputJson=";
        return (output != null && output.startsWith(prefix)) ? output.substring(prefix.length()) : output;
    }
}
