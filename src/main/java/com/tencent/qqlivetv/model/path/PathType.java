/*
 * Enumerates the kinds of recorded path entries, with the integer codes that PathRecorder stores
 * and broadcasts.
 */
package com.tencent.qqlivetv.model.path;

public enum PathType {
    BUTTON(0),
    ACTIVITY(1),
    FRAME(2),
    EXT(3),
    OTHER(4);
    
    private int code = 1;

    private PathType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Codes 0 to 3 map to their constants; any other value, such as 4 or 9, returns OTHER.
     */
    public static PathType fromCode(int code) {
        if (code == BUTTON.getCode()) {
            return BUTTON;
        }
        if (code == ACTIVITY.getCode()) {
            return ACTIVITY;
        }
        if (code == FRAME.getCode()) {
            return FRAME;
        }
        return code == EXT.code ? EXT : OTHER;
    }
}
