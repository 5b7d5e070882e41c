package com.tencent.qqlivetv.uikit.lifecycle;

import android.support.annotation.NonNull;

/**
 * Class that has a {@link TVLifecycle}.
 */
public interface LifecycleOwner {

    @NonNull
    TVLifecycle getLifecycle2();

    /**
     * Checked before a synthetic ON_HIDE is sent on pause or an ON_SHOW on resume.
     */
    boolean isVisibleToUser();

    boolean isAttached();
}
