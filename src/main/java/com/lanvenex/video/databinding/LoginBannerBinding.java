/*
 * Keeps the login banner views in step with two inputs. A TextCss supplies two image URLs, a text
 * color and a drawable through four observable fields, and a LogoTextViewInfo supplies the main
 * and secondary text. Setters and field-change callbacks only OR bits into dirtyFlags under the
 * instance lock and ask for a rebind. executeBindings() later takes and clears those bits in one
 * step and writes just the views whose bits are set. While it reads the TextCss, it moves the
 * listener in each of slots 0 to 3 onto the current field object, so later changes to those fields
 * come back through onFieldChange().
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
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
import com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout;

/**
 * Binds a TextCss style object and a LogoTextViewInfo onto the login banner views. Each bit in
 * dirtyFlags marks one input as changed, and executeBindings() refreshes only the views whose inputs are marked.
 */
public class LoginBannerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Maps R.id.login_btn to index 7 and R.id.background_image_view to index 8, so mapBindings()
     * places those two views by id; it is filled in the static block at the end.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Source of the two image URLs, the text color and the focus drawable; while it is null, every
     * css-derived value stays null in executeBindings().
     */
    @Nullable
    private TextCss cssFields;
    
    @NonNull
    public final ImageView normalBackground;
    
    @NonNull
    public final ImageView focusBackground;
    
    @NonNull
    public final TVImageView focusLogo;
    
    /**
     * Source of the text of normalText, focusText and subTextView; null sets all three texts to
     * null on the next pass.
     */
    @Nullable
    private LogoTextViewInfo logoInfo;
    
    @NonNull
    public final TVTextView normalText;
    
    @NonNull
    public final AutoConstraintLayout loginButton;
    
    @NonNull
    public final TVTextView subTextView;
    
    @NonNull
    public final TVImageView normalLogo;
    
    @NonNull
    public final TVTextView focusText;
    /**
     * Starts with every bit set. The constructor then narrows it to 0x40 through invalidateAll.
     */
    private long dirtyFlags = -1L;
    
    @NonNull
    private final AutoLinearLayout rootLayout;

    public LoginBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots. executeBindings() registers listeners in slots 0 to 3.
        super(bindingComponent, root, 4);
        // Builds a 9-entry array, indices 0 to 8. Entries 7 and 8 are found by view id through
        // sViewsWithIds, the rest by their binding tags, which the setTag(null) calls below then
        // clear.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        // normalBackground and loginButton receive no bound value, so their tags are left as they
        // are.
        this.normalBackground = (ImageView) bindings[8];
        this.focusBackground = (ImageView) bindings[2];
        this.focusBackground.setTag(null);
        this.focusLogo = (TVImageView) bindings[4];
        this.focusLogo.setTag(null);
        this.normalText = (TVTextView) bindings[6];
        this.normalText.setTag(null);
        this.loginButton = (AutoConstraintLayout) bindings[7];
        this.subTextView = (TVTextView) bindings[1];
        this.subTextView.setTag(null);
        this.normalLogo = (TVImageView) bindings[3];
        this.normalLogo.setTag(null);
        this.focusText = (TVTextView) bindings[5];
        this.focusText.setTag(null);
        this.rootLayout = (AutoLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on root; invalidateAll() then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This replaces the flags rather than ORing them. That is enough because 0x40 is part of every
     * mask executeBindings() tests, so one pass rewrites all bound views.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters use, so a bit set on another thread is seen
            // here.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids other than 8 and BR.data return false so the caller can tell the variable was
            // not taken; a value of the wrong type throws ClassCastException at the cast.
            if (8 == variableId) {
                setCssFields((TextCss) variable);
            }
            else if (BR.data == variableId) {
                setData((LogoTextViewInfo) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setCssFields(@Nullable TextCss CssFields) {
        this.cssFields = CssFields;
        synchronized(this) {
                // Bit 0x10 is part of every css mask in executeBindings(). A new TextCss therefore re-reads all
                // four of its fields and moves their listeners to the new object.
                dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is tested only by the 0x60 masks, so new data rereads the two texts without
     * touching any css-driven view. Example: flags 0x20 give 0x20 & 0x5f = 0, so the css block is
     * skipped.
     */
    public void setData(@Nullable LogoTextViewInfo LogoInfo) {
        this.logoInfo = LogoInfo;
        synchronized(this) {
                dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Nullable
    public LogoTextViewInfo getData() {
        return logoInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration(), and each case sets the matching
        // bit 0x1, 0x2, 0x4 or 0x8; an unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeSubtitleField((CssObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTitleField((CssObservableField<String>) object, fieldId);
            case 2 :
                return onChangeColorField((CssColorStateList) object, fieldId);
            case 3 :
                return onChangeDrawableField((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubtitleField(CssObservableField<String> SubtitleField, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty, and returning true lets the
        // base class request a rebind; any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleField(CssObservableField<String> TitleField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorField(CssColorStateList ColorField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawableField(CssNetworkDrawable drawableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a change made while views are being
        // written sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String cssFieldsSubtitleTextGet = null;
        android.graphics.drawable.Drawable cssFieldsDrawableFieldGet = null;
        android.content.res.ColorStateList cssFieldsColorFieldGet = null;
        com.tencent.qqlivetv.arch.css.TextCss cssFields = this.cssFields;
        java.lang.String cssFieldsTitleTextGet = null;
        com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo logoInfo = this.logoInfo;
        java.lang.String logoInfoMainText = null;
        java.lang.String logoInfoSecondaryText = null;

        // 0x5f covers bits 0x1 to 0x10 plus 0x40, so the TextCss is read only when one of its
        // fields, the TextCss itself or a full pass is marked.
        if ((dirtyFlags & 0x5fL) != 0) {





                // 0x51 means subtitleText (0x1), a new TextCss (0x10) or a full pass (0x40).
                // Example: with only 0x1 set, 0x1 & 0x52 = 0, so only the subtitle URL is reread.
                if ((dirtyFlags & 0x51L) != 0) {

                        // read cssFields.subtitleText
                        com.tencent.qqlivetv.arch.css.field.CssObservableField<String> cssFieldsSubtitleText = null;
                        if (cssFields != null) {
                            cssFieldsSubtitleText = cssFields.subtitleText;
                        }
                        // Moves the slot 0 listener to the current field, or drops it when
                        // cssFields or the field is null, so a replaced TextCss no longer triggers
                        // rebinds here.
                        updateRegistration(0, cssFieldsSubtitleText);


                        if (cssFieldsSubtitleText != null) {
                            // read cssFields.subtitleText.get()
                            cssFieldsSubtitleTextGet = cssFieldsSubtitleText.get();
                        }
                }
                if ((dirtyFlags & 0x52L) != 0) {

                        // read cssFields.titleText
                        com.tencent.qqlivetv.arch.css.field.CssObservableField<String> cssFieldsTitleText = null;
                        if (cssFields != null) {
                            cssFieldsTitleText = cssFields.titleText;
                        }
                        updateRegistration(1, cssFieldsTitleText);


                        if (cssFieldsTitleText != null) {
                            // read cssFields.titleText.get()
                            cssFieldsTitleTextGet = cssFieldsTitleText.get();
                        }
                }
                if ((dirtyFlags & 0x54L) != 0) {

                        // read cssFields.colorState
                        com.tencent.qqlivetv.arch.css.field.CssColorStateList cssFieldsColorField = null;
                        if (cssFields != null) {
                            cssFieldsColorField = cssFields.colorState;
                        }
                        updateRegistration(2, cssFieldsColorField);


                        if (cssFieldsColorField != null) {
                            // read cssFields.colorState.get()
                            cssFieldsColorFieldGet = cssFieldsColorField.get();
                        }
                }
                // Bit 0x8 and slot 3 track the shadowDrawable field, whose value goes to
                // focusBackground.
                if ((dirtyFlags & 0x58L) != 0) {

                        // read cssFields.iconDrawable
                        com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable cssFieldsDrawableField = null;
                        if (cssFields != null) {
                            cssFieldsDrawableField = cssFields.shadowDrawable;
                        }
                        updateRegistration(3, cssFieldsDrawableField);


                        if (cssFieldsDrawableField != null) {
                            // read cssFields.iconDrawable.get()
                            cssFieldsDrawableFieldGet = cssFieldsDrawableField.get();
                        }
                }
        }
        // 0x60 means a new LogoTextViewInfo or a full pass; with logoInfo null, both texts stay
        // null.
        if ((dirtyFlags & 0x60L) != 0) {



                if (logoInfo != null) {
                    // read logoInfo.MainText
                    logoInfoMainText = logoInfo.getMainText();
                    // read logoInfo.SecondaryText
                    logoInfoSecondaryText = logoInfo.getSecondaryText();
                }
        }
        // Each write below uses the same mask as the read above it, so a view is set only from a
        // value read in this pass.
        if ((dirtyFlags & 0x58L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.focusBackground, cssFieldsDrawableFieldGet);
        }
        // The subtitleText value is passed as the image URL of focusLogo.
        if ((dirtyFlags & 0x51L) != 0) {

            ViewHelper.setImageUrl(this.focusLogo, cssFieldsSubtitleTextGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.normalText, logoInfoMainText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subTextView, logoInfoSecondaryText);
            // focusText shows the same main text as normalText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.focusText, logoInfoMainText);
        }
        // One ColorStateList colors both normalText and focusText.
        if ((dirtyFlags & 0x54L) != 0) {

            this.normalText.setTextColor(cssFieldsColorFieldGet);
            this.focusText.setTextColor(cssFieldsColorFieldGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // The titleText value is passed as the image URL of normalLogo.
            ViewHelper.setImageUrl(this.normalLogo, cssFieldsTitleTextGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): cssFields.subtitleText
        flag 1 (0x2L): cssFields.titleText
        flag 2 (0x4L): cssFields.colorState
        flag 3 (0x8L): cssFields.iconDrawable
        flag 4 (0x10L): cssFields
        flag 5 (0x20L): logoInfo
        flag 6 (0x40L): markAllDirty
    flag mapping end*/
    static {
        // Runs once when the class loads, before any constructor passes sViewsWithIds to
        // mapBindings().
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_btn, 7);
        sViewsWithIds.put(R.id.background_image_view, 8);
    }
}
