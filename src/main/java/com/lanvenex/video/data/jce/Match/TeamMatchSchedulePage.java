/*
 * Holds the data for a team match schedule page and converts it to and from the Jce tagged binary
 * format. The page carries title and highlight strings, VIP and buy-button settings, an optional
 * team selector, and a list of month schedules along with the index of the month in focus. writeTo
 * emits each field under a fixed tag from 1 to 15, and readFrom reads those same tags back with
 * the help of the static cache templates. Changing or renumbering a field therefore means editing
 * writeTo, readFrom and the templates together. display and displaySimple walk the fields in the
 * same tag order to build readable text.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Fields are public and mutable, so callers may use them directly or through the getters and
 * setters. The setters store the reference they are given, without copying it.
 */
public final class TeamMatchSchedulePage extends JceStruct implements Cloneable {
    public String strTitleImag = "";
    public String strSubTitle = "";
    public String strVIPTitle = "";
    public String strHightlightWord = "";
    public int iVipId = 0;
    /**
     * The code never ties this flag to stTeamSelect. Either one can be set without the other, and
     * writeTo writes each of them on its own.
     */
    public int isHaveTeamSelect = 0;
    public TeamSelect stTeamSelect = null;
    /**
     * The index is stored and sent exactly as given. Nothing here checks it against the size of
     * vecMonthSchedule.
     */
    public int iFocusMonthIdx = 0;
    /**
     * Starts as null rather than empty, so writeTo leaves out tag 9 until a list is assigned. An
     * empty list, once set, is still written.
     */
    public ArrayList<MonthSchedule> vecMonthSchedule = null;
    public String strTeamName = "";
    public String strPageCompetitionId = "";
    public StatButton stStatButton = null;
    public TeamListButton stTeamListButton;
    public int iIsShowVIPBuy = 0;
    public NewBuyButton stBuyButton = null;
    public TeamMatchSchedulePage() {
    }

    /**
     * Assigns every argument as given, nulls included. A null string passed here replaces the ""
     * default, and writeTo then skips that field's tag.
     */
    public TeamMatchSchedulePage(String strTitleImag, String strSubTitle, String strVIPTitle, String strHightlightWord, int iVipId, int isHaveTeamSelect, TeamSelect stTeamSelect, int iFocusMonthIdx, ArrayList<MonthSchedule> vecMonthSchedule, String strTeamName, String strPageCompetitionId, StatButton stStatButton, TeamListButton stTeamListButton, int iIsShowVIPBuy, NewBuyButton stBuyButton) {
        this.strTitleImag = strTitleImag;
        this.strSubTitle = strSubTitle;
        this.strVIPTitle = strVIPTitle;
        this.strHightlightWord = strHightlightWord;
        this.iVipId = iVipId;
        this.isHaveTeamSelect = isHaveTeamSelect;
        this.stTeamSelect = stTeamSelect;
        this.iFocusMonthIdx = iFocusMonthIdx;
        this.vecMonthSchedule = vecMonthSchedule;
        this.strTeamName = strTeamName;
        this.strPageCompetitionId = strPageCompetitionId;
        this.stStatButton = stStatButton;
        this.stTeamListButton = stTeamListButton;
        this.iIsShowVIPBuy = iIsShowVIPBuy;
        this.stBuyButton = stBuyButton;
    }

    public String getStrTitleImag() {
        return strTitleImag;
    }

    public void setStrTitleImag(String strTitleImag) {
        this.strTitleImag = strTitleImag;
    }

    public String getStrSubTitle() {
        return strSubTitle;
    }

    public void setStrSubTitle(String strSubTitle) {
        this.strSubTitle = strSubTitle;
    }

    public String getStrVIPTitle() {
        return strVIPTitle;
    }

    public void setStrVIPTitle(String strVIPTitle) {
        this.strVIPTitle = strVIPTitle;
    }

    public String getStrHightlightWord() {
        return strHightlightWord;
    }

    public void setStrHightlightWord(String strHightlightWord) {
        this.strHightlightWord = strHightlightWord;
    }

    public int getIVipId() {
        return iVipId;
    }

    public void setIVipId(int iVipId) {
        this.iVipId = iVipId;
    }

    public int getIsHaveTeamSelect() {
        return isHaveTeamSelect;
    }

    public void setIsHaveTeamSelect(int isHaveTeamSelect) {
        this.isHaveTeamSelect = isHaveTeamSelect;
    }

    public TeamSelect getStTeamSelect() {
        return stTeamSelect;
    }

    public void setStTeamSelect(TeamSelect stTeamSelect) {
        this.stTeamSelect = stTeamSelect;
    }

    public int getIFocusMonthIdx() {
        return iFocusMonthIdx;
    }

    public void setIFocusMonthIdx(int iFocusMonthIdx) {
        this.iFocusMonthIdx = iFocusMonthIdx;
    }

