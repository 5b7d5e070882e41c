package com.tencent.qqlivetv.arch.util;

import android.databinding.ObservableArrayMap;
import android.support.annotation.Nullable;

/**
 * Reads the state flags that a view model puts into its layout binding (BaseViewModel's states:
 * only true entries, a missing key reads as false).
 */
public class StatusMapUtils {

    /**
     * Flag 1: the item is the selected one of its list.
     */
    public static boolean isEnabled(@Nullable ObservableArrayMap<Integer, Boolean> statusMap) {
        return statusMap != null && Boolean.TRUE.equals(statusMap.get(1));
    }
}
