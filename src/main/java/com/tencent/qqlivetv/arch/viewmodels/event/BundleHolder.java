/*
 * Wraps an Android Bundle given at construction and returns that same instance from getBundle.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

import android.os.Bundle;

public class BundleHolder {

    private Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
