/*
 * Provides the shared shell for detail-page activities. onCreate inflates the detail layout, sets
 * up the player layer and registers the activity as a window-player listener, and onDestroy
 * removes that listener again. EventBus registration follows the visible lifecycle: it is made in
 * onResume and dropped in onPause. Subclasses add their single page fragment under FT_PAGE,
 * guarded by hasPageFragment, and supply the path name used for path recording.
 */
package com.lanvenex.video.activity.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.detail.event.EnterTransitionDoneEvent;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.search.utils.NoOpAccessibilityDelegate;
import com.tencent.qqlivetv.windowplayer.core.PlayerLayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerListener;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 详情页的基类
 */
public abstract class DetailBaseActivity extends TVActivity implements WindowPlayerListener {

    /**
     * Appending hashCode keeps log lines from two live instances of the same subclass apart,
     * giving the simple class name, an underscore, then that instance's hash.
     */
    protected final String logTag = getClass().getSimpleName() + "_" + hashCode();

    /**
     * Tag of the single page fragment. hasPageFragment looks the fragment up by this tag, so
     * subclasses must add their page under it.
     */
    public static final String FT_PAGE = "fragment_tag.page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TvLog2.info(logTag, "onCreate: savedInstanceState = [" + savedInstanceState + "]");
        super.onCreate(savedInstanceState);

        // The layout must be set first so that the player layer setup and the content view lookup
        // below find their views.
        setContentView(R.layout.activity_detailpage);

        initPlayerLayer();

        // 为内容根视图设置统一的无障碍代理
        View contentView = findViewById(android.R.id.content);
        ViewCompat.setAccessibilityDelegate(contentView, NoOpAccessibilityDelegate.getInstance());

        // Paired with removeListener in onDestroy, so the registration lasts exactly as long as
        // the activity.
        WindowPlayerManager.getInstance().addListener(this);
    }

    @Override
    protected void onResume() {
        TvLog2.info(logTag, "onResume() called");
        super.onResume();

        // The isRegistered check prevents a second register call for the same subscriber, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        TvLog2.info(logTag, "onPause() called");
        super.onPause();

        // Events posted while the page is paused are not delivered to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        TvLog2.info(logTag, "onStop() called");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        TvLog2.info(logTag, "onDestroy() called");
        WindowPlayerManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Null and empty input both become an empty string, so the path recorder never receives null
     * as jump-out info. getExtras supplies an empty string here unless a subclass overrides it.
     */
    public void updateJumpOutInfo(String jumpOutInfo) {
        if (TextUtils.isEmpty(jumpOutInfo)) {
            mJumpOutInfo = "";
        } else {
            mJumpOutInfo = jumpOutInfo;
        }
        PathRecorder.getInstance().addJumpOutInfoToLastPath(mJumpOutInfo, getExtras());
    }

    @Override
    public void onSwitchPlayerWindow(WindowPlayerConstants.WindowType type) {

    }

    @Override
    protected void hideSiblingViews(@NonNull PlayerLayer playerLayer,
                                    @NonNull SimpleArrayMap<View, Integer> visibilities) {
        TvLog2.info(logTag, "onPlayerBecomeFullScreen() called");
        super.hideSiblingViews(playerLayer, visibilities);
    }

    @Override
    protected void restoreSiblingViews(@NonNull PlayerLayer playerLayer,
                                       @Nullable SimpleArrayMap<View, Integer> visibilities) {
        TvLog2.info(logTag, "onPlayerBecomeMiniScreen() called");
        super.restoreSiblingViews(playerLayer, visibilities);
    }

    /**
     * After recreation the fragment manager restores the page fragment by itself, so subclasses
     * check this before adding one, which avoids a duplicate page.
     */
    protected boolean hasPageFragment() {
        return getSupportFragmentManager().findFragmentByTag(FT_PAGE) != null;
    }

    @Override
    protected void createStatusBar() {

    }

    @Override
    protected boolean isSupportZDialog() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostponedEnterTransitionEvent(EnterTransitionDoneEvent event) {
        if (event == null) {
            return;
        }
    }

    @Override
    public void onWindowPlayerEnter() {

    }

    @Override
    public void onWindowPlayerExit() {

    }

    @Override
    protected String getExtras() {
        return "";
    }

    /**
     * Each subclass names its page for path recording, such as "DETAILPAGE" or "LIVE_DETAIL_PAGE".
     */
    @Override
    protected abstract String getPathName();
}
