/*
 * Binds data to subclasses only once the item view is attached to a window and its lifecycle owner
 * has reached at least SHOWED. Incoming data is stored and marked dirty when it differs from what
 * is held. setData binds only while showing, but acceptStruct binds at once whenever the data is
 * dirty. Lifecycle events, visibility callbacks and lifecycle attach/detach all re-evaluate the
 * attach and show flags. A change into the showing state flushes any pending dirty data through
 * bindData before onVisibilityChanged is called.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 带生命周期的刷新数据的viewModel基类
 **/
public abstract class LifecycleDataViewModel<Data> extends StyledViewModel<Data> {
    private final boolean alwaysFalse = false;

    private final String className;

    @Nullable
    private Data data = null;
    /**
     * True when data has changed since the last bindData; it starts true so the first dispatch
     * binds even when data is still null.
     */
    private boolean dirty = true;

    // remember show state
    private boolean shown = false;
    /**
     * Attach state seen at the last isReportEnabled check; isShowing needs both this and shown.
     */
    private boolean attached2 = false;

    public LifecycleDataViewModel() {
        className = getClass().getSimpleName();
        setEnabled(false);
    }

    /**
     * 标记数据待刷新，recycle为true时同时清空数据
     */
    public final void resetData(boolean recycle) {
        // Dropping the reference means the next bind passes null unless new data arrives first.
        if (recycle) {
            data = null;
        }
        dirty = true;
    }

    /**
     * mark local data dirty without clearing it
     */
    public final void refresh() {
        resetData(false);
    }

    /**
     * 显示状态（已attach且生命周期处于SHOWED）变化时回调
     */
    protected void onVisibilityChanged(boolean isVisibleToUser) {
    }

    /**
     * 绑定数据项
     *
     * @param data 传入待绑定数据
     */
    @Override
    public final boolean acceptStruct(Data data) {

        // Identity is checked first, then equals. An equal but distinct object replaces the stored
        // reference without marking dirty, so it is stored but not rebound.
        if (this.data != data) {
            if (this.data == null || !this.data.equals(data)) {
                dirty = true;
            }
            this.data = data;
        }

        // This path binds whatever the show state; setData instead waits for isShowing.
        dispatchDataIfDirty();

        return true;
    }

    /**
     * 应用模型数据绑定到视图
     */
    @Override
    public final void setData(@NonNull Data data) {
        super.setData(data);
        if (this.data != data) {
            if (this.data == null || !this.data.equals(data)) {
                dirty = true;
            }
            this.data = data;
        }

        // When not showing, dirty stays set and onShowStateChanged binds later, when the view
        // becomes attached and shown.
        dispatchDataWhenShown();
    }

    /**
     * 绑定模型数据到视图
     */
    public abstract void bindData(@Nullable Data data);

    @Override
    @CallSuper
    public void onLifecycleEvent(LifecycleOwner lifecycle, TVLifecycle.Event event) {
        super.onLifecycleEvent(lifecycle, event);
        isReportEnabled();
    }

    @Override
    @CallSuper
    public void addLifecycleEvents(@NonNull List<TVLifecycle.EventType> events) {
        super.addLifecycleEvents(events);
        // Subscribing to show and hide events makes changes into and out of SHOWED reach
        // onLifecycleEvent and re-check the show state.
        events.add(TVLifecycle.EventType.ON_SHOW);
        events.add(TVLifecycle.EventType.ON_HIDE);
    }

    @CallSuper
    @Override
    protected void onVisibilityChanged3(boolean isVisibleToUser) {
        super.onVisibilityChanged3(isVisibleToUser);
        isReportEnabled();
    }

    /**
     * Recomputes attached2 and shown, then calls onShowStateChanged only on a real transition, so
     * repeated calls with unchanged state do nothing. Example: the view is attached and the owner
     * is below SHOWED, so isShowing is false; once the owner reaches SHOWED the next call flips it
     * to true and flushes dirty data.
     */
    private void isReportEnabled() {
        boolean wasShowing = isShowing();
        // check attach state
        View vh = getItemView();
        this.attached2 = vh != null && ViewCompat.isAttachedToWindow(vh);
        // check show state
        LifecycleOwner owner = getLifecycleOwner();
        // A missing owner, whether never set or already collected, counts as not shown.
        this.shown = owner != null && owner.getTVLifecycle().getCurrentState().isAtLeast(TVLifecycle.State.SHOWED);
        boolean isShowing = isShowing();
        if (wasShowing != isShowing) {
            onShowStateChanged(isShowing);
        }
    }

    @CallSuper
    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        isReportEnabled();
    }

    @CallSuper
    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        isReportEnabled();
    }

    /**
     * 是否已attach到窗口且处于显示状态
     */
    protected final boolean isShowing() {
        return attached2 && shown;
    }

    /**
     * 获取LifecycleOwner
     */
    @Nullable
    protected final LifecycleOwner getLifecycleOwner() {
        WeakReference<LifecycleOwner> wr = getLifecycleRef();
        return wr == null ? null : wr.get();
    }

    protected void dispatchDataIfDirty() {
        if (!dirty) {
            return;
        }
        // The flag is cleared before bindData, so a refresh() called from inside bindData stays
        // pending instead of being overwritten.
        dirty = false;
        bindData(data);
    }

    private void dispatchDataWhenShown() {
        if (dirty && isShowing()) {
            dirty = false;
            bindData(data);
            return;
        }
    }

    private void onShowStateChanged(boolean isShowing) {
        if (isShowing) {
            // Binding runs before onVisibilityChanged(true), so subclasses already see the current
            // data when told they are visible.
            dispatchDataWhenShown();
        }
        onVisibilityChanged(isShowing);
    }

    @Override
    public abstract void createView(@NonNull ViewGroup parent);
}
