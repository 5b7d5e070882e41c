/*
 * A vertical grid for remote-control and hover input, plus a base adapter whose items report
 * focus, hover and clicks. The grid swallows touch moves and right-key presses. It hands left-key
 * presses, and up-key presses that find no item above, to an optional OnKeyInterceptListener.
 * BaseItemAdapter inflates one layout per item and lets subclasses bind data. Hover and focus
 * changes on an item both go through one pair of private handlers. Those handlers record the
 * focused position, call the subclass hook and then the optional OnItemFocusListener.
 */
package com.lanvenex.msg.lib.page;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.widget.LinearLayoutManager;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.StaggeredGridLayoutManager;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;

import java.util.List;

public class CustomRecyclerView extends VerticalGridView {
    /**
     * Optional; when null, left and up keys go straight to the grid's normal handling.
     */
    private OnKeyInterceptListener keyInterceptListener;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyInterceptListener(OnKeyInterceptListener keyInterceptListener) {
        this.keyInterceptListener = keyInterceptListener;
    }

    /**
     * Returning true for every move event keeps moves away from the grid's own touch handling, so
     * a drag does not scroll the list; down, up and other actions pass through.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return e.getAction() == MotionEvent.ACTION_MOVE ? true : super.dispatchTouchEvent(e);
    }

    /**
     * Checks keys in a fixed order: right is consumed, left may be intercepted, and up may be
     * intercepted at the top edge; anything not consumed falls through to VerticalGridView.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the press and the release of the right key are consumed, so focus never moves right
        // out of or within this grid.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true;
        }

        // The listener sees left presses and releases first; if it returns false, the grid handles
        // the key as usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && keyInterceptListener != null) {
            if (keyInterceptListener.onKeyIntercept(event)) {
                return true;
            }
        }

        View focusedChild = getFocusedChild();
        // The up-key check only runs while a child holds focus; with no focused child the key goes
        // straight to the grid.
        if (focusedChild != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            TvLog2.debug("CustomRecyclerView", "CustomRecyclerView.KEYCODE_DPAD_UP.");
            // The release of up is swallowed, so only the press searches for a target and can
            // reach the listener.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }

            // Searches upward only within this grid, starting from the focused child; a null
            // result means the focused item is already in the top row.
            View rightView = FocusFinder.getInstance().findNextFocus(this, focusedChild, View.FOCUS_UP);
            TvLog2.debug("CustomRecyclerView", "rightView is null:" + (rightView == null));

            // Only at the top edge does the listener get the press; if there is no listener or it
            // returns false, the grid handles the key itself.
            if (rightView == null) {
                if (keyInterceptListener != null && keyInterceptListener.onKeyIntercept(event)) {
                    return true;
                }
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns the adapter position of the first visible item, or -1 when the layout manager is
     * neither of the two handled types, including when none is set.
     */
    public int getFirstPosition() {
        RecyclerView.LayoutManager layManager = getLayoutManager();
        if (layManager instanceof StaggeredGridLayoutManager) {
            // Passing null makes the manager allocate the array, with one entry per span; only the
            // first span's value is returned.
            return ((StaggeredGridLayoutManager)layManager).findFirstVisibleItemPositions(null)[0];
        }
        else if (layManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager)layManager).findFirstVisibleItemPosition();
        }
        else {
            return -1;
        }
    }

    /**
     * Mirrors getFirstPosition for the last visible item, with the same -1 fallback and the same
     * first-span rule for staggered layouts.
     */
    public int getLastPosition() {
        RecyclerView.LayoutManager layManager = getLayoutManager();
        if (layManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager)layManager).findLastVisibleItemPositions(null)[0];
        }
        else if (layManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager)layManager).findLastVisibleItemPosition();
        }
        else {
            return -1;
        }
    }

    /**
     * Return true to consume the key event so the grid does not process it.
     */
    public interface OnKeyInterceptListener {
        boolean onKeyIntercept(KeyEvent event);
    }

    /**
     * Subclasses provide the layout, view holder, binding, item count and focus visuals. This
     * class wires focus, hover, click and long-click listeners onto each bound item view.
     */
    public static abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public interface OnItemFocusListener {
            void onItemFocusChange(View view, int position);
        }
        
        public interface OnItemActionListener {
            void onItemClick(View view, int position);
            void onItemLongClick(View view, int position);
        }
        
        protected Context context;
        protected List<T> items;
        private LayoutInflater inflater;
        private OnItemFocusListener itemFocusListener;
        private OnItemActionListener itemActionListener;
        /**
         * Set whenever an item gains focus through hover or a focus change; starts at 0 before any
         * item is focused.
         */
        protected int focusedPosition = 0;
        protected int selectedPosition = -1;

        /**
         * The inflater is built once from the given context and reused for every view holder.
         */
        public BaseItemAdapter(Context context, List<T> items) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.items = items;
        }

        public void setItemActionListener(OnItemActionListener itemActionListener) {
            this.itemActionListener = itemActionListener;
        }

        public void setItemFocusListener(OnItemFocusListener itemFocusListener) {
            this.itemFocusListener = itemFocusListener;
        }

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View root = inflater.inflate(getItemLayoutId(), viewGroup, false);
            return createViewHolder(root);
        }

        /**
         * Listeners are reinstalled on every bind and capture this bind's position. A recycled
         * view therefore reports the position of its latest bind, not the position it held before.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            TvLog2.debug("CustomRecyclerView", "hsjmsg HomeTvAdapter.onBindViewHolder.");

            bindItemData(holder, position);

            // Items must be focusable so the remote can move focus onto them and the focus
            // listener below fires.
            holder.itemView.setFocusable(true);
            holder.itemView.setOnHoverListener(new View.OnHoverListener() {
                @Override
                public boolean onHover(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // Assumes the item view is attached directly to a RecyclerView. Focus is
                        // taken only while the list is idle, so hovering during a scroll does not
                        // pull focus around.
                        case MotionEvent.ACTION_HOVER_ENTER:
                            RecyclerView rv = (RecyclerView)holder.itemView.getParent();
                            int[] location = new int[2];
                            rv.getLocationOnScreen(location);
                            // 0: list is not scrolling
                            if (rv.getScrollState() == 0) {
                                // Horizontal bounds test against the list's screen rectangle. For
                                // example, with the list at x=100 and width 500, a raw X of 650 is
                                // outside and the hover is consumed without focusing; a raw X of
                                // 300 focuses the item.
                                if (! (event.getRawX() > location[0] + rv.getWidth() ||
                                        event.getRawX() < location[0])) {
                                    v.requestFocusFromTouch();
                                    v.requestFocus();
                                    onItemFocusGained(v, position);
                                }
                                else {
                                    // Consuming the event here stops hover that lands outside the
                                    // list's horizontal span from reaching the item's default
                                    // hover handling.
                                    return true;
                                }
                            }
                            break;
                        // Leaving by hover restores the unfocused look, even if the view still
                        // holds real focus.
                        case MotionEvent.ACTION_HOVER_EXIT:
                            onItemFocusLost(v, position);
                            break;
                        case MotionEvent.ACTION_HOVER_MOVE:
                            break;
                        default:
                            break;
                    }

                    // Returns false so that the view's default hover handling still runs for
                    // events this listener did not consume.
                    return false;
                }
            });

            // Keyboard, remote and programmatic focus changes land here. A hover enter that calls
            // requestFocus can reach onItemFocusGained both here and from the hover branch, so
            // subclass hooks should tolerate repeated calls.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (  hasFocus ) {
                        onItemFocusGained(v, position);
                    }
                    else {
                        onItemFocusLost(v, position);
                    }
                }
            });
            // Click listeners are only attached if an action listener was set before this bind;
            // setting one later affects only items bound after that.
            if (itemActionListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemActionListener.onItemClick(v, position);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemActionListener.onItemLongClick(v, position);
                        // Returning true marks the long press as handled, so no click follows it.
                        return true;
                    }
                });
            }
        }
    
        /**
         * Records the focused position first, then runs the subclass visuals, then notifies the
         * external listener; a null view is ignored.
         */
        private void onItemFocusGained(View view, int position) {
            if (view == null) {
                return;
            }
        
            focusedPosition = position;
            onItemFocused(view, position);
            if (itemFocusListener != null) {
                itemFocusListener.onItemFocusChange(view, position);
            }
        }
    
        /**
         * Only the subclass hook runs; focusedPosition keeps the last gained value and the focus
         * listener is not told of the loss.
         */
        private void onItemFocusLost(View view, int position) {
            if (view == null) {
                return;
            }
        
            onItemUnfocused(view, position);
        }
    
        /**
         * A null list yields 0 without calling getDataCount, so subclasses may assume items is
         * non-null there.
         */
        @Override
        public int getItemCount() {
            return items != null ? getDataCount() : 0;
        }

        /**
         * The position doubles as the id, so ids follow position rather than the underlying data
         * item.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    
        public int getFocusedPosition() {
            return focusedPosition;
        }
    
        /**
         * Only stores the value; nothing in this class reads it, so subclasses decide how
         * selection is shown.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
    
        /**
         * Resolved on every onCreateViewHolder call and passed straight to the inflater.
         */
        @NonNull
        protected abstract int getItemLayoutId();
    
        protected abstract RecyclerView.ViewHolder createViewHolder(View root);

        protected abstract void onItemFocused(View view, int position);

        protected abstract void onItemUnfocused(View view, int position);
    
        protected abstract void bindItemData(RecyclerView.ViewHolder holder, int position);
    
        protected abstract int getDataCount();
    }
}
