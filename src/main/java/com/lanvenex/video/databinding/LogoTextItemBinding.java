/*
 * Binds a logo item layout to a TextCss style, a LogoTextViewInfo and two ObservableBoolean flags
 * through a bitmask of dirty flags. Setters and field-change callbacks only set bits and request a
 * rebind. executeBindings takes and clears the mask under the object's lock and writes only the
 * views whose inputs changed. The style supplies the icon drawable, the image URL and the main
 * text color. titleVisible shows or hides the badge, and markVisible shows or hides both the icon
 * and lightAnimView.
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
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Item view binding for a {@link LogoTextViewInfo}: an image, a main text view,
 * an icon with light animation and a badge, each shown by an observable flag.
 */
public class LogoTextItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only backgroundImageView is found by id (slot 6). Slots 0 to 5 are the root and the views
     * whose tags the constructor clears, seven slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.background_image_view, 6);
    }
    // views
    @NonNull
    public final ImageView backgroundImageView;
    /**
     * Slot 1; gets the style's shadowDrawable and also its visibility from markVisible, so a false
     * mark hides the icon whatever drawable it holds.
     */
    @NonNull
    public final ImageView iconImageView;
    /**
     * Slot 2; its visibility follows markVisible, set directly on the view rather than through
     * ViewHelper.
     */
    @NonNull
    public final LightAnimView lightAnimView;
    /**
     * Slot 3; its image URL is the style's titleText string.
     */
    @NonNull
    public final TVImageView imageView;
    /**
     * Slot 4; text from logoInfo.getMainText() and color from the style's colorState.
     */
    @NonNull
    public final TVTextView mainTextView;
    /**
     * Slot 5; visible only while titleVisible holds true, otherwise GONE.
     */
    @NonNull
    public final ImageView badgeImageView;
    // variables
    @Nullable
    private TextCss style;
    /**
     * Not observed. Changes inside the object reach mainTextView only after another setLogoInfo
     * call or invalidateAll.
     */
    @Nullable
    private LogoTextViewInfo logoInfo;
    /**
     * Observed as local field 2 (bit 0x4); null is read as false, which hides the badge.
     */
    @Nullable
    private ObservableBoolean titleVisible;
    /**
     * Observed as local field 3 (bit 0x8); null is read as false, which hides the icon and
     * lightAnimView.
     */
    @Nullable
    private ObservableBoolean markVisible;

    // views
    @NonNull
    private final AutoConstraintLayout rootLayout;
    /**
     * Bits: 0x1 style titleText changed, 0x2 style colorState changed, 0x4 titleVisible, 0x8
     * markVisible, 0x10 style shadowDrawable changed, 0x20 style replaced, 0x40 logoInfo replaced,
     * 0x80 everything. The starting -1 is overwritten with 0x80 by invalidateAll in the
     * constructor.
     */
    private long dirtyFlags = -1L;

    /**
     * The 5 passed to super is the number of observable local fields, ids 0 to 4 in onFieldChange.
     * Each bound view's tag is cleared after its cast, and invalidateAll schedules the first full
     * bind.
     */
    public LogoTextItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.backgroundImageView = (ImageView) bindings[6];
        this.iconImageView = (ImageView) bindings[1];
        this.iconImageView.setTag(null);
        this.lightAnimView = (LightAnimView) bindings[2];
        this.lightAnimView.setTag(null);
        this.imageView = (TVImageView) bindings[3];
        this.imageView.setTag(null);
        this.mainTextView = (TVTextView) bindings[4];
        this.mainTextView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeImageView = (ImageView) bindings[5];
        this.badgeImageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x80 rather than OR-ing it in. All seven masks in executeBindings contain 0x80, so
     * the next pass rewrites every bound view.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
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
     * Dispatches by the same ids the setters pass to notifyPropertyChanged. A value of the wrong
     * type fails its cast, while an unknown id changes nothing and returns false.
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
        else if (17 == variableId) {
            setMarkVisible((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The style object is not registered itself. Bit 0x20 makes executeBindings read its
     * titleText, shadowDrawable and colorState and move the field listeners to the new style.
     */
    public void setStyle(@Nullable TextCss style) {
        this.style = style;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * No updateRegistration here, unlike the flag setters. Bit 0x40 passes only mask 0xc0, so just
     * the main text is re-read.
     */
    public void setLogoInfo(@Nullable LogoTextViewInfo logoInfo) {
        this.logoInfo = logoInfo;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Moves local field 2's listener to the new flag; passing null only drops it. Bit 0x4
     * refreshes the badge only.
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
     * Moves local field 3's listener to the new flag. Bit 0x8 refreshes the icon and lightAnimView
     * visibility only.
     */
    public void setMarkVisible(@Nullable ObservableBoolean markVisible) {
        updateRegistration(3, markVisible);
        this.markVisible = markVisible;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Maps each observable local field to its handler: 0 titleText, 1 colorState, 2 titleVisible,
     * 3 markVisible, 4 shadowDrawable. An unknown id returns false, so no rebind is requested.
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
                return onChangeMarkVisible((ObservableBoolean) object, fieldId);
            case 4 :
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
    private boolean onChangeMarkVisible(ObservableBoolean MarkVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(CssNetworkDrawable Icon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the mask inside the lock, so bits set by a setter during the pass survive
     * for the next one. For example, after only setMarkVisible with a true flag the mask is 0x8.
     * Only mask 0x88 passes, so the icon and lightAnimView become VISIBLE and nothing else is
     * written.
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
        ObservableBoolean markVisible = this.markVisible;
        boolean markVisibleValue = false;
        int markVisibleMarkAutoAnimationAdd8Mark = 0;

        // 0xb3 joins every bit that needs a style read (0x1, 0x2, 0x10, 0x20, 0x80).
        if ((dirtyFlags & 0xb3L) != 0) {
            if ((dirtyFlags & 0xa1L) != 0) {
                   // read style == null ? null : style.titleText
                styleTitleTextStr = (style != null) ? style.titleText : null;
                // Registering even a null field keeps local field 0 tied to the current style's
                // titleText; a null style drops the listener.
                updateRegistration(0, styleTitleTextStr);
                if (styleTitleTextStr != null) {
                    // read style == null ? null : style.titleText.get()
                    styleTitleTextValue = styleTitleTextStr.get();
                }
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                   // read style == null ? null : style.icon
                styleIcon = (style != null) ? style.shadowDrawable : null;
                // Keeps local field 4 tied to the current style in the same way.
                updateRegistration(4, styleIcon);
                if (styleIcon != null) {
                    // read style == null ? null : style.icon.getDrawable()
                    styleIconValue = styleIcon.get();
                }
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                   // read style == null ? null : style.colorState
                styleColorState = (style != null) ? style.colorState : null;
                // Keeps local field 1 tied to the current style's colorState, so a change to that
                // field sets bit 0x2.
                updateRegistration(1, styleColorState);
                if (styleColorState != null) {
                    // read style == null ? null : style.colorState.getColorStateList()
                    styleColorStateValue = styleColorState.get();
                }
            }
        }
        // A null logoInfo leaves itemMainText null, and that null is passed to the text view.
        if ((dirtyFlags & 0xc0L) != 0) {
            if (logoInfo != null) {
                // read logoInfo == null ? null : logoInfo.getMainText()
                itemMainText = logoInfo.getMainText();
            }
        }
        if ((dirtyFlags & 0x84L) != 0) {
            if (titleVisible != null) {
                // read titleVisible.get()
                titleVisibleValue = titleVisible.get();
            }
            if((dirtyFlags & 0x84L) != 0) {
                if(titleVisibleValue) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            titleVisibleTitleAutoAnimationAdd8Title = titleVisibleValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x88L) != 0) {
            if (markVisible != null) {
                // read markVisible.get()
                markVisibleValue = markVisible.get();
            }
            if((dirtyFlags & 0x88L) != 0) {
                if(markVisibleValue) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            // Example: true gives View.VISIBLE; false or a null flag gives View.GONE.
            markVisibleMarkAutoAnimationAdd8Mark = markVisibleValue ? View.VISIBLE : View.GONE;
        }
        // Writes follow all reads. On a full pass the icon first gets its drawable, then its
        // visibility from markVisible a few lines below.
        if ((dirtyFlags & 0xb0L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImageView, styleIconValue);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            ViewHelper.setVisibility(this.iconImageView, markVisibleMarkAutoAnimationAdd8Mark);
            this.lightAnimView.setVisibility(markVisibleMarkAutoAnimationAdd8Mark);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            ViewHelper.setImageUrl(this.imageView, styleTitleTextValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainTextView, itemMainText);
        }
        // The color is applied only when it is non-null, so a null style or colorState leaves
        // mainTextView's current color in place instead of resetting it.
        if ((dirtyFlags & 0xa2L) != 0 && styleColorStateValue != null) {
            this.mainTextView.setTextColor(styleColorStateValue);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            ViewHelper.setVisibility(this.badgeImageView, titleVisibleTitleAutoAnimationAdd8Title);
        }
    }
}
