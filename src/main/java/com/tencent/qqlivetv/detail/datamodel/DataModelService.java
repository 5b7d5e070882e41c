/*
 * Runs data-model events one at a time on the looper of ThreadPoolManager's computation thread,
 * through one lazily created shared instance. The static post methods turn DataModel calls into
 * Handler messages whose what is an action code and whose obj is the model; the callback casts obj
 * back and calls notifyChanged, onChanged, onRootUpdate or notifyParentChanged. Before sending,
 * any queued message with the same code and model is removed, so bursts collapse to the last one.
 * Codes outside the four data actions go to RootDataModel.onMessage.
 */
package com.tencent.qqlivetv.detail.datamodel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.GuardedBy;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.thread.ThreadPoolManager;

/**
 * 处理数据事件的服务。
 */
public class DataModelService {
    // 工作的线程，用于处理数据事件
    @NonNull
    final private Looper looper;
    // 处理事件的Handler
    @NonNull
    final private Handler handler;
    // 所有数据事件都在工作线程中依次处理，主线程专注于UI的绘制和响应
    @GuardedBy("DataModelService.class")
    @Nullable
    private static volatile DataModelService instance;
    /**
     * 获取全局唯一的数据事件处理服务
     */
    @NonNull
    public static DataModelService getInstance() {
        // The volatile field is read without the lock first, then read again inside it so two
        // racing callers cannot create two services.
        DataModelService instance = DataModelService.instance;
        if (null != instance) return instance;
        synchronized (DataModelService.class) {
            instance = DataModelService.instance;
            if (null != instance) return instance;
            DataModelService.instance = instance = new DataModelService();
            return instance;
        }
    }

    private DataModelService() {
        looper = ThreadPoolManager.getComputationThread().getLooper();
        // Each branch returns true, so the message counts as handled and the Handler's own
        // handleMessage is not called.
        handler = new Handler(looper, msg -> {
            switch (msg.what) {
                case ACTION_NOTIFY_CHANGED: {
                    DataModel model = DataModel.class.cast(msg.obj);
                    model.notifyChanged(msg.arg1);
                    return true;
                }
                case ACTION_NOTIFY_OBSERVER: {
                    DataModel model = DataModel.class.cast(msg.obj);
                    model.onChanged(msg.arg1);
                    return true;
                }
                case ACTION_STRUCTURE_UPDATE: {
                    // Only postRootUpdate queues this code, always with a RootDataModel, so the
                    // cast holds.
                    RootDataModel model = RootDataModel.class.cast(msg.obj);
                    model.onRootUpdate();
                    return true;
                }
                case ACTION_NOTIFY_PARENT_CHANGED: {
                    DataModel model = DataModel.class.cast(msg.obj);
                    model.notifyParentChanged();
                    return true;
                }
                default: {
                    // Unknown codes whose object is not a root are consumed without effect.
                    if (msg.obj instanceof RootDataModel) {
                        RootDataModel rootDataModel = (RootDataModel) msg.obj;
                        rootDataModel.onMessage(msg.what);
                    }
                    return true;
                }
            }
        });
    }

    /**
     * 延迟向根模型发送自定义消息，不能使用数据事件的编号。
     */
    void postDelayedMessage(int action, @NonNull RootDataModel rootDataModel, long delayedMillis) {
        // The four data codes would be routed to the data branches of the callback, so a custom
        // action using one of them is ignored.
        if (isDataMessage(action)) return;
        // Removing the pending message restarts the delay: posting action 5 with 300 ms and again
        // 100 ms later delivers one message about 400 ms after the first call.
        handler.removeMessages(action, rootDataModel);
        handler.sendMessageDelayed(handler.obtainMessage(action, rootDataModel), delayedMillis);
    }

    private void postMessage(int action, @NonNull DataModel model, int param) {
        final Handler handler = this.handler;
        // An already queued message for the same code and model is dropped, so only the latest
        // arg1 arrives; actions 1 then 2 give a single call with 2.
        handler.removeMessages(action, model);
        Message msg = handler.obtainMessage();
        msg.obj = model;
        msg.what = action;
        msg.arg1 = param;
        msg.sendToTarget();
    }

    private void sendMessage( int action, @NonNull DataModel model) {
        final Handler handler = this.handler;
        handler.removeMessages(action, model);
        handler.obtainMessage(action, model).sendToTarget();
    }

    // 某个对象已经发生变化，需要通知父对象
    private static final int ACTION_NOTIFY_CHANGED = 268435455;

    // 某个对象需要回调onChanged
    private static final int ACTION_NOTIFY_OBSERVER = 536870911;

    // 某个DataModel对象的结构有了变化，需要重新计算内容更新显示。
    private static final int ACTION_STRUCTURE_UPDATE = 805306367;

    // 某个对象的结构有了变化，需要通知父对象
    private static final int ACTION_NOTIFY_PARENT_CHANGED = 1073741823;

    /**
     * 在工作线程中通知模型发生了变化。
     */
    static void postNotifyChanged(@NonNull DataModel model, @IntRange(from = 0)  int action) {
        DataModelService instance = getInstance();
        instance.postMessage(ACTION_NOTIFY_CHANGED, model, action);
    }

    /**
     * 在工作线程中回调模型的onChanged。
     */
    static void postOnChanged(@NonNull DataModel model, @IntRange(from = 0)  int action) {
        DataModelService instance = getInstance();
        instance.postMessage(ACTION_NOTIFY_OBSERVER, model, action);
    }

    /**
     * 某个节点有了增删，需要更新
     */
    static void postRootUpdate(@NonNull RootDataModel rootDataModel) {
        DataModelService instance = getInstance();
        instance.sendMessage(ACTION_STRUCTURE_UPDATE, rootDataModel);
    }

    /**
     * 某个节点有了更新，需要通知父对象
     */
    static void postNotifyParent(@NonNull DataModel dataModel) {
        DataModelService instance = getInstance();
        instance.sendMessage(ACTION_NOTIFY_PARENT_CHANGED, dataModel);
    }

    /**
     * Plain runnables share the same queue, so they run in order with the data events.
     */
    public static void post(@NonNull Runnable runnable) {
        DataModelService instance = getInstance();
        instance.handler.post(runnable);
    }

    private boolean isDataMessage(int action) {
        return action == ACTION_NOTIFY_CHANGED || action == ACTION_NOTIFY_OBSERVER || action == ACTION_STRUCTURE_UPDATE || action == ACTION_NOTIFY_PARENT_CHANGED;
    }
}
