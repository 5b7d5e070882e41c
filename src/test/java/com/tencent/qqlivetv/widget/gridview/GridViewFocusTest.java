/*
 * Robolectric tests that put a BaseGridView subclass above one focusable view in a vertical
 * LinearLayout, with 100-pixel focusable items, then drive it with D-pad keys or selection calls
 * and read back focus, selection and the listener records. show() is every test's first step: it
 * sets the adapter and a listener that appends to selected and positioned, lays the window out and
 * focuses the grid, draining the main looper after each. key() stands in for the window's key
 * handling, so focus leaves the grid only through a focus search that runs when the grid does not
 * consume the key. The two lists are fields shared by the listener and the asserts, so tests clear
 * them before counting.
 */
package com.tencent.qqlivetv.widget.gridview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The grid views' selection rules: focus entering a grid goes to its selected item, D-pad keys
 * move the selection from item to item (by row along the layout, inside the row across it), the
 * selection listeners hear each move, focus stays at the ends unless leaving is allowed, a
 * selection set in code scrolls its item in, a selection whose item goes moves to the last one,
 * and item spacing separates the items.
 */
@RunWith(AppTestRunner.class)
public class GridViewFocusTest {
    /**
     * Side of each square item in pixels; a grid 3 * ITEM tall shows three whole items.
     */
    static final int ITEM = 100;
    Activity activity;
    /**
     * Focusable view under the grid; it gains focus only when the grid lets focus leave downward.
     */
    View below;
    /**
     * Positions given to onChildViewHolderSelected, in call order; positioned gets those of
     * onChildViewHolderSelectedAndPositioned.
     */
    final List<Integer> selected = new ArrayList<>();
    final List<Integer> positioned = new ArrayList<>();

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View v) {
            super(v);
        }
    }

    static class Items extends RecyclerView.Adapter<Holder> {
        int count;

        Items(int count) {
            this.count = count;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = new View(parent.getContext());
            // Without focusable items the grid has no child to focus and focusedPosition gives -1.
            v.setFocusable(true);
            v.setLayoutParams(new ViewGroup.LayoutParams(ITEM, ITEM));
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    <T extends BaseGridView> T show(T grid, int count, int width, int height) {
        // Adapter and listener are set before the grid joins the window, so the first layout and
        // first selection already reach the listener.
        grid.setAdapter(new Items(count));
        grid.setOnChildViewHolderSelectedListener(new GridSelectionListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int sub) {
                selected.add(position);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int sub) {
                positioned.add(position);
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(width, height));
        below = new View(activity);
        below.setFocusable(true);
        root.addView(below, new LinearLayout.LayoutParams(width, ITEM));
        activity.setContentView(root);
        idle();
        // Focus is requested after the first layout so children exist; entering the grid lands on
        // its selected item, position 0 at first.
        grid.requestFocus();
        idle();
        return grid;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A D-pad key as the window's input stage handles it: dispatched, else a focus search. */
    void key(int keyCode, int direction) {
        View root = activity.getWindow().getDecorView();
        // When a view consumes the key down, as the grid does when it moves its selection, no
        // focus search runs; otherwise the focused view searches in the direction, which is how
        // focus reaches below.
        if (!root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            View focused = root.findFocus();
            View next = focused.focusSearch(direction);
            if (next != null && next != focused) {
                next.requestFocus(direction);
            }
        }
        // The key up is sent in both cases so each down has its up; its result is ignored.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Runs the grid's posted scrolling and layout before the caller asserts.
        idle();
    }

    static int focusedPosition(BaseGridView grid) {
        View focused = grid.getFocusedChild();
        // -1 when no child of the grid has focus, such as after focus moved to below.
        return focused == null ? -1 : grid.getChildAdapterPosition(focused);
    }

    @Test
    public void dpadMovesSelectionInVerticalGridAndLeavesOnlyWhereAllowed() {
        // Five items in a three-item window, so items 3 and 4 have to be scrolled in.
        VerticalGridView grid = show(new VerticalGridView(activity), 5, ITEM, 3 * ITEM);
        assertEquals(0, focusedPosition(grid));
        for (int i = 0; i < 4; i++) {
            key(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        }
        assertEquals(4, grid.getSelectedPosition());
        assertEquals(4, focusedPosition(grid));
        // Position 0 is heard from the first focus, then one entry for each of the four down
        // moves.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), selected);
        View last = grid.getFocusedChild();
        assertTrue("the last item is scrolled in", last.getBottom() <= 3 * ITEM);
        // At the last item the grid keeps the down key, so focus stays on 4.
        key(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        assertEquals("focus out of the end is not allowed", 4, focusedPosition(grid));
        key(KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        assertEquals(3, grid.getSelectedPosition());
        key(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        // Moves back to 4 first; the test expects the second argument to let focus leave past the
        // last item, so the next down reaches below while the selection stays 4.
        grid.setFocusOutAllowed(false, true);
        key(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        assertTrue(below.hasFocus());
        assertEquals("the grid keeps its selection", 4, grid.getSelectedPosition());
    }

    @Test
    public void dpadInHorizontalGridWithRowsMovesAcrossAndAlong() {
        HorizontalGridView grid = new HorizontalGridView(activity);
        // With two rows items fill by column: 0 and 1, then 2 and 3, then 4 and 5, which is why
        // down from 0 gives 1 and right from 1 gives 3.
        grid.setNumRows(2);
        // The final assert expects this to keep focus from leaving below the last row.
        grid.setFocusOutSideAllowed(true, false);
        show(grid, 6, 3 * ITEM, 2 * ITEM);
        key(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        assertEquals("down goes to the next row of the same column", 1, focusedPosition(grid));
        key(KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        assertEquals("right goes to the next column in the same row", 3, focusedPosition(grid));
        key(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        assertEquals("no row below the last, and leaving that side is not allowed", 3, focusedPosition(grid));
    }

    @Test
    public void selectedPositionScrollsItemInAndFocusesIt() {
        VerticalGridView grid = show(new VerticalGridView(activity), 30, ITEM, 3 * ITEM);
        // Item 20 of 30 is scrolled into the three-item window and focused, since the grid holds
        // focus; idle() runs the scroll and layout.
        grid.setSelectedPosition(20);
        idle();
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(20);
        assertNotNull("item 20 is laid out", holder);
        assertSame(holder.itemView, grid.getFocusedChild());
        assertEquals(20, grid.getSelectedPosition());
        assertEquals(Integer.valueOf(20), selected.get(selected.size() - 1));
        int top = holder.itemView.getTop();
        // A top from 0 to 200 keeps the whole 100-pixel item inside the 300-pixel window.
        assertTrue("item 20 is inside the window: " + top, top >= 0 && top + ITEM <= 3 * ITEM);
    }

    @Test
    public void smoothSelectionIsToldPositionedWhenTheScrollRests() {
        VerticalGridView grid = show(new VerticalGridView(activity), 30, ITEM, 3 * ITEM);
        // Cleared so only calls after the smooth request count.
        positioned.clear();
        grid.setSelectedPositionSmooth(10);
        // Five seconds of looper time let the smooth scroll finish; hasPendingMovement false then
        // shows no move is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(10, focusedPosition(grid));
        assertFalse(grid.hasPendingMovement());
        assertEquals(Integer.valueOf(10), positioned.get(positioned.size() - 1));
        View item = grid.getFocusedChild();
        // The item's centre is expected at 300 / 2 = 150, which a top of 100 and bottom of 200
        // give.
        assertEquals("aligned to the window's middle", ITEM * 3 / 2, (item.getTop() + item.getBottom()) / 2);
    }

    @Test
    public void itemSpacingSeparatesItemsAlongTheLayout() {
        VerticalGridView grid = new VerticalGridView(activity);
        // Set before show() so the first layout uses it: tops go 0, 110, 220.
        grid.setItemSpacing(10);
        show(grid, 5, ITEM, 3 * ITEM);
        assertEquals(0, grid.findViewHolderForAdapterPosition(0).itemView.getTop());
        assertEquals(ITEM + 10, grid.findViewHolderForAdapterPosition(1).itemView.getTop());
        assertEquals(2 * (ITEM + 10), grid.findViewHolderForAdapterPosition(2).itemView.getTop());
    }

    @Test
    public void selectionPastTheEndMovesToTheLastItemWhenItemsGo() {
        VerticalGridView grid = show(new VerticalGridView(activity), 5, ITEM, 3 * ITEM);
        grid.setSelectedPosition(4);
        idle();
        Items items = (Items) grid.getAdapter();
        // The count drops before the notice so the grid reads 3 items; removing 3 and 4 leaves
        // selection 4 past the end, and it is expected to move to 2, the last item.
        items.count = 3;
        items.notifyItemRangeRemoved(3, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, grid.getSelectedPosition());
        assertEquals(Integer.valueOf(2), selected.get(selected.size() - 1));
        assertEquals(2, focusedPosition(grid));
    }

    @Test
    public void selectionMovedByALayoutIsToldOnceAfterAnEarlierLayout() {
        VerticalGridView grid = show(new VerticalGridView(activity), 5, ITEM, 3 * ITEM);
        grid.setSelectedPosition(4);
        idle();
        // Focus is moved out to below, then the records are cleared so only what the layouts cause
        // counts.
        below.requestFocus();
        selected.clear();
        positioned.clear();
        // One layout before the removal and one after, both run at once through layOut ahead of
        // any posted work; each listener is expected to hear position 2 exactly once.
        layOut(grid);
        Items items = (Items) grid.getAdapter();
        items.count = 3;
        items.notifyItemRangeRemoved(3, 2);
        layOut(grid);
        idle();
        assertEquals(Arrays.asList(2), selected);
        assertEquals(Arrays.asList(2), positioned);
    }

    /** A layout pass right away, before the grid's posted work runs. */
    static void layOut(View grid) {
        // Marks the grid so the layout call below runs a full pass even though its size does not
        // change.
        grid.requestLayout();
        // Measures exactly at the current size, so layout keeps the same bounds.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
    }
}
