/*
 * Wraps a single nullable string in an object whose reference cannot change after construction.
 */
package com.tencent.qqlivetv.detail.utils;

import android.support.annotation.Nullable;

public class TextHolder {
    @Nullable
    public final String value;

    public TextHolder(@Nullable String string) {
        this.value = string;
    }
}
