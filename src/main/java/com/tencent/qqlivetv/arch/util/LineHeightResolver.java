/*
 * Maps a LineInfo's lineType to a fixed row height through one switch, returning -1 for any type
 * that is not listed.
 */
package com.tencent.qqlivetv.arch.util;

import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;

public class LineHeightResolver {
    public static int getLineHeight(LineInfo line, String rowtype) {
        // Stays -1 when no case matches, for example for lineType 12, 21 or 103, so -1 marks an
        // unknown type.
        int height = -1;
        // line must be non-null since its field is read directly; the cases are not in numeric
        // order, so find a type by searching rather than by position.
        switch (line.lineType) {
            case 1:
                height = 96;
                break;
            case 2:
                height = 230;
                break;
            case 3:
                height = 260;
                break;
            case 4:
                height = 312;
                break;
            case 5:
                height = 318;
                break;
            case 6:
                height = 364;
                break;
            case 7:
            // Several types share a height: 7, 10 and 15 give 452, and 9 and 11 give 600.
            case 10:
            case 15:
                height = 452;
                break;
            case 8:
                height = 480;
                break;
            case 9:
            case 11:
                height = 600;
                break;
            case 13:
                height = 714;
                break;
            case 14:
                height = 292;
                break;
            // 104 sits among the small numbers but matches like any other value, giving 420.
            case 104:
                height = 420;
                break;
            case 16:
                height = 356;
                break;
            case 17:
                height = 160;
                break;
            case 18:
                height = 164;
                break;
            case 22:
                height = 540;
                break;
            case 19:
                height = 468;
                break;
            case 20:
                height = 408;
                break;
            case 98:
                height = 328;
                break;
            case 96:
                height = 496;
                break;
            case 97:
                height = 428;
                break;
            case 99:
                height = 254;
                break;
            case 100:
                height = 700;
                break;
            case 101:
                height = 798;
                break;
            case 102:
                height = 762;
                break;
        }

        return height;
    }
}
