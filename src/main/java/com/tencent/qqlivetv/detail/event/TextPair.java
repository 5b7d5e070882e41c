package com.tencent.qqlivetv.detail.event;

/**
 * Mutable pair of strings; either may be null.
 */
public class TextPair {
    public String key;
    public String value;

    /**
     * constructor
     *
     * @param k for {@code key}
     * @param v for {@code value}
     */
    public TextPair(String k, String v) {
        key = k;
        value = v;
    }
}
