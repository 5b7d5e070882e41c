/*
 * Binds an introduction and achievement card to three inputs. isVisible switches the text colours
 * and the badge alpha, isSelected shows or hides the badge and the achievement value, and a
 * focus-shadow style supplies the drawable that becomes the icon image. Setters and observer
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings() takes and clears
 * those bits under the lock, reads only the inputs whose bits are set, and touches only the views
 * those bits govern. Observable slots 0 and 1 watch the two booleans and slot 2 watches the
 * style's drawable, so a change inside any of them also triggers a rebind.
 */
package com.lanvenex.video.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class IntroAchievementBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Holds the two views that have ids but no expressions, tv_introduction_title and
     * tv_achievement_title. They take slots 8 and 9 so that mapBindings can fill them by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final ImageView imageBadge;

    @NonNull
    private final AutoConstraintLayout layoutContainer;

    @NonNull
    public final TextView tvIntroLabel;

    @NonNull
    public final TextView tvAchievementLabel;

    @NonNull
    public final TextView tvAchievementTitle;

    @NonNull
    public final TextView tvIntroContent;

    @NonNull
    public final TextView tvIntroTitle;

    @NonNull
    public final TextView tvAchievementContent;

    @NonNull
    public final TextView tvAchievementValue;

    @Nullable
    private FocusShadowCss cssItem;

    @Nullable
    private ObservableBoolean isVisible;

    @Nullable
    private ObservableBoolean isSelected;

    /**
     * Bit map: 0x1 isVisible, 0x2 isSelected, 0x4 drawable inside cssItem changed, 0x8 cssItem
     * replaced, 0x10 full rebind. Higher bits are only set on the local copy inside
     * executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_introduction_title, 8);
        sViewsWithIds.put(R.id.tv_achievement_title, 9);
    }

    public IntroAchievementBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots: 0 and 1 for the booleans and 2 for the shadow
        // drawable.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imageIcon = (ImageView)bindings[1];
        this.imageIcon.setTag(null);
        this.imageBadge = (ImageView)bindings[7];
        this.imageBadge.setTag(null);
        this.layoutContainer = (AutoConstraintLayout)bindings[0];
        this.layoutContainer.setTag(null);
        this.tvIntroLabel = (TextView)bindings[4];
        this.tvIntroLabel.setTag(null);
        this.tvAchievementLabel = (TextView)bindings[5];
        this.tvAchievementLabel.setTag(null);
        // tvAchievementTitle and tvIntroTitle are only mapped by id. executeBindings() never
        // writes to them.
        this.tvAchievementTitle = (TextView)bindings[9];
        this.tvIntroContent = (TextView)bindings[3];
        this.tvIntroContent.setTag(null);
        this.tvIntroTitle = (TextView)bindings[8];
        this.tvAchievementContent = (TextView)bindings[2];
        this.tvAchievementContent.setTag(null);
        this.tvAchievementValue = (TextView)bindings[6];
        this.tvAchievementValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x10, which every mask in executeBindings() includes.
            this.mDirtyFlags = 16L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 32, 8 and 45 route to setVisible, setCssItem and setSelected. Any other id returns
        // false, telling the caller that this binding does not take that variable. A value of the
        // wrong type fails the cast with ClassCastException.
        if (32 == variableId) {
            setVisible((ObservableBoolean)variable);
        } else if (8 == variableId) {
            setCssItem((FocusShadowCss)variable);
        } else if (45 == variableId) {
            setSelected((ObservableBoolean)variable);
        } else {
            return false;
        }
        return true;
    }

    public void setVisible(@Nullable ObservableBoolean isVisible) {
        // updateRegistration moves the slot 0 observer from the old boolean to the new one, so
        // later set() calls on it reach onFieldChange with id 0. Passing null just drops the
        // observer.
        updateRegistration(0, isVisible);
        this.isVisible = isVisible;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        requestRebind();
    }

    public void setCssItem(@Nullable FocusShadowCss cssItem) {
        // cssItem itself is not observed. Only the drawable it holds is, through slot 2 in executeBindings().
        this.cssItem = cssItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    public void setSelected(@Nullable ObservableBoolean isSelected) {
        updateRegistration(1, isSelected);
        this.isSelected = isSelected;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number decides which bit is raised: 0 gives 0x1, 1 gives 0x2 and 2 gives 0x4.
        // Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeVisible((ObservableBoolean)object, fieldId);
            case 1:
                return onChangeSelected((ObservableBoolean)object, fieldId);
            case 2:
                return onChangeCssDrawable((CssNetworkDrawable)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVisible(ObservableBoolean isVisible, int fieldId) {
        // Only the BR._all field id counts. Any other id leaves the flags alone and returns false,
        // so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSelected(ObservableBoolean isSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCssDrawable(CssNetworkDrawable cssDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        CssNetworkDrawable cssDrawable;
        FocusShadowCss cssItem;
        int selectedVisibility = 0;
        long dirtyFlags;
        boolean visible = false;
        boolean selected = false;
        Drawable drawable = null;
        float badgeAlpha = 0.0F;
        int introContentColor = 0;
        int achievementContentColor = 0;
        int achievementLabelColor = 0;
        int achievementValueColor = 0;
        int introLabelColor = 0;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means that a setter running during
            // this pass raises fresh bits for the next pass instead of having them wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableBoolean isVisible = this.isVisible;
        cssItem = this.cssItem;
        cssDrawable = null;
        ObservableBoolean isSelected = this.isSelected;
        // 0x11 means isVisible changed or a full rebind. A null isVisible reads as false, which
        // gives the 60 percent colours and a badge alpha of 0.6.
        if ((dirtyFlags & 0x11) != 0L) {
            if (isVisible != null) {
                visible = isVisible.get();
            }
            if ((dirtyFlags & 0x11) != 0L) {
                if (visible) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                }
            }
            if (visible) {
                // Each text view gets ui_color_white_100 when visible is true and
                // ui_color_white_60 otherwise. getColorFromResource resolves the colour through
                // that view's own context.
                introLabelColor = getColorFromResource(this.tvIntroLabel, R.color.ui_color_white_100);
            } else {
                introLabelColor = getColorFromResource(this.tvIntroLabel, R.color.ui_color_white_60);
            }
            if (visible) {
                achievementContentColor = getColorFromResource(this.tvAchievementContent, R.color.ui_color_white_100);
            } else {
                achievementContentColor = getColorFromResource(this.tvAchievementContent, R.color.ui_color_white_60);
            }
            if (visible) {
                achievementValueColor = getColorFromResource(this.tvAchievementValue, R.color.ui_color_white_100);
            } else {
                achievementValueColor = getColorFromResource(this.tvAchievementValue, R.color.ui_color_white_60);
            }
            if (visible) {
                badgeAlpha = 1.0F;
            } else {
                badgeAlpha = 0.6F;
            }
            if (visible) {
                achievementLabelColor = getColorFromResource(this.tvAchievementLabel, R.color.ui_color_white_100);
            } else {
                achievementLabelColor = getColorFromResource(this.tvAchievementLabel, R.color.ui_color_white_60);
            }
            if (visible) {
                introContentColor = getColorFromResource(this.tvIntroContent, R.color.ui_color_white_100);
            } else {
                introContentColor = getColorFromResource(this.tvIntroContent, R.color.ui_color_white_60);
            }
        }
        // 0x1C means the drawable inside cssItem changed, cssItem was replaced, or a full rebind.
        // Re-registering slot 2 every time moves the observer onto the current cssItem's
        // shadowDrawable, or drops it when cssItem or its drawable is null.
        if ((dirtyFlags & 0x1C) != 0L) {
            if (cssItem != null) {
                cssDrawable = cssItem.shadowDrawable;
            }
            updateRegistration(2, cssDrawable);
            if (cssDrawable != null) {
                drawable = cssDrawable.get();
            }
        }
        // 0x12 means isSelected changed or a full rebind. A null isSelected reads as false.
        if ((dirtyFlags & 0x12) != 0L &&
                isSelected != null) {
            selected = isSelected.get();
        }
        if ((dirtyFlags & 0x12) != 0L) {
            if (selected) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            // Example: selected true gives VISIBLE to imageBadge and tvAchievementValue. Selected
            // false gives GONE, which also takes both views out of the layout.
            if (selected) {
                selectedVisibility = View.VISIBLE;
            } else {
                selectedVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x1C) != 0L) {
            // With no cssItem or no drawable, drawable stays null and the icon is cleared.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageIcon, drawable);
        }
        // A selection-only change (bit 0x2) skips this block, so the colours and alpha keep their
        // last values.
        if ((dirtyFlags & 0x11) != 0L) {
            // Badge alpha is skipped when getBuildSdkInt() is below HONEYCOMB (API 11), the level where
            // View.setAlpha appeared.
            if (getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.imageBadge.setAlpha(badgeAlpha);
            }
            this.tvIntroLabel.setTextColor(introLabelColor);
            this.tvAchievementLabel.setTextColor(achievementLabelColor);
            this.tvIntroContent.setTextColor(introContentColor);
            this.tvAchievementContent.setTextColor(achievementContentColor);
            this.tvAchievementValue.setTextColor(achievementValueColor);
        }
        if ((dirtyFlags & 0x12) != 0L) {
            this.imageBadge.setVisibility(selectedVisibility);
            this.tvAchievementValue.setVisibility(selectedVisibility);
        }
    }
}
