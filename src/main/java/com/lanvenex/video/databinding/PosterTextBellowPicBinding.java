/*
 * Binds a single PosterTextBellowPicView from a ColoredTitleCss style and two observable offsets.
 * Four style members are each watched in their own observable slot, and the two offsets sit in
 * slots 1 and 3. Setters and change callbacks OR a bit into mDirtyFlags and request a rebind, and
 * executeBindings then takes and clears the flags and applies only what changed. Half of topOffset
 * becomes the view's Y pivot and half of bottomOffset its X pivot. The style supplies the
 * text-layout background, the focus shadow, and the main and secondary text colours.
 */
package com.lanvenex.video.databinding;

import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.css.ColoredTitleCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.arch.yjview.PosterTextBellowPicView;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

public class PosterTextBellowPicBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root of the layout and the only bound view; every value computed in executeBindings is
     * applied to it.
     */
    @NonNull
    public final PosterTextBellowPicView posterView;
    /**
     * Starts with every bit set, so the first pass through executeBindings() applies every field even if no
     * setter has run yet.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private ColoredTitleCss style;
    @Nullable
    private PosterViewInfo viewInfo;
    @Nullable
    private ObservableInt topOffset;
    @Nullable
    private ObservableInt offset;
    @Nullable
    private ObservableInt bottomOffset;

    public PosterTextBellowPicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven observable slots, 0 to 6, one for each onFieldChange case.
        super(bindingComponent, root, 7);
        // With no id map, the single root view is found by its tag and returned in slot 0 of the
        // array.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.posterView = (PosterTextBellowPicView) bindings[0];
        this.posterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 512 is part of every mask tested in executeBindings(), so this forces all four style fields and
            // both pivots to be reapplied.
            this.mDirtyFlags = 512;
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
        // The numeric ids match those the setters pass to notifyPropertyChanged: 8 selects style,
        // 10 viewInfo, 50 topOffset, 23 offset and 72 bottomOffset. Any other id returns false.
        if (8 == variableId) {
            setStyle((ColoredTitleCss) variable);
        } else if (10 == variableId) {
            setViewInfo((PosterViewInfo) variable);
        } else if (50 == variableId) {
            setTopOffset((ObservableInt) variable);
        } else if (23 == variableId) {
            setOffset((ObservableInt) variable);
        } else if (72 != variableId) {
            return false;
        } else {
            setBottomOffset((ObservableInt) variable);
        }
        return true;
    }

    public void setStyle(@Nullable ColoredTitleCss Style) {
        this.style = Style;
        // Bit 128 is in every style mask (753, 641, 656, 672 and 704), so a new style refreshes
        // all four style-derived values at once.
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setViewInfo(@Nullable PosterViewInfo ViewInfo) {
        this.viewInfo = ViewInfo;
    }

    public void setTopOffset(@Nullable ObservableInt TopOffset) {
        // Moves the slot-1 listener onto the new ObservableInt, so its later set() calls reach
        // onChangeTopOffset and mark bit 2, which drives only the Y pivot.
        updateRegistration(1, TopOffset);
        this.topOffset = TopOffset;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    public void setOffset(@Nullable ObservableInt Offset) {
        this.offset = Offset;
    }

    public void setBottomOffset(@Nullable ObservableInt BottomOffset) {
        // Slot-3 listener for bottomOffset; bit 8 drives only the X pivot.
        updateRegistration(3, BottomOffset);
        this.bottomOffset = BottomOffset;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must match those passed to updateRegistration: slot 0 is maskDrawable,
        // 4 titleColor, 5 subtitleColor and 6 shadowDrawable, while 1 and 3 are the offsets.
        switch (localFieldId) {
            case 0:
                return onChangeDrawable((CssNetworkDrawable) object, fieldId);
            case 1:
                return onChangeTopOffset((ObservableInt) object, fieldId);
            case 2:
                return onChangeOffset((ObservableInt) object, fieldId);
            case 3:
                return onChangeBottomOffset((ObservableInt) object, fieldId);
            case 4:
                return onChangeNormalColor((CssObservableColor) object, fieldId);
            case 5:
                return onChangeFocusColor((CssObservableColor) object, fieldId);
            case 6:
                return onChangeBackgroundDrawable((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDrawable(CssNetworkDrawable Drawable, int fieldId) {
        // As in the handlers below, only a whole-object change (BR._all) marks a bit; any other
        // property id reports false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeTopOffset(ObservableInt TopOffset, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeOffset(ObservableInt Offset, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeBottomOffset(ObservableInt BottomOffset, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeNormalColor(CssObservableColor NormalColor, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeFocusColor(CssObservableColor FocusColor, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeBackgroundDrawable(CssNetworkDrawable BackgroundDrawable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        Drawable drawableDrawable = null;
        Drawable backgroundDrawableDrawable = null;
        int normalColorB = 0;
        int focusColorB = 0;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ColoredTitleCss Style = this.style;
        ObservableInt TopOffset = this.topOffset;
        ObservableInt BottomOffset = this.bottomOffset;
        // Mask 753 is bits 512, 128, 64, 32, 16 and 1, the union of the four style masks below, so
        // the whole style block is skipped when only the offsets changed.
        if ((753 & dirtyFlags) != 0) {
            // Mask 641 is bits 512, 128 and 1: a full refresh, a new style, or a change inside the
            // mask drawable. Each inner block registers its style member again in a fixed slot, so
            // a replaced style stops notifying; a null style leaves the value null or 0.
            if ((641 & dirtyFlags) != 0) {
                CssNetworkDrawable cssNetworkDrawable;
                if (Style != null) {
                    cssNetworkDrawable = Style.maskDrawable;
                } else {
                    cssNetworkDrawable = null;
                }
                updateRegistration(0, cssNetworkDrawable);
                if (cssNetworkDrawable != null) {
                    drawableDrawable = cssNetworkDrawable.get();
                }
            }
            // Mask 656 adds bit 16 for titleColor. Below, 672 uses bit 32 for subtitleColor and
            // 704 uses bit 64 for shadowDrawable, each in the same pattern.
            if ((656 & dirtyFlags) != 0) {
                CssObservableColor cssObservableColor;
                if (Style != null) {
                    cssObservableColor = Style.titleColor;
                } else {
                    cssObservableColor = null;
                }
                updateRegistration(4, cssObservableColor);
                if (cssObservableColor != null) {
                    normalColorB = cssObservableColor.get();
                }
            }
            if ((672 & dirtyFlags) != 0) {
                CssObservableColor cssObservableColor2;
                if (Style != null) {
                    cssObservableColor2 = Style.subtitleColor;
                } else {
                    cssObservableColor2 = null;
                }
                updateRegistration(5, cssObservableColor2);
                if (cssObservableColor2 != null) {
                    focusColorB = cssObservableColor2.get();
                }
            }
            if ((704 & dirtyFlags) != 0) {
                CssNetworkDrawable cssNetworkDrawable2;
                if (Style != null) {
                    cssNetworkDrawable2 = Style.shadowDrawable;
                } else {
                    cssNetworkDrawable2 = null;
                }
                updateRegistration(6, cssNetworkDrawable2);
                if (cssNetworkDrawable2 != null) {
                    backgroundDrawableDrawable = cssNetworkDrawable2.get();
                }
            }
        }
        // Mask 514 is bits 512 and 2. A null topOffset counts as 0, and the value is halved by
        // integer division, so 40 gives a Y pivot of 20 and 75 gives 37.
        int topOffestInt = 0;
        if ((dirtyFlags & 514) != 0) {
            if (TopOffset != null) {
                topOffestInt = TopOffset.get();
            }
            topOffestInt /= 2;
        }
        int rightPivotInt = 0;
        // Mask 520 is bits 512 and 8; bottomOffset is halved the same way, so 60 gives an X pivot
        // of 30.
        if ((dirtyFlags & 520) != 0) {
            if (BottomOffset != null) {
                rightPivotInt = BottomOffset.get();
            }
            rightPivotInt /= 2;
        }
        if ((dirtyFlags & 520) != 0) {
            ViewHelper.setPivotX(this.posterView, rightPivotInt);
        }
        if ((dirtyFlags & 514) != 0) {
            ViewHelper.setPivotY(this.posterView, topOffestInt);
        }
        // Each view call repeats the mask of the block that computed its value, so an unchanged
        // value is not applied again.
        if ((dirtyFlags & 704) != 0) {
            ViewStyleUtils.applyFocusShadow((SpecifySizeView) this.posterView, backgroundDrawableDrawable);
        }
        if ((dirtyFlags & 641) != 0) {
            ViewStyleUtils.applyFocusTextLayoutBg(this.posterView, drawableDrawable);
        }
        if ((dirtyFlags & 656) != 0) {
            ViewStyleUtils.applyFocusMainTextColor(this.posterView, normalColorB);
        }
        if ((dirtyFlags & 672) != 0) {
            ViewStyleUtils.applyFocusSecondaryTextColor(this.posterView, focusColorB);
        }
    }
}
