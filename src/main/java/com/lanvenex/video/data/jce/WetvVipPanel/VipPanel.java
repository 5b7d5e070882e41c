/*
 * Holds the VIP panel contents as a Jce struct: a tips string, an icon string and a list of Button
 * structs. writeTo and readFrom use tags 0, 1 and 2 in that order, and all three are read as
 * required, so unlike Rsp's panel the button list must be present on the wire. A static template
 * list holding one empty Button tells the input stream which element type to build when decoding
 * tag 2.
 */
package com.lanvenex.video.data.jce.WetvVipPanel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VipPanel extends JceStruct implements Cloneable
{
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    public String tips;
    public String vip_icon;
    public ArrayList<Button> buttons;

    /**
     * buttons starts null rather than as an empty list, so code that iterates it must set it first
     * or check for null.
     */
    public VipPanel() {
        this.tips = "";
        this.vip_icon = "";
        this.buttons = null;
    }

    /**
     * Values are stored as given, and the list is kept by reference, so later changes the caller
     * makes to it show up here.
     */
    public VipPanel(final String tips, final String vip_icon, final ArrayList<Button> buttons) {
        this.tips = "";
        this.vip_icon = "";
        this.buttons = null;
        this.tips = tips;
        this.vip_icon = vip_icon;
        this.buttons = buttons;
    }

    public String getTips() {
        return this.tips;
    }

    public void setTips(final String tips) {
        this.tips = tips;
    }

    public String getVip_icon() {
        return this.vip_icon;
    }

    public void setVip_icon(final String vip_icon) {
        this.vip_icon = vip_icon;
    }

    public ArrayList<Button> getButtons() {
        return this.buttons;
    }

    public void setButtons(final ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    @Override
    public boolean equals(final Object o) {
        if (null == o) {
            return false;
        }
        final VipPanel vipPanel = (VipPanel)o;
        return JceUtil.equals(this.tips, vipPanel.tips) && JceUtil.equals(this.vip_icon, vipPanel.vip_icon) && JceUtil.equals(this.buttons, vipPanel.buttons);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        VipPanel vipPanel = null;
        try {
            // On CloneNotSupportedException this stays null and is returned, because assertionsOff
            // is always true; this method adds no copying of the buttons list beyond what
            // super.clone() does.
            vipPanel = (VipPanel)super.clone();
        }
        catch (CloneNotSupportedException pos) {
            if (!VipPanel.assertionsOff) {
                throw new AssertionError();
            }
        }
        return vipPanel;
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.tips, 0);
        jceOutputStream.write(this.vip_icon, 1);
        // Written without a null check, unlike Rsp.panel, because readFrom requires tag 2.
        jceOutputStream.write(this.buttons, 2);
    }

    // Template list whose single element tells the input stream the element type to read
    static ArrayList<Button> buttonsPrototype;

    static {
        // Runs once at class initialization; the single empty Button only signals the element type
        // for decoding.
        VipPanel.buttonsPrototype = new ArrayList<Button>();
        final Button button = new Button();
        VipPanel.buttonsPrototype.add(button);
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.tips = jceInputStream.readString(0, true);
        this.vip_icon = jceInputStream.readString(1, true);
        // Tag 2 is required, and the raw ArrayList cast relies on the stream building Button
        // elements from the template.
        this.buttons = (ArrayList)jceInputStream.read(VipPanel.buttonsPrototype, 2, true);
    }

    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.tips, "tips");
        jceDisplayer.display(this.vip_icon, "vip_icon");
        jceDisplayer.display(this.buttons, "buttons");
    }

    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.tips, true);
        jceDisplayer.displaySimple(this.vip_icon, true);
        // buttons is the last field, so only it passes false.
        jceDisplayer.displaySimple(this.buttons, false);
    }

    public String className() {
        return "WetvVipPanel.VipPanel";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.WetvVipPanel.VipPanel";
    }
}
