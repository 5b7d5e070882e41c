/*
 * Holds seven text fields of a PGC entry (id, logo, title, intro, subscription, play count and
 * video count) and converts them to and from Jce tagged form under tags 0 to 6, in that order.
 * writeTo skips null fields, readFrom treats every tag as optional, and equals, display and
 * displaySimple walk the fields in the same tag order. No nested structs are involved, so no
 * decode templates are needed.
 */
package com.lanvenex.video.data.jce.pgc;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PgcInfo extends JceStruct implements Cloneable {
    /**
     * Fields are declared alphabetically, but tags follow the constructor order: intro is tag 3
     * and pgc_id is tag 0. Reordering declarations leaves the encoding unchanged, while
     * renumbering a tag breaks compatibility with existing data.
     */
    public String intro = "";
    public String pgc_id = "";
    public String pgc_logo = "";
    /**
     * Counts are held and transferred as strings; nothing here parses them as numbers.
     */
    public String playcount = "";
    public String subscription = "";
    public String title = "";
    public String videocount = "";

    public PgcInfo() {
    }

    /**
     * Parameter order matches tag order, 0 through 6.
     */
    public PgcInfo(String pgc_id, String pgc_logo, String title, String intro, String subscription, String playcount, String videocount) {
        this.pgc_id = pgc_id;
        this.pgc_logo = pgc_logo;
        this.title = title;
        this.intro = intro;
        this.subscription = subscription;
        this.playcount = playcount;
        this.videocount = videocount;
    }

    public String getPgc_id() {
        return this.pgc_id;
    }

    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }

    public String getPgc_logo() {
        return this.pgc_logo;
    }

    public void setPgc_logo(String pgc_logo) {
        this.pgc_logo = pgc_logo;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return this.intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSubscription() {
        return this.subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public String getPlaycount() {
        return this.playcount;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    public String getVideocount() {
        return this.videocount;
    }

    public void setVideocount(String videocount) {
        this.videocount = videocount;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PgcInfo t = (PgcInfo) o;
        // Compares all seven strings in tag order; the first mismatch returns false.
        if (!JceUtil.equals(this.pgc_id, t.pgc_id) || !JceUtil.equals(this.pgc_logo, t.pgc_logo) || !JceUtil.equals(this.title, t.title) || !JceUtil.equals(this.intro, t.intro) || !JceUtil.equals(this.subscription, t.subscription) || !JceUtil.equals(this.playcount, t.playcount) || !JceUtil.equals(this.videocount, t.videocount)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0, after the stack trace of a self-thrown exception is
            // printed.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        // Returns null if super.clone throws CloneNotSupportedException.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Each null field is left out of the stream; with only title null, the output holds tags
        // 0, 1 and 3 to 6.
        if (this.pgc_id != null) {
            _os.write(this.pgc_id, 0);
        }
        if (this.pgc_logo != null) {
            _os.write(this.pgc_logo, 1);
        }
        if (this.title != null) {
            _os.write(this.title, 2);
        }
        if (this.intro != null) {
            _os.write(this.intro, 3);
        }
        if (this.subscription != null) {
            _os.write(this.subscription, 4);
        }
        if (this.playcount != null) {
            _os.write(this.playcount, 5);
        }
        if (this.videocount != null) {
            _os.write(this.videocount, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each field takes whatever readString returns, so the "" initializers are not used as
        // fallbacks. This differs from the int and boolean reads elsewhere, which pass the current
        // value.
        this.pgc_id = _is.readString(0, false);
        this.pgc_logo = _is.readString(1, false);
        this.title = _is.readString(2, false);
        this.intro = _is.readString(3, false);
        this.subscription = _is.readString(4, false);
        this.playcount = _is.readString(5, false);
        this.videocount = _is.readString(6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pgc_id, "pgc_id");
        _ds.display(this.pgc_logo, "pgc_logo");
        _ds.display(this.title, "title");
        _ds.display(this.intro, "intro");
        _ds.display(this.subscription, "subscription");
        _ds.display(this.playcount, "playcount");
        _ds.display(this.videocount, "videocount");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field except videocount, the last.
        _ds.displaySimple(this.pgc_id, true);
        _ds.displaySimple(this.pgc_logo, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.intro, true);
        _ds.displaySimple(this.subscription, true);
        _ds.displaySimple(this.playcount, true);
        _ds.displaySimple(this.videocount, false);
    }

    public String className() {
        // className and fullClassName return the same string.
        return "PGC.PgcInfo";
    }

    public String fullClassName() {
        return "PGC.PgcInfo";
    }
}
