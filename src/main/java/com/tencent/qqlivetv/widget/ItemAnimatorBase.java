package com.tencent.qqlivetv.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/***
 * Base item animator that maps the layout-info callbacks onto add, remove, move and change animations.
 */
public abstract class ItemAnimatorBase extends RecyclerView.e {

    /**
     * When false, every holder is reported as reusable by h and the animate paths are still called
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
    abstract public boolean animateAdd(RecyclerView.v item);

    /**
     * Called when an item moves from one position to another.
     *
     * @param toItem   The item which moves.
     * @param fromX    The left value of the item before the move
     * @param fromY    The top value of the item before the move
     * @param toX      The left value of the item after the move
     * @param toY      The top value of the item after the move
     */
    abstract public boolean animateMove(RecyclerView.v toItem, int fromX, int fromY, int toX, int toY);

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
    abstract public boolean animateChange(RecyclerView.v oldHolder, RecyclerView.v newHolder,
                                          int fromLeft, int fromTop, int toLeft, int toTop);

    /**
     * Called for an appearing item whose position did not change.
     *
     * @param item The item to animate.
     */
    abstract public boolean animateRemove(RecyclerView.v item);

    public void onDisappearStarted(RecyclerView.v holder, boolean isDisappearReplacedByAppear) {

    }

    public void onAppearStarted(RecyclerView.v holder, boolean isAppearReplacedByDisappear) {

    }

    public void onMoveFinished(RecyclerView.v holder) {

    }

    public void onAddFinished(RecyclerView.v holder) {

    }

    public void onDisappearFinished(RecyclerView.v holder) {

    }

    public void onChangeFinished(RecyclerView.v holder) {

    }

    public void onPersistFinished(RecyclerView.v holder) {

    }

    public void onRemoveFinished(RecyclerView.v holder) {

    }

    /**
     * Returns true whenever animations are turned off or the holder reports itself invalid.
     * Otherwise it returns false.
     */
    @Override
    public boolean h(@NonNull RecyclerView.v holder) {
        return !enabled || holder.isInvalid();
    }

    /**
     * A removed item, or one whose start and end coordinates match, goes to animateAdd. Any other
     * item goes to animateMove. With a null postInfo, the view's current left and top serve as the
     * target.
     */
    @Override
    public boolean a(@NonNull RecyclerView.v holder, @NonNull RecyclerView.e.c preInfo, @Nullable RecyclerView.e.c postInfo) {
        final int fromX = preInfo.a;
        final int fromY = preInfo.b;
        View view = holder.itemView;
        final int toX = postInfo == null ? view.getLeft() : postInfo.a;
        final int toY = postInfo == null ? view.getTop() : postInfo.b;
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
    public boolean b(@NonNull RecyclerView.v holder, @Nullable RecyclerView.e.c preInfo, @NonNull RecyclerView.e.c postInfo) {
        if (preInfo != null && (preInfo.a != postInfo.a || preInfo.b != postInfo.b)) {
            return animateMove(holder, preInfo.a,
                    preInfo.b, postInfo.a, postInfo.b);
        } else {
            return animateRemove(holder);
        }
    }

    /**
     * An unmoved item is finished at once through finishRemoveAnimation, and the method returns
     * false.
     */
    @Override
    public boolean c(@NonNull RecyclerView.v holder, @NonNull RecyclerView.e.c preInfo, @NonNull RecyclerView.e.c postInfo) {
        int fromX = preInfo.a;
        int fromY = preInfo.b;
        int toX = postInfo.a;
        int toY = postInfo.b;
        if (fromX == toX && fromY == toY) {
            finishRemoveAnimation(holder);
            return false;
        } else {
            return animateMove(holder, fromX, fromY, toX, toY);
        }
    }

    @Override
    public boolean a(@NonNull RecyclerView.v oldHolder, @NonNull RecyclerView.v newHolder, @NonNull RecyclerView.e.c preInfo, @NonNull RecyclerView.e.c postInfo) {
        int fromLeft = preInfo.a;
        int fromTop = preInfo.b;
        int toLeft;
        int toTop;
        // For an ignored newHolder, the target is the start position, so animateChange receives a
        // zero offset.
        if (newHolder.shouldIgnore()) {
            toLeft = preInfo.a;
            toTop = preInfo.b;
        } else {
            toLeft = postInfo.a;
            toTop = postInfo.b;
        }
        return animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
    }

    /**
     * The finish helpers run the subclass hook first and then f.
     */
    final public void finishAddAnimation(RecyclerView.v holder) {
        onAddFinished(holder);
        f(holder);
    }

    final public void finishRemoveAnimation(RecyclerView.v item) {
        onRemoveFinished(item);
        f(item);
    }

    final public void finishChangeAnimation(RecyclerView.v item) {
        onChangeFinished(item);
        f(item);
    }

    /**
     * This calls onAppearStarted, not a finished hook, before f.
     */
    final public void finishAnimation(RecyclerView.v holder, boolean isAppearReplacedByDisappear) {
        onAppearStarted(holder, isAppearReplacedByDisappear);
        f(holder);
    }

    /**
     * The move, persist and disappear helpers only run their hook. They never call f.
     */
    final public void finishMoveAnimation(RecyclerView.v holder) {
        onMoveFinished(holder);
    }

    final public void finishPersistAnimation(RecyclerView.v holder) {
        onPersistFinished(holder);
    }

    final public void finishDisappearAnimation(RecyclerView.v item) {
        onDisappearFinished(item);
    }

    final public void disappearAnimation(RecyclerView.v holder, boolean replacedByAppear) {
        onDisappearStarted(holder, replacedByAppear);
    }
}
