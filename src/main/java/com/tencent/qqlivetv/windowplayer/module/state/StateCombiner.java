package com.tencent.qqlivetv.windowplayer.module.state;

import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.statusroll.adapter.TopAdapter;
import com.tencent.qqlivetv.windowplayer.module.observer.BufferingState;
import com.tencent.qqlivetv.windowplayer.module.observer.EventObservable;
import com.tencent.qqlivetv.windowplayer.module.statusroll.observer.VisibilityObservable;

/**
 * Turns buffering, visibility and player events into the top adapter's buffering view and title.
 */
public class StateCombiner implements BufferingState.BufferingListener,
        VisibilityObservable.VisibilityListener, EventObservable.EventListener {
    //buffer状态
    private boolean buffering = false;
    //visible显隐状态
    private boolean visible = false;
    //執行加载更新动作
    private TopAdapter controller = null;
    private MediaPlayerManager player;


    public StateCombiner(TopAdapter controller, MediaPlayerManager player) {
        this.controller = controller;
        this.player = player;
    }

    /**
     * The flags are unchanged here. Recomputing picks up changes in player.isAdPlaying().
     */
    @Override
    public void onEvent() {
        update();
    }

    @Override
    public void onBufferingChanged(boolean buffering) {
        this.buffering = buffering;
        update();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        update();
    }

    /**
     * Works from stored flags, so the order in which the listeners fire does not matter. The
     * buffering view shows only when visible, buffering and no ad is playing; every other
     * combination hides it. While visible, the title is refreshed on every call, not only on a
     * change.
     */
    public void update() {
        if (controller == null || player == null) {
            return;
        }
        //buffering状态在显现的时候响应
        if (visible && buffering && !player.isAdPlaying()) {
            controller.updateBufferingView(true);
        } else {
            controller.updateBufferingView(false);
        }

        //如果是显现的情况，重新显现标题栏文字
        if (visible) {
            controller.refreshTitle();
        }
    }
}
