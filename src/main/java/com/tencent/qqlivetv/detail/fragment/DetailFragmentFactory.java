/*
 * Static factories that decide which detail fragment type is made: bundle-based and map-based
 * detail pages become CoverDetailFragment, and pages from createPageFragment become
 * DetailLiveFragment.
 */
package com.tencent.qqlivetv.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.framemgr.ActionValueMap;

public class DetailFragmentFactory {
    @NonNull
    public static DetailFragment createDetailFragment(@NonNull Bundle bundle) {
        return CoverDetailFragment.newInstance(bundle);
    }

    @NonNull
    public static CoverDetailFragment createDetailFragmentFromMap(@NonNull ActionValueMap actionValueMap) {
        final Bundle argument = new Bundle();
        // Pages built from an action map turn off the status bar and the dynamic background
        // through these two flags.
        argument.putBoolean("common_argument.suppress_status_bar", true);
        argument.putBoolean("common_argument.suppress_dynamic_background", true);
        return CoverDetailFragment.newInstanceFromMap(argument, actionValueMap);
    }

    @NonNull
    public static DetailFragment createPageFragment(@NonNull Bundle bundle) {
        return DetailLiveFragment.newInstance(bundle);
    }
}
