/*
 * Holds one score row as a Jce struct: a title and two goal strings, each paired with an int
 * weight. writeTo and readFrom use tags 1 through 6, alternating string and int: the title is tag
 * 1 with its weight at tag 2, the left goal tag 3 with weight 4, and the right goal tag 5 with
 * weight 6. MatchDetailUpd decodes these as the elements of its vecScore list, whose template
 * holds a default Score.
 */
package com.lanvenex.video.data.jce.UpdateMatchState;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Score extends JceStruct implements Cloneable {

    /**
     * Set to true once in the static block; clone reads it only if super.clone throws.
     */
    private static final boolean assertionsOff;
    /**
     * Strings default to empty and ints to 0, so a default Score writes all six tags.
     */
    public String strTitle = "";
    public int iTitleWeight = 0;
    public String strLeftGoal = "";
    public int iLeftWight = 0;
    public String strRightGoal = "";
    public int iRightWeight = 0;

    public Score() {
    }

    /**
     * Arguments arrive in tag order and are stored as given; a null string argument leaves that
     * tag out of the next writeTo.
     */
    public Score(String strTitle, int iTitleWeight, String strLeftGoal, int iLeftWight, String strRightGoal, int iRightWeight) {
        this.strTitle = strTitle;
        this.iTitleWeight = iTitleWeight;
        this.strLeftGoal = strLeftGoal;
        this.iLeftWight = iLeftWight;
        this.strRightGoal = strRightGoal;
        this.iRightWeight = iRightWeight;
    }

    public String getStrTitle() {
        return this.strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public int getITitleWeight() {
        return this.iTitleWeight;
    }

    public void setITitleWeight(int iTitleWeight) {
        this.iTitleWeight = iTitleWeight;
    }

    public String getStrLeftGoal() {
        return this.strLeftGoal;
    }

    public void setStrLeftGoal(String strLeftGoal) {
        this.strLeftGoal = strLeftGoal;
    }

    public int getILeftWight() {
        return this.iLeftWight;
    }

    public void setILeftWight(int iLeftWight) {
        this.iLeftWight = iLeftWight;
    }

    public String getStrRightGoal() {
        return this.strRightGoal;
    }

    public void setStrRightGoal(String strRightGoal) {
        this.strRightGoal = strRightGoal;
    }

    public int getIRightWeight() {
        return this.iRightWeight;
    }

    public void setIRightWeight(int iRightWeight) {
        this.iRightWeight = iRightWeight;
    }

    /**
     * Returns false for null, otherwise true only when all six fields match through
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Score other = (Score) o;
        if (JceUtil.equals(this.strTitle, other.strTitle) && JceUtil.equals(this.iTitleWeight, other.iTitleWeight) && JceUtil.equals(this.strLeftGoal, other.strLeftGoal) && JceUtil.equals(this.iLeftWight, other.iLeftWight) && JceUtil.equals(this.strRightGoal, other.strRightGoal) && JceUtil.equals(this.iRightWeight, other.iRightWeight)) {
            return true;
        }
        return false;
    }

    /**
     * Prints a stack trace from a locally thrown exception and returns 0 for every Score.
     */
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
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return o;
        }
    }

    /**
     * Null strings are skipped, while the three weights are always written. For example, a Score
     * with a null title, left goal "2" and other fields at their defaults writes tags 2 through 6
     * but not tag 1.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.strTitle != null) {
            _os.write(this.strTitle, 1);
        }
        _os.write(this.iTitleWeight, 2);
        if (this.strLeftGoal != null) {
            _os.write(this.strLeftGoal, 3);
        }
        _os.write(this.iLeftWight, 4);
        if (this.strRightGoal != null) {
            _os.write(this.strRightGoal, 5);
        }
        _os.write(this.iRightWeight, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each tag is optional; the weight reads pass the current field as the default, so a
        // stream without tag 2 leaves iTitleWeight unchanged, which is 0 for a fresh Score.
        this.strTitle = _is.readString(1, false);
        this.iTitleWeight = _is.read(this.iTitleWeight, 2, false);
        this.strLeftGoal = _is.readString(3, false);
        this.iLeftWight = _is.read(this.iLeftWight, 4, false);
        this.strRightGoal = _is.readString(5, false);
        this.iRightWeight = _is.read(this.iRightWeight, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strTitle, "strTitle");
        _ds.display(this.iTitleWeight, "iTitleWeight");
        _ds.display(this.strLeftGoal, "strLeftGoal");
        _ds.display(this.iLeftWight, "iLeftWight");
        _ds.display(this.strRightGoal, "strRightGoal");
        _ds.display(this.iRightWeight, "iRightWeight");
    }

    /**
     * Values only, with the separator flag true after each field but the last, iRightWeight.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strTitle, true);
        _ds.displaySimple(this.iTitleWeight, true);
        _ds.displaySimple(this.strLeftGoal, true);
        _ds.displaySimple(this.iLeftWight, true);
        _ds.displaySimple(this.strRightGoal, true);
        _ds.displaySimple(this.iRightWeight, false);
    }

    public String className() {
        return "UpdateMatchState.Score";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.UpdateMatchState.Score";
    }

    static {
        assertionsOff = true;
    }
}
