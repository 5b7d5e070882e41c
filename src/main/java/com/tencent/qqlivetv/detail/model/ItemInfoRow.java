/*
 * ListRow that also carries one ItemInfo in LiveData; setInfo posts it, so it may be called from
 * any thread.
 */
package com.tencent.qqlivetv.detail.model;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.tencent.qqlivetv.detail.datamodel.DataModel;

public class ItemInfoRow extends ListRow {
    final MutableLiveData<ItemInfo> info = new MutableLiveData<>();

    @AnyThread
    public ItemInfoRow(@NonNull DataModel dataModel) {
        super(dataModel);
    }

    public final void setInfo(@Nullable ItemInfo info) {
        this.info.postValue(info);
    }
}
