/*
 * Carries four int values, x, y, w and h, as a JCE struct at tags 0 to 3, with the same binary,
 * JSON and text conversions as the other structs in this package. Ints cannot be null, so writeTo
 * always emits all four. On read, each field keeps its current value when its tag is absent.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LogoInfo extends JceStruct implements Cloneable
{
    public int x;
    public int y;
    public int w;
    public int h;
    
    public LogoInfo() {
        this.x = 0;
        this.y = 0;
        this.w = 0;
        this.h = 0;
    }
    
    /**
     * The zero defaults are all replaced by the arguments; they matter only for the no-argument
     * constructor.
     */
    public LogoInfo(final int x, final int y, final int w, final int h) {
        this.x = 0;
        this.y = 0;
        this.w = 0;
        this.h = 0;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
    
    public int getX() {
        return this.x;
    }
    
    public void setX(final int x) {
        this.x = x;
    }
    
    public int getY() {
        return this.y;
    }
    
    public void setY(final int y) {
        this.y = y;
    }
    
    public int getW() {
        return this.w;
    }
    
    public void setW(final int w) {
        this.w = w;
    }
    
    public int getH() {
        return this.h;
    }
    
    public void setH(final int h) {
        this.h = h;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final LogoInfo logoInfo = (LogoInfo)o;
        // Equal when all four ints match, compared in the order x, y, w, h.
        return JceUtil.equals(this.x, logoInfo.x) && JceUtil.equals(this.y, logoInfo.y) && JceUtil.equals(this.w, logoInfo.w) && JceUtil.equals(this.h, logoInfo.h);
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
     * With only int fields, the shallow copy from Object.clone shares no objects with the
     * original.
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
     * Tags 0 to 3 follow field order and must match readFrom; zero values are still written.
     */
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.x, 0);
        jceOutputStream.write(this.y, 1);
        jceOutputStream.write(this.w, 2);
        jceOutputStream.write(this.h, 3);
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Passing the current value makes it the fallback for a missing tag, so an instance with x
        // at 5 that reads input carrying only tags 1 to 3 keeps x at 5.
        this.x = jceInputStream.read(this.x, 0, false);
        this.y = jceInputStream.read(this.y, 1, false);
        this.w = jceInputStream.read(this.w, 2, false);
        this.h = jceInputStream.read(this.h, 3, false);
    }
    
    public String writeToJsonString() {
        return PushLog.toJson(this);
    }
    
    public void readFromJsonString(final String s) {
        // Parses into a throwaway instance and copies the four ints into this one.
        final LogoInfo logoInfo = PushLog.fromJson(s, LogoInfo.class);
        this.x = logoInfo.x;
        this.y = logoInfo.y;
        this.w = logoInfo.w;
        this.h = logoInfo.h;
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        // Prints each value with its name at indent level n, in tag order.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.x, "x");
        jceDisplayer.display(this.y, "y");
        jceDisplayer.display(this.w, "w");
        jceDisplayer.display(this.h, "h");
    }
    
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        // The first three values pass true to get a separator after them; h, the last, passes
        // false.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.x, true);
        jceDisplayer.displaySimple(this.y, true);
        jceDisplayer.displaySimple(this.w, true);
        jceDisplayer.displaySimple(this.h, false);
    }
    
    public String className() {
        return "LiveDetails.LogoInfo";
    }
    
    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.LogoInfo";
    }
}
