package com.tencent.autosize.external;

/**
 * How a class of an outside library is adapted: by width or by height, to a design size in dp.
 */
public class ExternalAdaptInfo {
    public boolean isBaseOnWidth;
    public float sizeInDp;

    public ExternalAdaptInfo(boolean isBaseOnWidth, float sizeInDp) {
        this.isBaseOnWidth = isBaseOnWidth;
        this.sizeInDp = sizeInDp;
    }
}
