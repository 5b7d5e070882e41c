/*
 * Holds fourteen fields: seven display strings, nested Action, ReportInfo, RedDotInfo and
 * ButtonTips structs, and three int settings. It converts them to and from JCE tagged binary, JSON
 * and a readable text dump. writeTo and readFrom assign tags 0 to 13 in declaration order, so the
 * two methods must change together. Tags 6 and 8 break the optional pattern: writeTo writes action
 * and reportInfo without a null check, and readFrom reads them as required, so any stream this
 * class reads must carry both tags. VipInfoPanel2 nests this type as single buttons and as a list.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.RedDotInfo;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VipPanelButton extends JceStruct
        implements Cloneable
{

    /**
     * Read templates that readFrom passes to the input stream so it knows which struct to decode
     * for tags 6, 8, 10 and 13.
     */
    static Action defaultAction = new Action();
    static int unusedIntOne;
    static ReportInfo defaultReportInfo = new ReportInfo();
    static int unusedIntTwo;
    static RedDotInfo defaultRedDotInfo = new RedDotInfo();
    static ButtonTips defaultButtonTips = new ButtonTips();
    public String title;
    public String subTitle;
    public String titleIconUrl_focus;
    public String titleIconUrl_unfocus;
    public String upperText;
    public String background;
    public Action action;
    public int buttonType;
    public ReportInfo reportInfo;
    public int highlight;
    public RedDotInfo redDotInfo;
    public String backgroundFocus;
    public int buttonViewType;
    public ButtonTips button_tips;

    /**
     * Strings start as "", nested structs as null and ints as 0. For a fresh instance writeTo
     * emits tags 0 to 9, 11 and 12, passing null structs for 6 and 8, and skips tags 10 and 13.
     */
    public VipPanelButton()
    {
        title = "";
        subTitle = "";
        titleIconUrl_focus = "";
        titleIconUrl_unfocus = "";
        upperText = "";
        background = "";
        action = null;
        buttonType = 0;
        reportInfo = null;
        highlight = 0;
        redDotInfo = null;
        backgroundFocus = "";
        buttonViewType = 0;
        button_tips = null;
    }

    /**
     * Assigns every default first and then overwrites each field with its argument, so the net
     * result is exactly the arguments. A null string or redDotInfo or button_tips argument makes
     * writeTo leave that tag out.
     */
    public VipPanelButton(String title, String subTitle, String titleIconUrl_focus, String titleIconUrl_unfocus, String upperText, String background, Action action, int buttonType, ReportInfo reportInfo, int highlight, 
            RedDotInfo redDotInfo, String backgroundFocus, int buttonViewType, ButtonTips button_tips)
    {
        this.title = "";
        this.subTitle = "";
        this.titleIconUrl_focus = "";
        this.titleIconUrl_unfocus = "";
        this.upperText = "";
        this.background = "";
        this.action = null;
        this.buttonType = 0;
        this.reportInfo = null;
        this.highlight = 0;
        this.redDotInfo = null;
        this.backgroundFocus = "";
        this.buttonViewType = 0;
        this.button_tips = null;
        this.title = title;
        this.subTitle = subTitle;
        this.titleIconUrl_focus = titleIconUrl_focus;
        this.titleIconUrl_unfocus = titleIconUrl_unfocus;
        this.upperText = upperText;
        this.background = background;
        this.action = action;
        this.buttonType = buttonType;
        this.reportInfo = reportInfo;
        this.highlight = highlight;
        this.redDotInfo = redDotInfo;
        this.backgroundFocus = backgroundFocus;
        this.buttonViewType = buttonViewType;
        this.button_tips = button_tips;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public void setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
    }

    public String getTitleIconUrl_focus()
    {
        return titleIconUrl_focus;
    }

    public void setTitleIconUrl_focus(String titleIconUrl_focus)
    {
        this.titleIconUrl_focus = titleIconUrl_focus;
    }

    public String getTitleIconUrl_unfocus()
    {
        return titleIconUrl_unfocus;
    }

    public void setTitleIconUrl_unfocus(String titleIconUrl_unfocus)
    {
        this.titleIconUrl_unfocus = titleIconUrl_unfocus;
    }

    public String getUpperText()
    {
        return upperText;
    }

    public void setUpperText(String upperText)
    {
        this.upperText = upperText;
    }

    public String getBackground()
    {
        return background;
    }

    public void setBackground(String background)
    {
        this.background = background;
    }

    public Action getAction()
    {
        return action;
    }

    public void setAction(Action action)
    {
        this.action = action;
    }

    public int getButtonType()
    {
        return buttonType;
    }

    public void setButtonType(int buttonType)
    {
        this.buttonType = buttonType;
    }

    public ReportInfo getReportInfo()
    {
        return reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo)
    {
        this.reportInfo = reportInfo;
    }

    public int getHighlight()
    {
        return highlight;
    }

    public void setHighlight(int highlight)
    {
        this.highlight = highlight;
    }

    public RedDotInfo getRedDotInfo()
    {
        return redDotInfo;
    }

    public void setRedDotInfo(RedDotInfo redDotInfo)
    {
        this.redDotInfo = redDotInfo;
    }

    public String getBackgroundFocus()
    {
        return backgroundFocus;
    }

    public void setBackgroundFocus(String backgroundFocus)
    {
        this.backgroundFocus = backgroundFocus;
    }

    public int getButtonViewType()
    {
        return buttonViewType;
    }

    public void setButtonViewType(int buttonViewType)
    {
        this.buttonViewType = buttonViewType;
    }

    public ButtonTips getButton_tips()
    {
        return button_tips;
    }

    public void setButton_tips(ButtonTips button_tips)
    {
        this.button_tips = button_tips;
    }

    /**
     * Compares all fourteen fields pairwise through JceUtil.equals, stopping at the first
     * mismatch. A null argument gives false.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        } else
        {
            VipPanelButton other = (VipPanelButton)obj;
            return JceUtil.equals(title, other.title) && JceUtil.equals(subTitle, other.subTitle) && JceUtil.equals(titleIconUrl_focus, other.titleIconUrl_focus) && JceUtil.equals(titleIconUrl_unfocus, other.titleIconUrl_unfocus) && JceUtil.equals(upperText, other.upperText) && JceUtil.equals(background, other.background) && JceUtil.equals(action, other.action) && JceUtil.equals(buttonType, other.buttonType) && JceUtil.equals(reportInfo, other.reportInfo) && JceUtil.equals(highlight, other.highlight) && JceUtil.equals(redDotInfo, other.redDotInfo) && JceUtil.equals(backgroundFocus, other.backgroundFocus) && JceUtil.equals(buttonViewType, other.buttonViewType) && JceUtil.equals(button_tips, other.button_tips);
        }
    }

    /**
     * Every call prints a stack trace and returns 0. This keeps hashing consistent with equals,
     * but every instance lands in the same hash bucket.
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
     * Shallow copy via Object.clone, so the clone shares action, reportInfo, redDotInfo and
     * button_tips with the original. The result stays null only if super.clone throws.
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
     * Writes in tag order 0 to 13. The string fields and the structs at tags 10 and 13 are skipped
     * when null. The ints at 7, 9 and 12 and the structs at 6 and 8 are written on every call.
     */
    public void writeTo(JceOutputStream out)
    {
        if (title != null)
        {
            out.write(title, 0);
        }
        if (subTitle != null)
        {
            out.write(subTitle, 1);
        }
        if (titleIconUrl_focus != null)
        {
            out.write(titleIconUrl_focus, 2);
        }
        if (titleIconUrl_unfocus != null)
        {
            out.write(titleIconUrl_unfocus, 3);
        }
        if (upperText != null)
        {
            out.write(upperText, 4);
        }
        if (background != null)
        {
            out.write(background, 5);
        }
        // No null check here or for tag 8, unlike the other struct fields. This keeps the output
        // in line with readFrom, which reads both tags as required.
        out.write(action, 6);
        out.write(buttonType, 7);
        out.write(reportInfo, 8);
        out.write(highlight, 9);
        if (redDotInfo != null)
        {
            out.write(redDotInfo, 10);
        }
        if (backgroundFocus != null)
        {
            out.write(backgroundFocus, 11);
        }
        out.write(buttonViewType, 12);
        if (button_tips != null)
        {
            out.write(button_tips, 13);
        }
    }

    /**
     * Only tags 6 and 8 are read with the required flag true. The ints pass their current values
     * as defaults, so a missing tag 7, 9 or 12 keeps the field's previous value. For example,
     * reading a stream that holds only tags 0, 6 and 8 into a fresh button sets title, action and
     * reportInfo, and leaves buttonType, highlight and buttonViewType at 0.
     */
    public void readFrom(JceInputStream in)
    {
        title = in.readString(0, false);
        subTitle = in.readString(1, false);
        titleIconUrl_focus = in.readString(2, false);
        titleIconUrl_unfocus = in.readString(3, false);
        upperText = in.readString(4, false);
        background = in.readString(5, false);
        // Required read, so the stream must contain tag 6. The same holds for tag 8 two lines
        // below.
        action = (Action)in.read(defaultAction, 6, true);
        buttonType = in.read(buttonType, 7, false);
        reportInfo = (ReportInfo)in.read(defaultReportInfo, 8, true);
        highlight = in.read(highlight, 9, false);
        // Optional again: a stream without tag 10 or tag 13 is accepted.
        redDotInfo = (RedDotInfo)in.read(defaultRedDotInfo, 10, false);
        backgroundFocus = in.readString(11, false);
        buttonViewType = in.read(buttonViewType, 12, false);
        button_tips = (ButtonTips)in.read(defaultButtonTips, 13, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary instance and copies all fourteen fields into this object. Afterwards
     * the nested structs are the parsed objects, not copies of them.
     */
    public void readFromJsonString(String s)
    {
        VipPanelButton other = PushLog.fromJson(s, com.lanvenex.video.data.jce.VipPannelInfo.VipPanelButton.class);
        title = other.title;
        subTitle = other.subTitle;
        titleIconUrl_focus = other.titleIconUrl_focus;
        titleIconUrl_unfocus = other.titleIconUrl_unfocus;
        upperText = other.upperText;
        background = other.background;
        action = other.action;
        buttonType = other.buttonType;
        reportInfo = other.reportInfo;
        highlight = other.highlight;
        redDotInfo = other.redDotInfo;
        backgroundFocus = other.backgroundFocus;
        buttonViewType = other.buttonViewType;
        button_tips = other.button_tips;
    }

    /**
     * Appends each field with its label through JceDisplayer at the given indent level, in tag
     * order.
     */
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(title, "title");
        displayer.display(subTitle, "subTitle");
        displayer.display(titleIconUrl_focus, "titleIconUrl_focus");
        displayer.display(titleIconUrl_unfocus, "titleIconUrl_unfocus");
        displayer.display(upperText, "upperText");
        displayer.display(background, "background");
        displayer.display(action, "action");
        displayer.display(buttonType, "buttonType");
        displayer.display(reportInfo, "reportInfo");
        displayer.display(highlight, "highlight");
        displayer.display(redDotInfo, "redDotInfo");
        displayer.display(backgroundFocus, "backgroundFocus");
        displayer.display(buttonViewType, "buttonViewType");
        displayer.display(button_tips, "button_tips");
    }

    /**
     * Same order without labels. Only the last entry, button_tips, passes false, and all earlier
     * ones pass true.
     */
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(title, true);
        displayer.displaySimple(subTitle, true);
        displayer.displaySimple(titleIconUrl_focus, true);
        displayer.displaySimple(titleIconUrl_unfocus, true);
        displayer.displaySimple(upperText, true);
        displayer.displaySimple(background, true);
        displayer.displaySimple(action, true);
        displayer.displaySimple(buttonType, true);
        displayer.displaySimple(reportInfo, true);
        displayer.displaySimple(highlight, true);
        displayer.displaySimple(redDotInfo, true);
        displayer.displaySimple(backgroundFocus, true);
        displayer.displaySimple(buttonViewType, true);
        displayer.displaySimple(button_tips, false);
    }

    /**
     * Short name made of the last package segment plus the class name. fullClassName returns the
     * fully qualified form.
     */
    public String className()
    {
        return "VipPannelInfo.VipPanelButton";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.VipPannelInfo.VipPanelButton";
    }
}
