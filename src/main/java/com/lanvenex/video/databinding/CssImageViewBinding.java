/*
 * Binds a CssTextBinder view model to an image card: the thumb and logo TVImageViews load the
 * model's thumbImageUrl and logoImageUrl, and the focus ImageView takes focusDrawable as its
 * background. setViewModel and the three observable slots each set a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, re-registers the
 * observables that may have changed and writes only the affected views. Bits 0x1, 0x2 and 0x4
 * stand for slots 0 to 2, 0x8 for a new view model and 0x10 for invalidateAll.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.CssTextBinder;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.arch.util.ImageBindingUtils;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class CssImageViewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView backgroundImageView;
    @NonNull
    public final ImageView focusImageView;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x10 before any
     * pass runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    @NonNull
    public final TVImageView thumbImageView;
    @NonNull
    public final TVImageView logoImageView;
    /**
     * May be null; each slot is then unregistered and its view is given null.
     */
    @Nullable
    private CssTextBinder viewModel;

    static {
        // Only the background view is found by id, at index 4; indexes 0 to 3 are found by binding
        // tag, and the constructor clears those tags after lookup.
        CssImageViewBinding.sViewsWithIds.put(R.id.background_image_view, 4);
    }


    public CssImageViewBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // 3 reserves the observable slots that updateRegistration uses, indexes 0 to 2.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backgroundImageView = (ImageView) bindings[4];
        this.focusImageView = (ImageView) bindings[1];
        this.focusImageView.setTag(null);
        this.thumbImageView = (TVImageView) bindings[3];
        this.thumbImageView.setTag(null);
        this.logoImageView = (TVImageView) bindings[2];
        this.logoImageView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone matches all three masks in executeBindings (0x19, 0x1A, 0x1C), so every
            // view is refreshed.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is handled; its value is cast to CssTextBinder, so another type under
        // that id throws ClassCastException, and any other id returns false.
        if (8 == variableId) {
            this.setViewModel((CssTextBinder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final CssTextBinder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in every mask, so a new model refreshes all three views on the next pass.
            this.mDirtyFlags |= 0x8;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // The base class calls this when the observable registered in a slot fires; returning true
        // makes it schedule a rebind.
        switch (localFieldId) {
            case 0: {
                return this.onTitleChanged((CssObservableField<String>) observable, fieldId);
            }
            case 1: {
                return this.onSubtitleChanged((CssObservableField<String>) observable, fieldId);
            }
            case 2: {
                return this.onImageChanged((CssNetworkDrawable) observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onTitleChanged(final CssObservableField<String> titleField, final int fieldId) {
        // Only a whole-object change (BR._all) dirties the slot; a notification for a single
        // property id is ignored and returns false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onSubtitleChanged(final CssObservableField<String> subtitleField, final int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Slot 1 sets bit 0x2, which only masks 0x1A and 0x1F test.
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    private boolean onImageChanged(final CssNetworkDrawable imageField, final int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Slot 2 sets bit 0x4, which only masks 0x1C and 0x1F test.
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        String title = null;
        String subtitle = null;
        Drawable image = null;
        readFields:
        {
            synchronized (this) {
                // Taking and clearing the flags under the lock means a change arriving during the
                // pass sets fresh bits and gets a pass of its own.
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0L;
            }
            final CssTextBinder viewModel = this.viewModel;
            // With none of the five bits set, nothing is read or written.
            if ((dirtyFlags & 0x1FL) != 0x0L) {
                // 0x19 = 0x1 | 0x8 | 0x10: thumbImageUrl is re-read when it fired, when the model
                // was replaced or when everything was invalidated.
                if ((dirtyFlags & 0x19L) != 0x0L) {
                    CssObservableField<String> titleField = null;
                    if (viewModel != null) {
                        titleField = viewModel.thumbImageUrl;
                    }
                    // Re-registering moves the slot-0 listener to the current model's field, or
                    // drops it when that is null, so a replaced model stops driving this view.
                    this.updateRegistration(0, titleField);
                    if (titleField != null) {
                        title = titleField.get();
                    }
                }
                if ((dirtyFlags & 0x1AL) != 0x0L) {
                    CssObservableField<String> subtitleField = null;
                    if (viewModel != null) {
                        subtitleField = viewModel.logoImageUrl;
                    }
                    this.updateRegistration(1, subtitleField);
                    if (subtitleField != null) {
                        subtitle = subtitleField.get();
                    }
                }
                // The labeled break skips the focusDrawable read when 0x1C (0x4 | 0x8 | 0x10) is
                // clear; for example, dirtyFlags 0x2 reads only logoImageUrl and leaves here.
                if ((dirtyFlags & 0x1CL) == 0x0L) {
                    break readFields;
                }
                CssNetworkDrawable imageField = null;
                if (viewModel != null) {
                    imageField = viewModel.focusDrawable;
                }
                this.updateRegistration(2, imageField);
                if (imageField != null) {
                    image = imageField.get();
                }
            }
        }
        // Each write uses the same mask as its read, so a view is only touched when its value was
        // re-read; otherwise the null default would overwrite it.
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.focusImageView, image);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            ImageBindingUtils.setImageUrl(this.thumbImageView, title);
        }
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            ImageBindingUtils.setImageUrl(this.logoImageView, subtitle);
        }
    }
}
