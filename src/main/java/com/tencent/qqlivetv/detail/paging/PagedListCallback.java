/*
 * Receives range changes from a paged storage; every method is a no-op, so subclasses override
 * only what they need.
 */
package com.tencent.qqlivetv.detail.paging;

public abstract class PagedListCallback {

    public void onChanged(int position, int count) {

    }

    public void onInserted(int position, int count) {

    }

    public void onRemoved(int position, int count) {

    }

    public void beginUpdate() {

    }

    public void endUpdate() {

    }
}
