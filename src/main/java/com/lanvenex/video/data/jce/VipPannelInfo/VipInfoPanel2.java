/*
 * Holds ten fields (two nested VipPanelButton structs, a list of them, three string lists, four
 * strings and one int flag) and converts them to and from JCE tagged binary, JSON and a readable
 * text dump. writeTo and readFrom give each field the same fixed tag, 0 to 9, so any change to one
 * must be mirrored in the other. The static default objects are templates that readFrom hands to
 * the input stream, so it knows which struct or list element type to build. JSON goes through
 * PushLog, and readFromJsonString copies the parsed values into the existing instance.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VipInfoPanel2 extends JceStruct
        implements Cloneable
{

    /**
     * Read templates for tags 0, 1, 4, 5 and 9. Only this one is created here; the others are
     * created in the static block at the end of the class.
     */
    static VipPanelButton defaultLoginButton = new VipPanelButton();
    static ArrayList<String> defaultVipIcons;
    static ArrayList<VipPanelButton> defaultCouponButtons;
    static VipPanelButton defaultButton;
    static ArrayList<String> defaultVipLevelIcon;
    public VipPanelButton loginButton;
    public ArrayList<String> vipIcons;
    public String tips;
    public String vipPrivilegePicUrl;
    public ArrayList<VipPanelButton> couponButtons;
    public VipPanelButton button;
    public int isSVip;
    public String headerImg;
    public String smallVipPrivilegePicUrl;
    public ArrayList<String> vipLevelIcon;

    /**
     * Strings start as "", references as null and isSVip as 0. A fresh instance therefore writes
     * only tags 2, 3, 6, 7 and 8, because writeTo skips the null fields at tags 0, 1, 4, 5 and 9.
     */
    public VipInfoPanel2()
    {
        loginButton = null;
        vipIcons = null;
        tips = "";
        vipPrivilegePicUrl = "";
        couponButtons = null;
        button = null;
        isSVip = 0;
        headerImg = "";
        smallVipPrivilegePicUrl = "";
        vipLevelIcon = null;
    }

    /**
     * Assigns the defaults first and then overwrites every field with its argument, so the net
     * result is exactly the arguments. A null argument stays null, and writeTo then leaves out
     * that field's tag.
     */
    public VipInfoPanel2(VipPanelButton loginButton, ArrayList<String> vipIcons, String tips, String vipPrivilegePicUrl, ArrayList<VipPanelButton> couponButtons, VipPanelButton button, int isSVip, String headerImg, 
            String smallVipPrivilegePicUrl, ArrayList<String> vipLevelIcon)
    {
        this.loginButton = null;
        this.vipIcons = null;
        this.tips = "";
        this.vipPrivilegePicUrl = "";
        this.couponButtons = null;
        this.button = null;
        this.isSVip = 0;
        this.headerImg = "";
        this.smallVipPrivilegePicUrl = "";
        this.vipLevelIcon = null;
        this.loginButton = loginButton;
        this.vipIcons = vipIcons;
        this.tips = tips;
        this.vipPrivilegePicUrl = vipPrivilegePicUrl;
        this.couponButtons = couponButtons;
        this.button = button;
        this.isSVip = isSVip;
        this.headerImg = headerImg;
        this.smallVipPrivilegePicUrl = smallVipPrivilegePicUrl;
        this.vipLevelIcon = vipLevelIcon;
    }

    public VipPanelButton getLoginButton()
    {
        return loginButton;
    }

    public void setLoginButton(VipPanelButton loginButton)
    {
        this.loginButton = loginButton;
    }

    public ArrayList<String> getVipIcons()
    {
        return vipIcons;
    }

    public void setVipIcons(ArrayList<String> vipIcons)
    {
        this.vipIcons = vipIcons;
    }

    public String getTips()
    {
        return tips;
    }

    public void setTips(String tips)
    {
        this.tips = tips;
    }

    public String getVipPrivilegePicUrl()
    {
        return vipPrivilegePicUrl;
    }

    public void setVipPrivilegePicUrl(String vipPrivilegePicUrl)
    {
        this.vipPrivilegePicUrl = vipPrivilegePicUrl;
    }

    public ArrayList<VipPanelButton> getCouponButtons()
    {
        return couponButtons;
    }

    public void setCouponButtons(ArrayList<VipPanelButton> couponButtons)
    {
        this.couponButtons = couponButtons;
    }

    public VipPanelButton getButton()
    {
        return button;
    }

    public void setButton(VipPanelButton button)
    {
        this.button = button;
    }

    public int getIsSVip()
    {
        return isSVip;
    }

    public void setIsSVip(int isSVip)
    {
        this.isSVip = isSVip;
    }

    public String getHeaderImg()
    {
        return headerImg;
    }

    public void setHeaderImg(String headerImg)
    {
        this.headerImg = headerImg;
    }

    public String getSmallVipPrivilegePicUrl()
    {
        return smallVipPrivilegePicUrl;
    }

    public void setSmallVipPrivilegePicUrl(String smallVipPrivilegePicUrl)
    {
        this.smallVipPrivilegePicUrl = smallVipPrivilegePicUrl;
    }

    public ArrayList<String> getVipLevelIcon()
    {
        return vipLevelIcon;
    }

    public void setVipLevelIcon(ArrayList<String> vipLevelIcon)
    {
        this.vipLevelIcon = vipLevelIcon;
    }

    /**
     * Compares all ten fields pairwise through JceUtil.equals and returns false at the first
     * mismatch. A null argument gives false.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        } else
        {
            VipInfoPanel2 other = (VipInfoPanel2)obj;
            return JceUtil.equals(loginButton, other.loginButton) && JceUtil.equals(vipIcons, other.vipIcons) && JceUtil.equals(tips, other.tips) && JceUtil.equals(vipPrivilegePicUrl, other.vipPrivilegePicUrl) && JceUtil.equals(couponButtons, other.couponButtons) && JceUtil.equals(button, other.button) && JceUtil.equals(isSVip, other.isSVip) && JceUtil.equals(headerImg, other.headerImg) && JceUtil.equals(smallVipPrivilegePicUrl, other.smallVipPrivilegePicUrl) && JceUtil.equals(vipLevelIcon, other.vipLevelIcon);
        }
    }

    /**
     * Every call prints the stack trace of a locally thrown exception and returns 0. All instances
     * share one hash, which still satisfies the equals contract because equal objects get equal
     * hashes.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same button objects and lists as
     * the original, and changing a list through one is visible through the other. The result stays
     * null only if super.clone throws.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException e) { }
        return obj;
    }

    /**
     * Writes the fields in tag order and skips null references. isSVip is a primitive, so tag 6 is
     * written on every call.
     */
    public void writeTo(JceOutputStream out)
    {
        if (loginButton != null)
        {
            out.write(loginButton, 0);
        }
        if (vipIcons != null)
        {
            out.write(vipIcons, 1);
        }
        if (tips != null)
        {
            out.write(tips, 2);
        }
        if (vipPrivilegePicUrl != null)
        {
            out.write(vipPrivilegePicUrl, 3);
        }
        if (couponButtons != null)
        {
            out.write(couponButtons, 4);
        }
        if (button != null)
        {
            out.write(button, 5);
        }
        out.write(isSVip, 6);
        if (headerImg != null)
        {
            out.write(headerImg, 7);
        }
        if (smallVipPrivilegePicUrl != null)
        {
            out.write(smallVipPrivilegePicUrl, 8);
        }
        if (vipLevelIcon != null)
        {
            out.write(vipLevelIcon, 9);
        }
    }

    /**
     * Every tag is read as optional. isSVip passes its current value as the default, so a stream
     * without tag 6 leaves it unchanged (0 on a fresh instance). Each cast to ArrayList matches
     * the element type of the template list passed for that tag.
     */
    public void readFrom(JceInputStream in)
    {
        loginButton = (VipPanelButton)in.read(defaultLoginButton, 0, false);
        vipIcons = (ArrayList)in.read(defaultVipIcons, 1, false);
        tips = in.readString(2, false);
        vipPrivilegePicUrl = in.readString(3, false);
        couponButtons = (ArrayList)in.read(defaultCouponButtons, 4, false);
        button = (VipPanelButton)in.read(defaultButton, 5, false);
        isSVip = in.read(isSVip, 6, false);
        headerImg = in.readString(7, false);
        smallVipPrivilegePicUrl = in.readString(8, false);
        vipLevelIcon = (ArrayList)in.read(defaultVipLevelIcon, 9, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary instance and then copies each field across, so this object keeps its
     * identity while its reference fields now point at the parsed objects.
     */
    public void readFromJsonString(String s)
    {
        VipInfoPanel2 other = PushLog.fromJson(s, com.lanvenex.video.data.jce.VipPannelInfo.VipInfoPanel2.class);
        loginButton = other.loginButton;
        vipIcons = other.vipIcons;
        tips = other.tips;
        vipPrivilegePicUrl = other.vipPrivilegePicUrl;
        couponButtons = other.couponButtons;
        button = other.button;
        isSVip = other.isSVip;
        headerImg = other.headerImg;
        smallVipPrivilegePicUrl = other.smallVipPrivilegePicUrl;
        vipLevelIcon = other.vipLevelIcon;
    }

    /**
     * Appends each field with its label through JceDisplayer at the given indent level, in the
     * same order as the tags.
     */
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(loginButton, "loginButton");
        displayer.display(vipIcons, "vipIcons");
        displayer.display(tips, "tips");
        displayer.display(vipPrivilegePicUrl, "vipPrivilegePicUrl");
        displayer.display(couponButtons, "couponButtons");
        displayer.display(button, "button");
        displayer.display(isSVip, "isSVip");
        displayer.display(headerImg, "headerImg");
        displayer.display(smallVipPrivilegePicUrl, "smallVipPrivilegePicUrl");
        displayer.display(vipLevelIcon, "vipLevelIcon");
    }

    /**
     * Same order as display but without labels. Every call passes true except the last, which
     * passes false for vipLevelIcon as the final entry.
     */
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(loginButton, true);
        displayer.displaySimple(vipIcons, true);
        displayer.displaySimple(tips, true);
        displayer.displaySimple(vipPrivilegePicUrl, true);
        displayer.displaySimple(couponButtons, true);
        displayer.displaySimple(button, true);
        displayer.displaySimple(isSVip, true);
        displayer.displaySimple(headerImg, true);
        displayer.displaySimple(smallVipPrivilegePicUrl, true);
        displayer.displaySimple(vipLevelIcon, false);
    }

    /**
     * Short name made of the last package segment plus the class name. fullClassName returns the
     * fully qualified form.
     */
    public String className()
    {
        return "VipPannelInfo.VipInfoPanel2";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.VipPannelInfo.VipInfoPanel2";
    }

    /**
     * Each template list holds one sample element, either an empty string or a fresh
     * VipPanelButton, which readFrom uses as the element type when decoding tags 1, 4 and 9.
     * Creating VipPanelButton instances here also runs that class's static initialisation.
     */
    static 
    {
        defaultVipIcons = new ArrayList<>();
        defaultVipIcons.add("");
        defaultCouponButtons = new ArrayList<>();
        VipPanelButton couponButton = new VipPanelButton();
        defaultCouponButtons.add(couponButton);
        defaultButton = new VipPanelButton();
        defaultVipLevelIcon = new ArrayList<>();
        defaultVipLevelIcon.add("");
    }
}
