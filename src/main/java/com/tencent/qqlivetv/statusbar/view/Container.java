package com.tencent.qqlivetv.statusbar.view;

/**
 * A child of the status bar that holds one item; its resource name picks the item's view model.
 */
public interface Container {

    /**
     * The item's show type: 0 for an item that is always shown, otherwise the priority with which
     * it competes for its place (see EventAgency).
     */
    int getPriority();
}
