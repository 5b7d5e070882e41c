/*
 * Binds a card's views to three inputs. A TextCss feeds two logo image URLs, a text color and a
 * focus drawable through four observable fields. A LogoTextViewInfo supplies the text of
 * mainTextView, and an ObservableBoolean shows or hides badgeView. Setters and field-change
 * callbacks OR bits into dirtyFlags under the instance lock and request a rebind, and
 * executeBindings() takes and clears those bits and writes only the views whose masks match.
 * Listeners occupy five slots: the css fields are moved to the current TextCss during
 * executeBindings(), while the visibility flag is registered in slot 3 as soon as it is set.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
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

/**
 * Binds a TextCss, a LogoTextViewInfo and a visibility flag onto the card views. Bits 0x1 to 0x80
 * are dirty inputs. Bits 0x100 and 0x200 appear only in the local copy inside executeBindings().
 */
public class LogoTextCardBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Maps R.id.background_image_view to index 6, so normalBackground is placed by view id; it is
     * filled in the static block at the end.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    @Nullable
    private TextCss cssFields;
    
    @NonNull
    public final ImageView normalBackground;
    
    @NonNull
    public final ImageView focusBackground;
    
    @NonNull
    public final TVImageView focusLogo;
    
    @Nullable
    private LogoTextViewInfo logoInfo;
    
    /**
     * Drives badgeView: true shows it, while false or a null reference hides it with View.GONE.
     */
    @Nullable
    private ObservableBoolean observableVisible;
    
    @NonNull
    public final TVImageView normalLogo;
    
    @NonNull
    public final TVTextView mainTextView;
    
    @NonNull
    public final ImageView badgeView;
    /**
     * Starts with every bit set. The constructor narrows it to 0x80 through invalidateAll.
     */
    private long dirtyFlags = -1L;
    
    @NonNull
    private final AutoConstraintLayout rootLayout;

    public LogoTextCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observable slots: 0 subtitleText, 1 titleText, 2 colorState, 3 the visibility flag,
        // 4 shadowDrawable.
        super(bindingComponent, root, 5);
        // Seven entries, indices 0 to 6. normalBackground at 6 comes from sViewsWithIds and is the
        // only view whose tag is left alone, since no value is bound to it.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, sViewsWithIds);
        this.normalBackground = (ImageView) bindings[6];
        this.focusBackground = (ImageView) bindings[1];
        this.focusBackground.setTag(null);
        this.focusLogo = (TVImageView) bindings[3];
        this.focusLogo.setTag(null);
        this.normalLogo = (TVImageView) bindings[2];
        this.normalLogo.setTag(null);
        this.mainTextView = (TVTextView) bindings[4];
        this.mainTextView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeView = (ImageView) bindings[5];
        this.badgeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This replaces the flags rather than ORing them. 0x80 is part of every mask in executeBindings(), so one
     * pass rewrites all bound views.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including one set by a callback after the last pass took
            // its snapshot.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 8, BR.data and 55 are the only ids accepted, and any other returns false; a value of
            // the wrong type throws ClassCastException at its cast.
            if (8 == variableId) {
                setCssFields((TextCss) variable);
            }
            else if (BR.data == variableId) {
                setData((LogoTextViewInfo) variable);
            }
            else if (55 == variableId) {
                setObservableVisible((ObservableBoolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setCssFields(@Nullable TextCss CssFields) {
        this.cssFields = CssFields;
        synchronized(this) {
                // Bit 0x20 is part of every css mask in executeBindings(). A new TextCss re-reads all four
                // fields and moves their listeners.
                dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setData(@Nullable LogoTextViewInfo LogoInfo) {
        this.logoInfo = LogoInfo;
        synchronized(this) {
                // 0x40 appears only in the 0xc0 masks, so new data rewrites the text of
                // mainTextView and nothing else.
                dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Nullable
    public LogoTextViewInfo getData() {
        return logoInfo;
    }
    /**
     * Bit 0x8 is tested only by the 0x88 masks, so a new flag changes badgeView alone. Example: an
     * ObservableBoolean holding true sets 0x8; 0x8 & 0xb7 and 0x8 & 0xc0 are 0, but 0x8 & 0x88 is
     * not, so the pass reads true and writes View.VISIBLE.
     */
    public void setObservableVisible(@Nullable ObservableBoolean observableVisible) {
        // Slot 3 is re-registered at once, unlike the css fields, which move only during executeBindings().
        updateRegistration(3, observableVisible);
        this.observableVisible = observableVisible;
        synchronized(this) {
                dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration() calls, with 3 the visibility flag and 4
        // shadowDrawable; an unknown slot returns false and requests nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeSubtitleField((CssObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTitleField((CssObservableField<String>) object, fieldId);
            case 2 :
                return onChangeColorField((CssColorStateList) object, fieldId);
            case 3 :
                return onChangeVisibleField((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeDrawableField((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubtitleField(CssObservableField<String> SubtitleField, int fieldId) {
        // Only BR._all marks the field dirty, and true lets the base class request a rebind; any
        // other fieldId is ignored.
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
    private boolean onChangeVisibleField(ObservableBoolean visibleField, int fieldId) {
        // A set() on the ObservableBoolean arrives as BR._all and sets the same 0x8 bit as
        // setObservableVisible().
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawableField(CssNetworkDrawable drawableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen under one lock, so bits set while views are being written stay
        // for the next pass.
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
        int observableVisibleBooleanTrueViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean observableVisible = this.observableVisible;
        boolean observableVisibleGet = false;
        java.lang.String logoInfoMainText = null;

        // 0xb7 covers the four css field bits, the TextCss bit 0x20 and the full-pass bit 0x80,
        // but not 0x8 or 0x40, so a visibility or data change skips all css reads.
        if ((dirtyFlags & 0xb7L) != 0) {




                // Example: with only 0x1 set, the flags match 0xa1 but not 0xa2, 0xa4 or 0xb0, so
                // only the subtitle URL is reread and only focusLogo is rewritten.
                if ((dirtyFlags & 0xa1L) != 0) {

                        // read cssFields.subtitleText
                        com.tencent.qqlivetv.arch.css.field.CssObservableField<String> cssFieldsSubtitleText = null;
                        if (cssFields != null) {
                            cssFieldsSubtitleText = cssFields.subtitleText;
                        }
                        updateRegistration(0, cssFieldsSubtitleText);


                        if (cssFieldsSubtitleText != null) {
                            // read cssFields.subtitleText.get()
                            cssFieldsSubtitleTextGet = cssFieldsSubtitleText.get();
                        }
                }
                if ((dirtyFlags & 0xa2L) != 0) {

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
                if ((dirtyFlags & 0xa4L) != 0) {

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
                // 0xb0 means shadowDrawable (0x10), a new TextCss or a full pass; this field's
                // listener lives in slot 4.
                if ((dirtyFlags & 0xb0L) != 0) {

                        // read cssFields.iconDrawable
                        com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable cssFieldsDrawableField = null;
                        if (cssFields != null) {
                            cssFieldsDrawableField = cssFields.shadowDrawable;
                        }
                        updateRegistration(4, cssFieldsDrawableField);


                        if (cssFieldsDrawableField != null) {
                            // read cssFields.iconDrawable.get()
                            cssFieldsDrawableFieldGet = cssFieldsDrawableField.get();
                        }
                }
        }
        // With logoInfo null, the main text stays null and mainTextView receives null text.
        if ((dirtyFlags & 0xc0L) != 0) {



                if (logoInfo != null) {
                    // read logoInfo.MainText
                    logoInfoMainText = logoInfo.getMainText();
                }
        }
        // A null observableVisible leaves the default false, which becomes View.GONE below.
        if ((dirtyFlags & 0x88L) != 0) {



                if (observableVisible != null) {
                    // read observableVisible.get()
                    observableVisibleGet = observableVisible.get();
                }
            if((dirtyFlags & 0x88L) != 0) {
                if(observableVisibleGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // Example: get() returning true gives View.VISIBLE; false, or no flag at all,
                // gives View.GONE, which also removes the badge from layout.
                observableVisibleBooleanTrueViewVISIBLEViewGONE = observableVisibleGet? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            // Writes reuse the read masks above, so each view is set only from values read in this
            // pass.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.focusBackground, cssFieldsDrawableFieldGet);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            ViewHelper.setImageUrl(this.focusLogo, cssFieldsSubtitleTextGet);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            ViewHelper.setImageUrl(this.normalLogo, cssFieldsTitleTextGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainTextView, logoInfoMainText);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // colorState colors the text of mainTextView, while the text itself comes from
            // logoInfo under a separate bit.
            this.mainTextView.setTextColor(cssFieldsColorFieldGet);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // The VISIBLE or GONE value computed above is handed to ViewHelper.setVisibility for
            // badgeView.
            ViewHelper.setVisibility(this.badgeView, observableVisibleBooleanTrueViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): cssFields.subtitleText
        flag 1 (0x2L): cssFields.titleText
        flag 2 (0x4L): cssFields.colorState
        flag 3 (0x8L): observableVisible
        flag 4 (0x10L): cssFields.iconDrawable
        flag 5 (0x20L): cssFields
        flag 6 (0x40L): logoInfo
        flag 7 (0x80L): markAllDirty
        flag 8 (0x100L): observableVisible.get() is false
        flag 9 (0x200L): observableVisible.get() is true
    flag mapping end*/
    static {
        // Runs once when the class loads, before any constructor passes sViewsWithIds to
        // mapBindings().
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image_view, 6);
    }
}
