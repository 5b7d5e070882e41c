/*
 * Static helpers around the A/B policies: a logged lookup into ABTestManager, plus two
 * package-private wrappers around the policy-change notifier and the report hook.
 */
package com.tencent.qqlivetv.model.abtest;

import com.lanvenex.utils.log.TvLog2;

public class ABTestUtil {
    private static final String TAG = "ABTestUtil";

    public static int getABTestPolicy(int nScendId) {
        int nPolicy = ABTestManager.getInstance().getPolicy(nScendId);
        TvLog2.info(TAG, "getABTestPolicy nScendId = " + nScendId + ", nPolicy=" + nPolicy);
        return nPolicy;
    }

    static void nativeNotifyABTestPolicyChangedJava() {
        // Catching Throwable keeps a failure here from escaping into ABTestManager's response
        // handling; the failure is only logged.
        try {
            nativeNotifyABTestPolicyChanged();
        } catch (Throwable e) {
            TvLog2.error(TAG, "nativeNotifyABTestPolicyChangedJava error=" + e.getMessage());
        }
    }

    private static void nativeNotifyABTestPolicyChanged() {}

    static void reportABJava(final String strReport) {
        try {
            reportAB(strReport);
        } catch (Throwable e) {
            TvLog2.error(TAG, "reportABJava error=" + e.getMessage());
        }
    }

    private static void reportAB(String strReport) {}
}
