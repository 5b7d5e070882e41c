/*
 * Binds an item layout to a TextCss style, an ItemData and an ObservableBoolean focus flag through
 * a bitmask of dirty flags. Setters and field-change callbacks only set bits and request a rebind.
 * executeBindings later takes and clears the mask under the object's lock and writes only the
 * views whose inputs changed. Besides item and the focus flag, the style's titleText and
 * shadowDrawable fields are observed, so a change inside the current style also marks a bit.
 */
package com.lanvenex.video.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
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
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Item view binding with a background image, an icon, an image, text views
 * and a badge that is shown while the focus flag is set.
 */
public class ImageTextItemBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the views found by id land in slots 5 to 8. Slots 0 to 4 are the root and the views
     * whose tags the constructor clears, giving the nine slots requested there.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.background_image_view, 5);
        sViewsWithIds.put(R.id.light_anim_view, 6);
        sViewsWithIds.put(R.id.main_text_view, 7);
        sViewsWithIds.put(R.id.secondary_text_view, 8);
    }
    // views
    @NonNull
    public final ImageView backgroundImageView;
    /**
     * Slot 1; shows the style's shadowDrawable, cleared to null when there is no style.
     */
    @NonNull
    public final ImageView iconImageView;
    /**
     * Found by id only; executeBindings never writes to it, and the same holds for mainTextView,
     * secondaryTextView and backgroundImageView.
     */
    @NonNull
    public final LightAnimView lightAnimView;
    /**
     * Slot 2; its image URL is the style's titleText string.
     */
    @NonNull
    public final TVImageView imageView;
    @NonNull
    public final TVTextView mainTextView;
    /**
     * Slot 4; visible only while focused holds true, otherwise GONE.
     */
    @NonNull
    public final ImageView badgeImageView;
    @NonNull
    public final TVTextView secondaryTextView;
    /**
     * Slot 3; shows item.getTitle().
     */
    @NonNull
    public final TVTextView titleTextView;
    // variables
    @Nullable
    private TextCss style;
    /**
     * Observed as local field 1, so a BR._all change from it sets bit 0x2 and refreshes
     * titleTextView.
     */
    @Nullable
    private ItemData item;
    /**
     * Observed as local field 2 (bit 0x4). A null flag is read as false, which hides the badge.
     */
    @Nullable
    private ObservableBoolean focused;

    // views
    @NonNull
    private final AutoConstraintLayout rootLayout;
    /**
     * Bits: 0x1 style titleText changed, 0x2 item, 0x4 focused, 0x8 style shadowDrawable changed,
     * 0x10 style replaced, 0x20 everything. The starting -1 is overwritten with 0x20 by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    /**
     * The 4 passed to super is the number of observable local fields, ids 0 to 3 in onFieldChange.
     * Each bound view's tag is cleared after its cast, and the closing invalidateAll schedules the
     * first full bind.
     */
    public ImageTextItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.backgroundImageView = (ImageView) bindings[5];
        this.iconImageView = (ImageView) bindings[1];
        this.iconImageView.setTag(null);
        this.lightAnimView = (LightAnimView) bindings[6];
        this.imageView = (TVImageView) bindings[2];
        this.imageView.setTag(null);
        this.mainTextView = (TVTextView) bindings[7];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeImageView = (ImageView) bindings[4];
        this.badgeImageView.setTag(null);
        this.secondaryTextView = (TVTextView) bindings[8];
        this.titleTextView = (TVTextView) bindings[3];
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than OR-ing it in. Every mask tested in executeBindings contains 0x20,
     * so the next pass rewrites all four bound views.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reads the mask under the same lock the setters use. It is true from construction until the
     * first executeBindings clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by the same ids the setters pass to notifyPropertyChanged. A value of the wrong
     * type fails its cast with ClassCastException, while an unknown id changes nothing and returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setStyle((TextCss) variable);
        }
        else if (10 == variableId) {
            setItem((ItemData) variable);
        }
        else if (55 == variableId) {
            setFocused((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The style object itself is not registered. Only its titleText and shadowDrawable fields are
     * watched, and executeBindings moves those registrations to the new style's fields once bit
     * 0x10 triggers the style reads.
     */
    public void setStyle(@Nullable TextCss style) {
        this.style = style;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * updateRegistration moves local field 1's listener from the old item to the new one, and
     * passing null only drops it. Bit 0x2 then refreshes just the title text.
     */
    public void setItem(@Nullable ItemData item) {
        updateRegistration(1, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Same pattern as setItem for local field 2; bit 0x4 refreshes only the badge visibility.
     */
    public void setFocused(@Nullable ObservableBoolean focused) {
        updateRegistration(2, focused);
        this.focused = focused;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    /**
     * Maps each observable local field to its handler: 0 style titleText, 1 item, 2 focused, 3
     * style shadowDrawable. An unknown id returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((CssObservableField<String>) object, fieldId);
            case 1 :
                return onChangeItem((ItemData) object, fieldId);
            case 2 :
                return onChangeFocused((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIcon((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its bit only for BR._all. A change that names a single property id returns
     * false and leaves the views untouched.
     */
    private boolean onChangeTitle(CssObservableField<String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(ItemData Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFocused(ObservableBoolean Focused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 passes only mask 0x38, so it re-reads and re-applies just the icon drawable.
     */
    private boolean onChangeIcon(CssNetworkDrawable Icon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the mask inside the lock, so a setter that runs during this pass sets
     * fresh bits for the next one. For example, after only setFocused the mask is 0x4. Masks 0x39
     * and 0x22 fail and 0x24 passes, so only badgeImageView is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CssObservableField<String> styleTitleTextStr = null;
        String styleTitleTextValue = null;
        TextCss style = this.style;
        ItemData item = this.item;
        String itemTitle = null;
        ObservableBoolean focused = this.focused;
        boolean focusedValue = false;
        int focusedFocusAutoAnimationAdd8Focus = 0;
        CssNetworkDrawable styleIcon = null;
        Drawable styleIconValue = null;

        // 0x39 joins every bit that needs a style read (0x1, 0x8, 0x10, 0x20).
        if ((dirtyFlags & 0x39L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                   // read style == null ? null : style.titleText
                styleTitleTextStr = (style != null) ? style.titleText : null;
                // Registering even a null field keeps local field 0 in step with the current
                // style: a new style moves the listener and a null style drops it.
                updateRegistration(0, styleTitleTextStr);
                if (styleTitleTextStr != null) {
                    // read style == null ? null : style.titleText.get()
                    styleTitleTextValue = styleTitleTextStr.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                   // read style == null ? null : style.icon
                styleIcon = (style != null) ? style.shadowDrawable : null;
                // Keeps local field 3 in step with the style in the same way. With no style, the
                // drawable stays null and the icon view is cleared.
                updateRegistration(3, styleIcon);
                if (styleIcon != null) {
                    // read style == null ? null : style.icon.getDrawable()
                    styleIconValue = styleIcon.get();
                }
            }
        }
        // A null item leaves itemTitle null, and that null is passed on to the title text view.
        if ((dirtyFlags & 0x22L) != 0) {
            if (item != null) {
                // read item.getTitle()
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            if (focused != null) {
                // read focused.get()
                focusedValue = focused.get();
            }
            if((dirtyFlags & 0x24L) != 0) {
                if(focusedValue) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Example: a true flag gives View.VISIBLE. False, or a null flag, gives View.GONE, so
            // the badge also takes no layout space.
            focusedFocusAutoAnimationAdd8Focus = focusedValue ? View.VISIBLE : View.GONE;
        }
        // View writes come after all reads and use the same masks as the reads, so a view is
        // written only in a pass that computed its value.
        if ((dirtyFlags & 0x38L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImageView, styleIconValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Gets null when there is no style or its titleText is null.
            ViewHelper.setImageUrl(this.imageView, styleTitleTextValue);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            ViewHelper.setVisibility(this.badgeImageView, focusedFocusAutoAnimationAdd8Focus);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, itemTitle);
        }
    }
}
