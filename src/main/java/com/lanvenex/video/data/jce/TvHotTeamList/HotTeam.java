/*
 * Holds one team entry: name, team, competition and category id strings, plus nested ReportInfo
 * and Action structs, serialized under JCE tags 0 to 5. The two nested structs are decoded through
 * static prototypes shared by all instances. HotTeamList in this package holds lists of these
 * records and decodes them using a HotTeam prototype, so any change to the tags here also changes
 * how those lists are read.
 */
package com.lanvenex.video.data.jce.TvHotTeamList;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HotTeam extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    /**
     * Static prototypes passed to the stream in readFrom for tags 4 and 5. They are shared across
     * all instances and are never assigned to the fields by this class.
     */
    static ReportInfo defaultReportInfo = new ReportInfo();
    static Action defaultAction = new Action();
    public String team_name = "";
    public String team_id = "";
    public String competition_id = "";
    public String cate_id = "";
    /**
     * Both nested structs start null, so a freshly built team writes neither tag 4 nor tag 5.
     */
    public ReportInfo report_info = null;
    public Action action = null;

    public HotTeam() {
    }

    /**
     * Stores each argument as given. Any null passed here is later skipped by writeTo.
     */
    public HotTeam(String team_name, String team_id, String competition_id, String cate_id, ReportInfo report_info, Action action) {
        this.team_name = team_name;
        this.team_id = team_id;
        this.competition_id = competition_id;
        this.cate_id = cate_id;
        this.report_info = report_info;
        this.action = action;
    }

    public String getTeam_name() {
        return this.team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTeam_id() {
        return this.team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getCompetition_id() {
        return this.competition_id;
    }

    public void setCompetition_id(String competition_id) {
        this.competition_id = competition_id;
    }

    public String getCate_id() {
        return this.cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public ReportInfo getReport_info() {
        return this.report_info;
    }

    public void setReport_info(ReportInfo report_info) {
        this.report_info = report_info;
    }

    public Action getAction() {
        return this.action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // A null argument compares unequal. Otherwise the six fields are compared in declaration
        // order through JceUtil.equals, and the check stops at the first mismatch.
        if (o == null) {
            return false;
        }
        HotTeam other = (HotTeam) o;
        return JceUtil.equals(this.team_name, other.team_name) && JceUtil.equals(this.team_id, other.team_id) && JceUtil.equals(this.competition_id, other.competition_id) && JceUtil.equals(this.cate_id, other.cate_id) && JceUtil.equals(this.report_info, other.report_info) && JceUtil.equals(this.action, other.action);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Every instance hashes to 0, after a stack trace from a locally thrown and caught
        // exception is printed.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Because the flag is constant true, a refused clone comes back as null instead of
            // raising an AssertionError.
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Tags here start at 0, and every field is a reference type, so each write is guarded by a
        // null check. For example, a default team writes tags 0 to 3 and omits tags 4 and 5.
        if (this.team_name != null) {
            _os.write(this.team_name, 0);
        }
        if (this.team_id != null) {
            _os.write(this.team_id, 1);
        }
        if (this.competition_id != null) {
            _os.write(this.competition_id, 2);
        }
        if (this.cate_id != null) {
            _os.write(this.cate_id, 3);
        }
        if (this.report_info != null) {
            _os.write((JceStruct) this.report_info, 4);
        }
        if (this.action != null) {
            _os.write((JceStruct) this.action, 5);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // All six tags are read as optional, and each line uses the same tag number as the
        // matching write in writeTo.
        this.team_name = _is.readString(0, false);
        this.team_id = _is.readString(1, false);
        this.competition_id = _is.readString(2, false);
        this.cate_id = _is.readString(3, false);
        // The prototypes tell the stream which struct types to build for tags 4 and 5. The results
        // are cast back to the concrete field types.
        this.report_info = (ReportInfo) _is.read((JceStruct) defaultReportInfo, 4, false);
        this.action = (Action) _is.read((JceStruct) defaultAction, 5, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.team_name, "team_name");
        _ds.display(this.team_id, "team_id");
        _ds.display(this.competition_id, "competition_id");
        _ds.display(this.cate_id, "cate_id");
        _ds.display((JceStruct) this.report_info, "report_info");
        _ds.display((JceStruct) this.action, "action");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.team_name, true);
        _ds.displaySimple(this.team_id, true);
        _ds.displaySimple(this.competition_id, true);
        _ds.displaySimple(this.cate_id, true);
        _ds.displaySimple((JceStruct) this.report_info, true);
        // Only the last field passes false, so the simple output ends without a trailing
        // separator.
        _ds.displaySimple((JceStruct) this.action, false);
    }

    /**
     * className gives the short name, while fullClassName gives the full Java package path.
     */
    public String className() {
        return "HotTeam";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvHotTeamList.HotTeam";
    }
}
