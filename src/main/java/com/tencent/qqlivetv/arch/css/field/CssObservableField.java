/*
 * Observable field with a separate default value: setDefault fills only an empty field,
 * applyDefault reapplies the default later, and clear drops both the default and the current
 * value.
 */
package com.tencent.qqlivetv.arch.css.field;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

public class CssObservableField<T> extends ObservableField<T> {

    protected T defaultValue;

    public CssObservableField(T value) {
        super(value);
    }

    public CssObservableField() {
        super();
    }

    /**
     * Reports whether a default exists, not whether the field currently holds a value.
     */
    public boolean hasValue() {
        return defaultValue != null;
    }

    public void setDefault(@NonNull T value) {
        defaultValue = value;
        if (get() == null) {
            set(value);
        }
    }

    public boolean applyDefault() {
        if (hasValue()) {
            set(defaultValue);
            return true;
        }
        return false;
    }

    @Override
    public void set(T value) {
        super.set(value);
    }

    public void clear() {
        // The default is dropped first, so a later applyDefault returns false.
        defaultValue = null;
        set(null);
    }
}
