/*
 * Carries a schedule page of fourteen fields and converts it to and from the JCE tagged form at
 * tags 1 to 14. The fields are display strings, int flags and ids, nested button and team-select
 * structs, and a list of Calendar entries. writeTo and readFrom walk the fields in the same tag
 * order. writeTo omits any string, struct or list that is null but always writes the ints, and
 * readFrom treats every tag as optional. The static instances give the decoder the struct and
 * element types, and display and displaySimple render all fields as text.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collection;

public final class MatchSchedulePage extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    /**
     * Static instances handed to the decoder as the struct types for tags 7, 11, 12 and 14; this
     * class never writes or displays them.
     */
    static TeamSelect teamSelectTemplate;
    /**
     * Holds one Calendar so the decoder knows the element type of the list at tag 9; this class
     * never serializes its contents.
     */
    static ArrayList<Calendar> calendarListTemplate;
    static StatButton statButtonTemplate;
    static TeamListButton teamListButtonTemplate;
    static NewBuyButton newBuyButtonTemplate;
    /**
     * The string fields start as empty strings rather than null, so writeTo emits them unless they
     * are set to null.
     */
    public String strTitleImag = "";
    public String strSubTitle = "";
    public String strVIPTitle = "";
    public String strHightlightWord = "";
    /**
     * Int fields are always written, zero included, so they occupy tags 5, 6, 8 and 13 in every
     * encoding.
     */
    public int iVipId = 0;
    public int isHaveTeamSelect = 0;
    /**
     * Struct and list fields start as null and are left out of writeTo until they are set.
     */
    public TeamSelect stTeamSelect = null;
    public int iFocusIdx = 0;
    public ArrayList<Calendar> vecCalendar = null;
    public String strPageCompetitionId = "";
    public StatButton stStatButton = null;
    public TeamListButton stTeamListButton = null;
    public int iIsShowVIPBuy = 0;
    public NewBuyButton stBuyButton = null;

    static {
        assertionsOff = true;
        teamSelectTemplate = new TeamSelect();
        calendarListTemplate = new ArrayList<>();
        calendarListTemplate.add(new Calendar());
        statButtonTemplate = new StatButton();
        teamListButtonTemplate = new TeamListButton();
        newBuyButtonTemplate = new NewBuyButton();
    }

    public MatchSchedulePage() {
    }

    /**
     * Stores each argument as given; the Calendar list is kept by reference, so later changes to
     * the caller's list are seen here.
     */
    public MatchSchedulePage(String strTitleImag, String strSubTitle, String strVIPTitle, String strHightlightWord, int iVipId, int isHaveTeamSelect, TeamSelect stTeamSelect, int iFocusIdx, ArrayList<Calendar> vecCalendar, String strPageCompetitionId, StatButton stStatButton, TeamListButton stTeamListButton, int iIsShowVIPBuy, NewBuyButton stBuyButton) {
        this.strTitleImag = strTitleImag;
        this.strSubTitle = strSubTitle;
        this.strVIPTitle = strVIPTitle;
        this.strHightlightWord = strHightlightWord;
        this.iVipId = iVipId;
        this.isHaveTeamSelect = isHaveTeamSelect;
        this.stTeamSelect = stTeamSelect;
        this.iFocusIdx = iFocusIdx;
        this.vecCalendar = vecCalendar;
        this.strPageCompetitionId = strPageCompetitionId;
        this.stStatButton = stStatButton;
        this.stTeamListButton = stTeamListButton;
        this.iIsShowVIPBuy = iIsShowVIPBuy;
        this.stBuyButton = stBuyButton;
    }

    public String getStrTitleImag() {
        return this.strTitleImag;
    }

    public void setStrTitleImag(String strTitleImag) {
        this.strTitleImag = strTitleImag;
    }

    public String getStrSubTitle() {
        return this.strSubTitle;
    }

    public void setStrSubTitle(String strSubTitle) {
        this.strSubTitle = strSubTitle;
    }

    public String getStrVIPTitle() {
        return this.strVIPTitle;
    }

    public void setStrVIPTitle(String strVIPTitle) {
        this.strVIPTitle = strVIPTitle;
    }

    public String getStrHightlightWord() {
        return this.strHightlightWord;
    }

    public void setStrHightlightWord(String strHightlightWord) {
        this.strHightlightWord = strHightlightWord;
    }

    public int getIVipId() {
        return this.iVipId;
    }

    public void setIVipId(int iVipId) {
        this.iVipId = iVipId;
    }

    public int getIsHaveTeamSelect() {
        return this.isHaveTeamSelect;
    }

    public void setIsHaveTeamSelect(int isHaveTeamSelect) {
        this.isHaveTeamSelect = isHaveTeamSelect;
    }

    public TeamSelect getStTeamSelect() {
        return this.stTeamSelect;
    }

    public void setStTeamSelect(TeamSelect stTeamSelect) {
        this.stTeamSelect = stTeamSelect;
    }

    public int getIFocusIdx() {
        return this.iFocusIdx;
    }

    public void setIFocusIdx(int iFocusIdx) {
        this.iFocusIdx = iFocusIdx;
    }

    public ArrayList<Calendar> getVecCalendar() {
        return this.vecCalendar;
    }

    public void setVecCalendar(ArrayList<Calendar> vecCalendar) {
        this.vecCalendar = vecCalendar;
    }

    public String getStrPageCompetitionId() {
        return this.strPageCompetitionId;
    }

    public void setStrPageCompetitionId(String strPageCompetitionId) {
        this.strPageCompetitionId = strPageCompetitionId;
    }

    public StatButton getStStatButton() {
        return this.stStatButton;
    }

    public void setStStatButton(StatButton stStatButton) {
        this.stStatButton = stStatButton;
    }

    public TeamListButton getStTeamListButton() {
        return this.stTeamListButton;
    }

    public void setStTeamListButton(TeamListButton stTeamListButton) {
        this.stTeamListButton = stTeamListButton;
    }

    public int getIIsShowVIPBuy() {
        return this.iIsShowVIPBuy;
    }

    public void setIIsShowVIPBuy(int iIsShowVIPBuy) {
        this.iIsShowVIPBuy = iIsShowVIPBuy;
    }

    public NewBuyButton getStBuyButton() {
        return this.stBuyButton;
    }

    public void setStBuyButton(NewBuyButton stBuyButton) {
        this.stBuyButton = stBuyButton;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MatchSchedulePage other = (MatchSchedulePage) o;
        // A null argument is unequal; otherwise all fourteen fields are compared with
        // JceUtil.equals in declaration order, stopping at the first mismatch.
        return JceUtil.equals(this.strTitleImag, other.strTitleImag) && JceUtil.equals(this.strSubTitle, other.strSubTitle) && JceUtil.equals(this.strVIPTitle, other.strVIPTitle) && JceUtil.equals(this.strHightlightWord, other.strHightlightWord) && JceUtil.equals(this.iVipId, other.iVipId) && JceUtil.equals(this.isHaveTeamSelect, other.isHaveTeamSelect) && JceUtil.equals(this.stTeamSelect, other.stTeamSelect) && JceUtil.equals(this.iFocusIdx, other.iFocusIdx) && JceUtil.equals(this.vecCalendar, other.vecCalendar) && JceUtil.equals(this.strPageCompetitionId, other.strPageCompetitionId) && JceUtil.equals(this.stStatButton, other.stStatButton) && JceUtil.equals(this.stTeamListButton, other.stTeamListButton) && JceUtil.equals(this.iIsShowVIPBuy, other.iIsShowVIPBuy) && JceUtil.equals(this.stBuyButton, other.stBuyButton);
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0, after printing the stack trace of an exception thrown
            // and caught right here.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone is shallow, so the clone shares vecCalendar and the nested structs with
            // the original; adding a Calendar through one copy changes the other.
            return (MatchSchedulePage) super.clone();
        } catch (CloneNotSupportedException e) {
            // assertionsOff is always true, so a refused clone returns null and never throws.
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * A default instance writes tags 1 to 6, 8, 10 and 13, that is the five empty strings and four
     * ints, and skips 7, 9, 11, 12 and 14 because those fields are null. Tags start at 1, not 0,
     * and must match the peer's schema.
     */
    public void writeTo(JceOutputStream _os) {
        String titleImage = this.strTitleImag;
        if (titleImage != null) {
            _os.write(titleImage, 1);
        }
        String subTitle = this.strSubTitle;
        if (subTitle != null) {
            _os.write(subTitle, 2);
        }
        String vipTitle = this.strVIPTitle;
        if (vipTitle != null) {
            _os.write(vipTitle, 3);
        }
        String highlightWord = this.strHightlightWord;
        if (highlightWord != null) {
            _os.write(highlightWord, 4);
        }
        _os.write(this.iVipId, 5);
        _os.write(this.isHaveTeamSelect, 6);
        TeamSelect teamSelect = this.stTeamSelect;
        if (teamSelect != null) {
            // stTeamSelect is written independently of isHaveTeamSelect; the int flag at tag 6
            // goes out whatever this struct holds.
            _os.write((JceStruct) teamSelect, 7);
        }
        _os.write(this.iFocusIdx, 8);
        ArrayList<Calendar> calendars = this.vecCalendar;
        if (calendars != null) {
            // The list goes out as a whole collection at tag 9; an empty but non-null list is
            // still written.
            _os.write((Collection) calendars, 9);
        }
        String pageCompetitionId = this.strPageCompetitionId;
        if (pageCompetitionId != null) {
            _os.write(pageCompetitionId, 10);
        }
        StatButton statButton = this.stStatButton;
        if (statButton != null) {
            _os.write((JceStruct) statButton, 11);
        }
        TeamListButton teamListButton = this.stTeamListButton;
        if (teamListButton != null) {
            _os.write((JceStruct) teamListButton, 12);
        }
        _os.write(this.iIsShowVIPBuy, 13);
        NewBuyButton newBuyButton = this.stBuyButton;
        if (newBuyButton != null) {
            _os.write((JceStruct) newBuyButton, 14);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tags are read in ascending order, the same order writeTo uses, and each one is optional,
        // so any subset of tags decodes.
        this.strTitleImag = _is.readString(1, false);
        this.strSubTitle = _is.readString(2, false);
        this.strVIPTitle = _is.readString(3, false);
        this.strHightlightWord = _is.readString(4, false);
        // The current value is passed as the default, so a missing int tag leaves the field as it
        // was, which is 0 on a new instance.
        this.iVipId = _is.read(this.iVipId, 5, false);
        this.isHaveTeamSelect = _is.read(this.isHaveTeamSelect, 6, false);
        // A missing tag 7 does not change isHaveTeamSelect; the flag and the struct are read
        // separately.
        this.stTeamSelect = (TeamSelect) _is.read(teamSelectTemplate, 7, false);
        this.iFocusIdx = _is.read(this.iFocusIdx, 8, false);
        // The list's element type comes from the single Calendar held in calendarListTemplate.
        this.vecCalendar = (ArrayList) _is.read(calendarListTemplate, 9, false);
        this.strPageCompetitionId = _is.readString(10, false);
        this.stStatButton = (StatButton) _is.read(statButtonTemplate, 11, false);
        this.stTeamListButton = (TeamListButton) _is.read(teamListButtonTemplate, 12, false);
        this.iIsShowVIPBuy = _is.read(this.iIsShowVIPBuy, 13, false);
        this.stBuyButton = (NewBuyButton) _is.read(newBuyButtonTemplate, 14, false);
    }

    /**
     * Each field is printed with its name in declaration order, at the indent level _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strTitleImag, "strTitleImag");
        _ds.display(this.strSubTitle, "strSubTitle");
        _ds.display(this.strVIPTitle, "strVIPTitle");
        _ds.display(this.strHightlightWord, "strHightlightWord");
        _ds.display(this.iVipId, "iVipId");
        _ds.display(this.isHaveTeamSelect, "isHaveTeamSelect");
        _ds.display((JceStruct) this.stTeamSelect, "stTeamSelect");
        _ds.display(this.iFocusIdx, "iFocusIdx");
        _ds.display((Collection) this.vecCalendar, "vecCalendar");
        _ds.display(this.strPageCompetitionId, "strPageCompetitionId");
        _ds.display((JceStruct) this.stStatButton, "stStatButton");
        _ds.display((JceStruct) this.stTeamListButton, "stTeamListButton");
        _ds.display(this.iIsShowVIPBuy, "iIsShowVIPBuy");
        _ds.display((JceStruct) this.stBuyButton, "stBuyButton");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strTitleImag, true);
        _ds.displaySimple(this.strSubTitle, true);
        _ds.displaySimple(this.strVIPTitle, true);
        _ds.displaySimple(this.strHightlightWord, true);
        _ds.displaySimple(this.iVipId, true);
        _ds.displaySimple(this.isHaveTeamSelect, true);
        _ds.displaySimple(this.stTeamSelect, true);
        _ds.displaySimple(this.iFocusIdx, true);
        _ds.displaySimple((Collection) this.vecCalendar, true);
        _ds.displaySimple(this.strPageCompetitionId, true);
        _ds.displaySimple(this.stStatButton, true);
        _ds.displaySimple(this.stTeamListButton, true);
        _ds.displaySimple(this.iIsShowVIPBuy, true);
        // Only the final field passes false, so every value except stBuyButton is followed by a
        // separator.
        _ds.displaySimple(this.stBuyButton, false);
    }

    /**
     * className adds the Match. prefix; fullClassName returns the bare class name.
     */
    public String className() {
        return "Match.MatchSchedulePage";
    }

    public String fullClassName() {
        return "MatchSchedulePage";
    }
}
