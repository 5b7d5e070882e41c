/*
 * Reports device data once per process and registers the installed app with a backend endpoint.
 * reportAppInfo reads the memory and core counts on the calling thread. On a pool thread it then
 * sends the one-time capability event and, if a network is available, makes up to three
 * registration requests. A reply may also store a device capability value. When the server flags
 * the device as forbidden, the reply opens a one-button message dialog over the top activity.
 */
package com.tencent.qqlivetv.model.report;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.utils.TVUtils;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoReporter {

    /**
     * Forwards to sendCapabilityOnce, so only the first call in a process reports anything.
     */
    static void reportCapability(final int totalMemory, final int cpuNum) {
        sendCapabilityOnce(totalMemory, cpuNum);
    }

    public static void reportAppInfo() {
        // The raw total memory is divided by 1024 before use; the same value goes to the
        // capability event and to memory_size in the request.
        final int memorySize = TvBaseHelper.getTotalMemory()/1024;
        final int cpuCores = TvBaseHelper.getCPUNumCores();

        // Network, JSON and sleep work all run on the pool thread; only the forbid dialog is
        // posted back to the UI thread.
        ThreadPoolManager.execute2(new Runnable() {

            @Override
            public void run() {
                reportCapability(memorySize, cpuCores);

                TvLog2.info("AppInfoRegist", "reportAppInfo, start");
                ConnectivityManager cm = (ConnectivityManager) QQLiveApplication.getAppContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // Without an available active network no request is made and nothing is retried.
                if (null != info && info.isAvailable()) {
                    int requestCount = 0;
                    boolean success=false;

                    do {
                        ++requestCount;
                        // The URL is rebuilt on every attempt, so the guid, Q-UA and cookie are
                        // read fresh each time.
                        StringBuilder sb = new StringBuilder(HttpProtocolHelper.getHttpScheme());
                        sb.append(GlobalCompileConfig.getVideoDomain());
                        sb.append("/i-tvbin/user_info/register_apk_info?");
                        sb.append("format=json&");
                        sb.append("guid=");
                        sb.append(TvBaseHelper.getGUID());
                        sb.append("&Q-UA=");
                        sb.append(DeviceHelper.getQuaParam(true));
                        sb.append("&PR=");
                        sb.append(DeviceHelper.getPr());
                        sb.append("&memory_size=");
                        sb.append(memorySize);
                        sb.append("&cpu_num=");
                        sb.append(cpuCores);

                        String cookie = AccountProxy.getCommonCookie();
                        String result = CommonUtils.connentUrl(sb.toString(), cookie);
                        TvLog2.info("AppInfoRegist", "reportAppInfo, result=" + result);
                        // An empty reply skips parsing and counts as a failed attempt.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (null != jsonObject) {
                                    // getJSONObject throws when result is missing, which lands in
                                    // the JSONException catch and leaves the attempt failed;
                                    // optInt gives 0 for an absent ret, so a result object without
                                    // ret counts as success.
                                    JSONObject result_obj = jsonObject.getJSONObject("result");
                                    int ret = result_obj.optInt("ret");
                                    int code = result_obj.optInt("code");
                                    String msg = result_obj.optString("msg");
                                    if (ret==0) {
                                        success = true;
                                    }
                                    TvLog2.info("AppInfoRegist", "reportAppInfo, ret: "+ret + " code: "+code + " msg: "+msg);

                                    // The data block is handled whatever ret was, so a capability
                                    // or forbid notice takes effect even on an attempt marked
                                    // failed.
                                    if (jsonObject.has("data")) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        int device_capability = data.optInt("device_capability");
                                        TvLog2.info("AppInfoRegist", "reportAppInfo, device_capability: "+device_capability);
                                        // The capability is stored before forbid_info is read, so
                                        // a reply without forbid_info keeps the stored value even
                                        // though the JSONException ends parsing.
                                        CapabilityHelper.setCapabilityInt(QQLiveApplication.getAppContext(), "device_capability", device_capability);

                                        JSONObject forbid_info = data.getJSONObject("forbid_info");
                                        TvLog2.info("AppInfoRegist", "reportAppInfo, forbidInfo: "+forbid_info.toString());
                                        // Only an is_forbid of exactly 1 shows the dialog; a
                                        // missing field reads as 0.
                                        if (1 == forbid_info.optInt("is_forbid")) {
                                            final String forbidMsg = forbid_info.optString("forbid_msg");

                                            final Activity topActivity = FrameManager.getInstance().getTopActivity();
                                            // With no activity on top, the forbid message is
                                            // dropped.
                                            if (null != topActivity) {
                                                topActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String mAction = "com.lanvenex.video.activity.dialog";
                                                        // The implicit dialog action is limited to this
                                                        // app's package; the message and a single button are
                                                        // passed as extras.
                                                        Intent intent = new Intent(mAction);
                                                        intent.setPackage(topActivity.getPackageName());
                                                        intent.putExtra("message", forbidMsg);
                                                        intent.putExtra("button_count", 1);
                                                        try {
                                                            FrameManager.getInstance().startActivity(topActivity, intent);
                                                        } catch (ActivityNotFoundException e) {
                                                            TvLog2.error("AppInfoRegist", "ActivityNotFoundException: "+mAction);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                TvLog2.error("AppInfoRegist", "Exception: "+e.getMessage());
                            }
                        }

                        // A failed attempt waits 200 ms, even after the third, before the loop
                        // checks its count. Example: three failures give requestCount 1, 2 and 3,
                        // and the loop exits once 3 is no longer below 3.
                        if (false==success) {
                            TvLog2.error("AppInfoRegist", "reportAppInfo, report failed requestCount="+requestCount);
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                // An interrupt is only logged; the loop goes on to its next check.
                                TvLog2.error("AppInfoRegist", "InterruptedException: "+e.getMessage());
                            }
                        }

                    } while(false==success && requestCount<3);
                }

                TvLog2.info("AppInfoRegist", "reportAppInfo, end");
            }
        });
    }

    /**
     * Set before the report is built, so later calls return at once; nothing shown resets it.
     */
    private static boolean capabilityReported = false;
    private static void sendCapabilityOnce(int totalMemory, int cpuNum) {
        if (capabilityReported) return;

        capabilityReported = true;
        Properties p = new Properties();
        p.put("total_memory",""+totalMemory);
        p.put("cpu_num",""+cpuNum);
        p.put("cpu_max_freq",TVUtils.getMaxCpuFreq());
        p.put("device_level", "" + AndroidNDKSyncHelper.getDevLevel());
        int pic_level = 0;
        // A failing capability lookup leaves pic_level at 0 instead of stopping the report.
        try {
            pic_level = CapabilityHelper.getCapability(QQLiveApplication.getAppContext(), "pic_level");
        } catch (Throwable e) {
            TvLog2.error("AppInfoRegist", "CapabilityHelper.getLevel   Throwable = " + e.getMessage());
        }
        p.put("pic_level", "" + pic_level);
        p.put("sdcard_total_size", TVUtils.getSDTotalSize(QQLiveApplication.getAppContext()));
        p.put("sdcard_available_size", TVUtils.getSDAvailableSize(QQLiveApplication.getAppContext()));
        // The same properties are sent twice: as a custom event, then as a uniform record with
        // device_capability element info and null path, action and extra.
        StatUtil.reportCustomEvent("device_capability", p);
        UniformStatData mUniformData = StatUtil.getInitedStatData();
        mUniformData.setElementInfo("", "", "", "", "", "", "device_capability");

        StatUtil.setUniformStatData(mUniformData, p, null, null, null);
        StatUtil.reportUAStream(mUniformData);
    }
}
