package com.tencent.qqlivetv.windowplayer.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.view.View;

/**
 * Told when the player layer goes full screen and back. Going full screen the listener hides the
 * views that would show through and writes their old visibility into the map; going back it
 * restores them from that map (null when nothing was hidden).
 */
public interface PlayerSizeSwitchListener {

    void onSizeSwitchStart(@NonNull SimpleArrayMap<View, Integer> viewVisibility);

    void onSizeSwitchEnd(@Nullable SimpleArrayMap<View, Integer> viewVisibility);
}
