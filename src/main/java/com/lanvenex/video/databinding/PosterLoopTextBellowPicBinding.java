/*
 * Binds a PosterLoopTextBellowPicView to a ColoredTitleCss and pushes three of its observable
 * fields into the view through ViewStyleUtils: the mask drawable, the title color and the shadow
 * drawable. Setters and field-change callbacks only set bits in dirtyFlags and ask for a rebind.
 * executeBindings later snapshots and clears those bits, then reapplies only the parts whose bits
 * are set. Bit 1 is the mask drawable, 2 the title color, 4 the shadow drawable, 8 the css object
 * itself and 32 a full invalidate. A new css object or a full invalidate therefore refreshes all
 * three, while a single field change refreshes just its own.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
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
import com.tencent.qqlivetv.arch.yjview.PosterLoopTextBellowPicView;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

public class PosterLoopTextBellowPicBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final PosterLoopTextBellowPicView posterView;
    private ColoredTitleCss cssData;
    private PosterViewInfo posterViewInfo;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the single
     * full-refresh bit before any binding runs.
     */
    private long dirtyFlags = -1L;

    public PosterLoopTextBellowPicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots this binding registers, matching the
        // localFieldId cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3);
        // One view slot only: the root is the poster view itself, so bindings[0] is both root and
        // posterView.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.posterView = (PosterLoopTextBellowPicView) bindings[0];
        this.posterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // the bit above all field flags forces every binding to run
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is waiting for executeBindings, including right after
        // construction.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 8 takes the css object and id 10 the poster info; any other id returns false, so the
        // caller knows it was not handled here.
        if (8 == variableId) {
            setCssData((ColoredTitleCss) variable);
        } else if (10 != variableId) {
            return false;
        } else {
            setPosterViewInfo((PosterViewInfo) variable);
        }
        return true;
    }

    public void setCssData(@Nullable ColoredTitleCss cssData) {
        this.cssData = cssData;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        // Reports the change under the same id setVariable dispatches on, then schedules
        // executeBindings; the field registrations on the new css object are made there, not here.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setPosterViewInfo(@Nullable PosterViewInfo posterViewInfo) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so this call
        // by itself triggers no view update.
        this.posterViewInfo = posterViewInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 mask
        // drawable, 1 title color, 2 shadow drawable; a true return tells the framework a rebind
        // is needed.
        switch (localFieldId) {
            case 0:
                return onChangeCssDrawable((CssNetworkDrawable) object, fieldId);
            case 1:
                return onChangeCssColor((CssObservableColor) object, fieldId);
            case 2:
                return onChangeCssDrawableEnd((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCssDrawable(CssNetworkDrawable CssDrawable, int fieldId) {
        // Only a whole-object change (BR._all) is acted on; any narrower property id is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCssColor(CssObservableColor CssColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCssDrawableEnd(CssNetworkDrawable CssDrawableEnd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int textColor1 = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving while binding runs sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ColoredTitleCss cssData = this.cssData;
        int textColor;
        Drawable loopTextLayoutBg;
        Drawable shadowBg;
        // 47 is 32|8|4|2|1, every bit that can need a value. Example: a new css object sets 8,
        // which hits masks 41, 42 and 44 below, so all three values are reread; a later title
        // color change sets only 2, so only the 42 branch runs.
        if ((dirtyFlags & 47) != 0) {
            CssNetworkDrawable CssDrawable;
            if ((dirtyFlags & 41) != 0) {
                if (cssData != null) {
                    CssDrawable = cssData.maskDrawable;
                } else {
                    CssDrawable = null;
                }
                // Moves slot 0's listener to the current mask drawable, dropping any listener on a
                // previous one; with a null css object the slot ends up unregistered and a null
                // background is applied.
                updateRegistration(0, CssDrawable);
                if (CssDrawable != null) {
                    loopTextLayoutBg = CssDrawable.get();
                } else {
                    loopTextLayoutBg = null;
                }
            } else {
                loopTextLayoutBg = null;
            }
            if ((dirtyFlags & 42) != 0) {
                CssObservableColor CssColor;
                if (cssData != null) {
                    CssColor = cssData.titleColor;
                } else {
                    CssColor = null;
                }
                updateRegistration(1, CssColor);
                if (CssColor != null) {
                    // With no color object, textColor1 stays 0, so the view is given color 0
                    // rather than keeping its old color.
                    textColor1 = CssColor.get();
                }
                textColor = textColor1;
            } else {
                textColor = 0;
            }
            if ((dirtyFlags & 44) != 0) {
                CssNetworkDrawable CssDrawableEnd;
                if (cssData != null) {
                    CssDrawableEnd = cssData.shadowDrawable;
                } else {
                    CssDrawableEnd = null;
                }
                updateRegistration(2, CssDrawableEnd);
                if (CssDrawableEnd != null) {
                    shadowBg = CssDrawableEnd.get();
                } else {
                    shadowBg = null;
                }
            } else {
                shadowBg = null;
            }
        } else {
            loopTextLayoutBg = null;
            textColor = 0;
            shadowBg = null;
        }
        // Views are updated only for values recomputed above: 44 is shadow, 41 mask and 42 color,
        // and each of these also fires on 8 and 32.
        if ((dirtyFlags & 44) != 0) {
            ViewStyleUtils.applyFocusShadow((SpecifySizeView) this.posterView, shadowBg);
        }
        if ((dirtyFlags & 41) != 0) {
            ViewStyleUtils.applyFocusTextLayoutBg(this.posterView, loopTextLayoutBg);
        }
        if ((dirtyFlags & 42) != 0) {
            ViewStyleUtils.applyFocusMainTextColor(this.posterView, textColor);
        }
    }
}
