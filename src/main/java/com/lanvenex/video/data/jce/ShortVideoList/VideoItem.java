/*
 * Holds one video entry as a Jce struct and converts it to and from the Jce tagged binary format.
 * writeTo and readFrom must use the same tag for each field. vid is tag 0 and title is 1. The
 * three picture strings are 3 to 5 and play_desc is 6. play_time is 7, the two Button fields are 8
 * and 9, and positive_title is 10; no field uses tag 2. readFrom decodes the Button fields by
 * handing the shared static templates to the input stream. display and displaySimple write the
 * same fields, in the same order, as text into a StringBuilder.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoItem extends JceStruct implements Cloneable {
    /**
     * Always true, so the check in clone never throws and a refused clone yields null instead.
     */
    private static final boolean assertionsDisabled = true;
    /**
     * Sample instances passed to JceInputStream.read in readFrom, so tags 8 and 9 decode as Button
     * structs; built once at class load and not reassigned in this class.
     */
    static Button buttonTemplate = new Button();
    static Button pgcButtonTemplate = new Button();
    public Button button;
    public String pic_408x230;
    public String pic_408x725;
    public String pic_852x480;
    public Button pgcButton;
    public int play_time;
    public String positive_title;
    public String title;
    public String vid;
    public String play_desc;

    /**
     * Strings start empty, play_time 0 and both buttons null, so a fresh item's writeTo writes
     * every string tag but skips tags 8 and 9 until buttons are set.
     */
    public VideoItem() {
        this.vid = "";
        this.title = "";
        this.pic_852x480 = "";
        this.pic_408x725 = "";
        this.pic_408x230 = "";
        this.play_desc = "";
        this.play_time = 0;
        this.button = null;
        this.pgcButton = null;
        this.positive_title = "";
    }

    /**
     * Every field is first reset to its default and then overwritten with the matching argument,
     * which is stored as given; a null string argument therefore makes writeTo skip that tag.
     */
    public VideoItem(String vid, String title, String pic_852x480, String pic_408x725, String pic_408x230,
                     String play_desc, int play_time, Button button, Button pgcButton, String positive_title) {
        this.vid = "";
        this.title = "";
        this.pic_852x480 = "";
        this.pic_408x725 = "";
        this.pic_408x230 = "";
        this.play_desc = "";
        this.play_time = 0;
        this.button = null;
        this.pgcButton = null;
        this.positive_title = "";
        this.vid = vid;
        this.title = title;
        this.pic_852x480 = pic_852x480;
        this.pic_408x725 = pic_408x725;
        this.pic_408x230 = pic_408x230;
        this.play_desc = play_desc;
        this.play_time = play_time;
        this.button = button;
        this.pgcButton = pgcButton;
        this.positive_title = positive_title;
    }

    public String className() {
        return "VideoItem";
    }

    public String fullClassName() {
        return "VideoItem";
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_852x480() {
        return this.pic_852x480;
    }

    public void setPic_852x480(String pic_852x480) {
        this.pic_852x480 = pic_852x480;
    }

    public String getPic_408x725() {
        return this.pic_408x725;
    }

    public void setPic_408x725(String pic_408x725) {
        this.pic_408x725 = pic_408x725;
    }

    public String getPic_408x230() {
        return this.pic_408x230;
    }

    public void setPic_408x230(String pic_408x230) {
        this.pic_408x230 = pic_408x230;
    }

    public String getPlay_desc() {
        return this.play_desc;
    }

    public void setPlay_desc(String play_desc) {
        this.play_desc = play_desc;
    }

    public int getPlay_time() {
        return this.play_time;
    }

    public void setPlay_time(int play_time) {
        this.play_time = play_time;
    }

    public Button getButton() {
        return this.button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public Button getPgcButton() {
        return this.pgcButton;
    }

    public void setPgcButton(Button pgcButton) {
        this.pgcButton = pgcButton;
    }

    public String getPositive_title() {
        return this.positive_title;
    }

    public void setPositive_title(String positive_title) {
        this.positive_title = positive_title;
    }

    /**
     * A null argument gives false; otherwise all ten fields, play_time included, are compared
     * pairwise with JceUtil.equals and every pair must match.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        VideoItem other = (VideoItem) o;
        return JceUtil.equals(this.vid, other.vid) && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.pic_852x480, other.pic_852x480) && JceUtil.equals(this.pic_408x725, other.pic_408x725)
                && JceUtil.equals(this.pic_408x230, other.pic_408x230) && JceUtil.equals(this.play_desc, other.play_desc)
                && JceUtil.equals(this.play_time, other.play_time) && JceUtil.equals(this.button, other.button)
                && JceUtil.equals(this.pgcButton, other.pgcButton) && JceUtil.equals(this.positive_title, other.positive_title);
    }

    /**
     * Builds and at once catches an exception, prints its stack trace, then returns 0, so every
     * instance hashes to 0 whatever its fields hold.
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
     * Returns the result of super.clone(); on CloneNotSupportedException the assertionsDisabled
     * flag is true, so the method returns null rather than throwing.
     */
    public Object clone() {
        Object result = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (!VideoItem.assertionsDisabled) {
                throw new AssertionError();
            }

            return result;
        }
    }

    /**
     * Tags are written in ascending order. vid (tag 0) and play_time (tag 7) are written
     * unconditionally, matching vid being required by readFrom; each other field is written only
     * when non-null.
     */
    public void writeTo(JceOutputStream s) {
        s.write(this.vid, 0);
        if (this.title != null) {
            s.write(this.title, 1);
        }

        if (this.pic_852x480 != null) {
            s.write(this.pic_852x480, 3);
        }

        if (this.pic_408x725 != null) {
            s.write(this.pic_408x725, 4);
        }

        if (this.pic_408x230 != null) {
            s.write(this.pic_408x230, 5);
        }

        if (this.play_desc != null) {
            s.write(this.play_desc, 6);
        }

        s.write(this.play_time, 7);
        if (this.button != null) {
            s.write(this.button, 8);
        }

        if (this.pgcButton != null) {
            s.write(this.pgcButton, 9);
        }

        if (this.positive_title != null) {
            s.write(this.positive_title, 10);
        }
    }

    /**
     * Tag 0 is read as required, so input without vid fails to decode; every other tag is
     * optional. For play_time the current value is passed as the fallback, so a missing tag 7
     * leaves it unchanged (0 on a new instance).
     */
    public void readFrom(JceInputStream s) {
        this.vid = s.readString(0, true);
        this.title = s.readString(1, false);
        this.pic_852x480 = s.readString(3, false);
        this.pic_408x725 = s.readString(4, false);
        this.pic_408x230 = s.readString(5, false);
        this.play_desc = s.readString(6, false);
        this.play_time = s.read(this.play_time, 7, false);
        // The static templates tell the stream to build Button objects for tags 8 and 9; the cast
        // relies on the stream returning that type.
        this.button = (Button) s.read(VideoItem.buttonTemplate, 8, false);
        this.pgcButton = (Button) s.read(VideoItem.pgcButtonTemplate, 9, false);
        this.positive_title = s.readString(10, false);
    }

    /**
     * Writes each field with its name as a label, at indentation level given by level, in the same
     * order as writeTo.
     */
    public void display(StringBuilder out, int level) {
        JceDisplayer displayer = new JceDisplayer(out, level);
        displayer.display(this.vid, "vid");
        displayer.display(this.title, "title");
        displayer.display(this.pic_852x480, "pic_852x480");
        displayer.display(this.pic_408x725, "pic_408x725");
        displayer.display(this.pic_408x230, "pic_408x230");
        displayer.display(this.play_desc, "play_desc");
        displayer.display(this.play_time, "play_time");
        displayer.display(this.button, "button");
        displayer.display(this.pgcButton, "pgcButton");
        displayer.display(this.positive_title, "positive_title");
    }

    /**
     * Passes true after every field but the last, which passes false, so the field sequence ends
     * without a trailing separator.
     */
    public void displaySimple(StringBuilder out, int level) {
        JceDisplayer displayer = new JceDisplayer(out, level);
        displayer.displaySimple(this.vid, true);
        displayer.displaySimple(this.title, true);
        displayer.displaySimple(this.pic_852x480, true);
        displayer.displaySimple(this.pic_408x725, true);
        displayer.displaySimple(this.pic_408x230, true);
        displayer.displaySimple(this.play_desc, true);
        displayer.displaySimple(this.play_time, true);
        displayer.displaySimple(this.button, true);
        displayer.displaySimple(this.pgcButton, true);
        displayer.displaySimple(this.positive_title, false);
    }
}
