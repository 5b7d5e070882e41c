package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;
import com.tencent.qqlivetv.detail.view.EmptyDetailView;
import com.tencent.qqlivetv.detail.view.TextLogoTextCurveH72View;

/**
 * Binds the drawable of a TextCss onto curveView. Dirty bits: 0x1 drawable content, 0x2 cssData,
 * 0x8 everything. Mask 0xB is their union.
 */
public class TextLogoCurveViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextLogoTextCurveH72View curveView;

    @Nullable
    private TextCss cssData;

    @Nullable
    private EmptyDetailView handler;

    private long mDirtyFlags = -1L;

    public TextLogoCurveViewBinding(@NonNull android.databinding.DataBindingComponent paramf, @NonNull View paramView) {
        // One observable slot, 0, used for the CssNetworkDrawable held by cssData.
        super(paramf, paramView, 1);
        Object[] arrayOfObject = mapBindings(paramf, paramView, 1, sIncludes, sViewsWithIds);
        this.curveView = (TextLogoTextCurveH72View)arrayOfObject[0];
        this.curveView.setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
            return false;
        }
    }

    @Override
    public boolean setVariable(int paramInt, @Nullable Object paramObject) {
        if (8 == paramInt) {
            setCssData((TextCss)paramObject);
        } else if (10 == paramInt) {
            setHandler((EmptyDetailView)paramObject);
        } else {
            return false;
        }
        return true;
    }

    public void setCssData(@Nullable TextCss paramTextCss) {
        this.cssData = paramTextCss;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    public void setHandler(@Nullable EmptyDetailView paramEmptyDetailView) {
        // The handler is only stored. It sets no dirty bit, causes no rebind, and d() never reads
        // it.
        this.handler = paramEmptyDetailView;
    }

    @Override
    protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        // Only slot 0 exists. Other ids return false.
        switch (paramInt1) {
            default:
                return false;
            case 0:
                break;
        }
        return onChangeCssDrawable((CssNetworkDrawable)paramObject, paramInt2);
    }

    private boolean onChangeCssDrawable(CssNetworkDrawable paramCssNetworkDrawable, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        TextCss localTextCss;
        long l1;
        synchronized (this) {
            l1 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            // cssData is read inside the same lock as the flags, so the value whose bit was just
            // cleared is the one bound.
            localTextCss = this.cssData;
        }
        Drawable localDrawable = null;
        if ((l1 & 0xB) != 0L) {
            // A null cssData or drawable binds null onto curveView. Slot 0 gets the current
            // drawable so onChangeCssDrawable follows it.
            CssNetworkDrawable localCssNetworkDrawable = localTextCss != null ? localTextCss.shadowDrawable : null;
            updateRegistration(0, localCssNetworkDrawable);
            if (localCssNetworkDrawable != null) {
                localDrawable = localCssNetworkDrawable.get();
            }
        }
        if ((l1 & 0xB) != 0L) {
            ViewStyleUtils.applyFocusShadow(this.curveView, localDrawable);
        }
    }
}
