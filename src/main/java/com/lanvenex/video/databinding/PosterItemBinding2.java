/*
 * Binds a poster item layout in which the only view it writes is the icon image, whose drawable
 * comes from the shadowDrawable field of a FocusShadowCss given under variable id 8; the other ten
 * views are exposed for callers to fill. setCssUnit stores the unit and sets bit 0x2, and
 * executeBindings then reads shadowDrawable, observes it at slot 0 and copies its current drawable
 * into the icon. When that drawable later changes, onChangeDrawable sets bit 0x1 and a new pass
 * runs, so the icon follows it without another setCssUnit call.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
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
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class PosterItemBinding2 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView defaultImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView playStatusIcon;
    @NonNull
    public final TVTextView durationView;
    @NonNull
    public final TVImageView imageLabel1;
    @NonNull
    public final TVImageView imageLabel2;
    @NonNull
    public final NetworkImageView posterView;
    @NonNull
    public final NetworkImageView subPosterView;
    @NonNull
    public final TVTextView scoreView;
    @NonNull
    public final TVTextView titleView;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    @Nullable
    private FocusShadowCss cssUnit;
    private long dirtyFlags;

    static {
        // Slot 1, the icon image, is not listed; it is the view this binding writes, and the
        // constructor clears its tag after mapBindings finds it.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.default_image_view, 2);
        sViewsWithIds.put(R.id.id_iv_sub_poster, 3);
        sViewsWithIds.put(R.id.id_title_label, 4);
        sViewsWithIds.put(R.id.id_iv_poster_view, 5);
        sViewsWithIds.put(R.id.id_image_label1, 6);
        sViewsWithIds.put(R.id.id_duration, 7);
        sViewsWithIds.put(R.id.id_image_label2, 8);
        sViewsWithIds.put(R.id.id_score, 9);
        sViewsWithIds.put(R.id.icon_play_status, 10);
    }

    public PosterItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot, index 0, for the drawable registered in executeBindings.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;

        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);

        defaultImage = (ImageView) bindings[2];

        iconImage = (ImageView) bindings[1];
        iconImage.setTag(null);

        playStatusIcon = (ImageView) bindings[10];

        durationView = (TVTextView) bindings[7];

        imageLabel1 = (TVImageView) bindings[6];

        imageLabel2 = (TVImageView) bindings[8];

        posterView = (NetworkImageView) bindings[5];

        subPosterView = (NetworkImageView) bindings[3];

        scoreView = (TVTextView) bindings[9];

        titleView = (TVTextView) bindings[4];

        rootLayout = (AutoConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit and falls inside the 0x7 mask, so the first pass after
            // construction sets the icon even if setCssUnit was never called.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 8 is accepted; a value that is not a FocusShadowCss throws ClassCastException at
        // the cast.
        if (8 == variableId) {
            setCssUnit((FocusShadowCss) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCssUnit(@Nullable FocusShadowCss cssUnit) {
        this.cssUnit = cssUnit;
        synchronized (this) {
            // Bit 0x2 lies in the 0x7 mask, so the next pass re-reads shadowDrawable from the new
            // unit and moves the listener to it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDrawable((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDrawable(CssNetworkDrawable Drawable, int fieldId) {
        // Only a change reported as BR._all sets bit 0x1 and returns true, which makes the base
        // class request a rebind; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        FocusShadowCss cssUnit = this.cssUnit;
        CssNetworkDrawable drawable = null;
        Drawable iconImageViewDrawable = null;
        // 0x7 combines 0x1 (drawable changed), 0x2 (unit set) and 0x4 (full rebind), so any one of
        // them re-reads the whole chain.
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: setCssUnit(null) sets 0x2; drawable stays null, updateRegistration drops
            // the listener on the old drawable, and setImageDrawable receives null, clearing the
            // icon.
            if (cssUnit != null) {
                drawable = cssUnit.shadowDrawable;
            }
            // observe the drawable field so its changes trigger a rebind
            updateRegistration(0, drawable);

            if (drawable != null) {
                iconImageViewDrawable = drawable.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconImageViewDrawable);
        }
    }

}
