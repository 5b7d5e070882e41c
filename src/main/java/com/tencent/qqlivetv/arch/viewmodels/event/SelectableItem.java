/*
 * Tracks an id, a selected flag and one RequestError. setListener and setError both write that
 * single field, so getError returns whichever of them ran last. The id is fixed at construction,
 * and selection starts as false until setSelected changes it.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

import com.tencent.qqlive.network.RequestError;

public class SelectableItem {

    private int id = 1;
    private RequestError listener;
    private boolean selected;

    public SelectableItem(int id) {
        this.id = id;
    }

    public void setListener(RequestError listener) {
        this.listener = listener;
    }

    /**
     * The error of a failed request (id 2), or null.
     */
    public void setError(RequestError error) {
        this.listener = error;
    }

    public RequestError getError() {
        return listener;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
