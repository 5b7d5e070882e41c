/*
 * Lazily created singleton that forwards UI, resource, storage and threading helpers to a delegate
 * installed through init. dispatcherActivityState is the one method that ignores the delegate and
 * always reports to FrameManager. The others fall back when no delegate is set. Resource ids,
 * integer lookups and the channel id become 0, isNoShieldKey becomes false and
 * getSupportWebPermanentType becomes 1. getValueForKey returns null, designpx2px does a truncating
 * cast, threadPoolExecute starts a new thread, and void calls do nothing.
 */
package com.tencent.qqlivetv.plugincenter.proxy;

import android.app.Activity;
import android.content.Context;

import com.tencent.qqlivetv.framemgr.FrameManager;

public class AppToolsProxy implements IAppToolsProxy{

    private static AppToolsProxy mProxy;

    private IAppToolsProxy mEntity;

    private AppToolsProxy() {}

    public static AppToolsProxy getInstance(){
        if (mProxy == null){
            mProxy = new AppToolsProxy();
        }
        return mProxy;
    }

    public void init(IAppToolsProxy entity){
        mEntity = entity;
    }

    @Override
    public void dispatcherActivityState(Activity activity, int state, String action) {
        // Works even before init, since it goes straight to FrameManager instead of the delegate.
        FrameManager.getInstance().notifyActivityLife(activity, state, action);
    }

    /**
     * The paths and the ABI are passed to the delegate unchanged; without one, nothing records
     * them.
     */
    public void addPathForOtherProcess(Context context, String appCopyPath, String appLibSoPath, String appScreenCapDir, String cpuAbi) {
        if (mEntity != null) {
            mEntity.addPathForOtherProcess(context, appCopyPath, appLibSoPath, appScreenCapDir, cpuAbi);
        }
    }

    public void removePathForOtherProcess(Context context, String cpuAbi) {
        if (mEntity != null) {
            mEntity.removePathForOtherProcess(context, cpuAbi);
        }
    }

    @Override
    public int getLayoutResIDByName(Context context, String layoutName) {
        if (mEntity != null) {
            return mEntity.getLayoutResIDByName(context, layoutName);
        }
        return 0;
    }

    @Override
    public int getIdResIDByName(Context context, String idName) {
        if (mEntity != null) {
            return mEntity.getIdResIDByName(context, idName);
        }
        return 0;
    }

    @Override
    public int getStringResIDByName(Context context, String stringName) {
        if (mEntity != null) {
            return mEntity.getStringResIDByName(context, stringName);
        }
        return 0;
    }

    @Override
    public int getColorResIDByName(Context context, String colorName) {
        if (mEntity != null) {
            return mEntity.getColorResIDByName(context, colorName);
        }
        return 0;
    }

    @Override
    public int getIntegerForKey(String key, int defaultVlaue) {
        if (mEntity != null) {
            return mEntity.getIntegerForKey(key, defaultVlaue);
        }
        // Without a delegate this returns 0 whatever default is passed.
        return 0;
    }

    @Override
    public int getChannelID() {
        if (mEntity != null) {
            return mEntity.getChannelID();
        }
        return 0;
    }

    @Override
    public boolean isNoShieldKey(int keycode) {
        if (mEntity != null) {
            return mEntity.isNoShieldKey(keycode);
        }
        return false;
    }

    @Override
    public int getSupportWebPermanentType() {
        if (mEntity != null) {
            return mEntity.getSupportWebPermanentType();
        }
        // The fallback is 1, unlike the 0 used by the other int getters in this class.
        return 1;
    }

    @Override
    public void showToast(Context c, String msg, int duration) {
        if (mEntity != null){
            mEntity.showToast(c, msg, duration);
        }
    }

    @Override
    public void showToast(Context c, String msg, int textSize, int duration) {
        if (mEntity != null){
            mEntity.showToast(c, msg, textSize, duration);
        }
    }

    @Override
    public void initHttpDNSH5(Context c) {
        if (mEntity != null){
            mEntity.initHttpDNSH5(c);
        }
    }


    @Override
    public void threadPoolExecute(Runnable r) {
        if (mEntity != null){
            mEntity.threadPoolExecute(r);
        } else {
            // Without a delegate, each task gets its own new thread, so the runnable still runs
            // off the caller's thread.
            new Thread(r).start();
        }
    }

    @Override
    public Object getValueForKey(String key, Class aClass, Object anObject) {
        if (mEntity != null) {
            return mEntity.getValueForKey(key, aClass, anObject);
        }
        return null;
    }

    @Override
    public void setValueForKey(String key, Class aClass, Object anObject) {
        if (mEntity != null){
            mEntity.setValueForKey(key, aClass, anObject);
        }
    }

    @Override
    public void setActivityTask(Activity activity, boolean isTask) {
        if (mEntity != null){
            mEntity.setActivityTask(activity, isTask);
        }
    }

    @Override
    public void autoConvertDensityOfGlobal(Activity activity) {
        if (mEntity != null){
            mEntity.autoConvertDensityOfGlobal(activity);
        }
    }

    @Override
    public int designpx2px(float designpxfloat) {
        if (mEntity != null){
            return mEntity.designpx2px(designpxfloat);
        }
        // Without a delegate the design value is only cast, truncating toward zero with no screen
        // scaling: 12.7 gives 12 and -1.5 gives -1.
        return (int)designpxfloat;
    }

}
