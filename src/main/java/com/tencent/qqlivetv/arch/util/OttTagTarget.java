package com.tencent.qqlivetv.arch.util;

import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;

/**
 * A view that shows up to four corner tags; {@link TagImageController} sizes and places them inside
 * the tag area.
 */
public interface OttTagTarget {

    /**
     * Width of the area the tags are placed in, in dp.
     */
    int getTagsContainerWidth();

    /**
     * Height of the area the tags are placed in, in dp.
     */
    int getTagsContainerHeight();

    DrawableCanvas getLeftTopTag();

    DrawableCanvas getRightTopTag();

    DrawableCanvas getLeftBottomTag();

    DrawableCanvas getRightBottomTag();
}
