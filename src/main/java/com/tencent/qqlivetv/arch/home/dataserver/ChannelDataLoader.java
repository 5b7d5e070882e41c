/*
 * Concrete loader for channel menus: each ChannelInfo becomes a PicMenuObservable styled by
 * sourceType, and two lists are diffed by channel id and view data, with the result wrapped in a
 * DelegatingListener.
 */
package com.tencent.qqlivetv.arch.home.dataserver;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;
import com.tencent.qqlivetv.arch.observable.PicMenuObservable;
import com.tencent.qqlivetv.arch.recycle.ViewListener;
import com.tencent.qqlivetv.arch.listener.DelegatingListener;
import android.support.v7.util.DiffUtil.DiffResult;
import com.tencent.qqlivetv.utils.adapter.DiffHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ChannelDataLoader extends AsyncDataLoader<PicMenuObservable,
        ChannelInfo> {

    /**
     * Menu style applied to items converted after it is set; items already built keep their style.
     */
    private int sourceType = 0;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public ArrayList<PicMenuObservable> convertItems(ArrayList<ChannelInfo> items) {
        ArrayList<PicMenuObservable> menuObservables = new ArrayList<>();
        // Null or empty input yields an empty list rather than null, so an update task still diffs
        // and publishes an empty list.
        if (items != null && items.size() > 0) {
            for (ChannelInfo item : items) {
                PicMenuObservable pic = new PicMenuObservable();
                pic.setChannelInfo(item);
                pic.setMenuStyle(sourceType);
                menuObservables.add(pic);
            }
        }

        return menuObservables;
    }

    @Override
    public ViewListener computeDiff(List<PicMenuObservable> oldData, List<PicMenuObservable> newData) {
        // Old items are numbered first and new ones continue the count; put overwrites, so a
        // channel in both lists keeps its new-list number. For old [A,B] and new [B,C], A=0, B=1
        // then 2, and C=3, so B has id 2 on both sides.
        final HashMap<String, Integer> channelIndexMap = new HashMap<>();
        int pos = 0;
        if (oldData != null) {
            for (PicMenuObservable child : oldData) {
                channelIndexMap.put(child.getChannelInfo().channelId, pos++);
            }
        }

        for (PicMenuObservable child : newData) {
            channelIndexMap.put(child.getChannelInfo().channelId, pos++);
        }

        DiffResult result = DiffHelper.calculateDiff(new DiffHelper.IdProvider<PicMenuObservable>() {
            @Override
            public long getItemId2(int position, @Nullable PicMenuObservable item) {
                Integer relativeIndex = channelIndexMap.get(item.getChannelInfo().channelId);
                // A channel id absent from the map gets id 0.
                return relativeIndex == null ? 0 : relativeIndex;
            }
        }, new DiffHelper.ContentComparator<PicMenuObservable>() {
            @Override
            public boolean areContentsTheSame(@Nullable PicMenuObservable oldItem,
                                              @Nullable PicMenuObservable newItem) {
                if (oldItem == null || newItem == null)
                    return oldItem == newItem;
                // Two items count as the same content when they have the same channel id and
                // element-wise equal viewData arrays in the channel entry's view.
                return TextUtils.equals(oldItem.getChannelInfo().channelId, newItem.getChannelInfo().channelId)
                        && Arrays.equals(oldItem.getChannelInfo().channelEntry.view.viewData, newItem.getChannelInfo().channelEntry.view.viewData);
            }
        }, newData, oldData);
        return new DelegatingListener(result);
    }
}
