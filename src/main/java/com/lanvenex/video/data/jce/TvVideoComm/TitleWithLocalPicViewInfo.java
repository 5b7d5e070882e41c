/*
 * Pairs a left-side picture string with a title as a JCE struct of two optional strings under tags
 * 0 and 1, and adds a JSON form through PushLog. writeTo omits any null field and readFrom reads
 * both tags as optional, so either field may be missing from an encoded instance. equals compares
 * both fields, and the display methods print them for logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TitleWithLocalPicViewInfo extends JceStruct implements Cloneable {

    public TitleWithLocalPicViewInfo() {
    }

    public TitleWithLocalPicViewInfo(String leftPic, String title) {
        this.leftPic = leftPic;
        this.title = title;
    }

    public String leftPic = "";

    public String getLeftPic() {
        return leftPic;
    }

    public void setLeftPic(String leftPic) {
        this.leftPic = leftPic;
    }

    public String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        TitleWithLocalPicViewInfo t = (TitleWithLocalPicViewInfo) o;
        return (JceUtil.equals(this.leftPic, t.leftPic)
                && JceUtil.equals(this.title, t.title));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            if (!__free) {
                throw new AssertionError();
            }
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Each field is written only when it is non-null. For example, a null leftPic with the
        // title "News" writes only tag 1.
        if (null != leftPic) {
            _os.write(leftPic, 0);
        }
        if (null != title) {
            _os.write(title, 1);
        }
    }

    private static final boolean __free = true;

    public void readFrom(JceInputStream _is) {
        // The flag false makes both tags optional, which pairs with the null checks in writeTo.
        leftPic = _is.readString(0, false);
        title = _is.readString(1, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }
    /**
     * Copies the parsed temporary's two fields into this instance, so existing references to it
     * see the new values.
     */
    public void readFromJsonString(String jsonStr) {
        TitleWithLocalPicViewInfo jceObj = PushLog.fromJson(jsonStr, TitleWithLocalPicViewInfo.class);
        this.leftPic = jceObj.leftPic;
        this.title = jceObj.title;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(leftPic, "leftPic");
        _ds.display(title, "title");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(leftPic, true);
        // Only the final field, title, passes false.
        _ds.displaySimple(title, false);
    }


    public String className() {
        return "TvVideoComm.TitleWithLocalPicViewInfo";
    }

    public String fullClassName() {
        return "TitleWithLocalPicViewInfo";
    }
}
