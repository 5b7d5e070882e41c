/*
 * Keeps a grid view's selection in step with an adapter and forwards item events to the registered
 * callback, together with the item's data. A selection request goes through changeSelection. If
 * the view still has pending adapter updates, the request is parked in a view tag until the next
 * layout; otherwise it is posted to a main-looper handler. The handler then either moves the
 * view's selection or, if no move is needed, reports the selection directly. Selection changes
 * coming from the view are also posted, and they are dropped while a requested selection is still
 * pending. The adapter can be set before or after the view exists, because onViewCreated and
 * setAdapter both attach it.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.widget.gridview.GridSelectionListener;

import java.util.List;

/**
 * 二维集合选择器，内置了与数据list对应的 Adapter
 *
 */
public abstract class BaseGridListFragment<Data, Adapter extends DataAdapter<Data, ?>, V extends BaseGridView> extends SelectableListFragment<Data, V> {

    /**
     * Stays null until setAdapter is called, so every method checks it and falls back to -1, null
     * or false.
     */
    @Nullable
    protected Adapter adapter = null;

    // 当选择发生了改变
    private final GridSelectionListener childSelectedListener = new GridSelectionListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder selectedChild, int position, int subposition) {
            // While a requested index is queued or waiting for layout, intermediate selections are
            // not reported. Once onDelayedSelection has consumed the request, the message and the
            // tag are gone, so the view's move to the target is reported here.
            if (isSelectionPending()) {
                // 还有一次选择将要发生，不需要在当前通知应用层选择发生了改变
                return;
            }
            postOnItemSelected(selectedChild);
        }
    };

    @Override
    @CallSuper
    protected void onViewCreated(@NonNull V v) {
        super.onViewCreated(v);
        v.setOnChildViewHolderSelectedListener(childSelectedListener);
        // The adapter may still be null at this point; setAdapter attaches it to the view later if
        // so.
        v.setAdapter(adapter);
    }

    @Override
    public void onItemChanged(int index) {
        if (adapter != null) {
            // Records the index as the adapter's selected position, which getSelectedData reads;
            // the view's own selection is not touched here.
            adapter.setSelectedPosition(index);
        }
    }

    @Override
    public void setDataList(@Nullable List<Data> data) {
        super.setDataList(data);
        if (adapter != null) {
            adapter.setItems(data);
        }
    }

    @Override
    public boolean selectItem(int index) {
        TvLog2.debug(logTag, "select() called with: position = [" + index + "]");
        // True only means the request was accepted. The selection happens later, and
        // changeSelection silently drops out-of-range indexes even though true was already
        // returned.
        boolean successful = adapter != null;
        if (successful) {
            changeSelection(index);
        }
        return successful;
    }

    @Override
    public int getSelectedPosition() {
        // Reads the view's selection, which can differ from the adapter's selected position set
        // through onItemChanged.
        V v = getView();
        if (v == null) {
            return -1;
        } else {
            return v.getSelectedPosition();
        }
    }

    public Data getSelectedData() {
        if (adapter != null) {
            int index = adapter.getSelectedPosition();
            // An adapter position of -1 means nothing is selected.
            if (index == -1) {
                return null;
            }
            return adapter.getItemAt(index);
        }
        return null;
    }

    @Nullable
    @Override
    public View getItemView(int index) {
        if (index == -1) {
            return null;
        }

        V v = getView();
        if (v == null) {
            return null;
        }

        RecyclerView.ViewHolder holder = v.findViewHolderForAdapterPosition(index);
        // A null holder, for example when no view is bound at that position, gives null instead of
        // a view.
        return holder != null ? holder.itemView : null;
    }

    public final void setAdapter(@NonNull Adapter adapter) {
        this.adapter = adapter;
        // Routes clicks, keys, focus, hover, long clicks and presses on item views back to this
        // fragment before the view receives the adapter.
        this.adapter.setViewListener(itemEventListener);
        V v = getView();
        if (v != null) {
            v.setAdapter(adapter);
        }
    }

    /**
     * Each handler maps the child view to its holder and position through getAdapterPositionOf,
     * then hands the item's data and index to callbacks. Without a view, clicks, focus, presses
     * and long clicks are dropped, and key and hover return false, meaning not consumed.
     */
    private final DefaultAdapter.ViewListener itemEventListener = new DefaultAdapter.ViewListener() {
        @Override
        public void onClick(View child) {
            RecyclerView v = getView();
            if (v != null) {
                onItemClicked(getAdapterPositionOf(v.findContainingViewHolder(child)));
            }
        }

        @Override
        public boolean onKey(View child, int keyCode, KeyEvent event) {
            RecyclerView v = getView();
            return v != null && onItemKey(getAdapterPositionOf(v.findContainingViewHolder(child)), event);
        }

        @Override
        public void onFocusChange(View child, boolean gainFocus) {
            RecyclerView v = getView();
            if (v != null) {
                onItemFocusChanged(getAdapterPositionOf(v.findContainingViewHolder(child)), gainFocus);
            }
        }

        @Override
        public boolean onHover(View child, MotionEvent event) {
            RecyclerView v = getView();
            return v != null && onItemHover(getAdapterPositionOf(v.findContainingViewHolder(child)), event);
        }

        public void onLongClicked(View child) {
            RecyclerView v = getView();
            if (v != null) {
                dispatchItemLongClicked(getAdapterPositionOf(v.findContainingViewHolder(child)));
            }
        }

        public void onPressed(View child) {
            RecyclerView v = getView();
            if (v != null) {
                dispatchItemPressed(getAdapterPositionOf(v.findContainingViewHolder(child)));
            }
        }
    };

    /**
     * Only the latest request survives. With 5 items, indexes 0 to 4 and -1 go ahead, while 5 or
     * -2 return early and leave any earlier pending request untouched.
     */
    private void changeSelection(final int index) {
        TvLog2.debug(logTag, "changeSelection() called with: position = [" + index + "]");
        if (adapter == null) {
            return;
        }

        // 检查 index 是否在合理的范围内
        boolean isItemRange = index >= 0 && index < adapter.getItemCount();
        // -1 is let through on purpose: it clears earlier requests, and onDelayedSelection then
        // reports -1 through the callbacks instead of moving the view.
        if (!isItemRange && index != -1) {
            return;
        }

        // 清理之前遗留的选择变化标记
        V view = getView();
        // Drops any queued or tag-parked request. For example, selectItem(3) followed by
        // selectItem(7) in the same message applies only 7.
        delayHandler.removeMessages(DELAY_SELECT_ITEM_MESSAGE);
        if (view != null) {
            view.removeOnLayoutChangeListener(layoutChangeListener);
            view.setTag(R.id.tag_list_fragment_for_selecting, null);
        }

        // With adapter updates still pending, a selection set now could apply to the stale layout,
        // so the index waits in the tag until layoutChangeListener fires.
        if (view != null && view.hasPendingAdapterUpdates()) {
            // 如果还存在等待更新的内容，选择设定可能不生效，那么在下次进行内容重新布局的时候进行设定
            TvLog2.debug(logTag, "changeSelection: selection will be changed after layout");
            view.setTag(R.id.tag_list_fragment_for_selecting, index);
            view.addOnLayoutChangeListener(layoutChangeListener);
        } else {
            // 等待下次消息处理，用来等待界面重新布局完成
            TvLog2.debug(logTag, "changeSelection: selection will be changed soon");
            // Posting instead of calling directly lets the current message, and any layout it
            // triggers, finish first.
            delayHandler.obtainMessage(DELAY_SELECT_ITEM_MESSAGE, index).sendToTarget();
        }
    }

    private void postOnItemSelected(@Nullable RecyclerView.ViewHolder holder) {
        int position = getAdapterPositionOf(holder);
        // Coalesces reports: several selection changes within one message produce a single
        // callback carrying the last position.
        delayHandler.removeMessages(DELAY_CALL_ITEM_SELECTED_CALLBACK_MESSAGE);
        delayHandler.obtainMessage(DELAY_CALL_ITEM_SELECTED_CALLBACK_MESSAGE, position).sendToTarget();
    }

    private void onItemSelected(int index) {
        TvLog2.debug(logTag, "onItemSelected() called with: position = [" + index + "]");
        callbacks.onItemSelected(getItem(index), index);
    }

    private void onItemClicked(int index) {
        TvLog2.debug(logTag, "onItemClicked() called with: position = [" + index + "]");
        callbacks.onItemClicked(getItem(index), index);
    }

    private boolean onItemKey(int index, KeyEvent event) {
        return callbacks.onItemKey(getItem(index), index, event);
    }

    private void onItemFocusChanged(int index, boolean focused) {
        callbacks.onItemFocusChanged(getItem(index), index, focused);
    }

    private boolean onItemHover(int index, MotionEvent event) {
        return callbacks.onItemHover(getItem(index), index, event);
    }

    private void dispatchItemPressed(int index) {
        callbacks.onItemPressed(getItem(index), index);
    }

    private void dispatchItemLongClicked(int index) {
        callbacks.onItemLongClicked(getItem(index), index);
    }

    // -------------- 设定选择的延迟回调 -------------------

    private void onDelayedSelection(int index) {
        TvLog2.debug(logTag, "mDelayHandler#handleMessage: position = [" + index + "]");
        V view = getView();
        // The view is only moved when it exists, the index is real and differs from the current
        // selection; the report then comes through childSelectedListener. In every other case the
        // callback is fired directly so the caller still hears about it.
        if (view != null && view.getSelectedPosition() != index && index != -1) {
            // 目标位置与当前选择不同，直接设定选择
            TvLog2.debug(logTag, "mDelayHandler#handleMessage: scroll immediately");
            view.setSelectedPosition(index);
        } else {
            // 已处于目标位置或位置无效，只进行回调
            TvLog2.debug(logTag, "mDelayHandler#handleMessage: just do callback");
            onItemSelected(index);
        }
    }

    @Nullable
    private Data getItem(int index) {
        // The same null-adapter fallback is used by every callback dispatch, so callers may
        // receive null data.
        return adapter != null ? adapter.getItemAt(index) : null;
    }

    /**
     * 等待BaseGridView更新数据布局完成，在进行位置设定
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            TvLog2.debug(logTag, "mOnLayoutChangeListener#onLayoutChange() called");
            // 取消之前的消息，并移除这个监听
            delayHandler.removeMessages(DELAY_SELECT_ITEM_MESSAGE);
            v.removeOnLayoutChangeListener(this);
            // 向延时handler 发送消息
            Object tag = v.getTag(R.id.tag_list_fragment_for_selecting);
            // 将之前存储的等待选择的标记清掉
            ((View) v).setTag(R.id.tag_list_fragment_for_selecting, null);
            // The tag is null if changeSelection already replaced or cleared this request.
            if (tag != null && (tag instanceof Integer)) {
                TvLog2.debug(logTag, "mOnLayoutChangeListener#onLayoutChange: selection will be changed soon with position = [" + tag + "]");
                delayHandler.obtainMessage(DELAY_SELECT_ITEM_MESSAGE, tag).sendToTarget();
            }
        }
    };

    /**
     * Runs on the main looper. A message with what 1 carries a selection request and one with what
     * 2 carries a selection report; in both, obj is the boxed index, and other objects are
     * ignored.
     */
    private final Handler delayHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == DELAY_SELECT_ITEM_MESSAGE) {
                Object m = msg.obj;
                if (m != null && (m instanceof Integer)) {
                    int index = (int) m;
                    onDelayedSelection(index);
                }
            } else if (msg.what == DELAY_CALL_ITEM_SELECTED_CALLBACK_MESSAGE) {
                Object m = msg.obj;
                if (m != null && (m instanceof Integer)) {
                    int index = (int) m;
                    onItemSelected(index);
                }
            }
            // True for every message, so the Handler's own handleMessage is never reached.
            return true;
        }
    });

    private static final int DELAY_SELECT_ITEM_MESSAGE = 0x1;
    private static final int DELAY_CALL_ITEM_SELECTED_CALLBACK_MESSAGE = 0x2;

    public final boolean isSelectionPending() {
        // A request is pending while its message is queued or while its index is parked in the tag
        // awaiting layout.
        return delayHandler.hasMessages(DELAY_SELECT_ITEM_MESSAGE) || (getView() != null && getView().getTag(R.id.tag_list_fragment_for_selecting) != null);
    }

    /**
     * The hash code tells instances apart in the shared log.
     */
    private final String logTag = "GridViewListFragment_" + hashCode();

    /**
     * Falls back from the adapter position to the layout position, then to the old position, when
     * each is -1. A null holder gives -1, which callers pass on as is.
     */
    private static int getAdapterPositionOf(@Nullable RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return -1;
        }
        int position = holder.getAdapterPosition();
        if (position == -1) {
            position = holder.getLayoutPosition();
        }
        if (position == -1) {
            position = holder.getOldPosition();
        }
        return position;
    }
}
