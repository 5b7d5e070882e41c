/*
 * Carries one match's live-update record as a Jce struct: goal strings for each side, a state
 * code, quarter text, score rows, live status and picture, mini-player tips, camera and button
 * lists and a logo. writeTo and readFrom map the sixteen fields to tags 1 through 16 in the same
 * order, so a record written on one side reads back field for field on the other. The static
 * template lists and logo are built once in the static block, and readFrom hands them to the
 * stream so it knows which struct type to build for the three lists and the nested logo. display
 * and displaySimple render the same fields as text in tag order.
 */
package com.lanvenex.video.data.jce.UpdateMatchState;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MatchDetailUpd extends JceStruct implements Cloneable {

    /**
     * One-element prototype lists shared by all instances; readFrom passes them to
     * JceInputStream.read so each decoded list element is built as the matching struct type.
     */
    static ArrayList<Score> scoreTemplates;
    static ArrayList<MatchCameras> cameraTemplates;
    static ArrayList<ActionButton> buttonTemplates;
    /**
     * Prototype LogoInfo that readFrom passes for tag 16 so the stream decodes that tag as a
     * LogoInfo.
     */
    static LogoInfo logoTemplate;
    /**
     * Set to true in the static block, so clone returns null rather than throwing AssertionError
     * if super.clone ever fails.
     */
    private static final boolean assertionsOff;
    /**
     * Ints default to 0 and strings to the empty string, while the lists and the logo start null.
     * Because writeTo skips only null references, a default-constructed instance writes tags 1 to
     * 6 and 8 to 13 but leaves out 7, 14, 15 and 16.
     */
    public int iMatchState = 0;
    public int iUpdDuration = 0;
    public int iMultiCameras = 0;
    public String strMatchId = "";
    public String strCompetitionId = "";
    public String strLeftGoal = "";
    public String strRightGoal = "";
    public String strQuarter = "";
    public ArrayList<Score> vecScore = null;
    public String strLiveState = "";
    public String strLivePic = "";
    public String strQuarterTime = "";
    public String strMiniPlayerTips = "";
    public ArrayList<MatchCameras> vecCameras = null;
    public ArrayList<ActionButton> buttons = null;
    public LogoInfo stLogo = null;

    public MatchDetailUpd() {
    }

    /**
     * Parameter order follows the wire tags (match id is tag 1, logo is tag 16), not the field
     * declaration order; every argument, lists and logo included, is stored by reference.
     */
    public MatchDetailUpd(String strMatchId, String strCompetitionId, String strLeftGoal, String strRightGoal, int iMatchState, String strQuarter, ArrayList<Score> vecScore, String strLiveState, String strLivePic, String strQuarterTime, int iUpdDuration, String strMiniPlayerTips, int iMultiCameras, ArrayList<MatchCameras> vecCameras, ArrayList<ActionButton> buttons, LogoInfo stLogo) {
        this.strMatchId = strMatchId;
        this.strCompetitionId = strCompetitionId;
        this.strLeftGoal = strLeftGoal;
        this.strRightGoal = strRightGoal;
        this.iMatchState = iMatchState;
        this.strQuarter = strQuarter;
        this.vecScore = vecScore;
        this.strLiveState = strLiveState;
        this.strLivePic = strLivePic;
        this.strQuarterTime = strQuarterTime;
        this.iUpdDuration = iUpdDuration;
        this.strMiniPlayerTips = strMiniPlayerTips;
        this.iMultiCameras = iMultiCameras;
        this.vecCameras = vecCameras;
        this.buttons = buttons;
        this.stLogo = stLogo;
    }

    /**
     * The accessors read and write the public fields directly; the list getters return the stored
     * list itself, so changes a caller makes to it appear in this struct and in its next writeTo.
     */
    public String getStrMatchId() {
        return this.strMatchId;
    }

    public void setStrMatchId(String strMatchId) {
        this.strMatchId = strMatchId;
    }

    public String getStrCompetitionId() {
        return this.strCompetitionId;
    }

    public void setStrCompetitionId(String strCompetitionId) {
        this.strCompetitionId = strCompetitionId;
    }

    public String getStrLeftGoal() {
        return this.strLeftGoal;
    }

    public void setStrLeftGoal(String strLeftGoal) {
        this.strLeftGoal = strLeftGoal;
    }

    public String getStrRightGoal() {
        return this.strRightGoal;
    }

    public void setStrRightGoal(String strRightGoal) {
        this.strRightGoal = strRightGoal;
    }

    public int getIMatchState() {
        return this.iMatchState;
    }

    public void setIMatchState(int iMatchState) {
        this.iMatchState = iMatchState;
    }

    public String getStrQuarter() {
        return this.strQuarter;
    }

    public void setStrQuarter(String strQuarter) {
        this.strQuarter = strQuarter;
    }

    public ArrayList<Score> getVecScore() {
        return this.vecScore;
    }

    public void setVecScore(ArrayList<Score> vecScore) {
        this.vecScore = vecScore;
    }

    public String getStrLiveState() {
        return this.strLiveState;
    }

    public void setStrLiveState(String strLiveState) {
        this.strLiveState = strLiveState;
    }

    public String getStrLivePic() {
        return this.strLivePic;
    }

    public void setStrLivePic(String strLivePic) {
        this.strLivePic = strLivePic;
    }

    public String getStrQuarterTime() {
        return this.strQuarterTime;
    }

    public void setStrQuarterTime(String strQuarterTime) {
        this.strQuarterTime = strQuarterTime;
    }

    public int getIUpdDuration() {
        return this.iUpdDuration;
    }

    public void setIUpdDuration(int iUpdDuration) {
        this.iUpdDuration = iUpdDuration;
    }

    public String getStrMiniPlayerTips() {
        return this.strMiniPlayerTips;
    }

    public void setStrMiniPlayerTips(String strMiniPlayerTips) {
        this.strMiniPlayerTips = strMiniPlayerTips;
    }

    public int getIMultiCameras() {
        return this.iMultiCameras;
    }

    public void setIMultiCameras(int iMultiCameras) {
        this.iMultiCameras = iMultiCameras;
    }

    public ArrayList<MatchCameras> getVecCameras() {
        return this.vecCameras;
    }

    public void setVecCameras(ArrayList<MatchCameras> vecCameras) {
        this.vecCameras = vecCameras;
    }

    public ArrayList<ActionButton> getButtons() {
        return this.buttons;
    }

    public void setButtons(ArrayList<ActionButton> buttons) {
        this.buttons = buttons;
    }

    public LogoInfo getStLogo() {
        return this.stLogo;
    }

    public void setStLogo(LogoInfo stLogo) {
        this.stLogo = stLogo;
    }

    /**
     * Returns false for null, otherwise true only when all sixteen fields match through
     * JceUtil.equals, compared in tag order.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MatchDetailUpd other = (MatchDetailUpd) o;
        if (JceUtil.equals(this.strMatchId, other.strMatchId) && JceUtil.equals(this.strCompetitionId, other.strCompetitionId) && JceUtil.equals(this.strLeftGoal, other.strLeftGoal) && JceUtil.equals(this.strRightGoal, other.strRightGoal) && JceUtil.equals(this.iMatchState, other.iMatchState) && JceUtil.equals(this.strQuarter, other.strQuarter) && JceUtil.equals(this.vecScore, other.vecScore) && JceUtil.equals(this.strLiveState, other.strLiveState) && JceUtil.equals(this.strLivePic, other.strLivePic) && JceUtil.equals(this.strQuarterTime, other.strQuarterTime) && JceUtil.equals(this.iUpdDuration, other.iUpdDuration) && JceUtil.equals(this.strMiniPlayerTips, other.strMiniPlayerTips) && JceUtil.equals(this.iMultiCameras, other.iMultiCameras) && JceUtil.equals(this.vecCameras, other.vecCameras) && JceUtil.equals(this.buttons, other.buttons) && JceUtil.equals(this.stLogo, other.stLogo)) {
            return true;
        }
        return false;
    }

    /**
     * Throws and catches an Exception, prints its stack trace and returns 0, so each call prints a
     * trace and every instance gets the same hash.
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

    /**
     * The class implements Cloneable, so Object.clone makes a shallow copy: the copy shares the
     * same lists and LogoInfo, and changing a list through one object shows in the other.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // With assertionsOff fixed at true this branch returns null rather than raising
            // AssertionError.
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return o;
        }
    }

    /**
     * Writes each field under its fixed tag in ascending order 1 to 16. Null reference fields are
     * left out entirely, while the three ints (tags 5, 11 and 13) are always written, even when 0.
     * A tag changed here must change in readFrom too, or the two will no longer agree.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.strMatchId != null) {
            _os.write(this.strMatchId, 1);
        }
        if (this.strCompetitionId != null) {
            _os.write(this.strCompetitionId, 2);
        }
        if (this.strLeftGoal != null) {
            _os.write(this.strLeftGoal, 3);
        }
        if (this.strRightGoal != null) {
            _os.write(this.strRightGoal, 4);
        }
        _os.write(this.iMatchState, 5);
        if (this.strQuarter != null) {
            _os.write(this.strQuarter, 6);
        }
        if (this.vecScore != null) {
            _os.write(this.vecScore, 7);
        }
        if (this.strLiveState != null) {
            _os.write(this.strLiveState, 8);
        }
        if (this.strLivePic != null) {
            _os.write(this.strLivePic, 9);
        }
        if (this.strQuarterTime != null) {
            _os.write(this.strQuarterTime, 10);
        }
        _os.write(this.iUpdDuration, 11);
        if (this.strMiniPlayerTips != null) {
            _os.write(this.strMiniPlayerTips, 12);
        }
        _os.write(this.iMultiCameras, 13);
        if (this.vecCameras != null) {
            _os.write(this.vecCameras, 14);
        }
        if (this.buttons != null) {
            _os.write(this.buttons, 15);
        }
        if (this.stLogo != null) {
            _os.write(this.stLogo, 16);
        }
    }

    /**
     * Reads the same tags that writeTo writes, each marked optional by false. The int reads pass
     * the current field value as the default, so a stream with no tag 5 leaves iMatchState as it
     * was. The list reads return a raw ArrayList that is cast to the field's element type without
     * checking.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.strMatchId = _is.readString(1, false);
        this.strCompetitionId = _is.readString(2, false);
        this.strLeftGoal = _is.readString(3, false);
        this.strRightGoal = _is.readString(4, false);
        this.iMatchState = _is.read(this.iMatchState, 5, false);
        this.strQuarter = _is.readString(6, false);
        // scoreTemplates makes tag 7 decode as Score elements; tags 14 and 15 use cameraTemplates
        // and buttonTemplates in the same way.
        this.vecScore = (ArrayList) _is.read(scoreTemplates, 7, false);
        this.strLiveState = _is.readString(8, false);
        this.strLivePic = _is.readString(9, false);
        this.strQuarterTime = _is.readString(10, false);
        this.iUpdDuration = _is.read(this.iUpdDuration, 11, false);
        this.strMiniPlayerTips = _is.readString(12, false);
        this.iMultiCameras = _is.read(this.iMultiCameras, 13, false);
        this.vecCameras = (ArrayList) _is.read(cameraTemplates, 14, false);
        this.buttons = (ArrayList) _is.read(buttonTemplates, 15, false);
        this.stLogo = (LogoInfo) _is.read(logoTemplate, 16, false);
    }

    /**
     * Appends every field with its name through JceDisplayer at the given nesting level, in
     * wire-tag order.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strMatchId, "strMatchId");
        _ds.display(this.strCompetitionId, "strCompetitionId");
        _ds.display(this.strLeftGoal, "strLeftGoal");
        _ds.display(this.strRightGoal, "strRightGoal");
        _ds.display(this.iMatchState, "iMatchState");
        _ds.display(this.strQuarter, "strQuarter");
        _ds.display(this.vecScore, "vecScore");
        _ds.display(this.strLiveState, "strLiveState");
        _ds.display(this.strLivePic, "strLivePic");
        _ds.display(this.strQuarterTime, "strQuarterTime");
        _ds.display(this.iUpdDuration, "iUpdDuration");
        _ds.display(this.strMiniPlayerTips, "strMiniPlayerTips");
        _ds.display(this.iMultiCameras, "iMultiCameras");
        _ds.display(this.vecCameras, "vecCameras");
        _ds.display(this.buttons, "buttons");
        _ds.display(this.stLogo, "stLogo");
    }

    /**
     * Appends values without names; every field passes true except the last, stLogo, which passes
     * false, so no separator follows the final value.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strMatchId, true);
        _ds.displaySimple(this.strCompetitionId, true);
        _ds.displaySimple(this.strLeftGoal, true);
        _ds.displaySimple(this.strRightGoal, true);
        _ds.displaySimple(this.iMatchState, true);
        _ds.displaySimple(this.strQuarter, true);
        _ds.displaySimple(this.vecScore, true);
        _ds.displaySimple(this.strLiveState, true);
        _ds.displaySimple(this.strLivePic, true);
        _ds.displaySimple(this.strQuarterTime, true);
        _ds.displaySimple(this.iUpdDuration, true);
        _ds.displaySimple(this.strMiniPlayerTips, true);
        _ds.displaySimple(this.iMultiCameras, true);
        _ds.displaySimple(this.vecCameras, true);
        _ds.displaySimple(this.buttons, true);
        _ds.displaySimple(this.stLogo, false);
    }

    /**
     * Returns the name relative to the jce package, while fullClassName returns the fully
     * qualified Java name; both are fixed strings and must be edited by hand if the class moves.
     */
    public String className() {
        return "UpdateMatchState.MatchDetailUpd";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.UpdateMatchState.MatchDetailUpd";
    }

    static {
        // Runs once at class load, before any readFrom can use the templates; each template list
        // gets exactly one default element, which the stream takes as the element type.
        assertionsOff = true;
        scoreTemplates = new ArrayList<>();
        scoreTemplates.add(new Score());
        cameraTemplates = new ArrayList<>();
        cameraTemplates.add(new MatchCameras());
        buttonTemplates = new ArrayList<>();
        buttonTemplates.add(new ActionButton());
        logoTemplate = new LogoInfo();
    }
}
