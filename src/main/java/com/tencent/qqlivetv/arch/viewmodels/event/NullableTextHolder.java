/*
 * Carries one immutable text value that may be null, so readers must check it before use.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

import android.support.annotation.Nullable;

public class NullableTextHolder {

    @Nullable
    public final String text;

    public NullableTextHolder(@Nullable String text) {
        this.text = text;
    }
}
