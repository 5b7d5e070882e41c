package com.tencent.qqlivetv.uikit.utils;

/**
 * Which corners of an image or a rectangle are rounded (see {@link RoundRadii}). The order is that
 * of the roundTypeOption attribute's values.
 */
public enum RoundType {
    NONE,
    ALL,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT,
    TOP,
    LEFT,
    RIGHT,
    BOTTOM
}
