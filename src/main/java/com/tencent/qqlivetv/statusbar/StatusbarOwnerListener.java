/*
 * Listener registered with the launcher item manager that keeps the status bar view model it was
 * built for.
 */
package com.tencent.qqlivetv.statusbar;

import com.tencent.qqlivetv.statusbarmanager.LauncherItemManager;

final class StatusbarOwnerListener implements LauncherItemManager.ItemsChangedListener {
    private final StatusbarViewModel owner;

    StatusbarOwnerListener(StatusbarViewModel host) {
        owner = host;
    }
}
