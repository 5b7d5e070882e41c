/*
 * Builds a VIP info request and its response adapter, then hands both to the app engine on the
 * main thread. The result reaches the caller through the given callback, which may be null.
 */
package com.tencent.qqlivetv.model.vip.http;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;

import java.util.ArrayList;

public class VipHttpManager {
    public static final String TAG = "VipHttpManager";

    public static void sendVipInfoRequest(IVipResponseCallback<ArrayList<VipInfo>> callback) {
        final VipInfoRequest request = new VipInfoRequest();
        request.setRequestMode(3);
        final VipInfoResponse response = new VipInfoResponse(callback);

        // Posting to the main looper means sendRequest runs on the main thread whatever thread
        // called this, and always after this method has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GlobalManager.getInstance().getAppEngine().sendRequest(request, response);
            }
        });
    }

}
