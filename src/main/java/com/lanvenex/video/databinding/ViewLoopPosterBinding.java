/*
 * Binds one LoopPosterViewInfo to the background picture. setInfo stores the info, sets bit 0x1
 * and requests a rebind. invalidateAll sets bit 0x2, and executeBindings loads the picture when
 * either bit is present. Nothing is observed, so a change made inside an info that is already set
 * is not picked up until setInfo or invalidateAll runs again. The text switcher and secondary text
 * are exposed as fields but never written here.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextSwitcher;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.LoopPosterViewInfo;
import com.tencent.qqlivetv.arch.binding.ImageBinder;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of view_loop_poster: a card that rotates through the items of a LoopPosterViewInfo. The
 * background is the info's background picture; the view model sets the rotating title and the
 * secondary text of the current item.
 */
public class ViewLoopPosterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final TVImageView backgroundImage;
    @NonNull
    public final TextSwitcher mainTextSwitcher;
    @NonNull
    public final TVTextView secondaryText;
    @Nullable
    private LoopPosterViewInfo info;
    private long mDirtyFlags = -1;

    public ViewLoopPosterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observer slots, because this layout observes no field.
        super(bindingComponent, root, 0);
        // Four views are mapped by index: root, background picture, text switcher, secondary text.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backgroundImage = (TVImageView) bindings[1];
        this.backgroundImage.setTag(null);
        this.mainTextSwitcher = (TextSwitcher) bindings[2];
        this.mainTextSwitcher.setTag(null);
        this.secondaryText = (TVTextView) bindings[3];
        this.secondaryText.setTag(null);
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
        // Only BR.data is accepted and other ids return false. A value of the wrong type fails the
        // cast with ClassCastException.
        if (BR.data == variableId) {
            setInfo((LoopPosterViewInfo) variable);
            return true;
        }
        return false;
    }

    public void setInfo(@Nullable LoopPosterViewInfo info) {
        this.info = info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public LoopPosterViewInfo getInfo() {
        return info;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoopPosterViewInfo info = this.info;
        // A null info skips the load, so the picture from an earlier info stays on screen rather
        // than being cleared.
        if ((dirtyFlags & 0x3L) != 0 && info != null) {
            // The URL is read from the info at bind time, so each pass loads whatever
            // backgroundPic holds at that moment.
            ImageBinder.bindImageUrl(backgroundImage, info.backgroundPic);
        }
    }
}
