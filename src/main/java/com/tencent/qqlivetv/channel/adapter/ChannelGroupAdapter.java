/*
 * Lists ViewStyle entries as vertical menu rows, one VerticalMenuItemViewModel per row built with
 * layout type 2. Each bind sets a voice key from the style's label. It then picks the VIP or
 * normal look per row from ChannelViewModel.isChannelAvailable, fed with the style's description
 * and level. Row ids equal positions, and row contents compare by ViewStyle.equals.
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
import com.tencent.qqlivetv.channel.viewmodel.ChannelViewModel;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChannelGroupAdapter extends DiffListAdapter {
    /**
     * Held weakly, so the adapter does not keep the lifecycle owner alive; getLifecycleOwner
     * yields null before setOwner or after the owner is collected.
     */
    private WeakReference<LifecycleOwner> owner;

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
        // viewType is ignored; every row gets the same kind of view model.
        VerticalMenuItemViewModel viewModel = new VerticalMenuItemViewModel();
        viewModel.createViewForType(parent, 2);
        return new ComponentViewHolder(viewModel);
    }

    @Override
    public void onBind2(ComponentViewHolder holder, int position, List payloads) {
        super.onBind2(holder, position, payloads);
        ViewStyle viewStyle = (ViewStyle) getItemData(position);
        // Stays "" when the row has no style, and the level falls back to 0, so the availability
        // check still runs for empty rows.
        String permission = "";
        if (viewStyle != null) {
            VoiceKeyHelper.setVoiceKey(holder.getPresenter(), holder.getPresenter().getSubtitle(), viewStyle.getLabel());
            permission = viewStyle.getDescription();
        }
        boolean available = ChannelViewModel.isChannelAvailable(getItemData(position) == null ? "" : permission,
                viewStyle == null ? 0 : viewStyle.getLevel());

        // Unlike the list and menu adapters, the look is chosen per row from availability rather
        // than from an adapter-wide field.
        holder.getPresenter().bindStyle("", available ? UiType.UI_VIP : UiType.UI_NORMAL);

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
        // Two nulls count as equal; a null against a non-null style does not.
        if (oldStyle == null || newStyle == null) {
            return oldStyle == newStyle;
        }
        if (oldStyle.equals(newStyle)) return true;
        return false;
    }

    public long getStyleId(int position, ViewStyle style) {
        // The style is not consulted; the id is simply the position.
        return position;
    }

}
