/*
 * Carries one page of a play list (identifying and descriptive text, a background picture map,
 * paging counters, the Item entries on the page and a pay status) and serialises it with JCE tags
 * 0 to 12. writeTo always emits id, idType and all six int fields, and omits null texts, a null
 * picture map and a null item list; readFrom requires only tags 0 and 1. The nested list is
 * decoded through the static sample list, whose single Item tells the decoder to build each
 * element as an Item. SetInfo holds one of these as its data.
 */
package com.lanvenex.video.data.jce.PlayList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PlayListDetail extends JceStruct implements Cloneable {

    /**
     * Shared samples for decoding bgPic and items, built once in the static block; every
     * PlayListDetail decode in the process reads through the same two objects.
     */
    static Map<String, String> defaultBgPic;
    static ArrayList<Item> defaultItems;

    /** 唯一标识 */
    public String id = "";

    /** 唯一标识类型 */
    public String idType = "";

    /** 主标题 */
    public String mainTitle = "";

    /** 副标题 */
    public String subTitle = "";

    /** 说明文案 */
    public String descr = "";

    /** 背景图 */
    public Map<String, String> bgPic = null;

    /** 总数 */
    public int totalNum = 0;

    /** 总页数 */
    public int totalPage = 0;

    /** 页码 */
    public int pageNum = 0;

    /** 页面大小 */
    public int pageSize = 0;

    /** 实际数量 */
    public int itemCount = 0;

    /** 列表 */
    public ArrayList<Item> items = null;

    /** 付费状态 */
    public int payStatus = 0;

    /**
     * Creates a new instance of PlayListDetail.
     */
    public PlayListDetail() {
    }

    /**
     * Creates a new instance of PlayListDetail.
     */
    public PlayListDetail(String id, String idType, String mainTitle, String subTitle, String descr, Map<String, String> bgPic, int totalNum, int totalPage, int pageNum, int pageSize, int itemCount, ArrayList<Item> items, int payStatus) {
        // The map and list are stored as given, without copying, so the caller and this object
        // share them.
        this.id = id;
        this.idType = idType;
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        this.descr = descr;
        this.bgPic = bgPic;
        this.totalNum = totalNum;
        this.totalPage = totalPage;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.itemCount = itemCount;
        this.items = items;
        this.payStatus = payStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Map<String, String> getBgPic() {
        return bgPic;
    }

    public void setBgPic(Map<String, String> bgPic) {
        this.bgPic = bgPic;
    }

    /**
     * totalNum, totalPage, pageNum and pageSize are plain stored values; this class never derives
     * one from another or checks that they agree.
     */
    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * itemCount is set independently of items, and nothing in this class keeps it equal to the
     * list's size, so code that changes the list must update it as well.
     */
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public boolean equals(Object myClass) {
        if (myClass == null) {
            return false;
        }
        PlayListDetail other = (PlayListDetail) myClass;
        return JceUtil.equals(id, other.id) && JceUtil.equals(idType, other.idType) && JceUtil.equals(mainTitle, other.mainTitle) && JceUtil.equals(subTitle, other.subTitle) && JceUtil.equals(descr, other.descr) && JceUtil.equals(bgPic, other.bgPic) && JceUtil.equals(totalNum, other.totalNum) && JceUtil.equals(totalPage, other.totalPage) && JceUtil.equals(pageNum, other.pageNum) && JceUtil.equals(pageSize, other.pageSize) && JceUtil.equals(itemCount, other.itemCount) && JceUtil.equals(items, other.items) && JceUtil.equals(payStatus, other.payStatus);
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
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares the bgPic map, the items list and every Item inside
            // it with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false); //it will never happen
        }
        return o;
    }

    /**
     * Tags 0 to 12 go out in ascending order and must stay aligned with readFrom; id and idType
     * are written without a null check, unlike the other text fields.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);
        _os.write(idType, 1);
        if (null != mainTitle) {
            _os.write(mainTitle, 2);
        }
        if (null != subTitle) {
            _os.write(subTitle, 3);
        }
        if (null != descr) {
            _os.write(descr, 4);
        }
        if (null != bgPic) {
            _os.write(bgPic, 5);
        }
        // The int fields are primitives, so tags 6 to 10 and 12 appear in every encoded message,
        // zeros included.
        _os.write(totalNum, 6);
        _os.write(totalPage, 7);
        _os.write(pageNum, 8);
        _os.write(pageSize, 9);
        _os.write(itemCount, 10);
        if (null != items) {
            _os.write(items, 11);
        }
        _os.write(payStatus, 12);
    }

    static {
        // The map sample gets one String-to-String entry and the list sample one empty Item,
        // giving the decoder concrete key, value and element types.
        defaultBgPic = new HashMap<String, String>();
        defaultBgPic.put("", "");
        defaultItems = new ArrayList<Item>();
        Item tmpDefaultItems = new Item();
        defaultItems.add(tmpDefaultItems);
    }

    public String className() {
        return "PlayList.PlayListDetail";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.PlayList.PlayListDetail";
    }

    /**
     * Optional int reads pass the current field value, which is what the field keeps when its tag
     * is missing, so a fresh object reads absent counters as 0.
     */
    public void readFrom(JceInputStream _is) {
        this.id = _is.readString(0, true);
        this.idType = _is.readString(1, true);
        this.mainTitle = _is.readString(2, false);
        this.subTitle = _is.readString(3, false);
        this.descr = _is.readString(4, false);
        this.bgPic = (Map<String, String>) _is.read(defaultBgPic, 5, false);
        this.totalNum = _is.read(totalNum, 6, false);
        this.totalPage = _is.read(totalPage, 7, false);
        this.pageNum = _is.read(pageNum, 8, false);
        this.pageSize = _is.read(pageSize, 9, false);
        this.itemCount = _is.read(itemCount, 10, false);
        // Each element of the items list is decoded as an Item through the sample list, so Item's
        // required tags 0 and 1 apply to every entry.
        this.items = (ArrayList<Item>) _is.read(defaultItems, 11, false);
        this.payStatus = _is.read(payStatus, 12, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(idType, "idType");
        _ds.display(mainTitle, "mainTitle");
        _ds.display(subTitle, "subTitle");
        _ds.display(descr, "descr");
        _ds.display(bgPic, "bgPic");
        _ds.display(totalNum, "totalNum");
        _ds.display(totalPage, "totalPage");
        _ds.display(pageNum, "pageNum");
        _ds.display(pageSize, "pageSize");
        _ds.display(itemCount, "itemCount");
        _ds.display(items, "items");
        _ds.display(payStatus, "payStatus");
    }

    /**
     * Values only, in tag order, with the separator dropped after payStatus, the last field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(id, true);
        _ds.displaySimple(idType, true);
        _ds.displaySimple(mainTitle, true);
        _ds.displaySimple(subTitle, true);
        _ds.displaySimple(descr, true);
        _ds.displaySimple(bgPic, true);
        _ds.displaySimple(totalNum, true);
        _ds.displaySimple(totalPage, true);
        _ds.displaySimple(pageNum, true);
        _ds.displaySimple(pageSize, true);
        _ds.displaySimple(itemCount, true);
        _ds.displaySimple(items, true);
        _ds.displaySimple(payStatus, false);
    }

}
