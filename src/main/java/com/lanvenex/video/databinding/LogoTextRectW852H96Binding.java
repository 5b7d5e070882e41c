/*
 * Binds a rectangular logo item layout to a TextCss style, a LogoTextViewInfo and one
 * ObservableBoolean through a bitmask of dirty flags. Setters and field-change callbacks set bits
 * and request a rebind. executeBindings takes and clears the mask under the object's lock and
 * writes only views whose inputs changed. The style supplies the icon drawable, the image URL and
 * the text color, logoInfo supplies the main text, and titleVisible shows or hides the badge.
 */
package com.lanvenex.video.databinding;

import android.content.res.ColorStateList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.field.CssColorStateList;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Item view binding for a {@link LogoTextViewInfo}: an icon, an image,
 * a main text view and a badge shown by an observable flag.
 */
public class LogoTextRectW852H96Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only backgroundImageView is found by id (slot 5). Slots 0 to 4 are the root and the views
     * whose tags the constructor clears, six slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.background_image_view, 5);
    }
    // views
    @NonNull
    public final ImageView backgroundImageView;
    /**
     * Slot 1; shows the style's shadowDrawable, cleared to null when there is no style.
     */
    @NonNull
    public final ImageView iconImageView;
    /**
     * Slot 2; its image URL is the style's titleText string.
     */
    @NonNull
    public final TVImageView imageView;
    /**
     * Slot 3; text from logoInfo.getMainText() and color from the style's colorState.
     */
    @NonNull
    public final TVTextView mainTextView;
    /**
     * Slot 4; visible only while titleVisible holds true, otherwise GONE.
     */
    @NonNull
    public final ImageView badgeImageView;
    // variables
    @Nullable
    private TextCss style;
    /**
     * Not observed. Changes inside it reach mainTextView only after another setLogoInfo call or
     * invalidateAll.
     */
    @Nullable
    private LogoTextViewInfo logoInfo;
    /**
     * Observed as local field 2 (bit 0x4); null is read as false, which hides the badge.
     */
    @Nullable
    private ObservableBoolean titleVisible;

    // views
    @NonNull
    private final AutoConstraintLayout rootLayout;
    /**
     * Bits: 0x1 style titleText changed, 0x2 style colorState changed, 0x4 titleVisible, 0x8 style
     * shadowDrawable changed, 0x10 style replaced, 0x20 logoInfo replaced, 0x40 everything. The
     * starting -1 is overwritten with 0x40 by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    /**
     * The 4 passed to super is the number of observable local fields, ids 0 to 3 in onFieldChange.
     * Six view slots are mapped, and invalidateAll schedules the first full bind.
     */
    public LogoTextRectW852H96Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backgroundImageView = (ImageView) bindings[5];
        this.iconImageView = (ImageView) bindings[1];
        this.iconImageView.setTag(null);
        this.imageView = (TVImageView) bindings[2];
        this.imageView.setTag(null);
        this.mainTextView = (TVTextView) bindings[3];
        this.mainTextView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeImageView = (ImageView) bindings[4];
        this.badgeImageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x40 rather than OR-ing it in. Every mask in executeBindings contains 0x40, so the
     * next pass rewrites all four bound views.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by the same ids the setters pass to notifyPropertyChanged. An unknown id returns
     * false, and a value of the wrong type fails its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setStyle((TextCss) variable);
        }
        else if (10 == variableId) {
            setLogoInfo((LogoTextViewInfo) variable);
        }
        else if (55 == variableId) {
            setTitleVisible((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The style itself is not registered. Bit 0x10 makes executeBindings read its three fields and
     * move their listeners to the new style.
     */
    public void setStyle(@Nullable TextCss style) {
        this.style = style;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * No registration, so only this call or invalidateAll refreshes the main text.
     */
    public void setLogoInfo(@Nullable LogoTextViewInfo logoInfo) {
        this.logoInfo = logoInfo;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Moves local field 2's listener to the new flag; passing null only drops it.
     */
    public void setTitleVisible(@Nullable ObservableBoolean titleVisible) {
        updateRegistration(2, titleVisible);
        this.titleVisible = titleVisible;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    /**
     * Maps each observable local field to its handler: 0 titleText, 1 colorState, 2 titleVisible,
     * 3 shadowDrawable. An unknown id returns false and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((CssObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTextColor((CssColorStateList) object, fieldId);
            case 2 :
                return onChangeTitleVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIcon((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its bit only for BR._all; a change naming a single property id returns
     * false and is ignored.
     */
    private boolean onChangeTitle(CssObservableField<String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextColor(CssColorStateList TextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleVisible(ObservableBoolean TitleVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(CssNetworkDrawable Icon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the mask under the lock, so bits set during the pass wait for the next
     * one. For example, after only setLogoInfo the mask is 0x20. Among the view masks only 0x60
     * passes, so just mainTextView's text is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CssObservableField<String> styleTitleTextStr = null;
        String styleTitleTextValue = null;
        TextCss style = this.style;
        String itemMainText = null;
        LogoTextViewInfo logoInfo = this.logoInfo;
        ObservableBoolean titleVisible = this.titleVisible;
        boolean titleVisibleValue = false;
        int titleVisibleTitleAutoAnimationAdd8Title = 0;
        CssNetworkDrawable styleIcon = null;
        Drawable styleIconValue = null;
        CssColorStateList styleColorState = null;
        ColorStateList styleColorStateValue = null;

        // 0x5b joins every bit that needs a style read (0x1, 0x2, 0x8, 0x10, 0x40).
        if ((dirtyFlags & 0x5bL) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                   // read style == null ? null : style.titleText
                styleTitleTextStr = (style != null) ? style.titleText : null;
                // Registering even a null field keeps local field 0 tied to the current style; a
                // null style drops the listener.
                updateRegistration(0, styleTitleTextStr);
                if (styleTitleTextStr != null) {
                    // read style == null ? null : style.titleText.get()
                    styleTitleTextValue = styleTitleTextStr.get();
                }
            }
            if ((dirtyFlags & 0x58L) != 0) {
                   // read style == null ? null : style.icon
                styleIcon = (style != null) ? style.shadowDrawable : null;
                updateRegistration(3, styleIcon);
                if (styleIcon != null) {
                    // read style == null ? null : style.icon.getDrawable()
                    styleIconValue = styleIcon.get();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                   // read style == null ? null : style.colorState
                styleColorState = (style != null) ? style.colorState : null;
                // Keeps local field 1 tied to the current style's colorState, so a change there
                // sets bit 0x2.
                updateRegistration(1, styleColorState);
                if (styleColorState != null) {
                    // read style == null ? null : style.colorState.getColorStateList()
                    styleColorStateValue = styleColorState.get();
                }
            }
        }
        // A null logoInfo leaves itemMainText null, and that null is passed to the text view.
        if ((dirtyFlags & 0x60L) != 0) {
            if (logoInfo != null) {
                // read logoInfo == null ? null : logoInfo.getMainText()
                itemMainText = logoInfo.getMainText();
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {
            if (titleVisible != null) {
                // read titleVisible.get()
                titleVisibleValue = titleVisible.get();
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(titleVisibleValue) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            // Example: true gives View.VISIBLE; false or a null flag gives View.GONE, so the badge
            // also takes no layout space.
            titleVisibleTitleAutoAnimationAdd8Title = titleVisibleValue ? View.VISIBLE : View.GONE;
        }
        // View writes follow all reads and reuse the read masks, so a view is written only in a
        // pass that computed its value.
        if ((dirtyFlags & 0x58L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImageView, styleIconValue);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            ViewHelper.setImageUrl(this.imageView, styleTitleTextValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainTextView, itemMainText);
        }
        // Example: setStyle(null) sets bit 0x10, which passes 0x52, but the color value stays
        // null. mainTextView therefore keeps its current color while the icon and image URL are
        // cleared.
        if ((dirtyFlags & 0x52L) != 0 && styleColorStateValue != null) {
            this.mainTextView.setTextColor(styleColorStateValue);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            ViewHelper.setVisibility(this.badgeImageView, titleVisibleTitleAutoAnimationAdd8Title);
        }
    }
}
