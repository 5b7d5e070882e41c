/*
 * Shows a recycler playlist of Video thumbnails next to an anchor layout where the shared "news"
 * player is attached. When the view is shown or the index changes, the code scrolls to the
 * position, updates the bound video and posts message 1 with a 500 ms delay. The handler callback
 * keeps reposting that message until the anchor layout is attached, and then openPlay attaches the
 * session and starts playback. Player events return through PlayerEventListener, which toggles the
 * userSwitched observable bound into the layout. Hiding the view cancels retries, detaches the
 * anchor and releases the player. The handler, adapter, player session and player fragment are
 * created on first use and cached.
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
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.PlayerAnchorBinding;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.DataAdapter;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.windowplayer.core.AnchorViewLayer;
import com.tencent.qqlivetv.windowplayer.core.PlayerAnchor;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.NewsPlayerFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NewsPlayerViewModel extends VerticalSliderViewModel<Object> {
    private PlayerAnchorBinding binding;
    private Handler handler;
    /**
     * Handed to the layout in createView. It becomes true when the player reports it is shown or
     * when the session is already ready in openPlay, and false on clip, reset and release.
     */
    private ObservableBoolean userSwitched = new ObservableBoolean(false);
    /**
     * Starts empty but becomes null after setData(null), so every reader checks for null before
     * indexing.
     */
    private ArrayList<Video> videoList = new ArrayList();
    private final PlayerEventListener playerListener = new PlayerEventListener();
    private PlayerAnchor playerSession;
    private PlaylistAdapter adapter;
    private NewsPlayerFragment playerUi;
    private PlayData playData;
    private NewsPlayerFragment.NewsPlayerListener listener;

    /**
     * Registered on the player in openPlay and cleared in releasePlayer. "completion" goes to the
     * inherited callback, "openPlay" is forwarded to the external listener through dispatchEvent,
     * and any other event is ignored.
     */
    private class PlayerEventListener implements NewsPlayerFragment.NewsPlayerListener {
        @Override
        public void onVideoEvent(int index, @NonNull String event) {
            if (event.equals("completion")) {
                if (callback != null) {
                    callback.onPlayCompleted();
                }
            } else if (event.equals("openPlay")) {
                NewsPlayerViewModel.this.dispatchEvent(index, event);
            }
        }

        @Override
        public void onShown() {
            userSwitched.set(true);
            // Forces the layout to reflect the new flag right away instead of on the next frame.
            binding.executePendingBindings();
        }

        @Override
        public void onClipped() {
            userSwitched.set(false);
            binding.executePendingBindings();
        }
    }

    @Override
    public void bindData(@Nullable Object data) {
        // The data must be a PlayData or null, because any other type fails this cast.
        setData((PlayData) data);
    }

    /**
     * The constructor is package-private, so only code in this package builds one, and the list
     * reference is stored as given.
     */
    public static final class PlayData {
        public final ArrayList<Video> videos;
        public final String title;

        PlayData(ArrayList<Video> videos, String title) {
            this.videos = videos;
            this.title = title;
        }
    }

    public void setListener(NewsPlayerFragment.NewsPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public float getFocusScale() {
        return 1.0F;
    }

    @Override
    protected void onVisibilityChanged(boolean show) {
        if (show) {
            if (binding != null) {
                // Re-attaches the adapter each time the view is shown.
                binding.recyclerView.setAdapter(getAdapter());
            }
            int index = getPosition();
            if (binding != null && videoList != null && index < videoList.size()) {
                binding.setVideo(videoList.get(index));
            }

            // Any earlier pending message 1 is removed before posting, so at most one delayed open
            // is queued.
            if (scrollToIndex(index, false)) {
                getHandler().removeMessages(1);
                getHandler().sendEmptyMessageDelayed(1, 500L);
            }
        } else {
            // Hiding marks the view as not shown and tears down playback, which also removes
            // pending messages and so ends the retry loop.
            onShowStateChanged(false);
            releasePlayer();
        }
    }

    // Opens playback once the anchor view is attached, otherwise retries later.
    private static class PlayerMessageCallback implements Handler.Callback {
        /**
         * Held weakly so that delayed messages queued on the main looper do not keep a discarded
         * view model reachable.
         */
        private final WeakReference<NewsPlayerViewModel> viewModel;

        PlayerMessageCallback(NewsPlayerViewModel viewModel) {
            this.viewModel = new WeakReference(viewModel);
        }

        @Override
        public boolean handleMessage(Message msg) {
            NewsPlayerViewModel model = this.viewModel.get();
            // Messages other than 1, and any message that arrives while the view is hidden, are
            // dropped without retrying.
            if ((model != null) && (msg.what == 1) && (model.isShowing())) {
                if ((model.binding == null) ||
                        (!WindowPlayerManager.getInstance().isAnchorAttached(model.binding.playerAnchorLayout))) {
                    // The anchor layout is not attached yet, so the check is retried every 500 ms
                    // until it is.
                    model.getHandler().removeMessages(1);
                    model.getHandler().sendEmptyMessageDelayed(1, 500L);
                } else {
                    model.openPlay();
                }
            }
            return false;
        }
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // Inflated without attaching to the parent; bindView hands the root to the base class.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_news_player, parent, false);
        binding.setVariable(37, userSwitched);
        binding.recyclerView.setItemAnimator(null);

        binding.getRoot().setTag(R.id.item_ignore_bound, Integer.MAX_VALUE);
        bindView(binding.getRoot());

        attachRecyclerView(binding.recyclerView);
    }

    /**
     * A non-null argument needs createView to have run first, because the icon view is read from
     * the binding. A null argument clears the adapter and leaves videoList null.
     */
    protected void setData(@Nullable PlayData data) {
        playData = data;
        videoList = data == null ? null : data.videos;
        getAdapter().setItems(videoList);

        if (playData != null) {
            binding.iconView.setImageUrl(playData.title, GlobalManager.getInstance().getImageLoader());
        }
        NewsPlayerFragment player = getPlayerUi();
        // The player fragment only receives the list if it already exists, since getPlayerUi may
        // return null.
        if ((videoList != null) && (player != null)) {
            player.setVideoList(videoList);
        }
    }

    @Override
    public void setIndex(int index) {
        // Repeating the current index is a no-op, so the player is not reset and nothing is
        // rescheduled.
        if (getPosition() == index)
            return;
        super.setIndex(index);

        if (isShowing()) {
            if (binding != null) {
                if ((videoList != null) && (index < videoList.size())) {
                    binding.setVideo(videoList.get(index));
                }
            }
            // Playback stops and the open is rescheduled. Rapid changes collapse into one open:
            // setIndex(1) followed by setIndex(2) within 500 ms opens only index 2, because each
            // call removes the previous message.
            if (scrollToIndex(index, false)) {
                resetPlayer();
                getHandler().removeMessages(1);
                getHandler().sendEmptyMessageDelayed(1, 500L);
            }
        }
    }

    /**
     * Moves the position and the displayed video without stopping the player or scheduling an
     * open. It needs a non-null videoList, a valid index and an existing binding.
     */
    public void selectItem(int index) {
        if (getPosition() == index) {
            return;
        }

        super.setIndex(index);

        scrollToIndex(index, false);
        binding.setVideo(videoList.get(index));
    }

    public void dispatchEvent(int index, String event) {
        if (listener != null) {
            listener.onVideoEvent(index, event);
        }
    }

    @Override
    public void onFocusChange(View v, boolean gainFocus) {
        super.onFocusChange(v, gainFocus);
        if (playerUi != null) {
            playerUi.setPlayerActive(gainFocus);
        }
    }

    @Override
    public void onClick(View v) {
        // When an open is still waiting and the host is active, the click cancels the delay and
        // opens at once. The click is dispatched in every case.
        if ((playerUi != null) && (getPlayerSession().isHostActive())) {
            if (this.getHandler().hasMessages(1)) {
                this.getHandler().removeMessages(1);
                openPlay();
            }
            WindowPlayerManager.isLayerAnchored();
        }
        dispatchClick(v);
    }

    private void openPlay() {
        boolean isUserSwitched = isUserSwitched();
        TvLog2.debug("NewsPlayerViewModel", "openPlay() called isUserSwitched: " + isUserSwitched);
        // The index is read at open time, so it reflects the latest setIndex rather than the one
        // that posted the message.
        int index = getPosition();
        // Guards both the list and the index; videoList is null after setData(null).
        if ((videoList == null) || (index < 0) || (index >= videoList.size())) {
            return;
        }

        NewsPlayerFragment player = getPlayerUi();
        // getPlayerSession builds the session from the anchor layout and the player UI on first
        // use, and it is attached before playback starts.
        WindowPlayerManager.getInstance().attachAnchor(getPlayerSession());
        if (player != null) {
            player.playVideoAt(index, isUserSwitched);
            // Registered after every open; releasePlayer clears it again.
            player.setPlayerListener(this.playerListener);
        }
        // If the session is already ready, the flag is set now instead of waiting for onShown.
        if (getPlayerSession().isReady()) {
            this.userSwitched.set(true);
            this.binding.executePendingBindings();
        }
        this.binding.setVideo((Video) this.videoList.get(index));
    }

    @NonNull
    private PlayerAnchor getPlayerSession() {
        // Built once, from whatever binding and player UI exist at that moment, so binding must be
        // non-null by then.
        if (playerSession == null) {
            playerSession = new AnchorViewLayer(binding.playerAnchorLayout, getPlayerUi());
        }
        return playerSession;
    }

    private void resetPlayer() {
        userSwitched.set(false);
        if (binding != null) {
            binding.executePendingBindings();
        }
        if (playerUi != null) {
            playerUi.stopPlayer();
        }
    }

    private void releasePlayer() {
        getHandler().removeMessages(1);
        // Passes the field directly, so it is null here if no open ever happened.
        WindowPlayerManager.getInstance().detachAnchor(playerSession);
        if (playerUi != null) {
            playerUi.release();
            playerUi.setPlayerListener(null);
        }
        userSwitched.set(false);
        binding.executePendingBindings();
    }

    private Handler getHandler() {
        if (handler == null) {
            // Uses the main looper, so PlayerMessageCallback runs on the UI thread whichever
            // thread posts.
            handler = new Handler(Looper.getMainLooper(), new PlayerMessageCallback(this));
        }
        return handler;
    }

    private NewsPlayerFragment getPlayerUi() {
        if (playerUi == null) {
            // Looked up by the key "news" and cast. Only a non-null result stays cached, so a
            // missing player is looked up again on the next call.
            playerUi = ((NewsPlayerFragment) WindowPlayerManager.getInstance().getPlayer("news"));
        }
        return playerUi;
    }

    private class PlaylistViewHolder extends RecyclerView.ViewHolder {
        private final NetworkImageView image;

        PlaylistViewHolder(NetworkImageView image) {
            super(image);
            this.image = image;
        }
    }

    private class PlaylistAdapter extends DataAdapter<Video, PlaylistViewHolder> {
        private final ImageLoader imageLoader = GlobalManager.getInstance().getImageLoader();

        @Override
        public NewsPlayerViewModel.PlaylistViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
            if (parent == null) {
                return null;
            }

            NetworkImageView image = new NetworkImageView(parent.getContext());
            // -1 is MATCH_PARENT for both width and height, so each image fills its cell.
            image.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return new NewsPlayerViewModel.PlaylistViewHolder(image);
        }

        @Override
        public void onBindViewHolder(@Nullable NewsPlayerViewModel.PlaylistViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            Video item = getItemAt(position);
            if (item != null) {
                holder.image.setImageUrl(item.menuPicUrl, imageLoader);
            }
        }

        @Override
        protected long getVideoId(@Nullable Video item) {
            // The id comes from the item's hashCode, with -1 for null, so two items with equal
            // hash codes share an id.
            return (item == null) ? -1L : item.hashCode();
        }
    }

    private PlaylistAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PlaylistAdapter();
        }
        return adapter;
    }

    @Override
    public void collectRequests(ArrayList requestList) {
        // Only the icon view is added as a request, and nothing is added before createView has
        // run.
        if (binding == null) {
            return;
        }
        requestList.add(binding.iconView);
    }
}
