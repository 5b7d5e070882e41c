/*
 * Holds a menu as a JCE struct, which ListInfo nests under its tag 2: an id, a list of MenuItem
 * entries, a CSS id and a default index. writeTo encodes them under tags 1 to 4 and leaves out
 * vecMenu and strCssId while null. readFrom decodes the same tags as optional in the same order.
 * The list is decoded with cache_vecMenu, a static prototype holding one sample element.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MenuInfo extends JceStruct implements Cloneable {

    /**
     * Fixed to true by the static block at the end of the class, which turns off the
     * AssertionError in clone.
     */
    private static final boolean assertionsDisabled;

    public int iMenuId = 0;

    /**
     * Tag 2; null leaves the tag out of the encoding, while an empty list is still written.
     */
    public ArrayList<MenuItem> vecMenu = null;

    public String strCssId = "";

    /**
     * Tag 4; as an int it is written on every encode, even when 0.
     */
    public int iDefaultMenuIdx = 0;

    public MenuInfo() {
    }

    /**
     * Stores the arguments as given, so the list stays shared with the caller.
     */
    public MenuInfo(int iMenuId, ArrayList<MenuItem> vecMenu, String strCssId, int iDefaultMenuIdx) {
        this.iMenuId = iMenuId;
        this.vecMenu = vecMenu;
        this.strCssId = strCssId;
        this.iDefaultMenuIdx = iDefaultMenuIdx;
    }

    public int getIMenuId() {
        return iMenuId;
    }

    public void setIMenuId(int iMenuId) {
        this.iMenuId = iMenuId;
    }

    public ArrayList<MenuItem> getVecMenu() {
        return vecMenu;
    }

    public void setVecMenu(ArrayList<MenuItem> vecMenu) {
        this.vecMenu = vecMenu;
    }

    public String getStrCssId() {
        return strCssId;
    }

    public void setStrCssId(String strCssId) {
        this.strCssId = strCssId;
    }

    public int getIDefaultMenuIdx() {
        return iDefaultMenuIdx;
    }

    public void setIDefaultMenuIdx(int iDefaultMenuIdx) {
        this.iDefaultMenuIdx = iDefaultMenuIdx;
    }

    /**
     * Compares all four fields pairwise with JceUtil.equals; null is unequal, and any other
     * argument is cast to MenuInfo first.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MenuInfo menuInfo = (MenuInfo) o;
        return JceUtil.equals(this.iMenuId, menuInfo.iMenuId) && JceUtil.equals(this.vecMenu, menuInfo.vecMenu) && JceUtil.equals(this.strCssId, menuInfo.strCssId) && JceUtil.equals(this.iDefaultMenuIdx, menuInfo.iDefaultMenuIdx);
    }

    /**
     * Returns 0 for every instance after printing the stack trace of a locally created exception.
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
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iMenuId, 1);
        if (this.vecMenu != null) {
            jceOutputStream.write(this.vecMenu, 2);
        }
        if (this.strCssId != null) {
            jceOutputStream.write(this.strCssId, 3);
        }
        jceOutputStream.write(this.iDefaultMenuIdx, 4);
    }

    /**
     * Prototype used only by readFrom; it is filled in the static block below, which runs at class
     * load before any instance can decode.
     */
    static ArrayList<MenuItem> cache_vecMenu;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Missing int tags fall back to the current value: on a fresh object with no tag 4 in the
        // input, iDefaultMenuIdx stays 0.
        this.iMenuId = jceInputStream.read(this.iMenuId, 1, false);
        this.vecMenu = (ArrayList) jceInputStream.read(cache_vecMenu, 2, false);
        this.strCssId = jceInputStream.readString(3, false);
        this.iDefaultMenuIdx = jceInputStream.read(this.iDefaultMenuIdx, 4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iMenuId, "iMenuId");
        jceDisplayer.display(this.vecMenu, "vecMenu");
        jceDisplayer.display(this.strCssId, "strCssId");
        jceDisplayer.display(this.iDefaultMenuIdx, "iDefaultMenuIdx");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.iMenuId, true);
        jceDisplayer.displaySimple(this.vecMenu, true);
        jceDisplayer.displaySimple(this.strCssId, true);
        jceDisplayer.displaySimple(this.iDefaultMenuIdx, false);
    }

    public String className() {
        return "TvChannelList.MenuInfo";
    }

    public String fullClassName() {
        return "TvChannelList.MenuInfo";
    }

    static {
        assertionsDisabled = true;
        cache_vecMenu = new ArrayList<>();
        // The single MenuItem supplies the element type the stream's list reader needs for tag 2.
        cache_vecMenu.add(new MenuItem());
    }
}
