/*
 * Lists ViewStyle entries as vertical menu rows built from VerticalMenuItemViewModel with layout
 * type 1. Each bind sets a voice key from the style's label and applies one adapter-wide look
 * chosen through setUiType. Row ids are positions, and contents compare by a null-safe
 * ViewStyle.equals.
 */
package com.tencent.qqlivetv.channel.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lanvenex.video.data.UiType;
import com.tencent.qqlivetv.arch.cards.VerticalMenuItemViewModel;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.observable.ViewStyle;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.util.VoiceKeyHelper;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChannelListAdapter extends DiffListAdapter {
    /**
     * Held weakly; getLifecycleOwner returns null before setOwner is called or once the owner has
     * been collected.
     */
    private WeakReference<LifecycleOwner> owner;
    /**
     * Only UI_VIP has an effect; any other value, including null before setUiType, binds the
     * normal look.
     */
    private UiType uiType;

    @Override
    public long getItemId2(int position, @Nullable Object data) {
        return getStyleId(position, (ViewStyle) data);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameStyle((ViewStyle) oldItem, (ViewStyle) newItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        onBind2((ComponentViewHolder) holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createComponentViewHolder(parent, viewType);
    }

    @NonNull
    public ComponentViewHolder createComponentViewHolder(@NonNull ViewGroup parent, int viewType) {
        VerticalMenuItemViewModel viewModel = new VerticalMenuItemViewModel();
        // viewType is ignored; every row is built with layout type 1.
        viewModel.createViewForType(parent, 1);
        return new ComponentViewHolder(viewModel);
    }

    public void setUiType(UiType uiType) {
        this.uiType = uiType;
    }

    @Override
    public void onBind2(ComponentViewHolder holder, int position, List payloads) {
        super.onBind2(holder, position, payloads);
        ViewStyle viewStyle = (ViewStyle) getItemData(position);
        // Rows without data skip the voice key but still get a style bound below.
        if (viewStyle != null) {
            VoiceKeyHelper.setVoiceKey(holder.getPresenter(), holder.getPresenter().getSubtitle(), viewStyle.getLabel());
        }
        holder.getPresenter().bindStyle("", uiType == UiType.UI_VIP ? UiType.UI_VIP : UiType.UI_NORMAL);
    }

    @Override
    protected @Nullable
    LifecycleOwner getLifecycleOwner() {
        return owner == null ? null : owner.get();
    }

    public void setOwner(LifecycleOwner owner) {
        this.owner = new WeakReference<>(owner);
    }

    public boolean isSameStyle(ViewStyle oldStyle, ViewStyle newStyle) {
        // Two nulls compare equal; one null against a style does not.
        if (oldStyle == null || newStyle == null) {
            return oldStyle == newStyle;
        }
        if (oldStyle.equals(newStyle)) return true;
        return false;
    }

    public long getStyleId(int position, ViewStyle style) {
        // The id is the position; the style plays no part.
        return position;
    }
}
