/*
 * Carries a list of group data, report info and a session string in JCE form at tags 0, 1 and 2.
 * The list is the one required part: writeTo always writes it and readFrom reads it with the
 * required flag set, so input lacking tag 0 is rejected, while report info and session may be
 * missing. Static prototypes built once at class load tell the input stream how to decode the list
 * and the report info.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ListData extends JceStruct implements Cloneable {
    /**
     * Prototypes are shared by every instance and only passed to the input stream in readFrom as
     * type templates.
     */
    static ReportInfo defaultReportInfo;
    static ArrayList<GroupDataInfo> defaultVecGroupData;
    private static final boolean assertionsOff = true;
    /**
     * Starts null; the list is the only field writeTo passes along without a null check.
     */
    public ArrayList<GroupDataInfo> vecGroupData = null;
    public ReportInfo reportInfo = null;
    public String session = "";

    static {
        // The template list holds one GroupDataInfo so the stream knows the element type to decode
        // for tag 0.
        ArrayList<GroupDataInfo> arrayList = new ArrayList<>();
        defaultVecGroupData = arrayList;
        arrayList.add(new GroupDataInfo());
        defaultReportInfo = new ReportInfo();
    }

    public ListData() {
    }

    /**
     * Stores the list reference as given, without copying, so later changes the caller makes to it
     * show through this object.
     */
    public ListData(ArrayList<GroupDataInfo> vecGroupData, ReportInfo reportInfo, String session) {
        this.vecGroupData = vecGroupData;
        this.reportInfo = reportInfo;
        this.session = session;
    }

    public ArrayList<GroupDataInfo> getVecGroupData() {
        return this.vecGroupData;
    }

    public void setVecGroupData(ArrayList<GroupDataInfo> vecGroupData) {
        this.vecGroupData = vecGroupData;
    }

    public ReportInfo getReportInfo() {
        return this.reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public String getSession() {
        return this.session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Compares the list, report info and session through JceUtil.equals; a null argument gives
     * false.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ListData listData = (ListData) obj;
        return JceUtil.equals(this.vecGroupData, listData.vecGroupData) && JceUtil.equals(this.reportInfo, listData.reportInfo) && JceUtil.equals(this.session, listData.session);
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Shallow copy: the clone shares the same list and ReportInfo objects with the original.
     */
    @Override // java.lang.Object
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
        }
        return obj;
    }

    /**
     * The list is written unconditionally at tag 0; reportInfo and session are written only when
     * non-null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.vecGroupData, 0);
        if (this.reportInfo != null) {
            jceOutputStream.write(this.reportInfo, 1);
        }
        if (this.session != null) {
            jceOutputStream.write(this.session, 2);
        }
    }

    /**
     * The true flag on tag 0 makes the stream reject input without the list; tags 1 and 2 are
     * optional.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.vecGroupData = (ArrayList) jceInputStream.read(defaultVecGroupData, 0, true);
        this.reportInfo = (ReportInfo) jceInputStream.read(defaultReportInfo, 1, false);
        this.session = jceInputStream.readString(2, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vecGroupData, "vecGroupData");
        jceDisplayer.display(this.reportInfo, "reportInfo");
        jceDisplayer.display(this.session, "session");
    }

    /**
     * The last field passes false, ending the one-line form without a trailing separator.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.vecGroupData, true);
        jceDisplayer.displaySimple(this.reportInfo, true);
        jceDisplayer.displaySimple(this.session, false);
    }

    /**
     * Returns the name qualified with the TvVideoComm namespace; fullClassName returns the full
     * Java package path.
     */
    public String className() {
        return "TvVideoComm.ListData";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.ListData";
    }
}
