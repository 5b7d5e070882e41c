/*
 * Static entry points for synchronous calls. Pull-from and jump queries read JumpAction's static
 * state, time formatting delegates to CommonUtils, and the setters store a context and a Cocos
 * init flag in static fields. The focus and recommendation methods that end in "Impl" or are
 * public wrappers call a matching inner method inside a try block that logs and swallows anything
 * thrown. Callers therefore never see an exception from them.
 */
package com.lanvenex.tvapp.easyndk;

import android.content.Context;

import com.lanvenex.utils.app.JumpAction;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TvLog2;

/**
 * 专用于同步调用。
 */

public class TvCommonSyncHelper
{
    private static Context mContext;
    private static boolean isCocosInitOk = false;
    private static String mChannel = "";
    private static String TAG = "TvCommonSyncHelper";

    /**
     * 获取pull_from的值。
     * @return
     */
    public static String getPullFrom() {
        // Returns "10000" until a JumpAction parse or intent extra has stored a non-empty value.
        String ret = JumpAction.getPullFrom();
        TvLog2.debug(TAG,"getPullFrom.value="+ret);
        return ret;
    }

    public static boolean isJumpOther() {
        return JumpAction.isJumpOther();
    }

    public static String formateTime(int time,String format){
        TvLog2.debug(TAG,"formateTime.time="+time);
        // The int time and the format string are passed straight to CommonUtils.timeFormate, so
        // their units and pattern syntax follow that method.
        return CommonUtils.timeFormate(time,format);
    }

    /**
     * 记录cocos资源是否准备完毕。
     * @param isCocosInitOk
     */
    public static void setCocosInitOk(boolean isCocosInitOk) {
        // Assigns through the class name because the parameter shadows the static field of the
        // same name.
        TvCommonSyncHelper.isCocosInitOk = isCocosInitOk;
    }
    public static void setContext(Context context){
        mContext = context;
    }

    public static void notifyCocosResumeFocusImpl() {
        try {
            // Exception is caught before Throwable, so Errors such as a failed native link are
            // logged under a different message instead of escaping.
            notifyCocosResumeFocus();
        } catch(Exception ex) {
            TvLog2.error(TAG, "Exception error: " + ex.getMessage());
        } catch (Throwable ex) {
            TvLog2.error(TAG, "Throwable error: " + ex.getMessage());
        }
    }

    public static void notifyCocosLostFocusImpl() {
        try {
            // Same catch order as notifyCocosResumeFocusImpl: ordinary exceptions and Errors are
            // both logged and dropped.
            notifyCocosLostFocus();
        } catch(Exception ex) {
            TvLog2.error(TAG, "Exception error: " + ex.getMessage());
        } catch (Throwable ex) {
            TvLog2.error(TAG, "Throwable error: " + ex.getMessage());
        }
    }

    public static boolean isFocusStatusbar() {
        // Always reports that the status bar does not have focus.
        return false;
    }


    public static void clearRecommendInfo() {
    	try {
    		// Any Throwable from the inner call is logged with its message only; the stack trace
    		// is not kept.
    		clearRecommendInfoNative();
    	} catch(Exception ex) {
    		TvLog2.error(TAG, "Exception error: " + ex.getMessage());
        } catch (Throwable ex) {
        	TvLog2.error(TAG, "Throwable error: " + ex.getMessage());
        }
    }


    /**
     * Empty body: calling it has no effect.
     */
    public static void onTVSkeyChanged() {
    }

    /**
     * Empty body, so notifyCocosLostFocusImpl currently completes without logging.
     */
    public static void notifyCocosLostFocus() {
    }
    /**
     * Empty body, so notifyCocosResumeFocusImpl currently completes without logging.
     */
    public static void notifyCocosResumeFocus() {
    }
    /**
     * Empty body; clearRecommendInfo's catch blocks are only reached if this throws.
     */
    public static void clearRecommendInfoNative() {
    }
}
