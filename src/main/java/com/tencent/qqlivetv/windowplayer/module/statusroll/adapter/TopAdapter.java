/*
 * Top panel of the status roll: the video title, a projection tip image, a loading progress block
 * with speed and percentage, and an ad image with an optional icon. A lazily created main-looper
 * Handler is shared with a NetworkPoller that drives a CallbackTask. updateProgress and
 * resetProgress start and stop that poller, and onReset removes the task from the handler.
 * Buffering state set through updateBufferingView also governs onDisappear, which leaves the panel
 * on screen while loading shows. createView reads the manager's video info unchecked, so it must
 * exist before the view is built.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ads.view.widget.WidgetAd;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.tvplayer.MediaPlayerAdController;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.model.ViewSlideAnimation;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusRollAdapter;
import com.tencent.qqlivetv.windowplayer.module.polling.CallbackTask;
import com.tencent.qqlivetv.windowplayer.module.polling.NetworkPoller;

public class TopAdapter extends StatusRollAdapter {
    private Handler handler;
    private Context context;
    private View rootView;
    private ImageView projectionTipsImage;
    private TextView titleText;
    private View progressBarLayout;
    private TextView loadingSpeedText;
    private TextView loadingText;
    private ImageView adImage;
    private ImageView adIconImage;
    /**
     * Kept across appear cycles, so an ad shown once reappears on the next onAppear even when no
     * new ad is returned; onReset clears both flags.
     */
    private boolean adShown = false;
    private boolean adIconShown = false;
    private MediaPlayerManager playerMgr;
    /**
     * Shared with the poller and removed from the handler on reset; setStatusListener and
     * scheduleHide set and clear its listener.
     */
    private final CallbackTask hideRunnable;
    private final NetworkPoller seekController;
    /**
     * Set by updateBufferingView and read by onDisappear to keep the panel visible while loading.
     */
    private boolean buffering = false;

    public TopAdapter(MediaPlayerManager player, MediaPlayerEventBus eventBus, Context context) {
        playerMgr = player;
        this.context = context;
        hideRunnable = new CallbackTask(1);
        // getHandler() builds the handler from context, so context must already be assigned above
        // before this line runs.
        seekController = new NetworkPoller(player, hideRunnable, getHandler());
    }

    protected Context getContext() {
        return context;
    }

    public Handler getHandler() {
        if(handler == null) {
            // Bound to the main looper, so posted tasks run on the UI thread whichever thread
            // first calls this.
            handler = new Handler(getContext().getMainLooper());
        }
        return handler;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceHelper.getLayoutResId
                (parent.getContext(), "tvmediaplayer_module_status_roll_top"), parent, false);
        rootView = view;
        rootView.setVisibility(View.INVISIBLE);
        progressBarLayout = view.findViewById(ResourceHelper.getIdResId(parent.getContext(), "video_preparing_progress_bar_layout"));
        loadingSpeedText = (TextView) view.findViewById(ResourceHelper.getIdResId(parent.getContext(), "video_preparing_progress_loading_speed_text"));
        loadingText = (TextView) view.findViewById(ResourceHelper.getIdResId(parent.getContext(), "video_preparing_progress_loading_text"));
        titleText = (TextView) view.findViewById(ResourceHelper.getIdResId(parent.getContext(), "video_title_text"));
        projectionTipsImage = (ImageView) view.findViewById(ResourceHelper.getIdResId(parent.getContext(), "video_projection_playing_tips"));
        adImage = (ImageView) view.findViewById(ResourceHelper.getIdResId(parent.getContext(), "video_prepare_loading_ad_image"));
        adIconImage = (ImageView) view.findViewById(ResourceHelper.getIdResId(parent.getContext(), "video_prepare_loading_ad_image_icon"));
        if(playerMgr.getVideoInfo().isPrepared()){
            projectionTipsImage.setVisibility(View.VISIBLE);
        }else {
            projectionTipsImage.setVisibility(View.GONE);
        }
        // Fills the title now, but refreshTitle does nothing unless a StatusRollView is already
        // set.
        refreshTitle();
        return view;
    }

    @Override
    public void onAppear() {
        TvLog2.info("SRL-TopAdapter", "onAppearIml");

        if (hasStatusRollView()) {
            // Restores ad images from an earlier appear before a fresh ad is queried below.
            if (adShown) {
                adImage.setVisibility(View.VISIBLE);
            }
            if (adIconShown) {
                adIconImage.setVisibility(View.VISIBLE);
            }
            // Re-checks the prepared state on each appear, since it may have changed after
            // createView.
            if (projectionTipsImage != null) {
                if(playerMgr !=null &&playerMgr.getVideoInfo() !=null && playerMgr.getVideoInfo().isPrepared()){
                    projectionTipsImage.setVisibility(View.VISIBLE);
                }else{
                    projectionTipsImage.setVisibility(View.GONE);
                }
            }

            rootView.clearAnimation();
            ViewSlideAnimation.startSlideTop(rootView, 0, 0, true, 0);

            // When the controller returns no ad, any ad restored above stays as it was.
            WidgetAd widgetAd = MediaPlayerAdController.getInstance().getAd(10);
            if (adImage != null && widgetAd != null) {
                adImage.setImageBitmap(widgetAd.getAdMiniImageResource());
                adImage.setVisibility(View.VISIBLE);
                adShown = true;
                if (widgetAd.needShowAdIcon()) {
                    adIconShown = true;
                    adIconImage.setVisibility(View.VISIBLE);
                } else {
                    adIconImage.setVisibility(View.GONE);
                }
                TvLog2.info("SRL-TopAdapter", "bitmapDrawableLogo != null, set from ad");
            }

            refreshTitle();
        }else {
            TvLog2.error("SRL-TopAdapter", "onAppearIml isViewInit=false");
        }
    }

    @Override
    public void onDisappear() {
        TvLog2.debug("SRL-TopAdapter", "onDisappearIml,mIsBuffing="+buffering);

        if(hasStatusRollView()) {
            // While buffering, the loading progress stays on screen instead of hiding with the
            // roll.
            if (!buffering) {
                progressBarLayout.setVisibility(View.INVISIBLE);
                rootView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onReset() {
        TvLog2.debug("SRL-TopAdapter", "onRest");
        super.onReset();
        // Removes hideRunnable from the handler's queue so it cannot run after the reset.
        getHandler().removeCallbacks(hideRunnable);
        if(hasStatusRollView()) {
            progressBarLayout.setVisibility(View.INVISIBLE);
            if (adShown) {
                adShown = false;
                adIconShown = false;
            }
            if (adImage != null) {
                adImage.setVisibility(View.GONE);
            }
            if (adIconImage != null) {
                adIconImage.setVisibility(View.GONE);
            }
        }
    }



    public void setStatusListener(CallbackTask.TaskListener listener) {
        if(hideRunnable!=null){
            hideRunnable.setListener(listener);
        }
    }

    /**
     * Only detaches the task's listener; nothing is posted to the handler here.
     */
    public void scheduleHide() {
        if(hideRunnable!=null){
            hideRunnable.clearListener();
        }
    }

    public void updateProgress(long maxDelay){
        seekController.start(maxDelay);
    }

    public void resetProgress() {
        seekController.stop();
    }

    public void refreshTitle(){
        if(hasStatusRollView()&&playerMgr!=null&&playerMgr.getVideoInfo()!=null){
            titleText.setText(playerMgr.getVideoInfo().getDisplayTitle());
        }
    }

    public void setLoadingSpeed(String nowSpeed, int loadingGrade){
        TvLog2.debug("SRL-TopAdapter", "setSpeedText:speedText="+nowSpeed);
        if(hasStatusRollView()) {
            loadingSpeedText.setText(nowSpeed);
            // The raw speed string is also kept as the view's tag.
            loadingSpeedText.setTag(nowSpeed);
            int resourceId = ResourceHelper.getStringResId(getContext(), "video_player_loading");
            // A positive grade appends a percentage: grade 45 gives the loading string followed by
            // " 45%". Zero or less shows the plain loading string through its resource id.
            if(loadingGrade>0){
                loadingText.setText(getContext().getString(resourceId)+" "+loadingGrade+"%");
            }else{
                loadingText.setText(resourceId);
            }
        }else {
            TvLog2.error("SRL-TopAdapter", "setSpeedText isViewInit=false");
        }
    }
    public void updateBufferingView(boolean showBuffering){
        TvLog2.debug("SRL-TopAdapter", "visualBuffingView isBuffering=" + showBuffering);
        if(!hasStatusRollView()){
            TvLog2.error("SRL-TopAdapter", "visualBuffingView isViewInit=false");
            return;
        }
        // shouldShowBuffering returns its argument as is, so isShow equals showBuffering.
        boolean isShow = shouldShowBuffering(showBuffering);
        if(isShow){
            buffering = true;
            rootView.setVisibility(View.VISIBLE);
            progressBarLayout.setVisibility(View.VISIBLE);
        }else {
            buffering = false;
            progressBarLayout.setVisibility(View.INVISIBLE);
        }
    }

    private boolean shouldShowBuffering(boolean showBuffering) {
        return showBuffering;
    }
}
