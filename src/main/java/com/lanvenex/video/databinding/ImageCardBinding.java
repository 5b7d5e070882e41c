/*
 * Binds a card layout of a background image and an icon to three inputs: two ObservableBoolean
 * flags and a FocusShadowCss style, whose shadowDrawable is observed as well. Setters and
 * observable callbacks only OR bits into mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings later snapshots and clears those bits and writes only the views whose mask
 * matched. The first flag drives backgroundImage visibility, the second drives icon visibility,
 * and the style's drawable becomes the icon image. The constructor ends with invalidateAll so that
 * the first pass writes every view.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class ImageCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by resource id, so mapBindings finds all three views through their
     * layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TVImageView backgroundImage;
    @NonNull
    public final AutoConstraintLayout container;
    @NonNull
    public final ImageView icon;
    // bit 0: visible, bit 1: secondary visible, bit 2: image drawable, bit 3: image style, bit 4: invalidate all
    private long mDirtyFlags = -1;
    @Nullable
    private FocusShadowCss imageStyle;
    @Nullable
    private ObservableBoolean secondaryVisibleFlag;
    @Nullable
    private ObservableBoolean visibleFlag;

    public ImageCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots: 0 for the first flag, 1 for the second flag,
        // and 2 for the style's drawable. onFieldChange switches on the same numbers.
        super(bindingComponent, root, 3);
        // Slot 0 is the root container and slots 1 and 2 are the tagged views. Each view found by
        // its tag has that tag cleared right after mapping.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.container = (AutoConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.backgroundImage = (TVImageView) bindings[1];
        this.backgroundImage.setTag(null);
        setRootTag(root);
        // Sets value 16, which falls in all three masks (17, 28, 18) of executeBindings, so the
        // first pass writes every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because value 16 alone already selects every binding.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only a BR._all change marks value 1. Any other field id returns false and leaves the flags
     * alone.
     */
    private boolean onChangeVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondaryVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageDrawable(CssNetworkDrawable cssNetworkDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot given to updateRegistration. Slots 0 and 1 come from the setters,
     * and slot 2 comes from executeBindings registering the style's drawable.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSecondaryVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeImageDrawable((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 37, 8 and 17 are the same ids each setter passes to notifyPropertyChanged. Any other
        // id returns false, telling the caller the variable is not handled here.
        if (37 == variableId) {
            setVisible((ObservableBoolean) variable);
        } else if (8 == variableId) {
            setImageStyle((FocusShadowCss) variable);
        } else if (17 != variableId) {
            return false;
        } else {
            setSecondaryVisible((ObservableBoolean) variable);
        }
        return true;
    }

    public void setVisible(@Nullable ObservableBoolean Visible) {
        // Registering slot 0 before storing the field moves the change listener from the old flag
        // to the new one. A null flag just drops the listener.
        updateRegistration(0, Visible);
        this.visibleFlag = Visible;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(37);
        // The rebind runs later, so several setter calls in a row collapse into one
        // executeBindings pass.
        super.requestRebind();
    }

    public void setImageStyle(@Nullable FocusShadowCss ImageStyle) {
        // The style object itself is not observed. Only its shadowDrawable gets registered, inside
        // executeBindings, so swapping the style requires this setter.
        this.imageStyle = ImageStyle;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setSecondaryVisible(@Nullable ObservableBoolean SecondaryVisible) {
        updateRegistration(1, SecondaryVisible);
        this.secondaryVisibleFlag = SecondaryVisible;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int i = 0;
        long dirtyFlags;
        CssNetworkDrawable ImageStyleImageDrawable;
        long dirtyFlags2;
        int secondaryVisibility;
        int visibility = 0;
        // Reading and zeroing under the lock means any bit a setter sets during this pass survives
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean visibleFlag = this.visibleFlag;
        FocusShadowCss imageStyle = this.imageStyle;
        ObservableBoolean secondaryVisibleFlag = this.secondaryVisibleFlag;
        Drawable drawable = null;
        // 17 is value 1 plus the invalidate value 16.
        if ((dirtyFlags & 17) != 0) {
            boolean visible1Get = false;
            if (visibleFlag != null) {
                visible1Get = visibleFlag.get();
            }
            if ((dirtyFlags & 17) != 0) {
                if (visible1Get) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            // A true flag yields 4 (View.INVISIBLE). A false or null flag yields 0 (View.VISIBLE).
            visibility = visible1Get ? 4 : 0;
        }
        // 28 covers a drawable change (4), a new style (8) and invalidate (16). With a null style
        // the drawable stays null and slot 2 is unregistered.
        if ((dirtyFlags & 28) != 0) {
            if (imageStyle != null) {
                ImageStyleImageDrawable = imageStyle.shadowDrawable;
            } else {
                ImageStyleImageDrawable = null;
            }
            // Re-registering on each pass keeps slot 2 tied to the current style's drawable, so
            // later changes to it arrive through onChangeImageDrawable.
            updateRegistration(2, ImageStyleImageDrawable);
            if (ImageStyleImageDrawable != null) {
                drawable = ImageStyleImageDrawable.get();
            }
        }
        // 18 is value 2 plus 16.
        if ((dirtyFlags & 18) != 0) {
            boolean secondaryVisible1Get = false;
            if (secondaryVisibleFlag != null) {
                secondaryVisible1Get = secondaryVisibleFlag.get();
            }
            if ((dirtyFlags & 18) != 0) {
                if (secondaryVisible1Get) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            // A false or missing second flag hides the icon with 8 (View.GONE); true keeps 0.
            if (!secondaryVisible1Get) {
                i = 8;
            }
            dirtyFlags2 = dirtyFlags;
            secondaryVisibility = i;
        } else {
            dirtyFlags2 = dirtyFlags;
            secondaryVisibility = 0;
        }
        // Example: after setSecondaryVisible only value 2 is set, so the 28 and 17 checks fail and
        // only the icon's visibility is written. After the constructor, value 16 with no variables
        // gives a null icon drawable, icon visibility 8 and background visibility 0.
        if ((dirtyFlags2 & 28) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, drawable);
        }
        if ((dirtyFlags2 & 18) != 0) {
            ViewHelper.setVisibility(this.icon, secondaryVisibility);
        }
        if ((dirtyFlags2 & 17) != 0) {
            this.backgroundImage.setVisibility(visibility);
        }
    }
}
