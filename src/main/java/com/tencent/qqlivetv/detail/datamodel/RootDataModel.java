/*
 * Top of a data model tree: structure changes reported from anywhere below end here and become one
 * queued onRootUpdate on the service thread, while postDelayed schedules custom codes that come
 * back through onMessage.
 */
package com.tencent.qqlivetv.detail.datamodel;

import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.detail.utils.BoolHelper;

/**
 * 数据模型，UI控件只与数据模型打交道。
 */
public class RootDataModel extends DataModelContainer {
    private boolean pendingUpdate = false;

    @AnyThread
    protected RootDataModel(@NonNull String id) {
        super(id);
    }

    @Override
    protected final void notifyStructureChanged() {
        TvLog2.debug("RootDataModel", "notifyStructureUpdate() called");
        super.notifyStructureChanged();
        BoolHelper.onInitEmpty();
        // The service first drops any still-queued update for this root, so several structure
        // changes in a row cause a single onRootUpdate.
        DataModelService.postRootUpdate(this);
    }

    @CallSuper
    protected void onMessage(int action) {
        BoolHelper.onInitEmpty();
    }

    @CallSuper
    protected void onRootUpdate() {
        BoolHelper.onInitEmpty();
    }

    @AnyThread
    protected void postDelayed(int action, long delay) {
        // The action must differ from the service's four data codes, or the call is ignored.
        DataModelService.getInstance().postDelayedMessage(action, this, delay);
    }

    /**
     * 在主线程中重置更新标记并回调{@link #onUpdate()}。
     */
    @MainThread
    public final void flushUpdate() {
        BoolHelper.onReleaseEmpty();
        pendingUpdate = false;

        // onUpdate runs directly on the calling thread, which is required to be the main thread.
        onUpdate();
    }

    // 回调方法，明确当前是在主线程中回调。
    @CallSuper
    @MainThread
    protected void onUpdate() {
        BoolHelper.onReleaseEmpty();

    }

    /** {@inheritDoc} */
    @Override
    final boolean hasParent() {
        // 根节点，并没有父节点，所以此处始终返回true
        return true;
    }

}
