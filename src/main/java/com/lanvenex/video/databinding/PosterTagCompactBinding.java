/*
 * Binds a focus flag and a focus shadow onto a poster built on an AutoConstraintLayout.
 * setFocused() and setDrawableHolder(), which setVariable() also reaches, store their value, set a
 * bit in dirtyFlags and request a rebind. The observed ObservableBoolean and the holder's shadow
 * drawable set bits the same way through onFieldChange(). executeBindings() takes and clears the
 * bits. It recolors the title and subtitle from ui_color_white_100 when focused or
 * ui_color_white_60 otherwise, and puts the shadow drawable into the focus image.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Compact form of the tagged poster without tagText. executeBindings() only writes to focusImage, titleText and
 * subtitleText.
 */
public class PosterTagCompactBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * focusImage, subtitleText and titleText take slots 1, 2 and 3. The other views come from the
     * id table in the static block.
     */
    public final ImageView focusImage;
    public final ImageView arrowRight;
    public final ImageView backgroundImage;
    public final NetworkImageView ottTagImage0;
    public final NetworkImageView ottTagImage1;
    public final NetworkImageView ottTagImage2;
    public final TextView introText;
    public final TextView titleText;
    public final TextView scoreText;
    public final TextView subtitleText;
    @NonNull
    private final AutoConstraintLayout root;
    /**
     * Registered as local field 0 by setFocused(). A null value reads as not focused in
     * executeBindings().
     */
    @Nullable
    private ObservableBoolean focused;
    /**
     * Only the holder's shadowDrawable is observed, as local field 1. Putting another drawable
     * into that field on the same holder shows up only when a later pass runs the 0xe branch.
     */
    @Nullable
    private FocusShadowCss drawableHolder;
    // 0x1: focused, 0x2: shadow drawable, 0x4: drawable holder, 0x8: invalidate all
    private long dirtyFlags = -1L;

    static {
        // Numbers are bindings slots and must match the constructor casts. Slots 0 to 3 are the
        // root and the views executeBindings() updates, so they need no entry.
        viewsWithIds.put(R.id.iv_background, 4);
        viewsWithIds.put(R.id.tv_score, 5);
        viewsWithIds.put(R.id.ott_tag_image_view_0, 6);
        viewsWithIds.put(R.id.ott_tag_image_view_1, 7);
        viewsWithIds.put(R.id.ott_tag_image_view_2, 8);
        viewsWithIds.put(R.id.tv_intro, 9);
        viewsWithIds.put(R.id.iv_arrow_right, 10);
    }

    public PosterTagCompactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 covers local field ids 0 (focused) and 1 (shadow drawable) from onFieldChange(int, Object, int).
        super(bindingComponent, root, 2);
        // 11 slots: slot 0 is the root, slots 1 to 3 are the views this binding updates, and slots
        // 4 to 10 are the id entries.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.focusImage = (ImageView) bindings[1];
        // setTag(null) runs only on the root and the three updated views, which mapBindings()
        // finds by tag rather than by id.
        this.focusImage.setTag(null);
        this.arrowRight = (ImageView) bindings[10];
        this.backgroundImage = (ImageView) bindings[4];
        this.root = (AutoConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.ottTagImage0 = (NetworkImageView) bindings[6];
        this.ottTagImage1 = (NetworkImageView) bindings[7];
        this.ottTagImage2 = (NetworkImageView) bindings[8];
        this.introText = (TextView) bindings[9];
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.scoreText = (TextView) bindings[5];
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        // Stores this binding on the root so it can be looked up from the view. invalidateAll()
        // then replaces the starting -1 with 8 and schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 rather than OR-ing is enough, since 8 passes both the 9 and 0xe masks in
            // executeBindings().
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 32 and 8 must match the ones used in notifyPropertyChanged(32) and notifyPropertyChanged(8) below. Unknown ids return false.
        if (32 == variableId) {
            setFocused((ObservableBoolean) variable);
        } else if (8 == variableId) {
            setDrawableHolder((FocusShadowCss) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFocused(@Nullable ObservableBoolean Focused) {
        // updateRegistration() drops the listener on any previous ObservableBoolean and listens to
        // the new one, or to none when null. Only the current flag can then call onFieldChange(0,
        // ...).
        updateRegistration(0, Focused);
        this.focused = Focused;
        synchronized (this) {
            // Example: after only this call, 0x1 & 9 = 1 and 0x1 & 0xe = 0, so executeBindings() touches the
            // text colors but not the focus image.
            this.dirtyFlags = dirtyFlags | 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setDrawableHolder(@Nullable FocusShadowCss DrawableHolder) {
        this.drawableHolder = DrawableHolder;
        synchronized (this) {
            // Example: after only this call, 0x4 & 9 = 0, so executeBindings() leaves the text colors alone.
            this.dirtyFlags = dirtyFlags | 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the focus flag from setFocused(), and 1 is the shadow drawable
                // from executeBindings(). Any other id returns false and schedules nothing.
                return onFocusedChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onDrawableChanged((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }

    private boolean onFocusedChanged(ObservableBoolean localFocused, int changeId) {
        // ObservableBoolean.set() reports through notifyChange(), which passes BR._all, so a focus
        // toggle lands here and sets bit 0x1. Other field ids return false.
        if (changeId == BR._all) {
            synchronized (this) {
                this.dirtyFlags = dirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onDrawableChanged(CssNetworkDrawable DrawableShadowDrawable, int changeId) {
        // Bit 0x2 only feeds the 0xe mask (0x2 & 9 = 0), so a drawable change updates the focus
        // image without recoloring text.
        if (changeId == BR._all) {
            synchronized (this) {
                this.dirtyFlags = dirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared under the same lock the setters use. A bit set after
            // this point waits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean focused = this.focused;
        Drawable androidDrawableDrawable = null;
        int androidColorWhite1002 = 0;
        int androidColorWhite100 = 0;
        int focusedInt0 = 0;
        int focusedColorWhite60SubTitle = 0;
        int focusedColorWhite60TitleTe = 0;
        FocusShadowCss drawableHolder = this.drawableHolder;
        CssNetworkDrawable drawableShadowDrawable = null;

        if ((dirtyFlags & 9) != 0) {
            if (focused != null) {
                // With focused null, focusedInt0 stays 0 and both texts take the unfocused
                // ui_color_white_60 color.
                focusedInt0 = focused.get() ? 1 : 0;
            }
            if ((dirtyFlags & 9) != 0) {
                if (focusedInt0 != 0) {
                    dirtyFlags |= 0x20;
                    dirtyFlags |= 0x80;
                } else {
                    dirtyFlags |= 0x10;
                    dirtyFlags |= 0x40;
                }
            }
            // getColorFromResource() resolves the color through each view's own context. Example:
            // focused true gives ui_color_white_100 for both texts, and false or null gives
            // ui_color_white_60.
            focusedColorWhite60SubTitle = focusedInt0 != 0 ? getColorFromResource(this.subtitleText, R.color.ui_color_white_100) : getColorFromResource(this.subtitleText, R.color.ui_color_white_60);
            focusedColorWhite60TitleTe = focusedInt0 != 0 ? getColorFromResource(this.titleText, R.color.ui_color_white_100) : getColorFromResource(this.titleText, R.color.ui_color_white_60);
        }
        if ((dirtyFlags & 0xe) != 0) {
            if (drawableHolder != null) {
                drawableShadowDrawable = drawableHolder.shadowDrawable;
            }
            // Rebinds local field 1 to the current shadow drawable, so the one from a replaced
            // holder stops calling onDrawableChanged(). With a null holder nothing is observed in
            // that slot.
            updateRegistration(1, drawableShadowDrawable);
            if (drawableShadowDrawable != null) {
                androidDrawableDrawable = drawableShadowDrawable.get();
            }
        }
        androidColorWhite1002 = focusedColorWhite60SubTitle ;
        androidColorWhite100 = focusedColorWhite60TitleTe ;
        // A null drawable is written too when the 0xe branch found no holder or no shadow
        // drawable.
        if ((dirtyFlags & 0xe) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.focusImage, androidDrawableDrawable);
        }
        // Outside the 9 branch the color ints stay 0, but this guard uses the same mask, so 0 is
        // never written as a text color.
        if ((dirtyFlags & 9) != 0) {
            this.titleText.setTextColor(androidColorWhite100);
            this.subtitleText.setTextColor(androidColorWhite1002);
        }
    }
}
