/*
 * Describes a video card with picture, title and duration strings and an int playback flag,
 * serialized as a JCE struct at tags 0 to 3. The three strings are written only when non-null, but
 * the int at tag 3 is always written because a primitive cannot be null. readFrom reads all four
 * tags as optional, and for the int it passes the field's current value as the default. display
 * and displaySimple list the fields in tag order.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoInfo extends JceStruct implements Cloneable {

    private static final boolean assertionsOff;

    public String strPic;
    public String strTitle;
    public String strDuration;
    /**
     * Starts at 0; being a primitive, it is always serialized.
     */
    public int iIsPlayBack;

    public VideoInfo() {
        this.strPic = "";
        this.strTitle = "";
        this.strDuration = "";
        this.iIsPlayBack = 0;
    }

    /**
     * String defaults are overwritten by the arguments, so null arguments leave null fields that
     * writeTo skips.
     */
    public VideoInfo(String strPic2, String strTitle2, String strDuration2, int iIsPlayBack2) {
        this.strPic = "";
        this.strTitle = "";
        this.strDuration = "";
        this.iIsPlayBack = 0;
        this.strPic = strPic2;
        this.strTitle = strTitle2;
        this.strDuration = strDuration2;
        this.iIsPlayBack = iIsPlayBack2;
    }

    public String getStrPic() {
        return this.strPic;
    }

    public void setStrPic(String strPic2) {
        this.strPic = strPic2;
    }

    public String getStrTitle() {
        return this.strTitle;
    }

    public void setStrTitle(String strTitle2) {
        this.strTitle = strTitle2;
    }

    public String getStrDuration() {
        return this.strDuration;
    }

    public void setStrDuration(String strDuration2) {
        this.strDuration = strDuration2;
    }

    public int getIIsPlayBack() {
        return this.iIsPlayBack;
    }

    public void setIIsPlayBack(int iIsPlayBack2) {
        this.iIsPlayBack = iIsPlayBack2;
    }

    /**
     * Returns false for null; otherwise compares the three strings and the int with
     * JceUtil.equals, and the int is compared by value.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoInfo videoInfo = (VideoInfo) o;
        if (JceUtil.equals(this.strPic, videoInfo.strPic) && JceUtil.equals(this.strTitle, videoInfo.strTitle) && JceUtil.equals(this.strDuration, videoInfo.strDuration) && JceUtil.equals(this.iIsPlayBack, videoInfo.iIsPlayBack)) {
            return true;
        }
        return false;
    }

    /**
     * Prints a stack trace on every call and returns 0 for every instance.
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
     * A shallow copy is enough here because every field is a String or an int.
     */
    public Object clone() {
        try {
            return (VideoInfo) super.clone();
        } catch (CloneNotSupportedException unused) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.strPic;
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
        String str2 = this.strTitle;
        if (str2 != null) {
            jceOutputStream.write(str2, 1);
        }
        String str3 = this.strDuration;
        if (str3 != null) {
            jceOutputStream.write(str3, 2);
        }
        // Written unconditionally, so a default-constructed VideoInfo still emits tag 3 with the
        // value 0.
        jceOutputStream.write(this.iIsPlayBack, 3);
    }

    static {
        assertionsOff = true;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.strPic = jceInputStream.readString(0, false);
        this.strTitle = jceInputStream.readString(1, false);
        this.strDuration = jceInputStream.readString(2, false);
        // The field's current value is passed as the default used when tag 3 is absent.
        this.iIsPlayBack = jceInputStream.read(this.iIsPlayBack, 3, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.strPic, "strPic");
        jceDisplayer.display(this.strTitle, "strTitle");
        jceDisplayer.display(this.strDuration, "strDuration");
        jceDisplayer.display(this.iIsPlayBack, "iIsPlayBack");
    }

    /**
     * Only iIsPlayBack passes false, so separators follow the three strings but not the final int.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.strPic, true);
        jceDisplayer.displaySimple(this.strTitle, true);
        jceDisplayer.displaySimple(this.strDuration, true);
        jceDisplayer.displaySimple(this.iIsPlayBack, false);
    }

    public String className() {
        return "Match.VideoInfo";
    }

    public String fullClassName() {
        return "VideoInfo";
    }
}
