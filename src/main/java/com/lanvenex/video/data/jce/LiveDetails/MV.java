/*
 * Carries three strings, vid, title and pic_189x106, as a JCE struct at tags 0 to 2, with binary,
 * JSON and text conversions. The strings start empty, a null one is skipped on write, and every
 * tag is optional on read, so a decoded MV may hold null where input lacked a tag.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MV extends JceStruct implements Cloneable
{
    public String vid;
    public String title;
    public String pic_189x106;
    
    public MV() {
        this.vid = "";
        this.title = "";
        this.pic_189x106 = "";
    }
    
    /**
     * The empty defaults are all replaced by the arguments, so passing null leaves that field null
     * and its tag out of writeTo.
     */
    public MV(final String vid, final String title, final String pic_189x106) {
        this.vid = "";
        this.title = "";
        this.pic_189x106 = "";
        this.vid = vid;
        this.title = title;
        this.pic_189x106 = pic_189x106;
    }
    
    public String getVid() {
        return this.vid;
    }
    
    public void setVid(final String vid) {
        this.vid = vid;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public String getPic_189x106() {
        return this.pic_189x106;
    }
    
    public void setPic_189x106(final String pic_189x106) {
        this.pic_189x106 = pic_189x106;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final MV mv = (MV)o;
        // Equal when vid, title and pic_189x106 all match under JceUtil.equals, checked in that
        // order.
        return JceUtil.equals(this.vid, mv.vid) && JceUtil.equals(this.title, mv.title) && JceUtil.equals(this.pic_189x106, mv.pic_189x106);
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
    
    /**
     * Object.clone copies the three references; Java strings are immutable, so the clone and the
     * original cannot change each other's values.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert false;
        }
        return clone;
    }
    
    /**
     * Tags 0 to 2 follow field order and must match readFrom; a null field is left out entirely
     * rather than written as empty.
     */
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.vid != null) {
            jceOutputStream.write(this.vid, 0);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        if (this.pic_189x106 != null) {
            jceOutputStream.write(this.pic_189x106, 2);
        }
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.vid = jceInputStream.readString(0, false);
        this.title = jceInputStream.readString(1, false);
        this.pic_189x106 = jceInputStream.readString(2, false);
    }
    
    public String writeToJsonString() {
        return PushLog.toJson(this);
    }
    
    /**
     * Parses into a throwaway instance and copies the three strings into this one, keeping this
     * object's identity.
     */
    public void readFromJsonString(final String s) {
        final MV mv = PushLog.fromJson(s, MV.class);
        this.vid = mv.vid;
        this.title = mv.title;
        this.pic_189x106 = mv.pic_189x106;
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.vid, "vid");
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.pic_189x106, "pic_189x106");
    }
    
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        // vid and title pass true to get a separator after them; pic_189x106, the last, passes
        // false.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.vid, true);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.pic_189x106, false);
    }
    
    /**
     * Short name with the LiveDetails prefix; fullClassName returns the full Java package path.
     */
    public String className() {
        return "LiveDetails.MV";
    }
    
    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.MV";
    }
}
