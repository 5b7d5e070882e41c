/*
 * Builds TVAPI answer strings and the list of callable TVAPI names, and finishes the page on its
 * UI thread. It also reports network reachability and saves window captures as PNG files. Page
 * outcomes are kept in static fields: setters record them, addIntentResult copies them into the
 * result intent, and clearIntentResult resets them. These values are process-wide, so they carry
 * over between pages until they are cleared.
 */
package com.tencent.qqlivetv.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlivetv.plugincenter.proxy.AppSettingProxy;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeSet;

/**
 * Helpers of the H5 pages: the JSON answers of the TVAPI, what a closing page hands back to the
 * page that opened it, network state and screen capture.
 */
public class H5Utils {
    private static final String TAG = "H5Utils";

    // What the page did, handed back in the result intent (same keys as the Hippy pages use).
    private static boolean isLoginStateChaged;
    private static boolean isPay;
    private static boolean isCanPlayPreview;
    private static String playTips = "";
    private static boolean isClosePage;
    private static boolean isVipDefPay;
    private static boolean isAcctBanReopen;

    /**
     * The answer of a TVAPI call: {"code":code,"msg":msg,"data":{...}}; a null map gives an empty
     * data object.
     */
    public static String getJSAPIReturnMsg(int code, String msg, Map<String, ?> data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            // JSONObject.put with a null value removes the key, so a null msg is stored as "" to
            // keep the key present.
            result.put("msg", msg == null ? "" : msg);
            JSONObject dataObject = new JSONObject();
            if (data != null) {
                for (Map.Entry<String, ?> entry : data.entrySet()) {
                    // Values go in as given. A null value drops that key instead of storing JSON
                    // null. Example: code 0, msg null, data {"a":1} gives
                    // {"code":0,"msg":"","data":{"a":1}}.
                    dataObject.put(entry.getKey(), entry.getValue());
                }
            }
            result.put("data", dataObject);
        } catch (JSONException e) {
            TvLog.e(TAG, "getJSAPIReturnMsg JSONException : " + e.getMessage());
        }
        return result.toString();
    }

    /**
     * Lists the TVAPI methods a page can call, so the page can check for one before calling it.
     */
    public static String getJsApiInfo(String paramsJson) {
        // The TreeSet sorts the names and keeps one copy of a name declared in both interfaces.
        TreeSet<String> names = new TreeSet<>();
        for (Class<?> api : new Class<?>[]{H5TVPAICommJsInterface.class, H5TVAPINonCommJsInterface.class}) {
            // For an interface, getMethods returns its own and its superinterfaces' methods but
            // not Object's, so only TVAPI names are collected.
            for (Method method : api.getMethods()) {
                names.add(method.getName());
            }
        }
        JSONArray list = new JSONArray();
        for (String name : names) {
            list.put(name);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", 0);
            result.put("msg", "getJsApiInfo success");
            // The result is {"code":0,"msg":"getJsApiInfo success","data":{"jsapiList":[...]}},
            // with the names in alphabetical order.
            result.put("data", new JSONObject().put("jsapiList", list));
        } catch (JSONException e) {
            TvLog.e(TAG, "getJsApiInfo JSONException : " + e.getMessage());
        }
        return result.toString();
    }

    public static void finish(final Activity activity) {
        if (activity == null) {
            return;
        }
        // finish runs on the UI thread, so a TVAPI call arriving on another thread can close the
        // page.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isFinishing check turns a second close request into a no-op.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Returns false when there is no context, no connectivity service, or no active connected
     * network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setIsLoginStateChaged(boolean value) {
        isLoginStateChaged = value;
    }

    public static void setIsPay(boolean value) {
        isPay = value;
    }

    public static void setIsCanPlayPreview(boolean value) {
        isCanPlayPreview = value;
    }

    /**
     * A null tip is stored as "", so the playTips extra is never null.
     */
    public static void setPlayTips(String tips) {
        playTips = tips == null ? "" : tips;
    }

    public static void setIsClosePage(boolean value) {
        isClosePage = value;
    }

    public static void setIsVipDefPay(boolean value) {
        isVipDefPay = value;
    }

    public static void setIsAcctBanReopen(boolean value) {
        isAcctBanReopen = value;
    }

    /**
     * Puts what the page did into the intent returned to the page that opened it.
     */
    public static void addIntentResult(Intent intent) {
        // The fields keep their values after this call; only clearIntentResult resets them.
        intent.putExtra("isLoginStateChaged", isLoginStateChaged);
        intent.putExtra("isPay", isPay);
        intent.putExtra("isCanPlayPreview", isCanPlayPreview);
        intent.putExtra("playTips", playTips);
        intent.putExtra("isClosePage", isClosePage);
        intent.putExtra("isVipDefPay", isVipDefPay);
        // This key is upper case, unlike the other keys, and a reader must use it exactly as
        // written.
        intent.putExtra("IS_ACCTBAN_REOPEN", isAcctBanReopen);
    }

    public static void clearIntentResult() {
        isLoginStateChaged = false;
        isPay = false;
        isCanPlayPreview = false;
        playTips = "";
        isClosePage = false;
        isVipDefPay = false;
        isAcctBanReopen = false;
    }

    /**
     * Draws the page's window into a PNG in the app's screen capture folder.
     */
    public static void startScreenCap(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View root = activity.getWindow().getDecorView();
                // Before layout the size is 0, and Bitmap.createBitmap throws on a zero width or
                // height, so the capture stops here.
                if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                    TvLog.e(TAG, "startScreenCap window not laid out");
                    return;
                }
                // ARGB_8888 takes 4 bytes per pixel, so a 1920x1080 window needs about 8.3 MB.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                String dir = AppSettingProxy.getInstance().getScreenCapDir(activity);
                // When the settings give no folder, the capture goes to the app's cache directory.
                if (TextUtils.isEmpty(dir)) {
                    dir = activity.getCacheDir().getAbsolutePath();
                }
                File folder = new File(dir);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The millisecond timestamp keeps captures from overwriting each other unless two
                // land in the same millisecond.
                File file = new File(folder, "h5_screencap_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    TvLog.i(TAG, "startScreenCap saved " + file.getAbsolutePath());
                } catch (IOException e) {
                    TvLog.e(TAG, "startScreenCap failed : " + e.getMessage());
                } finally {
                    // The bitmap is recycled in finally, so its pixel memory is freed whether or
                    // not the write succeeded.
                    bitmap.recycle();
                }
            }
        });
    }
}
