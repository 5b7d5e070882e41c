package com.tencent.qqlivetv.tvplayer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

/**
 * Tips around switching to the 4K ("uhd") definition on devices whose 4K support is not known.
 */
public class Uhd4kTipsHelper {

    /**
     * Tells the user that 4K can't be played here; true when it was told and the switch must not
     * happen.
     */
    public static boolean showUnsupportedUhdToast(String definition) {
        if (!PlayerUtils.isUhdUnsupported(definition)) {
            return false;
        }
        PlayerUtils.showUhdUnsupportedToast(new Handler(Looper.getMainLooper()));
        return true;
    }

    /**
     * Switching to 4K on a device that was not tested with it: warns that it may not play
     * smoothly.
     */
    public static void showSupportedUhdToast(String definition) {
        if (TextUtils.equals("uhd", definition) && AndroidNDKSyncHelper.isSupport4kUnknownDevice()) {
            ToastTipsNew.getInstance().showCenter("正在切换至4K，若播放不流畅，可切换至其他清晰度", 0);
        }
    }
}