    public ArrayList<MonthSchedule> getVecMonthSchedule() {
        return vecMonthSchedule;
    }

    public void setVecMonthSchedule(ArrayList<MonthSchedule> vecMonthSchedule) {
        this.vecMonthSchedule = vecMonthSchedule;
    }

    public String getStrTeamName() {
        return strTeamName;
    }

    public void setStrTeamName(String strTeamName) {
        this.strTeamName = strTeamName;
    }

    public String getStrPageCompetitionId() {
        return strPageCompetitionId;
    }

    public void setStrPageCompetitionId(String strPageCompetitionId) {
        this.strPageCompetitionId = strPageCompetitionId;
    }

    public StatButton getStStatButton() {
        return stStatButton;
    }

    public void setStStatButton(StatButton stStatButton) {
        this.stStatButton = stStatButton;
    }

    public TeamListButton getStTeamListButton() {
        return stTeamListButton;
    }

    public void setStTeamListButton(TeamListButton stTeamListButton) {
        this.stTeamListButton = stTeamListButton;
    }

    public int getIIsShowVIPBuy() {
        return iIsShowVIPBuy;
    }

    public void setIIsShowVIPBuy(int iIsShowVIPBuy) {
        this.iIsShowVIPBuy = iIsShowVIPBuy;
    }

    public NewBuyButton getStBuyButton() {
        return stBuyButton;
    }

    public void setStBuyButton(NewBuyButton stBuyButton) {
        this.stBuyButton = stBuyButton;
    }

    /**
     * A null argument gives false. Otherwise the result is true only when all fifteen fields match
     * under JceUtil.equals, checked in declaration order and stopping at the first mismatch.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        TeamMatchSchedulePage th = (TeamMatchSchedulePage)o;
        return JceUtil.equals(this.strTitleImag, th.strTitleImag)
                && JceUtil.equals(this.strSubTitle, th.strSubTitle)
                && JceUtil.equals(this.strVIPTitle, th.strVIPTitle)
                && JceUtil.equals(this.strHightlightWord, th.strHightlightWord)
                && JceUtil.equals(this.iVipId, th.iVipId)
                && JceUtil.equals(this.isHaveTeamSelect, th.isHaveTeamSelect)
                && JceUtil.equals(this.stTeamSelect, th.stTeamSelect)
                && JceUtil.equals(this.iFocusMonthIdx, th.iFocusMonthIdx)
                && JceUtil.equals(this.vecMonthSchedule, th.vecMonthSchedule)
                && JceUtil.equals(this.strTeamName, th.strTeamName)
                && JceUtil.equals(this.strPageCompetitionId, th.strPageCompetitionId)
                && JceUtil.equals(this.stStatButton, th.stStatButton)
                && JceUtil.equals(this.stTeamListButton, th.stTeamListButton)
                && JceUtil.equals(this.iIsShowVIPBuy, th.iIsShowVIPBuy)
                && JceUtil.equals(this.stBuyButton, th.stBuyButton);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns whatever super.clone() gives. The class implements Cloneable, so the catch block is
     * not expected to run. If it did run, o would still be null and the method would return null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = null;
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Reference fields are written only when non-null. The four int fields, on tags 5, 6, 8 and
     * 14, are always written, even when zero. Example: a default-built page writes tags 1 to 4 and
     * tags 10 and 11, because those strings default to "" rather than null. It also writes tags 5,
     * 6, 8 and 14, and skips tags 7, 9, 12, 13 and 15, whose fields start null. Tags go out in
     * ascending order, matching the order readFrom uses.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.strTitleImag) {
            _os.write(this.strTitleImag, 1);
        }
        if (null != this.strSubTitle) {
            _os.write(this.strSubTitle, 2);
        }
        if (null != this.strVIPTitle) {
            _os.write(this.strVIPTitle, 3);
        }
        if (null != this.strHightlightWord) {
            _os.write(this.strHightlightWord, 4);
        }
        _os.write(this.iVipId, 5);
        _os.write(this.isHaveTeamSelect, 6);
        if (null != this.stTeamSelect) {
            _os.write(this.stTeamSelect, 7);
        }
        _os.write(this.iFocusMonthIdx, 8);
        if (null != this.vecMonthSchedule) {
            _os.write(this.vecMonthSchedule, 9);
        }
        if (null != this.strTeamName) {
            _os.write(this.strTeamName, 10);
        }
        if (null != this.strPageCompetitionId) {
            _os.write(this.strPageCompetitionId, 11);
        }
        if (null != this.stStatButton) {
            _os.write(this.stStatButton, 12);
        }
        if (null != this.stTeamListButton) {
            _os.write(this.stTeamListButton, 13);
        }
        _os.write(this.iIsShowVIPBuy, 14);
        if (null != this.stBuyButton) {
            _os.write(this.stBuyButton, 15);
        }
    }

    /**
     * There is one static template per struct-typed field, shared by every instance of the class.
     * This one serves tag 7, and those below serve tags 12, 13 and 15.
     */
    static TeamSelect cache_stTeamSelect = new TeamSelect();
    static ArrayList<MonthSchedule> cache_vecMonthSchedule = new ArrayList<MonthSchedule>();
    static {
        // template element used by the stream to decode list items
        MonthSchedule schedule = new MonthSchedule();
        cache_vecMonthSchedule.add(schedule);
    }
    static StatButton cache_stStatButton = new StatButton();
    static TeamListButton cache_stTeamListButton = new TeamListButton();
    static NewBuyButton cache_stBuyButton = new NewBuyButton();
    /**
     * Every tag is read as optional, so a stream missing any of them still decodes. For the int
     * fields, the current value is passed as the fallback. A fresh page whose stream lacks tag 5
     * therefore keeps iVipId at 0.
     */
    public void readFrom(JceInputStream _is) {
        this.strTitleImag = _is.readString(1, false);
        this.strSubTitle = _is.readString(2, false);
        this.strVIPTitle = _is.readString(3, false);
        this.strHightlightWord = _is.readString(4, false);
        this.iVipId = _is.read(this.iVipId, 5, false);
        this.isHaveTeamSelect = _is.read(this.isHaveTeamSelect, 6, false);
        this.stTeamSelect = (TeamSelect) _is.read(cache_stTeamSelect, 7, false);
        this.iFocusMonthIdx = _is.read(this.iFocusMonthIdx, 8, false);
        // The cast is unchecked. The element type comes from the single MonthSchedule placed in
        // cache_vecMonthSchedule, not from the generic parameter.
        this.vecMonthSchedule = (ArrayList<MonthSchedule>) _is.read(cache_vecMonthSchedule, 9, false);
        this.strTeamName = _is.readString(10, false);
        this.strPageCompetitionId = _is.readString(11, false);
        this.stStatButton = (StatButton) _is.read(cache_stStatButton, 12, false);
        this.stTeamListButton = (TeamListButton) _is.read(cache_stTeamListButton, 13, false);
        this.iIsShowVIPBuy = _is.read(this.iIsShowVIPBuy, 14, false);
        this.stBuyButton = (NewBuyButton) _is.read(cache_stBuyButton, 15, false);
    }

