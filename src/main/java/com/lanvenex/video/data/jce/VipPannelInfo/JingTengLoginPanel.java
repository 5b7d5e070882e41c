/*
 * Carries a logged-out panel made of a title and two lists of VipPanelButton: a general list and a
 * VIP list. On the tagged binary stream the fields use tags 0 to 2. Each is written only when
 * non-null and read back as optional. The panel can also be round-tripped as JSON, and display and
 * displaySimple render the same three fields for logs. The static cache lists give readFrom the
 * element type for each list. The static block builds them when the class loads, before any
 * readFrom call can use them.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class JingTengLoginPanel extends JceStruct implements Cloneable
{
	  public String unLoginTitle = "";

	  /**
	   * Stays null until set or read. A null list is left out when writeTo runs.
	   */
	  public ArrayList<VipPanelButton> buttons = null;

	  public ArrayList<VipPanelButton> vip_buttons = null;

	  public JingTengLoginPanel() {
	  }

	  public JingTengLoginPanel(String unLoginTitle, ArrayList<VipPanelButton> buttons, ArrayList<VipPanelButton> vip_buttons)
	  {
	    this.unLoginTitle = unLoginTitle;
	    this.buttons = buttons;
	    this.vip_buttons = vip_buttons;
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

	  public ArrayList<VipPanelButton> getVip_buttons() {
	    return this.vip_buttons;
	  }

	  public void setVip_buttons(ArrayList<VipPanelButton> vip_buttons) {
	    this.vip_buttons = vip_buttons;
	  }

	  @Override
	  public boolean equals(Object o)
	  {
	    if (o == null) {
	      return false;
	    }
	    // Compares all three fields that writeTo emits, in tag order.
	    JingTengLoginPanel that = (JingTengLoginPanel)o;
	    return 
	      (JceUtil.equals(this.unLoginTitle, that.unLoginTitle)) && 
	      (JceUtil.equals(this.buttons, that.buttons)) && 
	      (JceUtil.equals(this.vip_buttons, that.vip_buttons));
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
	    if (null != this.unLoginTitle) {
	      _os.write(this.unLoginTitle, 0);
	    }
	    // Each list goes under its own tag, 1 for buttons and 2 for vip_buttons. The tags must
	    // match the ones readFrom uses.
	    if (null != this.buttons) {
	      _os.write(this.buttons, 1);
	    }
	    if (null != this.vip_buttons) {
	      _os.write(this.vip_buttons, 2);
	    }
	  }

	  // element type templates for reading the lists
	  static ArrayList<VipPanelButton> cache_buttons;
	  /**
	   * Each list field has its own template, and each template holds one default VipPanelButton.
	   * readFrom passes these static lists in, not the instance's own fields.
	   */
	  static ArrayList<VipPanelButton> cache_vip_buttons;

	  static {
	    cache_buttons = new ArrayList<VipPanelButton>();
	    VipPanelButton button = new VipPanelButton();
	    cache_buttons.add(button);

	    cache_vip_buttons = new ArrayList<VipPanelButton>();
	    VipPanelButton vipButton = new VipPanelButton();
	    cache_vip_buttons.add(vipButton);
	  }

	  @Override
	  public void readFrom(JceInputStream _is)
	  {
	    this.unLoginTitle = _is.readString(0, false);
	    this.buttons = ((ArrayList)_is.read(cache_buttons, 1, false));
	    this.vip_buttons = ((ArrayList)_is.read(cache_vip_buttons, 2, false));
	  }
	  
	  public String writeToJsonString() {
			return PushLog.toJson(this);
		}
		/**
		 * Copies every field from a freshly parsed panel into this instance. The lists taken over
		 * are the ones the JSON parser built.
		 */
		public void readFromJsonString(String json) {
			JingTengLoginPanel panel = PushLog.fromJson(json, JingTengLoginPanel.class);
			this.unLoginTitle = panel.unLoginTitle;
			this.buttons = panel.buttons;
			this.vip_buttons = panel.vip_buttons;
		}

	  @Override
	  public void display(StringBuilder _os, int _level)
	  {
	    JceDisplayer _ds = new JceDisplayer(_os, _level);
	    _ds.display(this.unLoginTitle, "unLoginTitle");
	    _ds.display(this.buttons, "buttons");
	    _ds.display(this.vip_buttons, "vip_buttons");
	  }

	  @Override
	  public void displaySimple(StringBuilder _os, int _level)
	  {
	    JceDisplayer _ds = new JceDisplayer(_os, _level);
	    _ds.displaySimple(this.unLoginTitle, true);
	    _ds.displaySimple(this.buttons, true);
	    // Only the final field, vip_buttons, passes false.
	    _ds.displaySimple(this.vip_buttons, false);
	  }

	  public String className()
	  {
	    return "VipPannelInfo.JingTengLoginPanel";
	  }

	  public String fullClassName()
	  {
	    return "com.lanvenex.video.data.jce.VipPannelInfo.JingTengLoginPanel";
	  }

}
