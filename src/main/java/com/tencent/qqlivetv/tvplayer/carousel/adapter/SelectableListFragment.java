/*
 * Base for list-like views that keep a local PagedList copy of the data and route item events to a
 * single external ItemCallback through a CallbackDispatcher. Subclasses supply selection, change
 * notification and item-view lookup. Overrides of setDataList must call through so the local copy
 * stays current. The page helpers translate through the PagedList.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public abstract class SelectableListFragment<Data, V extends View> extends LazyView<V> {

    @NonNull
    protected final CallbackDispatcher<Data> callbacks = new CallbackDispatcher<>();

    @NonNull
    private final PagedList<Data> items = new PagedList<>();

    public void addCallback(ItemCallback<Data> cb) {
        // Replaces the previous callback rather than adding another; passing null disconnects it.
        callbacks.setDelegate(cb);
    }

    public final boolean selectDataItem(int index) {
        // The index is converted through items.toGlobalIndex before selection, so subclasses
        // receive the converted value.
        return selectItem(items.toGlobalIndex(index));
    }

    public final int getStartIndex(int page) {
        return items.toGlobalIndex(page);
    }

    public final int getCountAt(int page) {
        return items.findListIndex(page);
    }

    public boolean selectPosition(int index, int position) {
        // 暂时不用
        return selectItem(index);
    }

    @CallSuper
    public void setDataList(@Nullable List<Data> originItems) {
        // Cleared first, so a null list leaves the copy empty.
        items.clear();
        if (originItems != null) {
            items.addItems(originItems);
        }
    }

    @NonNull
    public PagedList<Data> getItems() {
        return items;
    }

    public int getDataCount() {
        return items.getCount();
    }

    /**
     * 获取当前选择的位置
     */
    public abstract int getSelectedPosition();

    /**
     * 选择指定位置的item
     */
    public abstract boolean selectItem(int index);

    /**
     * 通知指定位置item的数据发生了改变
     */
    public abstract void onItemChanged(int index);

    @Nullable
    public abstract View getItemView(int index);

    /**
     * Every method is a no-op by default, and key and hover return false, meaning the event is not
     * consumed.
     */
    public static abstract class ItemCallback<Data> {

        public void onItemClicked(@Nullable Data data, int position) {

        }

        public void onItemFocusChanged(@Nullable Data data, int index, boolean hasFocus) {
        }

        public boolean onItemKey(@Nullable Data data, int index, KeyEvent event) {
            return false;
        }

        public boolean onItemHover(@Nullable Data data, int index, MotionEvent event) {
            return false;
        }

        public void onItemSelected(@Nullable Data data, int index) {

        }

        public void onItemLongClicked(@Nullable Data data, int index) {
        }

        public void onItemPressed(@Nullable Data data, int index) {
        }

    }

    /**
     * With no delegate set, events are dropped and key and hover report false.
     */
    public static class CallbackDispatcher<Data> extends ItemCallback<Data> {

        @Nullable
        private ItemCallback<Data> delegate = null;

        public final void setDelegate(@Nullable ItemCallback<Data> delegate) {
            this.delegate = delegate;
        }

        @Override
        @CallSuper
        public void onItemSelected(@Nullable Data data, int index) {
            if (delegate != null) {
                delegate.onItemSelected(data, index);
            }
        }

        @Override
        @CallSuper
        public void onItemClicked(@Nullable Data data, int index) {
            if (delegate != null) {
                delegate.onItemClicked(data, index);
            }
        }

        @Override
        @CallSuper
        public boolean onItemKey(@Nullable Data data, int index, KeyEvent event) {
            return delegate != null && delegate.onItemKey(data, index, event);
        }

        @Override
        @CallSuper
        public void onItemFocusChanged(@Nullable Data data, int index, boolean hasFocus) {
            if (delegate != null) {
                delegate.onItemFocusChanged(data, index, hasFocus);
            }
        }

        @Override
        @CallSuper
        public boolean onItemHover(@Nullable Data data, int index, MotionEvent event) {
            return delegate != null && delegate.onItemHover(data, index, event);
        }

        @Override
        @CallSuper
        public void onItemLongClicked(@Nullable Data data, int index) {
            if (delegate != null) {
                delegate.onItemLongClicked(data, index);
            }
        }

        @Override
        @CallSuper
        public void onItemPressed(@Nullable Data data, int index) {
            if (delegate != null) {
                delegate.onItemPressed(data, index);
            }
        }
    }

}
