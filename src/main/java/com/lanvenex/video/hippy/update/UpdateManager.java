/*
 * Asks the update server which Hippy bundle modules have newer versions and starts a download for
 * each module it returns. checkUpdate stores the context and callback in fields, then builds a
 * request with app info and each module's installed version code. It posts that request
 * synchronously and passes the reply straight into onResponse on the same thread. Every returned
 * module gets its own UpdateModuleImpl that shares the one UpdateCallBack, so the callback can
 * fire once per module.
 */
package com.lanvenex.video.hippy.update;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.hippy.TvHippyBundleManager;
import com.lanvenex.video.hippy.intent.HippyEnv;
import com.lanvenex.video.hippy.update.sign.HippySign;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新管理类：检测更新
 *
 */
public class UpdateManager implements ReqCallBack {
    private static final String TAG = "UpdateManager";
    /**
     * mContext and mUpdateCallBack are set by checkUpdate and read by onResponse, so checkUpdate
     * must run first on the same instance.
     */
    private Context mContext;
    private UpdateCallBack mUpdateCallBack;

    /**
     * 检测更新
     */
    public void checkUpdate(Context context, ArrayList<String> modules, UpdateCallBack updateCallBack) {
        mContext = context;
        mUpdateCallBack = updateCallBack;

        try {
            // Passes this object as the ReqCallBack, so the server reply comes back into
            // onResponse before checkUpdate returns.
            sendUpdateRequst(this, modules);
        } catch (JSONException e) {
            TvLog2.info(TAG, "checkUpdate JSONException :" + e.getMessage());
            // Only errors from building the request JSON reach this point. Network failures arrive
            // in onResponse as a null result instead.
            mUpdateCallBack.updateFailed();
        }
    }

    void sendUpdateRequst(ReqCallBack reqCB, ArrayList<String> modules) throws JSONException {
        JSONObject jsonobject = new JSONObject();

        JSONObject stAppInfo = new JSONObject();
        stAppInfo.put("iPlatform", 0);
        stAppInfo.put("sAppKey", "YOUR_APP_KEY");
        stAppInfo.put("sAppVer", TvBaseHelper.getAppVersion());
        stAppInfo.put("sSdkVer", "1.1");
        // The channel is the platform string and the channel id joined by "_", so "A" and "5" give
        // "A_5".
        stAppInfo.put("sChannel", TvBaseHelper.getPt() + "_" + DeviceHelper.getChannelId());
        stAppInfo.put("sGuid", TvBaseHelper.getGUID());

        jsonobject.put("stAppInfo", stAppInfo);
        TvLog2.info(TAG, "sendUpdateRequst stAppInfo :" + stAppInfo);

        JSONArray vstModuleInfos = addUpdateModuleInfo(modules);
        jsonobject.put("vstModuleInfos", vstModuleInfos);
        TvLog2.info(TAG, "sendUpdateRequst modules :" + vstModuleInfos);

        String signStr = HippySign.getSign("YOUR_APP_KEY", "YOUR_PRIVATE_KEY");
        // Blocks for the whole round trip. The signature from HippySign travels as the
        // Authorization header.
        String result = HttpClient.doPost(HippyEnv.getHttpUpdateUrl(), jsonobject.toString(), signStr);
        if (reqCB != null) {
            reqCB.onResponse(result);
        }
    }

    @Override
    public void onResponse(String result) {
        TvLog2.info(TAG, "onResponse result :" + result);

        // A null or empty reply, which is what HttpClient gives for non-200 or an exception,
        // counts as a failed update.
        if (TextUtils.isEmpty(result)) {
            mUpdateCallBack.updateFailed();
            return;
        }
        try {
            JSONObject jsonobject = new JSONObject(result);
            int iResult = jsonobject.getInt("iResult");

            // iResult 0 means success and any other value reports failure. getInt throws if the
            // field is missing.
            if (iResult == 0) {
                JSONArray vstModules = jsonobject.getJSONArray("vstModules");
                // With an empty list the client reports updateIgnore, and the loop below then runs
                // zero times.
                if (vstModules.length() == 0) {
                    mUpdateCallBack.updateIgnore();
                }
                for(int i=0; i<vstModules.length(); i++) {
                    JSONObject stModuleInfo = vstModules.getJSONObject(i);
                    // Every field is read with get*, so one missing field throws and ends the
                    // loop. Modules earlier in the array have already finished their downloads by
                    // then.
                    int iUpdateType = stModuleInfo.getInt("iUpdateType");
                    int iVersionCode = stModuleInfo.getInt("iVersionCode");
                    String sMaxAppVer = stModuleInfo.getString("sMaxAppVer");
                    String sMinAppVer = stModuleInfo.getString("sMinAppVer");
                    String sMaxSdkVer = stModuleInfo.getString("sMaxSdkVer");
                    String sMinSdkVer = stModuleInfo.getString("sMinSdkVer");
                    String sModuleName = stModuleInfo.getString("sModuleName");
                    String sVersionName = stModuleInfo.getString("sVersionName");

                    JSONObject stTotalPkg = stModuleInfo.getJSONObject("stTotalPkg");
                    String sUrl = stTotalPkg.getString("sUrl");
                    int iSize = stTotalPkg.getInt("iSize");
                    String sMd5 = stTotalPkg.getString("sMd5");

                    // startDownload runs synchronously, so modules download one after another
                    // inside this loop. With two modules, the callback receives two separate
                    // success or failure calls.
                    UpdateModuleImpl mUpdateImpl = new UpdateModuleImpl(sUrl, sMd5, sModuleName, mContext, iVersionCode);
                    mUpdateImpl.setUpdateCallBack(mUpdateCallBack);
                    mUpdateImpl.startDownload();


                }
            } else {
                mUpdateCallBack.updateFailed();
            }

        } catch (JSONException e) {
            // A parse error here is only printed, and no UpdateCallBack method is called for it.
            e.printStackTrace();
        }
    }

    //更新多个模块检查
    private JSONArray addUpdateModuleInfo(ArrayList<String> modules) throws JSONException {
        // Produces one entry per module name, in list order. An empty list sends an empty
        // vstModuleInfos array.
        JSONArray vstModuleInfos = new JSONArray();
        int size = modules.size();
        for (int i = 0; i < size; i++) {
            String module = modules.get(i);
            JSONObject stModuleInfo = addUpdateSingleModuleInfo(module);
            vstModuleInfos.put(stModuleInfo);
        }
        return vstModuleInfos;
    }

    //更新单个模块检查
    private JSONObject addUpdateSingleModuleInfo(String moduleName) throws JSONException {
        JSONObject stModuleInfo = new JSONObject();
        // Every module is sent with eType 0 and its currently installed version code, which is the
        // value the server compares against.
        stModuleInfo.put("eType", 0);
        stModuleInfo.put("sModuleName", moduleName);
        int iVersionCode = TvHippyBundleManager.getBundleVersionCode(moduleName);
        stModuleInfo.put("iVersionCode", iVersionCode);

        return stModuleInfo;
    }
}
