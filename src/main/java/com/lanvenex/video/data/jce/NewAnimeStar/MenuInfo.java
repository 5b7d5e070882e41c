/*
 * Describes a menu as a list of MenuItemInfo entries plus an int default_index that starts at 0.
 * writeTo puts the list under tag 0 only when non-null and always writes the index under tag 1;
 * readFrom reads both back as optional in that order. A static one-element template list tells the
 * stream the element type. AnimeStarPageInfo carries one of these as its tag 1 field.
 */
package com.lanvenex.video.data.jce.NewAnimeStar;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MenuInfo extends JceStruct implements Cloneable {

    public ArrayList<MenuItemInfo> menu_items = null;

    /**
     * Nothing here checks it against menu_items; for example, 3 paired with a two-item list is
     * written and read back unchanged.
     */
    public int default_index = 0;

    public MenuInfo() {
    }

    public MenuInfo(ArrayList<MenuItemInfo> menu_items, int default_index) {
        this.menu_items = menu_items;
        this.default_index = default_index;
    }

    public ArrayList<MenuItemInfo> getMenu_items() {
        return menu_items;
    }

    public void setMenu_items(ArrayList<MenuItemInfo> menu_items) {
        this.menu_items = menu_items;
    }

    public int getDefault_index() {
        return default_index;
    }

    public void setDefault_index(int default_index) {
        this.default_index = default_index;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        MenuInfo t = (MenuInfo) o;
        // Both fields must agree through JceUtil.equals, so the same items with a different
        // default_index do not match.
        return (JceUtil.equals(this.menu_items, t.menu_items)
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
            // Shallow copy; the clone and the original share one menu_items list.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != menu_items) {
            _os.write(menu_items, 0);
        }
        _os.write(default_index, 1);
    }

    /**
     * Static and shared by every MenuInfo; its one element serves as the MenuItemInfo prototype
     * the stream uses for each list entry.
     */
    static ArrayList<MenuItemInfo> menuItemsTemplate = new ArrayList<>();

    static {
        MenuItemInfo MenuItemInfo = new MenuItemInfo();
        menuItemsTemplate.add(MenuItemInfo);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        menu_items = (ArrayList<MenuItemInfo>) _is.read(menuItemsTemplate, 0, false);
        // Passing the current value as the default means an absent tag 1 leaves default_index
        // unchanged, 0 on a fresh object.
        default_index = _is.read(default_index, 1, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(menu_items, "menu_items");
        _ds.display(default_index, "default_index");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(menu_items, true);
        // default_index is last, so no separator follows it.
        _ds.displaySimple(default_index, false);
    }

    public String className() {
        return "NewAnimeStar.MenuInfo";
    }


    public String fullClassName() {
        return "com.lanvenex.video.data.jce.NewAnimeStar.MenuInfo";
    }
}
