/*
 * Carries the payload of an asynchronous list response: base layout information, an optional
 * header navigation list and an optional list of content blocks. writeTo emits them under tags 0,
 * 1 and 2, writing baseInfo unconditionally and the other two only when non-null. readFrom reads
 * the same tags, requiring tag 0 and accepting the other two as absent. The static default
 * instances are passed to the stream as templates that tell it which nested struct or list element
 * type to build, and static initialisation creates them before any readFrom call.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

//----------------------------------------------------------------------------
// 描述：异步列表接口返回的数据
//----------------------------------------------------------------------------
public final class AsyncContent extends JceStruct
        implements Cloneable {

    @Nullable
    public AsyncContentBaseInfo baseInfo = null; //列表构架基本信息

    @Nullable
    public AsyncNavigationList navigationList = null; //列表页头的导航元素

    @Nullable
    public ArrayList<AsyncContentBlock> contentBlocks = null; //列表内容区块列表

    public AsyncContent() {
    }

    /**
     * The list is kept by reference, so blocks added to it afterwards are also encoded by writeTo.
     */
    public AsyncContent(AsyncContentBaseInfo baseInfo,
                        AsyncNavigationList navigationList,
                        ArrayList<AsyncContentBlock> contentBlocks) {
        this.baseInfo = baseInfo;
        this.navigationList = navigationList;
        this.contentBlocks = contentBlocks;
    }

    public AsyncContentBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(AsyncContentBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public AsyncNavigationList getNavigationList() {
        return navigationList;
    }

    public void setNavigationList(AsyncNavigationList navigationList) {
        this.navigationList = navigationList;
    }

    public ArrayList<AsyncContentBlock> getContentBlocks() {
        return contentBlocks;
    }

    public void setContentBlocks(ArrayList<AsyncContentBlock> contentBlocks) {
        this.contentBlocks = contentBlocks;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        AsyncContent other = (AsyncContent) o;
        // All three fields must match under JceUtil.equals.
        return (JceUtil.equals(this.baseInfo, other.baseInfo))
                && (JceUtil.equals(this.navigationList, other.navigationList))
                && (JceUtil.equals(this.contentBlocks, other.contentBlocks));
    }

    public int hashCode() {
        // Returns 0 for every instance after printing a stack trace on each call.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // baseInfo is required on read, so it is written without the null check that the two
        // optional fields get.
        _os.write(this.baseInfo, 0);

        if (this.navigationList != null) {
            _os.write(this.navigationList, 1);
        }

        if (this.contentBlocks != null) {
            _os.write(this.contentBlocks, 2);
        }

    }

    public void readFrom(JceInputStream _is) {
        // The unchecked cast of tag 2 depends on contentBlocksDefault being an ArrayList of
        // AsyncContentBlock.
        this.baseInfo = (AsyncContentBaseInfo) _is.read(baseInfoDefault, 0, true);
        this.navigationList = (AsyncNavigationList) _is.read(navigationListDefault, 1, false);
        this.contentBlocks = (ArrayList<AsyncContentBlock>) _is.read(contentBlocksDefault, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.baseInfo, "baseInfo");
        _ds.display(this.navigationList, "navigationList");
        _ds.display(this.contentBlocks, "contentBlocks");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.baseInfo, true);
        _ds.displaySimple(this.navigationList, true);
        // Passes false on the last field so that no separator follows contentBlocks.
        _ds.displaySimple(this.contentBlocks, false);
    }

    public String className() {
        return "TvVideoSuper.AsyncContent";
    }

    /**
     * Serves as the template for the required tag 0 and is shared across all reads.
     */
    static AsyncContentBaseInfo baseInfoDefault = new AsyncContentBaseInfo();

    static AsyncNavigationList navigationListDefault = new AsyncNavigationList();

    static ArrayList<AsyncContentBlock> contentBlocksDefault = new ArrayList<AsyncContentBlock>();

    static {
        // element prototype so the reader knows the list's element type
        AsyncContentBlock block = new AsyncContentBlock();
        contentBlocksDefault.add(block);

    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.AsyncContent";
    }

    private static final long serialVersionUID = 0;
}
