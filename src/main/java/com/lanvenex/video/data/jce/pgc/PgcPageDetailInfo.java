/*
 * Gathers a page's content: a PgcInfo header, a MenuInfo, a ListInfo and a background URL, under
 * Jce tags 0 to 3. PgcDetailRsp carries it under its tag 1, and this class in turn hands its three
 * nested structs to the stream for encoding and decoding. All four tags are optional in both
 * directions: null fields are left out on write, and readFrom builds nested objects from static
 * templates created at class load.
 */
package com.lanvenex.video.data.jce.pgc;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PgcPageDetailInfo extends JceStruct implements Cloneable {
    // Prototypes passed to JceInputStream to decode the nested structs.
    static PgcInfo pgcInfoTemplate;
    static MenuInfo menuTemplate;
    static ListInfo listInfoTemplate;
    /**
     * Declared first but encoded last, as tag 3.
     */
    public String bg_url = "";
    public ListInfo list_info = null;
    public MenuInfo menu = null;
    public PgcInfo pgc_info = null;

    public PgcPageDetailInfo() {
    }

    public PgcPageDetailInfo(PgcInfo pgc_info, MenuInfo menu, ListInfo list_info, String bg_url) {
        this.pgc_info = pgc_info;
        this.menu = menu;
        this.list_info = list_info;
        this.bg_url = bg_url;
    }

    public PgcInfo getPgc_info() {
        return this.pgc_info;
    }

    public void setPgc_info(PgcInfo pgc_info) {
        this.pgc_info = pgc_info;
    }

    public MenuInfo getMenu() {
        return this.menu;
    }

    public void setMenu(MenuInfo menu) {
        this.menu = menu;
    }

    public ListInfo getList_info() {
        return this.list_info;
    }

    public void setList_info(ListInfo list_info) {
        this.list_info = list_info;
    }

    public String getBg_url() {
        return this.bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PgcPageDetailInfo t = (PgcPageDetailInfo) o;
        // Compares pgc_info, menu, list_info and bg_url in tag order through JceUtil.
        if (!JceUtil.equals(this.pgc_info, t.pgc_info) || !JceUtil.equals(this.menu, t.menu) || !JceUtil.equals(this.list_info, t.list_info) || !JceUtil.equals(this.bg_url, t.bg_url)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            // Returns 0 for every instance.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // With menu null, the output holds tags 0, 2 and 3, and a reader finds no tag 1.
        if (this.pgc_info != null) {
            _os.write((JceStruct) this.pgc_info, 0);
        }
        if (this.menu != null) {
            _os.write((JceStruct) this.menu, 1);
        }
        if (this.list_info != null) {
            _os.write((JceStruct) this.list_info, 2);
        }
        if (this.bg_url != null) {
            _os.write(this.bg_url, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Reads ascend from tag 0 to 3, the order writeTo emits them. Each result comes back as a
        // JceStruct or String and is cast to the field type.
        this.pgc_info = (PgcInfo) _is.read((JceStruct) pgcInfoTemplate, 0, false);
        this.menu = (MenuInfo) _is.read((JceStruct) menuTemplate, 1, false);
        this.list_info = (ListInfo) _is.read((JceStruct) listInfoTemplate, 2, false);
        this.bg_url = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.pgc_info, "pgc_info");
        _ds.display((JceStruct) this.menu, "menu");
        _ds.display((JceStruct) this.list_info, "list_info");
        _ds.display(this.bg_url, "bg_url");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // The flag is true for each field except bg_url, the last.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple((JceStruct) this.pgc_info, true);
        _ds.displaySimple((JceStruct) this.menu, true);
        _ds.displaySimple((JceStruct) this.list_info, true);
        _ds.displaySimple(this.bg_url, false);
    }

    static {
        // Constructing these loads ListInfo and MenuInfo, whose static blocks fill their list
        // templates, so nested lists can decode as soon as this class is ready.
        pgcInfoTemplate = new PgcInfo();
        menuTemplate = new MenuInfo();
        listInfoTemplate = new ListInfo();
    }

    public String className() {
        return "PgcPageDetailInfo";
    }

    public String fullClassName() {
        return "PgcPageDetailInfo";
    }
}
