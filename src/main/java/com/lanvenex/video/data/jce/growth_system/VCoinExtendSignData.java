/*
 * Groups four optional strings, sign_succ_img, sign_vcoin_tip, sign_succ_text and
 * sign_status_bar_tip, encoded as JCE tags 1 to 4. Having no numeric field, writeTo emits nothing
 * at all when all four are null, and readFrom reads each tag back as an optional string in the
 * same order. The display methods, equals and the accessors work on the same four public fields.
 */
package com.lanvenex.video.data.jce.growth_system;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VCoinExtendSignData extends JceStruct implements Cloneable {

    private static final boolean assertionsOff;
    private static final long serialVersionUID = 0L;
    //签到VCoin，图片
    @Nullable
    public String sign_succ_img = "";
    //签到VCoin文案
    @Nullable
    public String sign_vcoin_tip = "";
    //签到成功后的文案
    @Nullable
    public String sign_succ_text = "";
    //状态栏文案显示
    @Nullable
    public String sign_status_bar_tip = "";
    public VCoinExtendSignData() {
    }

    /**
     * Stores the four strings as given; argument order matches tag order 1 to 4, and since all are
     * String, swapped arguments compile without warning.
     */
    public VCoinExtendSignData(String sign_succ_img, String sign_vcoin_tip, String sign_succ_text, String sign_status_bar_tip) {
        this.sign_succ_img = sign_succ_img;
        this.sign_vcoin_tip = sign_vcoin_tip;
        this.sign_succ_text = sign_succ_text;
        this.sign_status_bar_tip = sign_status_bar_tip;
    }

    public String getSign_succ_img() {
        return sign_succ_img;
    }

    public void setSign_succ_img(String sign_succ_img) {
        this.sign_succ_img = sign_succ_img;
    }

    public String getSign_vcoin_tip() {
        return sign_vcoin_tip;
    }

    public void setSign_vcoin_tip(String sign_vcoin_tip) {
        this.sign_vcoin_tip = sign_vcoin_tip;
    }

    public String getSign_succ_text() {
        return sign_succ_text;
    }

    public void setSign_succ_text(String sign_succ_text) {
        this.sign_succ_text = sign_succ_text;
    }

    public String getSign_status_bar_tip() {
        return sign_status_bar_tip;
    }

    public void setSign_status_bar_tip(String sign_status_bar_tip) {
        this.sign_status_bar_tip = sign_status_bar_tip;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VCoinExtendSignData vCoinExtendSignData = (VCoinExtendSignData) o;
        // Compares all four strings, so a difference in any one text or image field makes two
        // instances unequal.
        return (JceUtil.equals(this.sign_succ_img, vCoinExtendSignData.sign_succ_img) && JceUtil.equals(this.sign_vcoin_tip, vCoinExtendSignData.sign_vcoin_tip) && JceUtil.equals(this.sign_succ_text, vCoinExtendSignData.sign_succ_text) && JceUtil.equals(this.sign_status_bar_tip, vCoinExtendSignData.sign_status_bar_tip));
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
            // Every field is an immutable String, so the shallow copy from Object.clone can be
            // changed without affecting the original.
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
        // Each string is written only when non-null, so for example a null sign_vcoin_tip leaves
        // tag 2 out while tags 1, 3 and 4 still go out.
        if (this.sign_succ_img != null) {
            jceOutputStream.write(this.sign_succ_img, 1);
        }
        if (this.sign_vcoin_tip != null) {
            jceOutputStream.write(this.sign_vcoin_tip, 2);
        }
        if (this.sign_succ_text != null) {
            jceOutputStream.write(this.sign_succ_text, 3);
        }
        if (this.sign_status_bar_tip != null) {
            jceOutputStream.write(this.sign_status_bar_tip, 4);
        }
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        // No fallback is passed to readString, so each field takes whatever the call returns for
        // its tag and loses the initial empty string.
        this.sign_succ_img = jceInputStream.readString(1, false);
        this.sign_vcoin_tip = jceInputStream.readString(2, false);
        this.sign_succ_text = jceInputStream.readString(3, false);
        this.sign_status_bar_tip = jceInputStream.readString(4, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        // Writes each field with its name at the given indent level, in tag order.
        jceDisplayer.display(this.sign_succ_img, "sign_succ_img");
        jceDisplayer.display(this.sign_vcoin_tip, "sign_vcoin_tip");
        jceDisplayer.display(this.sign_succ_text, "sign_succ_text");
        jceDisplayer.display(this.sign_status_bar_tip, "sign_status_bar_tip");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.sign_succ_img, true);
        jceDisplayer.displaySimple(this.sign_vcoin_tip, true);
        jceDisplayer.displaySimple(this.sign_succ_text, true);
        // The last field passes false so no separator trails sign_status_bar_tip; a field added
        // after it must take over false.
        jceDisplayer.displaySimple(this.sign_status_bar_tip, false);
    }

    public String className() {
        // The short name keeps only the last package segment; fullClassName gives the whole Java
        // path.
        return "growth_system.VCoinExtendSignData";
    }

    static {
        assertionsOff = true;

    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.growth_system.VCoinExtendSignData";
    }
}
