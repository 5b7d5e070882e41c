/*
 * Binds a poster layout made of a root constraint layout, a network poster image, an icon and a
 * text switcher, and pushes three variables into those views. Setters and observable callbacks OR
 * bits into mDirtyFlags and request a rebind. executeBindings then takes the flags and updates
 * only the views whose mask matches. The background picture URL from viewInfo goes to posterImage,
 * the style's shadow drawable goes to iconView, and visibleFlag shows or hides iconView. Bit 16
 * stands for a full refresh, bits 1 and 2 for the two observed objects, and bits 4 and 8 for style
 * and viewInfo.
 */
package com.lanvenex.video.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class PosterMainTextBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextSwitcher mainTextView;
    @NonNull
    public final TVImageView posterImage;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    /**
     * Starts at -1, but the constructor's invalidateAll() call replaces it with 16 before any pass
     * runs.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private FocusShadowCss style;
    @Nullable
    private PosterViewInfo viewInfo;
    @Nullable
    private ObservableBoolean visibleFlag;

    static {
        // mainTextView is found by its view id and stored in binding slot 3, so, unlike the other
        // three views, its tag is not cleared in the constructor.
        sViewsWithIds.put(R.id.main_text_view, 3);
    }

    public PosterMainTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observable slots: slot 0 for visibleFlag and slot 1 for the style's
        // shadow drawable, which is how onFieldChange tells them apart.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.posterImage = (TVImageView) bindings[2];
        this.posterImage.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.mainTextView = (TextSwitcher) bindings[3];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 is in all three masks tested in executeBindings(): 22, 24 and 17.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 8, 10 and 17 are the same ids the setters pass to notifyPropertyChanged. Any other
        // id returns false, telling the caller the variable does not belong to this layout.
        if (8 == variableId) {
            setStyle((FocusShadowCss) variable);
        } else if (10 == variableId) {
            setViewInfo((PosterViewInfo) variable);
        } else if (17 != variableId) {
            return false;
        } else {
            setVisibleFlag((ObservableBoolean) variable);
        }
        return true;
    }

    public void setStyle(@Nullable FocusShadowCss Style) {
        this.style = Style;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setViewInfo(@Nullable PosterViewInfo ViewInfo) {
        this.viewInfo = ViewInfo;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setVisibleFlag(@Nullable ObservableBoolean VisibleFlag) {
        // Moves the slot-0 listener onto the new ObservableBoolean, so its later set() calls reach
        // onChangeVisibleFlag and mark bit 1.
        updateRegistration(0, VisibleFlag);
        this.visibleFlag = VisibleFlag;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeDrawable((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVisibleFlag(ObservableBoolean VisibleFlag, int fieldId) {
        // Only a whole-object change (BR._all, which ObservableBoolean.set fires) marks the
        // visibility dirty; any other field id is reported as unhandled.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeDrawable(CssNetworkDrawable Drawable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        String backgroundPicViewInfo = null;
        Drawable drawableDrawable = null;
        int visibleFlagViewVISIBLEGONE = 0;
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // marks a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FocusShadowCss Style = this.style;
        PosterViewInfo ViewInfo = this.viewInfo;
        ObservableBoolean visibleFlagBooleanVar = this.visibleFlag;
        // Mask 22 is bits 16, 4 and 2: a full refresh, a new style or a change inside its shadow
        // drawable. The drawable is registered again in slot 1 on each pass, so a replaced style
        // stops feeding in the old drawable's changes. A null style or drawable leaves
        // drawableDrawable null, which clears the icon.
        if ((22 & dirtyFlags) != 0) {
            CssNetworkDrawable cssNetworkDrawable;
            if (Style != null) {
                cssNetworkDrawable = Style.shadowDrawable;
            } else {
                cssNetworkDrawable = null;
            }
            updateRegistration(1, cssNetworkDrawable);
            if (cssNetworkDrawable != null) {
                drawableDrawable = cssNetworkDrawable.get();
            }
        }
        // Mask 24 is bits 16 and 8. With a null viewInfo the URL stays null and is still passed to
        // setImageUrl.
        if ((24 & dirtyFlags) != 0 && ViewInfo != null) {
            backgroundPicViewInfo = ViewInfo.getBackgroundPic();
        }
        // Mask 17 is bits 16 and 1. A null visibleFlag counts as false, so the icon gets 8
        // (View.GONE); true leaves 0 (View.VISIBLE).
        if ((17 & dirtyFlags) != 0) {
            boolean visibleFlagB;
            if (visibleFlagBooleanVar != null) {
                visibleFlagB = visibleFlagBooleanVar.get();
            } else {
                visibleFlagB = false;
            }
            if ((17 & dirtyFlags) != 0) {
                if (visibleFlagB) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if (!visibleFlagB) {
                visibleFlagViewVISIBLEGONE = 8;
            }
        }
        // View updates run only after every value is computed, each under the same mask as its
        // computation.
        if ((24 & dirtyFlags) != 0) {
            ViewHelper.setImageUrl(this.posterImage, backgroundPicViewInfo);
        }
        if ((22 & dirtyFlags) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, drawableDrawable);
        }
        if ((17 & dirtyFlags) != 0) {
            ViewHelper.setVisibility(this.iconView, visibleFlagViewVISIBLEGONE);
        }
    }
}
