/*
 * Base for a horizontal adapter list driven by the D-pad. The selection is kept inside the
 * adapter's range by setSelectedPositionInt and by the data observer. Left and right keys move it
 * and request a layout, and centre or enter clicks the selected item when the key is released.
 * Child i shows adapter position firstPosition + i. obtainView reuses views from a per-view-type
 * scrap pool that recycleAll and addToScrap fill, and it stores each view's type in its
 * LayoutParams so the view can return to the right pool. reportScroll notifies the listener only
 * when the first position, the child count or the item count has changed.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * The base of a horizontal list of an adapter's items, for the remote control: the list holds
 * the focus itself and one item of it is selected; left and right move the selection, centre or
 * enter clicks it. Item views are recycled by view type. The placing of the items is the
 * subclass's ({@link HListView}).
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {
    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_SINGLE = 1;
    public static final int CHOICE_MODE_MULTIPLE = 2;

    /** Hears the list scroll. */
    public interface OnScrollListener {
        /**
         * Of these states, reportScroll only ever sends SCROLL_STATE_IDLE.
         */
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /** The layout params of the list's items. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * The adapter view type recorded by obtainView; it decides which scrap pool the view goes
         * back to. Negative types are never pooled.
         */
        int viewType;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    protected ListAdapter adapter;
    /**
     * The adapter position of child 0.
     */
    protected int firstPosition = 0;
    /**
     * Outside of the observer and the setters it lies in [0, count - 1], or is INVALID_POSITION
     * when the adapter is missing or empty.
     */
    protected int selectedPosition = INVALID_POSITION;
    private int choiceMode = CHOICE_MODE_NONE;
    private OnScrollListener onScrollListener;
    private View.OnKeyListener myOnKeyListener;
    /**
     * Detached views waiting for reuse, keyed by view type.
     */
    private final SparseArray<ArrayList<View>> scrap = new SparseArray<>();
    /**
     * The last values sent to the scroll listener; -1 makes sure the first call to reportScroll
     * always reports.
     */
    private int lastFirst = -1;
    private int lastVisible = -1;
    private int lastTotal = -1;

    /**
     * Keeps the selection in range after the data changes. For example, with 7 selected and the
     * count shrunk to 5, the selection becomes 4; with a count of 0 it becomes -1; a negative
     * selection becomes 0 once items exist.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (selectedPosition >= count) {
                selectedPosition = count - 1;
            } else if (selectedPosition < 0 && count > 0) {
                selectedPosition = 0;
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set is handled exactly like a change.
            onChanged();
        }
    };

    public AbsHListView(Context context) {
        this(context, null);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The list itself takes the focus instead of its items; setClipChildren(false) lets items
        // draw beyond the list's bounds.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setWillNotDraw(false);
        setClipChildren(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops changes in the old adapter from reaching this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        // Children go into scrap before the pool is cleared, so no view made by the old adapter is
        // handed to the new one.
        recycleAll();
        removeAllViewsInLayout();
        scrap.clear();
        this.adapter = adapter;
        firstPosition = 0;
        // The selection restarts at the first item, or is invalid when the new adapter is null or
        // empty.
        selectedPosition = adapter != null && adapter.getCount() > 0 ? 0 : INVALID_POSITION;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
        invalidate();
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    public int getChoiceMode() {
        return choiceMode;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
        // Resetting lastFirst forces an immediate report to the new listener.
        lastFirst = -1;
        reportScroll();
    }

    /** A key listener that sees the list's key events before the list handles them. */
    public void setMyOnKeyListener(View.OnKeyListener listener) {
        myOnKeyListener = listener;
    }

    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    public int getLastVisiblePosition() {
        // With no children this is firstPosition - 1.
        return firstPosition + getChildCount() - 1;
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    @Override
    public View getSelectedView() {
        // A selection before the first child, including an invalid one, has no view. A selection
        // past the last child gives null because getChildAt returns null for an out-of-range
        // index.
        if (selectedPosition < firstPosition) {
            return null;
        }
        return getChildAt(selectedPosition - firstPosition);
    }

    @Override
    public void setSelection(int position) {
        setSelectionInt(position);
    }

    /** Selects position and lays the list out so that it shows. */
    public void setSelectionInt(int position) {
        setSelectedPositionInt(position);
        requestLayout();
        invalidate();
    }

    /** Sets the selected position only; the next layout shows it. */
    protected void setSelectedPositionInt(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        selectedPosition = count == 0 ? INVALID_POSITION : Math.max(0, Math.min(position, count - 1));
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Items default to wrap-content width and the list's full height.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params types makes ViewGroup convert them through generateLayoutParams
        // into this class's LayoutParams.
        return p instanceof LayoutParams;
    }

    /** The view for position, made from a recycled view of its type where there is one. */
    protected View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        ArrayList<View> views = type >= 0 ? scrap.get(type) : null;
        View convert = views != null && !views.isEmpty() ? views.remove(views.size() - 1) : null;
        View child = adapter.getView(position, convert, this);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        LayoutParams params = lp == null ? (LayoutParams) generateDefaultLayoutParams()
                : lp instanceof LayoutParams ? (LayoutParams) lp : new LayoutParams(lp);
        params.viewType = type;
        child.setLayoutParams(params);
        return child;
    }

    /** Detaches every child into the recycled views. */
    protected void recycleAll() {
        for (int i = 0; i < getChildCount(); i++) {
            addToScrap(getChildAt(i));
        }
        detachAllViewsFromParent();
    }

    /** Keeps a view that is not shown for reuse by an item of its type. */
    protected void addToScrap(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A view without this class's params is pooled as type 0; a negative type is simply
        // dropped.
        int type = lp instanceof LayoutParams ? ((LayoutParams) lp).viewType : 0;
        if (type < 0) {
            return;
        }
        ArrayList<View> views = scrap.get(type);
        if (views == null) {
            views = new ArrayList<>();
            scrap.put(type, views);
        }
        // Prevents the same view from being pooled twice, which would let two positions receive
        // one view.
        if (!views.contains(child)) {
            views.add(child);
        }
    }

    /** Marks the selected child selected while the list holds the focus. */
    protected void updateSelectedState() {
        boolean focused = hasFocus();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(focused && firstPosition + i == selectedPosition);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        // The selected look is refreshed each time the focus arrives or leaves.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        updateSelectedState();
    }

    /**
     * Calls back only when the first position, the child count or the item count differs from the
     * last report. For example, a layout that only moves the selection without scrolling reports
     * nothing.
     */
    protected void reportScroll() {
        if (onScrollListener == null) {
            return;
        }
        int total = adapter == null ? 0 : adapter.getCount();
        int visible = getChildCount();
        if (firstPosition != lastFirst || visible != lastVisible || total != lastTotal) {
            lastFirst = firstPosition;
            lastVisible = visible;
            lastTotal = total;
            onScrollListener.onScroll(this, firstPosition, visible, total);
            onScrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The extra listener sees both key down and key up events; returning true stops the list's
        // own key handling.
        if (myOnKeyListener != null && myOnKeyListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int count = adapter == null ? 0 : adapter.getCount();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // At either end the key is not consumed here and goes on to super.onKeyDown.
                if (selectedPosition > 0) {
                    setSelectionInt(selectedPosition - 1);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Requiring selectedPosition >= 0 stops right from acting on an invalid selection.
                if (selectedPosition >= 0 && selectedPosition < count - 1) {
                    setSelectionInt(selectedPosition + 1);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Consumed on key down so that the click happens only once, on key up.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            View selected = getSelectedView();
            // A click needs the selected item to be laid out as a child and the selection to be
            // valid; otherwise the key goes on to super.onKeyUp.
            if (selected != null && selectedPosition >= 0) {
                performItemClick(selected, selectedPosition, adapter.getItemId(selectedPosition));
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
