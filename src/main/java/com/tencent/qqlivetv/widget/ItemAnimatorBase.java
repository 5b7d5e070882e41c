package com.tencent.qqlivetv.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/***
 * Base item animator that maps the layout-info callbacks onto add, remove, move and change animations.
 */
public abstract class ItemAnimatorBase extends RecyclerView.ItemAnimator {

    /**
     * When false, every holder is reported as reusable by canReuseUpdatedViewHolder and the animate paths are still called
     * as usual.
     */
    boolean enabled = true;

    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * Called for a disappearing item that is removed or keeps its position.
     *
     * @param item The item to animate.
     */
    abstract public boolean animateAdd(RecyclerView.ViewHolder item);

    /**
     * Called when an item moves from one position to another.
     *
     * @param toItem   The item which moves.
     * @param fromX    The left value of the item before the move
     * @param fromY    The top value of the item before the move
     * @param toX      The left value of the item after the move
     * @param toY      The top value of the item after the move
     */
    abstract public boolean animateMove(RecyclerView.ViewHolder toItem, int fromX, int fromY, int toX, int toY);

    /**
     * Called when one view holder is replaced by another.
     *
     * @param oldHolder       The first view holder moving to this change
     * @param newHolder       The second view holder moving away from the change.
     * @param fromLeft        left value of the first view holder.
     * @param fromTop         top value of the first view holder.
     * @param toLeft          left value of the second view holder.
     * @param toTop           top value of the second view holder.
     */
    abstract public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                          int fromLeft, int fromTop, int toLeft, int toTop);

    /**
     * Called for an appearing item whose position did not change.
     *
     * @param item The item to animate.
     */
    abstract public boolean animateRemove(RecyclerView.ViewHolder item);

    public void onDisappearStarted(RecyclerView.ViewHolder holder, boolean isDisappearReplacedByAppear) {

    }

    public void onAppearStarted(RecyclerView.ViewHolder holder, boolean isAppearReplacedByDisappear) {

    }

    public void onMoveFinished(RecyclerView.ViewHolder holder) {

    }

    public void onAddFinished(RecyclerView.ViewHolder holder) {

    }

    public void onDisappearFinished(RecyclerView.ViewHolder holder) {

    }

    public void onChangeFinished(RecyclerView.ViewHolder holder) {

    }

    public void onPersistFinished(RecyclerView.ViewHolder holder) {

    }

    public void onRemoveFinished(RecyclerView.ViewHolder holder) {

    }

    /**
     * Returns true whenever animations are turned off or the holder reports itself invalid.
     * Otherwise it returns false.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder holder) {
        return !enabled || holder.isInvalid();
    }

    /**
     * A removed item, or one whose start and end coordinates match, goes to animateAdd. Any other
     * item goes to animateMove. With a null postInfo, the view's current left and top serve as the
     * target.
     */
    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preInfo, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        final int fromX = preInfo.left;
        final int fromY = preInfo.top;
        View view = holder.itemView;
        final int toX = postInfo == null ? view.getLeft() : postInfo.left;
        final int toY = postInfo == null ? view.getTop() : postInfo.top;
        // Both coordinates must match to count as unmoved. A change in only X or only Y still
        // animates a move.
        if (holder.isRemoved() || (fromX == toX && fromY == toY)) {
            return animateAdd(holder);
        } else {
            // The view is laid out at its final bounds before animateMove, keeping its size. For
            // example, a 200x80 view moving to (100,40) gets bounds 100,40,300,120.
            view.layout(toX, toY, toX + view.getWidth(), toY + view.getHeight());
            return animateMove(holder, fromX, fromY, toX, toY);
        }
    }

    /**
     * preInfo may be null. In that case, or when nothing moved, the item goes to animateRemove.
     */
    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder holder, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo preInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            return animateMove(holder, preInfo.left,
                    preInfo.top, postInfo.left, postInfo.top);
        } else {
            return animateRemove(holder);
        }
    }

    /**
     * An unmoved item is finished at once through finishRemoveAnimation, and the method returns
     * false.
     */
    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        int fromX = preInfo.left;
        int fromY = preInfo.top;
        int toX = postInfo.left;
        int toY = postInfo.top;
        if (fromX == toX && fromY == toY) {
            finishRemoveAnimation(holder);
            return false;
        } else {
            return animateMove(holder, fromX, fromY, toX, toY);
        }
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        int toLeft;
        int toTop;
        // For an ignored newHolder, the target is the start position, so animateChange receives a
        // zero offset.
        if (newHolder.shouldIgnore()) {
            toLeft = preInfo.left;
            toTop = preInfo.top;
        } else {
            toLeft = postInfo.left;
            toTop = postInfo.top;
        }
        return animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
    }

    /**
     * The finish helpers run the subclass hook first and then dispatchAnimationFinished.
     */
    final public void finishAddAnimation(RecyclerView.ViewHolder holder) {
        onAddFinished(holder);
        dispatchAnimationFinished(holder);
    }

    final public void finishRemoveAnimation(RecyclerView.ViewHolder item) {
        onRemoveFinished(item);
        dispatchAnimationFinished(item);
    }

    final public void finishChangeAnimation(RecyclerView.ViewHolder item) {
        onChangeFinished(item);
        dispatchAnimationFinished(item);
    }

    /**
     * This calls onAppearStarted, not a finished hook, before dispatchAnimationFinished.
     */
    final public void finishAnimation(RecyclerView.ViewHolder holder, boolean isAppearReplacedByDisappear) {
        onAppearStarted(holder, isAppearReplacedByDisappear);
        dispatchAnimationFinished(holder);
    }

    /**
     * The move, persist and disappear helpers only run their hook. They never call dispatchAnimationFinished.
     */
    final public void finishMoveAnimation(RecyclerView.ViewHolder holder) {
        onMoveFinished(holder);
    }

    final public void finishPersistAnimation(RecyclerView.ViewHolder holder) {
        onPersistFinished(holder);
    }

    final public void finishDisappearAnimation(RecyclerView.ViewHolder item) {
        onDisappearFinished(item);
    }

    final public void disappearAnimation(RecyclerView.ViewHolder holder, boolean replacedByAppear) {
        onDisappearStarted(holder, replacedByAppear);
    }
}
