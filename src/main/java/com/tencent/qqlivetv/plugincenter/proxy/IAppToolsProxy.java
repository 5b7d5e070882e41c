/*
 * Declares host services that the plugin center calls into: reporting activity state and page
 * paths across processes, looking up resource ids by name, showing toasts, running work on a
 * shared thread pool, reading and writing typed values by key, checking key codes, and scaling
 * screen sizes from design pixels.
 */
package com.tencent.qqlivetv.plugincenter.proxy;

import android.app.Activity;
import android.content.Context;

/**
 * 宿主应用提供给插件中心的工具：界面状态、资源查找、提示、线程池、键值存取与屏幕适配
 * （由 AppToolsImpl 实现，经 AppToolsProxy 访问）。
 */
public interface IAppToolsProxy {
    void dispatcherActivityState(Activity activity, int state, String action);

    void addPathForOtherProcess(Context context, String activityName, String pageName,
                                String parentPageName, String linkReport);

    void removePathForOtherProcess(Context context, String activityName);

    int getLayoutResIDByName(Context context, String layoutName);

    int getIdResIDByName(Context context, String idName);

    int getStringResIDByName(Context context, String stringName);

    int getColorResIDByName(Context context, String colorName);

    int getIntegerForKey(String key, int defaultValue);

    int getChannelID();

    boolean isNoShieldKey(int keycode);

    int getSupportWebPermanentType();

    void showToast(Context context, String msg, int duration);

    /**
     * Same as the three-argument showToast, with an extra vertical offset whose unit, by its name,
     * is dp.
     */
    void showToast(Context context, String msg, int duration, int offsetYDP);

    void initHttpDNSH5(Context context);

    void threadPoolExecute(Runnable runnable);

    /**
     * The caller passes the value's Class together with the key, and a fallback value.
     */
    Object getValueForKey(String key, Class cls, Object defValue);

    void setValueForKey(String key, Class cls, Object value);

    void setActivityTask(Activity activity, boolean isTask);

    void autoConvertDensityOfGlobal(Activity activity);

    int designpx2px(float designPx);
}
