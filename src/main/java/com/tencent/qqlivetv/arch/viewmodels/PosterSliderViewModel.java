/*
 * Shows a list of ItemInfo posters in a vertical slider whose RecyclerView is fed by a lazily
 * created ItemInfoAdapter. The adapter is registered in a ModelGroup so lifecycle binding and
 * config changes reach it. It is set on the list only when the view becomes visible and is cleared
 * on detach. Position changes slide the list, and clicks and subtitles are routed to the presenter
 * of the current poster.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.PosterSliderBinding;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.ItemInfoAdapter;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PosterSliderViewModel extends VerticalSliderViewModel<List<ItemInfo>> {
    @Nullable
    private WeakReference<LifecycleOwner> lifecycleRef3 = null;
    /**
     * Adapter
     */
    @Nullable
    private ItemInfoAdapter adapter = null;

    @Nullable
    private List<ItemInfo> itemInfoList;

    private PosterSliderBinding binding;

    /**
     * Width value that the binding reads through setCountObservable, starting at 480.
     */
    private ObservableInt posterWidth = new ObservableInt(480);

    @NonNull
    private final ModelGroup lifecycleHelper = new ModelGroup();

    public PosterSliderViewModel() {
        setEnabled(false);
    }

    @Override
    public void createView(@NonNull ViewGroup viewGroup) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.view_poster_slider, viewGroup, false);
        // With no item animator, data changes update without animation.
        binding.posterSlider.setItemAnimator(null);
        bindView(binding.getRoot());
        attachRecyclerView(binding.posterSlider);
        binding.setCountObservable(posterWidth);
    }

    @Override
    public void bindData(@Nullable List<ItemInfo> dataList) {
        // The list is kept by reference, and insertItem adds to this same list object.
        itemInfoList = dataList;
        isReportEnabled().setData(dataList);
    }

    @Override
    protected void onVisibilityChanged3(boolean visible) {
        if (visible) {
            // The adapter is set only once the view is visible, and the list then jumps without
            // animation to the stored position.
            binding.posterSlider.setAdapter(isReportEnabled());
            slideToPosition(getPosition(), false);
        }
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        // A weak reference, so this field does not keep the owner reachable; it is cleared on
        // detach.
        lifecycleRef3 = new WeakReference<>(owner);
        super.attachLifecycle(owner);
        lifecycleHelper.bind(owner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        super.detachLifecycle(owner);
        lifecycleHelper.unbind(owner);
        // The list stays without an adapter until onVisibilityChanged3 sets it again.
        binding.posterSlider.setAdapter(null);
        lifecycleRef3 = null;
    }

    @Override
    public void onConfigChanged(@Nullable String intent_action, @Nullable UiType intent_uiType, @Nullable String intent_from, @Nullable String intent_data) {
        super.onConfigChanged(intent_action, intent_uiType, intent_from, intent_data);
        lifecycleHelper.setStyle(intent_action, intent_uiType, intent_from, intent_data);
    }

    @Override
    public void setPosition2(int position) {
        TvLog2.debug("PosterSliderViewModel", "setIndex() called with: index = [" + position + "]");

        // The list slides only while showing, but super stores the position in every case.
        // Wrapping from the last item back to 0, or any change while adapter updates are pending,
        // jumps without animation; other changes scroll smoothly. Example: with 5 items at
        // position 4, setting 0 jumps instead of scrolling back across four posters.
        if (isShowing()) {
            if (position == 0 && null != itemInfoList && getPosition() == itemInfoList.size() - 1) {
                slideToPosition(position, false);
            } else {
                if (binding.posterSlider.hasPendingAdapterUpdates()) {
                    slideToPosition(position, false);
                } else {
                    slideToPosition(position, true);
                }
            }
        }
        super.setPosition2(position);
    }

    public void insertItem(int index, ItemInfo itemInfo) {
        if (itemInfoList == null) {
            TvLog2.warn("PosterSliderViewModel", "addAd: mItemInfoList is null");
            return;
        }
        // The index must lie between 0 and the list size, or List.add throws
        // IndexOutOfBoundsException.
        itemInfoList.add(index, itemInfo);
        isReportEnabled().setData(itemInfoList);
    }

    @NonNull
    private ItemInfoAdapter isReportEnabled() {
        if (adapter == null) {
            adapter = new ItemInfoAdapter();
            lifecycleHelper.addModelGroup(adapter);
        }
        return adapter;
    }

    @Override
    public void onClick(View view) {
        if (itemInfoList == null) {
            return;
        }
        int position = getPosition();
        // An out-of-range position skips the base click as well.
        if (position < 0 || position >= itemInfoList.size()) {
            return;
        }

        RecyclerView.ViewHolder viewHolder = binding.posterSlider.findViewHolderForAdapterPosition(position);
        // Only an ad banner presenter gets the click forwarded, with its own item view; the base
        // click runs after it.
        if (viewHolder instanceof ComponentViewHolder) {
            BaseViewModel m = ((ComponentViewHolder) viewHolder).getPresenter();
            if (m instanceof ADBannerViewModel) {
                m.onClick(m.getItemView());
            }
        }

        super.onClick(view);
    }

    @Override
    public float getFocusScale() {
        return 1.05F;
    }

    @Override
    public Action getSubtitle() {
        if (null == itemInfoList) {
            return null;
        }
        // Tries the current presenter's action first, then the item's own action, then the base
        // action; returns null without a list or a valid position.
        int position = getPosition();
        if (position < 0 || position >= itemInfoList.size()) {
            return null;
        }
        Action action = null;
        RecyclerView.ViewHolder viewHolder = binding.posterSlider.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof ComponentViewHolder) {
            BaseViewModel m = ((ComponentViewHolder) viewHolder).getPresenter();
            action = m.getSubtitle();
        }
        if (action != null) {
            return action;
        }

        ItemInfo itemInfo = itemInfoList.get(position);
        if (itemInfo != null) {
            return itemInfo.action;
        } else {
            return super.getSubtitle();
        }
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
    }
}
