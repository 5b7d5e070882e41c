/*
 * Drives a strip of thumbnail previews inside the player's status roll during fast-forward and
 * rewind. startSpeedControl notifies the status roll and shows the strip once per session, filling
 * it from PreviewImageManager, selecting the thumbnail for the current playback position and maybe
 * showing a tips toast. Focusing a thumbnail seeks through the controller, clicking seeks the
 * player directly, and play/pause seeks back to the position stored by captureInitialPosition.
 * onDisappear seeks to the position last given to updatePosition when it differs from playback.
 * The outer class and PreviewKeyListener share previewShowing, initialPosition and
 * previewPosition; createView or initView must run before any method that touches the views.
 */
package com.tencent.qqlivetv.windowplayer.module.fastrewind;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.ads.view.widget.WidgetAd;
import com.tencent.qqlivetv.tvplayer.MediaPlayerAdController;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.previewImage.PreviewDataAdapter;
import com.tencent.qqlivetv.tvplayer.model.previewImage.PreviewEventListener;
import com.tencent.qqlivetv.tvplayer.model.previewImage.PreviewImageManager;
import com.tencent.qqlivetv.tvplayer.model.previewImage.PreviewInfo;
import com.tencent.qqlivetv.widget.gridview.ItemFocusListener;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusBarHelper;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusRollAdapter;
import com.tencent.qqlivetv.windowplayer.module.statusroll.adapter.KanTaController;
import com.tencent.qqlivetv.windowplayer.module.view.StatusRollView;
import com.tencent.qqlivetv.zshortcut.ui.BoundAnimHorizontalGridView;

public class FastPreviewAdapter extends StatusRollAdapter {

    private static final String TAG = "SRL-FastPreviewAdapter";

    /**
     * Container for the strip; its visibility is what restoreFocus checks, and showPreview and
     * onDisappear toggle it.
     */
    private View statusRollPreview;

    /**
     * These views are looked up in createView and stay null until it has run.
     */
    private BoundAnimHorizontalGridView previewListView;
    private View focusShadowView;
    private ImageView forwardIcon;
    private ImageView backwardIcon;
    private TextView previewTime;
    private ImageView adPic;
    private ImageView adIcon;

    /**
     * Built once in the constructor; an item count of zero is what makes fillPreviewList load
     * data.
     */
    @NonNull
    private final PreviewDataAdapter previewAdapter;

    private final KanTaController controller;
    private MediaPlayerManager player;
    private final Context context;

    /**
     * Set only through setPreviewHeld and cleared by reset; nothing else in this class reads it.
     */
    public boolean previewHeld = false;

    // 状态
    private boolean previewShowing = false;
    /**
     * -1 means not captured yet; captureInitialPosition fills it only while -1, and disappearIml
     * and reset set it back to -1.
     */
    private int initialPosition = -1;
    /**
     * Last position given to updatePosition2, in milliseconds; disappearIml seeks here, and reset
     * sets it back to -1.
     */
    private int previewPosition = -1;

    @Nullable
    private PreviewInfo previewImageInfo = null;

    private final StatusRollView sr;

    public FastPreviewAdapter(@NonNull Context context, @NonNull MediaPlayerManager player,
                              @NonNull KanTaController controller) {
        this.context = context;
        this.controller = controller;
        sr = controller.getStatusRollView();
        this.player = player;
        previewAdapter = new PreviewDataAdapter();
        // The key listener is attached here, before any view exists, so the grid gets it as soon
        // as attachAdapter hands over the adapter.
        previewAdapter.setItemListener(new PreviewKeyListener());
    }

