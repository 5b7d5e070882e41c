/*
 * A horizontal list that pages through a PagedAdapter: on the first or last item of a page, left
 * and right keys switch the adapter to the neighbouring page and select the far end of it. It also
 * reconciles mouse hover with key navigation. Hovering clears the selected look left by keys and
 * marks a pending sync; the next key event then moves the list's selected position to whichever
 * episode item its holder shows as selected.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlivetv.model.episode.EpisodeNumChooserAdapter;
import com.tencent.qqlivetv.model.episode.EpisodeProgramChooserAdapter;

public class PageHListView extends HListView {
    private PagedAdapter pageAdapter = null;
    /**
     * Set by hover; consumed by the next dispatchKeyEvent, which syncs selection from the item
     * holders.
     */
    private boolean pendingSelectionSync = false;
    /**
     * True while the user is navigating with keys; the first hover clears the key-selected child
     * and sets it false.
     */
    private boolean keyNavigating = true;

    public PageHListView(Context context) {
        super(context);
    }

    public PageHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageHListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(PagedAdapter adapter) {
        pageAdapter = adapter;
        // 单选模式
        setChoiceMode(1);
        super.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without an adapter, keys are neither paged nor passed to super.
        if (pageAdapter == null)
            return false;
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Example with page size 10: LEFT on item 0 loads the previous page and selects
                // item 9; RIGHT on item 9 loads the next page and selects item 0.
                if (getSelectedItemPosition() == 0 && pageAdapter.hasPreviousPage()) {
                    pageAdapter.toPreviousPage();
                    setSelection(pageAdapter.getPageSize() - 1);
                    consumed = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (getSelectedItemPosition() == pageAdapter.getPageSize() - 1 && pageAdapter.hasNextPage()) {
                    pageAdapter.toNextPage();
                    setSelection(0);
                    consumed = true;
                }
                break;
        }
        // Returns true if a page change happened or super handled the key.
        if (!consumed && !super.onKeyDown(keyCode, event))
            return false;
        else
            return true;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // 鼠标悬停时，清除按键操作留下的selected状态
        if (keyNavigating) {
            View child = getSelectedView();
            if (child != null && child.isSelected()) {
                child.setSelected(false);
            }

            keyNavigating = false;
        }
        if (!pendingSelectionSync) {
            pendingSelectionSync = true;
        }
        return super.onHoverEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!keyNavigating) {
            keyNavigating = true;
        }
        // Each child's tag is cast to the adapter's holder type; the holder position is converted
        // to a slot on the page, e.g. position 23 with page size 10 gives 3.
        if (pendingSelectionSync) {
            if (pageAdapter instanceof EpisodeNumChooserAdapter) {
                for (int i = 0; i < getChildCount(); ++i) {
                    EpisodeNumChooserAdapter.NumItemHolder holder = (EpisodeNumChooserAdapter.NumItemHolder) getChildAt(i).getTag();
                    if (holder.content.isSelected()) {
                        setSelectedPositionInt(holder.position % pageAdapter.getPageSize());
                        holder.content.setSelected(false);//对哪些按钮不是focus,但是选中状态,只能消除其选中状态
                    }
                }
            } else if (pageAdapter instanceof EpisodeProgramChooserAdapter) {
                for (int i = 0; i < getChildCount(); ++i) {
                    EpisodeProgramChooserAdapter.ProgramItemHolder holder = (EpisodeProgramChooserAdapter.ProgramItemHolder) getChildAt(i).getTag();
                    if (holder.content.isSelected()) {
                        setSelectedPositionInt(holder.position % pageAdapter.getPageSize());
                        holder.content.setSelected(false);//对哪些按钮不是focus,但是选中状态,只能消除其选中状态
                    }
                }
            }
            pendingSelectionSync = false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Drops previouslyFocusedRect, so super chooses the focus target without a geometric hint
        // from the previous focus.
        return super.requestFocus(direction, null);
    }

}
