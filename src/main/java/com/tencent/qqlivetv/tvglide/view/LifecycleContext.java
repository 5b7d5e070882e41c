/*
 * ContextWrapper without a base context that holds weak references to a support Fragment and a
 * Glide RequestManager. It exposes the manager only while that fragment still exists and is at
 * least CREATED, and the weak references keep neither object alive.
 */
package com.tencent.qqlivetv.tvglide.view;

import android.arch.lifecycle.Lifecycle;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;

import com.bumptech.glide.RequestManager;

import java.lang.ref.WeakReference;

public class LifecycleContext extends ContextWrapper {
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<RequestManager> requestManagerRef;

    public RequestManager getRequestManager() {
        // Null when the fragment has been collected or is below CREATED, when no manager reference
        // exists, or when the manager has been collected.
        return isFragmentCreated() && requestManagerRef != null ? requestManagerRef.get() : null;
    }

    public boolean isFragmentCreated() {
        Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        return fragment != null && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
    }

    protected LifecycleContext() {
        // Passes a null base context, so inherited Context calls that delegate to the base have
        // nothing to forward to.
        super(null);
    }
}
