/*
 * Saves the last chosen signal under "last_signal" in the private "signal" preferences, using
 * apply so the write finishes asynchronously. The method then logs and returns the constant -1 and
 * does not read the stored value back.
 */
package com.lanvenex.partner.signal;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvenex.utils.log.TvLog2;

public class SignalSettings {
    private static final String TAG = "a";

    public static int saveLastSignal(Context context, int signal) {
        SharedPreferences preferences = context.getSharedPreferences("signal", Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("last_signal", signal);
            edit.apply();
        }
        int lastSignal = -1;
        TvLog2.debug(TAG, "getSystemDefinitionSetting.lastSignal=" + lastSignal);
        return lastSignal;
    }
}
