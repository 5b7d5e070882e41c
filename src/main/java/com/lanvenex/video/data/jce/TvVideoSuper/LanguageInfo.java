/*
 * Carries a language entry for Jce serialization: a language name, a cid string and an optional
 * ReportInfo. writeTo and readFrom use tags 0 to 2 for these fields, and both methods must keep
 * the same tag for each field. display and displaySimple render the same three fields in tag order
 * into a StringBuilder.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LanguageInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    /**
     * This is passed to readFrom as the template for decoding tag 2. It is created once in the
     * static block near the end of the class and shared by all instances.
     */
    static ReportInfo cache_reportInfo;
    public String cid = "";
    public String languageName = "";
    public ReportInfo reportInfo = null;

    static {
        assertionsOff = true;
    }

    public LanguageInfo() {
    }

    public LanguageInfo(String languageName, String cid, ReportInfo reportInfo) {
        this.languageName = languageName;
        this.cid = cid;
        this.reportInfo = reportInfo;
    }

    public String getLanguageName() {
        return this.languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public ReportInfo getReportInfo() {
        return this.reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    /**
     * Compares all three fields with JceUtil.equals. A null argument gives false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        LanguageInfo t = (LanguageInfo) o;
        return JceUtil.equals(this.languageName, t.languageName) && JceUtil.equals(this.cid, t.cid) && JceUtil.equals(this.reportInfo, t.reportInfo);
    }

    /**
     * Every instance hashes to 0, after the stack trace of the exception it throws and catches is
     * printed.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same ReportInfo object.
     * assertionsOff is true, so a CloneNotSupportedException yields null.
     */
    public Object clone() {
        try {
            return (LanguageInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Tag 2 is written only when reportInfo is non-null, which matches the optional read of tag 2
     * in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.languageName, 0);
        _os.write(this.cid, 1);
        if (this.reportInfo != null) {
            _os.write(this.reportInfo, 2);
        }
    }

    static {
        ReportInfo reportInfo = new ReportInfo();
        cache_reportInfo = reportInfo;
    }

    /**
     * Tags 0 and 1 are required. Tag 2 is optional, so input without it leaves reportInfo as
     * whatever read returns for an absent tag.
     */
    public void readFrom(JceInputStream _is) {
        this.languageName = _is.readString(0, true);
        this.cid = _is.readString(1, true);
        this.reportInfo = (ReportInfo) _is.read(cache_reportInfo, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.languageName, "languageName");
        _ds.display(this.cid, "cid");
        _ds.display(this.reportInfo, "reportInfo");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.languageName, true);
        _ds.displaySimple(this.cid, true);
        _ds.displaySimple(this.reportInfo, false);
    }

    public String className() {
        return "TvVideoSuper.LanguageInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.LanguageInfo";
    }
}
