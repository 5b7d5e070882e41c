/*
 * Holds one page of hot matches: three int fields and a list of OneDayMatch entries, each tied to
 * a JCE tag from 0 to 3. writeTo emits the fields in tag order and skips the list when it is null.
 * readFrom treats every tag as optional, so a missing int keeps the value the object already had,
 * which is 0 on a fresh instance. Both ListHotMatchPageRsp and ListHotMatchRsp carry this type as
 * their data field. Class initialization fills the static list template before any readFrom can
 * run.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ListHotMatchPage extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    // Prototype list that tells readFrom the element type to decode
    static ArrayList<OneDayMatch> matchListTemplate = new ArrayList<>();
    public int iDayNum = 0;
    public int iFocusIdx = 0;
    public int iUpdateDuration = 0;
    public ArrayList<OneDayMatch> vecHotMatchList = null;

    public ListHotMatchPage() {
    }

    public ListHotMatchPage(int iDayNum, int iFocusIdx, ArrayList<OneDayMatch> vecHotMatchList, int iUpdateDuration) {
        this.iDayNum = iDayNum;
        this.iFocusIdx = iFocusIdx;
        this.vecHotMatchList = vecHotMatchList;
        this.iUpdateDuration = iUpdateDuration;
    }

    public int getIDayNum() {
        return this.iDayNum;
    }

    public void setIDayNum(int iDayNum) {
        this.iDayNum = iDayNum;
    }

    public int getIFocusIdx() {
        return this.iFocusIdx;
    }

    public void setIFocusIdx(int iFocusIdx) {
        this.iFocusIdx = iFocusIdx;
    }

    public ArrayList<OneDayMatch> getVecHotMatchList() {
        return this.vecHotMatchList;
    }

    public void setVecHotMatchList(ArrayList<OneDayMatch> vecHotMatchList) {
        this.vecHotMatchList = vecHotMatchList;
    }

    public int getIUpdateDuration() {
        return this.iUpdateDuration;
    }

    public void setIUpdateDuration(int iUpdateDuration) {
        this.iUpdateDuration = iUpdateDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ListHotMatchPage listHotMatchPage = (ListHotMatchPage) o;
        // All four fields are compared in tag order. The list goes through JceUtil.equals, which
        // compares it as an ArrayList, element by element, rather than by identity.
        return JceUtil.equals(this.iDayNum, listHotMatchPage.iDayNum) && JceUtil.equals(this.iFocusIdx, listHotMatchPage.iFocusIdx) && JceUtil.equals(this.vecHotMatchList, listHotMatchPage.vecHotMatchList) && JceUtil.equals(this.iUpdateDuration, listHotMatchPage.iUpdateDuration);
    }

    @Override
    public int hashCode() {
        try {
            // Every instance hashes to 0, and each call also prints a stack trace.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The copy is shallow: vecHotMatchList is the same ArrayList in both objects, so adding or
     * removing entries through one shows in the other. A failed super.clone() returns null because
     * assertionsDisabled is always true.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iDayNum, 0);
        jceOutputStream.write(this.iFocusIdx, 1);
        // A null list writes nothing under tag 2, so a reader sees that tag as absent rather than
        // as an empty list.
        if (this.vecHotMatchList != null) {
            jceOutputStream.write(this.vecHotMatchList, 2);
        }
        // iUpdateDuration keeps tag 3 even when tag 2 is skipped, because tags are numbered
        // explicitly and not by position.
        jceOutputStream.write(this.iUpdateDuration, 3);
    }

    static {
        // The decoder takes the list's element type from this single OneDayMatch, so the template
        // must keep one element and must not be cleared.
        matchListTemplate.add(new OneDayMatch());
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each int read passes the current field value as its default. For example, a stream
        // holding only tag 0 = 5 sets iDayNum to 5 and leaves iFocusIdx and iUpdateDuration
        // unchanged.
        this.iDayNum = jceInputStream.read(this.iDayNum, 0, false);
        this.iFocusIdx = jceInputStream.read(this.iFocusIdx, 1, false);
        // The raw ArrayList cast is unchecked, and the element type comes from matchListTemplate
        // rather than from this cast. The list is optional, matching writeTo skipping it when it
        // is null.
        this.vecHotMatchList = (ArrayList) jceInputStream.read(matchListTemplate, 2, false);
        this.iUpdateDuration = jceInputStream.read(this.iUpdateDuration, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iDayNum, "iDayNum");
        jceDisplayer.display(this.iFocusIdx, "iFocusIdx");
        jceDisplayer.display(this.vecHotMatchList, "vecHotMatchList");
        jceDisplayer.display(this.iUpdateDuration, "iUpdateDuration");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // The first three values pass true so that a separator follows each one, and the last
        // passes false.
        jceDisplayer.displaySimple(this.iDayNum, true);
        jceDisplayer.displaySimple(this.iFocusIdx, true);
        jceDisplayer.displaySimple(this.vecHotMatchList, true);
        jceDisplayer.displaySimple(this.iUpdateDuration, false);
    }

    public String className() {
        return "Match.ListHotMatchPage";
    }

    public String fullClassName() {
        return "ListHotMatchPage";
    }
}
