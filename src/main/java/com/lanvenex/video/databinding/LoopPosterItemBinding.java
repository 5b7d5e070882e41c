/*
 * Binds a loop poster item layout of eleven views to an observable focus flag. picture and
 * tagImage are shown while the flag is true and hidden otherwise. setFocused puts the flag in
 * observable slot 0, so a flip returns through onFieldChange and onChangeFocused as dirty bit 1.
 * executeBindings snapshots and clears the bits, then sets both views' visibility to the same
 * value.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LoopPosterViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class LoopPosterItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView backgroundImage;
    @Nullable
    private FocusShadowCss css;
    @NonNull
    public final TextView desc1;
    @NonNull
    public final TextView desc2;
    /**
     * Bit 1 marks a focus change and bit 8 a full refresh. executeBindings tests them together as
     * mask 9, and every access happens under this object's lock.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private ObservableBoolean focused;
    @Nullable
    private LoopPosterViewInfo info;
    @NonNull
    public final ImageView picture;
    /**
     * Bound to the view with id pic (slot 4).
     */
    @NonNull
    public final TVImageView posterView;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final LightAnimView lightAnimView;
    @NonNull
    public final ImageView tagImage;
    /**
     * Bound to the view with id tag (slot 5).
     */
    @NonNull
    public final TVImageView titleImage;
    @NonNull
    public final TextView titleText;

    public LoopPosterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, for the focus flag.
        super(bindingComponent, root, 1);
        // Eleven entries: the tagged root, picture and tagImage at 0 to 2, then the id-mapped
        // views at 3 to 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.backgroundImage = (ImageView) bindings[3];
        this.desc1 = (TextView) bindings[8];
        this.desc2 = (TextView) bindings[9];
        this.picture = (ImageView) bindings[1];
        this.picture.setTag(null);
        this.tagImage = (ImageView) bindings[2];
        this.tagImage.setTag(null);
        this.lightAnimView = (LightAnimView) bindings[10];
        this.posterView = (TVImageView) bindings[4];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scoreText = (TextView) bindings[6];
        this.titleImage = (TVImageView) bindings[5];
        this.titleText = (TextView) bindings[7];
        // Ties the root view to this binding for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 is inside mask 9, so the first pass sets visibility even before any focus flag is
            // given, hiding both views.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Only BR._all marks the flag dirty; any other field id returns false.
     */
    private boolean onChangeFocused(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the focus flag, is the only registered observable.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeFocused((ObservableBoolean) object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Routes the css id, id 10 (info) and the focus id to their setters. Anything else returns
        // false.
        if (BR.css == variableId) {
            setCss((FocusShadowCss) variable);
        } else if (10 == variableId) {
            setInfo((LoopPosterViewInfo) variable);
        } else if (BR.focused != variableId) {
            handled = false;
        } else {
            setFocused((ObservableBoolean) variable);
        }
        return handled;
    }

    public void setCss(@Nullable FocusShadowCss focusShadowCss) {
        this.css = focusShadowCss;
    }

    public void setInfo(@Nullable LoopPosterViewInfo loopPosterViewInfo) {
        this.info = loopPosterViewInfo;
    }

    public void setFocused(@Nullable ObservableBoolean observableBoolean) {
        // Moves the listener to the new flag; null only unregisters the old one.
        updateRegistration(0, observableBoolean);
        this.focused = observableBoolean;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies observers of the binding, then schedules executeBindings.
        notifyPropertyChanged(BR.focused);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing under the lock keeps a change made during the pass for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean observableBoolean = this.focused;
        // 9 = 8 | 1. Example: a focus flip sets flags to 1, 1 & 9 = 1, so visibility is
        // recomputed.
        long focusedDirtyFlags = dirtyFlags & 9;
        int visibility = 0;
        if (focusedDirtyFlags != 0) {
            boolean isFocused = false;
            // A null flag is treated as not focused.
            if (observableBoolean != null) {
                isFocused = observableBoolean.get();
            }
            if (focusedDirtyFlags != 0) {
                dirtyFlags = isFocused ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            // Focus-only views are hidden while the item is not focused.
            if (!isFocused) {
                // 8 is View.GONE; the default 0 is View.VISIBLE.
                visibility = 8;
            }
        }
        if ((dirtyFlags & 9) != 0) {
            // picture goes through ViewHelper.setVisibility while tagImage calls
            // View.setVisibility directly, both with the same value.
            ViewHelper.setVisibility(this.picture, visibility);
            this.tagImage.setVisibility(visibility);
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Maps untagged views from id to slot, e.g. pic to 4 (posterView) and light_anim_view to
        // 10 (lightAnimView).
        sparseIntArray.put(R.id.background_image_view, 3);
        viewsWithIds.put(R.id.pic, 4);
        viewsWithIds.put(R.id.tag, 5);
        viewsWithIds.put(R.id.score, 6);
        viewsWithIds.put(R.id.title, 7);
        viewsWithIds.put(R.id.dec1, 8);
        viewsWithIds.put(R.id.dec2, 9);
        viewsWithIds.put(R.id.light_anim_view, 10);
    }
}
