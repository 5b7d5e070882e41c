/*
 * Resolves the device's display name from a stored short code and, when the name changes, tells
 * the rest of the app and prepares a name-change request. announceNameChange is the entry point:
 * on the main thread it shows a toast, then sends a broadcast scoped to this package that carries
 * the current name, then builds the request from the name plus a GUID suffix. Both later steps
 * re-read the name through getSettingDeviceName, so each sees whatever code is stored at that
 * moment.
 */
package com.tencent.qqlivetv.model.devicename;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.projection.videoprojection.jce.ModifyDeviceNameRequest;

import java.io.UnsupportedEncodingException;

public class SettingDeviceNameFinder {

    public static final String SETTING_DEVICE_NAME_ACTION = "com.tencent.qqlivetv.model.setting.SettingDeviceNameFinder.namechanged";
    public static final String SETTING_DEVICE_NAME_KEY = "com.tencent.qqlivetv.model.setting.SettingDeviceNameFinder.namekey";
    private static final String TAG = "SettingDeviceNameFinder";
    /**
     * Bound to the main looper, so posted work runs on the UI thread, where the toast is shown.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reads the code stored under device_name_key, using "lr" when nothing is stored, and maps
     * each of the four known codes to a fixed name. Any other code yields an empty string, which
     * makes requestNameChange return early.
     */
    public static String getSettingDeviceName() {
        String simpleName = DeviceHelper.getString4("device_name_key", "lr");
        String fullName = "";
        if ("lr".equals(simpleName)) {
            fullName = "客厅极光TV";
        } else if ("br".equals(simpleName)) {
            fullName = "卧室极光TV";
        } else if ("sr".equals(simpleName)) {
            fullName = "书房极光TV";
        } else if ("mr".equals(simpleName)) {
            fullName = "我的极光TV";
        }
        TvLog2.info(TAG, "getSettingDeviceName simpleName=" + simpleName + ",fullName=" + fullName);
        return fullName;
    }

    public static void announceNameChange() {
        // Posting lets callers on any thread use this method; the toast, the broadcast and the
        // request then run in this order inside one task.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TvBaseHelper.showToast("名称已修改，请在手机上刷新设备列表");
                SettingDeviceNameFinder.notifyNameChanged();
                SettingDeviceNameFinder.uploadNameChange();
            }
        });
    }

    static void notifyNameChanged() {
        sendNameChangedBroadcast();
    }

    private static void sendNameChangedBroadcast() {
        // Without an application context nothing is sent and no error is raised. setPackage keeps
        // delivery inside this app's package.
        if (QQLiveApplication.getAppContext() != null) {
            Intent intent = new Intent();
            intent.setAction(SETTING_DEVICE_NAME_ACTION);
            intent.putExtra(SETTING_DEVICE_NAME_KEY, getSettingDeviceName());
            intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
            QQLiveApplication.getAppContext().sendBroadcast(intent);
        }
    }

    static void uploadNameChange() {
        requestNameChange();
    }

    private static void requestNameChange() {
        String settingName = getSettingDeviceName();
        // An unknown stored code gives an empty name, so no request is built.
        if (TextUtils.isEmpty(settingName)) {
            return;
        }
        ModifyDeviceNameRequest modifyDevReq = new ModifyDeviceNameRequest();
        modifyDevReq.deviceId = TvBaseHelper.getGUID();
        try {
            String guid = "";
            // A GUID that is empty or at most four characters long gets no suffix; it is only
            // logged, and the bare name is encoded.
            if (TextUtils.isEmpty(modifyDevReq.deviceId) || modifyDevReq.deviceId.length() <= 4) {
                TvLog2.error(TAG, "requestNameChangeCgi guid value wrong : " + modifyDevReq.deviceId);
            } else {
                // last four characters of the GUID, in parentheses
                guid = "(" + modifyDevReq.deviceId.substring(modifyDevReq.deviceId.length() - 4, modifyDevReq.deviceId.length()) + ")";
            }
            // Flag 8 is Base64.URL_SAFE. Example: GUID "A1B2C3D4" gives the suffix "(C3D4)", so
            // the UTF-8 bytes of the name followed by "(C3D4)" are encoded.
            modifyDevReq.deviceName = Base64.encodeToString((settingName + guid).getBytes("utf-8"), 8);
            TvLog2.info(TAG, modifyDevReq.deviceName);
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, deviceName stays unset and only this log line records it.
            TvLog2.error(TAG, "requestNameChangeCgi name can't decode in utf-8");
        }
    }
}
