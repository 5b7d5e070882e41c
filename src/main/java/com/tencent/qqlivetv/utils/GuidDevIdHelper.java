/*
 * Connects the app to the guid library and reacts to guid results. init registers a result
 * listener and a network proxy before asking GuidManager to check the guid, so the check's outcome
 * reaches both. The proxy sends a TvGuidRequest through the app engine on the main thread and
 * passes the response or failure to the library's callback. On every result the listener stores
 * the guid in MMKV, broadcasts it with the qua inside the app's package, adds it to the time-align
 * parameters, reports it to the partner layer and refreshes DeviceHelper's guid. A new guid first
 * triggers stat reports, a background qua rebuild, license refreshes and a device config request.
 */
package com.tencent.qqlivetv.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.guid.GuidManager;
import com.lanvenex.utils.guid.GuidResponse;
import com.lanvenex.utils.guid.TvGuidUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.stat.UniformStatConstants;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.MmkvUtils;
import com.lanvenex.video.util.NetworkUtils;
import com.lanvenex.video.util.ThreadPoolUtils;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.request.TvGuidRequest;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.device.DeviceFunctionManager;
import com.tencent.qqlivetv.model.license.LicenseAccountManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

public class GuidDevIdHelper {
    /**
     * Main-looper handler, so license refreshes and the config request run on the main thread
     * whichever thread delivers the result.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static TvGuidUtils.GuidResultListener guidListener = new TvGuidUtils.GuidResultListener() {
        @Override
        public void onGuidReceived(String guid, String secret, boolean isNewGuid) {
            if (TvLog2.isDebugMode()) {
                TvLog2.debug("GuidDevIdHelper", "onGuidChanged, guid=" + guid + ", isNewGuid=" + isNewGuid);
            }
            if (isNewGuid) {
                Properties properties = new Properties();
                String wifiMac = NetworkUtils.getWlanMac(QQLiveApplication.getApplication());
                // Properties, being a Hashtable, rejects null values, so a missing MAC becomes an
                // empty string.
                properties.put("wifiMac", wifiMac != null ? wifiMac : "");

                TvLog2.info("GuidDevIdHelper", "onGuidChanged get guid:"+guid);
                UniformStatData statData = StatUtil.getInitedStatData();
                statData.setElementInfo(UniformStatConstants.Page.PAGE_QQ_LIVE_TV.title, null, null,
                        "event_guid_update", null, null);
                StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(),
                        null, null);
                StatUtil.reportUAStream(statData);
                StatUtil.reportCustomEvent("guid_update", properties);

                // 更新qua中guid部分
                ThreadPoolUtils.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceHelper.buildQua();
                    }
                });

                // DeviceHelper.refreshGuid runs only at the end of this method, so getGuid here is
                // read before that refresh.
                if (!TextUtils.equals(guid, DeviceHelper.getGuid())) {
                    // when switching guid,license tag
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LicenseAccountManager.getInstance(QQLiveApplication.getApplication()).refresh();
                        }
                    });
                }

                // With a non-empty guid and no stored license account, a refresh is posted,
                // possibly in addition to the one posted above.
                if (!TextUtils.isEmpty(guid)) {
                    String account = DeviceHelper.getString4("license_account", "");
                    if (TextUtils.isEmpty(account)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LicenseAccountManager.getInstance(QQLiveApplication.getApplication()).refresh();
                            }
                        });
                    } else {
                        // stored license tag no longer matches: clear the account and request again
                        if (!TextUtils.equals(DeviceHelper.getString4("license_tag", ""),DeviceHelper.getLicence())) {
                            TvBaseHelper.setStringForKey("license_account", "");
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LicenseAccountManager.getInstance(QQLiveApplication.getApplication()).refresh();
                                }
                            });
                        }
                    }
                }
                // Requested for every new guid; it runs after any license refresh posted above,
                // because the handler runs posts in order.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DeviceFunctionManager.getInstance().requestConfig();
                    }
                });
            }

            // Stored for every result, new or not, and the steps below also run each time.
            MmkvUtils.putValue("guid", (Object) guid);

            // notify
            notifyGuidUpdate();
            TimeAlign.getInstance().addParam("guid", guid);

            // Uses DeviceHelper's guid and qua as read before refreshGuid below.
            PartnerFactory.createPartnerInfo().reportEvent(QQLiveApplication.getAppContext(),
                    "guid", DeviceHelper.getGuid(), DeviceHelper.getQuaParam(true));

            DeviceHelper.refreshGuid();
        }
    };

    /**
     * Lets the guid library send its request through the app's network engine. The send is posted
     * to the main thread, and the callback, if present, gets the GuidResponse on success or a bare
     * failure; whether the response came from cache is ignored.
     */
    private static TvGuidUtils.GuidProxy accountListener = (id, refreshKey, callback) -> {
        TvGuidRequest guidRequest = new TvGuidRequest(id, refreshKey);
        guidRequest.setRequestMode(3);
        ThreadPoolUtils.postToMain(() -> GlobalManager.getInstance().getAppEngine().send(guidRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object response, boolean fromCache) {
                // The engine delivers an Object that is cast to GuidResponse, so a response of
                // another type throws ClassCastException.
                handleResponse((GuidResponse) response, fromCache);
            }

            public void handleResponse(GuidResponse guidResponse, boolean fromCache) {
                if (callback != null) {
                    callback.onSuccess(guidResponse);
                }
            }

            @Override
            public void onFailure(RequestError requestError) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }));
    };

    /**
     * Only sends the broadcast.
     */
    static void notifyGuidUpdate() {
        sendGuidBroadcast();
    }

    public static void init() {
        TvGuidUtils.setGuidResultListener(guidListener);
        TvGuidUtils.setGuidProxy(accountListener);
        GuidManager.getInstance().checkGuid();
    }

    private static void sendGuidBroadcast() {
        Intent intent = new Intent("com.tencent.guid");
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
        intent.putExtra("guid", DeviceHelper.getGuid());
        intent.putExtra("qua", DeviceHelper.getQuaParam(false));
        QQLiveApplication.getAppContext().sendBroadcast(intent);
    }
}
