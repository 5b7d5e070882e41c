/*
 * Base signal source that is also a full DefaultPartnerApi. A change in signal order is announced
 * both as a local broadcast and as an EventBus event. getSignals returns null here.
 */
package com.lanvenex.partner.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvenex.partner.api.SignalProvider;
import com.lanvenex.partner.event.SignalChangedEvent;
import com.lanvenex.partner.signal.SignalInfo;
import com.lanvenex.partner.signal.SignalSettings;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignalDispatcher extends DefaultPartnerApi implements SignalProvider {

    private static final String TAG2 = "a";

    private static class InstanceHolder {
        static final SignalDispatcher INSTANCE = new SignalDispatcher();
    }

    public static SignalDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    protected SignalDispatcher() {}

    @Override
    public void updateSignalOrder(Context context, int resId, int signal) {
        // Neither notice carries resId or signal. Listeners only learn that the order changed.
        Intent intent = new Intent("update_signal_order");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        EventBus.getDefault().post(new SignalChangedEvent());
    }

    protected boolean handleSignal(Context context, int resId, int signal) {
        // Only resId 1 saves the signal through SignalSettings and returns true. Any other id
        // returns false without saving.
        if (resId == 1) {
            SignalSettings.saveLastSignal(context, signal);
            return true;
        }
        return false;
    }

    @Override
    public List<SignalInfo> getSignals(Context context) {
        return null;
    }
}
