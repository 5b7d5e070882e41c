/*
 * Bridges an H5 page running in a WebView to a remote IH5TVAPIService reached through Android
 * service binding. Each JavaScript call and each native page event becomes a call on that binder.
 * The activity given to the constructor is used to bind, to run UI work, and to be closed through
 * H5Utils.finish after play, pay or login flows. The apiService field is the shared state: it is
 * set on connect, cleared on disconnect, and read at the start of each forwarding method, which
 * returns an empty string or does nothing while it is null. bindServices must run before calls can
 * reach the service, and a disconnect triggers a fresh bind.
 */
package com.tencent.qqlivetv.h5;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.qqlivetv.plugincenter.aidl.h5.IH5TVAPIService;
import com.tencent.qqlivetv.plugincenter.proxy.AppSettingProxy;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5TvApiClientProxy implements H5AidlInterface, H5TVPAICommJsInterface {
    private static final String TAG = "H5TVAPIClinetProxy";
    private Activity activity;
    /**
     * Binder proxy for the remote service; null before the first connection and after each
     * disconnect.
     */
    private IH5TVAPIService apiService;
    private H5ServiceConnection serviceConnection;
    /**
     * Optional listener; both connection events check it for null before notifying it.
     */
    private H5ServiceConnectedCallback connectedCallback;
    /**
     * When false, tryPlay tells an H5BrowserActivity not to pop back on finish; the default true
     * leaves the activity's pop-back setting untouched.
     */
    private boolean supportTinyDetailPlayer = true;

    /**
     * A single instance is kept for the proxy's lifetime, because unbindService must receive the
     * same connection object that bindService was given.
     */
    class H5ServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in a proxy, or returns the local implementation when
            // the service lives in the same process.
            apiService = IH5TVAPIService.Stub.asInterface(service);
            // The callback runs after apiService is assigned, so code it triggers can already make
            // calls through this proxy.
            if (connectedCallback != null) {
                connectedCallback.connected();
            }
            TvLog.i(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference first makes JavaScript calls that arrive during the gap take
            // their empty-result path instead of calling a dead binder.
            apiService = null;
            if (connectedCallback != null) {
                connectedCallback.disConnected();
            }
            TvLog.i(TAG, "onServiceDisconnected");
            // Rebinding at once lets the proxy recover when the service process dies; the new
            // binder arrives through onServiceConnected again.
            bindServices();
        }
    }

    /**
     * Creates the connection object but does not bind; until bindServices is called and the
     * service connects, every forwarding call returns its empty default.
     */
    public H5TvApiClientProxy(Activity activity) {
        this.activity = activity;
        serviceConnection = new H5ServiceConnection();
    }

    public void setSupportTinyDetailPlayer(boolean supportTinyDetailPlayer) {
        this.supportTinyDetailPlayer = supportTinyDetailPlayer;
    }

    public void setH5ServiceConnectedCallback(H5ServiceConnectedCallback callback) {
        this.connectedCallback = callback;
    }

    public void bindServices() {
        if (activity == null) {
            return;
        }
        // The action together with setPackage makes the intent explicit, limiting it to the
        // package reported by AppSettingProxy.
        Intent intent = new Intent("com.lanvenex.video.H5TVAPI.start_service");
        intent.setPackage(AppSettingProxy.getInstance().getPackageName());
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if it is not already
        // running; the boolean result of bindService is ignored.
        activity.bindService(intent, serviceConnection, 1);
    }

    public void unBindServices() {
        if (activity == null) {
            return;
        }
        // Android throws IllegalArgumentException for a connection that is not currently bound, so
        // this must only follow a bindServices call.
        activity.unbindService(serviceConnection);
    }

    @Override
    @JavascriptInterface
    public String setInfo(String paramsJson) {
        TvLog.i(TAG, "jsapi setInfo");
        String value = "";
        if (apiService != null) {
            try {
                // The remote result is stored before the JSON is parsed, so it is still returned
                // when parsing fails or the "key" field is missing; both of those end in the
                // JSONException branch.
                value = apiService.setInfo(paramsJson);
                JSONObject object = new JSONObject(paramsJson);
                String key = object.getString("key");
                // For key "pay", onPay makes a second remote call, apiService.onPay, with the same
                // JSON, and then records the pay flag and any tips.
                if ("pay".equals(key)) {
                    onPay(paramsJson);
                }

                if ("login".equals(key)) {
                    // Marks the login state as changed in H5Utils so other code can react to it
                    // after the page closes.
                    H5Utils.setIsLoginStateChaged(true);
                }
            } catch (RemoteException e) {
                TvLog.e(TAG, "setInfo RemoteException : " + e.getMessage());
            } catch (JSONException e) {
                TvLog.e(TAG, "setInfo JSONException : " + e.getMessage());
            }
        }
        return value;
    }

    @Override
    @JavascriptInterface
    public String onPay(String paramsJson) {
        TvLog.i(TAG, "jsapi onPay");
        String value = "";
        if (apiService != null) {
            try {
                value = apiService.onPay(paramsJson);
                // The pay flag is set only when the remote call returned without a
                // RemoteException.
                H5Utils.setIsPay(true);
                // The inner try keeps bad JSON or a missing "tips" field from undoing the pay
                // flag; for example {"tips":""} leaves the stored tips unchanged because of the
                // isEmpty check.
                try {
                    JSONObject object = new JSONObject(paramsJson);
                    String tips = object.getString("tips");
                    if (!TextUtils.isEmpty(tips)) {
                        H5Utils.setPlayTips(tips);
                    }
                } catch (JSONException e) {
                    TvLog.e(TAG, "onPay JSONException : " + e.getMessage());
                }
            } catch (RemoteException e) {
                TvLog.e(TAG, "onPay RemoteException : " + e.getMessage());
            }
        }
        return value;
    }

    @Override
    @JavascriptInterface
    public String tryPlay(String paramsJson) {
        TvLog.i(TAG, "jsapi tryPlay");
        String value = "";
        if (apiService != null) {
            try {
                // Everything after this line runs only when the remote tryPlay did not throw; on a
                // RemoteException the page stays open and no preview flag is set.
                value = apiService.tryPlay(paramsJson);
                // The cast is skipped for any other activity type; with supportTinyDetailPlayer
                // true, the pop-back setting is left as the activity has it.
                if (activity instanceof H5BrowserActivity && !supportTinyDetailPlayer) {
                    ((H5BrowserActivity) activity).setFinishNeedPopback(false);
                }
                H5Utils.setIsCanPlayPreview(true);
                H5Utils.finish(activity);
            } catch (RemoteException e) {
                TvLog.e(TAG, "tryPlay RemoteException : " + e.getMessage());
            }
        }
        return value;
    }

    @Override
    @JavascriptInterface
    public String play(String paramsJson) {
        TvLog.i(TAG, "jsapi Play");
        String value = "";
        if (apiService != null) {
            try {
                value = apiService.play(paramsJson);
                H5Utils.setIsPay(true);
                // Tips parsing is nested so that a JSON error still reaches the finish call below.
                try {
                    JSONObject object = new JSONObject(paramsJson);
                    String tips = object.getString("tips");
                    if (!TextUtils.isEmpty(tips)) {
                        H5Utils.setPlayTips(tips);
                    }
                } catch (JSONException e) {
                    TvLog.e(TAG, "play JSONException : " + e.getMessage());
                }
                // Closes the page only after the remote play call succeeded.
                H5Utils.finish(activity);
            } catch (RemoteException e) {
                TvLog.e(TAG, "play RemoteException : " + e.getMessage());
            }
        }
        return value;
    }

    @Override
    @JavascriptInterface
    public String log(String jsonStr) {
        // Needs no service, because the message is only logged locally; empty input returns an
        // empty string rather than a status JSON.
        if (TextUtils.isEmpty(jsonStr)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String msg = jsonObject.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                TvLog.i(TAG, msg);
            }
        } catch (JSONException e) {
            TvLog.e(TAG, "log JSONException : " + e.getMessage());
        }
        // Reports status 0 even when the JSON could not be parsed or carried no "msg" field.
        return H5Utils.getJSAPIReturnMsg(0, "log success", new HashMap<>());
    }

    @Override
    @JavascriptInterface
    public String getUserInfo(String paramsJson) {
        TvLog.i(TAG, "jsapi getUserInfo ");
        // The service's string is returned unchanged; an empty string means either unbound or a
        // RemoteException, and the page cannot tell the two apart.
        if (apiService != null) {
            try {
                return apiService.getUserInfo(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "getUserInfo RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String h5PageReport(String jsonStr) {
        TvLog.i(TAG, "jsapi h5PageReport reportJson : " + jsonStr);
        if (apiService != null) {
            try {
                return apiService.h5PageReport(jsonStr);
            } catch (RemoteException e) {
                TvLog.e(TAG, "h5PageReport RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String getQUA(String paramsJson) {
        TvLog.i(TAG, "jsapi getQUA ");
        if (apiService != null) {
            try {
                return apiService.getQUA(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "getQUA RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String writePayInfo(String paramsJson) {
        if (apiService != null) {
            try {
                return apiService.writePayInfo(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "writePayInfo RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String jumpAppPage(String jsonStr) {
        if (apiService != null) {
            try {
                return apiService.jumpAppPage(jsonStr);
            } catch (RemoteException e) {
                TvLog.e(TAG, "jumpAppPage RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String startPay(String poJsonStr) {
        if (apiService != null) {
            try {
                return apiService.startPay(poJsonStr);
            } catch (RemoteException e) {
                TvLog.e(TAG, "startPay RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String open(String jsonStr) {
        TvLog.i(TAG, "jsapi open");
        if (apiService != null) {
            try {
                return apiService.open(jsonStr);
            } catch (RemoteException e) {
                TvLog.e(TAG, "open RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String getInfo(String jsonStr) {
        TvLog.i(TAG, "jsapi getInfo");
        if (apiService != null) {
            try {
                return apiService.getInfo(jsonStr);
            } catch (RemoteException e) {
                TvLog.e(TAG, "getInfo RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String uploadLog(String paramsJson) {
        TvLog.i(TAG, "jsapi uploadLog");
        if (apiService != null) {
            try {
                return apiService.uploadLog(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "uploadLog RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String getDeviceInfo(String paramsJson) {
        TvLog.i(TAG, "jsapi getDeviceInfo");
        if (apiService != null) {
            try {
                return apiService.getDeviceInfo(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "getDeviceInfo RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    public String getCommonCookie() {
        TvLog.i(TAG, "aidl getCommonCookie");
        String value = "";
        if (apiService != null) {
            try {
                value = apiService.getCommonCookie();
            } catch (RemoteException e) {
                TvLog.e(TAG, "getCommonCookie RemoteException : " + e.getMessage());
            }
        }
        return value;
    }

    @Override
    public void onPageLoadFinish(String url, int sResult, long createTimeMills, long loadStartTimeMills, long pageStartTimeMills, long webViewGetFinishTimeMills,
                                 long webViewTakes, long totalTakes, String errorCode, boolean isCachePage, boolean pageSuccess) {
        TvLog.i(TAG, "aidl onPageLoadFinish");
        if (apiService != null) {
            try {
                apiService.onPageLoadFinish(url, sResult, createTimeMills, loadStartTimeMills, pageStartTimeMills, webViewGetFinishTimeMills,
                        webViewTakes, totalTakes, errorCode, isCachePage, pageSuccess);
            } catch (Throwable e) {
                TvLog.e(TAG, "onPageLoadFinish RemoteException : " + e.getMessage());
            }
        }
    }

    @Override
    public void onPageLoadCancle(String url, long createTimeMills, long loadStartTimeMills, long cancelTimeMills, long takes) {
        TvLog.i(TAG, "aidl onPageLoadCancle");
        if (apiService != null) {
            try {
                apiService.onPageLoadCancle(url, createTimeMills, loadStartTimeMills, cancelTimeMills, takes);
            } catch (RemoteException e) {
                TvLog.e(TAG, "onPageLoadCancle RemoteException : " + e.getMessage());
            }
        }
    }

    @Override
    public void disPatchActivityStatus(String jsonStr, int requestCode, int resultCode) {
        TvLog.i(TAG, "aidl disPatchActivityStatus");
        if (apiService != null) {
            try {
                // Forwards activity results with the request and result codes unchanged; nothing
                // is sent while unbound.
                apiService.disPatchActivityStatus(jsonStr, requestCode, resultCode);
            } catch (RemoteException e) {
                TvLog.e(TAG, "disPatchActivityStatus RemoteException : " + e.getMessage());
            }
        }
    }

    @Override
    @JavascriptInterface
    public String getMsgInfo(String paramsJson) {
        TvLog.i(TAG, "jsapi getMsgInfo : " + paramsJson);
        if (apiService != null) {
            try {
                return apiService.getMsgInfo(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "getMsgInfo RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String getLastLoginInfo(String paramsJson) {
        TvLog.i(TAG, "jsapi getLastLoginInfo : " + paramsJson);
        if (apiService != null) {
            try {
                return apiService.getLastLoginInfo(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "getMsgInfo RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String onlogin(String paramsJson) {
        TvLog.i(TAG, "jsapi onlogin ");
        // -1 stands for an absent or unparsable loginMode, so the page is not closed in that case;
        // parsing happens before the service check and whether or not the service is bound.
        int loginMode = -1;
        try {
            loginMode = new JSONObject(paramsJson).getInt("loginMode");
        } catch (JSONException e) {
            TvLog.e(TAG, "onlogin JSONException : " + e.getMessage());
        }
        String value = "";
        if (apiService != null) {
            try {
                value = apiService.onlogin(paramsJson);
                // The state-changed flag is set after every successful remote login, whatever the
                // mode.
                H5Utils.setIsLoginStateChaged(true);
                // login mode 0 closes the page once the login call went through
                if (loginMode == 0) {
                    H5Utils.finish(activity);
                }
            } catch (RemoteException e) {
                TvLog.e(TAG, "onlogin RemoteException : " + e.getMessage());
            }
        }
        return value;
    }

    @Override
    @JavascriptInterface
    public String startLiveDetail(String paramsJson) {
        TvLog.i(TAG, "jsapi startLiveDetail ");
        if (apiService != null) {
            try {
                return apiService.startLiveDetail(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "startLiveDetail RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    public String downloadApp(String name, String url, String version, String packageName) {
        return "";
    }

    @Override
    public String installApp(String name, String hash) {
        return "";
    }

    @Override
    public String startApp(String packageName, String className) {
        return "";
    }

    @Override
    public String getAppStatus(String packageName) {
        return null;
    }

    @Override
    public void onDownloadResult(boolean result, int errorCode) {

    }

    @Override
    public void onInstallResult(boolean result, int errorCode) {

    }

    @Override
    @JavascriptInterface
    public String startPlayer(String paramsJson) {
        TvLog.i(TAG, "jsapi startPlayer ");
        if (apiService != null) {
            try {
                return apiService.startPlayer(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "startPlayer RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String startDetail(String paramsJson) {
        TvLog.i(TAG, "jsapi startDetail ");
        if (apiService != null) {
            try {
                return apiService.startDetail(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "startDetail RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String startBind(String paramsJson) {
        TvLog.i(TAG, "jsapi startBind ");
        if (apiService != null) {
            try {
                return apiService.startBind(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "startBind RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String notifySyncFollowList(String paramsJson) {
        TvLog.i(TAG, "jsapi notifySyncFollowList");
        if (apiService != null) {
            try {
                return apiService.notifySyncFollowList(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "notifySyncFollowList RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String startSportsMatchActivity(String paramsJson) {
        TvLog.i(TAG, "jsapi startSportsMatchActivity");
        if (apiService != null) {
            try {
                return apiService.startSportsMatchActivity(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "startSportsMatchActivity RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String getJsApiInfo(String paramsJson) {
        TvLog.i(TAG, "jsapi getJsapiInfo : " + paramsJson);
        // Answered locally by H5Utils without touching the service, so it works before the binding
        // completes.
        return H5Utils.getJsApiInfo(paramsJson);
    }

    @Override
    @JavascriptInterface
    public String getTvskey(String paramsJson) {
        TvLog.i(TAG, "jsapi getTvskey json : " + paramsJson);
        HashMap<String, Object> resultParams = new HashMap<>();
        try {
            // The callback name under "cb" is stored before the service is consulted; when "cb" is
            // missing only an error is logged, and the key is still requested.
            JSONObject jsonObject = new JSONObject(paramsJson);
            String value = jsonObject.getString("cb");
            TvLog.i(TAG, "jsapi getTvskey value : " + value);
            TvsKeyCallbackHolder.setCallback(value);
        } catch (JSONException e) {
            TvLog.e(TAG, "getTvskey JSONException : " + e.getMessage());
        }
        String skey = "";
        // state is -1 when unbound and becomes 0 once a service is present, even if the remote
        // call then throws; skey stays empty in both failure cases.
        int state = -1;
        if (apiService != null) {
            state = 0;
            try {
                skey = apiService.getTvskey(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "getTvskey RemoteException : " + e.getMessage());
            }
        }
        TvLog.i(TAG, "jsapi getTvskey skey received : " + !TextUtils.isEmpty(skey));
        // The page also receives the key through loadTvsekyJs, which is called even with an empty
        // key.
        if (activity instanceof H5BrowserActivity) {
            ((H5BrowserActivity) activity).loadTvsekyJs(skey);
        }
        // The key is returned under the name "tvksey" in the status JSON; for example, a bound
        // service returning "abc" yields state 0 with tvksey "abc".
        resultParams.put("tvksey", skey);
        return H5Utils.getJSAPIReturnMsg(state, "getTvskey call", resultParams);
    }

    @Override
    @JavascriptInterface
    public String logout(final String json) {
        TvLog.i(TAG, "jsapi logout");
        // The remote logout is posted to the UI thread, and only for an H5BrowserActivity;
        // apiService is read when the Runnable runs, not when it is posted.
        if (activity != null && activity instanceof H5BrowserActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (apiService != null) {
                        try {
                            apiService.logout(json);
                        } catch (RemoteException e) {
                            TvLog.e(TAG, "logout RemoteException : " + e.getMessage());
                        }
                    }
                }
            });
        }
        // Returns status 0 immediately, before the posted logout runs and whether or not it runs
        // at all.
        return H5Utils.getJSAPIReturnMsg(0, "logout call", new HashMap<>());
    }

    @Override
    @JavascriptInterface
    public String getWebkeyFlag(String paramsJson) {
        TvLog.i(TAG, "jsapi getWebkeyFlag ");
        if (apiService != null) {
            try {
                return apiService.getWebkeyFlag(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "getWebkeyFlag RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String getAppInfo(String paramsJson) {
        TvLog.i(TAG, "jsapi getAppInfo ");
        if (apiService != null) {
            try {
                return apiService.getAppInfo(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "getAppInfo RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String encrypted(String posJson) {
        TvLog.i(TAG, "jsapi encrypted ");
        if (apiService != null) {
            try {
                return apiService.encrypted(posJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "getUserInfo RemoteException : " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String openLETVPay(String paramsJson) {
        // Delegates fully, so this name also closes the page after the remote call.
        return openPartnerPay(paramsJson);
    }

    @Override
    @JavascriptInterface
    public String openPartnerPay(String paramsJson) {
        TvLog.i(TAG, "jsapi openPartnerPay : " + paramsJson);
        String value = "";
        if (apiService != null) {
            try {
                value = apiService.openPartnerPay(paramsJson);
            } catch (RemoteException e) {
                TvLog.e(TAG, "openPartnerPay RemoteException : " + e.getMessage());
            }
        }
        // Closes the page in every case, even when unbound or after a RemoteException, in which
        // case the returned value is empty.
        H5Utils.finish(activity);
        return value;
    }
}
