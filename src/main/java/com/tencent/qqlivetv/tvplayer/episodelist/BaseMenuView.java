/*
 * Defines the abstract contract for a player menu panel: it supplies its list view, takes touch
 * and key listeners, binds to a player manager and rebuilds through refresh(). The player-event,
 * size and visibility hooks do nothing unless overridden.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.view.View;

import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.ListViewProvider;

public abstract class BaseMenuView implements ListViewProvider {

    public abstract void setTouchListener(View.OnTouchListener listener);

    public abstract void setKeyListener(View.OnKeyListener listener);

    public abstract void bindPlayer(MediaPlayerManager mgr);

    public void onPlayerEvent(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public abstract void refresh();
}
