/*
 * Holds the common request parameters for a hero page as a JCE struct: the strings srckey, scence,
 * pagecontext, Q_UA, guid, licence and heroId plus the ints index_num and item_num, under tags 0
 * to 8. writeTo encodes every field in tag order and readFrom decodes the same tags, treating 0 to
 * 7 as required and only heroId at tag 8 as optional. Because every field is a string or an int,
 * the defaults are empty strings and zeros, and a clone is independent of its source. The display
 * methods print the fields in the same tag order.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HeroPageBaseReq extends JceStruct implements Cloneable {

    private static final long serialVersionUID = 0L;
    private static final boolean assertionsOff = true;
    //来源|渠道, 非空
    @Nullable
    public String srckey = "";
    @Nullable
    public String scence = "";
    @Nullable
    public String pagecontext = "";
    /**
     * The default 0 is overwritten on every successful readFrom, since tag 3 is required.
     */
    public int index_num = 0;
    /**
     * Tag 4, also required when reading.
     */
    public int item_num = 0;
    @Nullable
    public String Q_UA = "";
    @Nullable
    public String guid = "";
    @Nullable
    public String licence = "";
    @Nullable
    public String heroId = "";

    public HeroPageBaseReq() {
    }

    /**
     * Takes each argument as given with no checks; writeTo expects the eight fields before heroId
     * to be non-null.
     */
    public HeroPageBaseReq(String srckey, String scence, String pagecontext, int index_num, int item_num, String Q_UA, String guid, String licence, String heroId) {
        this.srckey = srckey;
        this.scence = scence;
        this.pagecontext = pagecontext;
        this.index_num = index_num;
        this.item_num = item_num;
        this.Q_UA = Q_UA;
        this.guid = guid;
        this.licence = licence;
        this.heroId = heroId;
    }

    public String getSrckey() {
        return this.srckey;
    }

    public void setSrckey(String srckey) {
        this.srckey = srckey;
    }

    public String getScence() {
        return this.scence;
    }

    public void setScence(String scence) {
        this.scence = scence;
    }

    public String getPagecontext() {
        return this.pagecontext;
    }

    public void setPagecontext(String pagecontext) {
        this.pagecontext = pagecontext;
    }

    public int getIndex_num() {
        return this.index_num;
    }

    public void setIndex_num(int index_num) {
        this.index_num = index_num;
    }

    public int getItem_num() {
        return this.item_num;
    }

    public void setItem_num(int item_num) {
        this.item_num = item_num;
    }

    public String getQ_UA() {
        return this.Q_UA;
    }

    public void setQ_UA(String Q_UA) {
        this.Q_UA = Q_UA;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLicence() {
        return this.licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getHeroId() {
        return this.heroId;
    }

    public void setHeroId(String heroId) {
        this.heroId = heroId;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        HeroPageBaseReq heroPageBaseReq = (HeroPageBaseReq) o;
        // Compares all nine fields in tag order with JceUtil.equals; a null argument returns
        // false.
        return JceUtil.equals(this.srckey, heroPageBaseReq.srckey) && JceUtil.equals(this.scence, heroPageBaseReq.scence) && JceUtil.equals(this.pagecontext, heroPageBaseReq.pagecontext) && JceUtil.equals(this.index_num, heroPageBaseReq.index_num) && JceUtil.equals(this.item_num, heroPageBaseReq.item_num) && JceUtil.equals(this.Q_UA, heroPageBaseReq.Q_UA) && JceUtil.equals(this.guid, heroPageBaseReq.guid) && JceUtil.equals(this.licence, heroPageBaseReq.licence) && JceUtil.equals(this.heroId, heroPageBaseReq.heroId);
    }

    /**
     * Prints a stack trace and returns 0 for every instance, so equal objects share a hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public Object clone() {
        try {
            // A shallow copy is enough here: strings are immutable and the ints are copied by
            // value, so the clone is independent of the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // assertionsOff is always true, so a failed clone returns null instead of throwing.
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 to 7 are written with no null check, so srckey through licence must be non-null
        // when this runs; the empty-string defaults satisfy that.
        jceOutputStream.write(this.srckey, 0);
        jceOutputStream.write(this.scence, 1);
        jceOutputStream.write(this.pagecontext, 2);
        jceOutputStream.write(this.index_num, 3);
        jceOutputStream.write(this.item_num, 4);
        jceOutputStream.write(this.Q_UA, 5);
        jceOutputStream.write(this.guid, 6);
        jceOutputStream.write(this.licence, 7);
        // heroId is the only field that may be left out of the stream.
        if (this.heroId != null) {
            jceOutputStream.write(this.heroId, 8);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 to 7 are required, matching the unconditional writes above; a stream written
        // without heroId still decodes because tag 8 is read as optional.
        this.srckey = jceInputStream.readString(0, true);
        this.scence = jceInputStream.readString(1, true);
        this.pagecontext = jceInputStream.readString(2, true);
        // For the int tags the current field value is passed as the default.
        this.index_num = jceInputStream.read(this.index_num, 3, true);
        this.item_num = jceInputStream.read(this.item_num, 4, true);
        this.Q_UA = jceInputStream.readString(5, true);
        this.guid = jceInputStream.readString(6, true);
        this.licence = jceInputStream.readString(7, true);
        this.heroId = jceInputStream.readString(8, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.srckey, "srckey");
        jceDisplayer.display(this.scence, "scence");
        jceDisplayer.display(this.pagecontext, "pagecontext");
        jceDisplayer.display(this.index_num, "index_num");
        jceDisplayer.display(this.item_num, "item_num");
        jceDisplayer.display(this.Q_UA, "Q_UA");
        jceDisplayer.display(this.guid, "guid");
        jceDisplayer.display(this.licence, "licence");
        jceDisplayer.display(this.heroId, "heroId");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // Each field but the last passes true so a separator follows it; heroId passes false so
        // nothing trails it.
        jceDisplayer.displaySimple(this.srckey, true);
        jceDisplayer.displaySimple(this.scence, true);
        jceDisplayer.displaySimple(this.pagecontext, true);
        jceDisplayer.displaySimple(this.index_num, true);
        jceDisplayer.displaySimple(this.item_num, true);
        jceDisplayer.displaySimple(this.Q_UA, true);
        jceDisplayer.displaySimple(this.guid, true);
        jceDisplayer.displaySimple(this.licence, true);
        jceDisplayer.displaySimple(this.heroId, false);
    }

    /**
     * Returns the module-qualified struct name, while fullClassName returns the Java class path.
     */
    public String className() {
        return "TvVideoKingHero.HeroPageBaseReq";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoKingHero.HeroPageBaseReq";
    }
}
