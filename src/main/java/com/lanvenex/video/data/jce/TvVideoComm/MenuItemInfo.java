/*
 * Describes one menu option: its view, the action taken when it is clicked, its report data and a
 * map of extra values. All four fields are nullable objects. writeTo emits only the non-null ones,
 * at Jce tags 0 to 3, and readFrom reads them back as optional, using static prototypes to tell
 * the stream which types to build. A second path goes through JSON via PushLog, and the display
 * methods format the fields for logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *  菜单选项<br>
 */

public final class MenuItemInfo extends JceStruct implements Cloneable
{

	/**
	 * Prototypes for readFrom, one per tag, and each only supplies the type that the stream
	 * decodes. They are static and shared by every instance, so they must not be mutated.
	 */
	static MenuView viewDefault = new MenuView();
	static Action actionDefault = new Action();
	static ReportInfo reportInfoDefault = new ReportInfo();
	static Map<String, Value> extraDataDefault = new HashMap<>();

	/**
	 * The single entry gives the map prototype its key and value types; only those types matter to
	 * the decoder.
	 */
	static
	{
		Value extraDataDefAux = new Value();
		extraDataDefault.put("", extraDataDefAux);
	}

	/**
	 * 界面信息
	 *
	 * @see MenuView
	 */
	public MenuView view = null;

	/**
	 * 点击点位后的行为
	 *
	 * @see Action
	 */
	public Action action = null;

	/**
	 * 上报信息
	 *
	 * @see ReportInfo
	 */
	public ReportInfo reportInfo = null;

	/**
	 * 其他扩展数据
	 *
	 * @see Value
	 */
	public Map<String, Value> extraData = null;

	/**
	 * All four fields start null.
	 */
	public MenuItemInfo()
	{
	}

	/**
	 * Keeps the given references without copying, so later changes to the passed objects or map
	 * show through this instance.
	 */
	public MenuItemInfo(MenuView view, Action action, ReportInfo reportInfo, Map<String, Value> extraData)
	{
		this.view = view;
		this.action = action;
		this.reportInfo = reportInfo;
		this.extraData = extraData;
	}

	/**
	 * 获取界面信息<br>
	 *
	 * @return 界面信息
	 * @see MenuView
	 */
	public MenuView getView()
	{
		return view;
	}

	/**
	 * 设置界面信息<br>
	 *
	 * @param view 界面信息
	 *             <br>
	 *             Java Type：com.lanvenex.video.data.jce.TvVideoComm.MenuView<br>
	 * @see MenuView
	 */
	public void setView(MenuView view)
	{
		this.view = view;
	}

	/**
	 * 获取点击点位后的行为<br>
	 *
	 * @return 点击点位后的行为
	 * @see Action
	 */
	public Action getAction()
	{
		return action;
	}

	/**
	 * 设置点击点位后的行为<br>
	 *
	 * @param action 点击点位后的行为
	 *               <br>
	 *               Java Type：com.lanvenex.video.data.jce.TvVideoComm.Action<br>
	 * @see Action
	 */
	public void setAction(Action action)
	{
		this.action = action;
	}

	/**
	 * 获取上报信息<br>
	 *
	 * @return 上报信息
	 * @see ReportInfo
	 */
	public ReportInfo getReportInfo()
	{
		return reportInfo;
	}

	/**
	 * 设置上报信息<br>
	 *
	 * @param reportInfo 上报信息
	 *                   <br>
	 *                   Java Type：com.lanvenex.video.data.jce.TvVideoComm.ReportInfo<br>
	 * @see ReportInfo
	 */
	public void setReportInfo(ReportInfo reportInfo)
	{
		this.reportInfo = reportInfo;
	}

	/**
	 * 获取其他扩展数据<br>
	 *
	 * @return 其他扩展数据
	 * @see Value
	 */
	public Map<String, Value> getExtraData()
	{
		return extraData;
	}

	/**
	 * 设置其他扩展数据<br>
	 *
	 * @param extraData 其他扩展数据
	 *                  <br>
	 *                  Java Type：java.util.Map<java.lang.String, com.lanvenex.video.data.jce.base_struct.Value><br>
	 * @see Value
	 */
	public void setExtraData(Map<String, Value> extraData)
	{
		this.extraData = extraData;
	}

	/**
	 * Compares the four nested values through JceUtil.equals, so two items with the same fields
	 * left null compare equal. An argument of another class makes the cast throw
	 * ClassCastException.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		MenuItemInfo t = (MenuItemInfo) o;
		return (JceUtil.equals(this.view, t.view))
				&& (JceUtil.equals(this.action, t.action))
				&& (JceUtil.equals(this.reportInfo, t.reportInfo))
				&& (JceUtil.equals(this.extraData, t.extraData));
	}

	/**
	 * Always prints a stack trace and returns 0, so every instance has the same hash.
	 */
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

	/**
	 * Returns whatever super.clone produces, typed as Object; callers cast it back to
	 * MenuItemInfo.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	/**
	 * A null field is skipped, so an item with only an action set writes just tag 1.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != view)
		{
			_os.write(view, 0);
		}
		if (null != action)
		{
			_os.write(action, 1);
		}
		if (null != reportInfo)
		{
			_os.write(reportInfo, 2);
		}
		if (null != extraData)
		{
			_os.write(extraData, 3);
		}
	}

	/**
	 * Each tag is optional. The casts are unchecked and depend on the prototype passed for that
	 * tag; extraData, for example, is decoded as a map from String to Value because of
	 * extraDataDefault.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.view = (MenuView) _is.read(viewDefault, 0, false);
		this.action = (Action) _is.read(actionDefault, 1, false);
		this.reportInfo = (ReportInfo) _is.read(reportInfoDefault, 2, false);
		this.extraData = (Map<String, Value>) _is.read(extraDataDefault, 3, false);
	}

	public String writeToJsonString()
	{
		return PushLog.toJson(this);
	}

	/**
	 * Copies the four references from a freshly parsed item, so the nested objects are shared with
	 * that parsed copy rather than cloned.
	 */
	public void readFromJsonString(String jsonString)
	{
		MenuItemInfo bean = PushLog.fromJson(jsonString, com.lanvenex.video.data.jce.TvVideoComm.MenuItemInfo.class);
		this.view = bean.view;
		this.action = bean.action;
		this.reportInfo = bean.reportInfo;
		this.extraData = bean.extraData;
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(view, "view");
		_ds.display(action, "action");
		_ds.display(reportInfo, "reportInfo");
		_ds.display(extraData, "extraData");
	}

	/**
	 * Passes true for every field but the last one, extraData, which passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(view, true);
		_ds.displaySimple(action, true);
		_ds.displaySimple(reportInfo, true);
		_ds.displaySimple(extraData, false);
	}

	public String className()
	{
		return "TvVideoComm.MenuItemInfo";
	}

	public String fullClassName()
	{
		return "MenuItemInfo";
	}

}
