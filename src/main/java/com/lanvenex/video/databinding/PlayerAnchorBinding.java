/*
 * setVideo() and setVisibleFlag() each store their input, set a dirty bit, notify listeners and
 * request a rebind. The flag is also registered as local slot 0, so its own set() calls reach
 * onChangeVisibleFlag() and mark it dirty again. executeBindings() snapshots and clears the bits
 * under the lock. It then refreshes the two text views only when the video bit or full-rebind bit
 * is set, and the two visibility targets only when the flag bit or full-rebind bit is set. The
 * first title comes from getTitle(), and the second from the public secondTitle field.
 */
package com.lanvenex.video.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.Video;

/**
 * Binds a Video's two titles to text views and an ObservableBoolean to the visibility of
 * iconImageView and recyclerView. Dirty bits: 0x1 is visibleFlag, 0x2 is video and 0x4 is a full
 * rebind from invalidateAll().
 */
public class PlayerAnchorBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views listed here are found by id and placed in slots 5 and 6. Slots 0 to 4 come from
        // the layout's binding tags, which is why only those views get setTag(null) in the
        // constructor.
        sViewsWithIds.put(com.lanvenex.video.R.id.player_anchor, 5);
        sViewsWithIds.put(com.lanvenex.video.R.id.icon_view, 6);
    }
    // views
    @NonNull
    public final com.tencent.qqlivetv.model.imageslide.TVImageView iconView;
    @NonNull
    public final com.tencent.qqlivetv.widget.NinePatchFrameLayout frameLayout;
    @NonNull
    public final com.tencent.qqlivetv.widget.TVTextView titleView;
    @NonNull
    private final android.widget.ImageView iconImageView;
    @NonNull
    public final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout playerAnchorLayout;
    @NonNull
    public final com.tencent.qqlivetv.widget.RecyclerView recyclerView;
    @NonNull
    public final com.tencent.qqlivetv.widget.TVTextView secondTitleView;
    // variables
    @Nullable
    private ObservableBoolean visibleFlag;
    @Nullable
    private Video video;
    /**
     * Starting at -1 sets every bit, so the first executeBindings() pass treats every input as changed.
     */
    private long mDirtyFlags = -1L;

    public PlayerAnchorBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One local observable slot, used by visibleFlag.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.iconView = (com.tencent.qqlivetv.model.imageslide.TVImageView) bindings[6];
        this.frameLayout = (com.tencent.qqlivetv.widget.NinePatchFrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.titleView = (com.tencent.qqlivetv.widget.TVTextView) bindings[3];
        this.titleView.setTag(null);
        this.iconImageView = (android.widget.ImageView) bindings[2];
        this.iconImageView.setTag(null);
        this.playerAnchorLayout = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout) bindings[5];
        this.recyclerView = (com.tencent.qqlivetv.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.secondTitleView = (com.tencent.qqlivetv.widget.TVTextView) bindings[4];
        this.secondTitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 alone still falls inside both the 0x5 and 0x6
                // masks in executeBindings(), so every bound view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 37 goes to the flag and id 10 to the video. Other ids return false.
        if (37 == variableId) {
            setVisibleFlag((ObservableBoolean) variable);
        }
        else if (10 == variableId) {
            setVideo((Video) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVisibleFlag(@Nullable ObservableBoolean visibleFlag) {
        // Registering before storing moves the listener from any previous ObservableBoolean to
        // this one. Passing null stops observing.
        updateRegistration(0, visibleFlag);
        this.visibleFlag = visibleFlag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public void setVideo(@Nullable Video video) {
        // The Video is not registered for changes. Edits to a Video that is already set reach the
        // views only after another setVideo() or invalidateAll().
        this.video = video;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibleFlag(ObservableBoolean VisibleFlag, int fieldId) {
        // A whole-object change of the flag sets 0x1, which selects only the visibility branch on
        // the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshots both inputs into locals, so one pass reads each field once.
        android.databinding.ObservableBoolean visibleFlag = this.visibleFlag;
        boolean bindingVisibleFlagB = false;
        com.lanvenex.video.data.jce.Video video = this.video;
        java.lang.String videoTitle = null;
        int visibleFlagVisibility = 0;
        java.lang.String videoSecondTitle = null;
        boolean visibleFlagBVisibility = false;

        // Example: after setVisibleFlag() alone, the flags are 0x1. Then 0x1 & 0x5 is nonzero and
        // 0x1 & 0x6 is zero, so visibility is recomputed and the titles are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null flag leaves the value false, so both views end up VISIBLE.
                if (visibleFlag != null) {
                    // read visibleFlag.get()
                    visibleFlagBVisibility = visibleFlag.get();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(visibleFlagBVisibility) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                bindingVisibleFlagB = visibleFlagBVisibility;
                // the views are hidden while the flag is set
                visibleFlagVisibility = ((bindingVisibleFlagB) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null video leaves both strings null, and each setText() call below then
                // receives null.
                if (video != null) {
                    // read video.getTitle()
                    videoTitle = video.getTitle();
                    // read video.secondTitle
                    videoSecondTitle = video.secondTitle;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, videoTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondTitleView, videoSecondTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both views share one computed visibility, so they are always shown or hidden
            // together.
            this.iconImageView.setVisibility(visibleFlagVisibility);
            this.recyclerView.setVisibility(visibleFlagVisibility);
        }
    }
}
