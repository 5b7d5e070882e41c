/*
 * Binds a slider layout whose imageView takes its background, visibility and height from a
 * FocusShadowCss and two observables, and whose root height follows one of those observables.
 * setCountObservable and setVisibleObservable register their observable at once. setCssData only
 * marks the css object dirty, and its shadow drawable is registered during executeBindings. Every
 * path sets a bit and schedules a rebind: 1 count, 2 visibility, 4 drawable change, 8 new css
 * object, 16 full invalidate. executeBindings snapshots the bits and touches only the views whose
 * inputs changed; posterSlider is exposed for outside code and not bound here.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class PosterSliderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only poster_slider needs an id lookup, in slot 2; the root and imageView are slots 0 and 1,
     * found by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView posterSlider;
    @NonNull
    private final AutoConstraintLayout rootLayout;
    private FocusShadowCss cssData;
    private ObservableInt countObservable;
    private ObservableBoolean visibleObservable;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.poster_slider, 2);
    }

    public PosterSliderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots: 0 count, 1 visibility, 2 shadow drawable.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.posterSlider = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // the bit above all field flags forces every binding to run
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 8 takes the css object, 23 the count observable and 17 the visibility observable; any
        // other id returns false.
        if (8 == variableId) {
            setCssData((FocusShadowCss) variable);
        } else if (23 == variableId) {
            setCountObservable((ObservableInt) variable);
        } else if (17 != variableId) {
            return false;
        } else {
            setVisibleObservable((ObservableBoolean) variable);
        }
        return true;
    }

    public void setCssData(@Nullable FocusShadowCss cssData) {
        this.cssData = cssData;
        synchronized (this) {
            // Bit 8 marks a new css object; slot 2 is re-registered on its drawable in
            // executeBindings.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setCountObservable(@Nullable ObservableInt countObservable) {
        // Registering before storing moves slot 0's listener to the new observable, or removes it
        // when null.
        updateRegistration(0, countObservable);
        this.countObservable = countObservable;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setVisibleObservable(@Nullable ObservableBoolean visibleObservable) {
        // Same order as setCountObservable, using slot 1 and bit 2.
        updateRegistration(1, visibleObservable);
        this.visibleObservable = visibleObservable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow the updateRegistration slots, and only whole-object changes set a bit.
        switch (localFieldId) {
            case 0:
                return onChangeCountObservable((ObservableInt) object, fieldId);
            case 1:
                return onChangeVisibleObservable((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeCssDrawable((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCountObservable(ObservableInt CountObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibleObservable(ObservableBoolean VisibleObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCssDrawable(CssNetworkDrawable CssDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean visible;
        long dirtyFlags;
        int objectHeight = 0;
        int countValue = 0;
        int visibility = 0;
        synchronized (this) {
            // Snapshot and clear under the lock so changes made during the pass are kept for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FocusShadowCss cssData = this.cssData;
        ObservableInt countObservable = this.countObservable;
        ObservableBoolean visibleObservable = this.visibleObservable;
        Drawable shadowBg = null;
        // 28 is 16|8|4: a full invalidate, a new css object or a drawable change. A null css
        // object clears slot 2 and leaves shadowBg null.
        if ((dirtyFlags & 28) != 0) {
            CssNetworkDrawable CssDrawable;
            if (cssData != null) {
                CssDrawable = cssData.shadowDrawable;
            } else {
                CssDrawable = null;
            }
            updateRegistration(2, CssDrawable);
            if (CssDrawable != null) {
                shadowBg = CssDrawable.get();
            }
        }
        // 17 is 16|1. Example: a count of 5 gives an imageView height of 125, and the root
        // receives 5 at the end; a missing observable counts as 0, giving 120.
        if ((dirtyFlags & 17) != 0) {
            if (countObservable != null) {
                countValue = countObservable.get();
            }
            objectHeight = countValue + 120;
        }
        // 18 is 16|2; a missing observable counts as false, which maps to 8 (View.GONE).
        if ((dirtyFlags & 18) != 0) {
            if (visibleObservable != null) {
                visible = visibleObservable.get();
            } else {
                visible = false;
            }
            if ((dirtyFlags & 18) != 0) {
                if (visible) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if (visible) {
                visibility = 0;
            } else {
                visibility = 8;
            }
        }
        if ((dirtyFlags & 28) != 0) {
            // The drawable is set as imageView's background here, not its image; null clears it.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.imageView, shadowBg);
        }
        if ((dirtyFlags & 18) != 0) {
            ViewHelper.setVisibility(this.imageView, visibility);
        }
        if ((dirtyFlags & 17) != 0) {
            ViewHelper.setHeight(this.imageView, objectHeight);
            // The root gets the raw count value, without the 120 added for imageView.
            ViewHelper.setHeight(this.rootLayout, countValue);
        }
    }
}
