/*
 * Holds a button's label text and an optional Action, and converts them to and from the JCE tagged
 * binary format. The text goes under required tag 0 and the action under optional tag 1. writeTo
 * omits the action when it is null, and readFrom decodes it through the static default Action,
 * which names its struct type. equals compares both fields, clone shares the Action object, and
 * the display methods print them.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoDateListSkipBtn extends JceStruct implements Cloneable{

    public String text = "";
    /**
     * Null by default, in which case writeTo encodes only the text under tag 0.
     */
    public Action action = null;

    public VideoDateListSkipBtn() {

    }

    public VideoDateListSkipBtn(String text, Action action) {
        this.text = text;
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoDateListSkipBtn t = (VideoDateListSkipBtn) o;
        return (
                JceUtil.equals(this.text, t.text)
                        && JceUtil.equals(this.action, t.action)
        );
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the clone and this button share one Action
            // instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The text is written unconditionally because readFrom requires tag 0; keep it non-null
        // before encoding.
        _os.write(this.text, 0);
        if (null != this.action) {
            _os.write(this.action, 1);
        }
    }

    /**
     * Sample instance passed for tag 1 so the reader knows to decode an Action struct there.
     */
    static Action defaultAction;

    static {
        defaultAction = new Action();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The tag order here must match writeTo: the required text first, then the optional
        // action.
        this.text = _is.readString(0, true);
        this.action = (Action) _is.read(defaultAction, 1, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.text, "text");
        _ds.display(this.action, "action");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.text, true);
        _ds.displaySimple(this.action, false);
    }

    public String className() {
        return "TvVideoComm.VideoDateListSkipBtn";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.VideoDateListSkipBtn";
    }

}
