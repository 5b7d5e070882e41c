/*
 * Carries the setup for a star vote: its start and end times, title and title picture, the list of
 * stars, the colour used after voting and the RedPacketBtn shown after voting. writeTo emits seven
 * tags, 0 to 6, and readFrom marks every one of them required. The static prototypes give the
 * reader the element type for the list and the struct type for the button.
 */
package com.lanvenex.video.data.jce.TvInteractionCfg;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StarsVoteInfo extends JceStruct implements Cloneable
{
	/**
	 * Read from tag 0 as a required value, like every other field of this struct.
	 */
	public  long voteStartTime = 0L;
	/**
	* 功能描述 : 投票台过期时间
	* 默认值   : 0
	*/
	public  long voteEndTime = 0L;
	/**
	* 功能描述 : 投票框摘要标题
	*/
	public  String interactionTitle = "";
	/**
	* 功能描述 : 投票摘要标题icon
	*/
	public  String interactionTitleImage = "";
	/**
	* 功能描述 : 明星信息
	*/
	public  ArrayList<TvStarsOrVoteInfo> starsInfoVec = null;
	/**
	* 功能描述 : 投票完成后选中星光体颜色
	*/
	public  String voteColor = "";
	/**
	* 功能描述 : 投票完成后按钮所需展示内容
	*/
	public  RedPacketBtn voteBtn = null;
	public StarsVoteInfo()
	{
	}
	/**
	 * Stores the list and button references exactly as passed; the constructor neither copies them
	 * nor checks them for null.
	 */
	public StarsVoteInfo(long voteStartTime, long voteEndTime, String interactionTitle, String interactionTitleImage, ArrayList<TvStarsOrVoteInfo> starsInfoVec, String voteColor, RedPacketBtn voteBtn)
	{
		this.voteStartTime = voteStartTime;
		this.voteEndTime = voteEndTime;
		this.interactionTitle = interactionTitle;
		this.interactionTitleImage = interactionTitleImage;
		this.starsInfoVec = starsInfoVec;
		this.voteColor = voteColor;
		this.voteBtn = voteBtn;
	}
	public long getVoteStartTime()
	{
		return voteStartTime;
	}
	public void setVoteStartTime(long voteStartTime)
	{
		this.voteStartTime = voteStartTime;
	}
	public long getVoteEndTime()
	{
		return voteEndTime;
	}
	public void setVoteEndTime(long voteEndTime)
	{
		this.voteEndTime = voteEndTime;
	}
	public String getInteractionTitle()
	{
		return interactionTitle;
	}
	public void setInteractionTitle(String interactionTitle)
	{
		this.interactionTitle = interactionTitle;
	}
	public String getInteractionTitleImage()
	{
		return interactionTitleImage;
	}
	public void setInteractionTitleImage(String interactionTitleImage)
	{
		this.interactionTitleImage = interactionTitleImage;
	}
	public ArrayList<TvStarsOrVoteInfo> getStarsInfoVec()
	{
		return starsInfoVec;
	}
	public void setStarsInfoVec(ArrayList<TvStarsOrVoteInfo> starsInfoVec)
	{
		this.starsInfoVec = starsInfoVec;
	}
	public String getVoteColor()
	{
		return voteColor;
	}
	public void setVoteColor(String voteColor)
	{
		this.voteColor = voteColor;
	}
	public RedPacketBtn getVoteBtn()
	{
		return voteBtn;
	}
	public void setVoteBtn(RedPacketBtn voteBtn)
	{
		this.voteBtn = voteBtn;
	}
	/**
	 * Compares all seven fields in order with JceUtil.equals, stopping at the first that differs.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		StarsVoteInfo t = (StarsVoteInfo) o;
		return (
				JceUtil.equals(voteStartTime, t.voteStartTime)
				&& JceUtil.equals(voteEndTime, t.voteEndTime)
				&& JceUtil.equals(interactionTitle, t.interactionTitle)
				&& JceUtil.equals(interactionTitleImage, t.interactionTitleImage)
				&& JceUtil.equals(starsInfoVec, t.starsInfoVec)
				&& JceUtil.equals(voteColor, t.voteColor)
				&& JceUtil.equals(voteBtn, t.voteBtn)
				);
	}
	@Override
	public int hashCode()
	{
		try        {
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * The copy is shallow: it shares starsInfoVec and voteBtn with this object, so a change made
	 * to the list through one is seen through the other.
	 */
	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert (false);
		}
		return o;
	}
	/**
	 * Writes the seven fields under tags 0 to 6, the same numbers readFrom reads them from;
	 * renumbering or reordering only one side breaks the round trip.
	 */
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(voteStartTime, 0);
		_os.write(voteEndTime, 1);
		_os.write(interactionTitle, 2);
		_os.write(interactionTitleImage, 3);
		_os.write(starsInfoVec, 4);
		_os.write(voteColor, 5);
		_os.write(voteBtn, 6);
	}
	/**
	 * Template list for tag 4. It must hold one element so the reader can tell that the list items
	 * are TvStarsOrVoteInfo.
	 */
	static  ArrayList<TvStarsOrVoteInfo> starsInfoPrototype = new ArrayList<TvStarsOrVoteInfo>();

	/**
	 * Template for tag 6, telling the reader to decode a RedPacketBtn.
	 */
	static  RedPacketBtn voteBtnPrototype = new RedPacketBtn();
	static {
		// Adds the single sample element during class initialisation, after both prototypes exist
		// and before any readFrom call can use them.
		TvStarsOrVoteInfo tmpTvStarsOrVoteInfo = new TvStarsOrVoteInfo();
		starsInfoPrototype.add(tmpTvStarsOrVoteInfo);
	}
	/**
	 * Reads tags 0 to 6 into the fields in the same order writeTo uses, each marked required; the
	 * list and button are decoded with the static prototypes as type templates.
	 */
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.voteStartTime = _is.read(this.voteStartTime, 0, true);
		this.voteEndTime = _is.read(this.voteEndTime, 1, true);
		this.interactionTitle = _is.readString( 2, true);
		this.interactionTitleImage = _is.readString( 3, true);
		this.starsInfoVec = (ArrayList<TvStarsOrVoteInfo>) _is.read(starsInfoPrototype, 4, true);
		this.voteColor = _is.readString( 5, true);
		this.voteBtn = (RedPacketBtn) _is.read(voteBtnPrototype, 6, true);
	}
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.display(voteStartTime, "voteStartTime");
		ds.display(voteEndTime, "voteEndTime");
		ds.display(interactionTitle, "interactionTitle");
		ds.display(interactionTitleImage, "interactionTitleImage");
		ds.display(starsInfoVec, "starsInfoVec");
		ds.display(voteColor, "voteColor");
		ds.display(voteBtn, "voteBtn");
	}
	/**
	 * Value-only form. Every field but voteBtn passes true so a separator follows it, and voteBtn
	 * passes false as the last.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.displaySimple(voteStartTime, true);
		ds.displaySimple(voteEndTime, true);
		ds.displaySimple(interactionTitle, true);
		ds.displaySimple(interactionTitleImage, true);
		ds.displaySimple(starsInfoVec, true);
		ds.displaySimple(voteColor, true);
		ds.displaySimple(voteBtn, false);
	}
	public String className()
	{
		return "TvInteractionCfg.StarsVoteInfo";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvInteractionCfg.StarsVoteInfo";
	}
}
