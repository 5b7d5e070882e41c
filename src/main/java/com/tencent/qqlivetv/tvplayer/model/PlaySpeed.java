/*
 * Lists the four playback speeds on offer, each holding its multiplier as a float, and turns a
 * speed into a short label, a rate string or a localized display name. Each converter switches
 * over the constants, so a new constant needs a case in all three or it falls to the default
 * branch.
 */
package com.tencent.qqlivetv.tvplayer.model;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;

public enum PlaySpeed {
    SPEED__ORIGIN(1.0d),
    SPEED__1_25X(1.25d),
    SPEED__1_5X(1.5d),
    SPEED__2X(2.0d);
    private float value;

    PlaySpeed(double speed) {
        // Stored as a float; the listed multipliers are exact in binary, so nothing is lost.
        this.value = (float) speed;
    }

    public float getValue() {
        return this.value;
    }

    /**
     * Null and the origin speed both map to 1X.
     */
    public static String toLabel(PlaySpeed speed) {
        if (speed == null) {
            return "1X";
        }
        switch (speed) {
            case SPEED__ORIGIN:
                return "1X";
            case SPEED__1_25X:
                return "1.25X";
            case SPEED__1_5X:
                return "1.5X";
            case SPEED__2X:
                return "2X";
            default:
                return "1X";
        }
    }

    /**
     * The default rate is 1.5, the SPEED__1_5X multiplier, not the origin speed.
     */
    public static float getDefaultRate() {
        return SPEED__1_5X.getValue();
    }


    /**
     * Returns null both for null and for the origin speed, so callers only get a string for speeds
     * other than 1x.
     */
    public static String toSpeedString(PlaySpeed speed) {
        if (speed == null) {
            return null;
        }
        switch (speed) {
            case SPEED__ORIGIN:
                return null;
            case SPEED__1_25X:
                return "1.25";
            case SPEED__1_5X:
                return "1.5";
            case SPEED__2X:
                return "2.0";
            default:
                return null;
        }
    }

    /**
     * Reads string resources through the application context, so that context must already be
     * available.
     */
    public static String toDisplayName(PlaySpeed speed) {
        if (speed == null) {
            return null;
        }
        switch (speed) {
            case SPEED__ORIGIN:
                return QQLiveApplication.getAppContext().getString(R.string.playspeed_speed_1);
            case SPEED__1_25X:
                return QQLiveApplication.getAppContext().getString(R.string.playspeed_speed_1_25);
            case SPEED__1_5X:
                return QQLiveApplication.getAppContext().getString(R.string.playspeed_speed_1_5);
            case SPEED__2X:
                return QQLiveApplication.getAppContext().getString(R.string.playspeed_speed_2);
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        // Example: SPEED__1_25X prints PlaySpeed{speed=1.25}.
        return "PlaySpeed{" +
                "speed=" + value +
                '}';
    }

}
