/*
 * Describes one VIP entry: a name, name tips, an icon, a list of VipPanelButton entries and a
 * level icon, carried as JCE tags 0 to 4 and as JSON. readFrom requires tags 0, 1 and 3 and treats
 * the two icons as optional. writeTo mirrors this by null-checking only the icon fields. A static
 * one-element list template lets readFrom decode tag 3 as VipPanelButton elements.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VipInfo extends JceStruct implements Cloneable {

    public String vipName = "";
    public String nametips = "";
    public String icon = "";
    public ArrayList<VipPanelButton> buttons = null;
    public String levelIcon = "";

    public VipInfo() {
    }

    public VipInfo(String vipName, String nametips, String icon,
                   ArrayList<VipPanelButton> buttons, String levelIcon) {
        this.vipName = vipName;
        this.nametips = nametips;
        this.icon = icon;
        this.buttons = buttons;
        this.levelIcon = levelIcon;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getNametips() {
        return nametips;
    }

    public void setNametips(String nametips) {
        this.nametips = nametips;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<VipPanelButton> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<VipPanelButton> buttons) {
        this.buttons = buttons;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    /**
     * Compares all five members through JceUtil.equals, including the buttons list; a null
     * argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        VipInfo t = (VipInfo) o;

        return (JceUtil.equals(vipName, t.vipName)
                && JceUtil.equals(nametips, t.nametips)
                && JceUtil.equals(icon, t.icon)
                && JceUtil.equals(buttons, t.buttons) && JceUtil.equals(
                levelIcon, t.levelIcon));
    }

    /**
     * Prints a stack trace and returns 0, so every VipInfo shares one hash code regardless of
     * content.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * vipName, nametips and buttons are passed without a null check because readFrom needs tags 0,
     * 1 and 3, so they are expected to be set before writing. icon and levelIcon are written only
     * when non-null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(vipName, 0);

        _os.write(nametips, 1);

        if (null != icon) {
            _os.write(icon, 2);
        }

        _os.write(buttons, 3);

        if (null != levelIcon) {
            _os.write(levelIcon, 4);
        }
    }

    /**
     * Holds one default VipPanelButton and is shared by all instances; it serves only as the
     * element-type marker for the tag 3 read.
     */
    static ArrayList<VipPanelButton> buttonsTemplate;

    static {
        buttonsTemplate = new ArrayList<VipPanelButton>();
        VipPanelButton buttonsTempl = new VipPanelButton();
        buttonsTemplate.add(buttonsTempl);
    }

    /**
     * Reads in tag order. A missing tag 0, 1 or 3 is a decoding error for the reader, while
     * missing icon tags are allowed.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.vipName = _is.readString(0, true);

        this.nametips = _is.readString(1, true);

        this.icon = _is.readString(2, false);

        this.buttons = (ArrayList<VipPanelButton>) _is.read(buttonsTemplate,
                3, true);

        this.levelIcon = _is.readString(4, false);

    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Copies all five fields from a freshly parsed VipInfo; the buttons list reference is shared
     * with the parsed object.
     */
    public void readFromJsonString(String json) {
        VipInfo jbean = PushLog.fromJson(json,
                VipInfo.class);
        this.vipName = jbean.vipName;
        this.nametips = jbean.nametips;
        this.icon = jbean.icon;
        this.buttons = jbean.buttons;
        this.levelIcon = jbean.levelIcon;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vipName, "vipName");
        _ds.display(nametips, "nametips");
        _ds.display(icon, "icon");
        _ds.display(buttons, "buttons");
        _ds.display(levelIcon, "levelIcon");
    }

    /**
     * Same order as display; only levelIcon, the last field, passes false.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(vipName, true);
        _ds.displaySimple(nametips, true);
        _ds.displaySimple(icon, true);
        _ds.displaySimple(buttons, true);
        _ds.displaySimple(levelIcon, false);
    }

    /**
     * Fixed literal that must track any rename or move of the class, as must fullClassName.
     */
    public String className() {

        return "VipPannelInfo.VipInfo";
    }

    public String fullClassName() {

        return "com.lanvenex.video.data.jce.VipPannelInfo.VipInfo";
    }

}
