/*
 * Applies a TextCss and an ObservableBoolean to one LogoTextRectW260H96View. colorState becomes
 * the focused main text color, shadowDrawable becomes the focus shadow, and the boolean becomes
 * the red dot state. Changes are recorded as bits in dirtyFlags under the instance lock, and
 * executeBindings() takes and clears them, reads only the inputs whose masks match and passes them
 * to ViewStyleUtils and RedDotUtils. Listeners on the css fields are moved inside
 * executeBindings(), while the boolean is registered as soon as it is set.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.field.CssColorStateList;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjview.LogoTextRectW260H96View;
import com.tencent.qqlivetv.arch.yjviewutils.RedDotUtils;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

public class LogoTextRectW260H96Binding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    @Nullable
    private TextCss cssFields;
    
    @Nullable
    private LogoTextViewInfo logoInfo;
    
    @NonNull
    public final LogoTextRectW260H96View logoView;
    
    @Nullable
    private ObservableBoolean observableVisible;
    /**
     * Starts with every bit set; invalidateAll() in the constructor replaces it with 0x20.
     */
    private long dirtyFlags = -1L;

    public LogoTextRectW260H96Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots: 0 colorState, 1 the visibility flag, 2 shadowDrawable.
        super(bindingComponent, root, 3);
        // The root is the only mapped view and is logoView itself, so its binding tag is cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includes, sViewsWithIds);
        this.logoView = (LogoTextRectW260H96View) bindings[0];
        this.logoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x20 is part of every mask in executeBindings(), so this single bit forces a full rewrite of the view.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 8, 10 and 55 are routed to their setters, and any other returns false; a
            // mismatched value type throws ClassCastException at the cast.
            if (8 == variableId) {
                setCssFields((TextCss) variable);
            }
            else if (10 == variableId) {
                setLogoInfo((LogoTextViewInfo) variable);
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
                // Both css masks, 0x29 and 0x2c, include 0x8, so a new TextCss reapplies color and
                // shadow and rebinds their listeners.
                dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setLogoInfo(@Nullable LogoTextViewInfo LogoInfo) {
        this.logoInfo = LogoInfo;
    }
    public void setObservableVisible(@Nullable ObservableBoolean observableVisible) {
        // Slot 1 is re-registered at once, so the boolean's own changes trigger rebinds from now
        // on.
        updateRegistration(1, observableVisible);
        this.observableVisible = observableVisible;
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow the slots used in updateRegistration(); unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeColorField((CssColorStateList) object, fieldId);
            case 1 :
                return onChangeVisibleField((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDrawableField((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColorField(CssColorStateList ColorField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleField(ObservableBoolean visibleField, int fieldId) {
        // ObservableBoolean changes arrive as BR._all and mark the same 0x2 bit that
        // setObservableVisible() sets.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawableField(CssNetworkDrawable drawableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The locked copy-and-clear keeps changes made during this pass as fresh bits for the next
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.content.res.ColorStateList cssFieldsColorFieldGet = null;
        com.tencent.qqlivetv.arch.css.TextCss cssFields = this.cssFields;
        boolean observableVisibleGet = false;
        android.databinding.ObservableBoolean observableVisible = this.observableVisible;
        android.graphics.drawable.Drawable cssFieldsDrawableFieldGet = null;

        // 0x2d is any css-related bit or a full pass. Example: flags 0x2 alone give 0x2 & 0x2d =
        // 0, so neither css field is read and only the red dot is updated.
        if ((dirtyFlags & 0x2dL) != 0) {






                // Example: with only 0x1 set, the flags match 0x29 but not 0x2c, so only the text
                // color is reapplied.
                if ((dirtyFlags & 0x29L) != 0) {

                        // read cssFields.colorState
                        com.tencent.qqlivetv.arch.css.field.CssColorStateList cssFieldsColorField = null;
                        if (cssFields != null) {
                            cssFieldsColorField = cssFields.colorState;
                        }
                        updateRegistration(0, cssFieldsColorField);


                        if (cssFieldsColorField != null) {
                            // read cssFields.colorState.get()
                            cssFieldsColorFieldGet = cssFieldsColorField.get();
                        }
                }
                if ((dirtyFlags & 0x2cL) != 0) {

                        // read cssFields.iconDrawable
                        com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable cssFieldsDrawableField = null;
                        if (cssFields != null) {
                            cssFieldsDrawableField = cssFields.shadowDrawable;
                        }
                        // Moves the slot 2 listener to the current shadowDrawable, or drops it
                        // when the TextCss or field is null.
                        updateRegistration(2, cssFieldsDrawableField);


                        if (cssFieldsDrawableField != null) {
                            // read cssFields.iconDrawable.get()
                            cssFieldsDrawableFieldGet = cssFieldsDrawableField.get();
                        }
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {



                // A null observableVisible leaves false, which is passed to setRedDotVisible
                // below.
                if (observableVisible != null) {
                    // read observableVisible.get()
                    observableVisibleGet = observableVisible.get();
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {

            RedDotUtils.setRedDotVisible(this.logoView, observableVisibleGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // The drawable may be null when cssFields or its shadowDrawable field is null, and it
            // is passed as is.
            ViewStyleUtils.applyFocusShadow(this.logoView, cssFieldsDrawableFieldGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            ViewStyleUtils.applyFocusMainTextColor(this.logoView, cssFieldsColorFieldGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): cssFields.colorState
        flag 1 (0x2L): observableVisible
        flag 2 (0x4L): cssFields.iconDrawable
        flag 3 (0x8L): cssFields
        flag 5 (0x20L): markAllDirty
    flag mapping end*/
}
