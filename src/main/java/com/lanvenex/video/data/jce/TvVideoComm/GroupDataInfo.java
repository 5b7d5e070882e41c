/*
 * Holds one group of items as a JCE struct: an id, a title, an icon URL with its width and height,
 * a completeness flag, a next URL, a list of GroupItemInfo entries and an int type. writeTo and
 * readFrom move these fields through tags 0 to 8 in declaration order, and readFrom overwrites
 * every field from the stream. display and displaySimple render the same fields into a
 * StringBuilder in that same order. The static itemListTemplate is shared by every instance and
 * every readFrom call.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GroupDataInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled;
    /**
     * Shared type template for readFrom; the static block puts one GroupItemInfo into it so the
     * reader can see which element type the list holds.
     */
    static ArrayList<GroupItemInfo> itemListTemplate;
    public ArrayList<GroupItemInfo> group_data = null;
    public int group_icon_height = 0;
    public String group_icon_url = "";
    public int group_icon_width = 0;
    public int group_id = 0;
    public String group_title = "";
    public int group_type = 0;
    /**
     * Defaults to true, and besides group_id it is the only field that readFrom reads with the
     * required flag set.
     */
    public boolean is_all_data = true;
    public String next_url = "";
    static int version;

    static {
        assertionsDisabled = true;
        itemListTemplate = new ArrayList<>();
        itemListTemplate.add(new GroupItemInfo());
    }

    public GroupDataInfo() {
    }

    /**
     * Stores each argument as given, including null strings or a null list; writeTo later leaves
     * any null field out instead of writing it.
     */
    public GroupDataInfo(int group_id, String group_title, String group_icon_url, int group_icon_width, int group_icon_height, boolean is_all_data, String next_url, ArrayList<GroupItemInfo> group_data, int group_type) {
        this.group_id = group_id;
        this.group_title = group_title;
        this.group_icon_url = group_icon_url;
        this.group_icon_width = group_icon_width;
        this.group_icon_height = group_icon_height;
        this.is_all_data = is_all_data;
        this.next_url = next_url;
        this.group_data = group_data;
        this.group_type = group_type;
    }

    public int getGroup_id() {
        return this.group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_title() {
        return this.group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getGroup_icon_url() {
        return this.group_icon_url;
    }

    public void setGroup_icon_url(String group_icon_url) {
        this.group_icon_url = group_icon_url;
    }

    public int getGroup_icon_width() {
        return this.group_icon_width;
    }

    public void setGroup_icon_width(int group_icon_width) {
        this.group_icon_width = group_icon_width;
    }

    public int getGroup_icon_height() {
        return this.group_icon_height;
    }

    public void setGroup_icon_height(int group_icon_height) {
        this.group_icon_height = group_icon_height;
    }

    public boolean getIs_all_data() {
        return this.is_all_data;
    }

    public void setIs_all_data(boolean is_all_data) {
        this.is_all_data = is_all_data;
    }

    public String getNext_url() {
        return this.next_url;
    }

    public void setNext_url(String next_url) {
        this.next_url = next_url;
    }

    public ArrayList<GroupItemInfo> getGroup_data() {
        return this.group_data;
    }

    public void setGroup_data(ArrayList<GroupItemInfo> group_data) {
        this.group_data = group_data;
    }

    public int getGroup_type() {
        return this.group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Compares all nine fields pairwise through JceUtil.equals; a single difference, such as
        // group_type 4 against 5, makes the result false.
        GroupDataInfo other = (GroupDataInfo) o;
        return JceUtil.equals(this.group_id, other.group_id) && JceUtil.equals(this.group_title, other.group_title) && JceUtil.equals(this.group_icon_url, other.group_icon_url) && JceUtil.equals(this.group_icon_width, other.group_icon_width) && JceUtil.equals(this.group_icon_height, other.group_icon_height) && JceUtil.equals(this.is_all_data, other.is_all_data) && JceUtil.equals(this.next_url, other.next_url) && JceUtil.equals(this.group_data, other.group_data) && JceUtil.equals(this.group_type, other.group_type);
    }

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
        // Object.clone gives a shallow copy, so the clone shares the same group_data list and its
        // items with the original.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0, 3, 4, 5 and 8 hold primitives and are written on every call; the string and list
        // fields at tags 1, 2, 6 and 7 are skipped when null, so a reader sees them as absent.
        _os.write(this.group_id, 0);
        if (this.group_title != null) {
            _os.write(this.group_title, 1);
        }
        if (this.group_icon_url != null) {
            _os.write(this.group_icon_url, 2);
        }
        _os.write(this.group_icon_width, 3);
        _os.write(this.group_icon_height, 4);
        _os.write(this.is_all_data, 5);
        if (this.next_url != null) {
            _os.write(this.next_url, 6);
        }
        if (this.group_data != null) {
            _os.write(this.group_data, 7);
        }
        _os.write(this.group_type, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the field's current value, which JCE returns when an optional
        // tag is absent. A missing tag 3 therefore leaves group_icon_width as it was, e.g. 0 on a
        // fresh object.
        this.group_id = _is.read(this.group_id, 0, true);
        this.group_title = _is.readString(1, false);
        this.group_icon_url = _is.readString(2, false);
        this.group_icon_width = _is.read(this.group_icon_width, 3, false);
        this.group_icon_height = _is.read(this.group_icon_height, 4, false);
        this.is_all_data = _is.read(this.is_all_data, 5, true);
        this.next_url = _is.readString(6, false);
        // Decodes tag 7 with itemListTemplate as the type guide and replaces group_data with the
        // result.
        this.group_data = (ArrayList) _is.read(itemListTemplate, 7, false);
        this.group_type = _is.read(this.group_type, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Emits each field labelled with its name, in tag order, at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.group_id, "group_id");
        _ds.display(this.group_title, "group_title");
        _ds.display(this.group_icon_url, "group_icon_url");
        _ds.display(this.group_icon_width, "group_icon_width");
        _ds.display(this.group_icon_height, "group_icon_height");
        _ds.display(this.is_all_data, "is_all_data");
        _ds.display(this.next_url, "next_url");
        _ds.display(this.group_data, "group_data");
        _ds.display(this.group_type, "group_type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Unlabelled form: the flag asks for a separator after the value, so only the last field,
        // group_type, passes false.
        _ds.displaySimple(this.group_id, true);
        _ds.displaySimple(this.group_title, true);
        _ds.displaySimple(this.group_icon_url, true);
        _ds.displaySimple(this.group_icon_width, true);
        _ds.displaySimple(this.group_icon_height, true);
        _ds.displaySimple(this.is_all_data, true);
        _ds.displaySimple(this.next_url, true);
        _ds.displaySimple(this.group_data, true);
        _ds.displaySimple(this.group_type, false);
    }

    /**
     * Returns the struct name in module.struct form; fullClassName below gives the Java
     * package-qualified name.
     */
    public String className() {
        return "TvVideoComm.GroupDataInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.GroupDataInfo";
    }
}
