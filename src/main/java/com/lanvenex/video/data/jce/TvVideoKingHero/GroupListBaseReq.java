/*
 * Carries the parameters of a group list request as a JCE struct with nine tagged fields at tags 0
 * to 8. Tags 0 to 7 are written without null checks and read as required, so their string fields
 * are expected to hold non-null values before writeTo. Only heroId at tag 8 is optional and is
 * skipped when null. equals compares all nine fields through JceUtil, and display and
 * displaySimple print them in tag order.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GroupListBaseReq extends JceStruct implements Cloneable
{
	private static final long serialVersionUID = 0L;
	/**
	 * Every string field starts as the empty string, so a request built with the no-argument
	 * constructor still has a value to write at each of tags 0 to 7.
	 */
	@Nullable
	public String srckey = "";

	/**
	 * index_id and item_num are ints with no range check here. readFrom passes their current
	 * values as fallbacks, but both tags are required, so the decoded values come from the stream.
	 */
	public int index_id = 0;

	@Nullable
	public String scence = "";

	@Nullable
	public String pagecontext = "";

	public int item_num = 0;

	@Nullable
	public String Q_UA = "";

	@Nullable
	public String guid = "";

	@Nullable
	public String licence = "";

	@Nullable
	public String heroId = "";

	public GroupListBaseReq()
	{
	}
	/**
	 * Stores each argument as given, with no null checks. heroId may be null, because writeTo then
	 * skips tag 8.
	 */
	public GroupListBaseReq(String srckey,int index_id,String scence,String pagecontext,int item_num,String Q_UA,String guid,String licence,String heroId)
	{
		this.srckey = srckey;
		this.index_id = index_id;
		this.scence = scence;
		this.pagecontext = pagecontext;
		this.item_num = item_num;
		this.Q_UA = Q_UA;
		this.guid = guid;
		this.licence = licence;
		this.heroId = heroId;
	}
	public String getSrckey()
	{
		return srckey;
	}
	public void setSrckey(String srckey)
	{
		this.srckey = srckey;
	}
	public int getIndex_id()
	{
		return index_id;
	}
	public void setIndex_id(int index_id)
	{
		this.index_id = index_id;
	}
	public String getScence()
	{
		return scence;
	}
	public void setScence(String scence)
	{
		this.scence = scence;
	}
	public String getPagecontext()
	{
		return pagecontext;
	}
	public void setPagecontext(String pagecontext)
	{
		this.pagecontext = pagecontext;
	}
	public int getItem_num()
	{
		return item_num;
	}
	public void setItem_num(int item_num)
	{
		this.item_num = item_num;
	}
	public String getQ_UA()
	{
		return Q_UA;
	}
	public void setQ_UA(String Q_UA)
	{
		this.Q_UA = Q_UA;
	}
	public String getGuid()
	{
		return guid;
	}
	public void setGuid(String guid)
	{
		this.guid = guid;
	}
	public String getLicence()
	{
		return licence;
	}
	public void setLicence(String licence)
	{
		this.licence = licence;
	}
	public String getHeroId()
	{
		return heroId;
	}
	public void setHeroId(String heroId)
	{
		this.heroId = heroId;
	}
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		GroupListBaseReq t = (GroupListBaseReq)o;
		return (JceUtil.equals(this.srckey, t.srckey))
		&& (JceUtil.equals(this.index_id, t.index_id))
		&& (JceUtil.equals(this.scence, t.scence))
		&& (JceUtil.equals(this.pagecontext, t.pagecontext))
		&& (JceUtil.equals(this.item_num, t.item_num))
		&& (JceUtil.equals(this.Q_UA, t.Q_UA))
		&& (JceUtil.equals(this.guid, t.guid))
		&& (JceUtil.equals(this.licence, t.licence))
		&& (JceUtil.equals(this.heroId, t.heroId))
		;
	}
	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os)
	{
		// The tag numbers written here, 0 to 7, are the ones readFrom expects. Renumbering a field
		// on one side alone would make the peer read the wrong field.
		_os.write(this.srckey, 0);
		_os.write(this.index_id, 1);
		_os.write(this.scence, 2);
		_os.write(this.pagecontext, 3);
		_os.write(this.item_num, 4);
		_os.write(this.Q_UA, 5);
		_os.write(this.guid, 6);
		_os.write(this.licence, 7);
		// heroId is the only optional field: it is left out when null and read with the required
		// flag off.
		if (null != this.heroId) {
			_os.write(this.heroId, 8);
		}
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Reads mirror writeTo tag for tag, and every tag except tag 8 is marked required.
		this.srckey = _is.readString(0, true);
		this.index_id = _is.read(this.index_id, 1, true);
		this.scence = _is.readString(2, true);
		this.pagecontext = _is.readString(3, true);
		this.item_num = _is.read(this.item_num, 4, true);
		this.Q_UA = _is.readString(5, true);
		this.guid = _is.readString(6, true);
		this.licence = _is.readString(7, true);
		this.heroId = _is.readString(8, false);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.srckey, "srckey");
		_ds.display(this.index_id, "index_id");
		_ds.display(this.scence, "scence");
		_ds.display(this.pagecontext, "pagecontext");
		_ds.display(this.item_num, "item_num");
		_ds.display(this.Q_UA, "Q_UA");
		_ds.display(this.guid, "guid");
		_ds.display(this.licence, "licence");
		_ds.display(this.heroId, "heroId");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) 
	{
		// Each call passes true except the last one, for heroId, which passes false.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.srckey, true);
		_ds.displaySimple(this.index_id, true);
		_ds.displaySimple(this.scence, true);
		_ds.displaySimple(this.pagecontext, true);
		_ds.displaySimple(this.item_num, true);
		_ds.displaySimple(this.Q_UA, true);
		_ds.displaySimple(this.guid, true);
		_ds.displaySimple(this.licence, true);
		_ds.displaySimple(this.heroId, false);
	}
	public String className()
	{
		return "TvVideoKingHero.GroupListBaseReq";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoKingHero.GroupListBaseReq";
	}
}
