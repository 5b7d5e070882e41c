/*
 * Android bound service that exposes the IH5TVAPIService AIDL interface to H5 pages running in
 * other components. Each stub method forwards its message to an H5JsApiBridge, which is created in
 * onCreate, and returns the bridge's string. The service records the name of the last activity
 * reported as created. On destroy it reports that activity as finished and clears the charge and
 * auth-refresh data held by H5Helper and the button paths held by PathRecorder.
 */
package com.lanvenex.video.h5;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.service.TvBaseService;
import com.tencent.qqlivetv.framemgr.ActivityState;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.plugincenter.aidl.h5.IH5TVAPIService;

public class H5TVAPIService extends TvBaseService {
    /**
     * Created on the first onBind and reused by later binds.
     */
    private H5TVAPIServiceStub serviceStub;
    private H5JsApiBridge dataLogic = null;
    /**
     * Set only when disPatchActivityStatus reports AS_CREATE. onDestroy uses it to report the
     * finish, so it holds the latest created activity and stays null if none was reported.
     */
    private String activeName = null;

	@Override
	public void onCreate() {
		TvLog2.info("H5TVAPIService", "onCreate");
        super.onCreate();

        // When the config value is "0", the service is started in the foreground. The notification
        // id is the current time cut to an int.
        if (TextUtils.equals("0", TvBaseHelper.getIsNeedSendNotificationFromConfig())) {
            Notification notification = new Notification();
            startForeground((int) System.currentTimeMillis(), notification);
        }

        // The bridge is built here, and Android runs onCreate before onBind, so the stub never
        // reaches a null dataLogic.
        dataLogic = new H5JsApiBridge(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        TvLog2.info("H5TVAPIService", "onDestroy");
        dataLogic.notifyActivityLife(activeName, ActivityState.AS_FINISH.ordinal(), -1);
        H5Helper.clearChargeInfo();
        H5Helper.clearBundleForAuthRefresh();
        PathRecorder.getInstance().removeButtonPaths();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means Android does not recreate the service after killing it unless new
        // start intents are pending. The service is used through binding.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        TvLog2.info("H5TVAPIService", "onBind");
        // If the direct construction throws, the stub is built a second time through StubFactory.
        // A second failure propagates out of onBind.
        if (serviceStub == null) {
            try {
                serviceStub = new H5TVAPIServiceStub();
            } catch (Throwable e) {
                TvLog2.info("H5TVAPIService", "onBind  Throwable = " + e.getMessage());
                serviceStub = new StubFactory().createStub();
            }
        }
        return serviceStub;
    }

    private class StubFactory {
        public H5TVAPIServiceStub createStub() {
            return new H5TVAPIServiceStub();
        }
    }

    /**
     * Binder stub. The AIDL methods run on binder threads and hand each message to the bridge.
     */
    private class H5TVAPIServiceStub extends IH5TVAPIService.Stub {

        @Override
        public String log(String message) {
            return dataLogic.log(message);
        }

        @Override
        public String getUserInfo(String message) {
            return dataLogic.getUserInfo(message);
        }

        @Override
        public String getQUA(String message) {
            return dataLogic.getQUA(message);
        }

        @Override
        public String getAppInfo(String message) {
            return dataLogic.getAppInfo(message);
        }

        @Override
        public String onlogin(String message) {
            return dataLogic.onlogin(message);
        }

        @Override
        public String getWebkeyFlag(String message) {
            return dataLogic.getWebkeyFlag(message);
        }

        @Override
        public String onPay(String message) {
            return dataLogic.onPay(message);
        }

        @Override
        public String tryPlay(String message) {
            return dataLogic.tryPlay(message);
        }

        @Override
        public String play(String message) {
            return dataLogic.play(message);
        }

        @Override
        public String startPlayer(String message) {
            return dataLogic.startPlayer(message);
        }

        @Override
        public String startBind(String message) {
            return dataLogic.startBind(message);
        }

        @Override
        public String h5PageReport(String message) {
            return dataLogic.h5PageReport(message);
        }

        @Override
        public String notifySyncFollowList(String message) {
            return dataLogic.notifySyncFollowList(message);
        }

        @Override
        public String writePayInfo(String message) {
            return dataLogic.writePayInfo(message);
        }

        @Override
        public String jumpAppPage(String message) {
            return dataLogic.jumpAppPage(message);
        }

        @Override
        public String startPay(String message) {
            return dataLogic.startPay(message);
        }

        @Override
        public String startLiveDetail(String message) {
            return dataLogic.startLiveDetail(message);
        }

        @Override
        public String startSportsMatchActivity(String message) {
            return dataLogic.startSportsMatchActivity(message);
        }

        @Override
        public String startDetail(String message) {
            return dataLogic.startDetail(message);
        }

        @Override
        public String setInfo(String message) {
            return dataLogic.setInfo(message);
        }

        @Override
        public String open(String message) {
            return dataLogic.open(message);
        }

        @Override
        public String getDeviceInfo(String message) {
            return dataLogic.getDeviceInfo(message);
        }

        @Override
        public String getInfo(String message) {
            return dataLogic.getInfo(message);
        }

        @Override
        public String uploadLog(String message) {
            return dataLogic.uploadLog(message);
        }

        @Override
        public String getTvskey(String message) {
            return dataLogic.getTvskey(message);
        }

        @Override
        public String logout(String message) {
            return dataLogic.logout(message);
        }

        @Override
        public String getMsgInfo(String message) {
            return dataLogic.getMsgInfo(message);
        }

        @Override
        public String getLastLoginInfo(String message) {
            return dataLogic.getLastLoginInfo(message);
        }

        /**
         * Forwards to the same bridge method as openPartnerPay below, so both entry points behave
         * alike.
         */
        @Override
        public String openLETVPay(String message) {
            return dataLogic.openPartnerPay(message);
        }

        @Override
        public String openPartnerPay(String message) {
            return dataLogic.openPartnerPay(message);
        }

        @Override
        public String getCommonCookie() {
            return dataLogic.getCommonCookie();
        }

        @Override
        public String encrypted(String json) {
            return dataLogic.encrypted(json);
        }

        @Override
        public void onPageLoadFinish(String url, int state, long t1, long t2, long t3, long t4, long t5, long t6, String extra, boolean first, boolean success) {
            dataLogic.reportH5LoadFinish(url, state, t1, t2, t3, t4, t5, t6, extra, first, success);
        }

        @Override
        public void onPageLoadCancle(String url, long t1, long t2, long t3, long t4) {
            dataLogic.reportH5LoadCancel(url, t1, t2, t3, t4);
        }

        @Override
        public void disPatchActivityStatus(String activityName, int state, int extra) {
            // Only a create state updates activeName, but every state is forwarded to the bridge
            // with its extra value.
            if (state == ActivityState.AS_CREATE.ordinal()) {
                activeName = activityName;
            }
            dataLogic.notifyActivityLife(activityName, state, extra);
        }
    }
}
