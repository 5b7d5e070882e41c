/*
 * Fetches status-bar weather data as JSON and keeps the latest parsed TianqiInfo in memory,
 * pushing it to registered listeners. refreshIfExpired sends at most one request per hour of
 * elapsed time, while forceRefresh always sends. Each request gets a callback that holds the
 * manager weakly; on success with non-null info it replaces weatherInfo and notifies listeners,
 * and a failure is only logged, keeping the previous info. The nested request class builds the URL
 * and yields a TianqiInfo only when the response has a data object and a zero return code.
 */
package com.tencent.qqlivetv.statusbarmanager.weather;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.lanvenex.utils.log.TvLog2;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态栏天气信息管理
 */
public class WeatherManager {
    private static WeatherManager instance;
    private TianqiInfo weatherInfo;
    private final List<WeatherListener> listeners = new LinkedList<>();
    /**
     * -1 marks that no timed request has been sent; values come from elapsedRealtime, so
     * wall-clock changes do not affect the hourly check.
     */
    private long lastRequestTime = -1;

    private WeatherManager() {
    }

    public static synchronized WeatherManager getInstance() {
        if (instance == null) {
            instance = new WeatherManager();
        }
        return instance;
    }

    public void refreshIfExpired() {
        // Example: last request at 10,000 ms and now 3,610,000 ms gives exactly 3,600,000 ms, so a
        // request is sent. The time is updated before sending, so a failed request still waits a
        // full hour.
        if (lastRequestTime == -1 || SystemClock.elapsedRealtime() - lastRequestTime >= 60 * 60 * 1000L) {
            lastRequestTime = SystemClock.elapsedRealtime();
            sendRequest();
        }
    }

    /**
     * Does not touch lastRequestTime, so the hourly timer keeps counting from the last timed
     * request.
     */
    public void forceRefresh() {
        TvLog2.info("TianqiManager", "forceRequest");
        sendRequest();
    }

    private void sendRequest() {
        WeatherRequest request = new WeatherRequest();
        WeatherCallback callback = new WeatherCallback(this);
        GlobalManager.getInstance().getAppEngine().addRequest(request, callback);
    }

    public TianqiInfo getWeatherInfo() {
        return weatherInfo;
    }

    public void addListener(WeatherListener listener) {
        synchronized (listeners) {
            // Duplicates are allowed, so a listener added twice is notified twice, and remove
            // drops only one occurrence.
            listeners.add(listener);
        }
    }

    public void removeListener(WeatherListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners(TianqiInfo info) {
        synchronized (listeners) {
            for (WeatherListener listener : listeners) {
                listener.onWeatherChanged(info);
            }
        }
    }

    public interface WeatherListener {
        void onWeatherChanged(TianqiInfo info);
    }

    static class WeatherCallback extends ResponseCallback {
        @NonNull
        private WeakReference<WeatherManager> managerRef;

        public WeatherCallback(WeatherManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onSuccess(Object data, boolean isColdStartRequest) {
            handleResponse((TianqiInfo) data, isColdStartRequest);
        }

        public void handleResponse(TianqiInfo info, boolean isColdStartRequest) {
            TvLog2.debug("TianqiManager", "onSuccess");
            if (info != null && managerRef.get() != null) {
                managerRef.get().weatherInfo = info;
                managerRef.get().notifyListeners(info);
            }
        }

        @Override
        public void onFailure(RequestError error) {
            TvLog2.error("TianqiManager", "onFailure");
        }
    }

    static class WeatherRequest extends BaseCgiRequest {

        @Override
        public Object parse(String result) throws JSONException {
            return parseResponse(result);
        }

        @Override
        protected String makeRequestUrl() {
            StringBuilder mTianqiRequestUrl = new StringBuilder();
            mTianqiRequestUrl.append(ApiUrls.CgiUrls.weatherIconUrl);
            mTianqiRequestUrl.append("&");
            mTianqiRequestUrl.append(CommonParams.getCommonUrlParams());
            TvLog2.debug("TianqiManager", "makeRequestUrl=" + mTianqiRequestUrl.toString());
            return mTianqiRequestUrl.toString();
        }

        public TianqiInfo parseResponse(String result) throws JSONException {
            TvLog2.info("TianqiManager", "Response String =" + result);
            // An empty body yields null, which handleResponse ignores, keeping the previous
            // weather info.
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            JSONObject mJsonObj = new JSONObject(result);
            ResponseDataHeader header = parseRespDataHeader(mJsonObj);

            if (header != null) {
                mReturnCode = header.getRet();
                if (header.getRet() != 0) {
                    TvLog2.error("TianqiManager", "return code is not success");
                }
            }
            // The data object is parsed only when the return code is 0; a non-zero code is logged
            // above and null is returned.
            if (mJsonObj.has("data") && mReturnCode == 0) {
                return parseWeatherInfo(mJsonObj.getJSONObject("data"));
            }
            return null;
        }

        @Override
        public String getRequstName() {
            return "request_tianqi";
        }

        private TianqiInfo parseWeatherInfo(JSONObject data) {
            if (data == null)
                return null;

            TianqiInfo info = new TianqiInfo();
            // optString returns an empty string for a missing key, so absent fields become empty
            // strings, not null.
            info.setIcon(data.optString("icon"));
            info.setVipIcon(data.optString("vip_icon"));
            info.setUrl(data.optString("url"));
            info.setHippyConfig(data.optString("hippy_config"));
            return info;
        }
    }
}
