package com.lanvenex.partner.oem;

import android.content.Context;
import android.content.Intent;

import com.lanvenex.partner.impl.SignalDispatcher;
import com.lanvenex.partner.storage.ActivityStarter;

public class InputSettingsSource extends SignalDispatcher {
    InputSettingsSource() {
    }

    /**
     * Gets the singleton instance.
     *
     * @return the instance
     */
    public static InputSettingsSource getInstance() {
        return InputSettingsSource.SingletonHolder.instance;
    }

    @Override
    public void updateSignalOrder(Context context, int i, int j) {
        // Opens the launcher's input device settings instead of switching the source directly
        Intent intent = new Intent("com.btflauncher.action.start.InputDeviceSettings");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStarter.startAppByIntent(context, intent);
    }

    private static class SingletonHolder {
        static final InputSettingsSource instance = new InputSettingsSource();
    }
}
