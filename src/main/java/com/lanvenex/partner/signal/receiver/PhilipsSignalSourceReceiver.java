/*
 * Turns a vendor source-change broadcast, which carries an integer source index and an action
 * string, into the common source-change broadcast. The port name comes from the OEM partner's
 * signal list. For a "plugin" action it notifies twice, once straight away and again after 6000
 * ms, so the second message can include a device name that was not yet known the first time.
 */
package com.lanvenex.partner.signal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.partner.PartnerManager;
import com.lanvenex.partner.signal.SignalInfo;
import com.lanvenex.utils.log.TvLog2;

import java.util.List;

public class PhilipsSignalSourceReceiver extends BroadcastReceiver {
    private static final String TAG = PhilipsSignalSourceReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        String intentAction = intent.getAction();
        TvLog2.debug(TAG, "action: " + intentAction);
        if (intentAction == null) {
            return;
        }
        if (intentAction.equals("com.tpv.tv.source.change")) {
            // Defaults to -1 when the extra is missing, which matches nothing unless some signal
            // has a sourceIndex of -1.
            final int source = intent.getIntExtra("source", -1);
            final String action = intent.getStringExtra("action");
            TvLog2.debug(TAG, "source: " + source + ",act: " + action);
            new Handler(Looper.myLooper()).post(() -> PhilipsSignalSourceReceiver.this.notifySourceChange(context, source, action));
            if (TextUtils.equals(action, "plugin")) {
                // Notify again later once the plugged-in device has been identified
                new Handler(Looper.myLooper()).postDelayed(() -> PhilipsSignalSourceReceiver.this.notifySourceChange(context, source, action), 6000);
            }
        }
    }

    private void notifySourceChange(Context context, int source, String action) {
        List<SignalInfo> signals = PartnerManager.getOemPartner().getSignals(context);
        if (signals != null && signals.size() > 0) {
            for (SignalInfo signalInfo : signals) {
                if (signalInfo.sourceIndex == source) {
                    // The name is sourceName, plus "-" and deviceName only for a plugin with a
                    // known device, e.g. "HDMI1-<device>"; any other action sends sourceName
                    // alone.
                    StringBuilder portStringBuilder = new StringBuilder();
                    portStringBuilder.append(signalInfo.sourceName);
                    if ("plugin".equals(action) && !TextUtils.isEmpty(signalInfo.deviceName)) {
                        portStringBuilder.append("-");
                        portStringBuilder.append(signalInfo.deviceName);
                    }
                    CommonSignalSourceReceiver.broadcastSourceChange(context, source, portStringBuilder.toString(), action);
                    // Only the first signal with a matching index is broadcast; if nothing
                    // matches, nothing is sent.
                    break;
                }
            }
        }
    }
}
