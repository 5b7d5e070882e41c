package com.lanvenex.video.hippy.event;

/**
 * A download status of an apk, as the download service broadcasts it, for the Hippy page.
 */
public class APKDownloadEvent {
    private final String packageName;
    private final int apkDownloadState;
    private final float progress;

    public APKDownloadEvent(String packageName, int apkDownloadState, float progress) {
        this.packageName = packageName;
        this.apkDownloadState = apkDownloadState;
        this.progress = progress;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getApkDownloadState() {
        return apkDownloadState;
    }

    public float getProgress() {
        return progress;
    }
}
