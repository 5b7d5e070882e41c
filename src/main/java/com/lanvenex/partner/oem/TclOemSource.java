/*
 * Adapts the TV SDK's input sources to the partner's signal model. getSignals rebuilds a fixed
 * list of five sources (ATV, AV1, HDMI1 to HDMI3), asks a TCLSourceManager for each one's
 * connection status, and turns each into a SignalInfo whose sourceIndex is the enum ordinal.
 * updateSignalOrder matches that ordinal against the same list to switch the input, so getSignals
 * must have run on this singleton first; otherwise the list is empty and no source is set. The
 * other overrides check a client type, carry a recTag extra on intents, wire a network-settings
 * click and append device identifiers to a quality URL.
 */
package com.lanvenex.partner.oem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.partner.impl.SignalDispatcher;
import com.lanvenex.partner.info.DevinfoManager;
import com.lanvenex.partner.signal.SignalInfo;
import com.lanvenex.utils.log.TvLog2;
import com.tcl.tvsdk.TCLInputSource;
import com.tcl.tvsdk.TCLSourceManager;

import java.util.ArrayList;
import java.util.List;

public class TclOemSource extends SignalDispatcher {
    private static final String TAG = "k";
    private static TCLSourceManager tclSourceManager;
    /**
     * getSignals refills this list and updateSignalOrder reads it; because the object is a
     * singleton, every caller sees the most recent refill.
     */
    private List<TCLInputSource> inputSources;

    protected TclOemSource() {
        this.inputSources = new ArrayList();
    }

    /**
     * Gets the singleton instance.
     *
     * @return the instance
     */
    public static TclOemSource getInstance() {
        return TclOemSource.SingletonHolder.instance;
    }

    @Override
    public void updateSignalOrder(Context context, int type, int port) {
        // Stays false if anything in the try block throws, so the superclass update is skipped
        // after a failure.
        boolean shouldUpdate = false;
        int i = 0;
        try {
            TCLSourceManager manager = new TCLSourceManager(context);
            TCLInputSource[] sources = this.inputSources.toArray(new TCLInputSource[this.inputSources.size()]);
            int length = sources.length;
            while (i < length) {
                TCLInputSource source = sources[i];
                // The port is compared with the enum ordinal, which is the sourceIndex that
                // getSignals assigned; type plays no part in the match, and a port with no match
                // sets nothing.
                if (source.ordinal() == port) {
                    manager.setInputSource(source);
                }
                i++;
            }
            // The result of handleSignal decides whether the base class also updates the signal
            // order after the switch.
            shouldUpdate = this.handleSignal(context, type, port);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (shouldUpdate) {
            super.updateSignalOrder(context, type, port);
        }
    }

    @Override
    public List<SignalInfo> getSignals(Context context) {
        List<SignalInfo> signals = new ArrayList();
        // The list is cleared before it is refilled, so repeated calls don't add duplicate
        // entries.
        this.inputSources.clear();
        this.inputSources.add(TCLInputSource.EN_TCL_ATV);
        this.inputSources.add(TCLInputSource.EN_TCL_AV1);
        this.inputSources.add(TCLInputSource.EN_TCL_HDMI1);
        this.inputSources.add(TCLInputSource.EN_TCL_HDMI2);
        this.inputSources.add(TCLInputSource.EN_TCL_HDMI3);
        TCLSourceManager manager;
        try {
            // Any Throwable from creating the manager produces an empty list instead of an
            // exception, even though inputSources has already been filled.
            manager = new TCLSourceManager(context);
        } catch (Throwable error) {
            return signals;
        }
        TCLInputSource[] sources = this.inputSources.toArray(new TCLInputSource[this.inputSources.size()]);
        for (TCLInputSource source : sources) {
            SignalInfo signalInfo = new SignalInfo();
            signalInfo.sourceIndex = source.ordinal();
            signalInfo.signalPlugin = manager.getSrcConnectStatus(source);
            signalInfo.aliases = new ArrayList();
            // The order of these checks matters: "ATV" also contains "AV", so it must be tested
            // first or the analog tuner would be classed as composite (type 2).
            if (source.name().contains("ATV")) {
                signalInfo.sourceType = 3;
                signalInfo.sourceName = "电视";
                signalInfo.aliases.add("ATV");
                signalInfo.aliases.add("DTV");
            } else if (source.name().contains("AV")) {
                signalInfo.sourceType = 2;
                signalInfo.sourceName = "复合视频";
                signalInfo.aliases.add("CVBS");
            } else if (source.name().contains("HDMI")) {
                signalInfo.sourceType = 1;
                // Keeps the text after the last underscore, e.g. EN_TCL_HDMI2 gives "HDMI2", which
                // becomes both the display name and the only alias.
                int lastIndex = source.name().lastIndexOf("_");
                signalInfo.sourceName = source.name().substring(lastIndex + 1);
                signalInfo.aliases.add(signalInfo.sourceName);
            }
            signals.add(signalInfo);
        }
        return signals;
    }

    @Override
    public boolean isAllowed(String clientType) {
        TvLog2.debug(TAG, "isSupportNetworkSetting tcl clienttype:" + clientType);
        // This is a substring match, so any client type that contains the model string passes; a
        // null clientType throws a NullPointerException.
        return clientType.contains("TCL-CN-MS828");
    }

    @Override
    public Intent decorateIntent(Intent intent, String recTag) {
        // Stored under "recTag", the same key that getIntentExtra reads back.
        intent.putExtra("recTag", recTag);
        TvLog2.debug(TAG, "send TCL recTag " + recTag);
        return intent;
    }

    @Override
    public String getIntentExtra(Intent intent) {
        String recTag = intent.getStringExtra("recTag");
        if (!TextUtils.isEmpty(recTag)) {
            TvLog2.debug(TAG, "get TCL recTag " + recTag);
        }
        // Returns null when the extra is absent; only a non-empty tag is logged.
        return recTag;
    }

    @Override
    public void onViewAttached(View networkView, Activity activity) {
        // A null view is ignored; otherwise the view is made visible and a click opens network
        // settings for the given activity.
        if (networkView != null) {
            networkView.setVisibility(View.VISIBLE);
            networkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TclOemSource.this.openNetworkSettings(activity);
                }
            });
        }
    }

    private void openNetworkSettings(Activity activity) {
        TvLog2.debug(TAG, "settingNetwork");
        try {
            Intent intent = new Intent("com.tcl.settings.SHOW_WINDOW");
            intent.setClassName("com.tcl.settings", "com.tcl.settings.ShowWindowService");
            intent.putExtra("flag", 1);
            intent.putExtra("Catagory", "network");
            intent.putExtra("nettype", "Ethernet");
            intent.putExtra("Type", "Settings");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Started as a service, not an activity; a SecurityException is logged and swallowed
            // so the click cannot crash the view.
            activity.startService(intent);
        } catch (SecurityException e) {
            TvLog2.error(TAG, "SecurityException: " + e.getMessage());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getQuality(Context context, String baseQualityUrl) {
        // The base URL must already have a query string, because the parameters are appended
        // starting with '&', e.g. "q?a=1" becomes "q?a=1&unique_id=<id>&sn=<num>".
        return baseQualityUrl + "&unique_id=" + DevinfoManager.getInstance(context).getDeviceId() + "&sn=" + DevinfoManager.getInstance(context).getDeviceNum();
    }

    private static class SingletonHolder {
        static final TclOemSource instance = new TclOemSource();
    }
}
