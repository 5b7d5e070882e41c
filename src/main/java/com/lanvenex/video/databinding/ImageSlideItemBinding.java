/*
 * Binds a slide item layout: it finds the item's views once, then keeps one background image view
 * in step with a style object's shadow drawable. Setting the style marks a dirty bit and asks for
 * a rebind. The framework later runs executeBindings(), which reads the drawable, registers it as
 * observed field 0 and pushes its value into the image view. A whole-object change reported by
 * that drawable sets another bit through onFieldChange(), so the same expression is evaluated
 * again. All paths share the dirty bits, which are guarded by synchronizing on the binding.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class ImageSlideItemBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps view ids to slots in the array that mapBindings() returns. Slots 2 to 9 are found by
     * id; slots 0 and 1, the root and the background image, have no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        viewsWithIds.put(R.id.default_image_view, 2);
        viewsWithIds.put(R.id.id_iv_sub_poster, 3);
        viewsWithIds.put(R.id.id_title_label, 4);
        viewsWithIds.put(R.id.id_iv_poster_view, 5);
        viewsWithIds.put(R.id.id_image_label1, 6);
        viewsWithIds.put(R.id.id_duration, 7);
        viewsWithIds.put(R.id.id_image_label2, 8);
        viewsWithIds.put(R.id.id_score, 9);
    }

    @NonNull
    public final ImageView defaultImage;

    @NonNull
    public final ImageView imageBackground;

    @NonNull
    public final TextView durationLabel;

    @NonNull
    public final TVImageView imageLabel1;

    @NonNull
    public final TVImageView imageLabel2;

    @NonNull
    public final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout rootLayout;

    @NonNull
    public final NetworkImageView posterView;

    @NonNull
    public final NetworkImageView subPosterView;

    @NonNull
    public final TextView scoreLabel;

    @NonNull
    public final TextView titleLabel;

    @Nullable
    private com.tencent.qqlivetv.arch.css.FocusShadowCss imageInfo;
    // One bit per binding expression that still has to be re-evaluated
    private long dirtyFlags = -1L;

    public ImageSlideItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by the shadow drawable that executeBindings() registers as
        // field 0.
        super(bindingComponent, root, 1);
        Object[] objects = mapBindings(bindingComponent, root, 10,
            includedLayouts, viewsWithIds);
        this.defaultImage = (ImageView) objects[2];
        this.imageBackground = (ImageView) objects[1];
        // Bound views carry a binding tag that mapBindings() uses to find them, and the tag is
        // cleared once the view is found, as for the root below.
        this.imageBackground.setTag(null);
        this.durationLabel = (TextView) objects[7];
        this.imageLabel1 = (TVImageView) objects[6];
        this.imageLabel2 = (TVImageView) objects[8];
        this.posterView = (NetworkImageView) objects[5];
        this.subPosterView = (NetworkImageView) objects[3];
        this.scoreLabel = (TextView) objects[9];
        this.titleLabel = (TextView) objects[4];
        this.rootLayout = (AutoConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Nothing else sets bit 0x4. The 0x7 mask in executeBindings() includes it, so the
            // next pass re-reads both the style and its drawable.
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 is this layout's only variable; any other id changes nothing and returns false.
        if (8 == variableId) {
            setImageInfo((com.tencent.qqlivetv.arch.css.FocusShadowCss) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImageInfo(@Nullable com.tencent.qqlivetv.arch.css.FocusShadowCss ImageInfo) {
        // The style is not registered. Its shadow drawable is registered in executeBindings(), so replacing the
        // style is seen only through this setter.
        this.imageInfo = ImageInfo;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onImageChanged((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }

    private boolean onImageChanged(CssNetworkDrawable Image, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) marks the drawable dirty; a change naming a
            // single property returns false and starts no rebind.
            case BR._all :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.tencent.qqlivetv.arch.css.FocusShadowCss ImageInfo = imageInfo;
        android.graphics.drawable.Drawable ImageGetValue = null;
        CssNetworkDrawable Image = null;
        // 0x1 is a drawable change, 0x2 a new style and 0x4 invalidateAll(); any one of them
        // reruns the expression. Example: setImageInfo() leaves 0x2, and 0x2 & 0x7 is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {
            if (ImageInfo != null) {
                Image = ImageInfo.shadowDrawable;
            }
            // Registering the current drawable, or null when there is no style, moves the slot 0
            // listener off any previous drawable.
            updateRegistration(0, Image);
            if (Image != null) {
                ImageGetValue = Image.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // When the style or its drawable is null, the value stays null and the image is
            // cleared.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageBackground, ImageGetValue);
        }
    }
}
