package com.tencent.qqlivetv.tvplayer.model;

/**
 * Where the station logo (watermark) sits over the video: its box in the coordinates of a video
 * of videoWidth x videoHeight, whether it shows, and how the video is scaled on screen.
 */
public class WaterMaskLogoInfo {
    public int x;
    public int y;
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;
    /** Whether the logo is drawn. */
    public boolean isShow = true;
    /** Whether the logo module is shown at all. */
    public boolean visible = true;
    public boolean isFullScreen;
    /** The player's proportion mode (e.g. "player_menu_proportion_original"). */
    public String proportion;

    @Override
    public String toString() {
        return "WaterMaskLogoInfo{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height
                + ", videoWidth=" + videoWidth + ", videoHeight=" + videoHeight + ", isShow=" + isShow
                + ", visible=" + visible + ", isFullScreen=" + isFullScreen + "}";
    }
}
