/*
 * Base for background services. It adds FLAG_ACTIVITY_NEW_TASK to every activity launch, because a
 * service context has no task of its own to start activities in. Failures from startService and
 * getSharedPreferences are logged and turned into a null return instead of being thrown.
 */
package com.lanvenex.video.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.log.TvLog2;

public abstract class TvBaseService extends Service {

    @Override
    public void startActivity(Intent intent) {
        if (intent == null) {
            return;
        }

        // The flag is added to the caller's own Intent object, so the caller sees the change after
        // this returns.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivity(Intent intent, Bundle options) {
        // As with the single-argument form, a null intent is dropped without starting anything.
        if (intent == null) {
            return;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivities(Intent[] intents) {
        if (intents == null) {
            return;
        }

        // Each intent in the array gets the flag before the whole batch is handed to the
        // framework.
        for (Intent intent : intents) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        super.startActivities(intents);
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivities(Intent[] intents, Bundle options) {
        if (intents == null) {
            return;
        }

        for (Intent intent : intents) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        super.startActivities(intents, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // Callers get null both when the framework returns null and when any exception was thrown
        // here, so they must handle null.
        try {
            return super.startService(service);
        } catch (Exception e) {
            TvLog2.error("TvBaseService", "startService failed with exception: " + e);
        }

        return null;
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        int compatMode = mode;

        try {
            // The requested mode is first mapped through ContextCompats.toCompatPrefsMode, and
            // only the mapped mode reaches the framework.
            compatMode = ContextCompats.toCompatPrefsMode(mode);
            return super.getSharedPreferences(name, compatMode);
        } catch (Exception e) {
            TvLog2.error("TvBaseService", "getSharedPreferences failed with exception: " + e);
        }

        // Reached only when conversion or lookup threw, so callers must handle a null
        // SharedPreferences.
        return null;
    }
}