    @Override
    public View createView(ViewGroup parent) {
        // Views are found by id in the given parent rather than inflated, so the parent must
        // already hold the status-roll layout; the method returns null.
        statusRollPreview = parent.findViewById(R.id.status_roll_preview);
        previewListView = (BoundAnimHorizontalGridView) parent.findViewById(R.id.preview_list_view);
        focusShadowView = parent.findViewById(R.id.focus_shadow);
        forwardIcon = (ImageView) parent.findViewById(R.id.forward_icon);
        backwardIcon = (ImageView) parent.findViewById(R.id.backward_icon);
        previewTime = (TextView) parent.findViewById(R.id.preview_time);

        adPic = (ImageView) parent.findViewById(R.id.ad_pic);
        adIcon = (ImageView) parent.findViewById(R.id.video_prepare_loading_logo_image_ad_icon);
        // 调整时间显示位置
        previewListView.danceWithme(focusShadowView);
        previewListView.danceWithme(backwardIcon);
        previewListView.danceWithme(forwardIcon);
        previewListView.danceWithme(previewTime);
        previewListView.setWindowAlignment(0);
        return null;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onDisappear() {
        // Seek only if a preview session is open, so hiding the bar after an ordinary status
        // display does not jump to a stale previewPosition.
        if (previewShowing) {
            FastPreviewAdapter.this.disappearIml("onDisappear");
        }
        statusRollPreview.setVisibility(View.GONE);

        forwardIcon.setVisibility(View.INVISIBLE);
        backwardIcon.setVisibility(View.INVISIBLE);
        statusRollPreview.clearFocus();

        TvLog2.debug("POSITION_RUNNABLE_SWITCH", "onDisappearIml ");
        // Sent on every disappear, whether or not a preview was showing.
        sr.notifyStateChange("position_runnable_switch", true);
    }

    @Override
    public void onAppear() {
        TvLog2.debug(TAG, "onAppearIml() called");
        forwardIcon.setVisibility(View.INVISIBLE);
        backwardIcon.setVisibility(View.INVISIBLE);
    }

    public void setPlayer(@Nullable MediaPlayerManager player) {
        // A null player is logged and ignored, keeping the previous one.
        if (player == null) {
            TvLog2.error(TAG, "initPreviewImage mgr is NULL");
            return;
        }
        this.player = player;
    }

    /**
     * False with no player or no preview info; otherwise PreviewImageManager decides. Calling it
     * also caches the preview info as a side effect.
     */
    public boolean hasPreviewImage() {
        MediaPlayerManager player = this.player;
        if (player == null) {
            return false;
        }
        PreviewInfo previewImageInfo = getPreviewImageInfo();
        if (previewImageInfo == null) {
            return false;
        }
        return PreviewImageManager.getInstance().checkPreview(player, previewImageInfo);
    }

    private void showPreview(boolean bodySpeedControl) {
        TvLog2.debug(TAG, "previewSeekProgress() called");
        // The ad image is refreshed on every call, but the rest runs only when the strip is not
        // yet showing.
        updateAdImage();
        if (previewShowing == false) {
            statusRollPreview.setVisibility(View.VISIBLE);
            statusRollPreview.requestFocus();
            // Data is filled before the adapter is attached, so the grid sees the items on its
            // first layout.
            fillPreviewList();
            attachAdapter();
            // With no player the position is 0, so the first thumbnail is selected; otherwise
            // timeToIndex maps the current playback time to the thumbnail that covers it.
            int position = (int)(player == null ? 0 : player.getCurrentPosition());
            int selectPos = previewAdapter.timeToIndex(position);
            previewListView.setSelectedPosition(selectPos);
            showPreviewTipsToast();

            // Setting this stops repeated startSpeedControl calls from taking focus again,
            // reselecting or showing the toast again.
            previewShowing = true;
            sr.notifyStateChange("previewbarOpen");
        }
    }

    /**
     * Cancels the toast and reports the current position (-1 with no player). If it differs from
     * previewPosition, the target is clamped for the player, then the player seeks there and
     * resumes. Example: previewPosition 120000 and playback at 90000 lead to seekTo(120000) if
     * that lies within the clamp.
     */
    private void disappearIml(String from) {
        TvLog2.info(TAG, "onDisappearIml isPreviewVisible disappearIml，mPosition=" + previewPosition);
        ToastTipsNew.getInstance().cancelCurrent();

        long position = player != null ? player.getCurrentPosition() :-1;
        sr.notifyStateChange("speedCControlComplete", position);
        if (player != null && position != previewPosition) {
            previewPosition = (int)StatusBarHelper.clampPosition(previewPosition, player);
            TvLog2.info(TAG, "onDisappearIml after guard，mPosition=" + previewPosition);
            player.seekTo(previewPosition);
            player.resume();
        }

        // Cleared so the next session's captureInitialPosition stores a fresh start point.
        initialPosition = -1;
       previewShowing = false;
    }

    private void fillPreviewList() {
        // Loads only when the adapter is empty. The data needs preview info, a loaded manager or a
        // non-empty vid, and a positive duration; if any is missing, the list stays empty and the
        // next showPreview tries again.
        if (previewAdapter.getItemCount() == 0) {
            MediaPlayerManager mgr = player;
            TVMediaPlayerVideoInfo currentVideoInfo = mgr == null ? null : mgr.getCurrentVideoInfo();
            String vid = currentVideoInfo != null ? currentVideoInfo.getVid() : null;

            boolean canPreview = PreviewImageManager.getInstance().isLoaded() ||!TextUtils.isEmpty(vid);
            int duration = mgr == null ? 0 : (int)mgr.getDuration();

            PreviewInfo previewInfo = getPreviewImageInfo();
            if (previewInfo != null && canPreview && duration > 0) {
                previewAdapter.setPreviewData(previewInfo, vid, duration);
            }
        }
    }

    private void attachAdapter() {
        // Attached once; later sessions reuse the same adapter and its data.
        if (previewListView.getAdapter() == null) {
            previewListView.setAdapter(previewAdapter);
        }
    }

    @Nullable
    private PreviewInfo getPreviewImageInfo() {
        // A null result from the manager is not cached, so the next call queries again.
        if (previewImageInfo == null && player != null) {
            previewImageInfo = PreviewImageManager.getInstance().getPreviewInfo(player.getCurrentVideoInfo());
        }
        return previewImageInfo;
    }

    public boolean isPreviewShowing() {
        return previewShowing;
    }

    /**
     * Inner class, so it reads and clears the outer previewShowing and initialPosition directly.
     */
    private final class PreviewKeyListener implements PreviewEventListener {
        @Nullable
        private ItemFocusListener focusHighlight = null;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            TvLog2.debug(TAG, "onKey: event = [" + event + "]");
            boolean isNeedUpAndDown = false;
            boolean forward = PlayerKeyEventHelper.isForwardKey(keyCode);
            boolean rewind = PlayerKeyEventHelper.isRewindKey(keyCode);
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // 什么都不做
                isNeedUpAndDown = true;
                forward = false;
                rewind = false;
            } else if (forward || rewind) {
                // 长按快进/快退时保留方向图标
                if (!(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() >= 2)) {
                    forward = false;
                    rewind = false;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                // Hands the event to the status roll and ends the session without seeking; because
                // previewShowing is false, a later onDisappear skips disappearIml.
                sr.setSpeedControl(false, true);
                previewShowing = false;
                sr.handleKeyEvent(event);
                sr.notifyStateChange("statusbarToMenu");
                sr.notifyStateChange("position_runnable_switch", true);
                isNeedUpAndDown = true;
            } else if (PlayerKeyEventHelper.isPlayPauseKey(keyCode)) {
                // On key-up, writes initialPosition to the video info and asks the controller to
                // seek back there, ending the session.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    statusRollPreview.clearFocus();
                    player.getCurrentVideoInfo().setSeekPosition(initialPosition);
                    sr.notifyStateChange("position_runnable_switch", true);
                    controller.seekTo(false, initialPosition, true, true);
                    sr.setSpeedControl(false, true);
                     previewShowing = false;
                    isNeedUpAndDown = true;
                }
            }

            forwardIcon.setVisibility(forward ? View.VISIBLE:View.INVISIBLE);
            backwardIcon.setVisibility(rewind ? View.VISIBLE:View.INVISIBLE);

            // While the session is still open, speed control is asserted again after each key.
            if (previewShowing) {
                sr.setSpeedControl(true, true);
            }
            return isNeedUpAndDown;
        }

