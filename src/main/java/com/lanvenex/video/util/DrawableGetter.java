package com.lanvenex.video.util;

/**
 * DrawableCache under the name some views use (getDrawable, getColor).
 */
public class DrawableGetter extends DrawableCache {
}
