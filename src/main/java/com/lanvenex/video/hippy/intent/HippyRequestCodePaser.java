/*
 * Maps a Hippy module name, and for payment pages also the source, to the request code used when
 * starting the page for a result.
 */
package com.lanvenex.video.hippy.intent;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

public class HippyRequestCodePaser {

    private static final String TAG = "HippyConfigParser";
    public static final int REQUEST_CODE_LOGIN = 1236;

    public static final int REQUEST_CODE_PAY = 1235;
    //由播放器广告来源打开的支付页面
    public static final int REQUEST_CODE_PAY_PLAYER_AD = 1237;

    public static final int CHARGE_FROM_PLAYER_AD = 220;

    /**
    *
    *  根据 moduleName 区分页面请求ID
    * */
    public static int getHippyRequestCode(String moduleName, String from) {
        TvLog2.info(TAG, "getHippyRequestCode  moduleName = " + moduleName + ", from : " + from);
        // Modules other than Login and Paypage keep 1000; moduleName must be non-null, because
        // switching on a null String throws NullPointerException.
        int requestCode = 1000;
        switch (moduleName) {
            case "Login":
                requestCode = REQUEST_CODE_LOGIN;
                break;
            case "Paypage":
                // Only the source string '220' selects the player-ad pay code 1237; any other
                // from, including null, gives 1235.
                if (TextUtils.equals(String.valueOf(CHARGE_FROM_PLAYER_AD), from)) {
                    requestCode = REQUEST_CODE_PAY_PLAYER_AD;
                } else {
                    requestCode = REQUEST_CODE_PAY;
                }
                break;
        }
        return requestCode;
    }

}
