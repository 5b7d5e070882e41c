/*
 * Same shape as the logged-out panel above, with a title and one VipPanelButton list. Here both
 * fields are mandatory on the binary stream: writeTo emits tags 0 and 1 without checks, and
 * readFrom reads both with the required flag set to true. The JSON and display methods mirror
 * those two fields.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LoginPanel extends JceStruct implements Cloneable
{
  public String unLoginTitle = "";

  /**
   * Starts null. readFrom replaces it with the list decoded from tag 1.
   */
  public ArrayList<VipPanelButton> buttons = null;

  public LoginPanel() {
  }

  public LoginPanel(String unLoginTitle, ArrayList<VipPanelButton> buttons)
  {
    this.unLoginTitle = unLoginTitle;
    this.buttons = buttons;
  }

  public String getUnLoginTitle() {
    return this.unLoginTitle;
  }

  public void setUnLoginTitle(String unLoginTitle) {
    this.unLoginTitle = unLoginTitle;
  }

  public ArrayList<VipPanelButton> getButtons() {
    return this.buttons;
  }

  public void setButtons(ArrayList<VipPanelButton> buttons) {
    this.buttons = buttons;
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    LoginPanel that = (LoginPanel)o;
    return 
      (JceUtil.equals(this.unLoginTitle, that.unLoginTitle)) && 
      (JceUtil.equals(this.buttons, that.buttons));
  }

  @Override
  public int hashCode()
  {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
    }return 0;
  }

  @Override
  public Object clone()
  {
    Object o = null;
    try {
      o = super.clone();
    }
    catch (CloneNotSupportedException e) {
      assert (false);
    }
    return o;
  }

  @Override
  public void writeTo(JceOutputStream _os)
  {
    // Unlike JingTengLoginPanel, writes both tags with no null checks. This matches readFrom,
    // which marks both tags as required.
    _os.write(this.unLoginTitle, 0);
    _os.write(this.buttons, 1);
  }

  // element type template for reading the list
  static ArrayList<VipPanelButton> cache_buttons;

  static {
    // One default VipPanelButton, which gives readFrom the element type for the list under tag 1.
    cache_buttons = new ArrayList<VipPanelButton>();
    VipPanelButton button = new VipPanelButton();
    cache_buttons.add(button);
  }

  @Override
  public void readFrom(JceInputStream _is)
  {
    // Both reads pass true, marking the tags as required to match writeTo, which always writes
    // them.
    this.unLoginTitle = _is.readString(0, true);
    this.buttons = ((ArrayList)_is.read(cache_buttons, 1, true));
  }
  
  public String writeToJsonString() {
		return PushLog.toJson(this);
	}

	/**
	 * Copies the parsed title and list into this instance, so existing references to it observe
	 * the new values.
	 */
	public void readFromJsonString(String json) {
		LoginPanel panel = PushLog.fromJson(json, LoginPanel.class);
		this.unLoginTitle = panel.unLoginTitle;
		this.buttons = panel.buttons;
	}

  @Override
  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.unLoginTitle, "unLoginTitle");
    _ds.display(this.buttons, "buttons");
  }

  @Override
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.unLoginTitle, true);
    // The final field passes false, and the title passes true.
    _ds.displaySimple(this.buttons, false);
  }

  public String className()
  {
    return "VipPannelInfo.LoginPanel";
  }

  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.VipPannelInfo.LoginPanel";
  }

}
