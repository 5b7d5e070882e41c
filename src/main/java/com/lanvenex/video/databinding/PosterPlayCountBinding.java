/*
 * Binds the poster-with-play-count layout by mapping nine views out of the root, and keeps one of
 * them, imageView, in step with the shadow drawable of a FocusShadowCss. Only setCssData and the
 * drawable's change callback feed the binding, and both set dirty bits and schedule a rebind.
 * executeBindings reads the current drawable and sets it as imageView's image whenever bit 1
 * (drawable changed), 2 (new css object) or 4 (full invalidate) is set. The other views are
 * exposed as fields for outside code and are not touched by the binding.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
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
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class PosterPlayCountBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to their slots in the bindings array; slots 0 and 1, the root and imageView,
     * are found through their tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TVImageView backgroundImageView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TVImageView playCountIcon;
    @NonNull
    public final TVTextView playCountText;
    @NonNull
    public final TVTextView titleOneLine;
    @NonNull
    public final TVTextView titleTwoLine;
    @NonNull
    public final LightAnimView lightAnimView;
    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final TVImageView ottTagImageView;
    private FocusShadowCss cssData;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.background_image_view, 2);
        sViewsWithIds.put(R.id.ott_tag_image_view, 3);
        sViewsWithIds.put(R.id.id_im_play_count, 4);
        sViewsWithIds.put(R.id.id_tv_paly_count, 5);
        sViewsWithIds.put(R.id.id_tv_title_1_line, 6);
        sViewsWithIds.put(R.id.id_tv_title_2_line, 7);
        sViewsWithIds.put(R.id.light_anim_view, 8);
    }

    public PosterPlayCountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, 0, for the shadow drawable.
        super(bindingComponent, root, 1);
        // Nine slots, 0 to 8: the root, imageView and the seven ids listed in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.backgroundImageView = (TVImageView) bindings[2];
        this.imageView = (ImageView) bindings[1];
        // Clears the tag that let mapBindings find this view; the same is done for the root below.
        this.imageView.setTag(null);
        this.playCountIcon = (TVImageView) bindings[4];
        this.playCountText = (TVTextView) bindings[5];
        this.titleOneLine = (TVTextView) bindings[6];
        this.titleTwoLine = (TVTextView) bindings[7];
        this.lightAnimView = (LightAnimView) bindings[8];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ottTagImageView = (TVImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // the bit above all field flags forces every binding to run
            this.dirtyFlags = 4;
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
        // Only id 8, the css object, is accepted; this binding has no poster info variable, so
        // every other id returns false.
        if (8 != variableId) {
            return false;
        }
        setCssData((FocusShadowCss) variable);
        return true;
    }

    public void setCssData(@Nullable FocusShadowCss cssData) {
        this.cssData = cssData;
        synchronized (this) {
            // Bit 2 marks a new css object; the drawable registration follows in executeBindings.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCssDrawable((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCssDrawable(CssNetworkDrawable CssDrawable, int fieldId) {
        // Only whole-object changes mark bit 1; narrower property ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Drawable shadowBg = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock so a change during binding leaves a fresh bit
            // instead of being lost.
            this.dirtyFlags = 0;
        }
        FocusShadowCss cssData = this.cssData;
        // 7 covers bits 1, 2 and 4, so a drawable change, a new css object or a full invalidate
        // each reread the drawable and reset the image.
        if ((dirtyFlags & 7) != 0) {
            CssNetworkDrawable CssDrawable;
            if (cssData != null) {
                CssDrawable = cssData.shadowDrawable;
            } else {
                CssDrawable = null;
            }
            // Moves slot 0's listener to the current drawable; with a null css object the slot is
            // cleared and the image is set to null.
            updateRegistration(0, CssDrawable);
            if (CssDrawable != null) {
                shadowBg = CssDrawable.get();
            }
        }
        if ((dirtyFlags & 7) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, shadowBg);
        }
    }
}
