/*
 * Carries a list page's view data: a UI-type struct, a required list of videos, optional
 * navigation strings, batch data, an action, a play flag and report info. It moves this data
 * through the JCE tagged binary format. Tags run 0 to 6 in constructor-parameter order, and
 * writeTo, readFrom, display and displaySimple all walk the fields in that same order. Only tags 0
 * and 1 are required on read, and writeTo skips each optional reference that is null. Static
 * templates, including one-element list templates, tell the input stream what type to decode each
 * tag into.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.BaseCommObj.Video;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collection;

public final class VideoDataListViewInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;

    /**
     * Declaration order here differs from tag order. The wire layout is fixed by the tag numbers
     * in writeTo and readFrom, not by this order.
     */
    public Action action = null;
    public boolean play = false;
    public BatchData batchData = null;
    public ReportInfo commReportInfo = null;
    public ArrayList<String> navigations = null;
    public VideoUIInfo videoUIInfo = null;
    public ArrayList<Video> videoList = null;
    /**
     * Shared type samples, passed only as arguments to the stream reads in readFrom.
     */
    static VideoUIInfo videoUIInfoTemplate = new VideoUIInfo();
    static ArrayList<Video> videoListTemplate = new ArrayList<>();
    static ArrayList<String> navigationsTemplate = new ArrayList<>();
    static BatchData batchDataTemplate = new BatchData();
    static Action actionTemplate = new Action();
    static ReportInfo commReportInfoTemplate = new ReportInfo();

    // The list templates need one element so the stream knows the element type
    static {
        videoListTemplate.add(new Video());
        navigationsTemplate.add("");
    }

    public VideoDataListViewInfo() {
    }

    /**
     * Parameters come in tag order, 0 to 6. Lists and structs are stored by reference, so later
     * changes by the caller show through this object.
     */
    public VideoDataListViewInfo(VideoUIInfo videoUIInfo, ArrayList<Video> videoList, ArrayList<String> navigations, BatchData batchData, Action action, boolean play, ReportInfo commReportInfo) {
        this.videoUIInfo = videoUIInfo;
        this.videoList = videoList;
        this.navigations = navigations;
        this.batchData = batchData;
        this.action = action;
        this.play = play;
        this.commReportInfo = commReportInfo;
    }

    public VideoUIInfo getVideoUIInfo() {
        return this.videoUIInfo;
    }

    public void setVideoUIInfo(VideoUIInfo videoUIInfo) {
        this.videoUIInfo = videoUIInfo;
    }

    /**
     * Returns the live list rather than a copy, so editing it changes what writeTo sends.
     */
    public ArrayList<Video> getVideoList() {
        return this.videoList;
    }

    public void setVideoList(ArrayList<Video> videoList) {
        this.videoList = videoList;
    }

    public ArrayList<String> getNavigations() {
        return this.navigations;
    }

    public void setNavigations(ArrayList<String> navigations) {
        this.navigations = navigations;
    }

    public BatchData getBatchData() {
        return this.batchData;
    }

    public void setBatchData(BatchData batchData) {
        this.batchData = batchData;
    }

    public Action getAction() {
        return this.action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public boolean getPlay() {
        return this.play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public ReportInfo getCommReportInfo() {
        return this.commReportInfo;
    }

    public void setCommReportInfo(ReportInfo commReportInfo) {
        this.commReportInfo = commReportInfo;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoDataListViewInfo t = (VideoDataListViewInfo) o;
        return JceUtil.equals(this.videoUIInfo, t.videoUIInfo) && JceUtil.equals(this.videoList, t.videoList) && JceUtil.equals(this.navigations, t.navigations) && JceUtil.equals(this.batchData, t.batchData) && JceUtil.equals(this.action, t.action) && JceUtil.equals(this.play, t.play) && JceUtil.equals(this.commReportInfo, t.commReportInfo);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    public void writeTo(JceOutputStream _os) {
        // videoUIInfo and videoList have no null checks, matching readFrom, which requires tags 0
        // and 1. The optional references below are written only when non-null, so that each absent
        // tag lines up with an optional read.
        _os.write(this.videoUIInfo, 0);
        _os.write((Collection) this.videoList, 1);
        if (this.navigations != null) {
            _os.write((Collection) this.navigations, 2);
        }
        if (this.batchData != null) {
            _os.write(this.batchData, 3);
        }
        if (this.action != null) {
            _os.write(this.action, 4);
        }
        // play is a primitive and is always written, so every stream this class produces contains
        // tag 5.
        _os.write(this.play, 5);
        if (this.commReportInfo != null) {
            _os.write(this.commReportInfo, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.videoUIInfo = (VideoUIInfo) _is.read((JceStruct) videoUIInfoTemplate, 0, true);
        // Required is true here: a stream missing tag 1 is a decode error rather than producing an
        // empty list.
        this.videoList = (ArrayList) _is.read(videoListTemplate, 1, true);
        this.navigations = (ArrayList) _is.read(navigationsTemplate, 2, false);
        this.batchData = (BatchData) _is.read((JceStruct) batchDataTemplate, 3, false);
        this.action = (Action) _is.read((JceStruct) actionTemplate, 4, false);
        // The current value of play is passed as the default, so when tag 5 is absent a reused
        // instance keeps its old flag instead of resetting it to false.
        this.play = _is.read(this.play, 5, false);
        this.commReportInfo = (ReportInfo) _is.read((JceStruct) commReportInfoTemplate, 6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.videoUIInfo, "videoUIInfo");
        _ds.display(this.videoList, "videoList");
        _ds.display(this.navigations, "navigations");
        _ds.display((JceStruct) this.batchData, "batchData");
        _ds.display((JceStruct) this.action, "action");
        _ds.display(this.play, "play");
        _ds.display((JceStruct) this.commReportInfo, "commReportInfo");
    }

    /**
     * Every field except the last passes true as the separator flag. commReportInfo is last and
     * passes false, so adding a field after it means flipping that flag.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple((JceStruct) this.videoUIInfo, true);
        _ds.displaySimple((Collection) this.videoList, true);
        _ds.displaySimple((Collection) this.navigations, true);
        _ds.displaySimple((JceStruct) this.batchData, true);
        _ds.displaySimple((JceStruct) this.action, true);
        _ds.displaySimple(this.play, true);
        _ds.displaySimple((JceStruct) this.commReportInfo, false);
    }

    public String className() {
        return "TvVideoSuper.VideoDataListViewInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.VideoDataListViewInfo";
    }
}
