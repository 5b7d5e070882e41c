/*
 * Binds the poster detail layout: a poster image, title and score, three tag images, two
 * head/content text rows, an actor grid with left and right arrows, an introduction and a scroller
 * button. The constructor resolves all eighteen child views through mapBindings and the id table
 * in the static block, then requests a first pass. There are no variables or observables, so
 * setVariable, onFieldChange and executeBindings carry no binding logic beyond clearing the dirty
 * flag.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.ClippingHorizontalGridView;
import com.tencent.qqlivetv.widget.NinePatchTextButton;
import com.tencent.qqlivetv.widget.SafeInvalidateFrameLayout;

/**
 * 类说明：海报详情布局的数据绑定
 */
public class PosterDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Typed as a plain View, so only View methods are available on it without a further cast.
     */
    @NonNull
    public final View bottomLine;
    @NonNull
    public final ImageView arrowLeft;
    @NonNull
    public final ImageView arrowRight;
    /**
     * A constraint guide rather than a drawn view; typing it as Guideline lets the cast of slot 4
     * succeed.
     */
    @NonNull
    public final Guideline secondLineGuideline;
    /**
     * The three tag image views occupy consecutive slots 6, 7 and 8, in the same order as their
     * numeric suffixes.
     */
    @NonNull
    public final NetworkImageView ottTagImageView0;
    @NonNull
    public final NetworkImageView ottTagImageView1;
    @NonNull
    public final NetworkImageView ottTagImageView2;
    /**
     * Slot 14; arrowLeft and arrowRight follow at 15 and 16.
     */
    @NonNull
    public final ClippingHorizontalGridView listActors;
    @NonNull
    public final NetworkImageView posterImage;
    @NonNull
    public final TextView introduction;
    @NonNull
    public final TextView mainTitle;
    @NonNull
    public final TextView score;
    @NonNull
    public final TextView secondLineContent;
    @NonNull
    public final TextView secondLineHead;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView thirdLineContent;
    @NonNull
    public final TextView thirdLineHead;
    /**
     * Slot 18, the highest index, which is why mapBindings is asked for 19 slots.
     */
    @NonNull
    public final NinePatchTextButton scroller;
    /**
     * Private, but reachable through getRoot since it is the view passed to the constructor.
     */
    @NonNull
    private final SafeInvalidateFrameLayout rootLayout;
    /**
     * Every bit set until the constructor's invalidateAll replaces it with bit 1.
     */
    private long mDirtyFlags = -1L;

    public PosterDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nineteen slots: index 0 is the root SafeInvalidateFrameLayout and 1 to 18 each come from
        // sViewsWithIds; the assignments below read them out of index order, so match them by
        // number rather than by position.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.bottomLine = (View) bindings[1];
        this.arrowLeft = (ImageView) bindings[15];
        this.arrowRight = (ImageView) bindings[16];
        this.secondLineGuideline = (Guideline) bindings[4];
        this.listActors = (ClippingHorizontalGridView) bindings[14];
        this.ottTagImageView0 = (NetworkImageView) bindings[6];
        this.ottTagImageView1 = (NetworkImageView) bindings[7];
        this.ottTagImageView2 = (NetworkImageView) bindings[8];
        this.posterImage = (NetworkImageView) bindings[2];
        this.introduction = (TextView) bindings[17];
        this.mainTitle = (TextView) bindings[3];
        this.score = (TextView) bindings[5];
        this.scroller = (NinePatchTextButton) bindings[18];
        this.secondLineContent = (TextView) bindings[11];
        this.secondLineHead = (TextView) bindings[10];
        this.subTitle = (TextView) bindings[9];
        this.thirdLineContent = (TextView) bindings[13];
        this.thirdLineHead = (TextView) bindings[12];
        this.rootLayout = (SafeInvalidateFrameLayout) bindings[0];
        // Removes the root's layout tag once found; setRootTag below stores this binding there
        // instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first scheduled pass runs and hasPendingBindings reports
        // true until it does.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules a pass after setting the flag, so the pass sees the flag already set.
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
        // Stays true for every id, because no variable is declared to compare against.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Resetting to 0 here is the only effect of a pass; no view property is set.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is registered for change tracking.
        return false;
    }

    static {
        // Ids of the eighteen child views, each mapped to the bindings slot the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bottom_line, 1);
        sViewsWithIds.put(R.id.iv_poster_image, 2);
        sViewsWithIds.put(R.id.tv_main_title, 3);
        sViewsWithIds.put(R.id.guidline_secondline, 4);
        sViewsWithIds.put(R.id.tv_score, 5);
        sViewsWithIds.put(R.id.ott_tag_image_view_0, 6);
        sViewsWithIds.put(R.id.ott_tag_image_view_1, 7);
        sViewsWithIds.put(R.id.ott_tag_image_view_2, 8);
        sViewsWithIds.put(R.id.tv_sub_title, 9);
        sViewsWithIds.put(R.id.tv_second_line_head, 10);
        sViewsWithIds.put(R.id.tv_second_line_content, 11);
        sViewsWithIds.put(R.id.tv_third_line_head, 12);
        sViewsWithIds.put(R.id.tv_third_line_content, 13);
        sViewsWithIds.put(R.id.list_actors, 14);
        sViewsWithIds.put(R.id.iv_arrow_left, 15);
        sViewsWithIds.put(R.id.iv_arrow_right, 16);
        sViewsWithIds.put(R.id.tv_introduction, 17);
        sViewsWithIds.put(R.id.scroller, 18);
    }
}
