/*
 * Holds a response as a Jce struct: a result code, a message and an optional VipPanel. writeTo and
 * readFrom share tags 0 to 2. ret and msg are required, while the panel is written only when
 * non-null and read as optional, so a response without a panel round-trips as null. The static
 * panelPrototype supplies the struct type for that read, and the display methods print the three
 * fields.
 */
package com.lanvenex.video.data.jce.WetvVipPanel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Rsp extends JceStruct implements Cloneable
{
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    public int ret;
    public String msg;
    public VipPanel panel;

    /**
     * ret and msg start at 0 and the empty string; panel starts null, which writeTo treats as
     * absent.
     */
    public Rsp() {
        this.ret = 0;
        this.msg = "";
        this.panel = null;
    }

    public Rsp(final int ret, final String msg, final VipPanel panel) {
        this.ret = 0;
        this.msg = "";
        this.panel = null;
        this.ret = ret;
        this.msg = msg;
        this.panel = panel;
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(final int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public VipPanel getPanel() {
        return this.panel;
    }

    public void setPanel(final VipPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean equals(final Object o) {
        if (null == o) {
            return false;
        }
        final Rsp rsp = (Rsp)o;
        return JceUtil.equals(this.ret, rsp.ret) && JceUtil.equals(this.msg, rsp.msg) && JceUtil.equals(this.panel, rsp.panel);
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

    @Override
    public Object clone() {
        // Remains null if super.clone() throws, and since assertionsOff is always true, that null
        // is what callers receive.
        Rsp pos = null;
        try {
            pos = (Rsp)super.clone();
        }
        catch (CloneNotSupportedException cne) {
            if (!Rsp.assertionsOff) {
                throw new AssertionError();
            }
        }
        return (Object)pos;
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.msg, 1);
        // Omitting tag 2 for a null panel matches readFrom, which reads that tag as optional.
        if (null != this.panel) {
            jceOutputStream.write(this.panel, 2);
        }
    }

    // Template instance that tells the input stream which struct type to read
    static VipPanel panelPrototype;

    static {
        // Built once at class initialization, before any readFrom call can use it.
        panelPrototype = new VipPanel();
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // ret and msg use required reads, so a stream missing tag 0 or 1 makes the read fail.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.msg = jceInputStream.readString(1, true);
        // An optional read: when tag 2 is missing the result is null, mirroring what writeTo omits
        // for a null panel.
        this.panel = (VipPanel)jceInputStream.read(Rsp.panelPrototype, 2, false);
    }

    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.panel, "panel");
    }

    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.msg, true);
        // panel is the last field, so it alone is passed false.
        jceDisplayer.displaySimple(this.panel, false);
    }

    public String className() {
        return "WetvVipPanel.Rsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.WetvVipPanel.Rsp";
    }
}
