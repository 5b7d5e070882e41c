/*
 * Playlist view over the shared VarietyDataListModel for one cid. Load requests go to the model,
 * and each model update copies the merged items in through setList, which notifies observers.
 */
package com.tencent.qqlivetv.model.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.VarietyItem;

/**
 * 基于 VarietyDataListModel 的综艺播放列表。
 */
public class VarietyCoverPlaylist extends ArrayPlaylist<VarietyItem> {
    private static final String TAG = "VarietyCoverPlaylist";

    @NonNull
    private final VarietyDataListModel model;

    /**
     * Held in a field so that the weak reference kept by the model stays reachable as long as this
     * playlist does.
     */
    private final PageModel.Callback2 callback = new PageModel.Callback2() {
        @Override
        public void onUpdate() {
            refresh();
        }
    };

    @NonNull
    private final String id;

    private VarietyCoverPlaylist(@NonNull String cid) {
        id = cid;
        model = PlaylistManager.getInstance().getPlaylist(cid);

        // With no cached items, loading starts from position 0; otherwise the shared model's items
        // are copied in at once.
        if (model.getItems().isEmpty()) {
            requestAt(0);
        } else {
            refresh();
        }
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void requestAt(int index) {
        model.requestAt(index, callback);
    }

    @Override
    public void requestNear(int index) {
        // A page must already have loaded: getPageCount is 0 before that, and the division throws
        // ArithmeticException. With page size 20, index 45 asks for page 2.
        final int page = index / model.getPageCount();
        model.fireRequest(page, callback);
    }

    private void refresh() {
        TvLog2.debug(TAG, "update() called");
        setList(model.getItems());
    }

    @Nullable
    public static VarietyCoverPlaylist create(@Nullable String cid) {
        // Null for a null or empty cid.
        return TextUtils.isEmpty(cid) ? null : new VarietyCoverPlaylist(cid);
    }
}
