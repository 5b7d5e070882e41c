package com.lanvenex.video.palette;

/**
 * The two colours taken from a picture: its dark muted and its dark vibrant colour (ARGB).
 */
public class PaletteColors {
    public int mutedColor;
    public int vibrantColor;
}
