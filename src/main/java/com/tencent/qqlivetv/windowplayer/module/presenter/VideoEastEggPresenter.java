/*
 * Builds a debug panel for the player that lists playback and device facts as key/value rows:
 * position, download speed and memory, stream format, device, app version, user, vid and cid. On
 * enter it registers for player events, builds the rows once on an AsyncTask thread and creates a
 * main-looper Handler. An "open_egg_view" event shows the panel and starts two repeating loops,
 * one refreshing position every second on the main thread and one collecting stats every five
 * seconds on a pool thread. Every refresh goes through updateInfoItem, which swaps the row with
 * the same key on the main thread and notifies the adapter. Stop, completion, error and exit stop
 * the loops; stop, completion, error and a switch to the small window also hide the panel.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.videoplayer.VideoInfoUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.module.view.VideoEastEggView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoEastEggPresenter extends ModulePresenter<VideoEastEggView> {

    private static final String TAG = "VideoEastEggPresenter";
    /**
     * Keys double as the row titles shown in the list and as the lookup keys updateInfoItem
     * matches, ignoring case, so each must stay distinct.
     */
    private static final String KEY_VIDEO_POSITION = "pos";
    private static final String KEY_PLAY_STATS = "stats";
    private static final String KEY_USR_INFO = "usr";
    private static final String KEY_VERSION = "ver";
    private static final String KEY_VIDEO_DETIAL = "vid";
    private static final String KEY_COVER_DETIAL = "cid";
    private static final String KEY_VIDEO_INFO = "video";
    private static final String KEY_DEVICE_TYPE = "device";

    /**
     * Delays in milliseconds passed to Handler.postDelayed.
     */
    private static final long UPDATE_POSITION_INTERVAL = 1000;
    private static final long UPDATE_STATS_INTERVAL = 5000;

    /**
     * Stays null until a videoUpdate, prepared or videoSizeChanged event fetches it from the
     * player manager, so rows built at enter are made from a null info object.
     */
    private TVMediaPlayerVideoInfo mVideoInfo;
    /**
     * Created in onEnter and nulled in onExit; the null checks in the runnables stop them from
     * rescheduling once the presenter has exited.
     */
    private Handler mHandler;

    private static final String SPACE_SEPERATOR = " ";
    private static final String FILE_SEPERATOR = "/";

    /**
     * Self-rescheduling loop on the main thread; it runs until its callbacks are removed or the
     * handler is nulled.
     */
    private Runnable mUpdatePositionRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosition();
            if (mHandler != null) {
                mHandler.postDelayed(this, UPDATE_POSITION_INTERVAL);
            }
        }
    };
    /**
     * Runs on a pool thread, so the memory and speed queries in createStatsInfo stay off the UI
     * thread.
     */
    private Runnable mUpdateStatsRunnable = () -> updateStats();

    // Stats are collected off the main thread, rescheduled periodically
    private Runnable mUpdateStatsScheduler = new Runnable() {
        @Override
        public void run() {
            // The next run is posted without waiting for this collection to finish.
            ThreadPoolManager.execute2(mUpdateStatsRunnable);
            if (mHandler != null) {
                mHandler.postDelayed(this, UPDATE_STATS_INTERVAL);
            }
        }
    };

    /**
     * Kept after onExit cancels it, so a later onEnter starts no second task and the list is built
     * at most once per presenter.
     */
    private VideoInfoInitialTask mInitialTask;

    /**
     * Row order is fixed by initInfoList; later updates only replace rows by key and never add or
     * remove, so adapter positions stay stable.
     */
    @NonNull private List<VideoInfoItem> mVideoInfoList = new ArrayList<>();
    @NonNull private EastEggAdaptor mVideoInfoAdaptor = new EastEggAdaptor();

    public VideoEastEggPresenter(String name, ModuleStub moduleStub) {
        super(name, moduleStub);
    }

    @Override
    public VideoEastEggView onCreateView(final ModuleStub moduleStub) {
        // The layout is resolved by name before inflating the stub.
        moduleStub.setLayoutResName("mediaplayer_module_video_east_egg");
        mView = (VideoEastEggView) moduleStub.inflate();
        // Attaching the adapter here lets the view show rows as soon as initInfoList fills the
        // shared list.
        mView.setInfoListAdapter(mVideoInfoAdaptor);
        return mView;
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType newWindowType) {
        super.doSwitchWindows(newWindowType);

        // small window
        if (newWindowType == WindowPlayerConstants.WindowType.SMALL && mView != null && mView.getVisibility() == View.VISIBLE) {
            mView.setVisibility(View.GONE);
            mView.clearFocus();
        }
    }

    @Override
    public void onEnter(final MediaPlayerManager mediaPlayerMgr, final MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayerMgr, eventBus);
        ArrayList<String> events = new ArrayList<>();
        events.add("videoUpdate");
        events.add("videoSizeChanged");
        events.add("open_egg_view");
        events.add("prepared");
        events.add("stop");
        events.add("completion");
        events.add("error");

        // Only these event names reach onEvent; the others are never delivered to this presenter.
        getEventBus().register(events, this);

        if (mInitialTask == null) {
            mInitialTask = new VideoInfoInitialTask();
            mInitialTask.execute();
        }

        // A main-looper handler makes both loops and every row replacement run on the UI thread,
        // where the adapter may be notified.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void notifyEventBus(final String name, final Object... args) {

    }

    @Override
    protected void onClearMemory() {

    }

    @Override
    public void onExit() {
        super.onExit();
        if (mInitialTask != null) {
            // Canceling keeps onPostExecute from running for a task still in progress; the task
            // object itself is kept.
            mInitialTask.cancel(true);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdatePositionRunnable);
            mHandler.removeCallbacks(mUpdateStatsScheduler);
            // Nulling the handler also makes updateInfoItem drop any update that arrives later,
            // such as one from a stats collection still running on the pool.
            mHandler = null;
        }
    }

    @Override
    public void onPlayStateUpdate(final int newState) {

    }

    @Override
    public PlayerEventHandler.EventResult onEvent(final MediaEvent event) {
        // A null event gives a null name, which matches no branch and only gets logged.
        String name = event == null ? null : event.getName();
        TvLog2.info(TAG, "onEvent:" + name);
        if (TextUtils.equals(name, "open_egg_view")) {
            // The view is created on first open if it does not exist yet.
            if (mView == null) {
                createView();
            }
            if (mView != null) {
                mView.requestFocus();
                mView.setVisibility(View.VISIBLE);
            }
            if (mHandler != null) {
                // Removing before posting keeps repeated opens from stacking duplicate loops.
                // Until the first refresh, one second for position and five for stats, the panel
                // shows the values built at enter.
                mHandler.removeCallbacks(mUpdatePositionRunnable);
                mHandler.postDelayed(mUpdatePositionRunnable, UPDATE_POSITION_INTERVAL);
                mHandler.removeCallbacks(mUpdateStatsScheduler);
                mHandler.postDelayed(mUpdateStatsScheduler, UPDATE_STATS_INTERVAL);
            }
        } else if (TextUtils.equals(name, "videoUpdate")) {
            // A new video refreshes the format, vid and cid rows together.
            onVideoUpdate();
        } else if (TextUtils.equals(name, "videoSizeChanged")) {
            updateVideoInfo();
        } else if (TextUtils.equals(name, "prepared")) {
            updateVideoInfo();
        } else if (TextUtils.equals(name, "completion") ||
                TextUtils.equals(name, "error") ||
                TextUtils.equals(name, "stop")) {
            // Playback ended, failed or stopped: hide the panel and stop both loops, which restart
            // only on the next open event.
            if (mView != null && mView.getVisibility() == View.VISIBLE) {
                mView.setVisibility(View.GONE);
                mView.clearFocus();
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(mUpdatePositionRunnable);
                mHandler.removeCallbacks(mUpdateStatsScheduler);
            }
        }
        // Every event returns null, so this presenter gives no result back to the event bus.
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @WorkerThread
    private synchronized void initInfoList() {
        TvLog2.info(TAG, "start init egg info list");
        mVideoInfoList.add(createPositionInfo());
        mVideoInfoList.add(createStatsInfo());
        mVideoInfoList.add(createVideoInfo());
        mVideoInfoList.add(createDeviceInfo());
        mVideoInfoList.add(createVersionInfo());
        mVideoInfoList.add(createUsrInfo());
        mVideoInfoList.add(createVideoDetailInfo());
        mVideoInfoList.add(createCoverDetailInfo());
    }

    /**
     * Produces "current/duration" through formatHourMinuteSecond; both are 0 when no player
     * manager is attached.
     */
    private VideoInfoItem createPositionInfo() {
        long curPosition = 0;
        long duration = 0;
        if (mMediaPlayerMgr != null) {
            curPosition = mMediaPlayerMgr.getCurrentPosition();
            duration = mMediaPlayerMgr.getDuration();
        }
        String curPositionStr = PlayerUtils.formatHourMinuteSecond(curPosition);
        String durationStr = PlayerUtils.formatHourMinuteSecond(duration);
        return new VideoInfoItem(KEY_VIDEO_POSITION, curPositionStr + FILE_SEPERATOR + durationStr);
    }

    @WorkerThread
    private VideoInfoItem createStatsInfo() {
        StringBuilder statsResult = new StringBuilder();
        // 下载速度
        if (mMediaPlayerMgr != null) {
            statsResult.append(getDownloadSpeed()).append(SPACE_SEPERATOR); // download speed
        }

        // memory
        long availableMem = TvBaseHelper.getAvailMemory();
        int totalMemKb = TvBaseHelper.getTotalMemory();
        // Total memory comes in kilobytes and is widened to long before scaling, since the int
        // product overflows: 2,097,152 KB times 1024 is 2,147,483,648, one past Integer.MAX_VALUE.
        long totalMem = totalMemKb * 1024L;
        Context context = QQLiveApplication.getAppContext();
        if (context != null) {
            // Available memory is formatted as bytes as it stands, while the total is the scaled
            // kilobyte value.
            String availableMemStr = Formatter.formatFileSize(context, availableMem);
            String totalMemStr = Formatter.formatFileSize(context, totalMem);
            statsResult.append(availableMemStr).append(File.separator).append(totalMemStr);
        }
        return new VideoInfoItem(KEY_PLAY_STATS, statsResult.toString());
    }

    private VideoInfoItem createVideoDetailInfo() {
        String vid = VideoInfoUtils.getVid(mVideoInfo);
        // String concatenation turns a null vid into the text "null" instead of throwing.
        return new VideoInfoItem(KEY_VIDEO_DETIAL, "" + vid);
    }

    private VideoInfoItem createCoverDetailInfo() {
        String cid = VideoInfoUtils.getPlayerSource(mVideoInfo);
        // The cid row shows the value from getPlayerSource; null becomes "null".
        return new VideoInfoItem(KEY_COVER_DETIAL, "" + cid);
    }

    private VideoInfoItem createVideoInfo() {
        final StringBuilder videoInfo = new StringBuilder();

        videoInfo.append(VideoInfoUtils.getDefinitionName(mVideoInfo))
                .append('(').append(VideoInfoUtils.getDefinitionId(mVideoInfo)).append(')')
                .append(SPACE_SEPERATOR)
                .append(VideoInfoUtils.getVideoFormat(mVideoInfo)).append(SPACE_SEPERATOR)
                .append(VideoInfoUtils.getHeight(mVideoInfo))
                .append('x').append(VideoInfoUtils.getWidth(mVideoInfo));

        String rate = VideoInfoUtils.getBitrateKbps(mVideoInfo);
        if (!TextUtils.isEmpty(rate)) {
            videoInfo.append('@').append(rate);
        }

        videoInfo.append(SPACE_SEPERATOR).append(VideoInfoUtils.getAudioFormat(mVideoInfo));
        return new VideoInfoItem(KEY_VIDEO_INFO, videoInfo.toString());
    }

    private VideoInfoItem createDeviceInfo() {
        // Three encoded device fields joined with the platform file separator, which is "/" on
        // Android.
        String deviceInfo = DeviceHelper.getEncodedModel()
                + File.separator + DeviceHelper.getEncodedDevice()
                + File.separator + DeviceHelper.getEncodedBoard();
        return new VideoInfoItem(KEY_DEVICE_TYPE, deviceInfo);
    }


    private VideoInfoItem createVersionInfo() {
        String version = TvBaseHelper.getAppVersion();
        int vercode = TvBaseHelper.getAppVersionCode();
        String platform = TvBaseHelper.getPt();
        int channelId = DeviceHelper.getChannelId();
        // Gives "version code platform/channel", with spaces between the first three parts.
        return new VideoInfoItem(KEY_VERSION, version + SPACE_SEPERATOR + vercode
                + SPACE_SEPERATOR + platform
                + FILE_SEPERATOR + channelId);
    }

    private VideoInfoItem createUsrInfo() {
        final StringBuilder userInfo = new StringBuilder();
        // With no user id the row shows only the GUID; otherwise it is "userid/GUID".
        if (!TextUtils.isEmpty(AccountProxy.getKtUserid())) {
            userInfo.append(AccountProxy.getKtUserid()).append(FILE_SEPERATOR); // account
        }
        userInfo.append(TvBaseHelper.getGUID()); // GUID
        return new VideoInfoItem(KEY_USR_INFO, userInfo.toString());
    }


    /**
     * Fetches fresh video info on every call and refreshes only the rows derived from it. If the
     * manager returns null, mVideoInfo becomes null and those rows keep their old values.
     */
    private void onVideoUpdate() {
        if (mMediaPlayerMgr == null) {
            TvLog2.error(TAG, "update infos failed, mMediaPlayerMgr is empty");
            return;
        }

        mVideoInfo = mMediaPlayerMgr.getVideoInfo();

        if (mVideoInfo != null) {
            updateInfoItem(createVideoInfo());
            updateInfoItem(createVideoDetailInfo());
            updateInfoItem(createCoverDetailInfo());
        }
    }

    private void updatePosition() {
        if (mMediaPlayerMgr == null) {
            TvLog2.error(TAG, "update video info failed, mMediaPlayerMgr is empty");
            return;
        }

        updateInfoItem(createPositionInfo());
    }

    private void updateStats() {
        if (mMediaPlayerMgr == null) {
            TvLog2.error(TAG, "update stats info failed, mMediaPlayerMgr is empty");
            return;
        }

        updateInfoItem(createStatsInfo());
    }

    /**
     * Unlike onVideoUpdate, this fetches info only when none is held and then rebuilds just the
     * format row, so size and prepared events reuse the held object.
     */
    private void updateVideoInfo() {
        if (mMediaPlayerMgr == null) {
            TvLog2.error(TAG, "update video info failed, mMediaPlayerMgr is empty");
            return;
        }

        if (mVideoInfo == null) {
            mVideoInfo = mMediaPlayerMgr.getVideoInfo();
        }

        updateInfoItem(createVideoInfo());
    }

    /**
     * The lock covers only the check and the post; the swap itself runs later on the main thread.
     * The first row whose key matches, ignoring case, is replaced in place and its position
     * notified; an item with no matching key is silently dropped.
     */
    private synchronized void updateInfoItem(final VideoInfoItem infoItem) {
        TvLog2.debug(TAG, "try to update info item:" + infoItem);
        if (mVideoInfoList.isEmpty() || infoItem == null) {
            return;
        }

        if (mHandler != null) {
            mHandler.post(() -> {
                for (int i = 0; i < mVideoInfoList.size(); i++) {
                    if (infoItem.getKey().equalsIgnoreCase(mVideoInfoList.get(i).getKey())) {
                        mVideoInfoList.set(i, infoItem);
                        mVideoInfoAdaptor.notifyItemChanged(i);
                        return;
                    }
                }
            });
        }

    }

    /**
     * Stops both loops without touching visibility; an open event starts them again.
     */
    public void onViewHide() {
        TvLog2.info(TAG, "onViewHide");
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdatePositionRunnable);
            mHandler.removeCallbacks(mUpdateStatsScheduler);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class VideoInfoInitialTask extends AsyncTask<Void, Long, Void> {

        @Override
        protected Void doInBackground(final Void... params) {
            initInfoList();
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            if (mView != null && mView.getVisibility() == View.VISIBLE) {
                mVideoInfoAdaptor.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the presenter's shared list directly, so its size and positions always match
     * mVideoInfoList.
     */
    private class EastEggAdaptor extends RecyclerView.Adapter<EastEggAdaptor.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                ResourceHelper.getLayoutResId(parent.getContext(), "item_video_eggs_info_list"), parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public synchronized void onBindViewHolder(final ViewHolder holder, final int position) {
            // Guards against a position outside the list, such as a bind requested while the list
            // is still empty.
            if (position < 0 || position >= mVideoInfoList.size()) {
                return;
            }

            VideoInfoItem infoItem = mVideoInfoList.get(position);
            if (infoItem != null) {

                // Rows and their text views are made unfocusable so D-pad focus stays on the panel
                // that onEvent focuses.
                holder.itemView.setFocusable(false);
                ((ViewGroup) holder.itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                if (holder.mTitleView != null) {
                    // An empty key or value leaves whatever text the recycled holder showed
                    // before.
                    if (!TextUtils.isEmpty(infoItem.getKey())) {
                        holder.mTitleView.setText(infoItem.getKey());
                    }

                    holder.mTitleView.setFocusable(false);
                    holder.mTitleView.setClickable(false);
                    holder.mTitleView.setLongClickable(false);
                }

                if (holder.mContentView != null) {
                    if (!TextUtils.isEmpty(infoItem.getValue())) {
                        holder.mContentView.setText(infoItem.getValue());
                    }

                    holder.mContentView.setFocusable(false);
                    holder.mContentView.setClickable(false);
                    holder.mContentView.setLongClickable(false);
                }
            }


        }

        @Override
        public synchronized int getItemCount() {
            return mVideoInfoList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mTitleView;
            private TextView mContentView;


            /**
             * View ids are looked up by name through ResourceHelper at runtime, and either view
             * may be null if the layout lacks it, which onBindViewHolder checks.
             */
            ViewHolder(final View itemView) {
                super(itemView);
                mTitleView = (TextView) itemView.findViewById(
                    ResourceHelper.getIdResId(itemView.getContext(), "video_egg_item_title"));
                mContentView = (TextView) itemView.findViewById(
                    ResourceHelper.getIdResId(itemView.getContext(), "video_egg_item_content"));
            }

        }

    }

    /**
     * Immutable key/value pair; a refresh builds a new item instead of changing an old one.
     */
    public static class VideoInfoItem implements Serializable {

        private final String key;
        private final String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        VideoInfoItem(final String key, final String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return "VideoInfoItem{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * A positive reading from the play manager, in kilobytes, is scaled to bytes and formatted
     * with "/s"; for example, 512 becomes 524,288 bytes before formatting. Otherwise it falls back
     * to the manager's own speed text, and the result is empty if neither is available.
     */
    private String getDownloadSpeed() {
        String speedStr = "";
        int downloadSpeedKb = TVKFactoryManager.getPlayManager().GetDownloadSpeed(-1, 3);
        if (downloadSpeedKb > 0) {
            speedStr = Formatter.formatFileSize(QQLiveApplication.getAppContext(), downloadSpeedKb * 1024L) + "/s";
        } else if (mMediaPlayerMgr != null) {
            speedStr = mMediaPlayerMgr.getDownloadSpeedText();
        }
        return speedStr;
    }

}
