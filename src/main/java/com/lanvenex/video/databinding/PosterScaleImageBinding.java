/*
 * Binds a poster layout whose imageView and root are sized, shown and drawn from several inputs:
 * an offset, a width, a visibility flag and the shadow drawable of a FocusShadowCss. Each
 * observable setter re-registers its observable in a numbered slot, sets its dirty bit and
 * schedules a rebind. Later changes to those observables arrive through onFieldChange, which sets
 * the same bit. executeBindings snapshots the bits and recomputes only the affected values, with
 * 128 standing for a full invalidate: bit 2 drives heights, 4 widths, 8 visibility, and 16 or 32
 * the shadow image. Whenever sizes are applied, imageView is 120 larger than the root in that
 * dimension.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.TVImageViewWithTags;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class PosterScaleImageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps ids to bindings slots 3 and 4; slots 0 to 2 are the root, imageView and lightAnimView,
     * found through their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TVImageViewWithTags backgroundImageView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LightAnimView lightAnimView;
    @NonNull
    public final TVImageView scaleImageView;
    @NonNull
    private final AutoConstraintLayout rootLayout;
    private android.databinding.ObservableArrayMap eventHandler;
    private FocusShadowCss cssData;
    private PosterViewInfo posterViewInfo;
    private ObservableInt offsetObservable;
    private ObservableInt widthObservable;
    private ObservableBoolean visibleObservable;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.background_image_view, 3);
        sViewsWithIds.put(R.id.scale_image_view, 4);
    }

    public PosterScaleImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observable slots: 0 event handler, 1 offset, 2 width, 3 visibility, 4 shadow
        // drawable.
        super(bindingComponent, root, 5);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backgroundImageView = (TVImageViewWithTags) bindings[3];
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.lightAnimView = (LightAnimView) bindings[2];
        this.lightAnimView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scaleImageView = (TVImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // the bit above all field flags forces every binding to run
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id; any id not listed returns false and leaves state unchanged.
        if (59 == variableId) {
            setEventHandler((android.databinding.ObservableArrayMap) variable);
        } else if (8 == variableId) {
            setCssData((FocusShadowCss) variable);
        } else if (10 == variableId) {
            setPosterViewInfo((PosterViewInfo) variable);
        } else if (23 == variableId) {
            setOffsetObservable((ObservableInt) variable);
        } else if (72 == variableId) {
            setWidthObservable((ObservableInt) variable);
        } else if (17 != variableId) {
            return false;
        } else {
            setVisibleObservable((ObservableBoolean) variable);
        }
        return true;
    }

    public void setEventHandler(@Nullable android.databinding.ObservableArrayMap eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setCssData(@Nullable FocusShadowCss cssData) {
        this.cssData = cssData;
        synchronized (this) {
            // Bit 32 marks a new css object; its drawable is registered in slot 4 inside
            // executeBindings, not here.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setPosterViewInfo(@Nullable PosterViewInfo posterViewInfo) {
        this.posterViewInfo = posterViewInfo;
    }

    public void setOffsetObservable(@Nullable ObservableInt offsetObservable) {
        // Registering first moves slot 1's listener to the new observable, or drops it when null,
        // before the field and bit 2 are updated.
        updateRegistration(1, offsetObservable);
        this.offsetObservable = offsetObservable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setWidthObservable(@Nullable ObservableInt widthObservable) {
        // Same order as setOffsetObservable, using slot 2 and bit 4.
        updateRegistration(2, widthObservable);
        this.widthObservable = widthObservable;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    public void setVisibleObservable(@Nullable ObservableBoolean visibleObservable) {
        // Same order again, using slot 3 and bit 8.
        updateRegistration(3, visibleObservable);
        this.visibleObservable = visibleObservable;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls, and each handler sets its own bit only
        // on a whole-object change.
        switch (localFieldId) {
            case 0:
                return onChangeEventHandler((android.databinding.ObservableArrayMap) object, fieldId);
            case 1:
                return onChangeOffsetObservable((ObservableInt) object, fieldId);
            case 2:
                return onChangeWidthObservable((ObservableInt) object, fieldId);
            case 3:
                return onChangeVisibleObservable((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeCssDrawable((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEventHandler(android.databinding.ObservableArrayMap EventHandler, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOffsetObservable(ObservableInt OffsetObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWidthObservable(ObservableInt WidthObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibleObservable(ObservableBoolean VisibleObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCssDrawable(CssNetworkDrawable CssDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int visibilityImageView = 0;
        long dirtyFlags;
        int widthRoot = 0;
        int widthImageView = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock; bits set while binding runs trigger another pass.
            this.dirtyFlags = 0;
        }
        FocusShadowCss cssData = this.cssData;
        ObservableInt offsetObservable = this.offsetObservable;
        ObservableInt widthObservable = this.widthObservable;
        ObservableBoolean visibleObservable = this.visibleObservable;
        Drawable shadowBg = null;
        // 176 is 128|32|16: a full invalidate, a new css object or a drawable change. The drawable
        // is registered in slot 4 here because it is reached through the css object.
        if ((dirtyFlags & 176) != 0) {
            CssNetworkDrawable CssDrawable;
            if (cssData != null) {
                CssDrawable = cssData.shadowDrawable;
            } else {
                CssDrawable = null;
            }
            updateRegistration(4, CssDrawable);
            if (CssDrawable != null) {
                shadowBg = CssDrawable.get();
            }
        }
        int heightRoot = 0;
        int heightImageView = 0;
        // 130 is 128|2. Example: offset 30 gives an imageView height of 150 and a root height of
        // 30; with no offset observable both come from 0, giving 120 and 0.
        if ((dirtyFlags & 130) != 0) {
            int offset;
            if (offsetObservable != null) {
                offset = offsetObservable.get();
            } else {
                offset = 0;
            }
            heightImageView = offset + 120;
            heightRoot = offset + 0;
        }
        // 132 is 128|4, and widths follow the same rule: width 200 gives imageView 320 and the
        // root 200.
        if ((dirtyFlags & 132) != 0) {
            int width;
            if (widthObservable != null) {
                width = widthObservable.get();
            } else {
                width = 0;
            }
            widthImageView = width + 120;
            widthRoot = width + 0;
        }
        // 136 is 128|8; a missing observable counts as false.
        if ((dirtyFlags & 136) != 0) {
            boolean visibility;
            if (visibleObservable != null) {
                visibility = visibleObservable.get();
            } else {
                visibility = false;
            }
            if ((dirtyFlags & 136) != 0) {
                if (visibility) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so false hides both the image and the light
            // animation view.
            if (visibility) {
                visibilityImageView = 0;
            } else {
                visibilityImageView = 8;
            }
        }
        if ((dirtyFlags & 176) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, shadowBg);
        }
        if ((dirtyFlags & 136) != 0) {
            // imageView and lightAnimView always receive the same visibility value.
            ViewHelper.setVisibility(this.imageView, visibilityImageView);
            this.lightAnimView.setVisibility(visibilityImageView);
        }
        if ((dirtyFlags & 132) != 0) {
            // Root and image sizes are applied together, so the 120 difference between them is
            // kept.
            ViewHelper.setWidth(this.imageView, widthImageView);
            ViewHelper.setWidth(this.rootLayout, widthRoot);
        }
        if ((dirtyFlags & 130) != 0) {
            ViewHelper.setHeight(this.imageView, heightImageView);
            ViewHelper.setHeight(this.rootLayout, heightRoot);
        }
    }
}
