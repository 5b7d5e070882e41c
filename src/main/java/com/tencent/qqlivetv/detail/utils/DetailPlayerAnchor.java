package com.tencent.qqlivetv.detail.utils;

import android.support.annotation.NonNull;

import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;

/**
 * The anchor of the detail page's small window player: the {@link AnchorViewLayer} that follows
 * the header's anchor view, under the name the window player manager keeps it by.
 */
public class DetailPlayerAnchor extends AnchorViewLayer {
    public DetailPlayerAnchor(@NonNull BaseWindowPlayer windowPlayer) {
        super(windowPlayer);
    }
}
