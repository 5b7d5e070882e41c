package com.tencent.qqlivetv.model.open;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.utils.TvVideoUtils;

/**
 * Turns an open-platform jump URL ("tenvideo2://?action=1&cover_id=...") into an OpenJumpAction:
 * the scheme, the action number and every other query parameter as an attribute.
 */
public class OpenJumpFactory {
    private static final String TAG = "OpenJumpFactory";
    private static volatile String jumpUrl;

    /**
     * Returns null for an empty URL or one without a numeric action; the latter, a link that fails
     * to parse, also opens the error page.
     */
    public static OpenJumpAction create(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            TvLog2.error(TAG, "create: not a hierarchical uri " + url);
            return null;
        }
        int actionName;
        try {
            actionName = Integer.parseInt(uri.getQueryParameter(OpenJumpAction.ACTION));
        } catch (NumberFormatException e) {
            TvLog2.error(TAG, "create: no action in " + url);
            OpenJumpAction.gotoError();
            return null;
        }
        OpenJumpAction action = new OpenJumpAction(activity);
        action.url = url;
        action.proto_name = uri.getScheme();
        action.action_name = actionName;
        for (String name : uri.getQueryParameterNames()) {
            if (!OpenJumpAction.ACTION.equals(name)) {
                action.putAttribute(name, uri.getQueryParameter(name));
            }
        }
        action.channel_id = action.getAttribute("channel_id");
        action.version = action.getAttribute("version");
        return action;
    }

    /**
     * The jump of an open intent (its URI as TvVideoUtils.putUri stores it), or null.
     */
    public static OpenJumpAction create(Activity activity, Intent intent) {
        return intent == null ? null : create(activity, TvVideoUtils.getUri(intent));
    }

    /**
     * True for an intent of the open action that carries a jump URL.
     */
    public static boolean isOpenJump(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = TvVideoUtils.getQqlivetvAction(intent);
        return (OpenJumpAction.OPEN_INTENT_FILTER_ACTION.equals(action)
                || OpenJumpAction.OPEN_INTENT_SEARCH_ACTION.equals(action))
                && !TextUtils.isEmpty(TvVideoUtils.getUri(intent));
    }

    /**
     * True when the intent's jump is the one to the home page.
     */
    public static boolean needShowHome(Intent intent) {
        return parseAction(intent == null ? null : TvVideoUtils.getUri(intent)) == OpenJumpAction.ACTION_HOME;
    }

    /**
     * The "stay_flag" of the intent (extra, else URL parameter): where Back leads after the jump.
     */
    public static int getStayFlag(Intent intent) {
        if (intent == null) {
            return OpenJumpAction.STAY_FLAG_DEFAULT;
        }
        if (intent.hasExtra("stay_flag")) {
            return intent.getIntExtra("stay_flag", OpenJumpAction.STAY_FLAG_DEFAULT);
        }
        String url = TvVideoUtils.getUri(intent);
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                try {
                    return Integer.parseInt(uri.getQueryParameter("stay_flag"));
                } catch (NumberFormatException e) {
                    return OpenJumpAction.STAY_FLAG_DEFAULT;
                }
            }
        }
        return OpenJumpAction.STAY_FLAG_DEFAULT;
    }

    /**
     * The action parameter of a jump URL, or "" when it has none.
     */
    public static String parseActionName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String action = uri.isHierarchical() ? uri.getQueryParameter(OpenJumpAction.ACTION) : null;
        return action == null ? "" : action;
    }

    private static int parseAction(String url) {
        try {
            return Integer.parseInt(parseActionName(url));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Remembers the URL of the open jump that started the app (kept for the log; nothing reads it
     * back).
     */
    public static void setJumpUrl(String url) {
        jumpUrl = url;
        TvLog2.info(TAG, "setJumpUrl " + url);
    }
}
