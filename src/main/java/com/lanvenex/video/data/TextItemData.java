package com.lanvenex.video.data;

/**
 * A text with two pictures (drawable resource ids, 0 for none), as the loading text layout binds
 * it.
 */
public class TextItemData {
    public int firstImageRes;
    public int secondImageRes;
    public String text = "";
}
