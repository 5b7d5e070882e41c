/*
 * Describes one gift entry as three strings, gift_id, gift_img and gift_name, plus an int lock,
 * encoded as JCE tags 0 to 3. writeTo skips null strings but always writes lock, and readFrom
 * reads all four tags as optional in the same order. The display methods, equals and the accessors
 * work on the same public fields.
 */
package com.lanvenex.video.data.jce.growth_system;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LotteryGiftItem extends JceStruct implements Cloneable {

    private static final boolean assertionsOff;
    private static final long serialVersionUID = 0L;
    @Nullable
    public String gift_id = "";
    @Nullable
    public String gift_img = "";
    @Nullable
    public String gift_name = "";
    public int lock = 0;

    public LotteryGiftItem() {
    }

    /**
     * Stores the arguments as given, nulls included; a null string here is later left out of the
     * stream by writeTo.
     */
    public LotteryGiftItem(String gift_id, String gift_img, String gift_name, int lock) {
        this.gift_id = gift_id;
        this.gift_img = gift_img;
        this.gift_name = gift_name;
        this.lock = lock;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        LotteryGiftItem lotteryGiftItem = (LotteryGiftItem) o;
        // Compares the three strings and lock, so two entries with the same gift_id but a
        // different lock value are not equal.
        return (JceUtil.equals(this.gift_id, lotteryGiftItem.gift_id) && JceUtil.equals(this.gift_img, lotteryGiftItem.gift_img) && JceUtil.equals(this.gift_name, lotteryGiftItem.gift_name) && JceUtil.equals(this.lock, lotteryGiftItem.lock));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // All fields are immutable strings or an int, so the shallow copy from Object.clone
            // behaves as an independent object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        // Tags 0 to 2 are written only when non-null, so a null gift_id leaves tag 0 absent; lock
        // at tag 3 is always written, even when 0.
        if (this.gift_id != null) {
            jceOutputStream.write(this.gift_id, 0);
        }
        if (this.gift_img != null) {
            jceOutputStream.write(this.gift_img, 1);
        }
        if (this.gift_name != null) {
            jceOutputStream.write(this.gift_name, 2);
        }
        jceOutputStream.write(this.lock, 3);
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        // String reads take no fallback, so each string field is replaced by readString's result;
        // lock instead falls back to its current value when tag 3 is missing.
        this.gift_id = jceInputStream.readString(0, false);
        this.gift_img = jceInputStream.readString(1, false);
        this.gift_name = jceInputStream.readString(2, false);
        this.lock = jceInputStream.read(this.lock, 3, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.gift_id, "gift_id");
        jceDisplayer.display(this.gift_img, "gift_img");
        jceDisplayer.display(this.gift_name, "gift_name");
        jceDisplayer.display(this.lock, "lock");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.gift_id, true);
        jceDisplayer.displaySimple(this.gift_img, true);
        jceDisplayer.displaySimple(this.gift_name, true);
        // The last field passes false so no separator trails lock; a field added after it must
        // take over false.
        jceDisplayer.displaySimple(this.lock, false);
    }

    public String className() {
        return "growth_system.LotteryGiftItem";
    }

    static {
        assertionsOff = true;

    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.growth_system.LotteryGiftItem";
    }
}
