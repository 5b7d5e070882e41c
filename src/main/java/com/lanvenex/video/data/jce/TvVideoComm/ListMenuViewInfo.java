/*
 * Holds a top text, a bottom text and a flag for whether the top text is shown, and converts them
 * to and from JCE tags 0 to 2, JSON through PushLog, and readable debug text. In the JCE form all
 * three fields are mandatory: writeTo writes each one every time, and readFrom reads each with the
 * required flag set, so input missing any of the three tags fails to decode.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ListMenuViewInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    /**
     * Both texts start as "" and the flag starts true, so a new instance already has a value for
     * every tag writeTo emits.
     */
    public String topText = "";
    public String buttomText = "";
    public boolean isShowTopText = true;

    public ListMenuViewInfo() {
    }

    /**
     * Stores the three arguments as given, without checks.
     */
    public ListMenuViewInfo(String topText, String buttomText, boolean isShowTopText) {
        this.topText = topText;
        this.buttomText = buttomText;
        this.isShowTopText = isShowTopText;
    }

    public String getTopText() {
        return this.topText;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    public String getButtomText() {
        return this.buttomText;
    }

    public void setButtomText(String buttomText) {
        this.buttomText = buttomText;
    }

    public boolean getIsShowTopText() {
        return this.isShowTopText;
    }

    public void setIsShowTopText(boolean isShowTopText) {
        this.isShowTopText = isShowTopText;
    }

    /**
     * Compares all three fields through JceUtil.equals; a null argument gives false.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ListMenuViewInfo listMenuViewInfo = (ListMenuViewInfo) obj;
        return JceUtil.equals(this.topText, listMenuViewInfo.topText) && JceUtil.equals(this.buttomText, listMenuViewInfo.buttomText) && JceUtil.equals(this.isShowTopText, listMenuViewInfo.isShowTopText);
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Shallow copy through Object.clone; two strings and a boolean leave nothing shared that can
     * change.
     */
    @Override // java.lang.Object
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
        }
        return obj;
    }

    /**
     * No field is skipped here: each of the three tags is written on every call, and the values
     * are passed as they are.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.topText, 0);
        jceOutputStream.write(this.buttomText, 1);
        jceOutputStream.write(this.isShowTopText, 2);
    }

    /**
     * Every read passes true, so any missing tag stops decoding instead of leaving a default; the
     * current flag is still passed as the fallback value for tag 2.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.topText = jceInputStream.readString(0, true);
        this.buttomText = jceInputStream.readString(1, true);
        this.isShowTopText = jceInputStream.read(this.isShowTopText, 2, true);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary instance and copies all three fields onto this one, overwriting what
     * it held.
     */
    public void readFromJsonString(String json) {
        ListMenuViewInfo listMenuViewInfo = PushLog.fromJson(json, ListMenuViewInfo.class);
        this.topText = listMenuViewInfo.topText;
        this.buttomText = listMenuViewInfo.buttomText;
        this.isShowTopText = listMenuViewInfo.isShowTopText;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.topText, "topText");
        jceDisplayer.display(this.buttomText, "buttomText");
        jceDisplayer.display(this.isShowTopText, "isShowTopText");
    }

    /**
     * The flag comes last and passes false, ending the one-line form without a trailing separator.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.topText, true);
        jceDisplayer.displaySimple(this.buttomText, true);
        jceDisplayer.displaySimple(this.isShowTopText, false);
    }

    /**
     * Returns the namespace-qualified name, while fullClassName returns only the bare class name.
     */
    public String className() {
        return "TvVideoComm.ListMenuViewInfo";
    }

    public String fullClassName() {
        return "ListMenuViewInfo";
    }
}
