/*
 * Shows a card that plays one video inline through a shared window player. bindInfo positions the
 * player container according to viewType, builds a one-item playlist from playVideo and fills the
 * placeholder SinglePlayerHolderViewModel. When the card becomes visible, schedulePlay posts
 * message 1 on a main-thread handler after a configured delay. PlayMessageCallback re-posts it
 * every 500 ms until the container is in the window player's layer, and only then does openPlay
 * attach the anchor and start the first video. Going invisible cancels the pending message,
 * detaches the anchor and releases the player view.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.qq.taf.jce.JceStruct;
import com.lanvenex.video.databinding.SinglePlayerBinding;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.SingleLinePlayerViewInfo;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.core.AnchorViewLayer;
import com.tencent.qqlivetv.windowplayer.core.PlayerAnchor;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.SingleLinePlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SingleLinePlayerViewModel extends JceItemViewModel<JceStruct> {

    private SinglePlayerBinding binding;
    /**
     * Rebuilt by each bindInfo and holding at most one video, which openPlay starts at index 0.
     */
    private final ArrayList<Video> playlist = new ArrayList<>();
    /**
     * Bound to the main looper, so scheduling and playback start run on the UI thread; its
     * callback refers to this model only weakly.
     */
    private final Handler handler;
    /**
     * Created on first use by getPlayer, wrapping the player container and the shared player view.
     */
    private PlayerAnchor player;
    private SingleLinePlayerView playerView;
    /**
     * Read from TvVideoUtils on each bind; while false, schedulePlay never queues playback.
     */
    private boolean canPlay;
    private SinglePlayerHolderViewModel playerViewModel;

    private PlayerListener playerListener = new PlayerListener();

    /**
     * Passes lifecycle and style changes on to the holder view model once getPlayerViewModel has
     * registered it.
     */
    private ModelGroup lifecycleHelper = new ModelGroup();

    public SingleLinePlayerViewModel() {
        handler = new Handler(Looper.getMainLooper(), new PlayMessageCallback(this));
    }

    @Override
    public void bindData(@Nullable Object info) {
        // Other types throw ClassCastException; null passes the cast and bindInfo ignores it.
        bindInfo((SingleLinePlayerViewInfo) info);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_single_line_player_model, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    protected Class getStructClass() {
        return SingleLinePlayerViewInfo.class;
    }

    protected void bindInfo(@Nullable SingleLinePlayerViewInfo data) {
        if (data == null) {
            return;
        }

        canPlay = TvVideoUtils.isSinglePlayerSupported();
        binding.backgroundImage.setImageUrl(data.getBackgroundPic(), GlobalManager.getInstance().getImageLoader());
        ConstraintSet set = new ConstraintSet();
        // Copies the container's current constraints, so applying the set back changes only the
        // bias.
        set.clone(binding.container);
        // viewType chooses the container's horizontal bias: 1 puts it at the left (0), 3 at the
        // right (1), and 2 or any other value centres it (0.5).
        switch (data.viewType) {
            case 1:
                set.setHorizontalBias(R.id.id_single_player_container, 0);
                break;
            case 2:
                set.setHorizontalBias(R.id.id_single_player_container, 0.5f);
                break;
            case 3:
                set.setHorizontalBias(R.id.id_single_player_container, 1);
                break;
            default:
                set.setHorizontalBias(R.id.id_single_player_container, 0.5f);
                break;
        }
        set.applyTo(binding.container);
        playlist.clear();
        if (data.playVideo != null) {
            Video video = new Video();
            video.vid = data.playVideo.vid;
            video.title = data.playVideo.title;
            video.menuPicUrl = data.playVideo.picUrl;
            video.hasFeature = data.playVideo.hasFeature;
            video.saveHistory = 0;
            playlist.add(video);
            // The first call creates the holder inside the player container.
            getPlayerViewModel().updateViewData(data.playVideo);
        }
        // When inline play is supported, the holder ignores bounds, which also drops its focus
        // scale to 1.
        getPlayerViewModel().setIgnoreBound(canPlay);

        binding.executePendingBindings();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            schedulePlay();
        } else {
            stopPlayer();
        }
    }

    private final class PlayerListener implements SingleLinePlayerView.Callback {

        @Override
        public void onStart() {
            onShowStateChanged(true);
        }

        @Override
        public void onStop() {
            onShowStateChanged(false);
        }

        @Override
        public void onComplete() {
        }
    }

    private void stopPlayer() {
        TvLog2.debug("SingleLinePlayerViewModel", "stopPlayer() called");
        // Cancels any pending start first, so a delayed message cannot open playback after the
        // stop.
        handler.removeMessages(1);
        WindowPlayerManager.getInstance().detachAnchor(player);
        onShowStateChanged(false);
        // Clears the listener before release so the view stops reporting to this model;
        // getPlayerView sets it again later.
        if (playerView != null) {
            playerView.setListener(null);
            playerView.release();
        }
    }

    @NonNull
    private PlayerAnchor getPlayer() {
        if (player == null) {
            player = new AnchorViewLayer(binding.singlePlayerContainer, getPlayerView());
        }
        return player;
    }

    private void schedulePlay() {
        if (canPlay) {
            // Clearing first keeps at most one start pending, so repeated visibility events
            // restart the delay instead of stacking.
            handler.removeMessages(1);
            // 延时播放
            int delay = TvVideoUtils.getOpenPlayDelay();
            handler.sendEmptyMessageDelayed(1, delay);
        }
    }

    /**
     * 消息回调，处理播放相关管理
     */
    private static class PlayMessageCallback implements Handler.Callback {

        private final WeakReference<SingleLinePlayerViewModel> owner;

        PlayMessageCallback(SingleLinePlayerViewModel model) {
            owner = new WeakReference<>(model);
        }

        @Override
        public boolean handleMessage(Message msg) {
            SingleLinePlayerViewModel self = owner.get();
            switch (msg.what) {
                case 1:
                    // Does nothing once the model has been collected or is no longer showing.
                    // While the container is not yet in the player layer, the check is re-queued
                    // after 500 ms; this repeats until playback opens or stopPlayer removes the
                    // message.
                    if (self != null && self.isShowing()) {
                        if (self.binding == null || !WindowPlayerManager.getInstance().isViewInPlayerLayer(
                                self.binding.singlePlayerContainer)) {
                            self.handler.removeMessages(1);
                            self.handler.sendEmptyMessageDelayed(1, 500);
                        } else {
                            self.openPlay();
                        }
                    }
                    // Message 1 is reported as handled; other codes return false.
                    return true;
            }
            return false;
        }
    }

    private void onShowStateChanged(boolean start) {
        if (playerViewModel != null) {
            playerViewModel.setPlaying(start);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        super.setClickListener(clickListener);
        // Also forwards clicks to the holder, which creates it if needed, so the binding must
        // already exist.
        getPlayerViewModel().setClickListener(clickListener);
    }

    private SinglePlayerHolderViewModel getPlayerViewModel() {
        if (playerViewModel == null) {
            // Creates the holder once, inflates it into the player container and adds its view
            // there. It is registered with lifecycleHelper so it follows this model's lifecycle
            // and style changes.
            playerViewModel = new SinglePlayerHolderViewModel();
            playerViewModel.createView(binding.singlePlayerContainer);
            binding.singlePlayerContainer.addView(playerViewModel.getItemView());
            lifecycleHelper.addModel(playerViewModel);
        }
        return playerViewModel;
    }

    @NonNull
    private SingleLinePlayerView getPlayerView() {
        if (playerView == null) {
            // Looks up the shared player registered under "single"; if it is still null, openPlay
            // does nothing.
            playerView =
                    (SingleLinePlayerView) WindowPlayerManager.getInstance().getPlayer("single");
        }
        if (playerView != null) {
            // Sets the listener on every call, because stopPlayer clears it.
            playerView.setListener(playerListener);
        }
        return playerView;
    }

    private void openPlay() {
        TvLog2.debug("SingleLinePlayerViewModel", "openPlay() called");
        // Nothing plays when bindInfo found no playVideo.
        if (playlist == null || playlist.size() <= 0) {
            return;
        }
        final SingleLinePlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.setPlaylist(playlist);
            // The anchor is attached before startPlay, so the player is placed in this card's
            // container when playback begins.
            WindowPlayerManager.getInstance().attachAnchor(getPlayer());
            playerView.startPlay(0);
        }
    }

    @Override
    public void collectRequests(ArrayList list) {

    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        // Binds the holder model to the same owner after the parent attaches.
        lifecycleHelper.bind(owner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        // Unbinds the holder model before the parent detaches, the reverse of the attach order.
        lifecycleHelper.unbind(owner);
        binding.backgroundImage.setBackgroundDrawable(null);
        super.detachLifecycle(owner);
    }

    @Override
    public void onConfigChanged(@Nullable String styleId, @Nullable UiType uiType, @Nullable String styleKey, @Nullable String styleValue) {
        super.onConfigChanged(styleId, uiType, styleKey, styleValue);
        lifecycleHelper.setStyle(styleId, uiType, styleKey, styleValue);
    }
}
