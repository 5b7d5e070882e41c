/*
 * Passes a page's report callbacks to the shared TadReportManager. Events are logged and reported
 * as mind pings for the order given at construction, and errors are reported as exceptions.
 */
package com.tencent.tads.view;

import com.tencent.adcore.utility.AdCoreLogger;
import com.tencent.adcore.view.AdCorePage;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.TadReportManager;

class TadPageMindListener implements AdCorePage.ReportListener {

  private static final String TAG = "TadPage";

  private final TadOrder order;
  final TadPage page;

  TadPageMindListener(TadPage page, TadOrder order) {
    this.page = page;
    this.order = order;
  }

  @Override
  public void reportEvent(String oid, String type) {
    AdCoreLogger.debug(TAG, "onMindPing, oid: " + oid + ", type: " + type);
    // The reported order is the one from the constructor; the oid argument is only logged.
    TadReportManager.getInstance().reportMindPing(order, type);
  }

  @Override
  public void reportError(Throwable e, String type) {
    TadReportManager.getInstance().reportException(e, type);
  }
}
