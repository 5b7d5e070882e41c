/*
 * Stand-in for the ad SDK's reports (an ad service, not rebuilt here): reports go nowhere.
 */
package com.tencent.tads.report;

import com.tencent.tads.data.TadOrder;

public class TadReportManager {
    private static final TadReportManager INSTANCE = new TadReportManager();

    public static TadReportManager getInstance() {
        return INSTANCE;
    }

    public void reportMindPing(TadOrder order, String type) {
    }

    public void reportException(Throwable e, String type) {
    }
}
