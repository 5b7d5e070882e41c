package com.lanvenex.video.util;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {

    /**
     * Routes the boxed setter through setValue, so subclasses implement only setFloatValue; a null
     * value fails when unboxed.
     */
    @Override
    public void set(T object, Float value) {
        setValue(object, value);
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} for fields of type <code>float</code>.
     */
    abstract public void setFloatValue(T object, float value);

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    /**
     * Unboxes the value and passes it to {@link #setFloatValue(Object, float)}.
     */
    final public void setValue(T object, Float value) {
        setFloatValue(object, value.floatValue());
    }
}
