/*
 * Wraps a single string-to-string map of report fields for JCE binary transport and text display.
 * The map sits at tag 0 and is optional in both directions: writeTo omits it when it is null, and
 * readFrom accepts a stream without it. equals compares only that map, through JceUtil.
 */
package com.lanvenex.video.data.jce.ReportCustomEvent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ReportInfo extends JceStruct implements Cloneable {
    // Sample map handed to JceInputStream so it knows the key and value types to decode.
    static Map<String, String> cache_reportData;
    private static final boolean ASSERTIONS_DISABLED = true;
    /**
     * Null by default, so a freshly built instance serializes to an empty struct body.
     */
    public Map<String, String> reportData = null;

    static {
        cache_reportData = new HashMap<>();
        cache_reportData.put("", "");
    }

    public ReportInfo() {
    }

    public ReportInfo(Map<String, String> reportData) {
        this.reportData = reportData;
    }

    public Map<String, String> getReportData() {
        return this.reportData;
    }

    public void setReportData(Map<String, String> reportData) {
        this.reportData = reportData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.reportData, ((ReportInfo) o).reportData);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (ASSERTIONS_DISABLED) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Skipping a null map keeps writeTo from passing null to the stream. The reader sees no
        // tag 0, which is allowed because readFrom treats that tag as optional.
        if (this.reportData != null) {
            jceOutputStream.write(this.reportData, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The false flag lets a missing tag 0 decode without error. Whatever the read returns
        // replaces the current map, so a reused instance does not keep stale data.
        this.reportData = (Map) jceInputStream.read(cache_reportData, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.reportData, "reportData");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        // False marks this as the last field, so no separator follows the map.
        new JceDisplayer(sb, level).displaySimple(this.reportData, false);
    }

    public String className() {
        return "ReportCustomEvent.ReportInfo";
    }

    public String fullClassName() {
        return "ReportCustomEvent.ReportInfo";
    }
}
