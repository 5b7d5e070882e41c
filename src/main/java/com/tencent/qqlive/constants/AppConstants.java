package com.tencent.qqlive.constants;

/**
 * App-wide constants.
 */
public class AppConstants {
    /**
     * The open platform app id used when config.ini names none (no default id ships with the app).
     */
    public static final String OPEN_APP_ID_COMM = "";

    /**
     * The open platform app id that requests carry; resolved at start by VideoCommInitTask from
     * config.ini and the channel.
     */
    public static String OPEN_APP_ID = OPEN_APP_ID_COMM;
}
