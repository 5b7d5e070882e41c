/*
 * Downloads two named remote configurations, caches each raw reply in the private preference file
 * push_cfg with its fetch time, and reuses that cache for 24 hours. The two request methods hand
 * fetchCfg to ThreadPoolManager.execute2; fetchCfg either parses the cached text or performs a GET
 * and stores the reply before parsing it. Parsing msg_notrt_cfg updates the three timing fields
 * read by the getters, which keep their defaults until a valid value arrives; parsing
 * msg_report_span_cfg only logs its value.
 */
package com.lanvenex.msg.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.helper.HttpProtocolHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

/**
 * 推送的配置管理, 请求配置接口以及解析接口返回的数据
 */
public class PushConfigManager {
    private static final String TAG = "e";

    private static PushConfigManager instance = null;

    /**
     * Synchronized lazy creation, so concurrent first calls still get one instance.
     */
    public static synchronized PushConfigManager getInstance() {
        if (null == instance) {
            instance = new PushConfigManager();
        }
        return instance;
    }

    private int delayTimeMaxMin = 30; // 消息延迟时间上限， 单位为分钟
    private int checkSpanTimeSec = 5; // 处理任务间隔时间， 单位为秒
    private int showDelayTimeSec = 3; // 显示延迟时间， 单位为秒， 不大于 checkSpanTimeSec

    /**
     * cfgNames and the "{}" user_info are URL-encoded while guid and qua are appended as given;
     * e.g. "{}" is sent as %7B%7D and msg_notrt_cfg stays unchanged.
     */
    public String buildCfgUrl(Context context, String cfgNames, String guid, String qua) {
        String cfgHost = getCfgHost(context);
        String urlPrefix = cfgHost;
        return urlPrefix + "?protocol_version=1&user_info=" + URLEncoder.encode("{}")
                + "&format=json&version=0&need_client_ip=1&need_server_time=1"
                + "&cfg_names=" + URLEncoder.encode(cfgNames)
                + "&guid=" + guid
                + "&Q-UA=" + qua;
    }

    /**
     * Uses the channel domain with the current scheme when one is set, otherwise a fixed
     * plain-http address; the path is the same either way.
     */
    public String getCfgHost(Context context) {
        String cfgHost;
        String host = PushChannelInfo.getInstance(context).getDomain();
        if (TextUtils.isEmpty(host)) {
            cfgHost = "http://tv.cfg.example/i-tvbin/cfg/get_cfg";
        } else {
            cfgHost = HttpProtocolHelper.getHttpScheme() + host + "/i-tvbin/cfg/get_cfg";
        }
        return cfgHost;
    }


    /**
     * One private file for all helpers; each config uses its name as key for the raw reply and
     * name + "_time" for the fetch time in milliseconds.
     */
    private final String prefName = "push_cfg";

