/*
 * Placeholder card inside the single-line player's container: it shows the video's picture and
 * exposes a playing flag to the layout. The owning player model drives setPlaying and
 * setIgnoreBound. createView must run before either call, because both use the binding.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.ImageCardBinding;
import com.lanvenex.video.data.jce.TvVideoComm.Video;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class SinglePlayerHolderViewModel extends StyledViewModel<Video> {

    private ImageCardBinding binding;

    /**
     * Handed to the layout in createView, so set() calls update what the layout shows.
     */
    private final ObservableBoolean playing = new ObservableBoolean(false);

    private boolean ignoreBound;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_single_player_holder, parent, false);
        // Registers the playing observable as a binding variable, linking the layout to
        // setPlaying.
        binding.setVariable(37, playing);
        bindView(binding.getRoot());
    }

    @Override
    public void updateViewData(@NonNull Video data) {
        super.updateViewData(data);
        binding.backgroundImage.setImageUrl(data.picUrl, GlobalManager.getInstance().getImageLoader());
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {

    }

    @Override
    public float getFocusScale() {
        // While ignoreBound is set the card does not grow on focus (scale 1); otherwise the
        // parent's scale applies.
        return ignoreBound ? 1f : super.getFocusScale();
    }

    public void setPlaying(boolean playing) {
        this.playing.set(playing);
        // Applies the change right away instead of waiting for the next frame.
        binding.executePendingBindings();
    }

    public void setIgnoreBound(boolean ignoreBound) {
        this.ignoreBound = ignoreBound;
        if (ignoreBound) {
            // Integer.MAX_VALUE is stored under the item_ignore_bound tag; passing null removes it
            // again.
            binding.container.setTag(R.id.item_ignore_bound, Integer.MAX_VALUE);
        } else {
            binding.container.setTag(R.id.item_ignore_bound, null);
        }
    }
}
