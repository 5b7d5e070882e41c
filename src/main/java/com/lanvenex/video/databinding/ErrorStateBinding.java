/*
 * Binds an error-state layout (icon, two text views, two buttons) to one TextObservable model.
 * setModel registers the model in observable slot 0. Each property change then reaches
 * onChangeModel, which sets one dirty bit per field id. executeBindings re-reads only the getters
 * whose field bit, the whole-model bit 1 or the full-refresh bit 64 is set, and writes only those
 * views. isMarqueeEnabled picks the icon; getTitle fills the primary button and hides it when
 * null; getSubTitle, getRightText and getTipText fill titleText, secondaryButton and subTitleText.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.observable.TextObservable;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoRelativeLayout;

public class ErrorStateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final AutoRelativeLayout rootLayout;
    @NonNull
    public final Button secondaryButton;
    /**
     * Bits: 1 whole model, then 2, 4, 8, 16 and 32 for field ids 73, 14, 13, 57 and 15, and 64 for
     * a full refresh.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private TextObservable model;
    @NonNull
    public final TVTextView subTitleText;
    @NonNull
    public final TVTextView titleText;
    @NonNull
    public final ImageView iconImage;

    public ErrorStateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // All six views carry binding tags, so viewsWithIds is null and nothing is found by id
        // alone.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.rootLayout = (AutoRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryButton = (Button) bindings[5];
        this.primaryButton.setTag(null);
        this.titleText = (TVTextView) bindings[3];
        this.titleText.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.secondaryButton = (Button) bindings[4];
        this.secondaryButton.setTag(null);
        this.subTitleText = (TVTextView) bindings[2];
        this.subTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Sets the dirty bit that belongs to the changed property of the model.
    private boolean onChangeModel(TextObservable textObservable, int i) {
        if (i == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (i == 57) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (i == 73) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (i == 13) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (i == 15) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (i != 14) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 64 is part of every mask executeBindings tests, so one pass after this writes all
            // five views.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeModel((TextObservable) object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 10 is accepted, as the model.
        if (10 != variableId) {
            return false;
        }
        setModel((TextObservable) variable);
        return true;
    }

    public void setModel(@Nullable TextObservable textObservable) {
        // Moves the property listener to the new model. With null, the next pass writes null text,
        // hides the primary button and shows the image-error icon.
        updateRegistration(0, textObservable);
        this.model = textObservable;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextObservable textObservable = this.model;
        int buttonVisibility = 0;
        String buttonText = null;
        String subTitle;
        Drawable iconDrawable;
        String rightText;
        String tipText;
        // 127 covers all seven bits. With none set, the else branch's defaults apply and no view
        // is written.
        if ((dirtyFlags & 127) != 0) {
            // 67 = 64 | 2 | 1. Example: only field 73 changed gives flags 2; 2 & 67 = 2 reloads
            // the icon, while 2 & 73 = 0 leaves titleText alone.
            long iconDirtyFlags = dirtyFlags & 67;
            if (iconDirtyFlags != 0) {
                boolean isMarqueeEnabled = textObservable != null ? textObservable.isMarqueeEnabled() : false;
                if (iconDirtyFlags != 0) {
                    dirtyFlags = isMarqueeEnabled ? dirtyFlags | 1024 : dirtyFlags | 512;
                }
                // A null model counts as false, giving the image-error icon.
                int iconResId = isMarqueeEnabled ? R.drawable.common_icon_error_network : R.drawable.common_icon_error_image;
                iconDrawable = getDrawableFromResource(this.iconImage, iconResId);
            } else {
                iconDrawable = null;
            }
            // Each text has its own mask of 64, 1 and one field bit: 73 adds 8 (field 13), 81 adds
            // 16 (field 57), 69 adds 4 (field 14). A null model yields null text.
            subTitle = (dirtyFlags & 73) != 0 && textObservable != null ? textObservable.getSubTitle() : null;
            rightText = (dirtyFlags & 81) != 0 && textObservable != null ? textObservable.getRightText() : null;
            tipText = (dirtyFlags & 69) != 0 && textObservable != null ? textObservable.getTipText() : null;
            // 97 = 64 | 32 | 1, so field 15 is what refreshes the title.
            long buttonDirtyFlags = dirtyFlags & 97;
            if (buttonDirtyFlags != 0) {
                if (textObservable != null) {
                    buttonText = textObservable.getTitle();
                }
                boolean isButtonTextNull = buttonText == null;
                if (buttonDirtyFlags != 0) {
                    dirtyFlags = isButtonTextNull ? dirtyFlags | 256 : dirtyFlags | 128;
                }
                // Only a null title hides the button (8 is View.GONE). An empty string keeps it
                // visible.
                if (isButtonTextNull) {
                    buttonVisibility = 8;
                }
            }
        } else {
            buttonVisibility = 0;
            buttonText = null;
            subTitle = null;
            iconDrawable = null;
            rightText = null;
            tipText = null;
        }
        // Each write is gated by the same mask as its read, so a view is set only when its input
        // may have changed.
        if ((97 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, buttonText);
            this.primaryButton.setVisibility(buttonVisibility);
        }
        if ((73 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, subTitle);
        }
        if ((67 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconDrawable);
        }
        if ((81 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.secondaryButton, rightText);
        }
        if ((69 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subTitleText, tipText);
        }
    }
}
