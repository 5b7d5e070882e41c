/*
 * Holds one page of the anime star list: a header, a menu, a list of ItemInfo entries, a boolean
 * flag and a page context string. writeTo emits them under tags 0 through 4, skipping each null
 * reference field, and readFrom reads the same tags in ascending order, all optional. Static
 * templates, including a one-element list, tell the stream which types to build, so decoding needs
 * no caller setup. AnimeStarListResp carries this struct as its tag 1 payload.
 */
package com.lanvenex.video.data.jce.NewAnimeStar;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AnimeStarPageInfo extends JceStruct implements Cloneable {

    public HeaderInfo header_info = null;

    public MenuInfo menu_info = null;

    public ArrayList<ItemInfo> star_list = null;

    /**
     * Tag 3; defaults to true and, as a primitive, is written on every call to writeTo.
     */
    public boolean is_all_data = true;

    /**
     * Tag 4; starts empty rather than null, so writeTo includes it unless a caller sets it to
     * null.
     */
    public String page_context = "";

    public AnimeStarPageInfo() {
    }

    public AnimeStarPageInfo(HeaderInfo header_info, MenuInfo menu_info, ArrayList<ItemInfo> star_list, boolean is_all_data, String page_context) {
        this.header_info = header_info;
        this.menu_info = menu_info;
        this.star_list = star_list;
        this.is_all_data = is_all_data;
        this.page_context = page_context;
    }

    public HeaderInfo getHeader_info() {
        return header_info;
    }

    public void setHeader_info(HeaderInfo header_info) {
        this.header_info = header_info;
    }

    public MenuInfo getMenu_info() {
        return menu_info;
    }

    public void setMenu_info(MenuInfo menu_info) {
        this.menu_info = menu_info;
    }

    public ArrayList<ItemInfo> getStar_list() {
        return star_list;
    }

    public void setStar_list(ArrayList<ItemInfo> star_list) {
        this.star_list = star_list;
    }

    public boolean getIs_all_data() {
        return is_all_data;
    }

    public void setIs_all_data(boolean is_all_data) {
        this.is_all_data = is_all_data;
    }

    public String getPage_context() {
        return page_context;
    }

    public void setPage_context(String page_context) {
        this.page_context = page_context;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        AnimeStarPageInfo t = (AnimeStarPageInfo) o;
        // Compares all five fields through JceUtil.equals, so two pages match only when header,
        // menu, star list, flag and context all agree.
        return (JceUtil.equals(this.header_info, t.header_info)
                && JceUtil.equals(this.menu_info, t.menu_info)
                && JceUtil.equals(this.star_list, t.star_list)
                && JceUtil.equals(this.is_all_data, t.is_all_data)
                && JceUtil.equals(this.page_context, t.page_context));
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
            // Shallow copy: the clone shares header_info, menu_info and the star_list ArrayList
            // with the original, so adding to the list through either is seen by both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Example: with header_info and star_list null, menu_info set and page_context empty, the
        // stream holds tags 1, 3 and 4 only.
        if (null != header_info) {
            _os.write(header_info, 0);
        }
        if (null != menu_info) {
            _os.write(menu_info, 1);
        }
        if (null != star_list) {
            _os.write(star_list, 2);
        }
        _os.write(is_all_data, 3);
        if (null != page_context) {
            _os.write(page_context, 4);
        }
    }

    static HeaderInfo headerInfoTemplate = new HeaderInfo();
    static MenuInfo menuInfoTemplate = new MenuInfo();
    /**
     * The single element added below gives the stream an ItemInfo prototype for decoding each list
     * entry; the list is static and shared by every instance.
     */
    static ArrayList<ItemInfo> starListTemplate = new ArrayList<>();

    static {
        ItemInfo ItemInfo = new ItemInfo();
        starListTemplate.add(ItemInfo);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in ascending order, the order writeTo writes them; each is optional, so a
        // stream missing any of them still decodes.
        header_info = (HeaderInfo) _is.read(headerInfoTemplate, 0, false);
        menu_info = (MenuInfo) _is.read(menuInfoTemplate, 1, false);
        star_list = (ArrayList<ItemInfo>) _is.read(starListTemplate, 2, false);
        // The current value is passed as the default, so if tag 3 is absent is_all_data keeps what
        // it held, true on a fresh object.
        is_all_data = _is.read(is_all_data, 3, false);
        page_context = _is.readString(4, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(header_info, "header_info");
        _ds.display(menu_info, "menu_info");
        _ds.display(star_list, "star_list");
        _ds.display(is_all_data, "is_all_data");
        _ds.display(page_context, "page_context");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but the last is followed by a separator.
        _ds.displaySimple(header_info, true);
        _ds.displaySimple(menu_info, true);
        _ds.displaySimple(star_list, true);
        _ds.displaySimple(is_all_data, true);
        _ds.displaySimple(page_context, false);
    }

    public String className() {
        return "NewAnimeStar.AnimeStarPageInfo";
    }


    public String fullClassName() {
        return "com.lanvenex.video.data.jce.NewAnimeStar.AnimeStarPageInfo";
    }
}
