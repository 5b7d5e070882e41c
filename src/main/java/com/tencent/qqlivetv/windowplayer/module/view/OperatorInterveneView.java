/*
 * Shows an interruption panel over the player with a poster, a title and a whole-second countdown,
 * in either a small-window layout or a fullscreen layout. showInterveneView fills both layouts
 * from VideoListData, sets the intervening flag, picks which layout is visible and sends an
 * exposure stat. setFullScreenLayout and updateCountdown do nothing unless that flag is set, so
 * they only take effect after a show call and stop working once hideInterveneView clears it. Child
 * views are looked up in onFinishInflate, and the public methods return early when the two layout
 * containers were not found.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.detail.VideoListData;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

/**
 * 运营干预视图
 */
public class OperatorInterveneView extends RelativeLayout implements ModuleView {

    private ViewGroup smallLayout;

    private ViewGroup fullscreenLayout;

    private TVImageView videoPoster;

    private TextView smallVideoTitleText;

    private TextView fullscreenVideoTitleText;

    private TextView smallCountdownText;

    private TextView fullscreenCountdownText;

    private ModulePresenter presenter;

    /**
     * Set by showInterveneView and cleared by hideInterveneView or by a show call with null data;
     * it gates setFullScreenLayout and updateCountdown. Being volatile, a write on one thread is
     * seen by a read of isIntervening on another.
     */
    private volatile boolean intervening;


    public OperatorInterveneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setModuleListener(EventNotifier eventNotifier) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Ids are resolved by name at run time; if findViewById finds no view the field stays
        // null, and only the two layout fields are null-checked before the others are used.
        smallLayout = (ViewGroup) findViewById(ResourceHelper.getIdResId(getContext(), "small_layout"));
        fullscreenLayout = (ViewGroup) findViewById(ResourceHelper.getIdResId(getContext(), "fullscreen_layout"));
        videoPoster = (TVImageView) findViewById(ResourceHelper.getIdResId(getContext(), "video_poster"));
        smallVideoTitleText = (TextView) findViewById(ResourceHelper.getIdResId(getContext(), "small_video_title_text"));
        fullscreenVideoTitleText = (TextView) findViewById(ResourceHelper.getIdResId(getContext(), "fullscreen_video_title_text"));
        smallCountdownText = (TextView) findViewById(ResourceHelper.getIdResId(getContext(), "small_countdown_text"));
        fullscreenCountdownText = (TextView) findViewById(ResourceHelper.getIdResId(getContext(), "fullscreen_countdown_text"));
    }

    @Override
    public Handler getHandler() {
        //未挂载窗口时回退到主线程Handler
        return super.getHandler() != null ? super.getHandler() : new Handler(getContext().getMainLooper());
    }

    /**
     * 显示运营干预页面
     */
    public void showInterveneView(VideoListData videoListData, boolean isFullScreen, int countdown) {
        TvLog2.debug("OperatorInterveneView", "showInterveneView isFullScreen: " + isFullScreen);
        if (fullscreenLayout == null || smallLayout == null) {
            return;
        }
        // Null data hides both layouts and clears the flag instead of leaving an earlier panel on
        // screen.
        if (videoListData == null) {
            hideInterveneView();
            return;
        }
        // The flag must be set before setFullScreenLayout below, which returns early while it is
        // false; otherwise both layouts would stay hidden.
        intervening = true;
        videoPoster.setImageUrl(videoListData.getImgUrl(), GlobalManager.getInstance().getImageLoader());
        fullscreenVideoTitleText.setText(videoListData.getTitle());
        smallVideoTitleText.setText(videoListData.getTitle());
        // countdown is in milliseconds and is turned into whole seconds with a floor of 1, e.g.
        // 4500 gives 4, and 800 or any negative value gives 1.
        String countdownStr = ((countdown/1000) > 0 ? (countdown/1000) : 1) + "秒后即将为您播放：";
        fullscreenCountdownText.setText(countdownStr);
        smallCountdownText.setText(countdownStr);
        setFullScreenLayout(isFullScreen);
        // The exposure stat is sent on every show call, including repeated calls while the panel
        // is already showing.
        reportInterveneShow();
    }

    /**
     * 播放页弹窗曝光上报
     */
    void reportInterveneShow() {
        TvLog2.debug("OperatorInterveneView", "reportInterveneShow ~~~ ");
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        // A null context, or a TVPlayerActivity context, takes the first branch with the
        // PlayerActivity tags; any other context reports with the DETAILPAGE tags.
        boolean inDetailPage = getContext() == null || getContext() instanceof TVPlayerActivity;
        if (inDetailPage) {
            uniformStatData.setElementInfo("PlayerActivity", "pop-up", "manual_insert", "", "", "", "mediaplayer_manual_insert_displayed");
            StatUtil.setUniformStatData(uniformStatData, null, PathRecorder.getInstance().getPathInfo(), "show", "PlayerActivity");
        } else {
            uniformStatData.setElementInfo("DETAILPAGE", "pop-up", "manual_insert", "", "", "", "detailpage_manual_insert_displayed");
            StatUtil.setUniformStatData(uniformStatData, null, PathRecorder.getInstance().getPathInfo(), "show", "DETAILPAGE");
        }
        // Sent only after the element info and the path info have both been written into the same
        // stat object.
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * 隐藏运营干预页面
     */
    public void hideInterveneView() {
        // The flag is cleared first so later countdown and layout calls are ignored; INVISIBLE
        // keeps the layouts' space in the parent instead of removing it as GONE would.
        intervening = false;
        if (fullscreenLayout != null) {
            fullscreenLayout.setVisibility(INVISIBLE);
        }
        if (smallLayout != null) {
            smallLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置是否为全屏
     *
     * @param isFullScreen
     */
    public void setFullScreenLayout(boolean isFullScreen) {
        if (!intervening || fullscreenLayout == null || smallLayout == null) {
            return;
        }
        // Exactly one of the two layouts is left visible, so switching modes never shows both at
        // once.
        if (isFullScreen) {
            fullscreenLayout.setVisibility(VISIBLE);
            smallLayout.setVisibility(INVISIBLE);
        } else {
            smallLayout.setVisibility(VISIBLE);
            fullscreenLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 刷新倒计时
     * 
     * @param millisUntilFinished
     */
    public void updateCountdown(int millisUntilFinished) {
        // Calls made while the panel is not showing are dropped, so a countdown timer that is
        // still running cannot change the text of a hidden panel.
        if (!intervening || fullscreenLayout == null || smallLayout == null) {
            return;
        }
        // Uses the same seconds rule as showInterveneView, e.g. 2999 ms shows 2 and 999 ms shows
        // 1, so the text never reads 0.
        String countdownStr = ((millisUntilFinished/1000) > 0 ? (millisUntilFinished/1000) : 1) + "秒后即将为您播放：";
        fullscreenCountdownText.setText(countdownStr);
        smallCountdownText.setText(countdownStr);
    }

    /**
     * 是否正在展示运营干预弹窗，包含全屏和小窗样式
     *
     * @return
     */
    public boolean isIntervening() {
        return intervening;
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ModulePresenter getPresenter() {
        return presenter;
    }
}
