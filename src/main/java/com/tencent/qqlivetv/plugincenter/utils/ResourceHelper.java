/*
 * Resolves Android resources by their string name through the shared AppSettingProxy, which
 * supplies both the name-to-id lookup and the Resources object. Layout and id lookups return the
 * raw id, while the string, drawable and color helpers read the resource itself.
 */
package com.tencent.qqlivetv.plugincenter.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tencent.qqlivetv.plugincenter.proxy.AppSettingProxy;

public class ResourceHelper {

    public static int getLayoutResIDByName(String name) {
        return AppSettingProxy.getInstance().getResIdByName("layout", name);
    }

    public static int getIdResIDByName(String name) {
        return AppSettingProxy.getInstance().getResIdByName("id", name);
    }

    public static String getString(String name) {
        // Without a Resources object the lookup is skipped: getString returns an empty string,
        // getDrawable returns null and getColor returns 0.
        Resources resource = AppSettingProxy.getInstance().getResources();
        if(resource != null){
            return resource.getString(AppSettingProxy.getInstance().getResIdByName("string",name));
        }
        return "";
    }

    public static Drawable getDrawable(String name){
        Resources resource = AppSettingProxy.getInstance().getResources();
        if(resource != null){
            return resource.getDrawable(AppSettingProxy.getInstance().getResIdByName("drawable",name));
        }
        return null;
    }

    public static int getColor(String name){
        Resources resource = AppSettingProxy.getInstance().getResources();
        if(resource != null){
            return resource.getColor(AppSettingProxy.getInstance().getResIdByName("color",name));
        }
        return 0;
    }
}
