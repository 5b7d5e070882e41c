/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy;

import android.app.Activity;

import com.tencent.mtt.hippy.bridge.bundleloader.HippyFileBundleLoader;
import com.tencent.mtt.hippy.common.HippyMap;

/** What a page is loaded from: its bundle, the activity it shows in, its entry name and its start values. */
public class HippyRootViewParams {
    private final HippyFileBundleLoader bundleLoader;
    private final Activity activity;
    private final String name;
    private final HippyMap launchParams;

    private HippyRootViewParams(Builder builder) {
        bundleLoader = builder.bundleLoader;
        activity = builder.activity;
        name = builder.name;
        launchParams = builder.launchParams;
    }

    public HippyFileBundleLoader getBundleLoader() {
        return bundleLoader;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getName() {
        return name;
    }

    public HippyMap getLaunchParams() {
        return launchParams;
    }

    public static class Builder {
        private HippyFileBundleLoader bundleLoader;
        private Activity activity;
        private String name;
        private HippyMap launchParams;

        public Builder setBundleLoader(HippyFileBundleLoader bundleLoader) {
            this.bundleLoader = bundleLoader;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLaunchParams(HippyMap launchParams) {
            this.launchParams = launchParams;
            return this;
        }

        public HippyRootViewParams build() {
            return new HippyRootViewParams(this);
        }
    }
}
