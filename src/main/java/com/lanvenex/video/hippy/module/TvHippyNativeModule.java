/*
 * Exposes native methods that Hippy JS code can call. Each method takes one JSON string, reads
 * named fields from it and passes them to a single TvHippyNativeModleDelegate, which the
 * constructor creates and which does the real work. getInfo and encrypted answer through a Promise
 * with a HippyMap that holds the answer under the key "promise". The other methods return nothing.
 * A JSON parse error in any method is logged and the call is dropped.
 */
package com.lanvenex.video.hippy.module;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

import org.json.JSONException;
import org.json.JSONObject;

@HippyNativeModule(name = TvHippyNativeModule.CLASSNAME)
public class TvHippyNativeModule extends HippyNativeModuleBase implements TvHippyNativeModleApi {

    //类名，与 @HippyNativeModule 中的name字段一致
    static final String CLASSNAME = "TvHippyNativeModule";
    /**
     * Used only as the log tag, and it differs from CLASSNAME, so filter logs by this value rather
     * than by the module name.
     */
    static final String TAG = "TvHippytModule";
    private TvHippyNativeModleDelegate mTvHippyNativeModleDelegate;

    public TvHippyNativeModule(HippyEngineContext context) {
        super(context);
        TvLog2.info(TAG, "TvHippyNativeModule init");
        mTvHippyNativeModleDelegate = new TvHippyNativeModleDelegate(context);
    }

    @HippyMethod(name = "log")
    @Override
    public void log(String json) {
        try {
            JSONObject jsonobject = new JSONObject(json);
            // getString throws when "msg" is missing or null, and the catch below logs that. A
            // message that is present but empty passes parsing and is then skipped by the isEmpty
            // check.
            String msg = jsonobject.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                TvLog2.info(TAG, msg);
            }
        } catch (JSONException e) {
            TvLog2.info(TAG, "log JSONException : " + e.getMessage());
        }
    }

    @HippyMethod(name = "getInfo")
    @Override
    public void getInfo(String json, Promise promise) {
        TvLog2.info(TAG, "getInfo json : " + json);
        String result = "";
        HippyMap map = new HippyMap();
        try {
            JSONObject jsonobject = new JSONObject(json);
            // optString returns "" for absent keys, so {"key":"a"} still reaches the delegate as
            // key "a" and params "". Only JSON that does not parse at all leads to a reject.
            String key = jsonobject.optString("key");
            String params = jsonobject.optString("params");
            result = mTvHippyNativeModleDelegate.getInfo(key, params);
        } catch (JSONException e) {
            TvLog2.info(TAG, "getInfo JSONException : " + e.getMessage());
            // The reject carries an empty string under the same "promise" key as the resolve, so
            // the JS side can read one field on either path.
            map.pushString("promise", "");
            promise.reject(map);
            return;
        }
        // Logs only the length of the result, not its content. A null result is logged as 0.
        TvLog2.info(TAG, "getInfo result length : " + (result == null ? 0 : result.length()));
        map.pushString("promise", result);
        promise.resolve(map);
    }

    @HippyMethod(name = "encrypted")
    @Override
    public void encrypted(String json, Promise promise) {
        TvLog2.info(TAG, "encrypted called");
        HippyMap map = new HippyMap();
        String result = "";
        try {
            JSONObject jsonobject = new JSONObject(json);
            String type = jsonobject.optString("type");
            String txt = jsonobject.optString("txt");
            String keyStr = jsonobject.optString("keyStr");
            String keyHex = jsonobject.optString("keyHex");
            // All four fields are optional. Each absent field reaches the delegate as "", and the
            // delegate's return value becomes the resolved "promise" string.
            result = mTvHippyNativeModleDelegate.encrypted(type, txt, keyStr, keyHex);
        } catch (JSONException e) {
            TvLog2.info(TAG, "encrypted JSONException : " + e.getMessage());
            map.pushString("promise", "");
            promise.reject(map);
            return;
        }
        map.pushString("promise", result);
        promise.resolve(map);
    }

    @HippyMethod(name = "setInfo")
    @Override
    public void setInfo(String json) {
        TvLog2.info(TAG, "setInfo json : " + json);
        try {
            JSONObject jsonobject = new JSONObject(json);
            // "key" is required, and "value" must be a JSON object. A string or number under
            // "value" makes getJSONObject throw, and then setInfo is never called on the delegate.
            String key = jsonobject.getString("key");
            JSONObject value = jsonobject.getJSONObject("value");
            mTvHippyNativeModleDelegate.setInfo(key, value);
        } catch (JSONException e) {
            TvLog2.info(TAG, "setInfo JSONException : " + e.getMessage());
        }
    }

    @HippyMethod(name = "play")
    @Override
    public void play(String json) {
        TvLog2.info(TAG, "play json : " + json);
        try {
            JSONObject jsonobject = new JSONObject(json);

            // "playType" is required and must be numeric, because getInt throws otherwise. "tips"
            // defaults to "".
            int playType = jsonobject.getInt("playType");
            String tips = jsonobject.optString("tips");
            mTvHippyNativeModleDelegate.play(playType, tips);
        } catch (JSONException e) {
            TvLog2.info(TAG, "play JSONException : " + e.getMessage());
        }
    }

    @HippyMethod(name = "open")
    @Override
    public void open(String json) {
        TvLog2.info(TAG, "open json : " + json);
        try {
            JSONObject jsonobject = new JSONObject(json);

            String url = jsonobject.getString("url");
            // Only "url" is required. A missing cmdCode becomes 0 and a missing hippyUrl becomes
            // "".
            int cmdCode = jsonobject.optInt("cmdCode");
            String hippyUrl = jsonobject.optString("hippyUrl");

            mTvHippyNativeModleDelegate.open(url, cmdCode, hippyUrl);
        } catch (JSONException e) {
            TvLog2.info(TAG, "open JSONException : " + e.getMessage());
        }
    }

    @HippyMethod(name = "doAction")
    @Override
    public void doAction(String json) {
        TvLog2.info(TAG, "doAction json : " + json);
        try {
            JSONObject jsonobject = new JSONObject(json);

            String action = jsonobject.getString("action");
            // A missing acctbanreopen is passed on as 0, and a missing params is passed on as "".
            // A missing action aborts the call.
            int acctbanreopen = jsonobject.optInt("acctbanreopen");
            String params = jsonobject.optString("params");

            mTvHippyNativeModleDelegate.doAction(action, acctbanreopen, params);
        } catch (JSONException e) {
            TvLog2.info(TAG, "doAction JSONException : " + e.getMessage());
        }
    }


    @Override
    public void destroy() {
        TvLog2.info(TAG, "destroy");
        // Logs the teardown, then leaves all cleanup to HippyNativeModuleBase.
        super.destroy();
    }
}
