/*
 * Fixed set of two report kinds in the style of an enum, each with a wire number and a name, with
 * lookups from either one back to the shared constant. Each constructor call stores the constant
 * in the values array at its index, so once class initialization finishes the array holds
 * SHOW_REPORT at 0 and FOCUS_REPORT at 1.
 */
package com.lanvenex.video.data.jce.CommonPopup;

import java.io.Serializable;

public final class ReportType implements Serializable {
    /**
     * Plain int forms of the wire numbers carried by FOCUS_REPORT and SHOW_REPORT, for places that
     * need an int.
     */
    public static final int _FOCUS_REPORT = 2;
    public static final int _SHOW_REPORT = 1;
    private static final boolean assertionsOff = true;
    // Must be created before the constants below, whose constructors register themselves here
    private static ReportType[] values = new ReportType[2];
    public static final ReportType SHOW_REPORT = new ReportType(0, 1, "SHOW_REPORT");
    public static final ReportType FOCUS_REPORT = new ReportType(1, 2, "FOCUS_REPORT");
    private String name = new String();
    private int numericValue;

    /**
     * Linear scan by wire number. convert(2) returns FOCUS_REPORT, and convert(0) returns null
     * because assertionsOff is true.
     */
    public static ReportType convert(int value) {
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

    /**
     * Matches an exact, case-sensitive name. convert("SHOW_REPORT") returns SHOW_REPORT, while
     * "show_report", any unknown name or null returns null.
     */
    public static ReportType convert(String name2) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(name2)) {
                return values[i];
            }
        }
        if (assertionsOff) {
            return null;
        }
        throw new AssertionError();
    }

    private ReportType(int index, int value, String name2) {
        this.name = name2;
        this.numericValue = value;
        values[index] = this;
    }

    public int value() {
        return this.numericValue;
    }

    public String toString() {
        return this.name;
    }
}
