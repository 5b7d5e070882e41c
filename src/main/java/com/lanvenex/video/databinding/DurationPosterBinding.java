/*
 * Holds direct references to the views of a poster layout: a picture, a duration label, a title
 * and a play-status icon inside a nine-patch frame root. The constructor has the binding library
 * gather the views into a six-slot array, casts each slot into its field and then marks the
 * binding dirty. No variables are bound, and executeBindings only clears the dirty bits, so
 * hasPendingBindings turns false after the first pass.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.NinePatchFrameLayout;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class DurationPosterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AutoConstraintLayout rootConstraint;
    @NonNull
    public final TVTextView titleView;
    @NonNull
    public final ImageView playStatusIcon;
    @NonNull
    private final NinePatchFrameLayout ninePatchRoot;
    @NonNull
    public final TVImageView picView;
    @NonNull
    public final TVTextView durationLabel;

    private long dirtyFlags;

    static {
        // Maps each layout id to its slot in the array returned by mapBindings; slot 0 is the
        // root, which needs no entry.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.constraint_layout, 1);
        sViewsWithIds.put(R.id.pic, 2);
        sViewsWithIds.put(R.id.duration, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.icon_play_status, 5);
    }

    public DurationPosterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll below narrows them to the single full-rebind flag;
        // hasPendingBindings reports true in both cases.
        this.dirtyFlags = -1;

        // The count 6 must exceed the highest slot used, 5 for the play-status icon, or reading
        // bindings[5] would fail.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        rootConstraint = (AutoConstraintLayout) bindings[1];

        titleView = (TVTextView) bindings[4];

        playStatusIcon = (ImageView) bindings[5];

        ninePatchRoot = (NinePatchFrameLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has read it; setRootTag below then ties the
        // root view to this binding.
        ninePatchRoot.setTag(null);
        picView = (TVImageView) bindings[2];

        durationLabel = (TVTextView) bindings[3];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and zeroing under one lock keeps a concurrent invalidateAll from being lost
            // between the two steps.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
