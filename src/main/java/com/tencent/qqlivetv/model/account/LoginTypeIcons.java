/*
 * Maps a login type code to a drawable resource id, in a 16x16 variant and in a full-size variant.
 * Both methods use the same codes in the same order. Null or empty input gives 0, which is no
 * resource, and any code that matches no case falls back to the default icon.
 */
package com.tencent.qqlivetv.model.account;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.lanvenex.video.R;

public class LoginTypeIcons {
    @DrawableRes
    public static int getSmallIcon(String mainLogin) {
        if (TextUtils.isEmpty(mainLogin)) {
            return 0;
        }
        int icon;
        switch (mainLogin) {
            case "qq":
                icon = R.drawable.login_type_qq_16x16;
                break;
            case "wx":
                icon = R.drawable.login_type_wx_16x16;
                break;
            case "ph":
                icon = R.drawable.login_type_phone_16x16;
                break;
            case "li":
                icon = R.drawable.login_type_line_16x16;
                break;
            case "fb":
                icon = R.drawable.login_type_facebook_16x16;
                break;
            case "apple":
                icon = R.drawable.login_type_apple_16x16;
                break;
            default:
                icon = R.drawable.login_type_wetv_16x16;
                break;

        }

        return icon;
    }

    @DrawableRes
    public static int getIcon(String mainLogin) {
        if (TextUtils.isEmpty(mainLogin)) {
            return 0;
        }

        int icon;
        switch (mainLogin) {
            case "qq":
                icon = R.drawable.login_type_qq;
                break;
            case "wx":
                icon = R.drawable.login_type_wx;
                break;
            case "ph":
                icon = R.drawable.login_type_phone;
                break;
            case "li":
                icon = R.drawable.login_type_line;
                break;
            case "fb":
                icon = R.drawable.login_type_facebook;
                break;
            case "apple":
                icon = R.drawable.login_type_apple;
                break;
            default:
                icon = R.drawable.login_type_wetv;
                break;

        }

        return icon;
    }

}
