/*
 * Looks up resource ids by name at run time. Each method asks the app's Resources for the named
 * entry of one resource type (layout, id, string, drawable, style or color) in the context's own
 * package. Resources.getIdentifier returns 0 when no such entry exists, so callers should check
 * the result before using it.
 */
package com.lanvenex.msg.lib.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
