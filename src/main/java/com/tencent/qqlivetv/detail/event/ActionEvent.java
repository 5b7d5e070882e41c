/*
 * Event that carries an ActionValueMap to its receivers; the map is fixed when the event is
 * constructed.
 */
package com.tencent.qqlivetv.detail.event;

import android.support.annotation.NonNull;

import com.tencent.qqlivetv.framemgr.ActionValueMap;

public class ActionEvent {
    @NonNull
    public final ActionValueMap actionValues;

    public ActionEvent(@NonNull ActionValueMap map) {
        this.actionValues = map;
    }
}
