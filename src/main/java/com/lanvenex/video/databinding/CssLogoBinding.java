/*
 * Binds a logo row to a TextCss, a LogoTextViewInfo and two ObservableBoolean flags. The TextCss
 * color and drawable fields style the title and the icon, and the info's main text fills the
 * title. The header flag shows or hides the divider, and the footer flag switches between the icon
 * and the left image. Setters and field callbacks record changes as bits in mDirtyFlags and
 * request a rebind. executeBindings applies only the steps whose masks match the snapshot it
 * takes.
 */
package com.lanvenex.video.databinding;

import android.content.res.ColorStateList;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.field.CssColorStateList;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class CssLogoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null here means mapBindings finds all five views through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView dividerView;
    @NonNull
    public final ImageView iconImageView;
    @Nullable
    private TextCss mHandler;
    @Nullable
    private ObservableBoolean mMarkFooterVisible;
    @Nullable
    private ObservableBoolean mMarkHeaderVisible;
    @Nullable
    private LogoTextViewInfo mMarkInfo;
    // One bit per observed field or variable whose change is not bound yet
    private long mDirtyFlags;
    @NonNull
    public final ImageView leftImageView;
    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final TVTextView titleView;


    /**
     * Four observable slots are reserved: 0 colorState, 1 header flag, 2 footer flag, 3
     * shadowDrawable. All five mapped views take bound values, so each has its tag cleared.
     */
    public CssLogoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.leftImageView = (ImageView) bindings[1];
        this.leftImageView.setTag(null);
        this.iconImageView = (ImageView) bindings[2];
        this.iconImageView.setTag(null);
        this.titleView = (TVTextView) bindings[3];
        this.titleView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView = (ImageView) bindings[4];
        this.dividerView.setTag(null);
        setRootTag(root);
        // Leaves only the full-rebind bit 64 set, overwriting the -1 above.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 == variableId) {
            setCssFields((TextCss) variable);
            return true;
        } else if (10 == variableId) {
            setLogoInfo((LogoTextViewInfo) variable);
            return true;
        } else if (55 == variableId) {
            setHeaderVisible((ObservableBoolean) variable);
            return true;
        } else if (17 == variableId) {
            setFooterVisible((ObservableBoolean) variable);
            return true;
        }
        return false;
    }


    /**
     * Bit 16 re-runs the color and icon steps, which re-register colorState and shadowDrawable
     * from the new TextCss. Its text fields are not read by this binding.
     */
    public void setCssFields(@Nullable TextCss Fields) {
        this.mHandler = Fields;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    /**
     * Bit 32 reruns only the title text step.
     */
    public void setLogoInfo(@Nullable LogoTextViewInfo Info) {
        this.mMarkInfo = Info;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }


    public void setHeaderVisible(@Nullable ObservableBoolean HeaderVisible) {
        // Slot 1 now listens to the new header flag, so its later changes set bit 2 through
        // onChangeHeaderVisible, the same bit set here.
        updateRegistration(1, HeaderVisible);
        this.mMarkHeaderVisible = HeaderVisible;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }


    public void setFooterVisible(@Nullable ObservableBoolean FooterVisible) {
        // Slot 2 listens to the footer flag. A later change sets bit 4, which updates
        // leftImageView and iconImageView together.
        updateRegistration(2, FooterVisible);
        this.mMarkFooterVisible = FooterVisible;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTextColor((CssColorStateList) object, fieldId);
            case 1:
                return onChangeHeaderVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeFooterVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeIcon((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTextColor(CssColorStateList object, int fieldId) {
        // Only whole-object changes (BR._all) mark the color bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeHeaderVisible(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFooterVisible(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIcon(CssNetworkDrawable object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int iconImageViewVfalse1 = 0;
        int headerViewVisible = 0;
        ColorStateList titleViewTextColorStateList1 = null;
        long dirtyFlags;
        // The flags are snapshotted and reset under the lock, so bits set by a concurrent change
        // wait for the next pass instead of being cleared unapplied.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Drawable iconDrawable = null;
        String titleViewText = null;
        CssColorStateList columnfield = null;
        CssNetworkDrawable cssNetworkDrawable = null;
        boolean headerBvisibleInt1 = false;
        boolean footerBvisibleInt1 = false;
        int leftImageViewVfalse1 = 0;
        TextCss textCssField = this.mHandler;
        LogoTextViewInfo LogoInfo = this.mMarkInfo;
        ObservableBoolean HeaderObservableBoolean = this.mMarkHeaderVisible;
        ObservableBoolean FooterObservableBoolean = this.mMarkFooterVisible;
        // 89 covers both TextCss steps, so a pass caused only by the info or flag bits skips
        // reading the TextCss.
        if ((dirtyFlags & 89L) != 0) {
            if ((dirtyFlags & 81L) != 0) {
                if (textCssField != null) {
                    columnfield = textCssField.colorState;
                }
                // Registering even a null field drops the listener left on a field of an earlier
                // TextCss.
                updateRegistration(0, columnfield);
                if (columnfield != null) {
                    titleViewTextColorStateList1 = columnfield.get();
                }
            }
            if ((dirtyFlags & 88L) != 0) {
                if (textCssField != null) {
                    cssNetworkDrawable = textCssField.shadowDrawable;
                }
                updateRegistration(3, cssNetworkDrawable);
                if (cssNetworkDrawable != null) {
                    iconDrawable = cssNetworkDrawable.get();
                }
            }
        }
        if ((dirtyFlags & 96L) != 0) {
            if (LogoInfo != null) {
                // With no info, the title is set to null rather than left as it was.
                titleViewText = LogoInfo.getMainText();
            }
        }
        if ((dirtyFlags & 66L) != 0) {
            if (HeaderObservableBoolean != null) {
                headerBvisibleInt1 = HeaderObservableBoolean.get();
            }
            if ((dirtyFlags & 66L) != 0) {
                if (headerBvisibleInt1) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }
            // Example: a header flag of true gives the divider 0 (View.VISIBLE); false or a null
            // flag gives 8 (View.GONE).
            if (!headerBvisibleInt1) {
                headerViewVisible = 8;
            } else {
                headerViewVisible = 0;
            }
        }
        if ((dirtyFlags & 68L) != 0) {
            if (FooterObservableBoolean != null) {
                footerBvisibleInt1 = FooterObservableBoolean.get();
            }
            if ((dirtyFlags & 68L) != 0) {
                if (footerBvisibleInt1) {
                    dirtyFlags |= 256L;
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 128L;
                    dirtyFlags |= 2048L;
                }
            }
            // A null footer flag reads as false, which gives the icon 8 (View.GONE) and the left
            // image 0 (View.VISIBLE).
            iconImageViewVfalse1 = footerBvisibleInt1 ? 0 : 8;
            // The left image is shown exactly when the footer icon is hidden
            leftImageViewVfalse1 = (footerBvisibleInt1) ? 8 : 0;
        }
        if ((dirtyFlags & 68L) != 0) {
            this.leftImageView.setVisibility(leftImageViewVfalse1);
            ViewHelper.setVisibility(this.iconImageView, iconImageViewVfalse1);
        }
        if ((dirtyFlags & 88L) != 0) {
            // The drawable is applied separately from the icon's visibility, so it may be set
            // while the icon is hidden.
            ImageViewBindingAdapter.setImageDrawable(this.iconImageView, iconDrawable);
        }
        if ((dirtyFlags & 96L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleViewText);
        }
        if ((dirtyFlags & 81L) != 0 && titleViewTextColorStateList1 != null) {
            // A null TextCss or textColor field keeps the current text color.
            this.titleView.setTextColor(titleViewTextColorStateList1);
        }
        if ((dirtyFlags & 66L) != 0) {
            // The header flag drives only the divider's visibility.
            ViewHelper.setVisibility(this.dividerView, headerViewVisible);
        }
    }

    static {
        // No view in this layout is looked up by id.
        sViewsWithIds = null;
    }
}
