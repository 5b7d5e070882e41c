/*
 * Describes one camera entry: position, name and picture strings, two int flags, and a list of
 * SquareTag values, encoded as JCE tags 0 to 5 in that order. writeTo skips any null string or
 * null list and always writes the two ints, while readFrom treats every tag as optional, so the
 * two sides agree on absent fields. The list is decoded through a static one-element template
 * list. The other methods walk the six fields in tag order.
 */
package com.lanvenex.video.data.jce.UpdateMatchState;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.BaseCommObj.SquareTag;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MatchCameras extends JceStruct implements Cloneable {

	private static final boolean assertionsDisabled;
	/**
	 * Built once with a single SquareTag so the stream's read call has an element instance to
	 * decode list items against; it never holds camera data.
	 */
	static ArrayList<SquareTag> squareTagListTemplate;
	public int iIsMain;
	public int iIsPay;
	public String strName;
	public String strPic;
	public String strPosition;
	/**
	 * Null by default in both constructors, unlike the strings, so a new camera writes no tag 5
	 * until a list is set.
	 */
	public ArrayList<SquareTag> vecSquareTag;

	static {
		assertionsDisabled = true;
		squareTagListTemplate = new ArrayList<SquareTag>();
		SquareTag tag = new SquareTag();
		squareTagListTemplate.add(tag);
	}

	public MatchCameras() {
		this.strPosition = "";
		this.strName = "";
		this.strPic = "";
		this.iIsPay = 0;
		this.iIsMain = 0;
		this.vecSquareTag = null;
	}

	/**
	 * Keeps the given list reference itself, so later changes to that list show through this
	 * object.
	 */
	public MatchCameras(String strPosition, String strName, String strPic,
			int iIsPay, int iIsMain, ArrayList<SquareTag> vecSquareTag) {
		this.strPosition = "";
		this.strName = "";
		this.strPic = "";
		this.iIsPay = 0;
		this.iIsMain = 0;
		this.vecSquareTag = null;
		this.strPosition = strPosition;
		this.strName = strName;
		this.strPic = strPic;
		this.iIsPay = iIsPay;
		this.iIsMain = iIsMain;
		this.vecSquareTag = vecSquareTag;
	}

	public String getStrPosition() {
		return strPosition;
	}

	public void setStrPosition(String strPosition) {
		this.strPosition = strPosition;
	}

	public String getStrName() {
		return strName;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}

	public String getStrPic() {
		return strPic;
	}

	public void setStrPic(String strPic) {
		this.strPic = strPic;
	}

	public int getIIsPay() {
		return iIsPay;
	}

	public void setIIsPay(int iIsPay) {
		this.iIsPay = iIsPay;
	}

	public int getIIsMain() {
		return iIsMain;
	}

	public void setIIsMain(int iIsMain) {
		this.iIsMain = iIsMain;
	}

	public ArrayList<SquareTag> getVecSquareTag() {
		return vecSquareTag;
	}

	public void setVecSquareTag(ArrayList<SquareTag> vecSquareTag) {
		this.vecSquareTag = vecSquareTag;
	}

	/**
	 * Compares all six fields, including the list, through JceUtil. Null yields false, and the
	 * argument must be a MatchCameras.
	 */
	@Override
	public boolean equals(Object other) {
		return (other == null) ? false : JceUtil.equals(this.strPosition,
				((MatchCameras) other).strPosition)
				&& JceUtil.equals(this.strName, ((MatchCameras) other).strName)
				&& JceUtil.equals(this.strPic, ((MatchCameras) other).strPic)
				&& JceUtil.equals(this.iIsPay, ((MatchCameras) other).iIsPay)
				&& JceUtil.equals(this.iIsMain, ((MatchCameras) other).iIsMain)
				&& JceUtil.equals(this.vecSquareTag,
						((MatchCameras) other).vecSquareTag);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			return 0;
		}
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			if (!assertionsDisabled) {
				throw new AssertionError();
			}
			return null;
		}
	}

	/**
	 * For example, a camera with a null strName and no tag list writes only tags 0, 2, 3 and 4.
	 */
	@Override
	public void writeTo(JceOutputStream os) {
		if (this.strPosition != null) {
			os.write(this.strPosition, 0);
		}
		if (this.strName != null) {
			os.write(this.strName, 1);
		}
		if (this.strPic != null) {
			os.write(this.strPic, 2);
		}
		os.write(this.iIsPay, 3);
		os.write(this.iIsMain, 4);
		if (this.vecSquareTag != null) {
			os.write(this.vecSquareTag, 5);
		}
	}

	/**
	 * Each string is read optionally by tag. The two ints pass their current values as fallbacks,
	 * so an absent tag 3 or 4 keeps the existing flag.
	 */
	@Override
	public void readFrom(JceInputStream is) {
		this.strPosition = is.readString(0, false);
		this.strName = is.readString(1, false);
		this.strPic = is.readString(2, false);
		this.iIsPay = is.read(this.iIsPay, 3, false);
		this.iIsMain = is.read(this.iIsMain, 4, false);
		// Reads tag 5 against the template list and casts the result to a raw ArrayList; the
		// element type comes from the SquareTag in the template.
		this.vecSquareTag = (ArrayList) is.read(squareTagListTemplate, 5, false);
	}

	@Override
	public void display(StringBuilder os, int level) {
		JceDisplayer displayer = new JceDisplayer(os, level);
		displayer.display(this.strPosition, "strPosition");
		displayer.display(this.strName, "strName");
		displayer.display(this.strPic, "strPic");
		displayer.display(this.iIsPay, "iIsPay");
		displayer.display(this.iIsMain, "iIsMain");
		displayer.display(this.vecSquareTag, "vecSquareTag");
	}

	/**
	 * Prints the six values in tag order; only the final list passes false, so no separator
	 * follows it.
	 */
	@Override
	public void displaySimple(StringBuilder os, int level) {
		JceDisplayer displayer = new JceDisplayer(os, level);
		displayer.displaySimple(this.strPosition, true);
		displayer.displaySimple(this.strName, true);
		displayer.displaySimple(this.strPic, true);
		displayer.displaySimple(this.iIsPay, true);
		displayer.displaySimple(this.iIsMain, true);
		displayer.displaySimple(this.vecSquareTag, false);
	}

	public String className() {
		return "UpdateMatchState.MatchCameras";
	}

	public String fullClassName() {
		return "com.lanvenex.video.data.jce.UpdateMatchState.MatchCameras";
	}

}
