/*
 * Gives plugins host utilities through the IAppToolsProxy interface. These cover activity
 * lifecycle dispatch, cross-process page-path broadcasts, resource id lookup, toasts, a thread
 * pool, density conversion and typed key-value settings. Every method forwards to a host helper;
 * only the typed get and set methods add dispatch logic of their own.
 */
package com.tencent.qqlivetv.plugin.log;

import android.app.Activity;
import android.content.Context;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.utils.ContextNotifier;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.plugincenter.proxy.IAppToolsProxy;

public class AppToolsImpl implements IAppToolsProxy {
    @Override
    public void setActivityTask(Activity activity, boolean enable) {

    }

    @Override
    public void dispatcherActivityState(Activity activity, int actionId, String businessName) {
        // Hands plugin activity lifecycle events to FrameManager with the plugin's business name.
        FrameManager.getInstance().notifyActivityLife(activity, actionId, businessName);
    }

    @Override
    public void addPathForOtherProcess(Context context, String activityName, String pageName, String parentPageName,
                                       String linkReport) {
        // Page paths from another process travel as broadcasts via PathRecorder rather than direct
        // calls.
        PathRecorder.sendAddPathBroadcast(context, activityName, pageName, parentPageName, linkReport);
    }

    @Override
    public void removePathForOtherProcess(Context context, String activityName) {
        PathRecorder.sendRemovePathBroadcast(context, activityName);
    }

    @Override
    public int getLayoutResIDByName(Context context, String resName) {
        // Resource id lookups by name go to TvBaseHelper with the caller's context.
        return TvBaseHelper.getLayoutResIDByName(context, resName);
    }

    @Override
    public int getIdResIDByName(Context context, String resName) {
        return TvBaseHelper.getIdResIDByName(context, resName);
    }

    @Override
    public int getStringResIDByName(Context context, String resName) {
        return TvBaseHelper.getStringResIDByName(context, resName);
    }

    @Override
    public int getColorResIDByName(Context context, String resName) {
        return TvBaseHelper.getColorResIDByName(context, resName);
    }

    @Override
    public int getIntegerForKey(String keyWork, int devValue) {
        // Returns devValue when DeviceHelper has no int under keyWork.
        return DeviceHelper.getInt(keyWork, devValue);
    }

    @Override
    public int getChannelID() {
        return DeviceHelper.getChannelId();
    }

    @Override
    public boolean isNoShieldKey(int keycode) {
        return TvBaseHelper.isNoShieldKey(keycode);
    }

    @Override
    public int getSupportWebPermanentType() {
        return AndroidNDKSyncHelper.getSupportWebPermanentType();
    }

    @Override
    public void showToast(Context context, String strText, int iTimeLength) {
        TvBaseHelper.showToast(context, strText, iTimeLength);
    }

    @Override
    public void showToast(Context context, String strText, int iTimeLength, int offsetYDP) {
        // The four-argument toast adds a vertical offset and passes false for TvBaseHelper's extra
        // flag.
        TvBaseHelper.showToast(context, strText, iTimeLength, offsetYDP, false);
    }

    @Override
    public void initHttpDNSH5(Context context) {
        // Passes the context to ContextNotifier.
        ContextNotifier.notifyContext(context);
    }

    @Override
    public void threadPoolExecute(Runnable runnable) {
        // Runs the task on ThreadPoolManager's execute2 pool.
        ThreadPoolManager.execute2(runnable);
    }

    /**
     * Picks the DeviceHelper getter by the exact boxed class. The default is cast and unboxed, so
     * a null or wrongly typed devValue throws. Any other class returns null without reading, e.g.
     * Long.class.
     */
    @Override
    public Object getValueForKey(String key, Class cls, Object devValue) {
        if (cls == Boolean.class) {
            return DeviceHelper.getBoolean(key, ((Boolean) devValue).booleanValue());
        } else if (cls == Integer.class) {
            return DeviceHelper.getInt(key, ((Integer) devValue).intValue());
        } else if (cls == Float.class) {
            return DeviceHelper.getFloat(key, ((Float) devValue).floatValue());
        } else if (cls == Double.class) {
            return DeviceHelper.getDouble(key, ((Double) devValue).doubleValue());
        } else if (cls == String.class) {
            // Strings are read through DeviceHelper.getString4.
            return DeviceHelper.getString4(key, (String) devValue);
        }
        return null;
    }

    @Override
    public void setValueForKey(String key, Class cls, Object value) {
        // For these final boxed types this passes only when the value's class equals cls, e.g. an
        // Integer with Integer.class. A mismatch returns without writing, and a null value throws.
        // A class outside the five listed is also silently ignored.
        if (!value.getClass().isAssignableFrom(cls)) {
            return;
        }
        if (cls == Boolean.class) {
            TvBaseHelper.setBoolForKey(key, (Boolean) value);
        } else if (cls == Integer.class) {
            TvBaseHelper.setIntegerForKey(key, (Integer) value);
        } else if (cls == Float.class) {
            TvBaseHelper.setFloatForKey(key, (Float) value);
        } else if (cls == Double.class) {
            TvBaseHelper.setDoubleForKey(key, (Double) value);
        } else if (cls == String.class) {
            TvBaseHelper.setStringForKey(key, (String) value);
        }
    }

    @Override
    public void autoConvertDensityOfGlobal(Activity activity) {
        // Applies the AutoSize global density conversion to the activity.
        com.tencent.autosize.AutoSizeHelper.autoConvertDensityOfGlobal(activity);
    }

    @Override
    public int designpx2px(float pt) {
        // Design units are converted by DensityUtils.dpToPx and truncated to int.
        return DensityUtils.dpToPx(pt);
    }
}
