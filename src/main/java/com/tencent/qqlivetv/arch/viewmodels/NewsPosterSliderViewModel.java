/*
 * Shows a list of PosterData in a recycler slider whose rows are each backed by a
 * NewsPlayerPosterViewModel created by the adapter. bindData feeds the DiffListAdapter, and
 * showing the view attaches the adapter and jumps to the current position. The adapter is
 * registered in a ModelGroup, which follows the lifecycle owner bound in attachLifecycle and
 * unbound in detachLifecycle. Detaching also removes the adapter from the slider until the view is
 * shown again.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.PosterSliderBinding;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class NewsPosterSliderViewModel extends VerticalSliderViewModel<ArrayList<NewsPlayerPosterViewModel.PosterData>> {
    @Nullable
    private DiffListAdapter<NewsPlayerPosterViewModel.PosterData> adapter = null;
    @NonNull
    private final ModelGroup lifecycleHelper = new ModelGroup();
    private PosterSliderBinding binding;
    /**
     * Starts at 680 and is given to the binding as its count observable in createView; nothing
     * here changes it.
     */
    private ObservableInt itemWidth = new ObservableInt(680);

    @Override
    public float getFocusScale() {
        return 1.0F;
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_poster_slider, parent, false);

        binding.posterSlider.setItemAnimator(null);
        ViewGroup.LayoutParams lp = binding.imageView.getLayoutParams();
        // The image view gets a fixed size, given in dp and converted to pixels.
        lp.width = DensityUtils.dpToPx(974F);
        lp.height = DensityUtils.dpToPx(794F);
        binding.imageView.setLayoutParams(lp);
        bindView(binding.getRoot());
        attachRecyclerView(binding.posterSlider);
        binding.setCountObservable(itemWidth);
    }

    @Override
    public void bindData(@Nullable ArrayList<NewsPlayerPosterViewModel.PosterData> data) {
        getAdapter().setData(data);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requestList) {

    }

    @Override
    protected void onVisibilityChanged(boolean show) {
        if (show) {
            binding.posterSlider.setAdapter(getAdapter());
            // Jumps without animation to the position kept while hidden.
            scrollToIndex(getPosition(), false);
        }
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycle) {
        super.attachLifecycle(lifecycle);
        lifecycleHelper.bind(lifecycle);
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycle) {
        super.detachLifecycle(lifecycle);
        lifecycleHelper.unbind(lifecycle);
        // Clearing the adapter makes the slider release its holders; onVisibilityChanged sets it
        // again.
        binding.posterSlider.setAdapter(null);
    }

    @Override
    public void setIndex(int index) {
        TvLog2.debug("NewsPosterSliderViewModel", "setIndex() called with: index = [" + index + "]");
        // The check runs before super.setIndex, so getPosition still returns the old index. With 5
        // items, moving from position 4 to index 0 jumps instead of scrolling back across four
        // items. A hidden view also jumps, and only a visible non-wrapping change scrolls
        // smoothly.
        if ((index == 0) && (getPosition() == getAdapter().getItemCount() - 1)) {
            scrollToIndex(index, false);
        } else if (!isShowing()) {
            scrollToIndex(index, false);
        } else {
            scrollToIndex(index, true);
        }
        super.setIndex(index);
    }

    @NonNull
    private DiffListAdapter<NewsPlayerPosterViewModel.PosterData> getAdapter() {
        if (adapter == null) {
            // Created once. Each view holder builds and inflates its own
            // NewsPlayerPosterViewModel, and the adapter joins lifecycleHelper so those models
            // follow the lifecycle.
            adapter = new DiffListAdapter<NewsPlayerPosterViewModel.PosterData>() {
                @Override
                public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    NewsPlayerPosterViewModel viewModel = new NewsPlayerPosterViewModel();
                    viewModel.createView(parent);
                    return new ComponentViewHolder(viewModel);
                }
            };
            lifecycleHelper.addModelGroup(adapter);
        }
        return adapter;
    }
}
