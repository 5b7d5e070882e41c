/*
 * Defines three image kinds as singleton objects holding a code and a name, registered in the
 * values table when the class loads. The convert methods map a code or a name back to its
 * instance.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class ImageType implements Serializable {
    private static final boolean assertionsOff;
    public static final ImageType IT_CIRCLE;
    public static final ImageType IT_NORMAL;
    public static final ImageType IT_NULL;

    static {
        assertionsOff = true;
    }

    public static final int _IT_CIRCLE = 2;
    public static final int _IT_NORMAL = 1;
    public static final int _IT_NULL = 0;
    /**
     * Filled by the constructors in the static block below. It must be initialized first, because
     * static initializers run in textual order.
     */
    private static ImageType[] values = new ImageType[3];
    private int code;
    private String name = new String();

    static {
        IT_NULL = new ImageType(0, 0, "IT_NULL");
        IT_NORMAL = new ImageType(1, 1, "IT_NORMAL");
        IT_CIRCLE = new ImageType(2, 2, "IT_CIRCLE");
    }

    private ImageType(int index, int value, String name) {
        this.name = name;
        this.code = value;
        values[index] = this;
    }

    /**
     * Scans for a matching code, so convert(2) yields IT_CIRCLE. With assertionsOff set to true,
     * any unmatched code returns null.
     */
    public static ImageType convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        if (assertionsOff) {
            return null;
        }
        throw new AssertionError();
    }

    public static ImageType convert(String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(value)) {
                return values[i];
            }
        }
        if (assertionsOff) {
            return null;
        }
        throw new AssertionError();
    }

    public int value() {
        return this.code;
    }

    public String toString() {
        return this.name;
    }
}
