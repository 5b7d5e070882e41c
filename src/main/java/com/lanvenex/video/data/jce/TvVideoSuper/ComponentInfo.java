/*
 * Carries one component record (an int type, a default-focus flag and a list of GridInfo) and
 * converts it to and from the JCE tagged format. writeTo emits tags 0, 1 and 100, and readFrom
 * reads the same three tags as required, so the two methods must change together. readFrom takes
 * the grid element type from the static cache_grids template. display and displaySimple print the
 * same fields in the same order.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ComponentInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled;
    static int cache_componentType;
    static ArrayList<GridInfo> cache_grids = null;
    public int componentType = 0;
    /**
     * Stays null until it is set or read; writeTo passes it to the stream at tag 100 as it is.
     */
    public ArrayList<GridInfo> grids = null;
    /**
     * Defaults to true, so a no-argument instance reports default focus until readFrom or the
     * setter replaces it.
     */
    public boolean isDefaultFocus = true;

    static {
        assertionsDisabled = true;
        // Template list used by readFrom to know the element type of grids
        cache_grids = new ArrayList<>();
        cache_grids.add(new GridInfo());
    }

    public ComponentInfo() {
    }

    public ComponentInfo(int componentType, boolean isDefaultFocus, ArrayList<GridInfo> grids) {
        this.componentType = componentType;
        this.isDefaultFocus = isDefaultFocus;
        this.grids = grids;
    }

    public int getComponentType() {
        return this.componentType;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public boolean getIsDefaultFocus() {
        return this.isDefaultFocus;
    }

    public void setIsDefaultFocus(boolean isDefaultFocus) {
        this.isDefaultFocus = isDefaultFocus;
    }

    public ArrayList<GridInfo> getGrids() {
        return this.grids;
    }

    public void setGrids(ArrayList<GridInfo> grids) {
        this.grids = grids;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Any non-null argument is cast directly, so callers must pass a ComponentInfo; null
        // yields false.
        ComponentInfo componentInfo = (ComponentInfo) o;
        if (JceUtil.equals(this.componentType, componentInfo.componentType) && JceUtil.equals(this.isDefaultFocus, componentInfo.isDefaultFocus) && JceUtil.equals(this.grids, componentInfo.grids)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            // The exception is thrown and caught here only to print its stack trace, so every
            // instance hashes to 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The flag is set true in the static block, so a failed clone returns null rather than
            // raising AssertionError.
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.componentType, 0);
        _os.write(this.isDefaultFocus, 1);
        _os.write(this.grids, 100);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.componentType = _is.read(this.componentType, 0, true);
        this.isDefaultFocus = _is.read(this.isDefaultFocus, 1, true);
        // The list read at tag 100 is cast without element checks; its element type comes from the
        // GridInfo held in cache_grids.
        this.grids = (ArrayList) _is.read(cache_grids, 100, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.componentType, "componentType");
        _ds.display(this.isDefaultFocus, "isDefaultFocus");
        _ds.display(this.grids, "grids");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.componentType, true);
        _ds.displaySimple(this.isDefaultFocus, true);
        // Every field but the last passes true; keep that pattern if fields are added after grids.
        _ds.displaySimple(this.grids, false);
    }

    public String className() {
        return "TvVideoSuper.ComponentInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo";
    }
}
