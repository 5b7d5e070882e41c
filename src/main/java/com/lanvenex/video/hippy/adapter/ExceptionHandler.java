/*
 * Routes Hippy engine errors to logging and TvHippyReporter. A JavaScript exception is also
 * treated as a broken bundle: after reporting, the bundle of the module currently loading is
 * deleted. Native exceptions are only logged and reported, and background tracing is only logged.
 */
package com.lanvenex.video.hippy.adapter;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.hippy.TvHippyBundleManager;
import com.lanvenex.video.hippy.TvHippyReporter;
import com.tencent.mtt.hippy.adapter.exception.HippyExceptionHandlerAdapter;
import com.tencent.mtt.hippy.common.HippyJsException;

public class ExceptionHandler implements HippyExceptionHandlerAdapter {
    private static final String TAG = "ExceptionHandler";
    @Override
    public void handleJsException(HippyJsException e) {
        TvLog2.error(TAG, "handleJsException : " + e.getStack());
        TvHippyReporter.reportJsException(e);
        TvHippyBundleManager.deleteCurrentBundle(QQLiveApplication.getAppContext(), TvHippyBundleManager.getLoaingModuleName());
    }

    @Override
    public void handleNativeException(Exception e, boolean b) {
        TvLog2.error(TAG, "handleNativeException : " + e.getMessage());
        TvHippyReporter.reportNativeException(e);
    }

    @Override
    public void handleBackgroundTracing(String s) {
        TvLog2.error(TAG, "handleBackgroundTracing : " + s);
    }
}
