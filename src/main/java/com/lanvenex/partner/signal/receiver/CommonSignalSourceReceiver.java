/*
 * Receives a change-signal broadcast that carries a signal name, looks the name up in the OEM
 * partner's signal list, and asks the partner to switch to the first match. broadcastSourceChange
 * handles the outgoing direction, which other receivers use: it publishes a source change as a
 * system broadcast and also on the default EventBus.
 */
package com.lanvenex.partner.signal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.partner.PartnerManager;
import com.lanvenex.partner.event.EventIntent;
import com.lanvenex.partner.signal.SignalInfo;
import com.lanvenex.utils.log.TvLog2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonSignalSourceReceiver extends BroadcastReceiver {
    private static final String TAG = CommonSignalSourceReceiver.class.getSimpleName();

    /**
     * Broadcast source change.
     *
     * @param context context
     * @param source  source
     * @param name    name
     * @param action  action
     */
    public static void broadcastSourceChange(Context context, int source, String name, String action) {
        Intent intent = new Intent("com.lanvenex.source.change");
        intent.putExtra("source", source);
        intent.putExtra("name", name);
        intent.putExtra("action", action);
        context.sendBroadcast(intent);
        // The same intent is posted to EventBus so in-process subscribers get it without
        // registering a receiver.
        EventBus.getDefault().post(new EventIntent(intent));
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        TvLog2.debug(TAG, "action: " + action);
        if (action == null) {
            return;
        }
        if (action.equals("com.tencent.changeSignal")) {
            final String source = intent.getStringExtra("signal");
            TvLog2.debug(TAG, "source: " + source);
            if (TextUtils.isEmpty(source)) {
                return;
            }
            // The lookup is posted to the current thread's looper, so it runs after onReceive has
            // returned.
            new Handler(Looper.myLooper()).post(() -> {
                List<SignalInfo> signals = PartnerManager.getOemPartner().getSignals(context);
                if (signals != null && signals.size() > 0) {
                    for (SignalInfo mSignalInfo : signals) {
                        // A signal matches if its sourceName or deviceName equals the text
                        // exactly, or if its aliases contain the upper-cased text. For example,
                        // "hdmi2" fails against sourceName "HDMI2" but matches the alias "HDMI2".
                        // Only the first match is switched to.
                        if ((mSignalInfo.sourceName == null || !mSignalInfo.sourceName.equals(source)) && ((mSignalInfo.deviceName == null || !mSignalInfo.deviceName.equals(source)) && (mSignalInfo.aliases == null || !mSignalInfo.aliases.contains(source.toUpperCase())))) {
                            continue;
                        }
                        PartnerManager.getOemPartner().updateSignalOrder(context, mSignalInfo.sourceType, mSignalInfo.sourceIndex);
                        break;
                    }
                }
            });
        }
    }
}
