/*
 * Shows a strip of poster images for a list of videos and plays the video at the current slider
 * position inside the shared "carousel" window player. setViewInfo turns incoming video entries
 * into playback Video objects and image URLs, then feeds the URLs to the image adapter and the
 * videos to the carousel player. When the card becomes visible or its position changes, a delayed
 * message on a main-looper Handler is retried every second until the player layout sits in the
 * player layer; then openPlay attaches an anchor and starts the video at the current index. Player
 * callbacks flip isPlaying, which the layout observes, and hiding the card stops playback and
 * detaches the anchor.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.ViewLoopPlayerBinding;
import com.lanvenex.video.data.jce.TvVideoSuper.LoopPlayerViewInfo;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.utils.adapter.SyncListAdapter;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.windowplayer.core.AnchorViewLayer;
import com.tencent.qqlivetv.windowplayer.core.PlayerAnchor;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.CarouselPlayerFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 轮播视频播放卡片
 */
public class LoopPlayerViewModel extends VerticalSliderViewModel<Object> {
    private static final String TAG = "LoopPlayerViewModel";
    /**
     * 1000 ms wait, used both before the first play attempt and between retries while the player
     * layout is not yet in the player layer.
     */
    private static final long DEFAULT_DELAY_MS = TimeUnit.MILLISECONDS.toMillis(1000); // 1s

    private ViewLoopPlayerBinding binding;

    /**
     * Created lazily by getAdapter; it is set on the list when the card becomes visible and
     * removed again in detachLifecycle.
     */
    @Nullable private ImageAdapter adapter = null;
    /**
     * Passed into the layout binding; set true by onShown or a ready anchor, and false by
     * onClipped or stopPlayer.
     */
    @NonNull private final ObservableBoolean isPlaying = new ObservableBoolean(false);

    /**
     * Fetched once from WindowPlayerManager under the name "carousel" and then cached.
     */
    @Nullable private CarouselPlayerFragment carouselView = null;

    @NonNull private final CarouselListenerImpl carouselListener = new CarouselListenerImpl();
    /**
     * videoList and picUrls are filled together in setViewInfo, so index i in each refers to the
     * same entry and matches the slider position.
     */
    @NonNull private final ArrayList<Video> videoList = new ArrayList<>();
    @NonNull private final ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Created lazily on the main looper; message what 1 is the only message used and means "try to
     * start playback".
     */
    private Handler mainHandler;
    /**
     * Anchor built lazily by getPlayer; it stays null until the first play attempt, so stopPlayer
     * may detach null.
     */
    private PlayerAnchor player;

    @Override
    public void bindData(@Nullable Object data) {
        // Assumes data is a LoopPlayerViewInfo or null; any other type throws ClassCastException.
        setViewInfo((LoopPlayerViewInfo) data);
    }

    public LoopPlayerViewModel() {
        super();
    }

