/*
 * Builds user-facing Hippy error text: a generic server error string, or the network-disconnected
 * string for code 0, followed by "(2004,<code>)". Example: code 3 gives the server message plus
 * "(2004,3)".
 */
package com.lanvenex.video.hippy;

import android.content.Context;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;

public class TvHippyError {

    public static final int ERRTYPE_HIPPY = 2004;

    public static String getErrorTip(int error) {

        Context context = QQLiveApplication.getAppContext();
        String errorTips = context.getResources().getString(
                ResourceHelper.getStringResId(context, "video_player_error_server_receiver_comm"));

        // Only ERRCODE_NETWORK_AVAILABLE (0) switches to the disconnected message; every other
        // code, known or not, keeps the generic one.
        if (error == ERRCODE_NETWORK_AVAILABLE) {
            errorTips = context.getResources().getString(
                    ResourceHelper.getStringResId(context, "video_player_error_network_disconnected_comm"));
        }

        return errorTips + "(" + ERRTYPE_HIPPY + "," + error + ")";
    }

    public static final int ERRCODE_NETWORK_AVAILABLE = 0;

    public static final int ERRCODE_BUNDLE_EMPTY = 1;
    public static final int ERRCODE_ENGINE_FAIL = 2;
    public static final int ERRCODE_BUNDLE_JS_ERROR = 3;
    public static final int ERRCODE_INTENT_PARA_ERROR = 4;
    public static final int ERRCODE_INTENT_DOWNLOAD_ERROR = 5;
}
