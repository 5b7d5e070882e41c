/*
 * Builds and parses the CGI request that either obtains (GET) or verifies (CHECK) the TV device
 * id. makeRequestUrl joins a cached base URL, a path chosen by the request type, and query
 * parameters read from device, network and stored state; CHECK also sends the currently held id,
 * the GUID and the list that TvDevIdUtils captured during init. parse turns the JSON reply into a
 * TvDevIdResponse, and both response callbacks hand it to ThreadPoolManager.execute2 to store any
 * returned tv_devid and comm prefix. The stored prefix is read back into devid_comm_prefix on the
 * next request, so each reply can change what later requests send.
 */
package com.tencent.qqlive.utils.tvdevid;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.networksniff.util.ProcedureFactory;
import com.tencent.qqlivetv.model.BaseCgiRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTvDevIdRequest extends BaseCgiRequest {

    public enum RequestType {
        GET,
        CHECK;
    };
    /**
     * Fixed at construction; it picks the path segment and decides whether the CHECK-only
     * parameters are appended.
     */
    private RequestType requestType;

    /**
     * Shared by all instances; the empty string means the URL has not been built yet.
     */
    private static String baseUrl = "";
    private static String getBaseUrl() {
        if (TextUtils.isEmpty(baseUrl)) {
            // Built once from the scheme, the video domain and /i-tvbin/tv_devid/. After that the
            // cached value is returned even if the scheme or domain changes.
            baseUrl = HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + "/i-tvbin/tv_devid/";
        }
        return baseUrl;
    }

    GetTvDevIdRequest(RequestType requestType) {
        this.requestType = requestType;
    }

    @Override
    protected String makeRequestUrl() {
        Context context = QQLiveApplication.getAppContext();

        String macWlan = NetworkUtils.getWlanMac(context);
        String macWire = NetworkUtils.getEthernetMac();
        String macRouter = NetworkUtils.getScanBssid(context);
        String qua = DeviceHelper.getQuaParam(true);
        int cpuNum = TvBaseHelper.getCPUNumCores();
        int totalMemorySize = TvBaseHelper.getTotalMemory();
        String devidCommPrefix = TvDevIdUtils.readCommPrefix(context);

        // Stays empty when ProcedureFactory reports no addresses; otherwise it takes the ipv4
        // entry.
        String clientIP = "";
        HashMap<String, String> retAddress = ProcedureFactory.getIpAddresses();
        if (retAddress != null && !retAddress.isEmpty()) {
            clientIP = retAddress.get("ipv4");
        }
        StringBuilder urlBuilder = new StringBuilder(getBaseUrl());
        // GET yields base + get_tv_devid?device_id=… and CHECK yields base +
        // check_tv_devid?device_id=…. Every later parameter begins with & and depends on this ?
        // having been added.
        if (requestType == RequestType.GET) {
            urlBuilder.append("get_tv_devid");
            urlBuilder.append("?");
        } else if (requestType == RequestType.CHECK) {
            urlBuilder.append("check_tv_devid");
            urlBuilder.append("?");
        }
        urlBuilder.append("device_id=" + TvBaseHelper.getDeviceID());
        urlBuilder.append("&devid_comm_prefix=" + devidCommPrefix);
        urlBuilder.append("&mac_address=" + macWlan);
        urlBuilder.append("&mac_wire=" + macWire);
        urlBuilder.append("&mac_router=" + macRouter);
        urlBuilder.append("&client_ip=" + clientIP);
        urlBuilder.append("&cpu_num=" + cpuNum);
        urlBuilder.append("&total_memory=" + totalMemorySize);
        urlBuilder.append("&format=json");
        urlBuilder.append("&version=1");
        urlBuilder.append("&Q-UA=" + qua);
        // The list comes from the sdTvDevIdList that TvDevIdUtils.init sets, so init must run
        // before a CHECK URL is built for the list to be filled in.
        if (requestType == RequestType.CHECK) {
            String guid = TvBaseHelper.getGUID();
            String tv_devid = TvBaseHelper.getTvDevid();
            urlBuilder.append("&guid=" + guid);
            urlBuilder.append("&tv_devid=" + tv_devid);
            urlBuilder.append("&sd_tv_devid_list=" + TvDevIdUtils.getSdTvDevIdList());
        }
        TvLog2.debug("GetTvDevIdRequest", "make GetTvDevIdRequest:" + urlBuilder.toString());
        return urlBuilder.toString();
    }

    @Override
    public Object parse(String response) {
        return parseResponse(response);
    }

    /**
     * Plain holder filled by parseResponse. Fields that are never parsed keep the Java defaults:
     * ret 0 and null strings.
     */
    static class TvDevIdResponse {
        int ret;
        String errMsg;
        String tvDevid;
        String devidCommPrefix;
    }

    public TvDevIdResponse parseResponse(String response) {
        TvLog2.debug("GetTvDevIdRequest", "parse TvDevIdResp:" + response);
        TvDevIdResponse appResp = new TvDevIdResponse();
        // A null or empty reply returns the default object, so the callers' isEmpty checks skip
        // every write.
        if (TextUtils.isEmpty(response)) {
            return appResp;
        }

        try {
            // Malformed JSON throws here, before any field is set, so every field keeps its
            // default.
            JSONObject jsonObject = new JSONObject(response);
            // optInt and optString give 0 and "" for missing keys, so a parsed reply never carries
            // null strings.
            appResp.ret = jsonObject.optInt("ret");
            appResp.errMsg = jsonObject.optString("err_msg");
            appResp.tvDevid = jsonObject.optString("tv_devid");
            appResp.devidCommPrefix = jsonObject.optString("devid_comm_prefix");
        } catch (JSONException e) {
        }

        return appResp;
    }

    @Override
    public String getRequstName() {
        return "tv_dev_id";
    }

    /**
     * Stores the id and prefix returned by a CHECK request; fromCache is not used.
     */
    static class CheckTvDevIdResponseHandler extends ResponseCallback {
        @Override
        public void onSuccess(Object response, boolean fromCache) {
            handleResponse((TvDevIdResponse) response, fromCache);
        }

        public void handleResponse(TvDevIdResponse response, boolean fromCache) {
            // The writes run through execute2. A non-empty id goes to both the tv_devid_sp key and
            // the cache-root file, and an empty id leaves both as they were.
            ThreadPoolManager.execute2(() -> {
                if (!TextUtils.isEmpty(response.tvDevid)) {
                    TvBaseHelper.setStringForKey("tv_devid_sp", response.tvDevid);
                    TvDevIdUtils.saveTvDevIdToStorage(response.tvDevid, QQLiveApplication.getAppContext());
                }

                // Only a non-empty prefix overwrites the file that readCommPrefix reads for the
                // next request.
                if (!TextUtils.isEmpty(response.devidCommPrefix)) {
                    TvDevIdUtils.saveCommPrefix(QQLiveApplication.getAppContext(), response.devidCommPrefix);
                }
            });
        }

        @Override
        public void onFailure(RequestError error) {
            TvLog2.error("AppResponseHandler", "CheckTvDevIdResponse fail " + error.errMsg);
        }
    }

    /**
     * Stores the reply the same way as CheckTvDevIdResponseHandler and logs its own message on
     * failure.
     */
    static class GetTvDevIdResponseHandler extends ResponseCallback {
        @Override
        public void onSuccess(Object response, boolean fromCache) {
            handleResponse((TvDevIdResponse) response, fromCache);
        }

        public void handleResponse(TvDevIdResponse response, boolean fromCache) {
            ThreadPoolManager.execute2(() -> {
                if (!TextUtils.isEmpty(response.tvDevid)) {
                    TvBaseHelper.setStringForKey("tv_devid_sp", response.tvDevid);
                    TvDevIdUtils.saveTvDevIdToStorage(response.tvDevid, QQLiveApplication.getAppContext());
                }

                if (!TextUtils.isEmpty(response.devidCommPrefix)) {
                    TvDevIdUtils.saveCommPrefix(QQLiveApplication.getAppContext(), response.devidCommPrefix);
                }
            });
        }

        @Override
        public void onFailure(RequestError error) {
            TvLog2.error("AppResponseHandler", "GetTvDevIdResponse fail " + error.errMsg);
        }
    }
}
