/*
 * Binds a two-line poster card: a primary and a secondary image, plus title and subtitle text
 * views, under a constraint layout root. Four variables arrive through setters: the status map,
 * card style, item data and marquee flag. Each setter sets its own dirty bit and requests a
 * rebind, and the status map, item data and marquee flag are also registered for change events.
 * executeBindings() snapshots the bits, derives values such as the alpha and the ellipsize mode,
 * and applies only the view properties whose masks overlap those bits. Three values inside the
 * card style are registered during the pass itself, so their change events, routed through
 * onFieldChange(), refresh just the property that uses them.
 */
package com.lanvenex.video.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.arch.css.field.CssColorStateList;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.util.PosterViewUtils;
import com.tencent.qqlivetv.arch.util.StatusMapUtils;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class PosterInfoDoubleLineBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;

    @NonNull
    public final ImageView primaryImage;

    @NonNull
    private final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout rootLayout;

    @Nullable
    private android.databinding.ObservableArrayMap<java.lang.Integer, java.lang.Boolean> statusMap;

    @NonNull
    public final TVTextView subtitleView;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final TVTextView titleView;

    @Nullable
    private ObservableBoolean marqueeEnabled;

    @Nullable
    private com.tencent.qqlivetv.arch.css.PosterInfoCss cardStyle;

    @Nullable
    private com.lanvenex.video.data.PosterItem itemData;

    // One bit per binding expression that still has to be re-evaluated
    private long dirtyFlags = -1L;

    public PosterInfoDoubleLineBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six observable slots, 0 to 5, one per case in onFieldChange(). The setters register
        // slots 0, 2 and 4; executeBindings() registers 1, 3 and 5.
        super(bindingComponent, root, 6);
        // Five slots, for the root and four bound views. There is no id table, so every view is
        // found by its binding tag.
        Object[] objects = mapBindings(bindingComponent, root, 5,
            includedLayouts, viewsWithIds);
        this.primaryImage = (ImageView) objects[1];
        this.primaryImage.setTag(null);
        this.secondaryImage = (ImageView) objects[2];
        this.secondaryImage.setTag(null);
        this.titleView = (TVTextView) objects[3];
        this.titleView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.subtitleView = (TVTextView) objects[4];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x80 alone. Every mask in executeBindings() includes 0x80, so the
            // next pass re-evaluates every expression.
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each variable id is also the id that its setter passes to notifyPropertyChanged(). An
        // unknown id returns false and changes nothing.
        if (59 == variableId) {
            setStatusMap((android.databinding.ObservableArrayMap<java.lang.Integer, java.lang.Boolean>) variable);
        }
        else if (8 == variableId) {
            setCardStyle((com.tencent.qqlivetv.arch.css.PosterInfoCss) variable);
        }
        else if (10 == variableId) {
            setItemData((com.lanvenex.video.data.PosterItem) variable);
        }
        else if (17 == variableId) {
            setMarqueeEnabled((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStatusMap(@Nullable android.databinding.ObservableArrayMap<java.lang.Integer, java.lang.Boolean> StatusMap) {
        // Registering before storing moves the slot 0 listener to the new map; a null map only
        // drops the old listener.
        updateRegistration(0, StatusMap);
        this.statusMap = StatusMap;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    public void setCardStyle(@Nullable com.tencent.qqlivetv.arch.css.PosterInfoCss CardStyle) {
        // The style object itself is not registered. Its title color, subtitle color and
        // background are registered inside executeBindings() as fields 1, 3 and 5, so replacing the style is
        // seen only through this setter.
        this.cardStyle = CardStyle;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setItemData(@Nullable com.lanvenex.video.data.PosterItem ItemData) {
        // Slot 2 now follows this item, so its whole-object changes also set 0x4 through
        // onItemDataChanged().
        updateRegistration(2, ItemData);
        this.itemData = ItemData;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setMarqueeEnabled(@Nullable ObservableBoolean MarqueeEnabled) {
        updateRegistration(4, MarqueeEnabled);
        this.marqueeEnabled = MarqueeEnabled;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each slot to its dirty bit: 0 is the status map (0x1), 1 the title color (0x2), 2
        // the item data (0x4), 3 the subtitle color (0x8), 4 the marquee flag (0x10) and 5 the
        // background (0x20).
        switch (localFieldId) {
            case 0 :
                return onStatusMapChanged((android.databinding.ObservableArrayMap<java.lang.Integer, java.lang.Boolean>) object, fieldId);
            case 1 :
                return onTitleColorChanged((CssColorStateList) object, fieldId);
            case 2 :
                return onItemDataChanged((com.lanvenex.video.data.PosterItem) object, fieldId);
            case 3 :
                return onSubtitleColorChanged((CssColorStateList) object, fieldId);
            case 4 :
                return onMarqueeChanged((ObservableBoolean) object, fieldId);
            case 5 :
                return onBackgroundChanged((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }

    private boolean onStatusMapChanged(android.databinding.ObservableArrayMap<java.lang.Integer, java.lang.Boolean> StatusMap, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) counts; other field ids return false and leave
            // the bits as they are. The five handlers below follow the same rule.
            case BR._all :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onTitleColorChanged(CssColorStateList TitleColor, int fieldId) {
        switch (fieldId) {
            case BR._all :
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onItemDataChanged(com.lanvenex.video.data.PosterItem ItemData, int fieldId) {
        switch (fieldId) {
            case BR._all :
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onSubtitleColorChanged(CssColorStateList SubtitleColor, int fieldId) {
        switch (fieldId) {
            case BR._all :
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onMarqueeChanged(ObservableBoolean Marquee, int fieldId) {
        switch (fieldId) {
            case BR._all :
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onBackgroundChanged(CssNetworkDrawable Background, int fieldId) {
        switch (fieldId) {
            case BR._all :
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read once into locals, so one pass uses one set of objects. A setter that
        // runs meanwhile sets its bit again and causes another pass.
        android.databinding.ObservableArrayMap<java.lang.Integer, java.lang.Boolean> StatusMap = statusMap;
        boolean MarqueeGetValue = false;
        com.tencent.qqlivetv.arch.css.PosterInfoCss CardStyle = cardStyle;
        android.content.res.ColorStateList SubtitleColorGetValue = null;
        android.graphics.drawable.Drawable BackgroundGetValue = null;
        java.lang.String ItemDataTitle = null;
        float AFloat = 0f;
        com.lanvenex.video.data.PosterItem ItemData = itemData;
        android.content.res.ColorStateList TitleColorGetValue = null;
        java.lang.String ItemDataSubtitle = null;
        ObservableBoolean Marquee = marqueeEnabled;
        android.text.TextUtils.TruncateAt ATruncateAt = null;
        // 0x91 means the status map (0x1), the marquee flag (0x10) or invalidateAll() (0x80); it
        // gates the alpha, marquee and subtitle work.
        if ((dirtyFlags & 0x91L) != 0) {
            if ((dirtyFlags & 0x81L) != 0) {
                boolean StatusMapGet = StatusMapUtils.isEnabled(StatusMap);
                if ((dirtyFlags & 0x81L) != 0) {
                    // Branch bits 0x800 and 0x400 go only into the local copy; the stored bits
                    // were already cleared above.
                    dirtyFlags |= StatusMapGet ? 0x800L : 0x400L;
                }
                // Example: when StatusMapUtils.isEnabled() returns false, the primary image is
                // drawn at 0.6 alpha; otherwise it is fully opaque.
                AFloat = StatusMapGet? 1.0f : 0.6f;
            }
            // With no marquee object the flag stays false, which selects END below.
            if (Marquee != null) {
                MarqueeGetValue = Marquee.get();
            }
            if ((dirtyFlags & 0x90L) != 0) {
                dirtyFlags |= MarqueeGetValue ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0x90L) != 0) {
                // True scrolls the text as a marquee; false truncates it with an ellipsis at the
                // end.
                ATruncateAt = MarqueeGetValue ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END;
            }
        }
        // 0xea covers the title color (0x2), subtitle color (0x8), background (0x20), a new card
        // style (0x40) and invalidateAll(), and each inner block narrows this to its own part.
        // Example: a subtitle color change sets 0x8, so only the 0xc8 block runs and the title and
        // background are left alone.
        if ((dirtyFlags & 0xeaL) != 0) {
            if ((dirtyFlags & 0xc2L) != 0) {
                CssColorStateList TitleColorGetValue_ = null;
                if (CardStyle != null) {
                    TitleColorGetValue_ = CardStyle.colorState;
                }
                // Registering here keeps slot 1 on whatever color the current style holds; with no
                // style, passing null drops the listener on the old color.
                updateRegistration(1, TitleColorGetValue_);
                if (TitleColorGetValue_ != null) {
                    TitleColorGetValue = TitleColorGetValue_.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                CssColorStateList SubtitleColorGetValue_ = null;
                if (CardStyle != null) {
                    SubtitleColorGetValue_ = CardStyle.colorStateList;
                }
                // Slot 3 follows the subtitle color in the same way.
                updateRegistration(3, SubtitleColorGetValue_);
                if (SubtitleColorGetValue_ != null) {
                    SubtitleColorGetValue = SubtitleColorGetValue_.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                CssNetworkDrawable BackgroundGetValue_ = null;
                if (CardStyle != null) {
                    BackgroundGetValue_ = CardStyle.shadowDrawable;
                }
                // Slot 5 follows the background drawable. The value stays null, and is applied as
                // null, when the style or the drawable is missing.
                updateRegistration(5, BackgroundGetValue_);
                if (BackgroundGetValue_ != null) {
                    BackgroundGetValue = BackgroundGetValue_.get();
                }
            }
        }
        // Title and subtitle are read together on an item change or invalidateAll(); both stay
        // null when there is no item.
        if ((dirtyFlags & 0x84L) != 0) {
            if (ItemData != null) {
                ItemDataTitle = ItemData.getTitle();
                ItemDataSubtitle = ItemData.getSubtitle();
            }
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // View.setAlpha() exists only from API 11 (Honeycomb), so older builds keep the
            // default alpha.
            if (getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.primaryImage.setAlpha(AFloat);
            }
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // The two image helpers and both ellipsize modes all follow the marquee flag, so they
            // run only on 0x10 or 0x80.
            PosterViewUtils.bindPrimaryImage(this.primaryImage, MarqueeGetValue);
            PosterViewUtils.bindSecondaryImage(this.secondaryImage, MarqueeGetValue);
            this.titleView.setEllipsize(ATruncateAt);
            this.subtitleView.setEllipsize(ATruncateAt);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The card style's background is set on the secondary image, not on the root.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.secondaryImage, BackgroundGetValue);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, ItemDataTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, ItemDataSubtitle);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.titleView.setTextColor(TitleColorGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.subtitleView.setTextColor(SubtitleColorGetValue);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // Runs on the status map, marquee or invalidateAll() bits, after the text and colors
            // of the same pass have been applied.
            PosterViewUtils.bindSubtitle(this.subtitleView, StatusMap, MarqueeGetValue);
        }
    }
}