    /**
     * Writes each field with its name at indentation level _level, in tag order. JceDisplayer
     * handles rendering of the nested structs and the list.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strTitleImag, "strTitleImag");
        _ds.display(this.strSubTitle, "strSubTitle");
        _ds.display(this.strVIPTitle, "strVIPTitle");
        _ds.display(this.strHightlightWord, "strHightlightWord");
        _ds.display(this.iVipId, "iVipId");
        _ds.display(this.isHaveTeamSelect, "isHaveTeamSelect");
        _ds.display(this.stTeamSelect, "stTeamSelect");
        _ds.display(this.iFocusMonthIdx, "iFocusMonthIdx");
        _ds.display(this.vecMonthSchedule, "vecMonthSchedule");
        _ds.display(this.strTeamName, "strTeamName");
        _ds.display(this.strPageCompetitionId, "strPageCompetitionId");
        _ds.display(this.stStatButton, "stStatButton");
        _ds.display(this.stTeamListButton, "stTeamListButton");
        _ds.display(this.iIsShowVIPBuy, "iIsShowVIPBuy");
        _ds.display(this.stBuyButton, "stBuyButton");
    }

    /**
     * Writes values without their names. The flag is true for every field except the last one,
     * stBuyButton, so a separator follows each value except the final one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strTitleImag, true);
        _ds.displaySimple(this.strSubTitle, true);
        _ds.displaySimple(this.strVIPTitle, true);
        _ds.displaySimple(this.strHightlightWord, true);
        _ds.displaySimple(this.iVipId, true);
        _ds.displaySimple(this.isHaveTeamSelect, true);
        _ds.displaySimple(this.stTeamSelect, true);
        _ds.displaySimple(this.iFocusMonthIdx, true);
        _ds.displaySimple(this.vecMonthSchedule, true);
        _ds.displaySimple(this.strTeamName, true);
        _ds.displaySimple(this.strPageCompetitionId, true);
        _ds.displaySimple(this.stStatButton, true);
        _ds.displaySimple(this.stTeamListButton, true);
        _ds.displaySimple(this.iIsShowVIPBuy, true);
        _ds.displaySimple(this.stBuyButton, false);
    }

    public String className() {
        return "Match.TeamMatchSchedulePage";
    }

    public String fullClassName() {
        return "TeamMatchSchedulePage";
    }

}
