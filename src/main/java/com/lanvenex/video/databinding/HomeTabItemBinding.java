/*
 * Drives one home tab item view from two observed sources: an ObservableArrayMap whose keys 1 and
 * 2 hold Boolean flags, and a PicMenuObservable that supplies text, colour, size, width and
 * picture URLs, plus its focus, default, focused and selected flags. Setters and field-change
 * callbacks only set bits in dirtyFlags under the lock and request a rebind. executeBindings then
 * snapshots and clears the bits, recomputes only the values whose masks match and pushes them to
 * the views. Image visibility combines the item's selected-state and focused flags with the map's
 * key 1 flag, while the two alphas come from the map alone.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ObservableArrayMap;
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
import com.tencent.qqlivetv.arch.binding.ImageBinder;
import com.tencent.qqlivetv.arch.observable.PicMenuObservable;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class HomeTabItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TVImageView posterImage;
    @NonNull
    public final TVImageView subPosterImage;
    @NonNull
    public final ImageView redDotIcon;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TVImageView cornerImage;
    @NonNull
    public final ImageView underlineIcon;
    @Nullable
    private ObservableArrayMap state;
    @Nullable
    private PicMenuObservable item;
    /**
     * -1 marks every bit as pending until the constructor's invalidateAll replaces it with 0x2000.
     */
    private long dirtyFlags = -1;

    public HomeTabItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots are reserved: slot 0 for the state map and slot 1 for the item,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Eight binding entries, indices 0 to 7, are read back into the view fields below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.posterImage = (TVImageView) bindings[4];
        this.posterImage.setTag(null);
        this.subPosterImage = (TVImageView) bindings[6];
        this.subPosterImage.setTag(null);
        this.redDotIcon = (ImageView) bindings[1];
        this.redDotIcon.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        // leftIcon is the only view here whose tag is not cleared.
        this.leftIcon = (ImageView) bindings[7];
        this.cornerImage = (TVImageView) bindings[5];
        this.cornerImage.setTag(null);
        this.underlineIcon = (ImageView) bindings[2];
        this.underlineIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 belongs to every mask that guards a view update in executeBindings, so one
            // invalidation recomputes and reapplies every view.
            dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 59 is the state map and id 10 the item; any other id returns false.
        if (59 == variableId) {
            setState((ObservableArrayMap) variable);
        } else if (10 == variableId) {
            setItem((PicMenuObservable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setState(@Nullable ObservableArrayMap state) {
        // Registering before the field is assigned moves the listener from the old map to the new
        // one, so only the current map marks this binding dirty.
        updateRegistration(0, state);
        this.state = state;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    public void setItem(@Nullable PicMenuObservable item) {
        updateRegistration(1, item);
        this.item = item;
        synchronized (this) {
            // Bit 0x2 sits in every item-derived mask, so replacing the item refreshes every value
            // read from it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeState((ObservableArrayMap) object, fieldId);
            case 1:
                return onChangeItem((PicMenuObservable) object, fieldId);
        }
        return false;
    }

    private boolean onChangeState(ObservableArrayMap state, int fieldId) {
        // Only a whole-object notification marks the state dirty; any other field id is reported
        // as unhandled.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItem(PicMenuObservable item, int fieldId) {
        // Each item field id sets one bit from 0x4 to 0x1000, so only the views that depend on it
        // are refreshed; for example, id 71 sets 0x80, which lies in 0x20ab, so the title colour
        // is recomputed. Unknown ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 69) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 17) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 64) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 71) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 51) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so notifications during this pass set
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ObservableArrayMap state = this.state;
        PicMenuObservable item = this.item;
        // Bits above 0x2000 record which branch each condition took.
        boolean active;
        float posterAlpha;
        float cornerAlpha;
        boolean focused;
        Object focusedValue;
        // 0x20ab covers the state, the item, the invalidate bit and item bits 0x8, 0x20 and 0x80,
        // because the title colour needs both state flags even when only one of those item fields
        // changed.
        if ((dirtyFlags & 0x20abL) != 0L) {
            Object activeValue;
            if (state != null) {
                focusedValue = state.get(1);
                activeValue = state.get(2);
            } else {
                focusedValue = null;
                activeValue = null;
            }
            Boolean focusedBoxed = (Boolean) focusedValue;
            Boolean activeBoxed = (Boolean) activeValue;
            // A null map or a missing key yields false through the null check rather than unboxing
            // null.
            focused = focusedBoxed != null ? focusedBoxed : false;
            if ((dirtyFlags & 0x2001L) != 0L) {
                dirtyFlags |= focused ? 0x2000000L : 0x1000000L;
            }
            active = activeBoxed != null ? activeBoxed : false;
            if ((dirtyFlags & 0x2001L) != 0L) {
                dirtyFlags |= active ? 0x800000000L : 0x400000000L;
            }
            if ((dirtyFlags & 0x2001L) != 0L) {
                // For example, active true and focused false give poster alpha 1.0 and corner
                // alpha 0.6; outside 0x2001 the zeros stay unused because setAlpha is guarded by
                // the same mask.
                posterAlpha = active ? 1.0F : 0.6F;
                cornerAlpha = focused ? 1.0F : 0.6F;
            } else {
                posterAlpha = 0.0F;
                cornerAlpha = 0.0F;
            }
        } else {
            focusedValue = null;
            focused = false;
            active = false;
            posterAlpha = 0.0F;
            cornerAlpha = 0.0F;
        }
        String posterUrl;
        String titleString;
        String subPosterUrl;
        Drawable underline;
        String cornerUrl;
        int itemHeight;
        int picWidth;
        boolean selected;
        boolean notSelected;
        int titleColor;
        int titleVisibility;
        boolean picMode;
        int textSize;
        boolean notPicMode;
        // 0x3fff holds every input bit plus the invalidate bit, so any change enters this block,
        // and each value inside then checks its own narrower mask.
        if ((dirtyFlags & 0x3fffL) != 0L) {
            boolean doki;
            boolean highlighted;
            if ((dirtyFlags & 0x20abL) != 0L) {
                if (item != null) {
                    // doki and highlighted take item.isFocusState() and item.isDefaultState();
                    // they feed the underline choice and the title colour.
                    doki = item.isFocusState();
                    highlighted = item.isDefaultState();
                } else {
                    doki = false;
                    highlighted = false;
                }
                long underlineDirty = dirtyFlags & 0x2022L;
                if (underlineDirty != 0L) {
                    boolean notDoki = !doki;
                    if (underlineDirty != 0L) {
                        dirtyFlags |= notDoki ? 0x200000000L : 0x100000000L;
                    }
                    // A false focus state picks the normal underline drawable and a true one picks
                    // the doki drawable; it is applied only under 0x2022.
                    underline = getDrawableFromResource(this.underlineIcon, notDoki ?
                            R.drawable.common_navigate_underline_horizontal_normal : R.drawable.common_navigate_underline_horizontal_doki);
                } else {
                    underline = null;
                }
            } else {
                underline = null;
                doki = false;
                highlighted = false;
            }
            // Each getter runs only when its bit is set and the item is non-null, otherwise it
            // falls back to 0 or null; the later view update tests the same mask, so a fallback is
            // never pushed by accident.
            picWidth = (dirtyFlags & 0x2402L) != 0L && item != null ? item.getWidth() : 0;
            if ((dirtyFlags & 0x20bbL) != 0L) {
                if (item != null) {
                    selected = item.isFocused();
                } else {
                    selected = false;
                }
                if ((dirtyFlags & 0x201aL) != 0L) {
                    dirtyFlags |= selected ? 0x80000000L : 0x40000000L;
                }
                long selectionDirty = dirtyFlags & 0x201bL;
                if (selectionDirty != 0L) {
                    notSelected = !selected;
                    if (selectionDirty != 0L) {
                        dirtyFlags |= notSelected ? 0x8000000L : 0x4000000L;
                    }
                } else {
                    notSelected = false;
                }
                // The colour comes from the static PicMenuObservable.getTextColor with all six
                // flags and is computed only under 0x20ab, while selected is also needed by the
                // wider 0x20bb mask.
                titleColor = (dirtyFlags & 0x20abL) != 0L
                        ? PicMenuObservable.getTextColor(this.titleText, selected, doki, highlighted, focused, active) : 0;
            } else {
                selected = false;
                notSelected = false;
                titleColor = 0;
            }
            titleString = (dirtyFlags & 0x2042L) != 0L && item != null ? item.getMenuText() : null;
            subPosterUrl = (dirtyFlags & 0x3002L) != 0L && item != null ? item.getSelectedPicUrl() : null;
            if ((dirtyFlags & 0x201bL) != 0L) {
                if (item != null) {
                    // picMode takes item.isSelectedState(); together with selected
                    // (item.isFocused()) it decides which images show.
                    picMode = item.isSelectedState();
                } else {
                    picMode = false;
                }
                if ((dirtyFlags & 0x201aL) != 0L) {
                    dirtyFlags |= picMode ? 0x200000L : 0x100000L;
                }
                if ((dirtyFlags & 0x201bL) != 0L) {
                    dirtyFlags |= picMode ? 0x20000000L : 0x10000000L;
                }
                long titleDirty = dirtyFlags & 0x2012L;
                if (titleDirty != 0L) {
                    notPicMode = !picMode;
                    // The title is VISIBLE (0) only outside picture mode, otherwise INVISIBLE (4),
                    // which keeps its layout space.
                    titleVisibility = notPicMode ? 0 : 4;
                    if (titleDirty != 0L) {
                        dirtyFlags |= notPicMode ? 0x200000000000L : 0x100000000000L;
                    }
                } else {
                    notPicMode = false;
                    titleVisibility = 0;
                }
            } else {
                picMode = false;
                titleVisibility = 0;
                notPicMode = false;
            }
            // Height is read from getFocusColor and text size from getNormalColorValue, each under
            // its own mask.
            itemHeight = (dirtyFlags & 0x2006L) != 0L && item != null ? item.getFocusColor() : 0;
            textSize = (dirtyFlags & 0x2102L) != 0L && item != null ? item.getNormalColorValue() : 0;
            cornerUrl = (dirtyFlags & 0x2802L) != 0L && item != null ? item.getFocusPicUrl() : null;
            posterUrl = (dirtyFlags & 0x2202L) != 0L && item != null ? item.getDefaultPicUrl() : null;
        } else {
            posterUrl = null;
            titleString = null;
            subPosterUrl = null;
            underline = null;
            cornerUrl = null;
            itemHeight = 0;
            picWidth = 0;
            selected = false;
            notSelected = false;
            titleColor = 0;
            titleVisibility = 0;
            picMode = false;
            notPicMode = false;
            textSize = 0;
        }
        long subPosterDirty = dirtyFlags & 0x201aL;
        int subPosterVisibility;
        if (subPosterDirty != 0L) {
            // The sub-poster shows only when picMode and selected both hold; for example, picMode
            // true and selected false gives 4.
            boolean showSubPoster = picMode ? selected : false;
            if (subPosterDirty != 0L) {
                dirtyFlags |= showSubPoster ? 0x20000L : 0x10000L;
            }
            subPosterVisibility = showSubPoster ? 0 : 4;
        } else {
            subPosterVisibility = 0;
        }
        // One of these branch bits is set whenever selection was evaluated, so notPicMode is
        // recomputed here for the red-dot and underline tests even when 0x2012 left it false; for
        // example, field 17 sets only 0x8, which is outside 0x2012.
        if ((dirtyFlags & 0x88000000L) != 0L) {
            notPicMode = !picMode;
            if ((dirtyFlags & 0x2012L) != 0L) {
                dirtyFlags |= notPicMode ? 0x200000000000L : 0x100000000000L;
            }
        }
        long picModeDirty = dirtyFlags & 0x201bL;
        boolean picModeNotSelected;
        if (picModeDirty != 0L) {
            // True only in picture mode when the item is not selected; its branch bits
            // 0x2000000000 and 0x80000000000 later allow the key 1 flag to be read again.
            picModeNotSelected = picMode ? notSelected : false;
            if (picModeDirty != 0L) {
                if (picModeNotSelected) {
                    dirtyFlags = dirtyFlags | 0x2000000000L | 0x80000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000000000L | 0x40000000000L;
                }
            }
        } else {
            picModeNotSelected = false;
        }
        long textModeDirty = dirtyFlags & 0x201bL;
        boolean textModeNotSelected;
        if (textModeDirty != 0L) {
            // True only outside picture mode when the item is not selected; it drives the
            // underline visibility.
            textModeNotSelected = notSelected ? notPicMode : false;
            if (textModeDirty != 0L) {
                dirtyFlags |= textModeNotSelected ? 0x20000000000L : 0x10000000000L;
            }
        } else {
            textModeNotSelected = false;
        }
        long redDotDirty = dirtyFlags & 0x201aL;
        int redDotVisibility;
        if (redDotDirty != 0L) {
            // The red dot shows for a selected item outside picture mode.
            boolean showRedDot = selected ? notPicMode : false;
            if (redDotDirty != 0L) {
                dirtyFlags |= showRedDot ? 0x8000000000L : 0x4000000000L;
            }
            redDotVisibility = showRedDot ? 0 : 4;
        } else {
            redDotVisibility = 0;
        }
        boolean showPoster;
        // Key 1 is read again because the first read ran only under 0x20ab; field 27 sets 0x10,
        // which is in 0x201b but not 0x20ab, so focused would otherwise still be the false
        // default.
        if ((dirtyFlags & 0xa2000000000L) != 0L) {
            if (state != null) {
                focusedValue = state.get(1);
            }
            Boolean focusedBoxed = (Boolean) focusedValue;
            if (focusedBoxed != null) {
                focused = focusedBoxed;
            }
            if ((dirtyFlags & 0x2001L) != 0L) {
                dirtyFlags |= focused ? 0x2000000L : 0x1000000L;
            }
            // The poster is shown only on the picture-mode, not-selected branch while the key 1
            // flag is false.
            showPoster = (dirtyFlags & 0x80000000000L) != 0L && !focused;
        } else {
            showPoster = false;
        }
        long visibilityDirty = dirtyFlags & 0x201bL;
        int posterVisibility;
        int cornerVisibility;
        int underlineVisibility;
        if (visibilityDirty != 0L) {
            // In picture mode without selection, exactly one of poster or corner shows: focused
            // true gives the corner, false gives the poster; the underline needs text mode without
            // selection and focused true.
            boolean showCorner = picModeNotSelected ? focused : false;
            boolean showUnderline = textModeNotSelected ? focused : false;
            if (!picModeNotSelected) {
                showPoster = false;
            }
            if (visibilityDirty != 0L) {
                dirtyFlags |= showCorner ? 0x800000L : 0x400000L;
            }
            if ((dirtyFlags & 0x201bL) != 0L) {
                dirtyFlags |= showUnderline ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x201bL) != 0L) {
                dirtyFlags |= showPoster ? 0x8000L : 0x4000L;
            }
            cornerVisibility = showCorner ? 0 : 4;
            underlineVisibility = showUnderline ? 0 : 4;
            posterVisibility = showPoster ? 0 : 4;
        } else {
            posterVisibility = 0;
            cornerVisibility = 0;
            underlineVisibility = 0;
        }
        if ((dirtyFlags & 0x201bL) != 0L) {
            ViewHelper.setVisibility(this.posterImage, posterVisibility);
            ViewHelper.setVisibility(this.cornerImage, cornerVisibility);
            ViewHelper.setVisibility(this.underlineIcon, underlineVisibility);
        }
        // View.setAlpha exists only from API 11, so the call is guarded by the build SDK level.
        if ((dirtyFlags & 0x2001L) != 0L && getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
            this.posterImage.setAlpha(posterAlpha);
            this.cornerImage.setAlpha(cornerAlpha);
        }
        if ((dirtyFlags & 0x2202L) != 0L) {
            ImageBinder.bindImageUrl(this.posterImage, posterUrl);
        }
        if ((dirtyFlags & 0x2402L) != 0L) {
            // The same item width is applied to all three images, so they stay aligned.
            ViewHelper.setWidth(this.posterImage, picWidth);
            ViewHelper.setWidth(this.subPosterImage, picWidth);
            ViewHelper.setWidth(this.cornerImage, picWidth);
        }
        if ((dirtyFlags & 0x201aL) != 0L) {
            ViewHelper.setVisibility(this.subPosterImage, subPosterVisibility);
            ViewHelper.setVisibility(this.redDotIcon, redDotVisibility);
        }
        if ((dirtyFlags & 0x3002L) != 0L) {
            ImageBinder.bindImageUrl(this.subPosterImage, subPosterUrl);
        }
        if ((dirtyFlags & 0x2006L) != 0L) {
            ViewHelper.setHeight(this.rootLayout, itemHeight);
        }
        if ((dirtyFlags & 0x2012L) != 0L) {
            ViewHelper.setVisibility(this.titleText, titleVisibility);
        }
        if ((dirtyFlags & 0x2042L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleString);
        }
        if ((dirtyFlags & 0x20abL) != 0L) {
            // Applied under 0x20ab, so a change to either state flag or to item fields 0x8, 0x20
            // or 0x80 recolours the title.
            this.titleText.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0x2102L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.titleText, textSize);
        }
        if ((dirtyFlags & 0x2802L) != 0L) {
            ImageBinder.bindImageUrl(this.cornerImage, cornerUrl);
        }
        if ((dirtyFlags & 0x2022L) != 0L) {
            // A null drawable reaches here only when 0x2022 is clear, and then this update does
            // not run.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.underlineIcon, underline);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Binding index 7 is resolved through the view id red_dot_image_view rather than through a
        // tag.
        sViewsWithIds.put(R.id.red_dot_image_view, 7);
    }

}
