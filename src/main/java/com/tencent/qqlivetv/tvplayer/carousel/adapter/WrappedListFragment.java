/*
 * Passes selection, change notification and item-view queries to a wrapped list while also keeping
 * its own copy of the data. The wrapped list's events feed into this wrapper's dispatcher, so a
 * callback added to the wrapper receives them.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.List;

public abstract class WrappedListFragment<Data, V extends View> extends SelectableListFragment<Data, V> {

    @Nullable
    protected SelectableListFragment<Data, ?> target;

    public WrappedListFragment(@NonNull SelectableListFragment<Data, ?> list) {
        super();
        this.target = list;
        // This uses the target's single delegate slot, so a later addCallback on the target itself
        // would disconnect the wrapper.
        this.target.addCallback(callbacks);
    }

    @Override
    public void addCallback(ItemCallback<Data> cb) {
        super.addCallback(cb);
    }

    @Override
    public boolean selectPosition(int index, int position) {
        // 暂时不用
        return target != null && target.selectPosition(index, position);
    }

    @Override
    public void setDataList(@Nullable List<Data> data) {
        // Both the local copy and the target's data are updated.
        super.setDataList(data);
        if (target != null) {
            target.setDataList(data);
        }
    }


    @Override
    public boolean selectItem(int index) {
        // Returns false when there is no target.
        return target != null && target.selectItem(index);
    }

    @Override
    public int getSelectedPosition() {
        return target == null ? -1 : target.getSelectedPosition();
    }

    @Override
    public void onItemChanged(int index) {
        if (target != null) {
            target.onItemChanged(index);
        }
    }

    @Nullable
    @Override
    public View getItemView(int index) {
        return target == null ? null : target.getItemView(index);
    }

}
