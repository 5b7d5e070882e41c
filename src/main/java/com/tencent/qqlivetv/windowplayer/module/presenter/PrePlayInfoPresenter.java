/*
 * Shows preplay loading information, a tip text and a background picture, driven only by the
 * "preplay_show_info" broadcast. The first item of that event selects a command. DEFAULT_MODE with
 * exactly three items sets the text and the background URL. ALT_MODE with exactly two items shows
 * the view or removes it. The view is inflated lazily on the first event, its background is
 * cleared on exit, and its text sizes are updated on window switches while it is showing.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.module.view.PrePlayInfoView;

import java.util.ArrayList;

/**
 * preplay显示加载信息
 */

public class PrePlayInfoPresenter extends ModulePresenter<PrePlayInfoView> {
    private final static String TAG = "PrePlayInfoPresenter";

    public PrePlayInfoPresenter(String id, ModuleStub stub) {
        super(id, stub);
    }

    @Override
    public PrePlayInfoView onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_preplay_view");
        mView = (PrePlayInfoView) stub.inflate();
        // The presenter is registered as the view's module listener, so the view can call back
        // into it.
        mView.setModuleListener(this);
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mgr, eventBus);

        ArrayList<String> events = new ArrayList<String>();
        events.add("preplay_show_info");
        // This presenter listens to this one event only; every other event reaches onEvent and is
        // ignored.
        getEventBus().registerEvents(events, this);
    }

    @Override
    public void notifyEventBus(String event, Object... args) {

    }

    @Override
    public EventResult onEvent(MediaEvent event) {

        TvLog2.info(TAG, "event=" + event.getName() + " " + this);

        if (TextUtils.equals(event.getName(), "preplay_show_info")) {
            // Lazy inflation: the view is created on the first preplay event, whatever command it
            // carries.
            if (!isInflatedView()) {
                createView();
            }
            // Item 0 must be an Integer command code; the items after it depend on that code.
            Integer commandType = (Integer) event.getItems().get(0);
            TvLog2.info(TAG, "commandType : " + commandType);

            if (commandType == PrePlayInfoView.DEFAULT_MODE) {
                // Any other item count is ignored silently. Item 1 is the tip text and item 2 the
                // background picture URL, both cast to String.
                if (event.getItems().size() == 3 && mView != null) {

                    mView.setTips((String) event.getItems().get(1));
                    mView.setBackgroundPicUrl((String) event.getItems().get(2));
                }
            } else if (commandType == PrePlayInfoView.ALT_MODE) {
                if (event.getItems().size() == 2) {
                    TvLog2.info(TAG, "commandType : COMMAND_SET_VISIBILITY trueOrFalse : " + (Boolean) event.getItems().get(1));
                    boolean trueOrFalse = (Boolean) event.getItems().get(1);
                    // true makes an inflated view visible; false removes the view completely
                    // instead of just hiding it.
                    if (trueOrFalse) {
                        if (isInflatedView()) {
                            mView.setVisible(trueOrFalse);
                        }
                    } else {
                        removeView();
                    }
                }
            }
        }

        return null;
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onExit() {
        super.onExit();
        //在此处清理背景
        if (mView != null) {
            // The background is cleared after super.onExit(), so the picture is not kept once the
            // player leaves.
            mView.clearBackground();
        }
    }

    @Override
    public void onPlayStateUpdate(int playState) {

    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        super.doSwitchWindows(windowType);
        // Text sizes follow the new window mode, and this runs only when the view is showing;
        // mIsFull is read after super.doSwitchWindows has run.
        if (isShowing()) {
            mView.updateTextSizes(mIsFull, getEventBus());
        }
    }

}
