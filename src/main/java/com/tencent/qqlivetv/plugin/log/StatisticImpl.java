/*
 * Passes plugin statistics and error-tip requests to the host's StatUtil, TVErrorUtil and
 * ErrorTipsManager.
 */
package com.tencent.qqlivetv.plugin.log;

import android.content.Context;

import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.plugincenter.proxy.IStatisticProxy;

import java.util.Properties;

public class StatisticImpl implements IStatisticProxy {
    @Override
    public void reportCustomEvent(String eventCode, Properties props) {
        StatUtil.reportCustomEvent(eventCode, props);
    }

    @Override
    public void reportUAStream(String modId, String actionId,
                               String appBusinessName, String appBusinessModule, String statVer,
                               String pageId, String pageType, Properties props, String key, String value, String traceData) {
        // Builds the event in order: fresh stat data, then element info, then properties, key,
        // value and trace data, then send.
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo(modId, actionId, appBusinessName, appBusinessModule, statVer, pageId, pageType);
        StatUtil.setUniformStatData(uniformStatData, props, key, value, traceData);
        StatUtil.reportUAStream(uniformStatData);
    }

    @Override
    public int getWebViewErrType(int errType) {
        // Maps a web view error type to the host's three-part error code.
        return TVErrorUtil.toCodeThree(errType);
    }

    @Override
    public String[] getErrorTips(int pluginId, int errorCode) {
        // Returns title and subtitle, or null when no tip matches the plugin id and error code.
        ErrorTipsManager.ErrorTip errorTip = ErrorTipsManager.getInstance().getErrorTip(pluginId, errorCode);
        if (errorTip != null) {
            return new String[]{errorTip.title, errorTip.subTitle};
        }
        return null;
    }

    @Override
    public void initTVErrorTips(Context context){
        // Initializes the tips manager only on first use; later calls do nothing.
        if (!ErrorTipsManager.getInstance().isInitialized()) {
            ErrorTipsManager.getInstance().init(context);
        }
    }

}