    @NonNull
    private ImageAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ImageAdapter();
        }

        return adapter;
    }


    private Handler getMainHandler() {
        if (mainHandler == null) {
            // The callback holds only a weak reference, so a pending delayed message does not keep
            // this view model alive.
            mainHandler = new Handler(Looper.getMainLooper(), new HandlerCallback(this));
        }

        return mainHandler;
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_loop_player, parent, false);
        // Hands the isPlaying observable to the layout's binding variable, so the view tracks
        // playback state without manual updates.
        binding.setVariable(37, isPlaying);
        // No item animations run when submitList replaces the pictures.
        binding.picList.setItemAnimator(null);
        bindView(binding.getRoot());
        attachRecyclerView(binding.picList);
    }

    public void setViewInfo(@Nullable LoopPlayerViewInfo viewInfo) {
        TvLog2.debug(TAG, "handleDirty() called");

        // 转换数据
        videoList.clear();
        picUrls.clear();
        if (viewInfo != null && viewInfo.videoList != null) {
            for (com.lanvenex.video.data.jce.TvVideoComm.Video v : viewInfo.videoList) {
                Video video = new Video();
                video.vid = v.vid;
                video.title = v.title;
                video.menuPicUrl = v.picUrl;
                video.hasFeature = v.hasFeature;
                video.saveHistory = 0; // 不保存历史播放记录
                videoList.add(video);
                picUrls.add(v.picUrl);
            }
        }

        // 更新adapter数据
        getAdapter().submitList(picUrls);

        CarouselPlayerFragment player = getCarouselView();
        if (player != null) {
            // Keeps the carousel's list aligned with the picture positions, so playVideoAt(index)
            // plays the video whose picture is shown.
            player.setVideoList(videoList);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        super.detachLifecycle(owner);
        if (binding != null) {
            // Detaching the adapter here is undone in onVisibilityChanged3, which sets it again
            // when the card is next visible.
            binding.picList.setAdapter(null);
        }
    }

    @Override
    public void collectRequests(ArrayList list) {
    }

    @Override
    public float getFocusScale() {
        return 1.f;
    }


    private final class CarouselListenerImpl implements CarouselPlayerFragment.CarouselListener {

        @Override
        public void onShown() {
            isPlaying.set(true);
            binding.executePendingBindings();
        }

        @Override
        public void onClipped() {
            isPlaying.set(false);
            binding.executePendingBindings();
        }

        @Override
        public void onPlayCompleted() {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    @NonNull
    private CarouselPlayerFragment getCarouselView() {
        if (carouselView == null) {
            carouselView = (CarouselPlayerFragment) WindowPlayerManager.getInstance().getPlayer("carousel");
        }

        return carouselView;
    }

    @Override
    protected void onVisibilityChanged3(boolean isVisible) {
        if (isVisible) {
            if (binding != null) {
                // Re-attaches the adapter in case detachLifecycle cleared it.
                binding.picList.setAdapter(getAdapter());
            }

            // Playback is scheduled only when slideToPosition returns true for the current
            // position.
            if (slideToPosition(getPosition(), false)) {
                schedulePlay();
            }
        } else {
            onShowStateChanged(false);
            // 若正处于播放状态，应暂停
            stopPlayer();
        }
    }

    /**
     * 延迟打开播放，播放器锚点视图就绪后再开始播放
     */
    private void schedulePlay() {
        TvLog2.debug(TAG, "openPlayLater() called");
        // Removing before sending keeps at most one pending play message, so repeated calls
        // restart the 1 s wait instead of stacking attempts.
        getMainHandler().removeMessages(1);
        getMainHandler().sendEmptyMessageDelayed(1, DEFAULT_DELAY_MS);
    }

    private void openPlay() {
        // The value from dispatchDataWhenShown is forwarded to playVideoAt as the user-switched
        // flag.
        boolean userSwitched = dispatchDataWhenShown();

        TvLog2.debug(TAG, "openPlay() called isUserSwitched: " + userSwitched);

        int index = getPosition();
        // An empty list or an out-of-range position, e.g. position 3 with three videos, returns
        // before any anchor is attached.
        if (index < 0 || index >= videoList.size()) return;

        CarouselPlayerFragment player = getCarouselView();

        // The anchor is attached before playVideoAt so the player already has its layout when the
        // video starts.
        WindowPlayerManager.getInstance().attachAnchor(getPlayer());
        if (player != null) {
            player.setListener(carouselListener);
            player.playVideoAt(index, userSwitched);
        }

        // When the anchor is already ready, the card is marked playing at once instead of waiting
        // for onShown.
        if (getPlayer().isReady()) {
            isPlaying.set(true);
            binding.executePendingBindings();
        }
    }

    private void stopPlayer() {
        TvLog2.debug(TAG, "stopPlayer() called");
        // Cancels a pending play so a delayed message cannot restart playback after this stop.
        getMainHandler().removeMessages(1);

        WindowPlayerManager.getInstance().detachAnchor(player);
        if (carouselView != null) {
            carouselView.stop();
            // Clearing the listener stops later player callbacks from changing this card's
            // isPlaying.
            carouselView.setListener((CarouselPlayerFragment.CarouselListener) null);
        }

        isPlaying.set(false);
        // executePendingBindings applies the isPlaying change immediately rather than on the next
        // frame.
        binding.executePendingBindings();
    }

    @NonNull
    private PlayerAnchor getPlayer() {
        if (player == null) {
            // Wraps binding.playerLayout, so this requires createView to have run.
            player = new AnchorViewLayer(binding.playerLayout, getCarouselView());
        }

        return player;
    }

    @Override
    public void setPosition2(int index) {
        TvLog2.debug(TAG, "setIndex() called with: index = [" + index + "]");

        super.setPosition2(index);
        // While hidden, the new position is only stored; playback for it is scheduled on the next
        // visibility change.
        if (isShowing()) {
            if (slideToPosition(index, false)) {
                // Stops the old video, then waits 1 s before playing the video at the new
                // position.
                stopPlayer();
                getMainHandler().removeMessages(1);
                getMainHandler().sendEmptyMessageDelayed(1, DEFAULT_DELAY_MS);
            }
        }
    }

    private static final class HandlerCallback implements Handler.Callback {

        private final WeakReference<LoopPlayerViewModel> viewModelRef;

        HandlerCallback(LoopPlayerViewModel viewModel) {
            this.viewModelRef = new WeakReference<>(viewModel);
        }

        @Override
        public boolean handleMessage(Message msg) {
            LoopPlayerViewModel viewModel = viewModelRef.get();
            if (viewModel == null) {
                return false;
            }
            int what = msg.what;
            // Messages that arrive while the card is hidden are dropped, which ends the retry
            // chain.
            if (viewModel.isShowing()) {
                if (viewModel.binding != null
                    && WindowPlayerManager.getInstance().isViewInPlayerLayer(viewModel.binding.playerLayout)) {
                    viewModel.openPlay();
                } else {
                    viewModel.getMainHandler().removeMessages(1);
                    viewModel.getMainHandler().sendEmptyMessageDelayed(1, DEFAULT_DELAY_MS);
                }
            }
            // Returning false lets Handler still run its own handleMessage after this callback.
            return false;
        }
    }

    private static final class ImageViewHolder extends RecyclerView.ViewHolder {
        private final NetworkImageView imageView;

        private ImageViewHolder(NetworkImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }

    /**
     * Adapter over picture URL strings; it binds each one into a full-size NetworkImageView
     * through the shared image loader.
     */
    private static final class ImageAdapter extends SyncListAdapter {

        private final ImageLoader imageLoader;

        private ImageAdapter() {
            imageLoader = GlobalManager.getInstance().getImageLoader();
        }

        @Override
        protected long getItemIdOf(@Nullable Object data) {
            return hashOfUrl((String) data);
        }

        protected long hashOfUrl(@Nullable String url) {
            // A null URL maps to -1; distinct URLs can still collide because String.hashCode is
            // only 32 bits.
            return url == null ? -1 : url.hashCode();
        }

        public ImageViewHolder createImageHolder(ViewGroup parent, int type) {
            NetworkImageView view = new NetworkImageView(parent.getContext());
            // -1 is MATCH_PARENT for both dimensions, so each picture fills its item.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return new ImageViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageHolder(parent, viewType);
        }

        public void bindViewHolder(@NonNull ImageViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Runs the base binding first, then loads the URL at this position into the image
            // view.
            super.onBindViewHolder(holder, position, payloads);
            holder.imageView.setImageUrl((String) getItemData(position), imageLoader);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            // Bridges the untyped adapter signature to the typed bindViewHolder; every holder
            // comes from createImageHolder, so the cast holds.
            bindViewHolder((ImageViewHolder) holder, position, (List<Object>) payloads);
        }
    }
}
