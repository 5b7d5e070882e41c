/*
 * Fetches the client IP reported by the config server and keeps it in a static field and under the
 * key client_ip through TvBaseHelper. getClientIp answers from the static field when it is set and
 * no refresh is asked. Otherwise it reports a stat event, runs requestCfg on a pool thread, and
 * returns the client_ip value read through DeviceHelper without waiting. The pool task reads
 * data.need_client_ip from the JSON reply and updates both copies, so a freshly fetched IP is
 * visible only on a later call.
 */
package com.tencent.qqlive.utils;

import android.text.TextUtils;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.stat.StatHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientIpUtils {

    private static final String TAG = "p";

    /**
     * Stays empty until a background fetch succeeds; it is written by the pool task and read by
     * callers.
     */
    private static String cachedClientIp = "";

    /**
     * Built once when the class loads, so later changes to the scheme or domain settings do not
     * affect it.
     */
    private static final String CFG_URL = HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + "/i-tvbin/cfg/get_cfg?";

    /**
     * 获取客户端IP：有缓存且不刷新时直接返回缓存，否则在后台向服务器请求，
     * 并返回本地已保存的值
     */
    public static String getClientIp(final boolean refresh){
        // An empty cache always triggers a request, even when refresh is false.
        if (!TextUtils.isEmpty(cachedClientIp) && !refresh) {
            return cachedClientIp;
        }

        // Every network request is preceded by a stat report that carries the refresh flag.
        StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 3, "Getcfg", 6, 0, "req=IpUtils&refresh=" + refresh);
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                String httpResponse = requestCfg();
                if(!TextUtils.isEmpty(httpResponse)){
                    try{
                        JSONObject jObj = new JSONObject(httpResponse);
                        // getJSONObject and getString throw JSONException when "data" or
                        // "need_client_ip" is missing; that is only logged and the cached value
                        // stays as it was.
                        jObj = jObj.getJSONObject("data");
                        String need_client_ip = jObj.getString("need_client_ip");
                        // An empty IP is ignored, so a reply without a usable value never clears
                        // an earlier one.
                        if(!TextUtils.isEmpty(need_client_ip)){
                            TvLog2.debug(TAG, "get ip " + need_client_ip);
                            cachedClientIp = need_client_ip;
                            TvBaseHelper.setStringForKey("client_ip", need_client_ip);
                        }
                    }catch (JSONException ex){
                        TvLog2.error(TAG, "JSONException:"+ex.getMessage());
                    }
                }
            }
        });

        // Returned at once, before the task above finishes; the empty string is the default passed
        // for this lookup.
        return DeviceHelper.getString4("client_ip","");
    }

    /**
     * Posts a form-encoded config query that asks the server for need_client_ip. Returns the body
     * on HTTP 200; any other status or any caught failure yields null.
     */
    private static String requestCfg(){
        String httpResponse = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("guid", TvBaseHelper.getGUID()));
        params.add(new BasicNameValuePair("user_info", "{}"));
        params.add(new BasicNameValuePair("cfg_names", "not_cfg_service"));
        params.add(new BasicNameValuePair("format", "json"));
        params.add(new BasicNameValuePair("protocol_version", "1"));
        params.add(new BasicNameValuePair("version", "0"));
        params.add(new BasicNameValuePair("Q-UA", DeviceHelper.getQuaParam(true)));
        params.add(new BasicNameValuePair("need_client_ip", "1"));

        HttpClient httpClient;
        try {
            HttpPost request = new HttpPost(CFG_URL);
            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            httpClient =  CommonUtils.getHttpClient4HTTPS();
            HttpResponse response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                httpResponse = EntityUtils.toString(response.getEntity());
            } else {
                TvLog2.debug(TAG, "error returnCode: " + response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException is caught before IOException because it is a subclass of it;
            // the reverse order would not compile.
            TvLog2.error(TAG, "ClientProtocolException:"+e.getMessage());
        } catch (UnsupportedEncodingException e) {
            TvLog2.error(TAG, "UnsupportedEncodingException:"+e.getMessage());
        } catch (IOException e) {
            TvLog2.error(TAG, "IOException:"+e.getMessage());
        } catch (Exception e) {
            TvLog2.error(TAG, "Exception:"+e.getMessage());
        } catch (NoClassDefFoundError e) {
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own clause.
            TvLog2.error(TAG, "NoClassDefFoundError:"+e.getMessage());
        }

        return httpResponse;
    }
}
