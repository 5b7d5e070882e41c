/*
 * Holds per-row state shared between a data source and the row view holder. Cells are published
 * through itemsLiveData and the selection through selectedIndexLiveData. Padding, height and flags
 * are read by the holder when items arrive. The item setters accept several collection forms, wrap
 * plain lists as copied unmodifiable lists and post them from any thread. The row's key and id
 * come from the data source's path, which is fetched once and cached.
 */
package com.tencent.qqlivetv.detail.model;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;

import com.tencent.qqlivetv.detail.datamodel.DataModel;
import com.tencent.qqlivetv.detail.datamodel.DataModelPath;
import com.tencent.qqlivetv.detail.paging.PagedCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class RowModel {
    @AnyThread
    protected RowModel(@NonNull DataModel dataSource) {
        this.dataSource = dataSource;
    }

    public final @NonNull DataModel  dataSource;
    @Nullable
    private DataModelPath snapshot = null;
    /**
     * -1 means not yet computed.
     */
    private long cachedId = -1;
    public final MutableLiveData<List<CellModel>> itemsLiveData = new MutableLiveData<>();

    /**
     * Paddings are in dp; the holder converts them to pixels and applies them as margins.
     */
    public int paddingLeft = 90;
    public int  paddingRight = 90;
    public int paddingTop = 0;
    public int paddingBottom = 0;
    /**
     * Any negative value means wrap content; 0 or more is a height in dp.
     */
    public int heightOverride = ViewGroup.LayoutParams.WRAP_CONTENT;
    public final @NonNull MutableLiveData<Integer> selectedIndexLiveData = new MutableLiveData<>();
    /**
     * Only when true does notifySelection publish into selectedIndexLiveData; the data source is
     * notified either way.
     */
    public boolean observeSelection = false;
    /**
     * When focusSync is set, the holder mirrors row focus into the adapter; when autoSelect is
     * set, it also enables focus at the selected index.
     */
    public boolean focusSync = false;
    public boolean hasFixedLayout = false;
    public boolean autoSelect = false;


    @MainThread
    public void setFocusPosition(int position) {
        dataSource.postNotifyChanged(position);
    }

    @MainThread
    public void notifySelection(int position) {
        if (observeSelection) {
            selectedIndexLiveData.setValue(position);
        }
        dataSource.postOnChanged(position);
    }

    @AnyThread
    public void setItem(CellModel model) {
        setItems(Collections.singletonList(model));
    }

    @AnyThread
    public void setItems(CellModel... models) {
        setItems(Collections.unmodifiableList(Arrays.asList(models)));
    }

    @AnyThread
    public void setItems(@Nullable ArrayList<CellModel> models) {
        // The shallow clone keeps later changes to the caller's list from reaching observers.
        postItems(models == null ? null : Collections.unmodifiableList((ArrayList<CellModel>)models.clone()));
    }

    @AnyThread
    public void setItems(@Nullable PagedCollection<CellModel> models) {
        postItems(models);
    }

    @AnyThread
    public void setItems(@Nullable List<CellModel> models) {
        // A PagedCollection is posted as is, without copying.
        if (models instanceof PagedCollection) {
            setItems((PagedCollection<CellModel>)models);
        }
        else if (models instanceof ArrayList) {
            postItems(Collections.unmodifiableList((ArrayList<CellModel>) ((ArrayList<CellModel>)models).clone()));
        }
        else {
            postItems(models == null ? null : Collections.unmodifiableList(new ArrayList<>(models)));
        }
    }

    private synchronized void postItems(@Nullable List<CellModel> models) {
        // postValue hands the list to the main thread; if several lists are posted before it runs,
        // observers receive only the last one.
        itemsLiveData.postValue(models);
    }

    @NonNull
    private DataModelPath ensureAdapter() {
        // The path is fetched only once, so later changes to the data source's path do not change
        // the key or id.
        if (snapshot == null) {
            snapshot = dataSource.getPath();
        }
        return snapshot;
    }

    public String getKey() {
        return ensureAdapter().toString();
    }

    public long getId() {
        if (cachedId == -1) {
            cachedId = ensureAdapter().hash();
            // A real hash of -1 would look uncomputed and be recomputed on every call, so it is
            // stored as 0. A hash of 7 stays 7.
            if (cachedId == -1) {
                cachedId = 0;
            }
        }
        return cachedId;
    }

    public String tag = "";

    /**
     * The title and the label both return tag.
     */
    public String getTitle() {
        return tag;
    }

    public String getLabel() {
        return tag;
    }

    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @NonNull
    private final Map<String, String> params = new ArrayMap<>();


}
