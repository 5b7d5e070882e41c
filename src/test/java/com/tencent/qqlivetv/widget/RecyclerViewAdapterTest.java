/*
 * Robolectric tests that drive the app's own RecyclerView with a four-item adapter that records
 * each bind, recycle and creation, then check those records after layouts, change notices and
 * unbind/bind. show() is the shared step: it gives the list a linear layout manager, places it 100
 * by 400 pixels in a set-up activity and drains the main looper so the first layout runs. Each
 * test must set its adapter, and any cache extension, before calling it. The last test instead
 * feeds a SectionGridAdapter a fixed two-section data source and checks the flat rows it derives.
 */
package com.tencent.qqlivetv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.activity.HistoryFollowActivity;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo;
import com.lanvenex.video.widget.SectionGridAdapter;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.recycle.ScrapCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's RecyclerView and adapter flow: the app adapter is what the list hands back, every
 * bind goes through the adapter's bindViewHolder, change notices rebind, unbind/bind release and
 * restore the shown holders' data, and holders prepared off the layout (created and bound through
 * the asynchronous path into a view holder cache) are shown without being made again, once their
 * main-thread bind has run. A section grid lays each section's rows after the rows of the
 * sections before it.
 */
@RunWith(AppTestRunner.class)
public class RecyclerViewAdapterTest {

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View v) {
            super(v);
        }
    }

    /**
     * Four items 50 pixels tall fit the 400-pixel list at once, so every position is laid out;
     * binds records each position passed to bindViewHolder, whether from layout, a change notice
     * or bind().
     */
    static class Items extends RecyclerView.Adapter<Holder> {
        final List<Integer> binds = new ArrayList<>();
        final List<Integer> recycled = new ArrayList<>();
        /**
         * Counts onCreateViewHolder calls; the second test's expected 4 includes the one made
         * through createViewHolderAsync.
         */
        int created;

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            created++;
            View v = new View(parent.getContext());
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The tag is the position this holder was last bound to; onViewRecycled reads it back,
            // and the second test reads it from the prepared holder.
            holder.itemView.setTag(position);
        }

        @Override
        public void bindViewHolder(Holder holder, int position, List<Object> payloads) {
            binds.add(position);
            // Calls on to the base bind; onBindViewHolder is the only place the tags that later
            // asserts read are set.
            super.bindViewHolder(holder, position, payloads);
        }

        @Override
        public void onViewRecycled(Holder holder) {
            recycled.add((Integer) holder.itemView.getTag());
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }

    /**
     * The adapter must already be set: the single idle() runs the first measure and layout, where
     * 400 / 50 = 8 rows of room hold all 4 items. The list's own context comes from a different
     * activity that is built but never set up.
     */
    static RecyclerView show(RecyclerView list) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list.setLayoutManager(new LinearLayoutManager(activity));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(100, 400));
        activity.setContentView(root);
        // Without draining the looper the posted layout has not run and the list has no children.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void bindsGoThroughAdapterAndUnbindReleasesThem() {
        Items items = new Items();
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(Activity.class).get());
        list.setAdapter(items);
        show(list);
        assertSame(items, list.getAdapter());
        assertEquals(4, list.getChildCount());
        // The first layout bound all four in position order.
        assertEquals("[0, 1, 2, 3]", items.binds.toString());

        items.notifyItemChanged(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last recorded bind is checked, so other rebinds from the notice do not break
        // the test.
        assertEquals(Integer.valueOf(2), items.binds.get(items.binds.size() - 1));

        // Clearing the records makes the next asserts count only what unbind() and bind() do.
        items.binds.clear();
        items.recycled.clear();
        // unbind() runs synchronously (no idle follows) and recycles the four shown holders in
        // order, yet they stay children, as getChildAt(0) and getChildAt(3) still return views.
        list.unbind();
        assertEquals("[0, 1, 2, 3]", items.recycled.toString());
        assertFalse(list.getChildViewHolder(list.getChildAt(0)).isBound());
        // bind() binds the same holders again at positions 0 to 3, also without a looper idle.
        list.bind();
        assertEquals("[0, 1, 2, 3]", items.binds.toString());
        assertTrue(list.getChildViewHolder(list.getChildAt(3)).isBound());
    }

    @Test
    public void preparedHoldersFromCacheAreShownAfterTheirMainThreadBind() {
        Items items = new Items();
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(Activity.class).get());
        ScrapCache cache = new ScrapCache();
        // The cache extension is set before the adapter and before show(), so the first layout can
        // take holders from it.
        list.setViewCacheExtension(cache);
        list.setAdapter(items);
        // The holder is created and bound to position 1 off the layout; isBoundAsync marks that
        // bind, while isBound stays false until the list binds it on the main thread.
        Holder prepared = items.createViewHolderAsync(list, 0);
        items.bindViewHolderAsync(prepared, 1);
        assertTrue(prepared.isBoundAsync());
        assertFalse("the asynchronous bind is not the main-thread bind", prepared.isBound());
        // The prepared holder goes into the cache first; binds is cleared after, so only layout
        // binds are counted.
        cache.swapViewHolder(prepared);
        items.binds.clear();
        show(list);
        assertSame(prepared, list.findViewHolderForAdapterPosition(1));
        assertEquals(1, prepared.itemView.getTag());
        // 4 = 1 from createViewHolderAsync plus 3 from the layout for positions 0, 2 and 3.
        assertEquals("created for the other three only", 4, items.created);
        // Position 1 still goes through bindViewHolder in layout: that is the main-thread bind the
        // prepared holder waited for.
        assertEquals("[0, 1, 2, 3]", items.binds.toString());
    }

    @Test
    public void sectionGridRowsFollowTheirSectionAfterASectionWithNoColumns() {
        // Section 0: a title and no columns; section 1: a title and 3 items in 2 columns, row type 7.
        SectionGridAdapter grid = new SectionGridAdapter(Robolectric.buildActivity(HistoryFollowActivity.class).get(), null);
        // Section 0 has no items and no columns; section 1 has 3 items in 2 columns, so ceil(3 /
        // 2) = 2 rows. With both titles the flat list is title 0, title 1, row of items 0-1, row
        // of item 2.
        grid.setDataSource(new SectionGridAdapter.GridDataSource() {
            public int getItemCount() { return 2; }
            public int getRowItemCount(int section) { return section == 0 ? 0 : 3; }
            public boolean hasTitle(int section) { return true; }
            public TitleViewInfo getTitleInfo(int section) { return null; }
            public int getColumnCount(int section) { return section == 0 ? 0 : 2; }
            public int getRowType(int section) { return section == 0 ? 0 : 7; }
            public Action getItemAction(int section, int offset) { return null; }
            public JceStruct getItemData(int section, int offset) { return null; }
            public int getTitleHeight(int section) { return 10; }
            public int getRowHeight(int section) { return 20 + section; }
        });
        // The grid is attached to a VerticalRowView before onDataChanged computes the rows.
        new VerticalRowView(Robolectric.buildActivity(Activity.class).get()).setAdapter(grid);
        grid.onDataChanged();
        assertEquals("two titles and two item rows", 4, grid.getItemCount2());
        // Flat index 1 is section 1's title, height 10; index 2 is its first row, height
        // getRowHeight(1) = 21, with 2 items; index 3 holds the remaining 1 item and has row type
        // 7 at offset 0.
        assertEquals(10, grid.getItemHeight(1));
        assertEquals(21, grid.getItemHeight(2));
        assertEquals(2, grid.getItemCountAt(2));
        assertEquals(1, grid.getItemCountAt(3));
        assertEquals(7, grid.getItemSubType(3, 0));
    }
}
