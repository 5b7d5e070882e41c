/*
 * Binds a CssNamedTitle view model to a shimmering icon tile: the model's titleColor becomes the
 * focus color of the title CssTextView, and its shadowDrawable becomes the background of the icon
 * ImageView. Two observable slots feed bits 0x1 and 0x2 of mDirtyFlags, setViewModel sets 0x4 and
 * invalidateAll sets 0x8. executeBindings takes and clears the bits under the lock, re-registers
 * and reads only the fields whose masks match, and writes only the matching views.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.CssNamedTitle;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.statusbar.view.CssTextView;
import com.tencent.qqlivetv.widget.anim.shimmer.ShimmerImageView;

public class ShimmerIconBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView backgroundImageView;
    @NonNull
	public final ImageView iconImageView;
	@NonNull
	public final Guideline guidelineLeft;
    @NonNull
	public final Guideline guidelineRight;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TVImageView iconView;
    @NonNull
	public final ShimmerImageView shimmerImageView;
    @NonNull
    public final CssTextView titleTextView;
    @Nullable
	private CssNamedTitle viewModel;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
		// Background, shimmer, both guidelines and the TVImageView are found by id at indexes 3 to
		// 7; indexes 0 to 2 are found by binding tag, and the constructor clears those tags.
		sViewsWithIds.put(R.id.background_image_view, 3);
		sViewsWithIds.put(R.id.shimmer, 4);
		sViewsWithIds.put(R.id.guideline_left, 5);
		sViewsWithIds.put(R.id.guideline_right, 6);
		sViewsWithIds.put(R.id.icon, 7);
    }

    public ShimmerIconBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
		// 2 reserves the observable slots 0 and 1 used by updateRegistration.
		super(bindingComponent, root, 2);
		final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
		this.backgroundImageView = (ImageView) bindings[3];
		this.iconImageView = (ImageView) bindings[1];
		this.iconImageView.setTag(null);
		this.guidelineLeft = (Guideline) bindings[5];
		this.guidelineRight = (Guideline) bindings[6];
		this.iconView = (TVImageView) bindings[7];
		this.shimmerImageView = (ShimmerImageView) bindings[4];
		this.titleTextView = (CssTextView) bindings[2];
		this.titleTextView.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is this binding's full-rebind bit and sits in both masks 0xD and 0xE.
            this.mDirtyFlags = 8L;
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
		// Only variable id 8 is handled, cast to CssNamedTitle; any other id returns false.
		if (8 == variableId) {
			this.setViewModel((CssNamedTitle) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable final CssNamedTitle viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// 0x4 marks a new model; both masks 0xD and 0xE contain it, so both fields are
			// re-read.
			this.mDirtyFlags |= 0x4L;
		}
		this.notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // Slot 0 holds titleColor and slot 1 shadowDrawable; the casts rely on executeBindings
        // registering those types there.
        switch (localFieldId) {
            case 0: {
                return this.onTextColorChanged((CssObservableColor) observable, fieldId);
            }
            case 1: {
                return this.onIconChanged((CssNetworkDrawable) observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onTextColorChanged(final CssObservableColor textColorField, final int fieldId) {
        // Only whole-object changes (BR._all) mark the slot dirty; single-property notifications
        // return false and cause no rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onIconChanged(final CssNetworkDrawable iconField, final int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // 0 is the focus color given to the title when the model or its titleColor is null.
        int textColor = 0;
        Drawable icon = null;
        readFields:
        {
            synchronized (this) {
                dirtyFlags = this.mDirtyFlags;
                // Zeroing under the lock means a change arriving during the pass sets new bits and
                // schedules another pass.
                this.mDirtyFlags = 0L;
            }
            final CssNamedTitle viewModel = this.viewModel;
            // 0xF covers all four bits; with none set nothing is read or written.
            if ((dirtyFlags & 0xFL) != 0x0L) {
                // 0xD = 0x1 | 0x4 | 0x8: titleColor is re-read if slot 0 fired, the model changed
                // or everything was invalidated.
                if ((dirtyFlags & 0xDL) != 0x0L) {
                    CssObservableColor textColorField = null;
                    if (viewModel != null) {
                        textColorField = viewModel.titleColor;
                    }
                    // Moves the slot-0 listener to the current field, or removes it when null, so
                    // a replaced model stops triggering rebinds.
                    this.updateRegistration(0, textColorField);
                    if (textColorField != null) {
                        textColor = textColorField.get();
                    }
                }
                // With 0xE (0x2 | 0x4 | 0x8) clear the label break skips shadowDrawable; for
                // example, dirtyFlags 0x1 updates only the text color.
                if ((dirtyFlags & 0xEL) == 0x0L) {
                    break readFields;
                }
                CssNetworkDrawable iconField = null;
                if (viewModel != null) {
                    iconField = viewModel.shadowDrawable;
                }
                this.updateRegistration(1, iconField);
                if (iconField != null) {
                    icon = iconField.get();
                }
            }
        }
        // Each write uses its read's mask, so a view is only touched when its value was re-read
        // and never gets the unread default.
        if ((dirtyFlags & 0xEL) != 0x0L) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.iconImageView, icon);
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            CssTextView.CssTextViewAdapter.setFocusColor(this.titleTextView, textColor);
        }
    }
}
