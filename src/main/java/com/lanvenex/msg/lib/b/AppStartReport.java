/*
 * Registers this install with the push channel's server by sending the device guid and Q-UA in a
 * GET request on a pool thread. reportAppInfo builds the URL from the channel domain, fetches the
 * body through httpGet and only logs the outcome. Success means a JSON body whose "result" object
 * has "ret" equal to 0. httpGet returns the response body as one string, or an empty string on a
 * non-200 status or an early exception.
 */
package com.lanvenex.msg.lib.b;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.msg.lib.item.MsgConfig;
import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.msg.lib.utils.PushChannelInfo;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.helper.HttpProtocolHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStartReport {
    public static void reportAppInfo(final Context context) {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                StringBuilder requestUrl = new StringBuilder(
                        HttpProtocolHelper.getHttpScheme() + PushChannelInfo.getInstance(context).getDomain());
                requestUrl.append("/i-tvbin/user_info/register_apk_info?");
                requestUrl.append("format=json");
                requestUrl.append("&guid=" + MsgAppUtils.getDeviceGuid(context));
                // The guid comes from MsgAppUtils but the Q-UA from MsgConfig; both are appended
                // without URL encoding.
                requestUrl.append("&Q-UA=" + MsgConfig.getQua());
                requestUrl.append("&PR=MSGCENTER");
                String url = requestUrl.toString();
                String s = httpGet(url);
                TvLog2.info("AppStartReport", "reportAppInfo, requestUrl: " + s);
                // An empty body, which httpGet returns on failure, skips parsing. A body without a
                // "result" object or "ret" field throws JSONException, which is only logged.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        if (obj != null) {
                            JSONObject result = obj.getJSONObject("result");
                            if (result.getInt("ret") == 0) {
                                TvLog2.info("AppStartReport", "reportAppInfo, report success.");
                            }
                        }
                    } catch (JSONException e) {
                        TvLog2.verbose("AppStartReport", "Exception: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends a GET with a 10 second connect timeout over the connection returned by
     * CommonUtils.getCommonHttpsConn, reading the body as UTF-8 only when the status is 200.
     */
    public static String httpGet(String spec) {
        StringBuffer sb = new StringBuffer();
        try {
            HttpURLConnection urlConnection = CommonUtils.getCommonHttpsConn(new URL(spec));
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("accept", "*/*");
            int returnState = urlConnection.getResponseCode();
            urlConnection.connect();
            if (returnState == 200) {
                InputStream in = urlConnection.getInputStream();
                BufferedReader bf = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line = null;
                // readLine drops line terminators, so a multi-line body comes back with its lines
                // joined with no separator.
                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
                in.close();
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            TvLog2.info("AppStartReport", "Exception: " + e.getMessage());
        }

        // Returns "" rather than null when the status is not 200 or an exception occurs before
        // reading. If reading fails midway, it returns the lines already appended.
        return sb.toString();
    }
}
