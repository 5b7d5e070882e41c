/*
 * Declares host reporting of custom events and of user-action stream events with page, module,
 * element and action ids, plus lookup of error tip strings by error type and code.
 */
package com.tencent.qqlivetv.plugincenter.proxy;

import android.content.Context;

import java.util.Properties;

/**
 * 宿主应用提供给插件中心的上报与错误提示（由 StatisticImpl 实现，经 StatisticUtil 访问）。
 */
public interface IStatisticProxy {
    void reportCustomEvent(String eventCode, Properties props);

    void reportUAStream(String eventKey, String eventId, String pageId, String moduleId,
                        String elementId, String actionId, String destId, Properties props,
                        String eventDuration, String loId, String lxuinId);

    int getWebViewErrType(int errType);

    String[] getErrorTips(int errorType, int errorCode);

    void initTVErrorTips(Context context);
}
