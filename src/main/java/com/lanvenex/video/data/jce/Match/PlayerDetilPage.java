/*
 * Carries a player profile page for JCE encoding: ten string fields, two Button structs and a list
 * of VideoInfo, at tags 0 to 12 in declaration order. writeTo skips null fields and readFrom reads
 * every tag as optional, so a partly filled page round-trips with only the fields it has. Button
 * and VideoInfo values are decoded through static templates created when the class loads. display
 * and displaySimple list the thirteen fields in tag order.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PlayerDetilPage extends JceStruct implements Cloneable {
    /**
     * Templates for tags 10 and 11; two separate Button instances are kept even though both fields
     * share the type.
     */
    static Button scheduleButtonTemplate;
    static Button playerStatButtonTemplate;
    /**
     * List template holding one VideoInfo element; the JCE reader takes the element type for tag
     * 12 from that entry.
     */
    static ArrayList<VideoInfo> videoInfoListTemplate;
    private static final boolean assertionsOff = true;
    /**
     * Strings start empty, but readFrom replaces each one with whatever the stream yields for its
     * tag.
     */
    public String strPlayerCName = "";
    public String strPlayerEName = "";
    public String strIcon = "";
    public String strPosition = "";
    public String strTeamName = "";
    public String strTeamBadge = "";
    public String strJerseyNum = "";
    public String strWeight = "";
    public String strHeight = "";
    public String strBirth = "";
    /**
     * Button structs at tags 10 and 11; null until set or read, and left out of writeTo while
     * null.
     */
    public Button strScheduleButton = null;
    public Button strPlayerStatButton = null;
    /**
     * Encoded at tag 12 as a JCE list; null by default, so writeTo omits the tag unless a list is
     * set.
     */
    public ArrayList<VideoInfo> vecVideoInfo = null;

    /**
     * Stores every argument as given, nulls included; the list is kept by reference, so the
     * caller's later changes to it show up here.
     */
    public PlayerDetilPage(String strPlayerCName, String strPlayerEName, String strIcon, String strPosition, String strTeamName, String strTeamBadge, String strJerseyNum, String strWeight, String strHeight, String strBirth, Button strScheduleButton, Button strPlayerStatButton, ArrayList<VideoInfo> vecVideoInfo) {
        this.strPlayerCName = strPlayerCName;
        this.strPlayerEName = strPlayerEName;
        this.strIcon = strIcon;
        this.strPosition = strPosition;
        this.strTeamName = strTeamName;
        this.strTeamBadge = strTeamBadge;
        this.strJerseyNum = strJerseyNum;
        this.strWeight = strWeight;
        this.strHeight = strHeight;
        this.strBirth = strBirth;
        this.strScheduleButton = strScheduleButton;
        this.strPlayerStatButton = strPlayerStatButton;
        this.vecVideoInfo = vecVideoInfo;
    }

    public String getStrPlayerCName() {
        return this.strPlayerCName;
    }

    public void setStrPlayerCName(String strPlayerCName) {
        this.strPlayerCName = strPlayerCName;
    }

    public String getStrPlayerEName() {
        return this.strPlayerEName;
    }

    public void setStrPlayerEName(String strPlayerEName) {
        this.strPlayerEName = strPlayerEName;
    }

    public String getStrIcon() {
        return this.strIcon;
    }

    public void setStrIcon(String strIcon) {
        this.strIcon = strIcon;
    }

    public String getStrPosition() {
        return this.strPosition;
    }

    public void setStrPosition(String strPosition) {
        this.strPosition = strPosition;
    }

    public String getStrTeamName() {
        return this.strTeamName;
    }

    public void setStrTeamName(String strTeamName) {
        this.strTeamName = strTeamName;
    }

    public String getStrTeamBadge() {
        return this.strTeamBadge;
    }

    public void setStrTeamBadge(String strTeamBadge) {
        this.strTeamBadge = strTeamBadge;
    }

    public String getStrJerseyNum() {
        return this.strJerseyNum;
    }

    public void setStrJerseyNum(String strJerseyNum) {
        this.strJerseyNum = strJerseyNum;
    }

    public String getStrWeight() {
        return this.strWeight;
    }

    public void setStrWeight(String strWeight) {
        this.strWeight = strWeight;
    }

    public String getStrHeight() {
        return this.strHeight;
    }

    public void setStrHeight(String strHeight) {
        this.strHeight = strHeight;
    }

    public String getStrBirth() {
        return this.strBirth;
    }

    public void setStrBirth(String strBirth) {
        this.strBirth = strBirth;
    }

    public Button getStrScheduleButton() {
        return this.strScheduleButton;
    }

    public void setStrScheduleButton(Button strScheduleButton) {
        this.strScheduleButton = strScheduleButton;
    }

    public Button getStrPlayerStatButton() {
        return this.strPlayerStatButton;
    }

    public void setStrPlayerStatButton(Button strPlayerStatButton) {
        this.strPlayerStatButton = strPlayerStatButton;
    }

    /**
     * Returns the stored list itself, so edits made through it change this page.
     */
    public ArrayList<VideoInfo> getVecVideoInfo() {
        return this.vecVideoInfo;
    }

    public void setVecVideoInfo(ArrayList<VideoInfo> vecVideoInfo) {
        this.vecVideoInfo = vecVideoInfo;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // All thirteen fields must match under JceUtil.equals; the list is compared by its
        // contents through JceUtil.
        PlayerDetilPage t = (PlayerDetilPage) o;
        if (JceUtil.equals(this.strPlayerCName, t.strPlayerCName) && JceUtil.equals(this.strPlayerEName, t.strPlayerEName) && JceUtil.equals(this.strIcon, t.strIcon) && JceUtil.equals(this.strPosition, t.strPosition) && JceUtil.equals(this.strTeamName, t.strTeamName) && JceUtil.equals(this.strTeamBadge, t.strTeamBadge) && JceUtil.equals(this.strJerseyNum, t.strJerseyNum) && JceUtil.equals(this.strWeight, t.strWeight) && JceUtil.equals(this.strHeight, t.strHeight) && JceUtil.equals(this.strBirth, t.strBirth) && JceUtil.equals(this.strScheduleButton, t.strScheduleButton) && JceUtil.equals(this.strPlayerStatButton, t.strPlayerStatButton) && JceUtil.equals(this.vecVideoInfo, t.vecVideoInfo)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Shallow copy: both Buttons and the VideoInfo list are shared with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
        }
        return o;
    }

    /**
     * Each field goes out under a fixed tag from 0 to 12, and readFrom must use the same numbers
     * for the data to line up. A null field is left out entirely. Example: a page with only
     * strPlayerCName and vecVideoInfo set writes tags 0 and 12 and nothing else.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.strPlayerCName != null) {
            _os.write(this.strPlayerCName, 0);
        }
        if (this.strPlayerEName != null) {
            _os.write(this.strPlayerEName, 1);
        }
        if (this.strIcon != null) {
            _os.write(this.strIcon, 2);
        }
        if (this.strPosition != null) {
            _os.write(this.strPosition, 3);
        }
        if (this.strTeamName != null) {
            _os.write(this.strTeamName, 4);
        }
        if (this.strTeamBadge != null) {
            _os.write(this.strTeamBadge, 5);
        }
        if (this.strJerseyNum != null) {
            _os.write(this.strJerseyNum, 6);
        }
        if (this.strWeight != null) {
            _os.write(this.strWeight, 7);
        }
        if (this.strHeight != null) {
            _os.write(this.strHeight, 8);
        }
        if (this.strBirth != null) {
            _os.write(this.strBirth, 9);
        }
        if (this.strScheduleButton != null) {
            _os.write(this.strScheduleButton, 10);
        }
        if (this.strPlayerStatButton != null) {
            _os.write(this.strPlayerStatButton, 11);
        }
        if (this.vecVideoInfo != null) {
            _os.write(this.vecVideoInfo, 12);
        }
    }

    /**
     * Reads tags in ascending order to match writeTo; every tag uses the required flag false, so
     * missing tags do not abort decoding.
     */
    public void readFrom(JceInputStream _is) {
        this.strPlayerCName = _is.readString(0, false);
        this.strPlayerEName = _is.readString(1, false);
        this.strIcon = _is.readString(2, false);
        this.strPosition = _is.readString(3, false);
        this.strTeamName = _is.readString(4, false);
        this.strTeamBadge = _is.readString(5, false);
        this.strJerseyNum = _is.readString(6, false);
        this.strWeight = _is.readString(7, false);
        this.strHeight = _is.readString(8, false);
        this.strBirth = _is.readString(9, false);
        // Each Button tag is decoded by building a struct of the template's type.
        this.strScheduleButton = (Button) _is.read(scheduleButtonTemplate, 10, false);
        this.strPlayerStatButton = (Button) _is.read(playerStatButtonTemplate, 11, false);
        // Raw cast of the decoded list; its entries are VideoInfo structs built after the
        // template's single element.
        this.vecVideoInfo = (ArrayList) _is.read(videoInfoListTemplate, 12, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strPlayerCName, "strPlayerCName");
        _ds.display(this.strPlayerEName, "strPlayerEName");
        _ds.display(this.strIcon, "strIcon");
        _ds.display(this.strPosition, "strPosition");
        _ds.display(this.strTeamName, "strTeamName");
        _ds.display(this.strTeamBadge, "strTeamBadge");
        _ds.display(this.strJerseyNum, "strJerseyNum");
        _ds.display(this.strWeight, "strWeight");
        _ds.display(this.strHeight, "strHeight");
        _ds.display(this.strBirth, "strBirth");
        _ds.display(this.strScheduleButton, "strScheduleButton");
        _ds.display(this.strPlayerStatButton, "strPlayerStatButton");
        _ds.display(this.vecVideoInfo, "vecVideoInfo");
    }

    /**
     * Each value but the last is followed by a separator; the list passes false so no separator
     * trails the output.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strPlayerCName, true);
        _ds.displaySimple(this.strPlayerEName, true);
        _ds.displaySimple(this.strIcon, true);
        _ds.displaySimple(this.strPosition, true);
        _ds.displaySimple(this.strTeamName, true);
        _ds.displaySimple(this.strTeamBadge, true);
        _ds.displaySimple(this.strJerseyNum, true);
        _ds.displaySimple(this.strWeight, true);
        _ds.displaySimple(this.strHeight, true);
        _ds.displaySimple(this.strBirth, true);
        _ds.displaySimple(this.strScheduleButton, true);
        _ds.displaySimple(this.strPlayerStatButton, true);
        _ds.displaySimple(this.vecVideoInfo, false);
    }

    public String className() {
        return "Match.PlayerDetilPage";
    }

    public String fullClassName() {
        return "PlayerDetilPage";
    }

    /**
     * Leaves the strings empty and the Buttons and list null, so writeTo would emit only tags 0 to
     * 9.
     */
    public PlayerDetilPage() {
    }

    static {
        // Runs once at class load, so the templates exist before any readFrom uses them.
        scheduleButtonTemplate = new Button();
        playerStatButtonTemplate = new Button();
        videoInfoListTemplate = new ArrayList<>();
        // The list template needs this element, because the reader takes the entry type for
        // decoding from it.
        videoInfoListTemplate.add(new VideoInfo());
    }
}
