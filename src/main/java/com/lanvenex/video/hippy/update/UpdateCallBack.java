package com.lanvenex.video.hippy.update;

/**
 * Outcome of a bundle update check: a new bundle was installed, none was needed, or it failed.
 */
public interface UpdateCallBack {
    void updateSuccess();

    void updateIgnore();

    void updateFailed();
}