    /**
     * Chooses between cache and network; on the network path only a 200 reply for one of the two
     * known names is stored and parsed.
     */
    private void fetchCfg(Context context, String requestUrl, String cfgName) {
        boolean request = false; // 默认不请求
        if (hasKey(context, cfgName)) { // 判断本地是否有配置, 如果有则判断上次请求时间是否超过一天(24小时), 超过则请求
            // A missing time key reads as 0, which makes dis huge and forces a request.
            long lastTime = getLong(context, cfgName + "_time", 0);
            long currTime = System.currentTimeMillis();
            // A stored time later than now gives a negative dis, which still counts as fresh.
            long dis = (currTime - lastTime);
            TvLog2.debug(TAG, "hsjcfg getCfgInfo lastTime: " + lastTime + ", currTime: " + currTime + ", dis: " + dis);
            if (dis < 24 * 60 * 60 * 1000L) {// 上次请求时间未超过一天
                String hscmsg_notrt_cfg = getString(context, cfgName, "");
                TvLog2.debug(TAG, "hsjcfg getCfgInfo cfgName: " + cfgName + ", jsonResult: " + hscmsg_notrt_cfg);
                // The name comparison ignores case; other names are neither parsed nor stored.
                if ("msg_notrt_cfg".equalsIgnoreCase(cfgName)) {
                    parseNotrt(hscmsg_notrt_cfg);
                } else if ("msg_report_span_cfg".equalsIgnoreCase(cfgName)) {
                    parseReportSpan(hscmsg_notrt_cfg);
                }
            } else { // 上次请求时间大于一天
                request = true;
            }
        } else { // 本地没有配置, 直接请求
            request = true;
        }

        if (request) {
            try {
                TvLog2.debug(TAG, "hsjcfg getCfgInfo requestUrl:" + requestUrl);
                // A new client with 5 second timeouts is built for each fetch.
                HttpClient mHttpClient = CommonUtils.getHttpClient4HTTPS();
                HttpGet mHttpGet = new HttpGet(requestUrl);
                mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
                HttpResponse httpResponse = mHttpClient.execute(mHttpGet);
                TvLog2.debug(TAG, "hsjcfg getCfgInfo getStatusCode:" + httpResponse.getStatusLine().getStatusCode());
                // Non-200 replies leave the old cache and timestamp as they were, so the next call
                // requests again.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    byte[] buf = new byte[1024];
                    int size;
                    String jsonResult;
                    // try-with-resources closes both streams even when reading throws.
                    try (InputStream inputStream = httpResponse.getEntity().getContent();
                         ByteArrayOutputStream byteOut = new ByteArrayOutputStream()) {
                        while ((size = inputStream.read(buf)) != -1) {
                            byteOut.write(buf, 0, size);
                        }
                        jsonResult = byteOut.toString();
                    }
                    TvLog2.debug(TAG, "hsjcfg getCfgInfo jsonResult:" + jsonResult);
                    if ("msg_notrt_cfg".equalsIgnoreCase(cfgName)) {
                        // The time is written before the body, and the body is kept even if it
                        // later fails to parse.
                        putLong(context, cfgName + "_time", System.currentTimeMillis());
                        putString(context, cfgName, jsonResult);
                        parseNotrt(jsonResult);
                    } else if ("msg_report_span_cfg".equalsIgnoreCase(cfgName)) {
                        putLong(context, cfgName + "_time", System.currentTimeMillis());
                        putString(context, cfgName, jsonResult);
                        parseReportSpan(jsonResult);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                TvLog2.verbose(TAG, "getCfgInfo Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Reads data.msg_report_span_cfg, a JSON text nested as a string, and logs time_span_min; no
     * field changes and parse errors are swallowed.
     */
    private void parseReportSpan(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (!jsonObject.has("data")) {
                return;
            }

            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject.has("msg_report_span_cfg")) {
                JSONObject entryObject = new JSONObject(dataObject.getString("msg_report_span_cfg"));

                if (entryObject.has("time_span_min")) {
                    int span_min = entryObject.getInt("time_span_min");
                    TvLog2.debug(TAG, "parserReportTime, time_span_min: " + span_min);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"data":{"msg_notrt_cfg":"<json text>"}} with the inner text parsed again. Keys are
     * applied in turn, so an exception on a later key keeps earlier updates.
     */
    private void parseNotrt(String jsonStr) {
        try {
            //cfg_key cfg_value
            //msg_notrt_cfg {"delay_time_max_min":"30"}
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (!jsonObject.has("data")) {
                return;
            }

            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject.has("msg_notrt_cfg")) {
                JSONObject entryObject = new JSONObject(dataObject.getString("msg_notrt_cfg"));
                if (entryObject.has("delay_time_max_min")) {
                    // getInt also accepts a numeric string like "30"; only 6 to 1439 minutes are
                    // taken, so 5 or 1440 leaves the previous value.
                    int dt = entryObject.getInt("delay_time_max_min");
                    if (dt > 5 && dt < 24 * 60) {
                        delayTimeMaxMin = dt;
                    }
                }
                if (entryObject.has("check_span_time_sec")) {
                    int ct = entryObject.getInt("check_span_time_sec");
                    // Both second values accept 2 to 3599; anything else is ignored.
                    if (ct > 1 && ct < 60 * 60) {
                        checkSpanTimeSec = ct;
                    }
                }
                if (entryObject.has("show_delay_time_sec")) {
                    int ct = entryObject.getInt("show_delay_time_sec");
                    if (ct > 1 && ct < 60 * 60) {
                        showDelayTimeSec = ct;
                    }
                }
                // Runs after all updates; e.g. check 4 and show 10 leave show at 4.
                if (checkSpanTimeSec < showDelayTimeSec) {
                    showDelayTimeSec = checkSpanTimeSec;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * URL building and the fetch both happen inside the lambda given to execute2; guid and qua are
     * passed in buildCfgUrl's own order.
     */
    public void requestNotrtCfg(Context context, String qua, String guid) {
        final String cfgNameNotRt = "msg_notrt_cfg";
        ThreadPoolManager.execute2(() -> fetchCfg(context, buildCfgUrl(context, cfgNameNotRt, guid, qua), cfgNameNotRt));
    }

    /**
     * Same flow for msg_report_span_cfg, whose result is only logged.
     */
    public void requestReportSpanCfg(Context context, String qua, String guid) {
        final String cfgNameNotRt = "msg_report_span_cfg";
        ThreadPoolManager.execute2(() -> fetchCfg(context, buildCfgUrl(context, cfgNameNotRt, guid, qua), cfgNameNotRt));
    }


    /**
     * Defaults 30, 5 and 3 hold until a msg_notrt_cfg reply with in-range values is parsed.
     */
    public int getDelayTimeMaxMin() {
        return this.delayTimeMaxMin;
    }

    public int getCheckSpanTimeSec() {
        return this.checkSpanTimeSec;
    }

    public int getShowDelayTimeSec() {
        return this.showDelayTimeSec;
    }


    /**
     * apply queues the disk write, so the value is readable at once but is persisted later.
     */
    private void putString(Context context, String key, String value) {
        TvLog2.debug(TAG, "hsjcfg putString key: " + key + ", value: " + value);
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString(key, value);
        mEditor.apply();
    }

    private void putLong(Context context, String key, long value) {
        TvLog2.debug(TAG, "hsjcfg putLong key: " + key + ", value: " + value);
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putLong(key, value);
        mEditor.apply();
    }

    /**
     * Checks only the body key, so fetchCfg treats a config as cached once its body is stored.
     */
    private boolean hasKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    private String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    private long getLong(Context context, String key, long defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

}
