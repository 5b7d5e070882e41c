/*
 * Wraps the report mode codes 0, 1 and 2 as enum-style constants labelled with their names. The
 * static block fills the array in index order: default, sample, force. The fields are declared in
 * a different order, but only the construction order inside the block decides each slot.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class ReportMode implements Serializable
{
    public static final int _RM_DEFAULT = 0;
    public static final int _RM_FORCE_REPORT = 2;
    public static final int _RM_SAMPLE_REPORT = 1;
    public static final ReportMode RM_DEFAULT;
    public static final ReportMode RM_FORCE_REPORT;
    public static final ReportMode RM_SAMPLE_REPORT;
    private static ReportMode[] values;
    private int code;
    private String label;

    static
    {
        values = new ReportMode[3];
        RM_DEFAULT = new ReportMode(0, 0, "RM_DEFAULT");
        RM_SAMPLE_REPORT = new ReportMode(1, 1, "RM_SAMPLE_REPORT");
        RM_FORCE_REPORT = new ReportMode(2, 2, "RM_FORCE_REPORT");
    }

    private ReportMode(int index, int code, String label)
    {
        this.label = new String();
        this.label = label;
        this.code = code;
        values[index] = this;
    }

    /**
     * Linear search by code, e.g. convert(2) skips RM_DEFAULT and RM_SAMPLE_REPORT and returns
     * RM_FORCE_REPORT from index 2. An unknown code returns null, or throws AssertionError when
     * assertions are enabled.
     */
    public static ReportMode convert(int value)
    {
        for (int index = 0; index < values.length; index++)
        {
            if (values[index].value() == value)
            {
                return values[index];
            }
        }
        assert false;
        return null;
    }

    /**
     * Exact, case-sensitive match on the label, e.g. "RM_SAMPLE_REPORT". An unknown or null label
     * returns null, or fails the assertion.
     */
    public static ReportMode convert(String label)
    {
        for (int index = 0; index < values.length; index++)
        {
            if (values[index].toString().equals(label))
            {
                return values[index];
            }
        }
        assert false;
        return null;
    }

    public int value()
    {
        return this.code;
    }

    public String toString()
    {
        return this.label;
    }
}
