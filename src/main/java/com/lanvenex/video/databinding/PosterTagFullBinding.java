/*
 * Drives the focused look of a poster that has tag text as well as a title and subtitle. An
 * ObservableBoolean focus flag and a FocusShadowCss holder arrive through setFocused(),
 * setDrawableHolder() or setVariable(). Each setter and each observed change sets a bit in
 * dirtyFlags and asks for a rebind. executeBindings() clears the bits and, depending on which were
 * set, gives the title, subtitle and tag text the ui_color_white_100 or ui_color_white_60 color
 * and gives the focus image the holder's shadow drawable.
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

public class PosterTagFullBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Slots: focusImage is 1, tagText 2, titleText 3 and subtitleText 4. The other views take
     * slots 5 to 11 from viewsWithIds.
     */
    public final ImageView focusImage;
    public final ImageView arrowRight;
    public final ImageView backgroundImage;
    public final NetworkImageView ottTagImage0;
    public final NetworkImageView ottTagImage1;
    public final NetworkImageView ottTagImage2;
    public final TextView introText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView scoreText;
    public final TextView tagText;
    @NonNull
    private final AutoConstraintLayout root;
    @Nullable
    private ObservableBoolean focused;
    /**
     * Not observed itself. Only its shadowDrawable is registered, as local field 1, during
     * executeBindings().
     */
    @Nullable
    private FocusShadowCss drawableHolder;
    // 0x1: focused, 0x2: shadow drawable, 0x4: drawable holder, 0x8: invalidate all
    private long dirtyFlags = -1L;

    static {
        // Slot numbers must match the constructor casts. Slots 0 to 4, the root and the views executeBindings()
        // updates, have no entry.
        viewsWithIds.put(R.id.iv_background, 5);
        viewsWithIds.put(R.id.tv_score, 6);
        viewsWithIds.put(R.id.ott_tag_image_view_0, 7);
        viewsWithIds.put(R.id.ott_tag_image_view_1, 8);
        viewsWithIds.put(R.id.ott_tag_image_view_2, 9);
        viewsWithIds.put(R.id.tv_intro, 10);
        viewsWithIds.put(R.id.iv_arrow_right, 11);
    }

    public PosterTagFullBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of local field ids in onFieldChange(int, Object, int): 0 for focused, 1 for the
        // shadow drawable.
        super(bindingComponent, root, 2);
        // 12 slots: the root, the four views this binding updates, and seven id entries.
        Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
        this.focusImage = (ImageView) bindings[1];
        this.focusImage.setTag(null);
        this.arrowRight = (ImageView) bindings[11];
        this.backgroundImage = (ImageView) bindings[5];
        this.root = (AutoConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.ottTagImage0 = (NetworkImageView) bindings[7];
        this.ottTagImage1 = (NetworkImageView) bindings[8];
        this.ottTagImage2 = (NetworkImageView) bindings[9];
        this.introText = (TextView) bindings[10];
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.scoreText = (TextView) bindings[6];
        this.tagText = (TextView) bindings[2];
        // The root and the four updated views are found by binding tag, so only they have the tag
        // cleared here.
        this.tagText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone passes both masks in executeBindings(), so overwriting pending bits still redoes every
            // bound view. The constructor relies on this to replace the initial -1.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings() takes and clears the bits.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 32 and 8 pair with notifyPropertyChanged(32) and notifyPropertyChanged(8) in the setters. Others return false.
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
        // Swaps the slot-0 listener from any previous flag to this one, so toggling it later calls
        // onFocusedChanged(). With null nothing is observed.
        updateRegistration(0, Focused);
        this.focused = Focused;
        synchronized (this) {
            // Example: with only 0x1 pending, 0x1 & 9 = 1 and 0x1 & 0xe = 0, so the next pass
            // recolors the three texts and leaves the focus image.
            this.dirtyFlags = dirtyFlags | 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setDrawableHolder(@Nullable FocusShadowCss DrawableHolder) {
        this.drawableHolder = DrawableHolder;
        synchronized (this) {
            // Bit 0x4 is in 0xe but not in 9, so a new holder only refreshes the focus image.
            this.dirtyFlags = dirtyFlags | 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 must match the slots passed to updateRegistration() in setFocused() and
        // executeBindings(). A true return makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onFocusedChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onDrawableChanged((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }

    private boolean onFocusedChanged(ObservableBoolean localFocused, int changeId) {
        // Only BR._all, the id that ObservableBoolean.set() reports through notifyChange(), marks
        // the flag dirty. Other ids return false.
        if (changeId == BR._all) {
            synchronized (this) {
                this.dirtyFlags = dirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onDrawableChanged(CssNetworkDrawable DrawableShadowDrawable, int changeId) {
        if (changeId == BR._all) {
            synchronized (this) {
                // Example: a drawable change gives 0x2. Since 0x2 & 0xe = 2 and 0x2 & 9 = 0, only
                // the focus image is redone.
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
            // The flags are taken and zeroed inside the lock, so a bit that a setter adds after
            // this is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean focused = this.focused;
        Drawable androidDrawableDrawable = null;
        int androidColorWhite100 = 0;
        int androidColorWhite1002 = 0;
        int androidColorWhite1003 = 0;
        int focusedInt0 = 0;
        int focusedColorWhite60TitleTe = 0;
        int focusedColorWhite60TagTxtT = 0;
        int focusedColorWhite60SubTitle = 0;
        FocusShadowCss drawableHolder = this.drawableHolder;
        CssNetworkDrawable drawableShadowDrawable = null;

        if ((dirtyFlags & 9) != 0) {
            if (focused != null) {
                // focusedInt0 is read only when bit 0x1 or 0x8 is pending. Otherwise the texts
                // keep their current colors.
                focusedInt0 = focused.get() ? 1 : 0;
            }
            if ((dirtyFlags & 9) != 0) {
                if (focusedInt0 != 0) {
                    dirtyFlags |= 0x20;
                    dirtyFlags |= 0x80;
                    dirtyFlags |= 0x200;
                } else {
                    dirtyFlags |= 0x10;
                    dirtyFlags |= 0x40;
                    dirtyFlags |= 0x100;
                }
            }
            // Each color is resolved with its own view's context: ui_color_white_100 when focused,
            // and ui_color_white_60 when not focused or when focused is null.
            focusedColorWhite60TitleTe = focusedInt0 != 0 ? getColorFromResource(this.titleText, R.color.ui_color_white_100) : getColorFromResource(this.titleText, R.color.ui_color_white_60);
            focusedColorWhite60TagTxtT = focusedInt0 != 0 ? getColorFromResource(this.tagText, R.color.ui_color_white_100) : getColorFromResource(this.tagText, R.color.ui_color_white_60);
            focusedColorWhite60SubTitle = focusedInt0 != 0 ? getColorFromResource(this.subtitleText, R.color.ui_color_white_100) : getColorFromResource(this.subtitleText, R.color.ui_color_white_60);
        }
        if ((dirtyFlags & 0xe) != 0) {
            if (drawableHolder != null) {
                drawableShadowDrawable = drawableHolder.shadowDrawable;
            }
            // Points local field 1 at the current holder's shadow drawable and drops the one from
            // any replaced holder. A null holder leaves the slot unobserved.
            updateRegistration(1, drawableShadowDrawable);
            if (drawableShadowDrawable != null) {
                androidDrawableDrawable = drawableShadowDrawable.get();
            }
        }
        androidColorWhite100 = focusedColorWhite60TitleTe ;
        androidColorWhite1002 = focusedColorWhite60TagTxtT ;
        androidColorWhite1003 = focusedColorWhite60SubTitle ;
        if ((dirtyFlags & 0xe) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.focusImage, androidDrawableDrawable);
        }
        // The color ints stay 0 when the 9 branch is skipped, and this guard uses the same mask,
        // so a 0 color is never written.
        if ((dirtyFlags & 9) != 0) {
            this.titleText.setTextColor(androidColorWhite100);
            this.subtitleText.setTextColor(androidColorWhite1003);
            this.tagText.setTextColor(androidColorWhite1002);
        }
    }
}