        @Override
        public void onClick(View view) {
            // The child's item id is used as the thumbnail index; -1 means the view is not an
            // item, so nothing happens.
            int previewTime = (int) previewListView.getChildItemId(view);
            if (previewTime == -1) {
                return;
            }

            int progressMillis = previewAdapter.indexToTime(previewTime);
            TvLog2.debug(TAG, "onClick: progressMillis = [" + progressMillis + "]");
            // The seek goes straight to the player and is reported as speedCControlComplete with
            // the target time; the session then ends, so onDisappear will not seek again.
            PreviewImageManager.setPosition(player, progressMillis);
            if (player != null) {
                if (player.isPlaying()) {
                    player.resume();
                }
                player.seekTo(progressMillis);
                sr.notifyStateChange("speedCControlComplete", progressMillis);
            }
            sr.setSpeedControl(false, true);
            previewShowing = false;

        }

        @NonNull
        private ItemFocusListener getFocusHighlight() {
            if (focusHighlight == null) {
                focusHighlight = new FocusHighlightHelper.DefaultItemFocusHighlight(false);
            }
            return focusHighlight;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            getFocusHighlight().onItemFocused(view, hasFocus);
            if (hasFocus) {
                int previewTime = (int) previewListView.getChildItemId(view);
                if (previewTime == -1) {
                    return;
                }
                int progressMillis = previewAdapter.indexToTime(previewTime);

                TvLog2.debug(TAG, "onFocusChange: progressMillis = [" + progressMillis + "]");
                TVMediaPlayerVideoInfo info = player == null ? null : player.getCurrentVideoInfo();
                if (info != null) {
                    info.setSeekPosition(progressMillis);
                }
                controller.seekTo(false, progressMillis, false, true);
            }
        }
    }

    /**
     * 发送 speedControlStart 预览开始的通知，并显示预览
     */
    public void startSpeedControl(boolean viewUP, boolean isScrollStop) {
        // Sent before showPreview, so listeners hear the start even when the strip is already
        // showing.
        sr.notifyStateChange("speedControlStart");
        showPreview(viewUP);

    }

    private void updateAdImage() {
        // Shows the ad bitmap, and its icon when needShowAdIcon says so; with no ad or no bitmap,
        // both views are hidden.
        final WidgetAd widgetAd = MediaPlayerAdController.getInstance().getAd(11);
        if (widgetAd != null) {
            Bitmap pic = widgetAd.getAdImageResource();
            if (pic != null) {
                adPic.setVisibility(View.VISIBLE);
                adPic.setImageBitmap(pic);
                if (widgetAd.needShowAdIcon()) {
                    adIcon.setVisibility(View.VISIBLE);
                } else {
                    adIcon.setVisibility(View.INVISIBLE);
                }
                return;
            }
        }

        adPic.setVisibility(View.INVISIBLE);
        adIcon.setVisibility(View.INVISIBLE);

    }


    /**
     * The count and time persist in app preferences across runs. Example: count 1 with the last
     * toast 2000 ms ago shows nothing; a try 4000 ms after it shows the toast and stores count 2,
     * after which it never shows again.
     */
    private void showPreviewTipsToast() {
            // 显示提示toast
            SharedPreferences p = context.getApplicationContext().getSharedPreferences("preview_tips_preferences",
                            Context.MODE_PRIVATE);
            int count = p.getInt("preview_tips_toast_show_record.count", 0);
            long time = p.getLong("preview_tips_toast_show_record.time", 0L);
            TvLog2.debug(TAG, "showPreviewTipsToast: count = [" + count + "], time = [" + time + "]");
            // 最多显示两次，两次之间至少间隔3.5秒
            if (count < 2 && (count == 0 || System.currentTimeMillis() - time >= 3500)) {
                ToastTipsNew.getInstance().cancelCurrent();
                ToastTipsNew.getInstance()
                                .showBottomIfEnabled(context.getString(R.string.preview_tips_toast));
                SharedPreferences.Editor edit = p.edit();
                edit.putInt("preview_tips_toast_show_record.count", count + 1);
                edit.putLong("preview_tips_toast_show_record.time", System.currentTimeMillis());
                edit.apply();
            }
    }

    /**
     * Refocuses the strip only while it is visible, so a hidden strip cannot take focus.
     */
    public void restoreFocus() {
        if(statusRollPreview.getVisibility()==View.VISIBLE){
            statusRollPreview.requestFocus();

        }
    }

    // 快照预览调整快退
    public void updatePosition2(long currentPosition) {

        /**
         * 设置快照预览view的时间
         */
        TvLog2.debug(TAG, "updatePosition() called with: currentPosition = [" + currentPosition + "]");
        // Stored as int milliseconds; this is the target disappearIml seeks to.
        previewPosition = (int)currentPosition;
        previewTime.setText(PlayerUtils.formatHourMinuteSecond(currentPosition));
    }

    public void setPreviewHeld(boolean previewHeld) {
        this.previewHeld = previewHeld;
    }

    public boolean isPreviewHeld() {
        return previewHeld;
    }

    public void captureInitialPosition(MediaPlayerManager mgr) {
        // Only the first call per session counts, so repeated speed-control steps keep the
        // original start point.
        if (initialPosition == -1 && mgr != null) {
            initialPosition = (int)mgr.getCurrentPosition();
        }
    }

    public void reset() {
        // Clears the whole session and the cached preview info, so the next video starts fresh.
        previewAdapter.updatePreviewState();
        previewImageInfo = null;
        previewHeld = false;
        previewShowing = false;
        initialPosition = -1;
        previewPosition = -1;
    }

    /**
     * Binds the views of the status bar layout that this adapter drives.
     */
    public void initView(ViewGroup parent) {
        // Same as createView.
        createView(parent);
    }

    public void updatePosition(long currentPosition) {
        // Same as updatePosition2.
        updatePosition2(currentPosition);
    }
}
