/*
 * Holds one button of a panel as a Jce struct with four tagged fields: title, url, hippy_config
 * and button_type. writeTo emits them under tags 0 to 3 in that order, and readFrom reads the same
 * tags back, each marked required, so the two methods must change together. VipPanel keeps a list
 * of these and decodes them through a template Button. The display methods render the same four
 * fields as text.
 */
package com.lanvenex.video.data.jce.WetvVipPanel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Button extends JceStruct implements Cloneable
{
    /**
     * Always true after class initialization, so the AssertionError branch in clone never fires.
     */
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    public String title;
    public String url;
    public String hippy_config;
    public int button_type;

    /**
     * Every field starts non-null, with empty strings and a button_type of 0.
     */
    public Button() {
        this.title = "";
        this.url = "";
        this.hippy_config = "";
        this.button_type = 0;
    }

    /**
     * The defaults are set first and then overwritten with the arguments as given, so a null
     * passed here replaces the empty-string default.
     */
    public Button(final String title, final String url, final String hippy_config, final int button_type) {
        this.title = "";
        this.url = "";
        this.hippy_config = "";
        this.button_type = 0;
        this.title = title;
        this.url = url;
        this.hippy_config = hippy_config;
        this.button_type = button_type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getHippy_config() {
        return this.hippy_config;
    }

    public void setHippy_config(final String hippy_config) {
        this.hippy_config = hippy_config;
    }

    public int getButton_type() {
        return this.button_type;
    }

    public void setButton_type(final int button_type) {
        this.button_type = button_type;
    }

    @Override
    public boolean equals(final Object o) {
        if (null == o) {
            return false;
        }
        final Button button = (Button)o;
        return JceUtil.equals(this.title, button.title) && JceUtil.equals(this.url, button.url) && JceUtil.equals(this.hippy_config, button.hippy_config) && JceUtil.equals(this.button_type, button.button_type);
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
        // Stays null if super.clone() throws CloneNotSupportedException; because assertionsOff is
        // true, the method then returns null instead of throwing.
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException pos) {
            if (!Button.assertionsOff) {
                throw new AssertionError();
            }
        }
        return o;
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // These tag numbers form the wire contract with readFrom: title is 0, url 1, hippy_config
        // 2 and button_type 3.
        jceOutputStream.write(this.title, 0);
        jceOutputStream.write(this.url, 1);
        jceOutputStream.write(this.hippy_config, 2);
        jceOutputStream.write(this.button_type, 3);
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // All four tags are required, so a stream lacking any of them makes the read fail instead
        // of keeping the default value.
        this.title = jceInputStream.readString(0, true);
        this.url = jceInputStream.readString(1, true);
        this.hippy_config = jceInputStream.readString(2, true);
        // The current value is passed along with the tag and the required flag; since the tag is
        // required it is never kept as a fallback.
        this.button_type = jceInputStream.read(this.button_type, 3, true);
    }

    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.url, "url");
        jceDisplayer.display(this.hippy_config, "hippy_config");
        jceDisplayer.display(this.button_type, "button_type");
    }

    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        // The boolean is true for every field but the last, marking that more fields follow.
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.url, true);
        jceDisplayer.displaySimple(this.hippy_config, true);
        jceDisplayer.displaySimple(this.button_type, false);
    }

    /**
     * Returns the short name qualified by the panel namespace, in the same form the other structs
     * here use.
     */
    public String className() {
        return "WetvVipPanel.Button";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.WetvVipPanel.Button";
    }
}
