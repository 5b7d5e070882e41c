/*
 * Binds one observable flag to the visibility of the picture list. setIsPlaying registers the
 * ObservableBoolean as observed slot 0 before storing it. Later set calls on that same object then
 * reach onFieldChange and schedule a rebind without another setter call. Both routes set bit 0x1,
 * invalidateAll sets 0x2, and executeBindings reruns its one step when either bit is present.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of view_loop_player: the carousel player card. The player is anchored in playerLayout,
 * and the picture list over it is hidden while isPlaying is set.
 */
public class ViewLoopPlayerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final AutoConstraintLayout playerLayout;
    @NonNull
    public final RecyclerView picList;
    @Nullable
    private ObservableBoolean isPlaying;
    private long mDirtyFlags = -1;

    public ViewLoopPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the observer slot used for isPlaying.
        super(bindingComponent, root, 1);
        // Three views are mapped by index: root, player layout, picture list.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playerLayout = (AutoConstraintLayout) bindings[1];
        this.playerLayout.setTag(null);
        this.picList = (RecyclerView) bindings[2];
        this.picList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.is_player_playing == variableId) {
            setIsPlaying((ObservableBoolean) variable);
            return true;
        }
        return false;
    }

    public void setIsPlaying(@Nullable ObservableBoolean isPlaying) {
        // Registering before the assignment drops any earlier ObservableBoolean from slot 0, so
        // only the current one can mark the binding dirty.
        updateRegistration(0, isPlaying);
        this.isPlaying = isPlaying;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.is_player_playing);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed value has its own dirty bit: local field i sets bit (variables first).
        if (fieldId != BR._all || localFieldId < 0 || localFieldId >= 1) {
            // A true return lets the base class schedule the rebind. Changes reported for a
            // specific property id rather than BR._all are ignored.
            return false;
        }
        final long[] bits = {0x1L};
        synchronized (this) {
            mDirtyFlags |= bits[localFieldId];
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean isPlaying = this.isPlaying;
        if ((dirtyFlags & 0x3L) != 0) {
            // Null or false shows the list, while true hides it with INVISIBLE, which keeps its
            // layout space. For example, isPlaying.set(true) sets bit 0x1 through onFieldChange;
            // 0x1 & 0x3 is nonzero, so the list is hidden.
            picList.setVisibility(isPlaying != null && isPlaying.get() ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
