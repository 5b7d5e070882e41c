/*
 * Declares two callbacks, onAttached and onDetached, each taking one Attachable.
 */
package com.tencent.qqlivetv.uikit.widget;

public interface RunQueueListener {
    void onAttached(Attachable attachable);

    void onDetached(Attachable attachable);
}
