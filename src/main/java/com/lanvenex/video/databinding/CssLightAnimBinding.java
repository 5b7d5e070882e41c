/*
 * Binds a poster layout with a light-animation view to three inputs. A TextCss supplies two image
 * URLs, a shared text color and an icon drawable through its observable fields. A LogoTextViewInfo
 * supplies the main text for both text views, and an ObservableBoolean controls the badge. Setters
 * and observable callbacks record changes as bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the lock and updates just the views
 * whose bits are set. Each pass that touches a TextCss field re-registers it, so replacing the
 * TextCss moves the listeners to the new object's fields.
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
import android.support.constraint.Guideline;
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

public class CssLightAnimBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource ids of the four views that take no bound value to their slots in the
     * bindings array; the other views are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView backgroundImageView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final Guideline guidelineLeft;
    @NonNull
    public final Guideline guidelineRight;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LightAnimView lightAnimView;
    @Nullable
    private TextCss mHandler;
    @Nullable
    private LogoTextViewInfo mInfo;
    @Nullable
    private ObservableBoolean mMarkVisible;
    // One bit per observed field or variable whose change is not bound yet
    private long mDirtyFlags;

    @NonNull
    public final TVImageView primaryPoster;
    @NonNull
    public final TVImageView primaryPosterShadow;
    @NonNull
    public final TVTextView primaryTextView;
    @NonNull
    public final TVImageView secondaryImage;
    @NonNull
    public final TVImageView secondaryPoster;
    @NonNull
    public final TVTextView secondaryTextView;
    @NonNull
    private final AutoConstraintLayout rootLayout;


    /**
     * Passing 5 to the superclass reserves local observable slots 0 to 4, which updateRegistration
     * and onFieldChange use. mapBindings fills 13 slots: 0 to 8 hold the bound views and 9 to 12
     * come from sViewsWithIds.
     */
    public CssLightAnimBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.backgroundImageView = (ImageView) bindings[9];
        this.iconView = (ImageView) bindings[2];
        // setTag(null) clears the binding tag that located this view; only the views that take
        // bound values get this call.
        this.iconView.setTag(null);
        this.primaryPoster = (TVImageView) bindings[5];
        this.primaryPoster.setTag(null);
        this.primaryPosterShadow = (TVImageView) bindings[3];
        this.primaryPosterShadow.setTag(null);
        this.primaryTextView = (TVTextView) bindings[7];
        this.primaryTextView.setTag(null);
        this.guidelineLeft = (Guideline) bindings[11];
        this.guidelineRight = (Guideline) bindings[12];
        this.lightAnimView = (LightAnimView) bindings[10];
        this.secondaryImage = (TVImageView) bindings[4];
        this.secondaryImage.setTag(null);
        this.secondaryPoster = (TVImageView) bindings[1];
        this.secondaryPoster.setTag(null);
        this.secondaryTextView = (TVTextView) bindings[6];
        this.secondaryTextView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeView = (ImageView) bindings[8];
        this.badgeView.setTag(null);
        setRootTag(root);
        // invalidateAll overwrites the -1 above with the single full-rebind bit 128, so the first
        // pass updates every bound view.
        invalidateAll();
    }

    /**
     * Bit 128 alone forces a full rebind because every mask tested in executeBindings includes
     * 128.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including bits set by field callbacks that have not been
        // bound yet.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 8, 10 and 55 select the TextCss, the LogoTextViewInfo and the badge flag. Any other
        // id returns false, so the caller can tell the variable was not bound.
        if (8 == variableId) {
            setCssFields((TextCss) variable);
            return true;
        } else if (10 == variableId) {
            setLogoInfo((LogoTextViewInfo) variable);
            return true;
        } else if (55 == variableId) {
            setBadgeVisible((ObservableBoolean) variable);
            return true;
        }
        return false;
    }


    /**
     * The TextCss itself is not registered as an observable; executeBindings registers only its
     * four fields. Bit 32 makes the next pass re-read and re-register all four.
     */
    public void setCssFields(@Nullable TextCss Fields) {
        this.mHandler = Fields;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    /**
     * Bit 64 drives only the text step, so a new info object rebinds the main text without
     * touching the images, the color or the badge.
     */
    public void setLogoInfo(@Nullable LogoTextViewInfo Info) {
        this.mInfo = Info;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public LogoTextViewInfo getLogoInfo() {
        return this.mInfo;
    }


    public void setBadgeVisible(@Nullable ObservableBoolean BadgeVisible) {
        // Slot 3 now listens to the new ObservableBoolean. A later change of its value reaches
        // onChangeBadgeVisible and sets the same bit 8 that this setter sets.
        updateRegistration(3, BadgeVisible);
        this.mMarkVisible = BadgeVisible;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePrimaryText((CssObservableField<String>) object, fieldId);
            case 1:
                return onChangeSecondaryText((CssObservableField<String>) object, fieldId);
            case 2:
                return onChangeTextColor((CssColorStateList) object, fieldId);
            case 3:
                return onChangeBadgeVisible((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeIcon((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePrimaryText(CssObservableField<String> object, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 1; a change reported for a single
        // property id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSecondaryText(CssObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTextColor(CssColorStateList object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBadgeVisible(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIcon(CssNetworkDrawable object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bits: 1 titleText, 2 subtitleText, 4 colorState, 8 badge, 16 shadowDrawable, 32 new TextCss,
     * 64 new info, 128 invalidateAll. Each step tests its own bit plus the setter and full bits.
     * For example, 161 = 128 + 32 + 1 guards the primary posters.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and gets its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Drawable iconDrawable = null;
        ColorStateList primaryTextViewTextColorStateList1 = null;
        String primaryPosterImageUrl = null;
        String primaryTextViewText = null;
        String secondaryImageUrl = null;
        int badgeViewVisible = 0;
        CssNetworkDrawable cssNetworkDrawable = null;
        CssColorStateList textColor = null;
        CssObservableField<String> primary = null;
        boolean badgeBvisibleBoolean = false;
        CssObservableField<String> secondary = null;
        TextCss textCssField = this.mHandler;
        LogoTextViewInfo LogoInfo = this.mInfo;
        ObservableBoolean BadgeObservableBoolean = this.mMarkVisible;
        // 183 is the union of the four TextCss masks (1 + 2 + 4 + 16 + 32 + 128). The block is
        // skipped when only the info or badge bits are set.
        if ((dirtyFlags & 183L) != 0) {
            if ((dirtyFlags & 161L) != 0) {
                if (textCssField != null) {
                    primary = textCssField.titleText;
                }
                // Registration runs even when primary is null, so a null TextCss or field drops
                // the listener left on the old field.
                updateRegistration(0, primary);
                if (primary != null) {
                    // The titleText string is used as an image URL, not as text; it feeds both
                    // primaryPoster and its shadow.
                    primaryPosterImageUrl = primary.get();
                }
            }
            if ((dirtyFlags & 162L) != 0) {
                if (textCssField != null) {
                    secondary = textCssField.subtitleText;
                }
                updateRegistration(1, secondary);
                if (secondary != null) {
                    // The subtitleText string likewise becomes the URL for both secondaryImage and
                    // secondaryPoster.
                    secondaryImageUrl = secondary.get();
                }
            }
            if ((dirtyFlags & 164L) != 0) {
                if (textCssField != null) {
                    textColor = textCssField.colorState;
                }
                updateRegistration(2, textColor);
                if (textColor != null) {
                    primaryTextViewTextColorStateList1 = textColor.get();
                }
            }
            if ((dirtyFlags & 176L) != 0) {
                if (textCssField != null) {
                    cssNetworkDrawable = textCssField.shadowDrawable;
                }
                updateRegistration(4, cssNetworkDrawable);
                if (cssNetworkDrawable != null) {
                    // The shadowDrawable field supplies the drawable shown in iconView.
                    iconDrawable = cssNetworkDrawable.get();
                }
            }
        }
        if ((dirtyFlags & 192L) != 0) {
            if (LogoInfo != null) {
                // A null info leaves the text null, and that null is still applied to both text
                // views.
                primaryTextViewText = LogoInfo.getMainText();
            }
        }
        if ((dirtyFlags & 136L) != 0) {
            if (BadgeObservableBoolean != null) {
                badgeBvisibleBoolean = BadgeObservableBoolean.get();
            }
            if ((dirtyFlags & 136L) != 0) {
                if (badgeBvisibleBoolean) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            // Example: a flag holding true gives 0 (View.VISIBLE); false or a null
            // ObservableBoolean gives 8 (View.GONE).
            badgeViewVisible = (badgeBvisibleBoolean) ? 0 : 8;
        }
        if ((dirtyFlags & 176L) != 0) {
            // From here each view is written only when its mask matched, so a pass started by bit
            // 8 alone touches just badgeView.
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable);
        }
        if ((dirtyFlags & 161L) != 0) {
            ViewHelper.setImageUrl(this.primaryPoster, primaryPosterImageUrl);
            ViewHelper.setImageUrl(this.primaryPosterShadow, primaryPosterImageUrl);
        }
        if ((dirtyFlags & 192L) != 0) {
            TextViewBindingAdapter.setText(this.primaryTextView, primaryTextViewText);
            // Both text views receive the same main text; no binding feeds a separate secondary
            // text.
            TextViewBindingAdapter.setText(this.secondaryTextView, primaryTextViewText);
        }
        // A null color state list leaves both text views with their current colors.
        if ((dirtyFlags & 164L) != 0 && primaryTextViewTextColorStateList1 != null) {
            this.primaryTextView.setTextColor(primaryTextViewTextColorStateList1);
            this.secondaryTextView.setTextColor(primaryTextViewTextColorStateList1);
        }
        if ((dirtyFlags & 162L) != 0) {
            ViewHelper.setImageUrl(this.secondaryImage, secondaryImageUrl);
            ViewHelper.setImageUrl(this.secondaryPoster, secondaryImageUrl);
        }
        if ((dirtyFlags & 136L) != 0) {
            ViewHelper.setVisibility(this.badgeView, badgeViewVisible);
        }
    }

    static {
        // Fixes the unbound views at slots 9 to 12, so the constructor can read them from the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image_view, 9);
        sViewsWithIds.put(R.id.light_anim_view, 10);
        sViewsWithIds.put(R.id.guideline_left, 11);
        sViewsWithIds.put(R.id.guideline_right, 12);
    }
}
