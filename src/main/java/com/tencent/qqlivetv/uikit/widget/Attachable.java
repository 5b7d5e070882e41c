/*
 * Empty marker type used as the argument of RunQueueListener's callbacks.
 */
package com.tencent.qqlivetv.uikit.widget;

public interface Attachable {
}
