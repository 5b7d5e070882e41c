/*
 * Binds a poster card to a TextCss, an ItemData and an ObservableBoolean. The TextCss title field
 * supplies the poster image URL and its drawable field supplies the icon. The ItemData subtitle
 * fills the subtitle view, and the flag shows or hides the badge. Unlike the TextCss, the ItemData
 * is itself registered as an observable, so a whole-object change it reports marks bit 2 and
 * rebinds the subtitle. Setters and callbacks record dirty bits and request a rebind, and
 * executeBindings applies the matching steps.
 */
package com.lanvenex.video.databinding;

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
import com.lanvenex.video.R;
import com.lanvenex.video.data.ItemData;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class CssPosterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three views that take no bound value to slots 5 to 7 by resource id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView backgroundImageView;
    @NonNull
    public final ImageView badgeView;
    @Nullable
    private ItemData mHandler;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TVTextView mainTextView;
    @Nullable
    private TextCss mMarkCss;
    @Nullable
    private ObservableBoolean mMarkVisible;
    // One bit per observed field or variable whose change is not bound yet
    private long mDirtyFlags;
    @NonNull
    public final TVImageView posterImage;
    @NonNull
    public final TVTextView secondaryTextView;
    @NonNull
    public final TVTextView subtitleView;
    @NonNull
    private final AutoConstraintLayout rootLayout;


    /**
     * Four observable slots are reserved: 0 titleText, 1 ItemData, 2 badge flag, 3 shadowDrawable.
     * The views read from slots 5 to 7 get no setTag(null) because they take no bound values.
     */
    public CssPosterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.backgroundImageView = (ImageView) bindings[5];
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.posterImage = (TVImageView) bindings[2];
        this.posterImage.setTag(null);
        this.mainTextView = (TVTextView) bindings[6];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeView = (ImageView) bindings[4];
        this.badgeView.setTag(null);
        this.secondaryTextView = (TVTextView) bindings[7];
        this.subtitleView = (TVTextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Sets only the full-rebind bit 32, replacing the -1 written above.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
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
            setItemData((ItemData) variable);
            return true;
        } else if (55 == variableId) {
            setVisible((ObservableBoolean) variable);
            return true;
        }
        return false;
    }


    /**
     * Bit 16 makes the next pass re-read and re-register titleText and shadowDrawable from the new
     * TextCss.
     */
    public void setCssFields(@Nullable TextCss Fields) {
        this.mMarkCss = Fields;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    public void setItemData(@Nullable ItemData handler) {
        // Registering the ItemData in slot 1 routes its change notifications to onChangeItemData,
        // which sets bit 2, the same bit set here.
        updateRegistration(1, handler);
        this.mHandler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }


    public void setVisible(@Nullable ObservableBoolean Visible) {
        // Slot 2 now follows the new flag, and a later change of its value sets bit 4 again.
        updateRegistration(2, Visible);
        this.mMarkVisible = Visible;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((CssObservableField<String>) object, fieldId);
            case 1:
                return onChangeItemData((ItemData) object, fieldId);
            case 2:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeIcon((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(CssObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemData(ItemData object, int fieldId) {
        // Only whole-object changes (BR._all) mark bit 2; a change reported for a single property
        // of the ItemData is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVisible(ObservableBoolean object, int fieldId) {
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
        long dirtyFlags;
        // The flags are cleared under the lock, so a change during this pass sets new bits and
        // causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String subTitle = null;
        String imageUrl = null;
        TextCss textCssField = this.mMarkCss;
        ItemData itemData = this.mHandler;
        ObservableBoolean ObservableBoolean = this.mMarkVisible;
        Drawable iconDrawable = null;
        if ((dirtyFlags & 57L) != 0) {
            if ((dirtyFlags & 49L) != 0) {
                CssObservableField<String> cssObservableField = null;
                if (textCssField != null) {
                    cssObservableField = textCssField.titleText;
                }
                // Registering even when the field is null drops the listener left on the old title
                // field.
                updateRegistration(0, cssObservableField);
                if (cssObservableField != null) {
                    // The title field's string is used as the poster's image URL.
                    imageUrl = cssObservableField.get();
                }
            }
            if ((dirtyFlags & 56L) != 0) {
                CssNetworkDrawable cssNetworkDrawable = null;
                if (textCssField != null) {
                    cssNetworkDrawable = textCssField.shadowDrawable;
                }
                updateRegistration(3, cssNetworkDrawable);
                if (cssNetworkDrawable != null) {
                    iconDrawable = cssNetworkDrawable.get();
                }
            }
        }
        // A null ItemData leaves subTitle null, and that null is still passed to subtitleView
        // below.
        if ((dirtyFlags & 34L) != 0 && itemData != null) {
            subTitle = itemData.getSubtitle();
        }
        int BvisibleInt1 = 0;
        if ((dirtyFlags & 36L) != 0) {
            boolean BvisibleBoolean = false;
            if (ObservableBoolean != null) {
                BvisibleBoolean = ObservableBoolean.get();
            }
            if ((dirtyFlags & 36L) != 0) {
                if (BvisibleBoolean) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
            // Example: true gives 0 (View.VISIBLE); false or a null flag gives 8 (View.GONE).
            if (!BvisibleBoolean) {
                BvisibleInt1 = 8;
            } else {
                BvisibleInt1 = 0;
            }
        }
        // Each view is written only when its mask matched. mainTextView, secondaryTextView and
        // backgroundImageView are never written here.
        if ((dirtyFlags & 56L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable);
        }
        if ((dirtyFlags & 49L) != 0) {
            ViewHelper.setImageUrl(this.posterImage, imageUrl);
        }
        if ((dirtyFlags & 36L) != 0) {
            ViewHelper.setVisibility(this.badgeView, BvisibleInt1);
        }
        if ((dirtyFlags & 34L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subTitle);
        }
    }

    static {
        // Fixes the unbound views at slots 5 to 7 in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image_view, 5);
        sViewsWithIds.put(R.id.main_text_view, 6);
        sViewsWithIds.put(R.id.secondary_text_view, 7);
    }
}
