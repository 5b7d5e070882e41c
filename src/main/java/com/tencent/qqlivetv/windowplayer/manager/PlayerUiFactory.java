/*
 * Maps a player tag to a new player UI object built with the theme context that
 * WindowPlayerManager.getInstance().getWindowPlayer() returns.
 */
package com.tencent.qqlivetv.windowplayer.manager;

import android.text.TextUtils;

import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.InflaterThemeContext;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.CarouselPlayerFragment;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerFragment;
import com.tencent.qqlivetv.windowplayer.ui.HomeShortVideoPlayerFragment;
import com.tencent.qqlivetv.windowplayer.ui.NewsPlayerFragment;
import com.tencent.qqlivetv.windowplayer.ui.SingleLinePlayerView;
import com.tencent.qqlivetv.windowplayer.ui.TvPlayerView;

/**
 * <p>
 * get video playerUi instance
 */
public class PlayerUiFactory {
    /**
     * use tag to get player ui
     */
    public static BaseWindowPlayer createView(String tag) {
        // The context is fetched on each call, and each call builds a new object; nothing is
        // cached here.
        InflaterThemeContext context = WindowPlayerManager.getInstance().getWindowPlayer();
        BaseWindowPlayer window = null;
        // TextUtils.equals accepts null, so a null or unknown tag matches no branch and the method
        // returns null. Six tags are recognised, from "carousel" to "single".
        if (TextUtils.equals(tag, "carousel")) {
            window = new CarouselPlayerFragment(context);
        } else if (TextUtils.equals(tag, "detail")) {
            window = new DetailPlayerFragment(context);
        } else if (TextUtils.equals(tag, "news")) {
            window = new NewsPlayerFragment(context);
        } else if (TextUtils.equals(tag, "tvPlayer")) {
            window = new TvPlayerView(context);
        } else if (TextUtils.equals(tag, "homeShortVideo")) {
            window = new HomeShortVideoPlayerFragment(context);
        } else if (TextUtils.equals(tag, "single")) {
            window = new SingleLinePlayerView(context);
        }
        return window;
    }
}
