/*
 * Holds one page of an OS list result for the Jce wire format: a completeness flag, a page-context
 * string, a list of OSFilterItem filters and a list of ItemInfo items. writeTo and readFrom move
 * the four fields through tags 0 to 3. The two static one-element lists give readFrom the element
 * types to decode into. display and displaySimple render the same fields in tag order, and equals
 * compares them one by one through JceUtil.
 */
package com.lanvenex.video.data.jce.OsListPage;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OSListData extends JceStruct implements Cloneable {

    private static final long serialVersionUID = 0;
    public boolean is_all;
    private static final boolean assertionsOff;
    /**
     * One-element prototype list: the Jce reader uses its OSFilterItem to learn what type each
     * element of tag 2 decodes to, so it keeps its single element.
     */
    static ArrayList<OSFilterItem> defaultFilters;
    /**
     * Same role as defaultFilters, for the ItemInfo elements of tag 3.
     */
    static ArrayList<ItemInfo> defaultItems;
    public String page_context = "";
    public ArrayList<OSFilterItem> filters = null;
    public ArrayList<ItemInfo> items = null;

    static {
        assertionsOff = true;
        defaultFilters = new ArrayList<>();
        defaultFilters.add(new OSFilterItem());
        defaultItems = new ArrayList<>();
        defaultItems.add(new ItemInfo());
    }

    public OSListData() {
        this.is_all = true;
    }

    /**
     * is_all is set to true and then overwritten, so the result depends only on the arguments.
     * Null lists or a null context are stored as null and later skipped by writeTo.
     */
    public OSListData(boolean isAll, String pageContext, ArrayList<OSFilterItem> filters, ArrayList<ItemInfo> items) {
        this.is_all = true;
        this.is_all = isAll;
        this.page_context = pageContext;
        this.filters = filters;
        this.items = items;
    }

    public boolean getIs_all() {
        return this.is_all;
    }

    public void setIs_all(boolean isAll) {
        this.is_all = isAll;
    }

    public String getPage_context() {
        return this.page_context;
    }

    public void setPage_context(String pageContext) {
        this.page_context = pageContext;
    }

    public ArrayList<OSFilterItem> getFilters() {
        return this.filters;
    }

    public void setFilters(ArrayList<OSFilterItem> filters) {
        this.filters = filters;
    }

    public ArrayList<ItemInfo> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<ItemInfo> items) {
        this.items = items;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        OSListData oSListData = (OSListData) obj;
        if (!JceUtil.equals(this.is_all, oSListData.is_all) || !JceUtil.equals(this.page_context, oSListData.page_context) || !JceUtil.equals(this.filters, oSListData.filters) || !JceUtil.equals(this.items, oSListData.items)) {
            return false;
        }
        return true;
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * The class implements Cloneable, so super.clone gives a shallow copy that shares the same
     * filters and items lists. assertionsOff is fixed to true, so the catch branch returns null
     * rather than throwing AssertionError.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * is_all is a primitive and always goes out at tag 0, while each reference field is written
     * only when non-null. For example, a default instance has page_context "" and both lists null,
     * so it emits only tags 0 and 1.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.is_all, 0);
        if (this.page_context != null) {
            jceOutputStream.write(this.page_context, 1);
        }
        if (this.filters != null) {
            jceOutputStream.write(this.filters, 2);
        }
        if (this.items != null) {
            jceOutputStream.write(this.items, 3);
        }
    }

    /**
     * Tags must match writeTo: tag 0 is required and tags 1 to 3 are optional. The static
     * prototypes, not the current lists, steer list decoding, and each result replaces its field.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.is_all = jceInputStream.read(this.is_all, 0, true);
        this.page_context = jceInputStream.readString(1, false);
        this.filters = (ArrayList) jceInputStream.read(defaultFilters, 2, false);
        this.items = (ArrayList) jceInputStream.read(defaultItems, 3, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.is_all, "is_all");
        jceDisplayer.display(this.page_context, "page_context");
        jceDisplayer.display(this.filters, "filters");
        jceDisplayer.display(this.items, "items");
    }

    /**
     * The boolean passed for each field is true for all but items, the last one, marking where a
     * separator follows.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.is_all, true);
        jceDisplayer.displaySimple(this.page_context, true);
        jceDisplayer.displaySimple(this.filters, true);
        jceDisplayer.displaySimple(this.items, false);
    }

    /**
     * Package-relative name; fullClassName adds the Java package in front.
     */
    public String className() {
        return "OsListPage.OSListData";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.OsListPage.OSListData";
    }
}
