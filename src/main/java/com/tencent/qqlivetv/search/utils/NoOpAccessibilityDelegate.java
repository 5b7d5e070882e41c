/*
 * Shared AccessibilityDelegateCompat that swallows accessibility work for the views it is attached
 * to. Dispatch and action requests report true without doing anything. Requests from a child to
 * send an event are refused with false, and no node provider is offered. The initialize, populate
 * and send callbacks have empty bodies, so no node info or events are filled in or sent.
 */
package com.tencent.qqlivetv.search.utils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * 一个无操作的 AccessibilityDelegate 对象，从而禁用了系统的 AccessibilityDelegate 特性。
 */
public class NoOpAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Nullable
    public static NoOpAccessibilityDelegate instance;

    /**
     * Created lazily on the first call and cached in the public static field, which later calls
     * return.
     */
    @NonNull
    public static NoOpAccessibilityDelegate getInstance() {
        NoOpAccessibilityDelegate instance = NoOpAccessibilityDelegate.instance;

        if (instance != null) {
            return instance;
        }

        NoOpAccessibilityDelegate.instance = instance = new NoOpAccessibilityDelegate();

        return instance;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Returning true without calling super skips the normal population of the event by the
        // host.
        return true;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // False keeps a child's event from travelling further up the view tree.
        return false;
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Every action is reported as handled even though nothing is performed.
        return true;
    }

    @Override
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host) {
        // Null means the host offers no virtual view hierarchy.
        return null;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
    }
}
