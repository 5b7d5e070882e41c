/*
 * Holds one single-line player view entry: an int view type, a background picture string and a
 * nested Video, and converts it to and from the JCE tagged format. writeTo emits tags 0, 1 and 2
 * in that order and leaves out a null string or video. readFrom reads the same tags, and only tag
 * 0 is required. The static Video template is built once in the static block, and readFrom passes
 * it as the type to decode for tag 2.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.Video;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SingleLinePlayerViewInfo extends JceStruct implements Cloneable
{
	private static final boolean assertionsOff = true;
	public int viewType = 0;

	public String backgroundPic = "";

	public Video playVideo = null;

	public SingleLinePlayerViewInfo()
	{
	}

	public SingleLinePlayerViewInfo(int viewType, String backgroundPic, Video playVideo)
	{
		this.viewType = viewType;
		this.backgroundPic = backgroundPic;
		this.playVideo = playVideo;
	}

	public int getViewType()
	{
		return this.viewType;
	}

	public void setViewType(int viewType)
	{
		this.viewType = viewType;
	}

	public String getBackgroundPic()
	{
		return this.backgroundPic;
	}

	public void setBackgroundPic(String backgroundPic)
	{
		this.backgroundPic = backgroundPic;
	}

	public Video getPlayVideo()
	{
		return this.playVideo;
	}

	public void setPlayVideo(Video playVideo)
	{
		this.playVideo = playVideo;
	}

	public boolean equals(Object o)
	{
		if (o == null) {
			return false;
		}
		SingleLinePlayerViewInfo t = (SingleLinePlayerViewInfo)o;
		// Compares the three fields in tag order through JceUtil.equals, so two entries with equal
		// type, picture and video are equal.
		return (JceUtil.equals(this.viewType, t.viewType)) && (JceUtil.equals(this.backgroundPic, t.backgroundPic)) && (JceUtil.equals(this.playVideo, t.playVideo));
	}

	public int hashCode()
	{
		// Every call prints a stack trace and returns 0, so all instances hash alike.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ThrowableExtension.printStackTrace(ex);
		}return 0;
	}

	public Object clone()
	{
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			// assertionsOff is true, so the AssertionError is never thrown and a failed
			// super.clone leaves clone returning null.
			if (!assertionsOff) throw new AssertionError();
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.viewType, 0);
		// viewType is always written, while a null backgroundPic or playVideo omits its tag;
		// readFrom accepts this because tags 1 and 2 are read as optional.
		if (this.backgroundPic != null) {
			_os.write(this.backgroundPic, 1);
		}
		if (this.playVideo != null)
			_os.write(this.playVideo, 2);
	}

	static int defaultViewType;

	// Template instance used to read the nested struct
	static Video defaultPlayVideo;

	public void readFrom(JceInputStream _is)
	{
		// The true flag marks tag 0 as required, so input without a view type fails to decode
		// rather than keeping the current value.
		this.viewType = _is.read(this.viewType, 0, true);
		this.backgroundPic = _is.readString(1, false);
		this.playVideo = ((Video)_is.read(defaultPlayVideo, 2, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.viewType, "viewType");
		_ds.display(this.backgroundPic, "backgroundPic");
		_ds.display(this.playVideo, "playVideo");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The true flag on every field but the last adds a separator after it.
		_ds.displaySimple(this.viewType, true);
		_ds.displaySimple(this.backgroundPic, true);
		_ds.displaySimple(this.playVideo, false);
	}

	static
	{
		// Runs during class initialization, so the template exists before any readFrom call.
		defaultPlayVideo = new Video();
	}

	public String className()
	{
		return "TvVideoSuper.SingleLinePlayerViewInfo";
	}

	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoSuper.SingleLinePlayerViewInfo";
	}
}
