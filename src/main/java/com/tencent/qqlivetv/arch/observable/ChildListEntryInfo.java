/*
 * Observable holder that only defines two entry kinds, SHORT and LONG.
 */
package com.tencent.qqlivetv.arch.observable;

import android.databinding.BaseObservable;

public class ChildListEntryInfo extends BaseObservable {
    public enum Type {
        SHORT,
        LONG,
    }
}
