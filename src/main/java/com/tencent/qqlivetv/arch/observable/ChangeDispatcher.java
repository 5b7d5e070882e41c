/*
 * Replays a stored batch of list change events onto either a ListUpdateCallback or a RecyclerView
 * adapter, in the collection's iteration order. Both methods walk the same collection with the
 * same action mapping: 1 is change, 2 is insert, 3 is move and 4 is remove, and any other code is
 * skipped silently. The collection is read again on every call, so calling twice dispatches the
 * whole batch twice.
 */
package com.tencent.qqlivetv.arch.observable;

import com.tencent.qqlivetv.arch.recycle.ViewListener;
import android.support.v7.util.ListUpdateCallback;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.Collection;

public class ChangeDispatcher implements ViewListener {
    /**
     * Kept by reference rather than copied, so edits the owner makes to the collection show up in
     * the next dispatch.
     */
    private Collection<ObservableList.ListChangeEvent> changes;

    public ChangeDispatcher(Collection<ObservableList.ListChangeEvent> changes) {
        this.changes = changes;
    }

    @Override
    public void setItemListener(ListUpdateCallback listener) {
        for (ObservableList.ListChangeEvent event : changes) {
            switch (event.action) {
                case 1:
                    listener.onChanged(event.positionStart, event.itemCount, null);
                    break;
                case 2:
                    listener.onInserted(event.positionStart, event.itemCount);
                    break;
                case 3:
                    // a block move is reported as one single-item move per item
                    int fromPosition = event.positionStart;
                    int toPosition = event.toPosition;
                    int itemCount = event.itemCount;
                    // Block moving toward the front: item i goes from fromPosition+i to
                    // toPosition+i, e.g. from 5, to 2, count 3 sends 5→2, 6→3, 7→4; equal
                    // positions send nothing.
                    if (fromPosition > toPosition) {
                        for (int i = 0; i < itemCount; i++) {
                            listener.onMoved(fromPosition + i, toPosition + i);
                        }
                    } else if (fromPosition < toPosition) {
                        for (int i = 0; i < itemCount; i++) {
                            listener.onMoved(fromPosition, toPosition + itemCount - 1);
                        }
                    }
                    break;
                case 4:
                    listener.onRemoved(event.positionStart, event.itemCount);
                    break;
            }
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Same expansion as setItemListener, issued as adapter range notifications instead of
        // callback calls.
        for (ObservableList.ListChangeEvent event : changes) {
            switch (event.action) {
                case 1:
                    adapter.notifyItemRangeChanged(event.positionStart, event.itemCount, null);
                    break;
                case 2:
                    adapter.notifyItemRangeInserted(event.positionStart, event.itemCount);
                    break;
                case 3:
                    // a block move is reported as one single-item move per item
                    int fromPosition = event.positionStart;
                    int toPosition = event.toPosition;
                    int itemCount = event.itemCount;
                    if (fromPosition > toPosition) {
                        for (int i = 0; i < itemCount; i++) {
                            adapter.notifyItemMoved(fromPosition + i, toPosition + i);
                        }
                    } else if (fromPosition < toPosition) {
                        for (int i = 0; i < itemCount; i++) {
                            adapter.notifyItemMoved(fromPosition, toPosition + itemCount - 1);
                        }
                    }
                    break;
                case 4:
                    adapter.notifyItemRangeRemoved(event.positionStart, event.itemCount);
                    break;
            }
        }
    }
}
