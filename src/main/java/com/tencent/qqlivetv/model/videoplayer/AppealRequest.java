/*
 * Sends one appeal report for a video to a report server and tells the caller whether the server
 * accepted it. The report is an HTTP POST whose parameters all sit in the query string. All
 * instances share one static report URL, which selectReportServer can switch by platform name, so
 * switching affects every later request. buildUrl appends the app version, the account openid, the
 * OS type, the app id and the optional vid and cid. send posts that URL and checks the JSON "ret"
 * field of the reply.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanvenex.utils.log.TvLog2;

/**
 *
 * 申诉请求
 *
 */
public class AppealRequest {

	/**
	 * Default endpoint; it already carries a query parameter, so buildUrl appends every further
	 * field with "&".
	 */
	private static String reportUrl = "http://report-one.example/reportinfo.fcgi?iplimit=1";

    private String vid = null;
    private String cid = null;

    public AppealRequest(String vid, String cid) {
        this.vid = vid;
        this.cid = cid;
    }

	/**
	 * Platform names other than the three listed, including null, leave the current URL unchanged;
	 * "cnr" restores the default endpoint.
	 */
	public static void selectReportServer(String platform) {
		if ("icntv".equals(platform)) {
			reportUrl = "http://report-two.example/reportinfo.fcgi?iplimit=1";
		} else if ("cibntv".equals(platform)) {
			reportUrl = "http://report-three.example/reportinfo.fcgi?iplimit=1";
		} else if ("cnr".equals(platform)) {
			reportUrl = "http://report-one.example/reportinfo.fcgi?iplimit=1";
		}
	}

    /**
     * Values are appended without URL encoding, and an empty or null vid or cid is omitted, e.g.
     * vid "abc" with null cid ends the URL with "&appid=...&vid=abc".
     */
    public String buildUrl() {

        String url = AppealRequest.reportUrl;
        url += "&version=" + TvBaseHelper.getAppVersion();
        url += "&openid=" + AccountProxy.getOpenID();
        url += "&ostype=tv";
        url += "&appid=" + AppConstants.OPEN_APP_ID;
        if (!TextUtils.isEmpty(this.vid)) {
            url += "&vid=" + this.vid;
        }
        if (!TextUtils.isEmpty(this.cid)) {
            url += "&cid=" + this.cid;
        }

        return url;
    }

    /**
     * Blocks the calling thread for the whole exchange. Returns true only for HTTP 200 with a
     * non-empty body whose "ret" is 0; any other status, an empty body, a missing or non-numeric
     * "ret" or any exception yields false.
     */
    public boolean send() {
        String url = this.buildUrl();
        HttpPost post = new HttpPost(url);

        HttpResponse response;
        String resultJson;
        try {
            // A fresh client is created for each call, so no connection state is kept between
            // sends.
            response = new DefaultHttpClient().execute(post);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                resultJson = EntityUtils.toString(response.getEntity());
                if (!TextUtils.isEmpty(resultJson)) {
                    try {
                        JSONObject json = new JSONObject(resultJson);

                        // getInt throws JSONException when "ret" is absent or not numeric, which
                        // the catch below turns into false.
                        int ret = json.getInt("ret");

                        if (ret != 0) {
                            TvLog2.error("AppealRequest", "AppealRequest ret == " + ret);
                            return false;
                        } else {
                            return true;
                        }
                    } catch (JSONException e1) {
                        TvLog2.error("AppealRequest", e1.getMessage());
                        return false;
                    }
                }
            } else {
                TvLog2.error("AppealRequest", "returnCode: " + response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            TvLog2.error("AppealRequest", "ClientProtocolException:" + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            TvLog2.error("AppealRequest", "UnsupportedEncodingException:" + e.getMessage());
        } catch (IOException e) {
            TvLog2.error("AppealRequest", "UnsupportedEncodingException:" + e.getMessage());
        } catch (Exception e) {
            TvLog2.error("AppealRequest", e.getMessage());
        }
        return false;
    }
}
