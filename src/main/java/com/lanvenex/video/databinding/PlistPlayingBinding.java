/*
 * Binds a CssVoiceIcon view model to a voice row. The model's iconDrawable becomes the left
 * ImageView's drawable, titleColor becomes the CssTextView's focus color, and shadowDrawable
 * becomes the focus ImageView's background. Each of the three observables has its own registration
 * slot, and a change there sets one bit of mDirtyFlags; setViewModel sets 0x8 and invalidateAll
 * sets 0x10. executeBindings takes and clears those bits under the lock, then re-registers and
 * reads only the fields whose masks match, and writes only the views those masks name.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.CssVoiceIcon;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.statusbar.view.CssTextView;
import com.tencent.qqlivetv.widget.plist.PlistAnimationView;

public class PlistPlayingBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView backgroundImageView;
    @NonNull
	public final ImageView focusImageView;
	@NonNull
	public final PlistAnimationView plistAnimationView;
	@NonNull
    public final ImageView iconLeftView;
    @NonNull
    public final ImageView voiceLogoImageView;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final CssTextView voiceTextView;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * May be null; executeBindings then unregisters all three slots and gives the views null
     * drawables and color 0.
     */
    @Nullable
    private CssVoiceIcon viewModel;

    static {
		// Background, voice logo and animation view are found by id at indexes 4 to 6; indexes 0
		// to 3 are found by binding tag, and the constructor clears those tags.
		sViewsWithIds.put(R.id.background_image_view, 4);
		sViewsWithIds.put(R.id.voice_logo, 5);
		sViewsWithIds.put(R.id.icon_playing_plist, 6);
    }

    public PlistPlayingBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
		// 3 is the number of observable slots, matching updateRegistration indexes 0 to 2.
		super(bindingComponent, root, 3);
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.backgroundImageView = (ImageView) bindings[4];
		this.focusImageView = (ImageView) bindings[1];
		this.focusImageView.setTag(null);
		this.plistAnimationView = (PlistAnimationView) bindings[6];
		this.voiceTextView = (CssTextView) bindings[3];
		this.voiceTextView.setTag(null);
		this.iconLeftView = (ImageView) bindings[2];
		this.iconLeftView.setTag(null);
		this.voiceLogoImageView = (ImageView) bindings[5];
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 matches all three masks 0x19, 0x1A and 0x1C, so the first pass writes every
            // bound view.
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
        // Only variable id 8 is handled, cast to CssVoiceIcon; any other id returns false so the
        // caller knows it was not used.
        if (8 == variableId) {
            this.setViewModel((CssVoiceIcon) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final CssVoiceIcon viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in every mask, so a new model re-reads all three fields.
            this.mDirtyFlags |= 0x8;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // Slot 0 holds iconDrawable, slot 1 titleColor and slot 2 shadowDrawable; the casts rely
        // on executeBindings registering those types in those slots.
        switch (localFieldId) {
            case 0: {
                return this.onBackgroundChanged((CssNetworkDrawable) observable, fieldId);
            }
            case 1: {
                return this.onFocusColorChanged((CssObservableColor) observable, fieldId);
            }
            case 2: {
                return this.onLogoChanged((CssNetworkDrawable) observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onBackgroundChanged(final CssNetworkDrawable imageField, final int fieldId) {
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

    private boolean onFocusColorChanged(final CssObservableColor focusColorField, final int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    private boolean onLogoChanged(final CssNetworkDrawable iconField, final int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        Drawable background = null;
        // The text view receives 0 as its focus color when the model or its titleColor is null.
        int focusColor = 0;
        Drawable logo = null;
        readFields:
        {
            synchronized (this) {
                // Reading and zeroing under the lock lets a change that arrives mid-pass set new
                // bits and schedule its own pass.
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0L;
            }
            final CssVoiceIcon viewModel = this.viewModel;
            if ((dirtyFlags & 0x1FL) != 0x0L) {
                // 0x19 = 0x1 | 0x8 | 0x10: iconDrawable is re-read if slot 0 fired, the model
                // changed or everything was invalidated.
                if ((dirtyFlags & 0x19L) != 0x0L) {
                    CssNetworkDrawable imageField = null;
                    if (viewModel != null) {
                        imageField = viewModel.iconDrawable;
                    }
                    // Moves the slot-0 listener to the current field, or removes it when null, so
                    // an old model's drawable no longer triggers rebinds.
                    this.updateRegistration(0, imageField);
                    if (imageField != null) {
                        background = imageField.get();
                    }
                }
                // 0x1A = 0x2 | 0x8 | 0x10, the same rule for titleColor.
                if ((dirtyFlags & 0x1AL) != 0x0L) {
                    CssObservableColor focusColorField = null;
                    if (viewModel != null) {
                        focusColorField = viewModel.titleColor;
                    }
                    this.updateRegistration(1, focusColorField);
                    if (focusColorField != null) {
                        focusColor = focusColorField.get();
                    }
                }
                // With 0x1C (0x4 | 0x8 | 0x10) clear the label break skips shadowDrawable; for
                // example, dirtyFlags 0x2 (only titleColor fired) leaves here without touching
                // slot 2.
                if ((dirtyFlags & 0x1CL) == 0x0L) {
                    break readFields;
                }
                CssNetworkDrawable logoField = null;
                if (viewModel != null) {
                    logoField = viewModel.shadowDrawable;
                }
                this.updateRegistration(2, logoField);
                if (logoField != null) {
                    logo = logoField.get();
                }
            }
        }
        // Each write is guarded by the mask of its read, so a view is only touched when its value
        // was re-read; otherwise the local default would overwrite it.
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.focusImageView, logo);
        }
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            CssTextView.CssTextViewAdapter.setFocusColor(this.voiceTextView, focusColor);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconLeftView, background);
        }
    }
}
