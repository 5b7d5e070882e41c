/*
 * Models a whole ranking page: a layer count, a competition id, the list of ranking layers, a
 * default visible-list count and the expandable competition menu, serialized as JCE tags 0 to 4.
 * It is the top of a tree whose MatchRankModule entries hold MatchRankModuleRow rows, so writing
 * or reading this object carries through each layer and row. Every field is optional on read, and
 * writeTo omits only null references while always writing the two ints. Static prototype lists,
 * each filled once with one empty element, give the decoder the element types for tags 2 and 4.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MatchRankPagePage extends JceStruct implements Cloneable {
    /**
     * 分层数量
     */
    public int iModuleNum = 0;
    /**
     * 赛事Id
     */
    public String strCompetitionId = "";
    /**
     * 各个分层内容
     */
    public ArrayList<MatchRankModule> vecRankModule = null;
    /**
     * 赛事列表默认显示数量
     */
    public int iListShow = 0;
    /**
     * 展开赛事列表
     */
    public ArrayList<MatchRankMenu> vecRankMenu = null;

    public MatchRankPagePage() {
    }

    public MatchRankPagePage(int iModuleNum, String strCompetitionId, ArrayList<MatchRankModule> vecRankModule, int iListShow, ArrayList<MatchRankMenu> vecRankMenu) {
        this.iModuleNum = iModuleNum;
        this.strCompetitionId = strCompetitionId;
        this.vecRankModule = vecRankModule;
        this.iListShow = iListShow;
        this.vecRankMenu = vecRankMenu;
    }

    public int getIModuleNum() {
        return iModuleNum;
    }

    public void setIModuleNum(int iModuleNum) {
        this.iModuleNum = iModuleNum;
    }

    public String getStrCompetitionId() {
        return strCompetitionId;
    }

    public void setStrCompetitionId(String strCompetitionId) {
        this.strCompetitionId = strCompetitionId;
    }

    public ArrayList<MatchRankModule> getVecRankModule() {
        return vecRankModule;
    }

    public void setVecRankModule(ArrayList<MatchRankModule> vecRankModule) {
        this.vecRankModule = vecRankModule;
    }

    public int getIListShow() {
        return iListShow;
    }

    public void setIListShow(int iListShow) {
        this.iListShow = iListShow;
    }

    public ArrayList<MatchRankMenu> getVecRankMenu() {
        return vecRankMenu;
    }

    public void setVecRankMenu(ArrayList<MatchRankMenu> vecRankMenu) {
        this.vecRankMenu = vecRankMenu;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }

        MatchRankPagePage other = (MatchRankPagePage) o;
        return (JceUtil.equals(this.iModuleNum, other.iModuleNum))
                && (JceUtil.equals(this.strCompetitionId, other.strCompetitionId))
                && (JceUtil.equals(this.vecRankModule, other.vecRankModule))
                && (JceUtil.equals(this.iListShow, other.iListShow))
                && (JceUtil.equals(this.vecRankMenu, other.vecRankMenu));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public java.lang.Object clone() {
        // The clone is shallow, so vecRankModule and vecRankMenu are the same list objects in the
        // copy and in the original.
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags run 0 to 4 in field order, and readFrom must use the same numbers; reusing or
        // reordering a tag would make old and new data decode into different fields.
        _os.write(this.iModuleNum, 0);
        if (null != this.strCompetitionId) {
            _os.write(this.strCompetitionId, 1);
        }
        // A null layer list leaves tag 2 out of the stream; an empty list still passes the check
        // and is written.
        if (null != this.vecRankModule) {
            _os.write(this.vecRankModule, 2);
        }
        _os.write(this.iListShow, 3);
        if (null != this.vecRankMenu) {
            _os.write(this.vecRankMenu, 4);
        }
    }

    // Prototype lists telling the stream which element types to decode
    static ArrayList<MatchRankModule> cache_vecRankModule = new ArrayList<>();
    static ArrayList<MatchRankMenu> cache_vecRankMenu = new ArrayList<>();

    static {
        // Each prototype list holds one default element so the decoder can see its type at run
        // time; the elements themselves are plain defaults with empty titles and null lists.
        MatchRankModule tmp = new MatchRankModule();
        cache_vecRankModule.add(tmp);
        MatchRankMenu tmp1 = new MatchRankMenu();
        cache_vecRankMenu.add(tmp1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All five reads are optional; for a page sent with no tags, iModuleNum and iListShow keep
        // their current values, which are 0 on a fresh object.
        this.iModuleNum = _is.read(this.iModuleNum, 0, false);
        this.strCompetitionId = _is.readString(1, false);
        this.vecRankModule = (ArrayList<MatchRankModule>) _is.read(cache_vecRankModule, 2, false);
        this.iListShow = _is.read(this.iListShow, 3, false);
        this.vecRankMenu = (ArrayList<MatchRankMenu>) _is.read(cache_vecRankMenu, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iModuleNum, "iModuleNum");
        _ds.display(strCompetitionId, "strCompetitionId");
        _ds.display(vecRankModule, "vecRankModule");
        _ds.display(iListShow, "iListShow");
        _ds.display(vecRankMenu, "vecRankMenu");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iModuleNum, true);
        _ds.displaySimple(this.strCompetitionId, true);
        _ds.displaySimple(this.vecRankModule, true);
        _ds.displaySimple(this.iListShow, true);
        _ds.displaySimple(this.vecRankMenu, false);
    }

    public String className() {
        return "Match.MatchRankPagePage";
    }

    public String fullClassName() {
        return "MatchRankPagePage";
    }
}
