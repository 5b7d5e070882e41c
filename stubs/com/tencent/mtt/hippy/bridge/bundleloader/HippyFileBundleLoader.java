/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.bridge.bundleloader;

/** Names the script bundle file of a page. */
public class HippyFileBundleLoader {
    private final String path;

    public HippyFileBundleLoader(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
