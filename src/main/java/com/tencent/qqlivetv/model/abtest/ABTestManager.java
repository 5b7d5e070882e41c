/*
 * Keeps the A/B policy map in memory and refreshes it from the server once an hour. The
 * singleton's constructor schedules the first refresh on the main looper. Each run sends an
 * ABTestRequest, and when the returned map differs from the held one, the code replaces it, saves
 * it through ABTestDbWriter, may switch off auto boot, and signals the change through ABTestUtil.
 * Readers call getPolicy, which returns 0 for any scene with no entry.
 */
package com.tencent.qqlivetv.model.abtest;

import android.os.Handler;
import android.os.Looper;

import com.lanvenex.tencent.volley.Request;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.GlobalManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ABTestManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ABTestManager sInstance = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ABTestDbWriter dbWriter;
    //管理抽样类型和抽样策略的关系
    private final ConcurrentHashMap<Integer, Integer> policies;
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestPolicies();
            // Reposts itself 3,600,000 ms (60 × 60 × 1000, one hour) later even when
            // requestPolicies returned early for lack of network, so polling continues whether or
            // not a request was sent.
            mainHandler.postDelayed(refreshRunnable, 60 * 60 * 1000);
        }
    };

    private ABTestManager() {
        dbWriter = new ABTestDbWriter();
        policies = new ConcurrentHashMap<Integer, Integer>();
        clearPolicies();
        // Policies start empty, so until the first differing response arrives every getPolicy call
        // returns 0.
        mainHandler.post(refreshRunnable);
    }

    public static ABTestManager getInstance() {
        if (sInstance == null) {
            synchronized (ABTestManager.class) {
                if (sInstance == null) {
                    sInstance = new ABTestManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取抽样类型对应的策略号
     */
    public int getPolicy(int scendId) {
        Integer policy = policies.get(scendId);
        return policy != null ? policy.intValue() : 0;
    }

    private void clearPolicies() {
        policies.clear();
    }

    private void requestPolicies() {
        boolean networkConnected = NetworkUtils.isNetworkConnected(QQLiveApplication.getAppContext());
        if (!networkConnected) {
            TvLog2.info("ABTestManager", "requestABTestInfo send request.network is unconnect.");
            return;
        }
        ABTestRequest req = new ABTestRequest();
        req.setRequestMode(Request.REQUEST_MODE_NETWORK_ONLY);

        GlobalManager.getInstance().getAppEngine().sendRequest(req, new ResponseCallback<Map<Integer, Integer>>() {
            @Override
            public void onSuccess(Map<Integer, Integer> response, boolean fromCache) {
                handlePolicyResponse(response, fromCache);
            }

            @Override
            public void onFailure(RequestError error) {
                TvLog2.error("ABTestManager", "requestABTestInfo onFailure errMsg=" + error.toString());
            }

            public void handlePolicyResponse(Map<Integer, Integer> dwMap, boolean fromCache) {
                // A rejected response parses to an empty map, so while nothing is held an empty
                // response counts as unchanged and nothing is saved or signalled.
                boolean isSame = policies.equals(dwMap);
                TvLog2.info("ABTestManager",
                        "New policy map " + dwMap + " is " + (isSame ? " " : "not ") + "same to old policy map " + policies + "!");
                // 没有变化
                if (isSame) {
                    return;
                }
                // 抽样类型15的策略不为1时，关闭开机自启动
                Integer integer = dwMap.get(15);
                // Only scene 15 with policy 1 leaves auto boot alone; a missing entry or any other
                // value writes 0 to "auto_boot_key", the key AutoBootProxy.isAutoBootOn reads.
                // Null is tested first because comparing with 1 unboxes the Integer.
                if (integer == null || integer != 1) {
                    TvBaseHelper.setIntegerForKeyAsync("auto_boot_key", 0);
                }
                // 变量替换
                policies.clear();
                policies.putAll(dwMap);

                dbWriter.savePolicies(dwMap);
                ABTestUtil.nativeNotifyABTestPolicyChangedJava();
            }
        });
        TvLog2.info("ABTestManager", "requestABTestInfo send request");
    }


}
