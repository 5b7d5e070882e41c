/*
 * Wraps an Intent in a holder whose field is public and can be reassigned, so it can travel as one
 * object.
 */
package com.lanvenex.partner.event;

import android.content.Intent;

public class EventIntent {
    public Intent intent;

    public EventIntent(Intent intent) {
        this.intent = intent;
    }
}
