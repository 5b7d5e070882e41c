/*
 * Static entry point for event reports and error-tip lookup, forwarding to a delegate set by
 * initStatistic. The ACTION_ constants are action names for reports. Before a delegate is set,
 * reports are dropped, getErrorTips returns null and getWebViewErrType applies a fixed offset.
 */
package com.tencent.qqlivetv.plugincenter.proxy;

import android.content.Context;

import java.util.Properties;

public class StatisticUtil {
    public static final String ACTION_SHOW = "show";
    public static final String ACTION_QUIT = "quit";
    public static final String ACTION_SUCCESS = "success";
    public static final String ACTION_END = "end";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_ADD = "add";
    public static final String ACTION_REDUCE = "reduce";
    public static final String ACTION_FAIL = "fail";
    public static final String ACTION_ELEMENT_SHOW = "elementShow";
    public static final String ACTION_GET_FOCUS = "getFocus";
    public static final String ACTION_LOSE_FOCUS = "loseFocus";

    public static final int ERRORTYPE_MODEL_DEFAULT = 2000;

    private static IStatisticProxy mEntity;

    /**
     * Replaces any earlier delegate; later calls use the new one at once.
     */
    public static void initStatistic(IStatisticProxy entity) {
        mEntity = entity;
    }

    public static void reportCustomEvent(String key, Properties properties) {
        if (mEntity != null) {
            mEntity.reportCustomEvent(key, properties);
        }
    }

    /**
     * 上报UA流事件
     */
    public static void reportUAStream(String eventKey, String eventId, String pageId, String moduleId,
                                      String elementId, String actionId, String destId,
                                      Properties properties, String eventDuration, String loId, String lxuinId) {
        if (mEntity != null) {
            mEntity.reportUAStream(eventKey, eventId, pageId, moduleId, elementId, actionId, destId,
                    properties, eventDuration, loId, lxuinId);
        }
    }

    public static int getWebViewErrType(int originErrCode) {
        if (mEntity != null) {
            return mEntity.getWebViewErrType(originErrCode);
        }
        // The fallback adds 3 to the raw code, so -2 maps to 1.
        return originErrCode + 3;
    }

    /**
     * 根据错误码获取弹板提示文字及url
     */
    public static String[] getErrorTips(int errorType, int newErrorCode) {
        // Callers have to handle null here, which is returned when no delegate is set.
        if (mEntity != null) {
            return mEntity.getErrorTips(errorType, newErrorCode);
        }
        return null;
    }

    public static void initTVErrorTips(Context c) {
        if (mEntity != null) {
            mEntity.initTVErrorTips(c);
        }
    }

}
