/*
 * Describes a menu for the Jce wire format: an icon URL, a list of TextMenuItemInfo items, a
 * filter flag and a default selected index. writeTo writes the four fields as tags 0 to 3.
 * readFrom reads them back in the same order, requiring tags 0 and 1 while letting tags 2 and 3
 * fall back to the instance's current values. The static block builds a one-element list whose
 * TextMenuItemInfo tells the reader the element type of menu_infos.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 菜单
 */
public final class MenuInfo extends JceStruct implements Cloneable {
    // 读取时使用的模板对象
    static ArrayList<TextMenuItemInfo> menuInfosTemplate;
    /**
     * 菜单图标
     */
    public String menu_icon_url = "";
    /**
     * 菜单项
     */
    public ArrayList<TextMenuItemInfo> menu_infos = null;
    /**
     * 是否需要筛选, 默认为true
     */
    public boolean need_filter = true;
    /**
     * 默认选中的菜单下标
     */
    public int default_index = 0;

    public MenuInfo() {
    }

    /**
     * Stores the list reference as given, without copying, so later changes to the caller's list
     * show through this object.
     */
    public MenuInfo(String menu_icon_url, ArrayList<TextMenuItemInfo> menu_infos, boolean need_filter, int default_index) {
        this.menu_icon_url = menu_icon_url;
        this.menu_infos = menu_infos;
        this.need_filter = need_filter;
        this.default_index = default_index;
    }

    public String getMenu_icon_url() {
        return menu_icon_url;
    }

    public void setMenu_icon_url(String menu_icon_url) {
        this.menu_icon_url = menu_icon_url;
    }

    public ArrayList<TextMenuItemInfo> getMenu_infos() {
        return menu_infos;
    }

    public void setMenu_infos(ArrayList<TextMenuItemInfo> menu_infos) {
        this.menu_infos = menu_infos;
    }

    public boolean getNeed_filter() {
        return need_filter;
    }

    public void setNeed_filter(boolean need_filter) {
        this.need_filter = need_filter;
    }

    public int getDefault_index() {
        return default_index;
    }

    public void setDefault_index(int default_index) {
        this.default_index = default_index;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        MenuInfo t = (MenuInfo) o;
        return (JceUtil.equals(this.menu_icon_url, t.menu_icon_url)
                && JceUtil.equals(this.menu_infos, t.menu_infos)
                && JceUtil.equals(this.need_filter, t.need_filter)
                && JceUtil.equals(this.default_index, t.default_index));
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
            // Shallow copy: the clone and this instance share the same menu_infos list, so adding
            // items through one shows in the other.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.menu_icon_url, 0);
        _os.write(this.menu_infos, 1);
        // need_filter and default_index are written unconditionally, and nothing here checks
        // default_index against the size of menu_infos.
        _os.write(this.need_filter, 2);
        _os.write(this.default_index, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.menu_icon_url = _is.readString(0, true);
        this.menu_infos = (ArrayList<TextMenuItemInfo>) _is.read(menuInfosTemplate, 1, true);
        // Passing the current value makes it the fallback when tag 2 is absent. Decoding a stream
        // that carries only tags 0 and 1 into a new MenuInfo leaves need_filter true and
        // default_index 0.
        this.need_filter = _is.read(this.need_filter, 2, false);
        this.default_index = _is.read(this.default_index, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.menu_icon_url, "menu_icon_url");
        _ds.display(this.menu_infos, "menu_infos");
        _ds.display(this.need_filter, "need_filter");
        _ds.display(this.default_index, "default_index");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.menu_icon_url, true);
        // A true flag appends the field separator after the value, so only default_index, the last
        // field, passes false.
        _ds.displaySimple(this.menu_infos, true);
        _ds.displaySimple(this.need_filter, true);
        _ds.displaySimple(this.default_index, false);
    }

    public String className() {
        return "Match.MenuInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.MenuInfo";
    }

    static {
        // The single TextMenuItemInfo only tells the stream what type each element decodes to. The
        // list is built once at class load and shared by all instances.
        menuInfosTemplate = new ArrayList<>();
        (menuInfosTemplate).add(new TextMenuItemInfo());
    }
}
