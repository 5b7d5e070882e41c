/*
 * Binds the achievement screen's layout: the constructor walks the inflated view tree once, fills
 * the public view fields from the resulting array, and registers itself on the root view. The
 * layout has no variables or observables, so the dirty-flag methods only record whether a rebind
 * is pending, and executeBindings clears that record without setting any view property.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * 类说明：成就信息
 */
public class AchievementBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView achievement;
    @NonNull
    public final TextView achievementTitle;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView dividerLineBottom;
    @NonNull
    public final ImageView dividerLineUp;
    @NonNull
    public final ImageView downArrow;
    @NonNull
    public final TextView mainTitle;
    @NonNull
    public final TextView descriptionTitle;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    private final AutoConstraintLayout containerLayout;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to bit 1.
     */
    private long mDirtyFlags = -1L;

    public AchievementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: index 0 is the root AutoConstraintLayout and indexes 1 to 9 come from
        // sViewsWithIds, so each cast below must match the view type behind that id in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.achievement = (TextView) bindings[9];
        this.achievementTitle = (TextView) bindings[8];
        this.description = (TextView) bindings[7];
        this.dividerLineBottom = (ImageView) bindings[3];
        this.dividerLineUp = (ImageView) bindings[2];
        this.downArrow = (ImageView) bindings[4];
        this.mainTitle = (TextView) bindings[1];
        this.descriptionTitle = (TextView) bindings[6];
        this.containerLayout = (AutoConstraintLayout) bindings[0];
        // Clears the root's layout tag after lookup, so that setRootTag can then store this
        // binding on the root.
        this.containerLayout.setTag(null);
        this.scrollContainer = (ScrollView) bindings[5];
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Resets the flags to the single invalidate-all bit and schedules a rebind; the same lock
     * guards every read and write of mDirtyFlags.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and stores nothing, because the class holds no variable fields.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Swapping the flags to zero under the lock is what makes hasPendingBindings return false
        // after a pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Maps each layout id to its slot in the constructor's bindings array; changing an index
        // here means changing the matching cast too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_main_title, 1);
        sViewsWithIds.put(R.id.iv_divider_line_up, 2);
        sViewsWithIds.put(R.id.iv_divider_line_bottom, 3);
        sViewsWithIds.put(R.id.iv_down_arrow, 4);
        sViewsWithIds.put(R.id.sv_container, 5);
        sViewsWithIds.put(R.id.tv_description_title, 6);
        sViewsWithIds.put(R.id.tv_description, 7);
        sViewsWithIds.put(R.id.tv_achievement_title, 8);
        sViewsWithIds.put(R.id.tv_achievement, 9);
    }
}
