/*
 * Represents one menu entry: an id string, a display text string and a map from String to String.
 * writeTo writes each field under tags 0, 1 and 2 only when it is non-null, and readFrom reads the
 * three tags back as optional, taking the map's key and value types from a static one-entry
 * template. MenuInfo holds a list of these entries, and display and displaySimple print the three
 * fields in tag order.
 */
package com.lanvenex.video.data.jce.NewAnimeStar;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class MenuItemInfo extends JceStruct implements Cloneable {

    /**
     * Tag 0; starts as an empty string rather than null, so a new object still writes it.
     */
    public String menu_id = "";

    /**
     * Tag 1; like menu_id, written unless a caller sets it to null.
     */
    public String menu_text = "";

    /**
     * Tag 2; null by default, which leaves the tag out of the stream.
     */
    public Map<String, String> report_data = null;

    public MenuItemInfo() {
    }

    public MenuItemInfo(String menu_id, String menu_text, Map<String, String> report_data) {
        this.menu_id = menu_id;
        this.menu_text = menu_text;
        this.report_data = report_data;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getMenu_text() {
        return menu_text;
    }

    public void setMenu_text(String menu_text) {
        this.menu_text = menu_text;
    }

    public Map<String, String> getReport_data() {
        return report_data;
    }

    public void setReport_data(Map<String, String> report_data) {
        this.report_data = report_data;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        MenuItemInfo t = (MenuItemInfo) o;
        // All three fields go through JceUtil.equals, the report_data map included.
        return (JceUtil.equals(this.menu_id, t.menu_id)
                && JceUtil.equals(this.menu_text, t.menu_text)
                && JceUtil.equals(this.report_data, t.report_data));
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
            // Shallow copy; the clone and the original share one report_data map, so a put through
            // either is seen by both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != menu_id) {
            _os.write(menu_id, 0);
        }
        if (null != menu_text) {
            _os.write(menu_text, 1);
        }
        if (null != report_data) {
            _os.write(report_data, 2);
        }
    }

    /**
     * Static and shared by every instance; its single entry only tells the stream to decode tag 2
     * as a map of String keys to String values.
     */
    static Map<String, String> reportDataTemplate = new HashMap<>();

    static {
        reportDataTemplate.put("", "");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in the order writeTo writes them; since all are optional, an entry written
        // with only menu_text set still decodes.
        menu_id = _is.readString(0, false);
        menu_text = _is.readString(1, false);
        report_data = (Map<String, String>) _is.read(reportDataTemplate, 2, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(menu_id, "menu_id");
        _ds.display(menu_text, "menu_text");
        _ds.display(report_data, "report_data");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(menu_id, true);
        _ds.displaySimple(menu_text, true);
        // report_data is last, so no separator follows it.
        _ds.displaySimple(report_data, false);
    }

    public String className() {
        return "NewAnimeStar.MenuItemInfo";
    }


    public String fullClassName() {
        return "com.lanvenex.video.data.jce.NewAnimeStar.MenuItemInfo";
    }
}
