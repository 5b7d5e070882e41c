/*
 * Adds edge feedback to a vertical grid for D-pad navigation. After the superclass declines a
 * key-down, a press in a direction whose bit is set in boundFlags is checked for whether focus can
 * leave the focused view; if not, the key is swallowed, an optional listener is told, and
 * BoundItemAnimator may play a bounce on the focused view. Up and down only count as an edge when
 * the grid also shows its first or last item; left and right only need a focused child and a
 * non-empty adapter. The setters change the bitmask at any time, and two helpers expose the
 * visible range.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;

public class VerticalBoundAbleGridView extends VerticalGridView {
    /**
     * Set whenever an edge key is handled and cleared on the next key-up; both paths still return
     * the superclass result.
     */
    private boolean keyConsumed;
    /**
     * Starts empty, but the constructor calls setBoundAll(true), so all four edges are bounded
     * until a setter clears one.
     */
    private int boundFlags = 0;
    private VerticalBoundAbleGridView.BoundaryListener boundaryListener;

    public void setBoundaryListener(VerticalBoundAbleGridView.BoundaryListener boundaryListener) {
        this.boundaryListener = boundaryListener;
    }

    public VerticalBoundAbleGridView(Context context) {
        this(context, null);
    }

    public VerticalBoundAbleGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalBoundAbleGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBounds(context, attrs);
    }

    private void initBounds(Context context, AttributeSet attrs) {
        setBoundAll(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean rsp = super.dispatchKeyEvent(event);
        // Anything the grid or its children handle, including ordinary focus moves, never reaches
        // the edge logic.
        if (rsp) return true;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // bound flags: 1 = left, 2 = up, 4 = right, 8 = down
            if ((KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() && ((boundFlags & 0x2) != 0))
                    || (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode() && ((boundFlags & 0x8) != 0))
                    || (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode() && ((boundFlags & 0x1) != 0))
                    || (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode() && ((boundFlags & 0x4) != 0))) {
                // Holds the adapter count and is later reused as a 0/1 flag for whether the edge
                // item is visible.
                int index_of_last_item = 0;
                int direction = keyCodeToFocusDirection(event.getKeyCode());
                View from = findFocus();
                if (from == null) return rsp;

                View next = from.focusSearch(direction);
                // A null or unchanged search result means focus cannot move further in that
                // direction.
                if (next == null || next == from) {
                    BoundItemAnimator.Boundary boundary = null;
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            boundary = BoundItemAnimator.Boundary.UP;
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            boundary = BoundItemAnimator.Boundary.DOWN;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            boundary = BoundItemAnimator.Boundary.LEFT;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            boundary = BoundItemAnimator.Boundary.RIGHT;
                            break;
                    }
                    if (boundary != null) {
                        boolean showBound = false;
                        if(KeyEvent.KEYCODE_DPAD_UP != event.getKeyCode() && KeyEvent.KEYCODE_DPAD_DOWN != event.getKeyCode()){
                            // Left and right: the bound shows only with an adapter, a focused
                            // direct child and at least one item.
                            index_of_last_item = (getAdapter() == null || getFocusedChild() == null) ? 0 : getAdapter().getItemCount();
                            if(index_of_last_item != 0) showBound = true;
                        }else {
                            index_of_last_item = getAdapter() == null ? 0 : getAdapter().getItemCount();
                            if(index_of_last_item != 0){
                                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                                if( !(layoutManager instanceof GridLayoutManager)) showBound = true;
                                else {
                                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                                    // With 20 items, DOWN gives 0 when the last visible position
                                    // is 19, so the bound shows; at 15 it gives 1 and the key is
                                    // still swallowed without feedback.
                                    index_of_last_item = KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() ?
                                             gridLayoutManager.findFirstVisibleItemPosition() == 0 ? 0 : 1
                                            : gridLayoutManager.findLastVisibleItemPosition() == index_of_last_item -1 ? 0 : 1;
                                    if(index_of_last_item == 0) showBound = true;
                                }
                            }
                        }

                        if(showBound){
                            // The animation plays only when FocusHelper does not ask to skip it
                            // for this view and the listener did not return true; the listener is
                            // called and keyConsumed set either way.
                            boolean focusOnSelectedItem = !FocusHelper.shouldSkipBoundAnimation(from);
                            boolean handle = false;
                            if (boundaryListener != null)
                                handle = boundaryListener.onBoundaryKey(event);
                            keyConsumed = true;
                            if (focusOnSelectedItem && !handle) {
                                BoundItemAnimator.startAnimation(from, boundary);
                            }
                        }

                        // Every edge key of the four D-pad directions is consumed here, whether or
                        // not any feedback was shown.
                        return true;
                    }
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && keyConsumed) {
            keyConsumed = false;
            return rsp;
        }
        return rsp;
    }

    public void setBoundAll(boolean isBounded) {
        // Only the four direction bits are touched; other bits in boundFlags keep their values.
        if (isBounded) boundFlags = boundFlags | 0x1 | 0x2 | 0x4 | 0x8;
        else boundFlags = boundFlags & ~(0x1 | 0x2 | 0x4 | 0x8);
    }

    public void setBoundLeft(boolean isBounded) {
        if (isBounded) boundFlags |= 0x1;
        else boundFlags &= ~0x1;
    }

    public void setBoundRight(boolean isBounded) {
        if (isBounded) boundFlags |= 0x4;
        else boundFlags &= ~0x4;
    }

    public void setBoundTop(boolean isBounded) {
        if (isBounded) boundFlags |= 0x2;
        else boundFlags &= ~0x2;
    }

    public void setBoundBottom(boolean isBounded) {
        if (isBounded) boundFlags |= 0x8;
        else boundFlags &= ~0x8;
    }

    /**
     * Any other key code falls back to FOCUS_LEFT, though only the four D-pad codes reach this
     * method.
     */
    private int keyCodeToFocusDirection(int keyCode) {
        int direction = View.FOCUS_LEFT;
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            direction = View.FOCUS_DOWN;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            direction = View.FOCUS_UP;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            direction = View.FOCUS_LEFT;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            direction = View.FOCUS_RIGHT;
        }
        return direction;
    }

    /**
     * Returning true suppresses the bounce animation only; the key is consumed either way.
     */
    public interface BoundaryListener {
        boolean onBoundaryKey(KeyEvent keyEvent);
    }

    /**
     * Returns -1 when no GridLayoutManager is set, including when the layout manager is null.
     */
    public int getFirstVisibleIndex() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        GridLayoutManager gridLayoutManager = null;
        if(layoutManager instanceof GridLayoutManager) gridLayoutManager = (GridLayoutManager) layoutManager;
        else return -1;

        return gridLayoutManager.findFirstVisibleItemPosition();
    }

    public int getLastVisibleIndex() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        GridLayoutManager gridLayoutManager = null;
        if(layoutManager instanceof GridLayoutManager) gridLayoutManager = (GridLayoutManager) layoutManager;
        else return -1;

        return gridLayoutManager.findLastVisibleItemPosition();
    }
}
