/*
 * Extends event-bus notification with hooks for forwarding and dispatching key events.
 */
package com.tencent.qqlivetv.windowplayer.base;

import android.view.KeyEvent;

public interface KeyEventNotifier extends EventNotifier {

    void notifyKeyEvent(final KeyEvent keyEvent);

    boolean dispatchKeyEvent(final KeyEvent keyEvent);

}
