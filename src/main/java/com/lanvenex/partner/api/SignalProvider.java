/*
 * Contract for listing input signals and for reacting when their order changes. SignalDispatcher
 * implements it.
 */
package com.lanvenex.partner.api;

import android.content.Context;

import com.lanvenex.partner.signal.SignalInfo;

import java.util.List;

public interface SignalProvider {
    String TAG = "a";

    List<SignalInfo> getSignals(Context context);

    void updateSignalOrder(Context context, int resId, int signal);
}
