/*
 * Represents one ranking layer, made of a title, a declared row count and the list of rows,
 * serialized as JCE tags 0, 1 and 2. writeTo always writes the int count but writes the title and
 * the row list only when they are non-null, and readFrom reads all three as optional. The static
 * prototype list is filled once in a static block with a single empty row, and it tells the stream
 * what element type to build when decoding tag 2. Nothing ties iModuleRowNum to the size of
 * vecModuleRow; each is stored and compared as given.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MatchRankModule extends JceStruct implements Cloneable {
    /**
     * 分层标题
     */
    public String strModuleTitle = "";
    /**
     * 分层行数
     */
    public int iModuleRowNum = 0;
    /**
     * 每行内容
     */
    public ArrayList<MatchRankModuleRow> vecModuleRow = null;

    public MatchRankModule() {
    }

    public MatchRankModule(String strModuleTitle, int iModuleRowNum, ArrayList<MatchRankModuleRow> vecModuleRow) {
        this.strModuleTitle = strModuleTitle;
        this.iModuleRowNum = iModuleRowNum;
        this.vecModuleRow = vecModuleRow;
    }

    public String getStrModuleTitle() {
        return strModuleTitle;
    }

    public void setStrModuleTitle(String strModuleTitle) {
        this.strModuleTitle = strModuleTitle;
    }

    public int getIModuleRowNum() {
        return iModuleRowNum;
    }

    public void setIModuleRowNum(int iModuleRowNum) {
        this.iModuleRowNum = iModuleRowNum;
    }

    public ArrayList<MatchRankModuleRow> getVecModuleRow() {
        return vecModuleRow;
    }

    public void setVecModuleRow(ArrayList<MatchRankModuleRow> vecModuleRow) {
        this.vecModuleRow = vecModuleRow;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }

        MatchRankModule other = (MatchRankModule) o;
        return (JceUtil.equals(this.strModuleTitle, other.strModuleTitle))
                && (JceUtil.equals(this.iModuleRowNum, other.iModuleRowNum))
                && (JceUtil.equals(this.vecModuleRow, other.vecModuleRow));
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
        java.lang.Object o = null;
        try {
            // super.clone copies the list reference, so the clone and the original share one
            // vecModuleRow, and edits to its rows show through both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.strModuleTitle) {
            _os.write(this.strModuleTitle, 0);
        }
        // The int is written even when it is zero, since a primitive has no null state to skip.
        _os.write(this.iModuleRowNum, 1);
        if (null != this.vecModuleRow) {
            _os.write(this.vecModuleRow, 2);
        }
    }

    // Prototype list telling the stream which element type to decode
    static ArrayList<MatchRankModuleRow> cache_vecModuleRow = new ArrayList<>();

    static {
        // The prototype holds one element so the decoder can learn the row type from it; because
        // of erasure, an empty list would carry no element type at run time.
        MatchRankModuleRow tmp = new MatchRankModuleRow();
        cache_vecModuleRow.add(tmp);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.strModuleTitle = _is.readString(0, false);
        // Passing the current field as the default means that when tag 1 is absent, the count
        // keeps its existing value, which is 0 on a fresh instance.
        this.iModuleRowNum = _is.read(this.iModuleRowNum, 1, false);
        // The cast is unchecked; the element type of the returned list comes from the prototype's
        // MatchRankModuleRow element.
        this.vecModuleRow = (ArrayList<MatchRankModuleRow>) _is.read(cache_vecModuleRow, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strModuleTitle, "strModuleTitle");
        _ds.display(iModuleRowNum, "iModuleRowNum");
        _ds.display(vecModuleRow, "vecModuleRow");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strModuleTitle, true);
        _ds.displaySimple(this.iModuleRowNum, true);
        _ds.displaySimple(this.vecModuleRow, false);
    }

    public String className() {
        return "Match.MatchRankModule";
    }

    public String fullClassName() {
        return "MatchRankModule";
    }
}
