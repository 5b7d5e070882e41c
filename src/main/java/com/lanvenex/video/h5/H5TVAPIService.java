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

/**
 * Bound-only service. One stub serves every client, and each call is forwarded to a single
 * H5JsApiBridge built in onCreate.
 */
public class H5TVAPIService extends TvBaseService {
    private H5TVAPIServiceStub serviceStub;
    private H5JsApiBridge dataLogic = null;
    /**
     * Name of the activity last reported as created. Set only by disPatchActivityStatus with
     * AS_CREATE, and stays null if no such report arrives.
     */
    private String activeName = null;

	@Override
	public void onCreate() {
		TvLog2.info("H5TVAPIService", "onCreate");
        super.onCreate();

        // Starts in the foreground only when the config value is exactly "0". Any other value,
        // including null, leaves it a plain service.
        if (TextUtils.equals("0", TvBaseHelper.getIsNeedSendNotificationFromConfig())) {
            Notification notification = new Notification();
            startForeground((int) System.currentTimeMillis(), notification);
        }

        dataLogic = new H5JsApiBridge(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        TvLog2.info("H5TVAPIService", "onDestroy");
        // Sends a final AS_FINISH for the last created activity, because the client may go away
        // without reporting it. Extra is -1 here. dataLogic is set in onCreate, so it exists by
        // now.
        dataLogic.notifyActivityLife2(activeName, ActivityState.AS_FINISH.ordinal(), -1);
        // Charge info, the auth-refresh bundle and button paths are cleared when the service dies,
        // so the next H5 session starts without them.
        H5Helper.clearChargeInfo();
        H5Helper.clearBundleForAuthRefresh();
        PathRecorder.getInstance().removeButtonPaths();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is done on a start request. START_NOT_STICKY keeps the system from recreating
        // the service after its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        TvLog2.info("H5TVAPIService", "onBind");
        // The stub is created once and handed to every later bind.
        if (serviceStub == null) {
            try {
                serviceStub = new H5TVAPIServiceStub();
            } catch (Throwable e) {
                TvLog2.info("H5TVAPIService", "onBind  Throwable = " + e.getMessage());
                // Retries construction once through StubFactory. If that throws too, the error
                // leaves onBind.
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

    private class H5TVAPIServiceStub extends IH5TVAPIService.Stub {

        @Override
        public String log(String message) {
            return dataLogic.log(message);
        }

        @Override
        public String getUserInfo(String str) {
            return dataLogic.getUserInfo(str);
        }

        @Override
        public String getQUA(String str) {
            return dataLogic.getQUA(str);
        }

        @Override
        public String getAppInfo(String str) {
            return dataLogic.getAppInfo(str);
        }

        @Override
        public String onlogin(String str) {
            return dataLogic.onlogin(str);
        }

        @Override
        public String getWebkeyFlag(String str) {
            return dataLogic.getWebkeyFlag(str);
        }

        @Override
        public String onPay(String str) {
            return dataLogic.onPay(str);
        }

        @Override
        public String tryPlay(String str) {
            return dataLogic.tryPlay(str);
        }

        @Override
        public String play(String str) {
            return dataLogic.play(str);
        }

        @Override
        public String startPlayer(String str) {
            return dataLogic.startPlayer(str);
        }

        @Override
        public String startBind(String str) {
            return dataLogic.startBind(str);
        }

        @Override
        public String h5PageReport(String str) {
            return dataLogic.h5PageReport(str);
        }

        @Override
        public String notifySyncFollowList(String str) {
            return dataLogic.notifySyncFollowList(str);
        }

        @Override
        public String writePayInfo(String str) {
            return dataLogic.writePayInfo(str);
        }

        @Override
        public String jumpAppPage(String str) {
            return dataLogic.jumpAppPage(str);
        }

        @Override
        public String startPay(String str) {
            return dataLogic.startPay(str);
        }

        @Override
        public String startLiveDetail(String str) {
            return dataLogic.startLiveDetail(str);
        }

        @Override
        public String startSportsMatchActivity(String str) {
            return dataLogic.startSportsMatchActivity(str);
        }

        @Override
        public String startDetail(String str) {
            return dataLogic.startDetail(str);
        }

        @Override
        public String setInfo(String str) {
            return dataLogic.setInfo(str);
        }

        @Override
        public String open(String str) {
            return dataLogic.open(str);
        }

        @Override
        public String getDeviceInfo(String str) {
            return dataLogic.getDeviceInfo(str);
        }

        @Override
        public String getInfo(String str) {
            return dataLogic.getInfo(str);
        }

        @Override
        public String uploadLog(String str) {
            return dataLogic.uploadLog(str);
        }

        @Override
        public String getTvskey(String str) {
            return dataLogic.getTvskey(str);
        }

        @Override
        public String logout(String str) {
            return dataLogic.logout(str);
        }

        @Override
        public String getMsgInfo(String str) {
            return dataLogic.getMsgInfo(str);
        }

        @Override
        public String getLastLoginInfo(String str) {
            return dataLogic.getLastLoginInfo(str);
        }

        /**
         * The LETV entry point uses the same openPartnerPay handler.
         */
        @Override
        public String openLETVPay(String str) {
            return dataLogic.openPartnerPay(str);
        }

        @Override
        public String openPartnerPay(String str) {
            return dataLogic.openPartnerPay(str);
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
            // Only AS_CREATE updates activeName. Every state, create included, is still passed on
            // to the bridge.
            if (state == ActivityState.AS_CREATE.ordinal()) {
                activeName = activityName;
            }
            dataLogic.notifyActivityLife2(activityName, state, extra);
        }
    }
}
