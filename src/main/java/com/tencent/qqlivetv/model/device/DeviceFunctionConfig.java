/*
 * Holds the device capability flags decoded from the device-function response.
 * DeviceFunctionManager copies each field into the capability store under its own key, so the
 * initial values here are what gets saved when a field is not filled in. A value of -1 in
 * support4k makes the manager probe the hardware. The package-private fields are read directly by
 * the manager in the same package.
 */
package com.tencent.qqlivetv.model.device;

public class DeviceFunctionConfig {
    /**
     * Public and static: the manager uses this as the capability key for fullPlayerInActivity.
     */
    public static String FULLPLAYER_IN_ACTIVITY_KEY = "is_support_fullplayer_in_activity";

    /**
     * Defaults for the HDCP, pending-intent and single-player fields below; they are
     * package-visible static values, not constants.
     */
    static int DEFAULT_HDCP = 2;
    static int DEFAULT_PENDING_INTENT = 1;
    static int DEFAULT_SINGLE_PLAYER = 1;

    public int support4k = -1;
    public int supportDolby = -1;
    public int sdkDevice;
    public int sdkHevcLevel;

    public int rotateModel = 0;
    public int trailerLoopSupport = 1;
    public int homeRotatePlayer = 1;
    public int newsLoop = 1;
    public int detailTinyPlay = 1;
    public int channelBg = 1;

    public int webPermanent = -1;
    public int hippy = -1;
    public int h5ReloadPolicy = 0;

    public int webkeyFlag = 1;
    public int playMenuFlag = 0;
    public int upDownVolFlag = 1;

    public int preloadFlag = 2;
    public int preloadCocosView = 1;

    public int silentInstallFlag = 0;
    public int adbSocketPort = 5555;

    public int delayOpenPlay = 1;
    public int liveSupport = 1;
    public int ffrKeyReleaseDuration = 200;
    public int needSystemExit = 0;
    public int h5RecommendPage = 0;
    public int netDetectOpen = 1;
    public int screenSaverSupport = 1;
    public int androidTvSupport = 0;
    public String ktFromApkFunc = "";
    public int playerConfig = 0;

    public String h5LayerType = "";
    public int toastPosition = 1;
    public String hookSoPath = "";
    public String detailQuickPlayConfig = "";
    public String playExtendParam = "";

    /**
     * The fields from here on, other than blackDefnConfig, have package visibility and are reached
     * only from within this package.
     */
    int previewSupport = 1;
    int nativeText = 0;
    int danmakuSupport = 0;
    int hdrApiSupport = 0;
    int hoverSupport = 0;
    String playControlParam;
    int playSpeedSupport = 0;
    public String blackDefnConfig = "";
    int fullPlayerInActivity = -1;
    String shortVideoMaxDef = ""; //竖版短视频最大清晰度配置
    int hdcpSupport = DEFAULT_HDCP;
    int pendingIntentSupport = DEFAULT_PENDING_INTENT;
    int singlePlayerSupport = DEFAULT_SINGLE_PLAYER;
    int keepLastFrame = 1;
}
