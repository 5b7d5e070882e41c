/*
 * Carries a list of TextMenuItemInfo entries plus a default index, encoded in Jce tagged form with
 * menu_infos under tag 0 and default_index under tag 1. writeTo and readFrom use the same tags,
 * both optional, and the list is decoded through the static template that the static initializer
 * fills with one element at class load.
 */
package com.lanvenex.video.data.jce.pgc;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MenuInfo extends JceStruct implements Cloneable {
    // Prototype passed to JceInputStream to decode the menu list.
    static ArrayList<TextMenuItemInfo> menuInfosTemplate = new ArrayList<>();
    /**
     * Declared first but encoded as tag 1. readFrom passes the current value as the fallback, so a
     * fresh object keeps 0 when tag 1 is absent.
     */
    public int default_index = 0;
    public ArrayList<TextMenuItemInfo> menu_infos = null;

    public MenuInfo() {
    }

    public MenuInfo(ArrayList<TextMenuItemInfo> menu_infos, int default_index) {
        this.menu_infos = menu_infos;
        this.default_index = default_index;
    }

    public ArrayList<TextMenuItemInfo> getMenu_infos() {
        return this.menu_infos;
    }

    public void setMenu_infos(ArrayList<TextMenuItemInfo> menu_infos) {
        this.menu_infos = menu_infos;
    }

    public int getDefault_index() {
        return this.default_index;
    }

    public void setDefault_index(int default_index) {
        this.default_index = default_index;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MenuInfo t = (MenuInfo) o;
        // Compares the list first, then the index, each through JceUtil.
        if (!JceUtil.equals(this.menu_infos, t.menu_infos) || !JceUtil.equals(this.default_index, t.default_index)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            // Returns 0 for every instance after printing the stack trace of the exception it
            // throws and catches.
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
        // A null list writes nothing for tag 0, while default_index is written every time.
        if (this.menu_infos != null) {
            _os.write(this.menu_infos, 0);
        }
        _os.write(this.default_index, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.menu_infos = (ArrayList) _is.read((Object) menuInfosTemplate, 0, false);
        this.default_index = _is.read(this.default_index, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.menu_infos, "menu_infos");
        _ds.display(this.default_index, "default_index");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.menu_infos, true);
        _ds.displaySimple(this.default_index, false);
    }

    static {
        // One prototype element tells the stream which type to build for each list entry.
        menuInfosTemplate.add(new TextMenuItemInfo());
    }

    public String className() {
        return "MenuInfo";
    }

    public String fullClassName() {
        return "MenuInfo";
    }
}
